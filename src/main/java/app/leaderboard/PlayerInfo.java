/*
 * Holds one leaderboard entry and, like LeaderboardData, acts as its own protostuff schema. The
 * entry has a username, full name, fbId, avatar, coin count and rank. Protostuff calls writeTo and
 * mergeFrom, which forward to writeFields and mergeFields, and LeaderboardData reaches the shared
 * schema through getSchema when it nests entries. Java serialization reuses the same encoding in
 * delimited form via writeExternal and readExternal. Every field has a boxed or reference type, so
 * null stands for absent.
 */
package app.leaderboard;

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

public final class PlayerInfo implements Message, Schema, Externalizable {
    /**
     * Shared schema instance returned by both getSchema and cachedSchema.
     */
    static final PlayerInfo schema = new PlayerInfo();
    /**
     * Name-to-number map for getFieldNumber; it must keep matching getFieldName and the cases in
     * mergeFields.
     */
    private static final HashMap fieldNumbers = new HashMap();

    static
    {
        fieldNumbers.put(
                "username", 1);
        fieldNumbers.put(
                "fullname", 2);
        fieldNumbers.put(
                "fbId", 3);
        fieldNumbers.put(
                "avatar", 4);
        fieldNumbers.put(
                "coin", 5);
        fieldNumbers.put(
                "rank", 6);
    }

    private String username;
    private String fullname;
    /**
     * fbId and coin travel as 64-bit values and rank as 32-bit; the boxed types let writeFields
     * skip unset ones.
     */
    private Long fbId;
    private String avatar;
    private Long coin;
    private Integer rank;

    public boolean isInitialized(Object message)
    {
        return validate((PlayerInfo)message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFields(input, (PlayerInfo)message);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeFields(output, (PlayerInfo)message);
    }

    /**
     * Static access to the singleton lets other schemas encode PlayerInfo values without creating
     * an instance.
     */
    public static Schema getSchema()
    {
        return schema;
    }

    public String getUsername()
    {
        return username;
    }

    public String getFullname()
    {
        return fullname;
    }

    public Long getFbId()
    {
        return fbId;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public Long getCoin()
    {
        return coin;
    }

    /**
     * Merges one length-delimited message from the stream into this instance.
     */
    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema()
    {
        return schema;
    }

    public PlayerInfo newInstance()
    {
        return new PlayerInfo();
    }

    public Class typeClass()
    {
        return PlayerInfo.class;
    }

    public String messageName()
    {
        return PlayerInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PlayerInfo.class.getName();
    }

    /**
     * Always true, so no field is required for a message to count as initialized.
     */
    public boolean validate(PlayerInfo message)
    {
        return true;
    }


    /**
     * Loops over field numbers until the input returns 0. Each field overwrites its previous
     * value, so when a number repeats the last occurrence wins: coin read as 10 and then as 25
     * ends as 25. Numbers outside 1 to 6 go to the input's unknown-field handling.
     */
    public void mergeFields(Input input, PlayerInfo message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.username = input.readString();
                    break;
                case 2:
                    message.fullname = input.readString();
                    break;
                case 3:
                    message.fbId = input.readInt64();
                    break;
                case 4:
                    message.avatar = input.readString();
                    break;
                case 5:
                    message.coin = input.readInt64();
                    break;
                case 6:
                    message.rank = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Emits only non-null fields, in ascending number order and none as repeated, so a message
     * with every field null writes nothing.
     */
    public void writeFields(Output output, PlayerInfo message) throws IOException
    {
        if(message.username != null)
            output.writeString(1, message.username, false);

        if(message.fullname != null)
            output.writeString(2, message.fullname, false);

        if(message.fbId != null)
            output.writeInt64(3, message.fbId, false);

        if(message.avatar != null)
            output.writeString(4, message.avatar, false);

        if(message.coin != null)
            output.writeInt64(5, message.coin, false);

        if(message.rank != null)
            output.writeInt32(6, message.rank, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "username";
            case 2: return "fullname";
            case 3: return "fbId";
            case 4: return "avatar";
            case 5: return "coin";
            case 6: return "rank";
            default: return null;
        }
    }

    /**
     * Unknown names map to 0: "rank" gives 6 but "score" gives 0.
     */
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }



}
