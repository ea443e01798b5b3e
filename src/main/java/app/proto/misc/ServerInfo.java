/*
 * Describes one server entry with two optional integers and two optional strings, and acts as its
 * own protostuff Schema. mergeFields reads numbered fields until 0 and boxes the int32 values into
 * Integer, so an absent field stays null. writeFields writes each non-null field and unboxes the
 * integers. ConfigResponse and ServerList use the INSTANCE from getSchema for every element of
 * their repeated field 1, creating a new ServerInfo per element.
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

public final class ServerInfo implements Message, Schema, Externalizable
{

    /**
     * Shared schema; the schema methods touch only the message argument.
     */
    static final ServerInfo INSTANCE = new ServerInfo();

    /**
     * Boxed so that null can mean not received; a received 0 becomes Integer 0, which is different
     * from null.
     */
    private Integer id;
    private String name;
    private String ip;
    private Integer port;

    public ServerInfo()
    {
    }

    /**
     * Always true, since checkInitialized enforces nothing.
     */
    public boolean isInitialized(Object messageObj)
    {
        return checkInitialized((ServerInfo)messageObj);
    }

    public void mergeFrom(Input input, Object messageObj) throws IOException
    {
        mergeFields(input, (ServerInfo)messageObj);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object messageObj) throws IOException
    {
        writeFields(output, (ServerInfo)messageObj);
    }

    public static Schema getSchema()
    {
        return INSTANCE;
    }

    public Integer getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getIp()
    {
        return ip;
    }

    public Integer getPort()
    {
        return port;
    }

    public void readExternal(ObjectInput objectinput)
        throws IOException
    {
        // Merges into this object; fields missing from the stream keep their values.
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

    public ServerInfo newInstance()
    {
        return new ServerInfo();
    }

    public Class typeClass()
    {
        return ServerInfo.class;
    }

    public String messageName()
    {
        return ServerInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ServerInfo.class.getName();
    }

    public boolean checkInitialized(ServerInfo message)
    {
        return true;
    }

    public void mergeFields(Input input, ServerInfo message)
        throws IOException
    {
        // The loop exits only when readFieldNumber returns 0.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
            case 0: // '\0'
                return;

            case 1: // '\001'
                // Any value present on the wire, even 0, makes id non-null.
                message.id = Integer.valueOf(input.readInt32());
                break;

            case 2: // '\002'
                message.name = input.readString();
                break;

            case 3: // '\003'
                message.ip = input.readString();
                break;

            case 4: // '\004'
                // port is read as a signed 32-bit value with no range check, so any int, including
                // a negative one, is stored as sent.
                message.port = Integer.valueOf(input.readInt32());
                break;

            default:
                // Numbers other than 1 to 4 are skipped.
                input.handleUnknownField(number, this);
                break;
            }
        }
    }

    public void writeFields(Output output, ServerInfo message)
        throws IOException
    {
        // The null check must come before intValue(), which would throw on an unset field.
        if (message.id != null)
        {
            output.writeInt32(1, message.id.intValue(), false);
        }

        if (message.name != null)
        {
            output.writeString(2, message.name, false);
        }

        if (message.ip != null)
        {
            output.writeString(3, message.ip, false);
        }

        if (message.port != null)
        {
            output.writeInt32(4, message.port.intValue(), false);
        }
    }


    /**
     * Numbers outside 1 to 4 give null.
     */
    public String getFieldName(int number)
    {
        String s = null;
        switch (number)
        {
        case 1:
            s = "id";
            break;

        case 2:
            s = "name";
            break;

        case 3:
            s = "ip";
            break;

        case 4:
            s = "port";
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
     * Keys must match the strings in getFieldName.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();

    static 
    {
        FIELD_NUMBERS.put("id", Integer.valueOf(1));
        FIELD_NUMBERS.put("name", Integer.valueOf(2));
        FIELD_NUMBERS.put("ip", Integer.valueOf(3));
        FIELD_NUMBERS.put("port", Integer.valueOf(4));
    }

}
