/*
 * Holds one optional 32-bit position and acts as its own protostuff schema, encoding it under
 * field number 2. mergeFrom loops over field numbers until it reads 0 and keeps the last field-2
 * value it sees. writeTo writes that value only when it is set. Java serialization reuses these
 * schema methods through GraphIOUtil.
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
class PositionValue implements Message<PositionValue>, Schema<PositionValue>, Externalizable
{

    /**
     * Shared schema instance, holding no message data of its own.
     */
    static final PositionValue instance = new PositionValue();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();
    static
    {
        fieldNumbers.put("position", 2);
    }

    /**
     * Stays null when field 2 never appears in the decoded input.
     */
    private Integer position;

    public PositionValue(){}



    // getters

    public Integer getPosition(){
        return position;
    }


    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<PositionValue> cachedSchema()
    {
        return instance;
    }


    public PositionValue newInstance()
    {
        return new PositionValue();
    }

    public PositionValue newMessage()
    {
        return newInstance();
    }

    public Class<PositionValue> typeClass()
    {
        return PositionValue.class;
    }

    public String messageName()
    {
        return PositionValue.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PositionValue.class.getName();
    }

    public boolean isInitialized(PositionValue message)
    {
        return true;
    }

    public void mergeFrom(Input input, PositionValue message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 2:
                    // When field 2 repeats, the last value wins. For example, 4 followed by 9
                    // leaves position 9.
                    message.position = input.readInt32();
                    break;
                default:
                    // Any other number goes to the input to handle, so it does not stop the loop.
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PositionValue message) throws IOException
    {
        // Skipped when null. The false flag writes it as a single, non-repeated field.
        if(message.position != null)
            output.writeInt32(2, message.position, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 2: return "position";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Unknown names map to 0, which mergeFrom reads as end of message.
        return number == null ? 0 : number.intValue();
    }

}
