/*
 * Wraps a list of IapItem entries for protostuff, the class serving as its own schema via the
 * shared DEFAULT_INSTANCE. On write, each non-null item goes out as a nested message under field
 * 1. On read, mergeFrom decodes each field 1 into a fresh IapItem and appends it until the input
 * returns 0. Java serialization delegates to the same pair through GraphIOUtil.
 */
package app.broadcast;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public final class IapOptions
implements Message<IapOptions>, Schema<IapOptions>, Externalizable
{

    public static Schema<IapOptions> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    static final IapOptions DEFAULT_INSTANCE = new IapOptions();


    /**
     * Null until a field 1 arrives, so an instance written with an empty list reads back with null
     * here.
     */
    private List<IapItem> items;

    public IapOptions()
    {
        
    }

    // getters

    // items

    public List getItems()
    {
        return items;
    }


    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<IapOptions> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public IapOptions newMessage()
    {
        return new IapOptions();
    }

    public Class<IapOptions> typeClass()
    {
        return IapOptions.class;
    }

    public String messageName()
    {
        return IapOptions.class.getSimpleName();
    }

    public String messageFullName()
    {
        return IapOptions.class.getName();
    }

    public boolean isInitialized(IapOptions message)
    {
        return true;
    }

    public void mergeFrom(Input input, IapOptions message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.items == null)
                        message.items = new ArrayList();
                    // Passing null makes the item schema build a new IapItem for every occurrence,
                    // so entries never merge into one another.
                    message.items.add(input.mergeObject(null, IapItem.getSchema()));
                    break;
                default:
                    // Other numbers are passed to the input's unknown-field handling, so they
                    // leave the list untouched.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, IapOptions message) throws IOException
    {
        if(message.items != null)
        {
            for(IapItem items : message.items)
            {
                // Skipping nulls means a list of two items around a null is written, and later
                // read, as two items.
                if(items != null)
                    output.writeObject(1, items, IapItem.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "items";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // For example, "items" gives 1 and any other name gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final java.util.HashMap<String,Integer> FIELD_NUMBERS = new java.util.HashMap<String,Integer>();

    static
    {
        FIELD_NUMBERS.put("items", 1);
    }

}
