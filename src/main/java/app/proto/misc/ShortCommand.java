/*
 * Carries two optional strings in fields 1 and 2 and acts as its own protostuff Schema.
 * mergeFields stores each known field as it arrives and skips the rest until field number 0, and
 * writeFields writes only the fields that are set. ConfigResponse reads and writes its field 6
 * through the INSTANCE returned by getSchema, and Java serialization reaches the same methods
 * through GraphIOUtil.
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

public final class ShortCommand implements Message, Schema, Externalizable
{

    /**
     * Shared schema object; the schema methods act only on the message passed in.
     */
    static final ShortCommand INSTANCE = new ShortCommand();

    private String shortCode;
    private String command;

    public ShortCommand()
    {
    }

    /**
     * Always true, because checkInitialized requires no fields.
     */
    public boolean isInitialized(Object messageObj)
    {
        return checkInitialized((ShortCommand)messageObj);
    }

    public void mergeFrom(Input input, Object messageObj) throws IOException
    {
        mergeFields(input, (ShortCommand)messageObj);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object messageObj) throws IOException
    {
        writeFields(output, (ShortCommand)messageObj);
    }

    public static Schema getSchema()
    {
        return INSTANCE;
    }

    public String getShortCode()
    {
        return shortCode;
    }

    public String getCommand()
    {
        return command;
    }

    public void readExternal(ObjectInput objectinput)
        throws IOException
    {
        // Merges into this object; a stream without field 2 leaves command as it was.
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

    public ShortCommand newInstance()
    {
        return new ShortCommand();
    }

    public Class typeClass()
    {
        return ShortCommand.class;
    }

    public String messageName()
    {
        return ShortCommand.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ShortCommand.class.getName();
    }

    public boolean checkInitialized(ShortCommand message)
    {
        return true;
    }

    public void mergeFields(Input input, ShortCommand message)
        throws IOException
    {
        // readFieldNumber returns 0 at the end of the message, which is the only exit.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
            case 0: // '\0'
                return;

            case 1: // '\001'
                // A later occurrence of field 1 replaces the earlier value.
                message.shortCode = input.readString();
                break;

            case 2: // '\002'
                message.command = input.readString();
                break;

            default:
                // Numbers other than 1 and 2 are skipped.
                input.handleUnknownField(number, this);
                break;
            }
        }
    }

    public void writeFields(Output output, ShortCommand message)
        throws IOException
    {
        // An unset field writes nothing, so a message with only command set writes just field 2.
        if (message.shortCode != null)
        {
            output.writeString(1, message.shortCode, false);
        }

        if (message.command != null)
        {
            output.writeString(2, message.command, false);
        }
        
    }


    /**
     * Returns the strings used as keys in FIELD_NUMBERS, not the Java field names;
     * getFieldNumber("shortCode") returns 0 while getFieldNumber("shorcode") returns 1.
     */
    public String getFieldName(int number)
    {
        String s = null;
        switch (number)
        {
        case 1:
            s = "shorcode";
            break;

        case 2:
            s = "command";
            break;
        }
        return s;
    }
    
    public int getFieldNumber(String name)
    {
        Integer number = (Integer)FIELD_NUMBERS.get(name);
        // Unknown names, and null, give 0.
        return number != null ? number.intValue() : 0;
    }

    /**
     * Keys must match getFieldName's strings exactly for the two lookups to invert each other.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();

    static 
    {
        FIELD_NUMBERS.put("shorcode", Integer.valueOf(1));
        FIELD_NUMBERS.put("command", Integer.valueOf(2));
    }

}
