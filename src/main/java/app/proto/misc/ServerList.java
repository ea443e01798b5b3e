/*
 * Wraps a repeated list of ServerInfo messages under field 1 and acts as its own protostuff
 * Schema, with the same list handling as ConfigResponse's field 1. Reading appends one fresh
 * ServerInfo for each occurrence of field 1 until field number 0. Writing emits one field-1 entry
 * for each non-null element. Java serialization goes through GraphIOUtil into the same pair of
 * methods.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ServerList implements Message, Schema, Externalizable
{

    /**
     * Shared schema object; the schema methods read and write only their message argument.
     */
    static final ServerList INSTANCE = new ServerList();

    /**
     * Stays null until the first field 1 is read.
     */
    private List servers;

    public ServerList()
    {
    }

    public boolean isInitialized(Object messageObj)
    {
        return checkInitialized((ServerList)messageObj);
    }

    public void mergeFrom(Input input, Object messageObj) throws IOException
    {
        mergeFields(input, (ServerList)messageObj);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object messageObj) throws IOException
    {
        writeFields(output, (ServerList)messageObj);
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change what writeFields
     * later sends.
     */
    public List getServers()
    {
        return servers;
    }

    public void readExternal(ObjectInput objectinput)
        throws IOException
    {
        // Reading into an object that already has servers appends to its list instead of replacing
        // it.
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

    public ServerList newInstance()
    {
        return new ServerList();
    }

    public Class typeClass()
    {
        return ServerList.class;
    }

    public String messageName()
    {
        return ServerList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ServerList.class.getName();
    }

    public boolean checkInitialized(ServerList message)
    {
        return true;
    }

    public void mergeFields(Input input, ServerList message)
        throws IOException
    {
        // The loop ends when readFieldNumber returns 0 at the end of the message.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
            case 0: // '\0'
                return;

            case 1: // '\001'
                // The list is created on first use, so an input with no field 1 leaves servers
                // null.
                if (message.servers == null)
                {
                    message.servers = new ArrayList();
                }
                // A null starting value makes mergeObject create a new ServerInfo for each
                // element.
                message.servers.add(input.mergeObject(null, ServerInfo.getSchema()));
                break;

            default:
                // Other field numbers are skipped.
                input.handleUnknownField(number, this);
                break;
            }
        }
    }

    public void writeFields(Output output, ServerList message)
        throws IOException
    {
        // A null list and an empty list both write nothing, and both read back as null.
        if (message.servers != null)
        {
            for (Iterator i = message.servers.iterator(); i.hasNext();)
            {
                Object listItem = i.next();
                // Null elements are dropped, so the count read back can be smaller than the list
                // size.
                if (listItem != null)
                {
                    output.writeObject(1, listItem, ServerInfo.getSchema(), true);
                }
            }

        }
        
    }


    /**
     * Only 1 has a name; every other number gives null.
     */
    public String getFieldName(int number)
    {
        String s = null;
        switch (number)
        {
        case 1:
            s = "servers";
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

    private static final HashMap FIELD_NUMBERS = new HashMap();

    static 
    {
        FIELD_NUMBERS.put("servers", Integer.valueOf(1));
    }

}
