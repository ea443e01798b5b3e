/*
 * Holds a list of PositionedCard entries plus one integer position, and acts as its own protostuff
 * schema. writeTo emits each non-null card as a repeated field 2 and the position as field 3.
 * mergeFrom loops over incoming field numbers until it reads 0. Java serialization is routed
 * through the same pair via GraphIOUtil, so both paths share one wire format.
 */
package game.message;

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

public final class DealtHands
    implements
        Message<DealtHands>,
        Schema<DealtHands>,
        Externalizable
{

    /**
     * Shared schema object handed out by cachedSchema; the schema methods read and write their
     * message argument rather than this, so one instance serves every DealtHands.
     */
    static final DealtHands instance = new DealtHands();

    /**
     * Name-to-number lookup for getFieldNumber; its entries must stay in step with getFieldName
     * and with the case labels in mergeFrom and writeTo.
     */
    private static final HashMap fieldNumbers = new HashMap();

    private List hands;
    private Integer chuongPosition;

    static
    {
        fieldNumbers.put("hands", 2);
        fieldNumbers.put("chuongPosition", 3);
    }

    public List getHands()
    {
        return hands;
    }

    public Integer getChuongPosition()
    {
        return chuongPosition;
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

    public Schema cachedSchema()
    {
        return instance;
    }

    // schema methods

    public DealtHands newMessage()
    {
        return new DealtHands();
    }

    public Class typeClass()
    {
        return DealtHands.class;
    }

    public String messageName()
    {
        return DealtHands.class.getSimpleName();
    }

    public String messageFullName()
    {
        return DealtHands.class.getName();
    }

    public boolean isInitialized(DealtHands message)
    {
        return true;
    }

    public void mergeFrom(Input input, DealtHands message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 2:
                    // The list is created lazily, so a message with no field 2 keeps hands null;
                    // merging twice into one object appends to the list rather than replacing it.
                    if(message.hands == null)
                        message.hands = new ArrayList();
                    message.hands.add(input.mergeObject(null, PositionedCard.getSchema()));
                    break;

                case 3:
                    message.chuongPosition = input.readInt32();
                    break;
                default:
                    // Field numbers other than 0, 2 and 3 are passed to handleUnknownField and do
                    // not stop the loop.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, DealtHands message) throws IOException
    {
        if(message.hands != null)
        {
            // Null elements are skipped, so a list of three with one null writes two entries and
            // reads back with size two; an empty list writes nothing and reads back as null.
            for(PositionedCard hands : (List<PositionedCard>) message.hands)
            {
                if(hands != null)
                    output.writeObject(2, hands, PositionedCard.getSchema(), true);
            }
        }


        if(message.chuongPosition != null)
            output.writeInt32(3, message.chuongPosition, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 2: return "hands";
            case 3: return "chuongPosition";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)fieldNumbers.get(name);
        // Unknown names map to 0, the same number mergeFrom treats as the end of a message.
        return number == null ? 0 : number.intValue();
    }

}
