/*
 * Holds one card-transfer record of three optional fields, a cards string and two integers, and
 * doubles as its own protostuff schema, so one static instance both describes the wire format and
 * creates new messages. mergeFrom reads tagged fields until the end marker, and writeTo emits only
 * the non-null ones. Java serialization routes both through GraphIOUtil, with this object as
 * message and schema. SendCardsMessage encodes and decodes its repeated field 3 through getSchema.
 */
package app.game.action;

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

public final class CardTransfer implements Externalizable, Message, Schema
{

    public static Schema getSchema()
    {
        // Other schemas reach this shared instance here, such as SendCardsMessage for its field 3.
        return schema;
    }

    public CardTransfer()
    {

    }

    // non-transient

    private String cards;
    /**
     * The fields are boxed so null can mean absent; within this class only mergeFrom assigns them.
     */
    private Integer toPlayer;
    private Integer toPhom;

    // getters

    public String getCards()
    {
        return cards;
    }

    public Integer getToPlayer()
    {
        return toPlayer;
    }

    public Integer getToPhom()
    {
        return toPhom;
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
        return schema;
    }

    // schema methods

    public Object newMessage()
    {
        return createMessage();
    }

    public CardTransfer createMessage()
    {
        return new CardTransfer();
    }

    public Class typeClass()
    {
        return CardTransfer.class;
    }

    public String messageName()
    {
        return CardTransfer.class.getSimpleName();
    }

    public String messageFullName()
    {
        return CardTransfer.class.getName();
    }

    public boolean isInitialized(Object message)
    {
        return isInitialized((CardTransfer) message);
    }

    public boolean isInitialized(CardTransfer message)
    {
        // No field is required, so an instance with every field null still passes.
        return true;
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (CardTransfer) message);
    }

    public void mergeFrom(Input input, CardTransfer message) throws IOException
    {
        // readFieldNumber returns 0 at the end of the message, which ends the loop. A field seen
        // twice overwrites the earlier value, so field 2 read as 1 then 4 leaves toPlayer at 4.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 1:
                    message.cards = input.readString();
                    break;

                case 2:
                    message.toPlayer = input.readInt32();
                    break;
                case 3:
                    message.toPhom = input.readInt32();
                    break;
                default:
                    // Unknown numbers go to the input to skip, so data carrying extra fields still
                    // decodes.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (CardTransfer) message);
    }

    public void writeTo(Output output, CardTransfer message) throws IOException
    {
        // The false flag marks each field as singular; a null field is left out, so decoding the
        // bytes leaves it null.
        if (message.cards != null)
            output.writeString(1, message.cards, false);

        if (message.toPlayer != null)
            output.writeInt32(2, message.toPlayer, false);

        if (message.toPhom != null)
            output.writeInt32(3, message.toPhom, false);

    }

    public String getFieldName(int number)
    {
        String s;
        switch (number)
        {
            case 1:
                s = "cards";
                break;
            case 2:
                s = "toPlayer";
                break;
            case 3:
                s = "toPhom";
                break;
            default:
                return null;
        }
        return s;
    }

    public int getFieldNumber(String name)
    {
        Integer integer = (Integer) fieldNumbers.get(name);
        return integer != null ? integer.intValue() : 0;
    }

    /**
     * The static block runs after both initializers, so the name map is full once the class is
     * initialized. Numbers 1 to 3 must agree with mergeFrom, writeTo and getFieldName, or stored
     * data decodes into the wrong field.
     */
    static final CardTransfer schema = new CardTransfer();
    private static final HashMap fieldNumbers = new HashMap();

    static
    {
        fieldNumbers.put("cards", Integer.valueOf(1));
        fieldNumbers.put("toPlayer", Integer.valueOf(2));
        fieldNumbers.put("toPhom", Integer.valueOf(3));
    }
}
