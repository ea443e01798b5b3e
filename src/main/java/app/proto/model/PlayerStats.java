/*
 * Carries one player's stats as eight optional fields: rank, level, win and lose as int32,
 * username, avatar and full name as strings, and fbId as int64, on tags 1 to 8. The class is its
 * own protostuff schema; getSchema and cachedSchema return the shared defaultInstance, which
 * GameData uses for its item list. mergeFields reads tags until 0 and sets one field per tag.
 * writeFields writes only fields that are not null, in tag order. Java serialization goes through
 * GraphIOUtil with delimited framing.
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

public final class PlayerStats implements Message, Schema, Externalizable {

    static final PlayerStats defaultInstance = new PlayerStats();
    /**
     * Name-to-tag table for getFieldNumber. Its key for tag 7 is "fullname" in lower case,
     * matching getFieldName, not the Java field name fullName.
     */
    private static final HashMap fieldNumbers = new HashMap();

    static {
        fieldNumbers.put("rank", 1);
        fieldNumbers.put("username", 2);
        fieldNumbers.put("avatar", 3);
        fieldNumbers.put("level", 4);
        fieldNumbers.put("win", 5);
        fieldNumbers.put("lose", 6);
        fieldNumbers.put("fullname", 7);
        fieldNumbers.put("fbId", 8);
    }

    /**
     * Fields are boxed so that null can mean the value was never set. Within this class they are
     * assigned only in mergeFields.
     */
    private Integer rank;
    private String username;
    private String avatar;
    private Integer level;
    private Integer win;
    private Integer lose;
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

    public Integer getLevel() {
        return level;
    }

    public Integer getWin() {
        return win;
    }

    public Integer getLose() {
        return lose;
    }

    public String getFullName() {
        return fullName;
    }

    public Long getFbId() {
        return fbId;
    }

    public void readExternal(ObjectInput objectinput) throws IOException {
        // Merges into this object, so fields absent from the stream keep their previous values.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public boolean isInitialized(Object obj) {
        return checkInitialized((PlayerStats) obj);
    }

    public Schema cachedSchema() {
        return defaultInstance;
    }

    public PlayerStats newInstance() {
        return new PlayerStats();
    }

    public void mergeFrom(Input input, Object obj) throws IOException {
        mergeFields(input, (PlayerStats) obj);
    }

    public Class typeClass() {
        return PlayerStats.class;
    }

    public String messageName() {
        return PlayerStats.class.getSimpleName();
    }

    public String messageFullName() {
        return PlayerStats.class.getName();
    }

    public Object newMessage() {
        return newInstance();
    }

    /**
     * Always true because none of the eight fields is required.
     */
    public boolean checkInitialized(PlayerStats message) {
        return true;
    }

    public void writeTo(Output output, Object obj) throws IOException {
        writeFields(output, (PlayerStats) obj);
    }

    public void mergeFields(Input input, PlayerStats message) throws IOException {
        // The loop ends only when readFieldNumber gives 0, the end-of-message marker. Fields can
        // arrive in any order.
        for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0: // '\0'
                    return;

                case 1: // '\001'
                    // If a tag appears twice, the later value overwrites the earlier, so the last
                    // value wins.
                    message.rank = Integer.valueOf(input.readInt32());
                    break;

                case 2: // '\002'
                    message.username = input.readString();
                    break;

                case 3: // '\003'
                    message.avatar = input.readString();
                    break;

                case 4: // '\004'
                    message.level = Integer.valueOf(input.readInt32());
                    break;

                case 5: // '\005'
                    message.win = Integer.valueOf(input.readInt32());
                    break;

                case 6: // '\006'
                    message.lose = Integer.valueOf(input.readInt32());
                    break;

                case 7: // '\007'
                    message.fullName = input.readString();
                    break;

                case 8: // '\b'
                    // fbId is read as int64 and boxed as Long, matching writeInt64 on tag 8.
                    message.fbId = Long.valueOf(input.readInt64());
                    break;

                default:
                    // Any tag outside 1 to 8, such as 9, goes to handleUnknownField and leaves
                    // every field unchanged.
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }

    public void writeFields(Output output, PlayerStats message) throws IOException {
        // The check is on null, not zero, so a rank of 0 is still written, while a null rank
        // produces no tag 1 at all.
        if (message.rank != null) {
            output.writeInt32(1, message.rank.intValue(), false);
        }
        if (message.username != null) {
            output.writeString(2, message.username, false);
        }
        if (message.avatar != null) {
            output.writeString(3, message.avatar, false);
        }
        if (message.level != null) {
            output.writeInt32(4, message.level.intValue(), false);
        }
        if (message.win != null) {
            output.writeInt32(5, message.win.intValue(), false);
        }
        if (message.lose != null) {
            output.writeInt32(6, message.lose.intValue(), false);
        }
        if (message.fullName != null) {
            output.writeString(7, message.fullName, false);
        }
        if (message.fbId != null) {
            output.writeInt64(8, message.fbId.longValue(), false);
        }
    }

    /**
     * Returns the wire name for tags 1 to 8 and null for anything else, for example 0 or 9.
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
                return "level";

            case 5: // '\005'
                return "win";

            case 6: // '\006'
                return "lose";

            case 7: // '\007'
                return "fullname";

            case 8: // '\b'
                return "fbId";
        }
        return null;
    }

    /**
     * Unknown names map to 0. getFieldNumber("fullname") gives 7, but getFieldNumber("fullName")
     * gives 0 because the key is lower case.
     */
    public int getFieldNumber(String name) {
        Integer number = (Integer) fieldNumbers.get(name);
        return number != null ? number.intValue() : 0;
    }
}
