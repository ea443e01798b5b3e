/*
 * Describes one entry with an id, a stake, a playing flag, a user count and a locked flag, and
 * acts as its own protostuff schema. InfoList reaches it through the static getSchema to read and
 * write its list elements. mergeFields fills the five boxed fields from tagged input until the end
 * marker, and writeFields writes back only those that are non-null. The Externalizable methods
 * wrap the same pair in length-delimited graph IO. No method outside mergeFields assigns the
 * fields.
 */
package app.net.proto;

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

public final class RoomInfo2 implements Message ,Schema, Externalizable{

    /**
     * The single schema object returned by both getSchema and cachedSchema.
     */
    static final RoomInfo2 instance = new RoomInfo2();

    /**
     * All five fields are boxed and start as null. A null field means it was absent on the wire,
     * and writeFields skips it.
     */
    private Integer roomId;
    private Integer stakes;
    private Boolean playing;
    private Integer userCount;
    private Boolean locked;

    private static final HashMap fieldNumbers = new HashMap();
    static
    {
        RoomInfo2.fieldNumbers.put("roomId", Integer.valueOf(1));
        RoomInfo2.fieldNumbers.put("stakes", Integer.valueOf(2));
        RoomInfo2.fieldNumbers.put("playing", Integer.valueOf(3));
        RoomInfo2.fieldNumbers.put("userCount", Integer.valueOf(4));
        RoomInfo2.fieldNumbers.put("locked", Integer.valueOf(5));
    }

    @Override
    public boolean isInitialized(Object object) {
        return checkInitialized((RoomInfo2)object);
    }

    public void mergeFrom(Input input, Object localMessage) throws IOException
    {
        RoomInfo2 message = (RoomInfo2)localMessage;
        mergeFields(input, message);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object localMessage) throws IOException
    {
        writeFields(output, (RoomInfo2)localMessage);
    }

    /**
     * Static access to the shared schema. InfoList passes this to mergeObject and writeObject for
     * its nested entries.
     */
    public static Schema getSchema()
    {
        return instance;
    }

    public Integer getRoomId()
    {
        return this.roomId;
    }


    public Integer getStakes()
    {
        return this.stakes;
    }

    /**
     * Returns the Boolean itself, which is null when field 3 was never read, so unboxing it in a
     * caller can throw NullPointerException. isLocked behaves the same way.
     */
    public Boolean isPlaying()
    {
        return this.playing;
    }

    public Integer getUserCount()
    {
        return this.userCount;
    }

    public Boolean isLocked()
    {
        return this.locked;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, this);
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, this);
    }

    public Schema cachedSchema()
    {
        return instance;
    }

    public RoomInfo2 newInstance()
    {
        return new RoomInfo2();
    }

    public Class typeClass()
    {
        return RoomInfo2.class;
    }

    public String messageName()
    {
        return RoomInfo2.class.getSimpleName();
    }

    public String messageFullName()
    {
        return RoomInfo2.class.getName();
    }

    public boolean checkInitialized(RoomInfo2 message)
    {
        return true;
    }

    /**
     * Dispatches on each field number until readFieldNumber returns 0. Fields 1, 2 and 4 are read
     * as int32, and fields 3 and 5 as bool. A repeated number overwrites the earlier value: input
     * with field 2 = 10 and then field 2 = 20 leaves stakes at 20. Numbers above 5 go to
     * handleUnknownField.
     */
    public void mergeFields(Input input, RoomInfo2 message) throws IOException
    {
        int number = input.readFieldNumber(this);
        while (true)
        {
            switch (number)
            {
                case 0:
                    return;
                case 1:
                    message.roomId = Integer.valueOf(input.readInt32());
                    break;
                case 2:
                    message.stakes = Integer.valueOf(input.readInt32());
                    break;
                case 3:
                    message.playing = Boolean.valueOf(input.readBool());
                    break;
                case 4:
                    message.userCount = Integer.valueOf(input.readInt32());
                    break;
                case 5:
                    message.locked = Boolean.valueOf(input.readBool());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
            number = input.readFieldNumber(this);
        }

    }

    /**
     * Writes fields 1 to 5 in number order, each only when set, with the repeated flag false. A
     * fresh instance with all fields null writes an empty message.
     */
    public void writeFields(Output output, RoomInfo2 message) throws IOException
    {
        if (message.roomId != null)
            output.writeInt32(1, message.roomId.intValue(), false);
        if (message.stakes != null)
            output.writeInt32(2, message.stakes.intValue(), false);
        if (message.playing != null)
            output.writeBool(3, message.playing.booleanValue(), false);
        if (message.userCount != null)
            output.writeInt32(4, message.userCount.intValue(), false);
        if (message.locked != null)
            output.writeBool(5, message.locked.booleanValue(), false);
    }

    /**
     * Numbers 1 to 5 map to their field names. Any other number, including 0, returns null.
     */
    public String getFieldName(int number)
    {
        switch (number)
        {
            case 1:
                return "roomId";
            case 2:
                return "stakes";
            case 3:
                return "playing";
            case 4:
                return "userCount";
            case 5:
                return "locked";
        }
        return null;
    }

    /**
     * Looks the name up in the static table, for example "userCount" gives 4. An unknown name
     * gives 0, the end-of-message value in mergeFields, not a field.
     */
    public int getFieldNumber(String name)
    {
        Integer number = (Integer)RoomInfo2.fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }

}
