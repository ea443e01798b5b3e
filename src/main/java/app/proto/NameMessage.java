/*
 * Holds one optional string under tag 1, and the class is also its own protostuff schema. Reading
 * runs mergeFrom → readFields until the input reports tag 0. Writing runs writeTo → writeFields
 * and leaves out the tag when the name is null. Java serialization goes through GraphIOUtil in
 * delimited form, and the static instance and name-to-tag map answer schema lookups.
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

public final class NameMessage implements Message, Schema, Externalizable
{
    static final NameMessage instance = new NameMessage();
    private static final HashMap fieldNumbers = new HashMap();
    /**
     * Null means unset; within this class only readFields assigns it.
     */
    private String name;

    public boolean isInitialized(Object owner)
    {
        // Always true, because the single field is optional.
        return checkInitialized((NameMessage)owner);
    }

    public void mergeFrom(Input input, Object owner)
        throws IOException
    {
        readFields(input, (NameMessage)owner);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object owner)
        throws IOException
    {
        writeFields(output, (NameMessage)owner);
    }

    public NameMessage()
    {
    }

    public String getName()
    {
        return name;
    }

    public void readExternal(ObjectInput objectinput)
        throws IOException
    {
        // Merges a length-delimited, graph-encoded message into this object, which also acts as
        // its schema.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput)
        throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public Schema cachedSchema()
    {
        return instance;
    }

    public NameMessage newInstance()
    {
        return new NameMessage();
    }

    public Class typeClass()
    {
        return app.proto.NameMessage.class;
    }

    public String messageName()
    {
        return app.proto.NameMessage.class.getSimpleName();
    }

    public String messageFullName()
    {
        return app.proto.NameMessage.class.getName();
    }

    public boolean checkInitialized(NameMessage message)
    {
        return true;
    }

    public void readFields(Input input, NameMessage message)
        throws IOException
    {
        int number = 0;
        for(boolean eof = false; !eof;)
        {
            // Tag 0 sets eof and ends the loop; a repeated tag 1 overwrites the earlier name.
            number = input.readFieldNumber(this);
            switch(number)
            {
            default:
                // Any tag other than 1 goes to the input's unknown-field handling and is not
                // stored.
                input.handleUnknownField(number, this);
                break;

            case 0:
                eof = true;
                break;

            case 1:
                message.name = input.readString();
                break;
            }
        }

    }

    public void writeFields(Output output, NameMessage message)
        throws IOException
    {
        // Nothing is written for a null name; false marks a single, non-repeated value.
        if(message.name != null)
            output.writeString(1, message.name, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
        case 1:
            return "name";
        }
        return null;
    }

    public int getFieldNumber(String name)
    {
        // Example: "name" yields 1, and any other name yields 0.
        java.lang.Integer number = (java.lang.Integer)fieldNumbers.get(name);
        return number != null ? number.intValue() : 0;
    }

    static 
    {
        fieldNumbers.put("name", Integer.valueOf(1));
    }
}
