/*
 * Carries an owner position, room stakes and a game rule as int32 protostuff fields 1 to 3. The
 * class also acts as its own schema through a shared static instance, which getSchema exposes.
 * writeTo and mergeFrom route to writeFields and readFields on the message argument. Java
 * serialization reuses that path via GraphIOUtil with a length prefix. Field 1 matches RoomOwner's
 * field, so RoomOwner bytes parse here with only ownerPosition set.
 */
package app.position.model;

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

public final class RoomSettings implements Message, Schema, Externalizable
{

    /**
     * Singleton schema returned by getSchema and cachedSchema; schema calls never touch its own
     * fields.
     */
    static final RoomSettings instance = new RoomSettings();
    
    /**
     * Field name to wire number table, built once at class load.
     */
    private final static HashMap fieldNumbers = new HashMap();
    static
    {
        fieldNumbers.put("ownerPosition", 1);
        fieldNumbers.put("roomStakes", 2);
        fieldNumbers.put("gameRule", 3);
    }

    @Override
    public boolean isInitialized(Object param)
    {
        return isValid((RoomSettings) param);
    }

    @Override
    public void mergeFrom(Input input, Object param) throws IOException
    {
        readFields(input, (RoomSettings) param );
    }

    @Override
    public Object newMessage()
    {
        return create();
    }

    @Override
    public void writeTo(Output output, Object param) throws IOException
    {
        writeFields(output, (RoomSettings) param);
    }

    private Integer ownerPosition;
    private Integer roomStakes;
    private Integer gameRule;

    /**
     * Static access to the shared schema, for callers that need it without an instance.
     */
    public static Schema getSchema()
    {
        return instance;
    }

    public Integer getOwnerPosition()
    {
        return this.ownerPosition;
    }

    public Integer getRoomStakes()
    {
        return this.roomStakes;
    }

    public Integer getGameRule()
    {
        return this.gameRule;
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

    public RoomSettings create()
    {
        return new RoomSettings();
    }

    @Override
    public Class typeClass()
    {
        return RoomSettings.class;
    }

    @Override
    public String messageName()
    {
        return RoomSettings.class.getSimpleName();
    }

    @Override
    public String messageFullName()
    {
        return RoomSettings.class.getName();
    }
    
    /**
     * Returns true for every message, so no field is required.
     */
    public boolean isValid(RoomSettings message)
    {
        return true;
    }

    public void readFields(Input input, RoomSettings message) throws IOException
    {
        // Reads until field number 0 ends the message. A field seen twice keeps the later value.
        // Fields not in the input keep what the target already had, which matters when merging
        // into an existing object.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.ownerPosition = input.readInt32();
                    break;
                case 2:
                    message.roomStakes = input.readInt32();
                    break;
                case 3:
                    message.gameRule = input.readInt32();
                    break;
                default:
                    // Field numbers other than 1 to 3 are skipped through the input.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, RoomSettings message) throws IOException
    {
        // Null fields are omitted. Settings with only roomStakes 50 write field 2 alone, and the
        // other two read back as null.
        if(message.ownerPosition != null)
            output.writeInt32(1, message.ownerPosition, false);

        if(message.roomStakes != null)
            output.writeInt32(2, message.roomStakes, false);

        if(message.gameRule != null)
            output.writeInt32(3, message.gameRule, false);
    }

    @Override
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "ownerPosition";
            case 2: return "roomStakes";
            case 3: return "gameRule";
            // Returns null for numbers outside 1 to 3.
            default : return null;
        }
    }

    @Override
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)  fieldNumbers.get(name);
        // A missing name yields 0, the end-of-message marker, not a field.
        return number == null ? 0 : number.intValue();
    }
    
}
