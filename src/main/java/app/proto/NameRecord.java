/*
 * Carries one optional string under tag 1, and the class is also its own protostuff schema. Its
 * wire layout matches NameMessage, so bytes written by one decode as the other. Decoding runs
 * mergeFrom → readFields, which returns when readFieldNumber gives 0. Encoding runs writeTo →
 * writeFields and skips a null name. Java serialization goes through GraphIOUtil with this object
 * as message and schema.
 */
package app.proto;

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

public final class NameRecord implements Message, Schema, Externalizable
{

    public boolean isInitialized(Object owner)
    {
        // Always true, since no field is required.
        return checkInitialized((NameRecord)owner);
    }

    public void mergeFrom(Input input, Object owner) throws IOException
    {
        readFields(input,(NameRecord)owner);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object owner) throws IOException
    {
        writeFields(output,(NameRecord)owner);
    }

    public NameRecord()
    {
    }

    public String getName()
    {
        return name;
    }

    // java serialization

    public void readExternal(ObjectInput objectinput) throws IOException
    {
        // Merges a length-delimited, graph-encoded message into this object, which also acts as
        // its schema.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public Schema cachedSchema()
    {
        return instance;
    }

    /**
     * Shared schema returned by cachedSchema; the static initializer creates it before
     * fieldNumbers is filled, which the empty constructor allows.
     */
    static final NameRecord instance = new NameRecord();

    private static final HashMap fieldNumbers = new HashMap();

    static
    {
        fieldNumbers.put("name", 1);
    }

    private String name;

    public NameRecord newInstance()
    {
        return new NameRecord();
    }

    public Class typeClass()
    {
        return NameRecord.class;
    }

    public String messageName()
    {
        return NameRecord.class.getSimpleName();
    }

    public String messageFullName()
    {
        return NameRecord.class.getName();
    }

    public boolean checkInitialized(NameRecord message)
    {
        return true;
    }

    public void readFields(Input input, NameRecord message) throws IOException
    {
        // The loop has no exit condition of its own; it ends only through the return when
        // readFieldNumber gives 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.name = input.readString();
                    break;
                default:
                    // Unknown tags are handed to the input and not kept; a second tag 1 replaces
                    // the earlier name.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, NameRecord message) throws IOException
    {
        // A null name writes no bytes at all, so an empty record encodes as an empty message.
        if(message.name != null)
            output.writeString(1, message.name, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "name";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        // Example: "name" yields 1, and anything unregistered yields 0.
        final Integer number = (Integer) fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }

}
