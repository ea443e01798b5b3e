/*
 * Pairs a position with a count of seconds as two optional 32-bit values numbered 1 and 2, and
 * serves as its own protostuff schema. writeTo emits only the values that are set. mergeFrom reads
 * fields until readFieldNumber returns 0 and overwrites each value it meets. A static getSchema
 * exposes the shared instance for use by other schemas, and Java serialization goes through the
 * same methods by way of GraphIOUtil.
 */
package app.position.model;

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

public final
class PositionTime implements Message<PositionTime>, Schema<PositionTime>, Externalizable
{

    /**
     * Shared schema instance. The schema methods work on their message argument, not on this.
     */
    static final PositionTime instance = new PositionTime();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();
    static
    {
        fieldNumbers.put("position", 1);
        fieldNumbers.put("seconds", 2);
    }

    /**
     * Both values stay null until decoded or set, and null marks them as absent when writing.
     */
    private Integer position;
    private Integer seconds;

    public PositionTime(){}



    // getters

    public Integer getPosition(){
        return position;
    }


    public Integer getSeconds(){
        return seconds;
    }


    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Decodes into this object, with this also acting as the schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<PositionTime> cachedSchema()
    {
        return instance;
    }


    public PositionTime newInstance()
    {
        return new PositionTime();
    }

    public PositionTime newMessage()
    {
        return newInstance();
    }

    public Class<PositionTime> typeClass()
    {
        return PositionTime.class;
    }

    public String messageName()
    {
        return PositionTime.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PositionTime.class.getName();
    }

    public boolean isInitialized(PositionTime message)
    {
        return true;
    }

    public void mergeFrom(Input input, PositionTime message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A later occurrence of the same field number replaces the earlier value. For
                    // example, field 1 read as 2 and then as 5 leaves position 5.
                    message.position = input.readInt32();
                    break;
                case 2:
                    message.seconds = input.readInt32();
                    break;
                default:
                    // Unknown numbers go to the input to handle, and reading continues with the
                    // next field.
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PositionTime message) throws IOException
    {
        // A null value is omitted from the output rather than being written as zero.
        if(message.position != null)
            output.writeInt32(1, message.position, false);

        if(message.seconds != null)
            output.writeInt32(2, message.seconds, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "position";
            case 2: return "seconds";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Returns 0 for unknown names, a number mergeFrom never assigns to a field.
        return number == null ? 0 : number.intValue();
    }

    /**
     * Static access to the shared schema for code that encodes a PositionTime from elsewhere.
     */
    public static Schema<PositionTime> getSchema()
    {
        return instance;
    }

}
