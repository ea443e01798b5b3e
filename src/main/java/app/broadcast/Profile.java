/*
 * Profile holds an optional short code string and an optional gold amount, and is its own
 * protostuff schema through the shared SCHEMA instance. Command reads and writes each of its
 * values entries with this schema, so mergeFields and writeFields here define how every entry
 * looks on the wire. Both fields are written only when set, and Java serialization reuses the same
 * logic through GraphIOUtil.
 */
package app.broadcast;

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

public final class Profile implements Message, Schema, Externalizable
{
    static final Profile SCHEMA = new Profile();

    public static Schema getSchema()
    {
        return SCHEMA;
    }

    /**
     * Field numbers 1 and 2 must agree with getFieldName and with the cases in mergeFields and
     * writeFields, or names and wire data would drift apart.
     */
    private static final HashMap fieldNumbers = new HashMap();
    static
    {
        fieldNumbers.put("shortCode", 1);
        fieldNumbers.put("gold", 2);
    }

    private String shortCode;
    /**
     * Null means gold was never set, and writeFields then omits it.
     */
    private Integer gold;

    public Profile()
    {

    }

    public boolean isInitialized(Object owner)
    {
        return checkInitialized((Profile) owner);
    }

    public void mergeFrom(Input input, Object owner) throws IOException
    {
        mergeFields(input, (Profile) owner);
    }

    public Object newMessage()
    {
        return createInstance();
    }

    public void writeTo(Output output, Object owner) throws IOException
    {
        writeFields(output, (Profile) owner);
    }

    // getters

    public String getShortCode()
    {
        return shortCode;
    }

    public Integer getGold()
    {
        return gold;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // This is a delimited read, so the length prefix bounds how much of the stream this
        // Profile consumes.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // schema methods

    public Schema cachedSchema()
    {
        return SCHEMA;
    }

    public Profile createInstance()
    {
        return new Profile();
    }

    public Class typeClass()
    {
        return Profile.class;
    }

    public String messageName()
    {
        return Profile.class.getSimpleName();
    }

    public String messageFullName()
    {
        return Profile.class.getName();
    }

    public boolean checkInitialized(Profile message)
    {
        // No field is required, so even an empty Profile is valid.
        return true;
    }

    public void mergeFields(Input input, Profile message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                // Zero ends the message. For a Profile nested in a Command, this returns control
                // to Command.mergeFields.
                case 0:
                    return;
                case 1:
                    message.shortCode = input.readString();
                    break;
                case 2:
                    // Later occurrences overwrite earlier ones.
                    message.gold = input.readInt32();
                    break;
                default:
                    // Any number other than 1 or 2 goes to the input's unknown-field handling.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, Profile message) throws IOException
    {
        // A null short code is skipped entirely rather than written as an empty string.
        if(message.shortCode != null)
            output.writeString(1, message.shortCode, false);

        if(message.gold != null)
            output.writeInt32(2, message.gold, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "shortCode";
            case 2: return "gold";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer number = (Integer) fieldNumbers.get(name);
        // 0 signals an unknown name.
        return number == null ? 0 : number.intValue();
    }

}
