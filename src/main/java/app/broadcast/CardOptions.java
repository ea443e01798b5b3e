/*
 * Serializes a list of CardPackage entries with protostuff, the class acting both as the message
 * and as its own schema. writeTo emits each non-null entry as nested field 1, and mergeFrom loops
 * over field numbers until it gets 0, appending each decoded entry. The shared DEFAULT_INSTANCE
 * holds no data and is what getSchema and cachedSchema return. Java serialization runs through the
 * same two methods as a length-delimited GraphIOUtil stream.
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

public final class CardOptions
implements Message<CardOptions>, Schema<CardOptions>, Externalizable
{

    public static Schema<CardOptions> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * The constructor reads nothing, so building this instance before the static block fills
     * FIELD_NUMBERS is harmless.
     */
    static final CardOptions DEFAULT_INSTANCE = new CardOptions();


    /**
     * Stays null until the first field 1 is read, so a message written from an empty list reads
     * back as null, not as an empty list.
     */
    private List<CardPackage> values;

    public CardOptions()
    {
        
    }

    // getters

    // values

    public List getValues()
    {
        return values;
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

    public Schema<CardOptions> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public CardOptions newMessage()
    {
        return new CardOptions();
    }

    public Class<CardOptions> typeClass()
    {
        return CardOptions.class;
    }

    public String messageName()
    {
        return CardOptions.class.getSimpleName();
    }

    public String messageFullName()
    {
        return CardOptions.class.getName();
    }

    public boolean isInitialized(CardOptions message)
    {
        return true;
    }

    public void mergeFrom(Input input, CardOptions message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Each occurrence appends, so merging into an instance that already holds
                    // entries adds to them rather than replacing them.
                    if(message.values == null)
                        message.values = new ArrayList();
                    message.values.add(input.mergeObject(null, CardPackage.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, CardOptions message) throws IOException
    {
        if(message.values != null)
        {
            for(CardPackage values : message.values)
            {
                // Null entries are skipped, so a list of a, null, b is written as two entries and
                // reads back as a, b.
                if(values != null)
                    output.writeObject(1, values, CardPackage.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "values";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // Unknown names map to 0, the same number that mergeFrom treats as the end of the message.
        return number == null ? 0 : number.intValue();
    }

    private static final java.util.HashMap<String,Integer> FIELD_NUMBERS = new java.util.HashMap<String,Integer>();

    static
    {
        FIELD_NUMBERS.put("values", 1);
    }

}
