/*
 * Describes a user profile with seven optional fields on tags 1 to 7 (three strings, a 64-bit
 * number, an int32 and two booleans), and the class is also its own protostuff schema. getSchema
 * exposes the shared static instance so other messages, such as BuddyList, can read and write
 * nested profiles with it. Decoding runs mergeFrom → readFields, looping until tag 0. Encoding
 * runs writeTo → writeFields, which writes only non-null fields in tag order. Java serialization
 * goes through GraphIOUtil, and fieldNumbers with getFieldName maps between field names and tags.
 */
package app.proto;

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

public final class UserProfile implements Message, Schema, Externalizable
{
    static final UserProfile instance = new UserProfile();
    private static final HashMap fieldNumbers = new HashMap();
    /**
     * Every field is boxed so that null can mean absent; in this class only readFields assigns
     * them.
     */
    private String username;
    private String avatar;
    private Long fbId;
    private Boolean online;
    private Integer game;
    private String fullname;
    private Boolean roomLocked;

    public boolean isInitialized(Object owner)
    {
        return checkInitialized((UserProfile)owner);
    }

    public void mergeFrom(Input input, Object owner)
        throws IOException
    {
        readFields(input, (UserProfile)owner);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object owner)
        throws IOException
    {
        writeFields(output, (UserProfile)owner);
    }

    /**
     * Returns the same object as cachedSchema; BuddyList passes it when reading and writing its
     * nested entries, so it must stay a UserProfile schema.
     */
    public static Schema getSchema()
    {
        return instance;
    }

    public UserProfile()
    {
    }

    public String getUsername()
    {
        return username;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public Long getFbId()
    {
        return fbId;
    }

    public Boolean getOnline()
    {
        return online;
    }

    public Integer getGame()
    {
        return game;
    }

    public String getFullname()
    {
        return fullname;
    }

    public Boolean getRoomLocked()
    {
        return roomLocked;
    }

    public void readExternal(ObjectInput objectinput)
        throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput)
        throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public Schema cachedSchema()
    {
        return instance;
    }

    public UserProfile newInstance()
    {
        return new UserProfile();
    }

    public Class typeClass()
    {
        return app.proto.UserProfile.class;
    }

    public String messageName()
    {
        return app.proto.UserProfile.class.getSimpleName();
    }

    public String messageFullName()
    {
        return app.proto.UserProfile.class.getName();
    }

    public boolean checkInitialized(UserProfile message)
    {
        return true;
    }

    public void readFields(Input input, UserProfile message)
        throws IOException
    {
        int number = 0;
        for(boolean eof = false; !eof;)
        {
            // Tag 0 sets eof and stops the loop; unknown tags go to handleUnknownField and are not
            // stored, and a repeated known tag overwrites the earlier value.
            number = input.readFieldNumber(this);
            switch(number)
            {
                default:
                    input.handleUnknownField(number, this);
                    break;

                case 0:
                    eof = true;
                    break;

                case 1:
                    message.username = input.readString();
                    break;

                case 2:
                    message.avatar = input.readString();
                    break;

                case 3:
                    // readInt64 returns a primitive long that is boxed explicitly here; online,
                    // game and roomLocked rely on autoboxing instead.
                    message.fbId = Long.valueOf(input.readInt64());
                    break; 

                case 4:
                    message.online = input.readBool();
                    break;

                case 5:
                    message.game = input.readInt32();
                    break;

                case 6:
                    message.fullname = input.readString();
                    break;

                case 7:
                    message.roomLocked = input.readBool();
                    break; 
            }
        }

    }

    public void writeFields(Output output, UserProfile message)
        throws IOException
    {
        // Fields are written in ascending tag order, and an absent field adds no bytes; a profile
        // with only username and online set encodes just tags 1 and 4.
        if(message.username != null)
            output.writeString(1, message.username, false);
        if(message.avatar != null)
            output.writeString(2, message.avatar, false);
        if(message.fbId != null)
            output.writeInt64(3, message.fbId.longValue(), false);
        if(message.online != null)
            output.writeBool(4, message.online.booleanValue(), false);
        if(message.game != null)
            output.writeInt32(5, message.game.intValue(), false);
        if(message.fullname != null)
            output.writeString(6, message.fullname, false);
        if(message.roomLocked != null)
            output.writeBool(7, message.roomLocked.booleanValue(), false);
    }

    public String getFieldName(int number)
    {
        // Tags outside 1–7 yield null; adding a field means updating this switch, readFields,
        // writeFields and the static map together.
        switch(number)
        {
        case 1:
            return "username";

        case 2:
            return "avatar";

        case 3:
            return "fbId";

        case 4:
            return "online";

        case 5:
            return "game";

        case 6:
            return "fullname";

        case 7:
            return "roomLocked";
        }
        return null;
    }

    public int getFieldNumber(String name)
    {
        java.lang.Integer number = (java.lang.Integer)fieldNumbers.get(name);
        // Example: "fbId" yields 3, and an unregistered name yields 0.
        return number != null ? number.intValue() : 0;
    }

    static 
    {
        fieldNumbers.put("username", Integer.valueOf(1));
        fieldNumbers.put("avatar", Integer.valueOf(2));
        fieldNumbers.put("fbId", Integer.valueOf(3));
        fieldNumbers.put("online", Integer.valueOf(4));
        fieldNumbers.put("game", Integer.valueOf(5));
        fieldNumbers.put("fullname", Integer.valueOf(6));
        fieldNumbers.put("roomLocked", Integer.valueOf(7));
    }
}
