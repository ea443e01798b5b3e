/*
 * Carries one optional position as field 1 and a list of 32-bit values as field 2, and acts as its
 * own protostuff schema. writeTo writes the single value first, then one field-2 entry for each
 * non-null element of the list. mergeFrom reads fields until it gets 0, appending every field-2
 * value in the order it arrives. Java serialization goes through the same schema methods by way of
 * GraphIOUtil.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final
class PositionWithIds implements Message<PositionWithIds>, Schema<PositionWithIds>, Externalizable
{

    /**
     * Shared schema returned by cachedSchema. The schema methods touch only their message
     * argument.
     */
    static final PositionWithIds instance = new PositionWithIds();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();
    static
    {
        fieldNumbers.put("position", 1);
        fieldNumbers.put("positions", 2);
    }

    private Integer position;
    /**
     * Stays null until the first field-2 value is decoded.
     */
    private List<Integer> positions;

    public PositionWithIds(){}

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

    public Schema<PositionWithIds> cachedSchema()
    {
        return instance;
    }


    public PositionWithIds newInstance()
    {
        return new PositionWithIds();
    }

    public PositionWithIds newMessage()
    {
        return newInstance();
    }

    public Class<PositionWithIds> typeClass()
    {
        return PositionWithIds.class;
    }

    public String messageName()
    {
        return PositionWithIds.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PositionWithIds.class.getName();
    }

    public boolean isInitialized(PositionWithIds message)
    {
        return true;
    }

    public void mergeFrom(Input input, PositionWithIds message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.position = input.readInt32();
                    break;
                case 2:
                    // The list is created on first use, so a message without field-2 entries keeps
                    // positions null.
                    if(message.positions == null)
                        message.positions = new ArrayList<Integer>();
                    // Each field-2 entry is appended, so the values 4, 4 and 7 give the list [4,
                    // 4, 7], with duplicates kept in order.
                    message.positions.add(input.readInt32());
                    break;

                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PositionWithIds message) throws IOException
    {
        // Field 1 is written only when it is set.
        if(message.position != null)
            output.writeInt32(1, message.position, false);

        if(message.positions != null)
        {
            for(Integer positions : message.positions)
            {
                // Null elements are skipped: [1, null, 2] writes two entries and decodes back to
                // [1, 2]. The true flag marks field 2 as repeated.
                if(positions != null)
                    output.writeInt32(2, positions, true);
            }
        }

    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "position";
            case 2: return "positions";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Returns 0 for any name not in the table, and mergeFrom never reads 0 as a field.
        return number == null ? 0 : number.intValue();
    }

}
