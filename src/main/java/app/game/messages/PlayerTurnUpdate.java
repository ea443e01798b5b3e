/*
 * Describes a turn update: a position, a bet amount, the next position, a raise-disabled flag and
 * an optional nested HandList. It uses the same field numbers and wire types as PlayerTurn, so
 * bytes written by either class parse into the other. A shared static instance is the protostuff
 * schema. writeTo and mergeFrom delegate to writeFields and readFields, which work on the message
 * argument. Java serialization goes through GraphIOUtil with a length prefix on the same path.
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

public final class PlayerTurnUpdate implements Message, Schema, Externalizable
{

    /**
     * Singleton schema handed out by cachedSchema; schema calls never fill its own fields.
     */
    static final PlayerTurnUpdate instance = new PlayerTurnUpdate();
    
    /**
     * Maps each field name to its wire number; filled once at class load and used only by
     * getFieldNumber.
     */
    private final static HashMap fieldNumbers = new HashMap();
    static
    {
        fieldNumbers.put("position", 1);
        fieldNumbers.put("betAmount", 2);
        fieldNumbers.put("nextPosition", 3);
        fieldNumbers.put("raiseDisabled", 4);
        fieldNumbers.put("finish", 5);
    }

    @Override
    public boolean isInitialized(Object param)
    {
        return isValid((PlayerTurnUpdate) param);
    }

    @Override
    public void mergeFrom(Input input, Object param) throws IOException
    {
        readFields(input, (PlayerTurnUpdate) param );
    }

    @Override
    public Object newMessage()
    {
        return create();
    }

    @Override
    public void writeTo(Output output, Object param) throws IOException
    {
        writeFields(output, (PlayerTurnUpdate) param);
    }

    private Integer position;
    /**
     * Held as a Long and encoded as int64, wider than the int32 position fields.
     */
    private Long betAmount;
    private Integer nextPosition;
    private Boolean raiseDisabled;
    /**
     * Optional nested hand list, decoded and encoded through HandList.getSchema.
     */
    private HandList finish;

    public Integer getPosition()
    {
        return this.position;
    }

    public Long getBetAmount()
    {
        return this.betAmount;
    }

    public Integer getNextPosition()
    {
        return this.nextPosition;
    }

    public Boolean getRaiseDisabled()
    {
        return this.raiseDisabled;
    }

    public HandList getFinish()
    {
        return this.finish;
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

    public PlayerTurnUpdate create()
    {
        return new PlayerTurnUpdate();
    }

    @Override
    public Class typeClass()
    {
        return PlayerTurnUpdate.class;
    }

    @Override
    public String messageName()
    {
        return PlayerTurnUpdate.class.getSimpleName();
    }

    @Override
    public String messageFullName()
    {
        return PlayerTurnUpdate.class.getName();
    }
    
    /**
     * Returns true for any message, so isInitialized accepts updates with any fields missing.
     */
    public boolean isValid(PlayerTurnUpdate message)
    {
        return true;
    }

    public void readFields(Input input, PlayerTurnUpdate message) throws IOException
    {
        // Reads until readFieldNumber returns 0. A repeated scalar overwrites the earlier value,
        // and absent fields leave the target's previous values in place.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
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
                    // Reuses an existing finish object. Two field-5 entries merge into one
                    // HandList whose list holds the hands of both.
                    message.finish = input.mergeObject(message.finish, HandList.getSchema());
                    break;
                default:
                    // Unknown field numbers are passed back to the input, which skips them.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, PlayerTurnUpdate message) throws IOException
    {
        if(message.position != null)
            output.writeInt32(1, message.position, false);

        if(message.betAmount != null)
            output.writeInt64(2, message.betAmount, false);

        if(message.nextPosition != null)
            output.writeInt32(3, message.nextPosition, false);

        // Tests for null, not for false, so Boolean.FALSE is sent as an explicit field.
        if(message.raiseDisabled != null)
            output.writeBool(4, message.raiseDisabled, false);

        // Nested write with repeated false; the HandList then writes each of its non-null entries
        // as field 1 inside it.
        if(message.finish != null)
             output.writeObject(5, message.finish, HandList.getSchema(), false);
    }

    @Override
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "position";
            case 2: return "betAmount";
            case 3: return "nextPosition";
            case 4: return "raiseDisabled";
            case 5: return "finish";
            // Numbers outside 1 to 5 return null.
            default : return null;
        }
    }

    @Override
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)  fieldNumbers.get(name);
        // A name not in the map returns 0, which readFields treats as end of message.
        return number == null ? 0 : number.intValue();
    }
    
}
