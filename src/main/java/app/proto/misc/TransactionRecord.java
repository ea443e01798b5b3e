/*
 * Holds one record of two 32-bit and two 64-bit optional numbers, numbered 1 to 4, and acts as its
 * own protostuff Schema. mergeFields reads field numbers until 0 and boxes each value, so unset
 * fields stay null. writeFields writes only the non-null fields, in number order. Java
 * serialization goes through GraphIOUtil into the same methods, and getSchema exposes the shared
 * INSTANCE to callers that nest this message.
 */
package app.proto.misc;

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

public final class TransactionRecord implements Message, Schema, Externalizable
{

    /**
     * Shared schema object; the schema methods keep no state here.
     */
    static final TransactionRecord INSTANCE = new TransactionRecord();

    /**
     * Boxed so null can mean absent; type and amount travel as int32, while date and balance
     * travel as int64.
     */
    private Integer type;
    private Long date;
    private Integer amount;
    private Long balance;

    public TransactionRecord()
    {
    }

    /**
     * Always true, since checkInitialized requires no fields.
     */
    public boolean isInitialized(Object messageObj)
    {
        return checkInitialized((TransactionRecord)messageObj);
    }

    public void mergeFrom(Input input, Object messageObj) throws IOException
    {
        mergeFields(input, (TransactionRecord)messageObj);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object messageObj) throws IOException
    {
        writeFields(output, (TransactionRecord)messageObj);
    }

    public static Schema getSchema()
    {
        return INSTANCE;
    }

    public Integer getType()
    {
        return type;
    }

    public Long getDate()
    {
        return date;
    }

    public Integer getAmount()
    {
        return amount;
    }

    public Long getBalance()
    {
        return balance;
    }

    public void readExternal(ObjectInput objectinput)
        throws IOException
    {
        // Merges a length-delimited message into this object; fields missing from the stream keep
        // their values.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput)
        throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public Schema cachedSchema()
    {
        return INSTANCE;
    }

    public TransactionRecord newInstance()
    {
        return new TransactionRecord();
    }

    public Class typeClass()
    {
        return TransactionRecord.class;
    }

    public String messageName()
    {
        return TransactionRecord.class.getSimpleName();
    }

    public String messageFullName()
    {
        return TransactionRecord.class.getName();
    }

    public boolean checkInitialized(TransactionRecord message)
    {
        return true;
    }

    public void mergeFields(Input input, TransactionRecord message)
        throws IOException
    {
        // The loop exits only when readFieldNumber returns 0.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
            case 0: // '\0'
                return;

            case 1: // '\001'
                // A repeated field 1 overwrites the earlier value.
                message.type = Integer.valueOf(input.readInt32());
                break;

            case 2: // '\002'
                // Fields 2 and 4 are read with readInt64 to mirror writeInt64 below; a value such
                // as 5,000,000,000 fits only in the Long.
                message.date = Long.valueOf(input.readInt64());
                break;

            case 3: // '\003'
                // amount is int32, so it is limited to the int range even though balance is a
                // Long.
                message.amount = Integer.valueOf(input.readInt32());
                break;

            case 4: // '\004'
                message.balance = Long.valueOf(input.readInt64());
                break;

            default:
                // Numbers other than 1 to 4 are skipped.
                input.handleUnknownField(number, this);
                break;
            }
        }
    }

    public void writeFields(Output output, TransactionRecord message)
        throws IOException
    {
        // Null checks come before unboxing, which would throw on an unset field; a record with
        // only amount set writes just field 3.
        if (message.type != null)
        {
            output.writeInt32(1, message.type.intValue(), false);
        }

        if (message.date != null)
        {
            output.writeInt64(2, message.date.longValue(), false);
        }

        if (message.amount != null)
        {
            output.writeInt32(3, message.amount.intValue(), false);
        }

        if (message.balance != null)
        {
            output.writeInt64(4, message.balance.longValue(), false);
        }
    }

    /**
     * Numbers outside 1 to 4 give null.
     */
    public String getFieldName(int number)
    {
        String s = null;
        switch (number)
        {
        case 1:
            s = "type";
            break;

        case 2:
            s = "date";
            break;

        case 3:
            s = "amount";
            break;

        case 4:
            s = "balance";
            break;
        }
        return s;
    }
    
    public int getFieldNumber(String name)
    {
        Integer number = (Integer)FIELD_NUMBERS.get(name);
        // Unknown names, and null, give 0.
        return number != null ? number.intValue() : 0;
    }

    /**
     * Keys must match the strings in getFieldName so that names and numbers convert both ways.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();

    static 
    {
        FIELD_NUMBERS.put("type", Integer.valueOf(1));
        FIELD_NUMBERS.put("date", Integer.valueOf(2));
        FIELD_NUMBERS.put("amount", Integer.valueOf(3));
        FIELD_NUMBERS.put("balance", Integer.valueOf(4));
    }
}
