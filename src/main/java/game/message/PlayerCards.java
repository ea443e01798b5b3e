/*
 * Encodes an integer position and a remaining-cards string for protostuff, and serves as its own
 * Schema through INSTANCE and getSchema. Tag 1 holds position and tag 2 holds remainCards. writeTo
 * emits the non-null ones in that order, and mergeFrom reads tags until 0. CardHands uses
 * getSchema to encode each entry of its tag-2 list, so these tags shape every hand in that list.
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

public final class PlayerCards
        implements Message, Schema, Externalizable
{

    static final PlayerCards INSTANCE = new PlayerCards();

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static
    {
        FIELD_NUMBERS.put("position", 1);
        FIELD_NUMBERS.put("remainCards", 2);
    }

    /**
     * CardHands calls this accessor for each list entry, and it returns the shared INSTANCE.
     */
    public static Schema getSchema()
    {
        return INSTANCE;
    }

    /**
     * Boxed so that null can mean not sent; null fields are left out of the output.
     */
    private Integer position;
    private String remainCards;

    public PlayerCards() {}

    public boolean isInitialized(PlayerCards message)
    {
        return true;
    }

    /**
     * If position arrives twice, 3 then 4, it ends as 4; unknown tags are skipped through the
     * Input.
     */
    public void mergeFrom(Input input, PlayerCards message) throws IOException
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
                    message.remainCards = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PlayerCards message) throws IOException
    {
        if(message.position != null)
            output.writeInt32(1, message.position, false);
        // Written after position, which keeps tags in ascending order.
        if(message.remainCards != null)
            output.writeString(2, message.remainCards, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "position";
            case 2: return "remainCards";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // "remainCards" gives 2; unmapped names give 0, the end marker in mergeFrom.
        return number == null ? 0 : number.intValue();
    }

    public boolean isInitialized(Object message)
    {
        // Cast and delegate for the untyped Schema methods.
        return isInitialized((PlayerCards) message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (PlayerCards)message);
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (PlayerCards) message);
    }

    public Object newMessage()
    {
        return new PlayerCards();
    }

    public Integer getPosition(){
        return this.position;
    }

    public String getRemainCards(){
        return this.remainCards;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Merges a length-delimited graph record into this object and keeps any fields the record
        // lacks.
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

    public PlayerCards createMessage() {
        return new PlayerCards();
    }

    @Override
    public Class typeClass() {
        return PlayerCards.class;
    }

    @Override
    public String messageName() {
        return PlayerCards.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return PlayerCards.class.getName();
    }
}
