/*
 * Carries one betting turn as a protostuff message: a seat position, a bet amount, the next seat
 * to act, a flag for whether raising is disabled and an optional nested HandList. The class is its
 * own Schema, so the shared INSTANCE acts as the schema while ordinary instances hold data.
 * writeTo and mergeFrom only cast and hand off to writeFields and readFields, which map the five
 * fields to tags 1 to 5. Java serialization goes through the same pair by way of GraphIOUtil.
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

public final class BetTurn implements Message, Schema, Externalizable
{
    
    /**
     * Schema object returned by cachedSchema; readFields and writeFields act on their message
     * argument, so one shared copy serves every BetTurn.
     */
    static final BetTurn INSTANCE = new BetTurn();
    
    /**
     * Name-to-tag lookup for getFieldNumber, filled by the static block at the end of the class;
     * it must list the same pairs as getFieldName.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();
    

    public Integer getPosition()
    {
        return position;
    }
    
    
    //position
    private Integer position;
    
    public Long getBetAmount()
    {
        return betAmount;
    }
    
    
    //betAmount
    private Long betAmount;
    
    public Integer getNextPosition()
    {
        return nextPosition;
    }
    
    
    //nextPosition
    private Integer nextPosition;


    public Boolean getRaiseDisabled()
    {
        return raiseDisabled;
    }
    
    
    //raiseDisabled
    private Boolean raiseDisabled;
    

    public HandList getFinish()
    {
        return finish;
    }
    
    
    //finish
    private HandList finish;
    
    
    //message interface
    
    public boolean isInitialized(Object message)
    {
        return checkInitialized((BetTurn) message);
    }
    
    public void mergeFrom(Input input, Object message) throws IOException
    {
        readFields(input, (BetTurn) message);
    }
    
    public Object newMessage()
    {
        return new BetTurn();
    }
    
    public void writeTo(Output output, Object message) throws IOException
    {
        writeFields(output, (BetTurn) message);
    }
    
    
    //java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed graph-format message and merges it into this object, so fields
        // absent from the stream keep their current values.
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
    
    public BetTurn newInstance()
    {
        return new BetTurn();
    }
    
    public Class typeClass()
    {
        return BetTurn.class;
    }
    
    public String messageName()
    {
        return BetTurn.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return BetTurn.class.getName();
    }
    
    /**
     * No field is required, so every message, even one with all fields null, counts as
     * initialized.
     */
    public boolean checkInitialized(BetTurn message)
    {
        return true;
    }
    
    public void readFields(Input input, BetTurn message) throws IOException
    {
        // readFieldNumber returns 0 once the message ends, which is the only exit from this loop;
        // a scalar tag seen twice is overwritten, so the last value wins.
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
                    message.betAmount = input.readInt64();
                    break;
                case 3:
                    message.nextPosition = input.readInt32();
                    break;
                case 4:
                    message.raiseDisabled = input.readBool();
                    break;
                case 5:
                    // mergeObject fills the existing HandList when there is one, or creates one
                    // when finish is null, so repeated tag 5 entries merge rather than replace.
                    message.finish = input.mergeObject(message.finish, HandList.getSchema());
                    break;
                default:
                    // Tags outside 1 to 5 are handed to the input to skip, so streams carrying
                    // extra tags still read.
                    input.handleUnknownField(number, this);
            }   
        }
    }
    
    
    public void writeFields(Output output, BetTurn message) throws IOException
    {
        // Null fields are left out of the stream, and readFields then leaves them null, so null
        // survives a round trip; the false argument marks each as a single, non-repeated field.
        if (message.position != null)
            output.writeInt32(1, message.position, false);
        
        if (message.betAmount != null)
            output.writeInt64(2, message.betAmount, false);
        
        if (message.nextPosition != null)
            output.writeInt32(3, message.nextPosition, false);
        
        if (message.raiseDisabled != null)
            output.writeBool(4, message.raiseDisabled, false);
        
        if (message.finish != null)
            output.writeObject(5, message.finish, HandList.getSchema(), false);
    }
    
    public String getFieldName(int number)
    {
        switch (number)
        {
            case 1:
                return "position";
            case 2:
                return "betAmount";
            case 3:
                return "nextPosition";
            case 4:
                return "raiseDisabled";
            case 5:
                return "finish";
            default:
                return null;
        }
    }
    
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        // Unknown names map to 0, the same value readFields treats as end of message.
        return number == null ? 0 : number.intValue();
    }
    
    static
    {
        FIELD_NUMBERS.put("position", 1);
        FIELD_NUMBERS.put("betAmount", 2);
        FIELD_NUMBERS.put("nextPosition", 3);
        FIELD_NUMBERS.put("raiseDisabled", 4);
        FIELD_NUMBERS.put("finish", 5);
    }
}
