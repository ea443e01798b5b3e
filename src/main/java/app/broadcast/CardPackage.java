/*
 * Holds two optional int32 amounts and serializes them with protostuff, the class serving as its
 * own schema, so getSchema and cachedSchema both return the shared DEFAULT_INSTANCE. writeTo emits
 * field 1 for cardAmount and field 2 for goldAmount, each only when set. mergeFrom reads field
 * numbers until 0 and assigns whichever of the two appears. With no setters, values reach an
 * instance only through mergeFrom, including the call made by readExternal.
 */
package app.broadcast;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class CardPackage
implements Message<CardPackage>, Schema<CardPackage>, Externalizable
{

    public static Schema<CardPackage> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    static final CardPackage DEFAULT_INSTANCE = new CardPackage();


    /**
     * Boxed so that null means absent: a null amount is left out on write and stays null after a
     * read.
     */
    private Integer cardAmount;
    private Integer goldAmount;

    public CardPackage()
    {
        
    }

    // getters

    // cardAmount

    public Integer getCardAmount()
    {
        return cardAmount;
    }

    // goldAmount

    public Integer getGoldAmount()
    {
        return goldAmount;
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

    public Schema<CardPackage> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public CardPackage newMessage()
    {
        return new CardPackage();
    }

    public Class<CardPackage> typeClass()
    {
        return CardPackage.class;
    }

    public String messageName()
    {
        return CardPackage.class.getSimpleName();
    }

    public String messageFullName()
    {
        return CardPackage.class.getName();
    }

    public boolean isInitialized(CardPackage message)
    {
        return true;
    }

    public void mergeFrom(Input input, CardPackage message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A repeated occurrence overwrites, so if field 1 arrives twice as 3 and then
                    // 5, cardAmount ends as 5.
                    message.cardAmount = input.readInt32();
                    break;
                case 2:
                    message.goldAmount = input.readInt32();
                    break;
                default:
                    // Any number other than 1 or 2 goes to the input's unknown-field handling
                    // rather than into a member.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, CardPackage message) throws IOException
    {
        // The null check comes before writeInt32 unboxes the Integer into its int parameter.
        if(message.cardAmount != null)
            output.writeInt32(1, message.cardAmount, false);

        if(message.goldAmount != null)
            output.writeInt32(2, message.goldAmount, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            // Must stay in step with FIELD_NUMBERS so that the lookups by number and by name
            // agree.
            case 1: return "cardAmount";
            case 2: return "goldAmount";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // For example, "goldAmount" gives 2, while an unlisted name gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final java.util.HashMap<String,Integer> FIELD_NUMBERS = new java.util.HashMap<String,Integer>();

    static
    {
        FIELD_NUMBERS.put("cardAmount", 1);
        FIELD_NUMBERS.put("goldAmount", 2);
    }

}
