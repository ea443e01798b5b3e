/*
 * Carries four integer room attributes, each as an int32 protostuff field numbered 1 to 4. The
 * class also acts as its own schema through a shared static instance. writeTo and mergeFrom route
 * to writeFields and readFields, which read and write the message passed as argument. Java
 * serialization reuses that path through GraphIOUtil with a length prefix. Field numbers in the
 * static map, getFieldName and both switches must match.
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

public final class RoomInfo implements Message, Schema, Externalizable
{

    /**
     * Schema singleton returned by cachedSchema. Because schema methods act on their argument, its
     * own fields stay null.
     */
    static final RoomInfo instance = new RoomInfo();
    
    /**
     * Name-to-number lookup filled at class load and read by getFieldNumber.
     */
    private final static HashMap fieldNumbers = new HashMap();
    static
    {
        fieldNumbers.put("roomId", 1);
        fieldNumbers.put("roomNumber", 2);
        fieldNumbers.put("gameType", 3);
        fieldNumbers.put("roomType", 4);
    }

    @Override
    public boolean isInitialized(Object param)
    {
        return isValid((RoomInfo) param);
    }

    @Override
    public void mergeFrom(Input input, Object param) throws IOException
    {
        readFields(input, (RoomInfo) param );
    }

    @Override
    public Object newMessage()
    {
        return create();
    }

    @Override
    public void writeTo(Output output, Object param) throws IOException
    {
        writeFields(output, (RoomInfo) param);
    }

    private Integer roomId;
    private Integer roomNumber;
    private Integer gameType;
    private Integer roomType;

    public Integer getRoomId()
    {
        return this.roomId;
    }

    public Integer getRoomNumber()
    {
        return this.roomNumber;
    }

    public Integer getGameType()
    {
        return this.gameType;
    }

    public Integer getRoomType()
    {
        return this.roomType;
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

    public RoomInfo create()
    {
        return new RoomInfo();
    }

    @Override
    public Class typeClass()
    {
        return RoomInfo.class;
    }

    @Override
    public String messageName()
    {
        return RoomInfo.class.getSimpleName();
    }

    @Override
    public String messageFullName()
    {
        return RoomInfo.class.getName();
    }
    
    /**
     * Every message passes, so isInitialized places no requirement on which fields are set.
     */
    public boolean isValid(RoomInfo message)
    {
        return true;
    }

    public void readFields(Input input, RoomInfo message) throws IOException
    {
        // Loops until field number 0 signals the end of the message. Each case overwrites its
        // field, so a repeated field keeps its last value. Fields not present keep the target's
        // earlier values.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.roomId = input.readInt32();
                    break;
                case 2:
                    message.roomNumber = input.readInt32();
                    break;
                case 3:
                    message.gameType = input.readInt32();
                    break;
                case 4:
                    message.roomType = input.readInt32();
                    break;
                default:
                    // Numbers without a case are skipped through the input, so reading carries on
                    // past them.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, RoomInfo message) throws IOException
    {
        // Each null field is omitted. With roomId 7, roomNumber 3, gameType null and roomType 1,
        // fields 1, 2 and 4 are written, and gameType reads back as null.
        if(message.roomId != null)
            output.writeInt32(1, message.roomId, false);

        if(message.roomNumber != null)
            output.writeInt32(2, message.roomNumber, false);

        if(message.gameType != null)
            output.writeInt32(3, message.gameType, false);

        if(message.roomType != null)
            output.writeInt32(4, message.roomType, false);
    }

    @Override
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "roomId";
            case 2: return "roomNumber";
            case 3: return "gameType";
            case 4: return "roomType";
            // Numbers with no field return null.
            default : return null;
        }
    }

    @Override
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)  fieldNumbers.get(name);
        // Unknown names become 0, which is not a field number here.
        return number == null ? 0 : number.intValue();
    }
    
}
