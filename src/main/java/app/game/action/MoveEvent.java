/*
 * Carries one move event of six optional fields, a nested PlayerList, three integers and two
 * strings, and serves as its own protostuff schema through the static instance. mergeFrom decodes
 * tagged fields into an existing instance until the end marker, and writeTo encodes only the
 * non-null ones. Java serialization reuses that encoding through GraphIOUtil. Field numbers 1 to 6
 * have to agree across mergeFrom, writeTo, getFieldName and the name map.
 */
package app.game.action;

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

public final class MoveEvent implements Externalizable, Message, Schema
{

    public MoveEvent()
    {

    }

    // non-transient

    private PlayerList finish;
    /**
     * Boxed fields let null stand for absent, and writeTo omits every null one.
     */
    private Integer takePosition;
    private String takeCard;
    private Integer moveFrom;
    private Integer moveTo;
    private String moveCard;

    // getters

    public PlayerList getFinish()
    {
        return finish;
    }

    public Integer getTakePosition()
    {
        return takePosition;
    }

    public String getTakeCard()
    {
        return takeCard;
    }

    public Integer getMoveFrom()
    {
        return moveFrom;
    }

    public Integer getMoveTo()
    {
        return moveTo;
    }

    public String getMoveCard()
    {
        return moveCard;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited message into this instance, so fields missing from the stream
        // keep their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema cachedSchema()
    {
        return schema;
    }

    // schema methods

    public Object newMessage()
    {
        return createMessage();
    }

    public MoveEvent createMessage()
    {
        return new MoveEvent();
    }

    public Class typeClass()
    {
        return MoveEvent.class;
    }

    public String messageName()
    {
        return MoveEvent.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MoveEvent.class.getName();
    }

    public boolean isInitialized(Object message)
    {
        return isInitialized((MoveEvent) message);
    }

    public boolean isInitialized(MoveEvent message)
    {
        // No field is required, so any instance passes, even an empty one.
        return true;
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (MoveEvent) message);
    }

    public void mergeFrom(Input input, MoveEvent message) throws IOException
    {
        // A return of 0 from readFieldNumber marks the end of the message and leaves the loop.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 1:
                    // When finish already holds an object, field 1 merges into it instead of
                    // replacing it, so two field-1 entries combine into a single PlayerList. The
                    // scalar fields below are overwritten, and the last value read wins.
                    message.finish = input.mergeObject(message.finish, PlayerList.getSchema());
                    break;

                case 2:
                    message.takePosition = input.readInt32();
                    break;
                case 3:
                    message.takeCard = input.readString();
                    break;
                case 4:
                    message.moveFrom = input.readInt32();
                    break;
                case 5:
                    message.moveTo = input.readInt32();
                    break;
                case 6:
                    message.moveCard = input.readString();
                    break;
                default:
                    // Unknown field numbers are handed to the input to skip, so data with extra
                    // fields still decodes.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (MoveEvent) message);
    }

    public void writeTo(Output output, MoveEvent message) throws IOException
    {
        // The nested object is written with PlayerList's schema as a singular field, signalled by
        // false.
        if (message.finish != null)
            output.writeObject(1, message.finish, PlayerList.getSchema(), false);


        if (message.takePosition != null)
            output.writeInt32(2, message.takePosition, false);


        if (message.takeCard != null)
            output.writeString(3, message.takeCard, false);


        if (message.moveFrom != null)
            output.writeInt32(4, message.moveFrom, false);


        if (message.moveTo != null)
            output.writeInt32(5, message.moveTo, false);


        if (message.moveCard != null)
            output.writeString(6, message.moveCard, false);

    }

    public String getFieldName(int number)
    {
        String s;
        switch (number)
        {
            case 1:
                s = "finish";
                break;
            case 2:
                s = "takePosition";
                break;
            case 3:
                s = "takeCard";
                break;
            case 4:
                s = "moveFrom";
                break;
            case 5:
                s = "moveTo";
                break;
            case 6:
                s = "moveCard";
                break;
            default:
                // Numbers outside 1 to 6 have no name and give null.
                return null;
        }
        return s;
    }

    public int getFieldNumber(String name)
    {
        Integer integer = (Integer) fieldNumbers.get(name);
        // An unknown name gives 0, which no field here uses.
        return integer != null ? integer.intValue() : 0;
    }

    /**
     * Shared schema instance returned by cachedSchema. Its constructor touches no state, so
     * creating it before the name map is filled does no harm.
     */
    static final MoveEvent schema = new MoveEvent();
    private static final HashMap fieldNumbers = new HashMap();

    static
    {
        fieldNumbers.put("finish", Integer.valueOf(1));
        fieldNumbers.put("takePosition", Integer.valueOf(2));
        fieldNumbers.put("takeCard", Integer.valueOf(3));
        fieldNumbers.put("moveFrom", Integer.valueOf(4));
        fieldNumbers.put("moveTo", Integer.valueOf(5));
        fieldNumbers.put("moveCard", Integer.valueOf(6));
    }
}
