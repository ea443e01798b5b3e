/*
 * Carries three optional strings numbered 1 to 3 and acts as its own protostuff Schema. Reading
 * through mergeFrom or readExternal ends in mergeFields, which assigns each known string as it
 * arrives and skips other numbers until field number 0. Writing through writeTo or writeExternal
 * ends in writeFields, which emits the set fields in number order. ConfigResponse reads and writes
 * its field 3 through the INSTANCE returned by getSchema.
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

public final class PromoBanner implements Message, Schema, Externalizable
{

    /**
     * Shared schema object; the schema methods keep no state in it and work only on the message
     * passed in.
     */
    static final PromoBanner INSTANCE = new PromoBanner();

    private String webUrl;
    private String iconUrl;
    private String eventName;

    public PromoBanner()
    {
    }

    /**
     * Always true, because checkInitialized has no required fields.
     */
    public boolean isInitialized(Object messageObj)
    {
        return checkInitialized((PromoBanner)messageObj);
    }

    public void mergeFrom(Input input, Object messageObj) throws IOException
    {
        mergeFields(input, (PromoBanner)messageObj);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object messageObj) throws IOException
    {
        writeFields(output, (PromoBanner)messageObj);
    }

    /**
     * The same INSTANCE is returned on every call, so nested use shares one schema.
     */
    public static Schema getSchema()
    {
        return INSTANCE;
    }

    public String getWebUrl()
    {
        return webUrl;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getEventName()
    {
        return eventName;
    }

    public void readExternal(ObjectInput objectinput)
        throws IOException
    {
        // Merges into this object, so any of the three strings missing from the stream keeps its
        // current value.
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

    public PromoBanner newInstance()
    {
        return new PromoBanner();
    }

    public Class typeClass()
    {
        return PromoBanner.class;
    }

    public String messageName()
    {
        return PromoBanner.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PromoBanner.class.getName();
    }

    public boolean checkInitialized(PromoBanner message)
    {
        return true;
    }

    public void mergeFields(Input input, PromoBanner message)
        throws IOException
    {
        // readFieldNumber returning 0 marks the end of the message and is the only exit.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
            case 0: // '\0'
                return;

            case 1: // '\001'
                // Repeated occurrences overwrite: with field 1 sent as "a" and then "b", webUrl
                // ends as "b".
                message.webUrl = input.readString();
                break;

            case 2: // '\002'
                message.iconUrl = input.readString();
                break;

            case 3: // '\003'
                message.eventName = input.readString();
                break;

            default:
                // Numbers other than 1 to 3 are skipped by the input.
                input.handleUnknownField(number, this);
                break;
            }
        }
    }

    public void writeFields(Output output, PromoBanner message)
        throws IOException
    {
        // Each string is written only when non-null, so a banner with just iconUrl set writes only
        // field 2.
        if (message.webUrl != null)
        {
            output.writeString(1, message.webUrl, false);
        }

        if (message.iconUrl != null)
        {
            output.writeString(2, message.iconUrl, false);
        }

        if (message.eventName != null)
        {
            output.writeString(3, message.eventName, false);
        }
    }


    /**
     * Numbers outside 1 to 3 give null.
     */
    public String getFieldName(int number)
    {
        String s = null;
        switch (number)
        {
        case 1:
            s = "webUrl";
            break;

        case 2:
            s = "iconUrl";
            break;

        case 3:
            s = "eventName";
            break;
        }
        return s;
    }
    
    public int getFieldNumber(String name)
    {
        Integer number = (Integer)FIELD_NUMBERS.get(name);
        // Unknown names, and null, map to 0.
        return number != null ? number.intValue() : 0;
    }

    /**
     * Keys must match getFieldName's strings so the two lookups invert each other.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();

    static 
    {
        FIELD_NUMBERS.put("webUrl", Integer.valueOf(1));
        FIELD_NUMBERS.put("iconUrl", Integer.valueOf(2));
        FIELD_NUMBERS.put("eventName", Integer.valueOf(3));
    }

}
