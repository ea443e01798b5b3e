/*
 * Carries an item name, a cost and a coin amount, all optional, as protostuff fields 1 to 3, with
 * the class acting as its own schema through the shared DEFAULT_INSTANCE. mergeFrom reads numbered
 * fields until the input reports 0 and sets the matching member. writeTo emits only non-null
 * members, in number order. isInitialized returns true, so no field is required. readExternal and
 * writeExternal reuse the same schema methods through GraphIOUtil.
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

public final class IapItem
implements Message<IapItem>, Schema<IapItem>, Externalizable
{

    public static Schema<IapItem> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    static final IapItem DEFAULT_INSTANCE = new IapItem();


    /**
     * Each of the three members is a reference type so that null can mark an unset field; null
     * members are skipped by writeTo.
     */
    private String item;
    private Integer itemCost;
    private Integer coinAmount;

    public IapItem()
    {
        
    }

    // getters

    // item

    public String getItem()
    {
        return item;
    }

    // itemCost

    public Integer getItemCost()
    {
        return itemCost;
    }

    // coinAmount

    public Integer getCoinAmount()
    {
        return coinAmount;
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

    public Schema<IapItem> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public IapItem newMessage()
    {
        return new IapItem();
    }

    public Class<IapItem> typeClass()
    {
        return IapItem.class;
    }

    public String messageName()
    {
        return IapItem.class.getSimpleName();
    }

    public String messageFullName()
    {
        return IapItem.class.getName();
    }

    public boolean isInitialized(IapItem message)
    {
        return true;
    }

    public void mergeFrom(Input input, IapItem message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A later occurrence of a number replaces the earlier value, because none of
                    // these members accumulates.
                    message.item = input.readString();
                    break;
                case 2:
                    message.itemCost = input.readInt32();
                    break;
                case 3:
                    message.coinAmount = input.readInt32();
                    break;
                default:
                    // Numbers outside 1 to 3 are handed back to the input rather than stored, so
                    // they do not reach any member.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, IapItem message) throws IOException
    {
        // The false argument marks a single-valued field, in contrast to the true passed for list
        // entries in IapOptions.
        if(message.item != null)
            output.writeString(1, message.item, false);

        if(message.itemCost != null)
            output.writeInt32(2, message.itemCost, false);

        if(message.coinAmount != null)
            output.writeInt32(3, message.coinAmount, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            // These names must match the keys in FIELD_NUMBERS; for instance 2 maps to "itemCost"
            // and "itemCost" maps back to 2.
            case 1: return "item";
            case 2: return "itemCost";
            case 3: return "coinAmount";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // A name that is not registered yields 0, which no field of this message uses.
        return number == null ? 0 : number.intValue();
    }

    private static final java.util.HashMap<String,Integer> FIELD_NUMBERS = new java.util.HashMap<String,Integer>();

    static
    {
        // Filled once during class initialization and only read afterwards.
        FIELD_NUMBERS.put("item", 1);
        FIELD_NUMBERS.put("itemCost", 2);
        FIELD_NUMBERS.put("coinAmount", 3);
    }

}
