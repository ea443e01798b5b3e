/*
 * Carries one player's record of eight optional values and serves as its own protostuff schema.
 * The fields are boxed so that null means "not set". writeTo emits only non-null fields, under
 * numbers 1 to 8, and mergeFrom assigns each field it finds while leaving the others as they were.
 * The static getSchema exposes the shared instance, which lets other messages encode nested
 * profiles with it. Java serialization goes through the same schema methods by way of GraphIOUtil.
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

public final
class PlayerProfile implements Message<PlayerProfile>, Schema<PlayerProfile>, Externalizable
{

    /**
     * Shared schema instance. The schema methods read and write their message argument, never
     * this.
     */
    static final PlayerProfile instance = new PlayerProfile();

    /**
     * Name-to-number table behind getFieldNumber. It must stay in step with the numbers used in
     * mergeFrom, writeTo and getFieldName.
     */
    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();
    static
    {
        fieldNumbers.put("position", 1);
        fieldNumbers.put("username", 2);
        fieldNumbers.put("gold", 3);
        fieldNumbers.put("avatar", 4);
        fieldNumbers.put("fbId", 5);
        fieldNumbers.put("fullname", 6);
        fieldNumbers.put("winCount", 7);
        fieldNumbers.put("loseCount", 8);
    }

    /**
     * Each value is boxed so that null can stand for a field that was absent from the encoded
     * message.
     */
    private Integer position;
    private String username;
    private Long gold;
    private String avatar;
    private Long fbId;
    private String fullname;
    private Integer winCount;
    private Integer loseCount;

    public PlayerProfile(){}

    // getters


    public Integer getPosition(){
        return position;
    }


    public String getUsername(){
        return username;
    }


    public Long getGold(){
        return gold;
    }


    public String getAvatar(){
        return avatar;
    }


    public Long getFbId(){
        return fbId;
    }


    public String getFullname(){
        return fullname;
    }


    public Integer getWinCount(){
        return winCount;
    }


    public Integer getLoseCount(){
        return loseCount;
    }


    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object, so any field missing from the stream keeps the value this
        // object already held.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<PlayerProfile> cachedSchema()
    {
        return instance;
    }


    public PlayerProfile newInstance()
    {
        return new PlayerProfile();
    }

    public PlayerProfile newMessage()
    {
        return newInstance();
    }

    public Class<PlayerProfile> typeClass()
    {
        return PlayerProfile.class;
    }

    public String messageName()
    {
        return PlayerProfile.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PlayerProfile.class.getName();
    }

    public boolean isInitialized(PlayerProfile message)
    {
        return true;
    }

    public void mergeFrom(Input input, PlayerProfile message) throws IOException
    {
        // readFieldNumber yields 0 at the end of the message, which leaves the loop through case
        // 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // When a field number appears again, the later value overwrites the earlier
                    // one. For example, field 1 read as 3 and then as 7 leaves position 7.
                    message.position = input.readInt32();
                    break;
                case 2:
                    message.username = input.readString();
                    break;
                case 3:
                    // gold and fbId are read as 64-bit values, matching the Long fields and the
                    // writeInt64 calls in writeTo.
                    message.gold = input.readInt64();
                    break;
                case 4:
                    message.avatar = input.readString();
                    break;
                case 5:
                    message.fbId = input.readInt64();
                    break;
                case 6:
                    message.fullname = input.readString();
                    break;
                case 7:
                    message.winCount = input.readInt32();
                    break;
                case 8:
                    message.loseCount = input.readInt32();
                    break;
                default:
                    // Unknown numbers go to the input to handle, so encodings that carry extra
                    // field numbers can still be read.
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PlayerProfile message) throws IOException
    {
        // Null fields are left out entirely. The false flag marks each value as a single,
        // non-repeated field.
        if(message.position != null)
            output.writeInt32(1, message.position, false);

        if(message.username != null)
            output.writeString(2, message.username, false);

        if(message.gold != null)
            output.writeInt64(3, message.gold, false);

        if(message.avatar != null)
            output.writeString(4, message.avatar, false);

        if(message.fbId != null)
            output.writeInt64(5, message.fbId, false);

        if(message.fullname != null)
            output.writeString(6, message.fullname, false);

        if(message.winCount != null)
            output.writeInt32(7, message.winCount, false);

        if(message.loseCount != null)
            output.writeInt32(8, message.loseCount, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "position";
            case 2: return "username";
            case 3: return "gold";
            case 4: return "avatar";
            case 5: return "fbId";
            case 6: return "fullname";
            case 7: return "winCount";
            case 8: return "loseCount";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Returns 0 for unknown names. No field uses 0, because mergeFrom reads it as the end of
        // the message.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Static access to the shared schema, used where another message nests a PlayerProfile.
     */
    public static Schema<PlayerProfile> getSchema()
    {
        return instance;
    }

}
