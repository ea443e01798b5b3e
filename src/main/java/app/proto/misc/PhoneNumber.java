/*
 * Carries one optional string in field 1 and acts as its own protostuff Schema. mergeFields reads
 * field numbers until 0, storing field 1 and skipping any other, and writeFields writes field 1
 * only when it is set. Java serialization reaches the same methods through GraphIOUtil, and
 * ConfigResponse reads and writes its field 5 through the INSTANCE returned by getSchema.
 */
package app.proto.misc;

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

public final class PhoneNumber implements Message, Schema, Externalizable
{

    /**
     * Shared schema for getSchema and cachedSchema; the schema methods read and write only their
     * message argument.
     */
    static final PhoneNumber INSTANCE = new PhoneNumber();

    private String phone;

    public PhoneNumber()
    {
    }

    /**
     * Always true, since checkInitialized requires no fields.
     */
    public boolean isInitialized(Object messageObj)
    {
        return checkInitialized((PhoneNumber)messageObj);
    }

    public void mergeFrom(Input input, Object messageObj) throws IOException
    {
        mergeFields(input, (PhoneNumber)messageObj);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object messageObj) throws IOException
    {
        writeFields(output, (PhoneNumber)messageObj);
    }

    /**
     * Returns the one shared INSTANCE rather than a new object, so every message that nests this
     * one uses the same schema.
     */
    public static Schema getSchema()
    {
        return INSTANCE;
    }

    public String getPhone()
    {
        return phone;
    }

    public void readExternal(ObjectInput objectinput)
        throws IOException
    {
        // Merges a length-delimited message into this object; a stream without field 1 leaves
        // phone unchanged.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput)
        throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public Schema cachedSchema()
    {
        return INSTANCE;
    }

    public PhoneNumber newInstance()
    {
        return new PhoneNumber();
    }

    public Class typeClass()
    {
        return PhoneNumber.class;
    }

    public String messageName()
    {
        return PhoneNumber.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PhoneNumber.class.getName();
    }

    public boolean checkInitialized(PhoneNumber message)
    {
        return true;
    }

    public void mergeFields(Input input, PhoneNumber message)
        throws IOException
    {
        // The loop ends only when readFieldNumber returns 0 at the end of the message.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
            case 0: // '\0'
                return;

            case 1: // '\001'
                // If field 1 appears twice, the later value replaces the earlier one.
                message.phone = input.readString();
                break;

            default:
                // Any other field number is skipped, so extra fields do not stop the read.
                input.handleUnknownField(number, this);
                break;
            }
        }
    }

    public void writeFields(Output output, PhoneNumber message)
        throws IOException
    {
        // An unset phone writes no bytes at all, and reading that output back leaves phone null.
        if (message.phone != null)
        {
            output.writeString(1, message.phone, false);
        }
    }

    public String getFieldName(int number)
    {
        String s = null;
        switch (number)
        {
        case 1:
            s = "phone";
            break;
        }
        return s;
    }
    
    public int getFieldNumber(String name)
    {
        Integer number = (Integer)FIELD_NUMBERS.get(name);
        // Names other than "phone", and null, give 0.
        return number != null ? number.intValue() : 0;
    }

    private static final HashMap FIELD_NUMBERS = new HashMap();

    static 
    {
        FIELD_NUMBERS.put("phone", Integer.valueOf(1));
    }

}
