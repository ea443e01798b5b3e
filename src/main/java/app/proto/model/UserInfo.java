/*
 * Carries a user's profile: rank as int32, username, avatar and full name as strings, and gold and
 * fbId as int64, on tags 1 to 6. The class is its own protostuff schema through the shared
 * defaultInstance, which ItemList uses for its entries. Reading loops in mergeFields, setting one
 * field per tag until tag 0. Writing in writeFields emits each non-null field in tag order. Java
 * serialization is routed through GraphIOUtil as a length-delimited message.
 */
package app.proto.model;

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

public final class UserInfo implements Message, Schema, Externalizable {

    static final UserInfo defaultInstance = new UserInfo();
    /**
     * Backs getFieldNumber. The key for tag 5 is "fullname", the same spelling getFieldName
     * returns, so the lookup is case-sensitive against that string.
     */
    private static final HashMap fieldNumbers = new HashMap();

    static {
        fieldNumbers.put("rank", 1);
        fieldNumbers.put("username", 2);
        fieldNumbers.put("avatar", 3);
        fieldNumbers.put("gold", 4);
        fieldNumbers.put("fullname", 5);
        fieldNumbers.put("fbId", 6);
    }

    /**
     * Null marks an unset field. Fields are written back only when non-null, so unset values stay
     * absent on the wire.
     */
    private Integer rank;
    private String username;
    private String avatar;
    /**
     * gold uses Long and int64 on both the read and write side, so values beyond the int range
     * survive a round trip.
     */
    private Long gold;
    private String fullName;
    private Long fbId;

    public static Schema getSchema() {
        return defaultInstance;
    }

    public Integer getRank() {
        return rank;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getGold() {
        return gold;
    }

    public String getFullName() {
        return fullName;
    }

    public Long getFbId() {
        return fbId;
    }

    public void readExternal(ObjectInput objectinput) throws IOException {
        // Merges rather than resets, so values missing from the stream keep whatever this instance
        // already held.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public boolean isInitialized(Object obj) {
        return checkInitialized((UserInfo) obj);
    }

    public Schema cachedSchema() {
        return defaultInstance;
    }

    public UserInfo newInstance() {
        return new UserInfo();
    }

    public void mergeFrom(Input input, Object obj) throws IOException {
        mergeFields(input, (UserInfo) obj);
    }

    public Class typeClass() {
        return UserInfo.class;
    }

    public String messageName() {
        return UserInfo.class.getSimpleName();
    }

    public String messageFullName() {
        return UserInfo.class.getName();
    }

    public Object newMessage() {
        return newInstance();
    }

    public boolean checkInitialized(UserInfo message) {
        return true;
    }

    public void writeTo(Output output, Object obj) throws IOException {
        writeFields(output, (UserInfo) obj);
    }

    public void mergeFields(Input input, UserInfo message) throws IOException {
        // Reads tags until readFieldNumber returns 0. Each tag sets exactly one field, and a
        // repeated tag overwrites the earlier value.
        for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0: // '\0'
                    return;

                case 1: // '\001'
                    message.rank = Integer.valueOf(input.readInt32());
                    break;

                case 2: // '\002'
                    message.username = input.readString();
                    break;

                case 3: // '\003'
                    message.avatar = input.readString();
                    break;

                case 4: // '\004'
                    message.gold = Long.valueOf(input.readInt64());
                    break;

                case 5: // '\005'
                    message.fullName = input.readString();
                    break;

                case 6: // '\006'
                    message.fbId = Long.valueOf(input.readInt64());
                    break;

                default:
                    // Tags other than 1 to 6 are passed to handleUnknownField, so extra data does
                    // not end the read.
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }

    public void writeFields(Output output, UserInfo message) throws IOException {
        if (message.rank != null) {
            output.writeInt32(1, message.rank.intValue(), false);
        }
        if (message.username != null) {
            output.writeString(2, message.username, false);
        }
        if (message.avatar != null) {
            output.writeString(3, message.avatar, false);
        }
        // Because only null is skipped, gold of 0 is still written as tag 4.
        if (message.gold != null) {
            output.writeInt64(4, message.gold.longValue(), false);
        }
        if (message.fullName != null) {
            output.writeString(5, message.fullName, false);
        }
        if (message.fbId != null) {
            output.writeInt64(6, message.fbId.longValue(), false);
        }
    }

    /**
     * Returns null for any number outside 1 to 6, for example 7.
     */
    public String getFieldName(int number) {
        switch (number) {
            case 1: // '\001'
                return "rank";

            case 2: // '\002'
                return "username";

            case 3: // '\003'
                return "avatar";

            case 4: // '\004'
                return "gold";

            case 5: // '\005'
                return "fullname";

            case 6: // '\006'
                return "fbId";
        }
        return null;
    }

    /**
     * A name missing from the map, such as "gold " with a trailing space, yields 0, which no field
     * uses.
     */
    public int getFieldNumber(String name) {
        Integer number = (Integer) fieldNumbers.get(name);
        return number != null ? number.intValue() : 0;
    }
}
