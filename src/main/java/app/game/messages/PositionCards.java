/*
 * Pairs a seat position with that seat's cards as a string, encoded as a two-field protostuff
 * message with tags 1 and 2. The class acts as its own Schema through the shared INSTANCE returned
 * by getSchema, while each new instance from newMessage or newInstance holds the data. Both
 * protostuff calls and Java serialization funnel into readFields and writeFields.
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
import java.util.HashMap;

/**
 * Cards on hand
 */
public final class PositionCards implements Message, Schema, Externalizable
{
    
    static final PositionCards INSTANCE = new PositionCards();
    
    public static Schema getSchema()
    {
        return INSTANCE;
    }
    
    /**
     * Lookup for getFieldNumber, populated in the static block at the bottom; it has to stay in
     * step with getFieldName whenever a tag is added.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();
    
    public Integer getPosition()
    {
        return position;
    }
    
    
    //position
    private Integer position;
    
    
    public String getCards()
    {
        return cards;
    }
    
    
    //cards
    private String cards;
    
    
    //message interface
    
    public boolean isInitialized(Object message)
    {
        return checkInitialized((PositionCards) message);
    }
    
    public void mergeFrom(Input input, Object message) throws IOException
    {
        readFields(input, (PositionCards) message);
    }
    
    public Object newMessage()
    {
        return new PositionCards();
    }
    
    public void writeTo(Output output, Object message) throws IOException
    {
        writeFields(output, (PositionCards) message);
    }
    
    
    //java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a delimited graph-format message into this object, using the same field loop as
        // mergeFrom.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }
    
    //schema interface
    
    public Schema cachedSchema()
    {
        return INSTANCE;
    }
    
    public PositionCards newInstance()
    {
        return new PositionCards();
    }
    
    public Class typeClass()
    {
        return PositionCards.class;
    }
    
    public String messageName()
    {
        return PositionCards.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return PositionCards.class.getName();
    }
    
    public boolean checkInitialized(PositionCards message)
    {
        return true;
    }
    
    public void readFields(Input input, PositionCards message) throws IOException
    {
        // The loop exits only when readFieldNumber returns 0 at the end of the message; for
        // example, tags 1, 2, 1 leave position holding the second value read.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 1:
                    message.position = input.readInt32();
                    break;
                case 2:
                    message.cards = input.readString();
                    break;
                default:
                    // Unrecognised tags are handed back to the input rather than failing the read.
                    input.handleUnknownField(number, this);
            }   
        }
    }
    
    
    public void writeFields(Output output, PositionCards message) throws IOException
    {
        // Null fields produce no bytes, so a message with both fields null writes an empty body
        // and reads back with both still null.
        if (message.position != null)
            output.writeInt32(1, message.position, false);
        
        if (message.cards != null)
            output.writeString(2, message.cards, false);
    }
    
    public String getFieldName(int number)
    {
        switch (number)
        {
            case 1:
                return "position";
            case 2:
                return "cards";
            default:
                return null;
        }
    }
    
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        // Names not in the map give 0, the value readFields treats as end of message.
        return number == null ? 0 : number.intValue();
    }
    
    static
    {
        FIELD_NUMBERS.put("position", 1);
        FIELD_NUMBERS.put("cards", 2);
    }
}
