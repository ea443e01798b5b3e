/*
 * Carries a card-sending step as a protostuff message that is its own schema: a nested PlayerList,
 * two integer positions and a repeated list of CardTransfer records. mergeFrom decodes each
 * field-3 entry with CardTransfer's schema into a new CardTransfer and appends it. writeTo emits
 * every non-null element as its own field-3 entry. Java serialization reuses this encoding through
 * GraphIOUtil.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SendCardsMessage implements Externalizable, Message, Schema
{

    public SendCardsMessage()
    {

    }

    // non-transient

    private PlayerList finish;
    private Integer sendPosition;
    /**
     * Raw list whose elements writeTo casts to CardTransfer. It stays null until the first field-3
     * entry is decoded, and getSendCards returns this list itself.
     */
    private List sendCards;
    private Integer pickPosition;

    // getters

    public PlayerList getFinish()
    {
        return finish;
    }

    public Integer getSendPosition()
    {
        return sendPosition;
    }

    public List getSendCards()
    {
        return sendCards;
    }

    public Integer getPickPosition()
    {
        return pickPosition;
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

    public SendCardsMessage createMessage()
    {
        return new SendCardsMessage();
    }

    public Class typeClass()
    {
        return SendCardsMessage.class;
    }

    public String messageName()
    {
        return SendCardsMessage.class.getSimpleName();
    }

    public String messageFullName()
    {
        return SendCardsMessage.class.getName();
    }

    public boolean isInitialized(Object message)
    {
        return isInitialized((SendCardsMessage) message);
    }

    public boolean isInitialized(SendCardsMessage message)
    {
        // No field is required, so any instance passes.
        return true;
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (SendCardsMessage) message);
    }

    public void mergeFrom(Input input, SendCardsMessage message) throws IOException
    {
        // The loop ends when readFieldNumber returns 0 at the end of the message.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 1:
                    // Merges into an existing finish object instead of replacing it; integer
                    // fields 2 and 4 are overwritten, so the last value read wins.
                    message.finish = input.mergeObject(message.finish, PlayerList.getSchema());
                    break;

                case 2:
                    message.sendPosition = input.readInt32();
                    break;
                case 3:
                    // The list is created on the first entry and appended to afterwards, so
                    // merging twice into one instance accumulates cards.
                    if (message.sendCards == null)
                        message.sendCards = new ArrayList();

                    // Passing null as the existing object means each entry becomes a new
                    // CardTransfer; two entries give a two-element list.
                    message.sendCards.add(input.mergeObject(null, CardTransfer.getSchema()));
                    break;
                case 4:
                    message.pickPosition = input.readInt32();
                    break;
                default:
                    // Unknown numbers are skipped, so data with extra fields still decodes.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (SendCardsMessage) message);
    }

    public void writeTo(Output output, SendCardsMessage message) throws IOException
    {
        if (message.finish != null)
            output.writeObject(1, message.finish, PlayerList.getSchema(), false);


        if (message.sendPosition != null)
            output.writeInt32(2, message.sendPosition, false);


        // Null elements are skipped and an empty list writes nothing. So [A, null, B] is sent as
        // two entries and decodes as [A, B], and an empty list decodes back to null.
        if (message.sendCards != null)
        {
            for (Iterator iterator = message.sendCards.iterator(); iterator.hasNext();)
            {
                // An element of another type fails this cast with ClassCastException.
                CardTransfer cardTransfer = (CardTransfer) iterator.next();
                if (cardTransfer != null)
                    output.writeObject(3, cardTransfer, CardTransfer.getSchema(), true);
            }
        }

        if (message.pickPosition != null)
            output.writeInt32(4, message.pickPosition, false);

    }

    public String getFieldName(int number)
    {
        String s;
        switch (number)
        {
            case 1:
                s = "finish";
                break;
            case 2:
                s = "sendPosition";
                // Returning directly gives the same result as the break in the other cases.
                return s;
            case 3:
                s = "sendCards";
                break;
            case 4:
                s = "pickPosition";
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
     * Here the map is declared before the schema instance. The constructor uses neither, and the
     * static block runs after both initializers, so the order has no effect.
     */
    private static final HashMap fieldNumbers = new HashMap();
    static final SendCardsMessage schema = new SendCardsMessage();

    static
    {
        fieldNumbers.put("finish", Integer.valueOf(1));
        fieldNumbers.put("sendPosition", Integer.valueOf(2));
        fieldNumbers.put("sendCards", Integer.valueOf(3));
        fieldNumbers.put("pickPosition", Integer.valueOf(4));
    }

}
