/*
 * Holds ten optional properties, including a session id, user id, name and contact strings, two
 * 64-bit numbers and two boolean flags, and serves as its own protostuff schema. mergeFields fills
 * them from numbered fields 1 to 10 until the input signals its end, and writeFields writes back
 * only the non-null ones in number order. readExternal and writeExternal wrap this pair in
 * length-delimited graph IO. Inside the class only mergeFields assigns the fields, so outside code
 * reads them through getters after deserialization.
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

public final class UserProfile implements Message, Schema, Externalizable {
    /**
     * The shared schema object returned by cachedSchema. Its own fields stay null and are never
     * written through it.
     */
    static final UserProfile instance = new UserProfile();
    /**
     * Every field is boxed or a reference and starts null. Null means "not present" and keeps that
     * field out of the output.
     */
    private String sessionId;
    private Integer userId;
    private String username;
    private String avatar;
    /**
     * fbId and gold are Long because the wire reads and writes them as int64. The Integer userId
     * uses int32.
     */
    private Long fbId;
    private String fullname;
    private Long gold;
    private String mobile;
    private Boolean canChangePass;
    private Boolean canChangeAvatar;

    private static final HashMap fieldNumbers = new HashMap();
    static
    {
        UserProfile.fieldNumbers.put("sessionId", Integer.valueOf(1));
        UserProfile.fieldNumbers.put("userId", Integer.valueOf(2));
        UserProfile.fieldNumbers.put("username", Integer.valueOf(3));
        UserProfile.fieldNumbers.put("avatar", Integer.valueOf(4));
        UserProfile.fieldNumbers.put("fbId", Integer.valueOf(5));
        UserProfile.fieldNumbers.put("fullname", Integer.valueOf(6));
        UserProfile.fieldNumbers.put("gold", Integer.valueOf(7));
        UserProfile.fieldNumbers.put("mobile", Integer.valueOf(8));
        UserProfile.fieldNumbers.put("canChangePass", Integer.valueOf(9));
        UserProfile.fieldNumbers.put("canChangeAvatar", Integer.valueOf(10));
    }

    @Override
    public boolean isInitialized(Object localMessage) {
        return checkInitialized((UserProfile) localMessage);
    }

    @Override
    public void mergeFrom(Input input, Object localMessage) throws IOException {
        mergeFields(input, (UserProfile) localMessage);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object localMessage) throws IOException {
        writeFields(output, (UserProfile) localMessage);
    }

    public String getSessionId() {
        return this.sessionId;
    }


    public Integer getUserId() {
        return this.userId;
    }


    public String getUsername() {
        return this.username;
    }


    public String getAvatar() {
        return this.avatar;
    }


    public Long getFbId() {
        return this.fbId;
    }


    public String getFullname() {
        return this.fullname;
    }


    public Long getGold() {
        return this.gold;
    }


    public String getMobile() {
        return this.mobile;
    }


    /**
     * Returns the Boolean as stored, which is null when field 9 was absent. A caller that unboxes
     * it directly can get a NullPointerException, and isCanChangeAvatar has the same behavior.
     */
    public Boolean isCanChangePass() {
        return this.canChangePass;
    }


    public Boolean isCanChangeAvatar() {
        return this.canChangeAvatar;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, this);
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, this);
    }

    @Override
    public Schema cachedSchema() {
        return instance;
    }

    public UserProfile newInstance() {
        return new UserProfile();
    }

    @Override
    public Class typeClass() {
        return UserProfile.class;
    }

    @Override
    public String messageName() {
        return UserProfile.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return UserProfile.class.getName();
    }

    public boolean checkInitialized(UserProfile message) {
        return true;
    }

    /**
     * Switches on each number from readFieldNumber until it returns 0. Strings are read for 1, 3,
     * 4, 6 and 8; int32 for 2; int64 for 5 and 7; and bool for 9 and 10. A field that appears more
     * than once keeps its last value. Numbers outside 1 to 10 go to handleUnknownField, so newer
     * senders with extra fields can still be read.
     */
    public void mergeFields(Input input, UserProfile message) throws IOException {
        int number = input.readFieldNumber(this);
        while (true)
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.sessionId = input.readString();
                    break;
                case 2:
                    message.userId = Integer.valueOf(input.readInt32());
                    break;
                case 3:
                    message.username = input.readString();
                    break;
                case 4:
                    message.avatar = input.readString();
                    break;
                case 5:
                    message.fbId = Long.valueOf(input.readInt64());
                    break;
                case 6:
                    message.fullname = input.readString();
                    break;
                case 7:
                    message.gold = Long.valueOf(input.readInt64());
                    break;
                case 8:
                    message.mobile = input.readString();
                    break;
                case 9:
                    message.canChangePass = Boolean.valueOf(input.readBool());
                    break;
                case 10:
                    message.canChangeAvatar = Boolean.valueOf(input.readBool());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
            number = input.readFieldNumber(this);
        }

    }

    /**
     * Each non-null field is written under the same number and type that mergeFields reads, with
     * the repeated flag false. For example, a profile with only userId 7 and gold 500 writes field
     * 2 = 7 and then field 7 = 500, nothing else.
     */
    public void writeFields(Output output, UserProfile message) throws IOException
    {
        if (message.sessionId != null)
            output.writeString(1, message.sessionId, false);
        if (message.userId != null)
            output.writeInt32(2, message.userId.intValue(), false);
        if (message.username != null)
            output.writeString(3, message.username, false);
        if (message.avatar != null)
            output.writeString(4, message.avatar, false);
        if (message.fbId != null)
            output.writeInt64(5, message.fbId.longValue(), false);
        if (message.fullname != null)
            output.writeString(6, message.fullname, false);
        if (message.gold != null)
            output.writeInt64(7, message.gold.longValue(), false);
        if (message.mobile != null)
            output.writeString(8, message.mobile, false);
        if (message.canChangePass != null)
            output.writeBool(9, message.canChangePass.booleanValue(), false);
        if (message.canChangeAvatar != null)
            output.writeBool(10, message.canChangeAvatar.booleanValue(), false);
    }


    /**
     * Maps 1 to 10 back to the names used in the static table. Any other number returns null.
     */
    public String getFieldName(int number)
    {
        switch (number)
        {
            case 1:
                return "sessionId";
            case 2:
                return "userId";
            case 3:
                return "username";
            case 4:
                return "avatar";
            case 5:
                return "fbId";
            case 6:
                return "fullname";
            case 7:
                return "gold";
            case 8:
                return "mobile";
            case 9:
                return "canChangePass";
            case 10:
                return "canChangeAvatar";
        }
        return null;
    }


    /**
     * Uses the static table, for example "mobile" gives 8. A name that is not in the table,
     * including a different capitalization, gives 0, which mergeFields treats as end of message.
     */
    public int getFieldNumber(String name)
    {
        Integer number = (Integer)UserProfile.fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }


}
