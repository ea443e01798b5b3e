/*
 * Carries a single card string under tag 2 through protostuff, and the object serves as both
 * message and, through INSTANCE, its Schema. No tag 1 is assigned, so a tag-1 field on input goes
 * to handleUnknownField. mergeFrom reads until tag 0, writeTo writes the string only when it is
 * non-null, and Java serialization uses the same tag layout.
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

public final class OnHandCards
        implements Message, Schema, Externalizable
{

    static final OnHandCards INSTANCE = new OnHandCards();

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static
    {
        FIELD_NUMBERS.put("onHandCards", 2);
    }

    /**
     * Null means absent and is never written.
     */
    private String onHandCards;

    public OnHandCards() {}

    public boolean isInitialized(OnHandCards message)
    {
        // No field is required, so an empty message is valid and encodes to zero bytes.
        return true;
    }

    public void mergeFrom(Input input, OnHandCards message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 2:
                    // A repeated tag 2 overwrites the earlier value, so the last one read is kept.
                    message.onHandCards = input.readString();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, OnHandCards message) throws IOException
    {
        if(message.onHandCards != null)
            output.writeString(2, message.onHandCards, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 2: return "onHandCards";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // Only "onHandCards" maps to 2; other names give 0.
        return number == null ? 0 : number.intValue();
    }

    public boolean isInitialized(Object message)
    {
        // Cast and delegate for the untyped Schema methods.
        return isInitialized((OnHandCards) message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (OnHandCards)message);
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (OnHandCards) message);
    }

    public Object newMessage()
    {
        return new OnHandCards();
    }

    public String getOnHandCards(){
        return this.onHandCards;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Reads the length-delimited record written by writeExternal and merges it into this
        // object.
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

    public OnHandCards createMessage() {
        return new OnHandCards();
    }

    @Override
    public Class typeClass() {
        return OnHandCards.class;
    }

    @Override
    public String messageName() {
        return OnHandCards.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return OnHandCards.class.getName();
    }
}
