/*
 * Holds an integer position and a cards string and acts as its own protostuff schema, writing
 * position on field 2 and cards on field 3. This numbering differs from PositionedCard, which uses
 * 1 and 2, so data written by one is not read back field for field by the other. PositionedCard's
 * field 1, for example, would be skipped here as unknown. Java serialization reuses mergeFrom and
 * writeTo through GraphIOUtil.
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

public final class PositionedCards
    implements
        Message<PositionedCards>,
        Schema<PositionedCards>,
        Externalizable
{

    /**
     * Shared schema object returned by cachedSchema; the schema methods act on their message
     * argument.
     */
    static final PositionedCards instance = new PositionedCards();

    private static final HashMap fieldNumbers = new HashMap();

    private Integer position;
    private String cards;

    static
    {
        fieldNumbers.put("position", 2);
        fieldNumbers.put("cards", 3);
    }

    public Integer getPosition()
    {
        return position;
    }

    public String getCards()
    {
        return cards;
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

    public PositionedCards newMessage()
    {
        return new PositionedCards();
    }

    public Class typeClass()
    {
        return PositionedCards.class;
    }

    public String messageName()
    {
        return PositionedCards.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PositionedCards.class.getName();
    }

    public boolean isInitialized(PositionedCards message)
    {
        return true;
    }

    public void mergeFrom(Input input, PositionedCards message) throws IOException
    {
        // Loops until readFieldNumber returns 0, the end-of-message marker.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 2:
                    message.position = input.readInt32();
                    break;
                case 3:
                    message.cards = input.readString();
                    break;
                default:
                    // Numbers other than 2 and 3, including 1, go to handleUnknownField instead of
                    // ending the loop.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, PositionedCards message) throws IOException
    {
        // Null fields are omitted, so a message with neither value set encodes to no fields and
        // decodes with both getters returning null.
        if(message.position != null)
            output.writeInt32(2, message.position, false);

        if(message.cards != null)
            output.writeString(3, message.cards, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 2: return "position";
            case 3: return "cards";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)fieldNumbers.get(name);
        // Unknown names give 0, a number no field uses.
        return number == null ? 0 : number.intValue();
    }

}
