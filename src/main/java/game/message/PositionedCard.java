/*
 * Pairs an integer position with a card string and serves as its own protostuff schema, with
 * position on field 1 and card on field 2. getSchema exposes the shared instance so that
 * DealtHands can encode and decode each of its entries with it. readExternal and writeExternal
 * reuse mergeFrom and writeTo through GraphIOUtil.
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
import java.util.HashMap;

public final class PositionedCard
    implements
        Message<PositionedCard>,
        Schema<PositionedCard>,
        Externalizable
{

    /**
     * Single shared schema object; getSchema and cachedSchema both return it.
     */
    static final PositionedCard instance = new PositionedCard();

    private static final HashMap fieldNumbers = new HashMap();

    private Integer position;
    private String card;

    static
    {
        fieldNumbers.put("position", 1);
        fieldNumbers.put("card", 2);
    }

    public static Schema getSchema()
    {
        return instance;
    }

    public Integer getPosition()
    {
        return position;
    }

    public String getCard()
    {
        return card;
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

    public PositionedCard newMessage()
    {
        return new PositionedCard();
    }

    public Class typeClass()
    {
        return PositionedCard.class;
    }

    public String messageName()
    {
        return PositionedCard.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PositionedCard.class.getName();
    }

    public boolean isInitialized(PositionedCard message)
    {
        return true;
    }

    public void mergeFrom(Input input, PositionedCard message) throws IOException
    {
        // Reads field numbers until readFieldNumber yields 0, which marks the end of this
        // message's data.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A repeated field 1 or 2 overwrites the earlier value, so the last one read
                    // wins.
                    message.position = input.readInt32();
                    break;
                case 2:
                    message.card = input.readString();
                    break;
                default:
                    // Any other number, such as 3, is handed to handleUnknownField and the loop
                    // continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, PositionedCard message) throws IOException
    {
        // Only null fields are left out; a position of 0 is still written because the check is on
        // the reference, not the value.
        if(message.position != null)
            output.writeInt32(1, message.position, false);

        if(message.card != null)
            output.writeString(2, message.card, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "position";
            case 2: return "card";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)fieldNumbers.get(name);
        // Returns 0 for names other than position and card.
        return number == null ? 0 : number.intValue();
    }

}
