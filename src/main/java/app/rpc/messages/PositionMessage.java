/*
 * Holds a position number and a text message and serves as its own protostuff schema, mapping
 * position to tag 1 and message to tag 2. Encoding and decoding run through writeFields and
 * readFields, reached from the Schema methods, from the static instance returned by cachedSchema,
 * or from Java serialization via readExternal and writeExternal with GraphIOUtil.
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

public final class PositionMessage implements Message, Schema, Externalizable
{

    public boolean isInitialized(Object message)
    {
        return checkInitialized((PositionMessage)message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        readFields(input, (PositionMessage)message);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeFields(output, (PositionMessage)message);
    }

    public PositionMessage()
    {
    }

    public Integer getPosition()
    {
        return position;
    }

    public String getMessage()
    {
        return message;
    }

    public void readExternal(ObjectInput in)
        throws IOException
    {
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

    public PositionMessage newInstance()
    {
        return new PositionMessage();
    }

    public Class typeClass()
    {
        return PositionMessage.class;
    }

    public String messageName()
    {
        return PositionMessage.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PositionMessage.class.getName();
    }

    public boolean checkInitialized(PositionMessage message)
    {
        // Always true, since neither field is required.
        return true;
    }

    public void readFields(Input input, PositionMessage message)
        throws IOException
    {
        int number;
label0:
        do
        {
            number = input.readFieldNumber(this);
            switch(number)
            {
            // field number 0 marks the end of the message
            case 0:
                break label0;

            case 1:
                // Stored as int32, so a negative position such as -1 takes ten bytes on the wire
                // while 0 to 127 take one.
                message.position = Integer.valueOf(input.readInt32());
                break;

            case 2:
                // message.message is the String field of the target object, not the object itself.
                message.message = input.readString();
                break;

            default:
                input.handleUnknownField(number, this);
                break;
            }
        } while(true);
    }

    public void writeFields(Output output, PositionMessage message)
        throws IOException
    {
        // A null field writes no tag; with both null the body is empty and reads back with both
        // fields null.
        if(message.position != null)
            output.writeInt32(1, message.position.intValue(), false);
        if(message.message != null)
            output.writeString(2, message.message, false);
    }

    public String getFieldName(int number)
    {
        String name;
        switch(number)
        {
        case 1:
            name = "position";
            break;

        case 2:
            name = "message";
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
        // Names other than "position" and "message" yield 0, which no field uses.
        return number != null ? number.intValue() : 0;
    }

    /**
     * Shared schema object; the schema methods use only their message argument, so this instance's
     * own fields stay null.
     */
    static final PositionMessage instance = new PositionMessage();
    private Integer position;
    private String message;
    private static final HashMap __fieldMap;

    static 
    {
        __fieldMap = new HashMap();
        __fieldMap.put("position", Integer.valueOf(1));
        __fieldMap.put("message", Integer.valueOf(2));
    }
}
