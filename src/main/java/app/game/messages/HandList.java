/*
 * Wraps a list of PositionCards entries as a single repeated protostuff field, and acts as its own
 * schema through a shared static instance. Enclosing messages obtain that instance through
 * getSchema. writeFields and readFields encode each list element as a separate field-1 entry. Java
 * serialization reuses the same path through GraphIOUtil with a length prefix.
 */
package app.game.messages;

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
import java.util.HashMap;
import java.util.List;

public final class HandList implements Message, Schema, Externalizable
{

    /**
     * Shared schema object; schema methods work on the message argument, so this object's own list
     * is not filled by them.
     */
    static final HandList instance = new HandList();
    
    private final static HashMap fieldNumbers = new HashMap();
    static
    {
        fieldNumbers.put("hands", 1);
    }

    @Override
    public boolean isInitialized(Object param)
    {
        return isValid((HandList) param);
    }

    @Override
    public void mergeFrom(Input input, Object param) throws IOException
    {
        readFields(input, (HandList) param );
    }

    @Override
    public Object newMessage()
    {
        return create();
    }

    @Override
    public void writeTo(Output output, Object param) throws IOException
    {
        writeFields(output, (HandList) param);
    }

    /**
     * Raw list that stays null until the first field-1 entry is read; its elements are cast to
     * PositionCards when written.
     */
    private List hands;

    /**
     * Static access to the shared schema, used where a HandList is embedded as a nested field.
     */
    public static Schema getSchema()
    {
        return instance;
    }

    public List getHands()
    {
        return this.hands;
    }

    @Override
    public void readExternal(ObjectInput objInput) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(objInput, this, this);
    }

    @Override
    public void writeExternal(ObjectOutput objOut) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objOut, this, this);
    }

    @Override
    public Schema cachedSchema()
    {
        return instance;
    }

    public HandList create()
    {
        return new HandList();
    }

    @Override
    public Class typeClass()
    {
        return HandList.class;
    }

    @Override
    public String messageName()
    {
        return HandList.class.getSimpleName();
    }

    @Override
    public String messageFullName()
    {
        return HandList.class.getName();
    }
    
    public boolean isValid(HandList message)
    {
        return true;
    }

    public void readFields(Input input, HandList message) throws IOException
    {
        // Ends only when readFieldNumber returns 0. Every field-1 occurrence adds one element, so
        // entries accumulate rather than overwrite.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // The list is created lazily, so a message with no entries reads back with
                    // hands null instead of an empty list.
                    if(message.hands == null)
                        message.hands = new ArrayList();
                    // Passing null makes each occurrence build a fresh PositionCards through its
                    // schema. Merging into an existing HandList therefore appends to its list
                    // rather than replacing it.
                    message.hands.add(input.mergeObject(null, PositionCards.getSchema()));

                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, HandList message) throws IOException
    {
        if(message.hands != null)
        {
            for(PositionCards hands : (List<PositionCards>) message.hands)
            {
                // Null elements are skipped, and the repeated flag is set. A list [a, null, b]
                // writes two entries and reads back as [a, b].
                if(hands != null)
                    output.writeObject(1, hands, PositionCards.getSchema(), true);
            }

        }
    }

    @Override
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "hands";
            default : return null;
        }
    }

    @Override
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)  fieldNumbers.get(name);
        // Names not in the map give 0, which no field uses.
        return number == null ? 0 : number.intValue();
    }
    
}
