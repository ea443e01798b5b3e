/*
 * Carries a turn event as a protostuff message that is its own schema: a nested PlayerList, two
 * integer positions, a repeated list of PhomCards2 entries, a Boolean and a cards string. Unlike
 * SendCardsMessage, sendCards here is one string field, not a list of CardTransfer records.
 * mergeFrom appends each field-3 entry as a new PhomCards2 and merges field 1 into any existing
 * PlayerList. writeTo emits only non-null values, and Java serialization reuses this encoding
 * through GraphIOUtil.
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

public final class TurnEvent implements Externalizable, Message, Schema
{

    public TurnEvent()
    {

    }

    // non-transient

    private PlayerList finish;
    private Integer revealPosition;
    /**
     * phoms stays null until a field-3 entry is decoded. getPhoms returns this list itself, so
     * changes made through it reach the next writeTo.
     */
    private List phoms;
    /**
     * Boxed, so the flag has three states: null is left out of the output, while false is written
     * just like true.
     */
    private Boolean sendCardTurn;
    private String sendCards;
    private Integer pickPosition;

    // getters

    public PlayerList getFinish()
    {
        return finish;
    }

    public Integer getRevealPosition()
    {
        return revealPosition;
    }

    public List getPhoms()
    {
        return phoms;
    }

    public Boolean getSendCardTurn()
    {
        return sendCardTurn;
    }

    public String getSendCards()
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

    public TurnEvent createMessage()
    {
        return new TurnEvent();
    }

    public Class typeClass()
    {
        return TurnEvent.class;
    }

    public String messageName()
    {
        return TurnEvent.class.getSimpleName();
    }

    public String messageFullName()
    {
        return TurnEvent.class.getName();
    }

    public boolean isInitialized(Object message)
    {
        return isInitialized((TurnEvent) message);
    }

    public boolean isInitialized(TurnEvent message)
    {
        // No field is required, so every instance passes.
        return true;
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (TurnEvent) message);
    }

    public void mergeFrom(Input input, TurnEvent message) throws IOException
    {
        // readFieldNumber yields 0 at the end of the message, which ends the loop.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 1:
                    // Merges into an existing finish object. Scalar fields are overwritten instead
                    // and the last value wins, so field 6 read as 0 then 3 leaves pickPosition at
                    // 3.
                    message.finish = input.mergeObject(message.finish, PlayerList.getSchema());
                    break;

                case 2:
                    message.revealPosition = input.readInt32();
                    break;
                case 3:
                    // Created on the first entry and appended to afterwards, so merging into an
                    // instance that already has phoms adds to its entries.
                    if (message.phoms == null)
                        message.phoms = new ArrayList();

                    // Passing null as the existing object decodes each entry into a new PhomCards2
                    // rather than merging entries together.
                    message.phoms.add(input.mergeObject(null, PhomCards2.getSchema()));
                    break;
                case 4:
                    message.sendCardTurn = input.readBool();
                    break;
                case 5:
                    message.sendCards = input.readString();
                    break;
                case 6:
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
        writeTo(output, (TurnEvent) message);
    }

    public void writeTo(Output output, TurnEvent message) throws IOException
    {
        if (message.finish != null)
            output.writeObject(1, message.finish, PlayerList.getSchema(), false);


        if (message.revealPosition != null)
            output.writeInt32(2, message.revealPosition, false);


        // Null elements are skipped and an empty list writes nothing, so an empty phoms comes back
        // null after decoding.
        if (message.phoms != null)
        {
            for (Iterator iterator = message.phoms.iterator(); iterator.hasNext();)
            {
                // This local phoms is a single element; the list is reached through message.phoms,
                // so the names do not clash.
                PhomCards2 phoms = (PhomCards2) iterator.next();
                if (phoms != null)
                    output.writeObject(3, phoms, PhomCards2.getSchema(), true);
            }
        }
        if (message.sendCardTurn != null)
            output.writeBool(4, message.sendCardTurn, false);


        if (message.sendCards != null)
            output.writeString(5, message.sendCards, false);


        if (message.pickPosition != null)
            output.writeInt32(6, message.pickPosition, false);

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
                s = "revealPosition";
                return s;
            case 3:
                s = "phoms";
                break;
            case 4:
                s = "sendCardTurn";
                break;
            case 5:
                s = "sendCards";
                break;
            case 6:
                s = "pickPosition";
                break;
            default:
                // Numbers outside 1 to 6 give null.
                return null;
        }
        return s;
    }

    public int getFieldNumber(String name)
    {
        Integer integer = (Integer) fieldNumbers.get(name);
        // Unknown names give 0, which no field uses.
        return integer != null ? integer.intValue() : 0;
    }

    /**
     * Shared instance returned by cachedSchema. The static block fills the name map after both
     * initializers run, and the six numbers must match mergeFrom, writeTo and getFieldName.
     */
    static final TurnEvent schema = new TurnEvent();
    private static final HashMap fieldNumbers = new HashMap();

    static
    {
        fieldNumbers.put("finish", Integer.valueOf(1));
        fieldNumbers.put("revealPosition", Integer.valueOf(2));
        fieldNumbers.put("phoms", Integer.valueOf(3));
        fieldNumbers.put("sendCardTurn", Integer.valueOf(4));
        fieldNumbers.put("sendCards", Integer.valueOf(5));
        fieldNumbers.put("pickPosition", Integer.valueOf(6));
    }

}
