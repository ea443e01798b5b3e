/*
 * Wraps a repeated list of PlayerCards entries for the protostuff serializer, and acts as both
 * message and, through INSTANCE, its own Schema. Every hand is stored under tag 2. No tag 1 is
 * assigned, so a tag-1 field on input is handed to the Input as unknown. Reading appends entries
 * until the input reports tag 0, writing emits one record per non-null hand, and the
 * Externalizable methods reuse the same layout.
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

public final class CardHands
        implements Message, Schema, Externalizable
{

    static final CardHands INSTANCE = new CardHands();

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static
    {
        FIELD_NUMBERS.put("hands", 2);
    }

    /**
     * Raw list holding PlayerCards, created on the first tag-2 entry; it stays null when no hand
     * was read.
     */
    private List hands;

    public CardHands() {}

    public boolean isInitialized(CardHands message)
    {
        return true;
    }

    public void mergeFrom(Input input, CardHands message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 2:
                    // Entries are appended and the list is never reset, so merging twice into the
                    // same message gathers the hands from both.
                    if(message.hands == null)
                        message.hands = new ArrayList<PlayerCards>();
                    message.hands.add(input.mergeObject(null, PlayerCards.getSchema()));

                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, CardHands message) throws IOException
    {
        if(message.hands != null)
        {
            // Null hands are skipped, so a list of only nulls writes nothing and reads back as a
            // null list rather than an empty one.
            for(PlayerCards hand : (List<PlayerCards>) message.hands)
            {
                if(hand != null)
                    output.writeObject(2, hand, PlayerCards.getSchema(), true);
            }
        }

    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 2: return "hands";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // Unknown names map to 0, which mergeFrom reads as end of message.
        return number == null ? 0 : number.intValue();
    }

    public boolean isInitialized(Object message)
    {
        // Cast and delegate for the untyped Schema methods; another class throws
        // ClassCastException.
        return isInitialized((CardHands) message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (CardHands)message);
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (CardHands) message);
    }

    public Object newMessage()
    {
        return new CardHands();
    }

    public List getHands(){
        return hands;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Java deserialization goes through the same length-delimited graph encoding that
        // writeExternal produces.
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, this);
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, this);
    }

    @Override
    public Schema cachedSchema() {
        return INSTANCE;
    }

    public CardHands createMessage() {
        return new CardHands();
    }

    @Override
    public Class typeClass() {
        return CardHands.class;
    }

    @Override
    public String messageName() {
        return CardHands.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return CardHands.class.getName();
    }
}
