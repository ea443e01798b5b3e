/*
 * Holds an optional 32-bit position under field 1 and a repeated list of 32-bit values under field
 * 2, and is its own protostuff schema. Decoding runs mergeFrom until readFieldNumber returns 0:
 * field 1 replaces the single value, and each field-2 value is appended to the list. Encoding
 * writes field 1 if set, then every non-null list element as a separate field-2 entry. Java
 * serialization uses these same methods through GraphIOUtil.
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
class PositionWithIdsAlt implements Message<PositionWithIdsAlt>, Schema<PositionWithIdsAlt>, Externalizable
{

    /**
     * Shared schema instance. Schema methods read and write their message argument, so this object
     * holds no data.
     */
    static final PositionWithIdsAlt instance = new PositionWithIdsAlt();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();
    static
    {
        fieldNumbers.put("position", 1);
        fieldNumbers.put("positions", 2);
    }

    private Integer position;
    /**
     * Null until a field-2 value is read, and never emptied by decoding.
     */
    private List<Integer> positions;

    public PositionWithIdsAlt(){}

    // getters

    public Integer getPosition(){
        return position;
    }


    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Uses this as both message and schema, so decoded values merge into this object.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<PositionWithIdsAlt> cachedSchema()
    {
        return instance;
    }


    public PositionWithIdsAlt newInstance()
    {
        return new PositionWithIdsAlt();
    }

    public PositionWithIdsAlt newMessage()
    {
        return newInstance();
    }

    public Class<PositionWithIdsAlt> typeClass()
    {
        return PositionWithIdsAlt.class;
    }

    public String messageName()
    {
        return PositionWithIdsAlt.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PositionWithIdsAlt.class.getName();
    }

    public boolean isInitialized(PositionWithIdsAlt message)
    {
        return true;
    }

    public void mergeFrom(Input input, PositionWithIdsAlt message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A repeated field 1 keeps only the last value read.
                    message.position = input.readInt32();
                    break;
                case 2:
                    // The list is built on the first field-2 value, so no field-2 input leaves
                    // positions null.
                    if(message.positions == null)
                        message.positions = new ArrayList<Integer>();
                    // Values are appended in arrival order, so field-2 entries of 8 and 3 produce
                    // [8, 3].
                    message.positions.add(input.readInt32());
                    break;

                default:
                    // Unknown numbers are handed to the input, and reading continues.
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PositionWithIdsAlt message) throws IOException
    {
        if(message.position != null)
            output.writeInt32(1, message.position, false);

        if(message.positions != null)
        {
            for(Integer positions : message.positions)
            {
                // Null elements produce no output: [5, null] writes one entry and decodes back to
                // [5]. The true flag marks field 2 as repeated.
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
        // Unknown names yield 0, the same value that ends decoding in mergeFrom.
        return number == null ? 0 : number.intValue();
    }

}
