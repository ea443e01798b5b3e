/*
 * Carries an invitation record (a numeric id and three text fields) and acts as its own protostuff
 * schema, so one class both holds the data and encodes it. Tags 1 to 4 tie each member to its wire
 * number, and readFields, writeFields, getFieldName and the static __fieldMap must all list the
 * same pairs. The static instance is the schema handed out by cachedSchema. Java serialization
 * goes through readExternal and writeExternal, which pass this object to GraphIOUtil as both
 * message and schema.
 */
package app.rpc.messages;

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

public final class Invitation implements Message, Schema, Externalizable
{

    public boolean isInitialized(Object message)
    {
        return checkInitialized((Invitation)message);
    }

    /**
     * Delegates to readFields, which only assigns the fields it meets, so merging into an object
     * that already holds values keeps the ones the input lacks and overwrites the rest.
     */
    public void mergeFrom(Input input, Object message) throws IOException
    {
        readFields(input, (Invitation)message);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeFields(output, (Invitation)message);
    }

    public Invitation()
    {
    }

    public Integer getId()
    {
        return id;
    }

    public String getInviter()
    {
        return inviter;
    }

    public String getInviterAvatar()
    {
        return inviterAvatar;
    }

    public String getInviterFullname()
    {
        return inviterFullname;
    }

    public void readExternal(ObjectInput in)
        throws IOException
    {
        // Reads a length-delimited message straight into this object; fields absent from the
        // stream keep their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema()
    {
        return instance;
    }

    public Invitation newInstance()
    {
        return new Invitation();
    }

    public Class typeClass()
    {
        return Invitation.class;
    }

    public String messageName()
    {
        return Invitation.class.getSimpleName();
    }

    public String messageFullName()
    {
        return Invitation.class.getName();
    }

    /**
     * Always true: no field is required, so a message with every field null still counts as
     * complete.
     */
    public boolean checkInitialized(Invitation message)
    {
        return true;
    }

    public void readFields(Input input, Invitation message)
        throws IOException
    {
        int number;
label0:
        do
        {
            // The schema is this object while the values go into the message argument, which lets
            // the one static instance serve every message.
            number = input.readFieldNumber(this);
            switch(number)
            {
            // field number 0 marks the end of the message
            case 0:
                break label0;

            case 1:
                // If a tag appears twice, the last value read wins.
                message.id = Integer.valueOf(input.readInt32());
                break;

            case 2:
                message.inviter = input.readString();
                break;

            case 3:
                message.inviterAvatar = input.readString();
                break;

            case 4:
                message.inviterFullname = input.readString();
                break;

            default:
                // Tags outside 1 to 4 are handed to the input to skip, so the read carries on.
                input.handleUnknownField(number, this);
                break;
            }
        } while(true);
    }

    public void writeFields(Output output, Invitation message)
        throws IOException
    {
        // Null fields are left out, so a message holding only id 7 and inviter "x" writes just
        // tags 1 and 2 and reads back with the other two fields null.
        if(message.id != null)
            output.writeInt32(1, message.id.intValue(), false);
        if(message.inviter != null)
            output.writeString(2, message.inviter, false);
        if(message.inviterAvatar != null)
            output.writeString(3, message.inviterAvatar, false);
        if(message.inviterFullname != null)
            output.writeString(4, message.inviterFullname, false);
    }

    public String getFieldName(int number)
    {
        String name;
        switch(number)
        {
        case 1:
            name = "id";
            break;

        case 2:
            name = "inviter";
            break;

        case 3:
            name = "inviterAvatar";
            break;

        case 4:
            name = "inviterFullname";
            break;

        default:
            name = null;
            break;
        }
        return name;
    }

    public int getFieldNumber(String name)
    {
        Integer number = (Integer)__fieldMap.get(name);
        // A name not in the map gives 0, the number readFields treats as the end of a message and
        // never a real field.
        return number != null ? number.intValue() : 0;
    }

    /**
     * Shared schema object; the schema methods only read and write their message argument, never
     * this instance's own fields.
     */
    static final Invitation instance = new Invitation();
    private Integer id;
    private String inviter;
    private String inviterAvatar;
    private String inviterFullname;
    private static final HashMap __fieldMap;

    static 
    {
        __fieldMap = new HashMap();
        __fieldMap.put("id", Integer.valueOf(1));
        __fieldMap.put("inviter", Integer.valueOf(2));
        __fieldMap.put("inviterAvatar", Integer.valueOf(3));
        __fieldMap.put("inviterFullname", Integer.valueOf(4));
    }
}
