/*
 * Holds one receipt entry, made of a user name, a 64-bit balance, a signed amount and an int
 * sequence, and acts as its own protostuff schema. The public static getSchema exposes the shared
 * instance so containers such as ReceiptBatch can encode nested receipts with it. Reading and
 * writing go through readFields and writeFields, whose tag numbers and wire types must match each
 * other, getFieldName and __fieldMap.
 */
package app.rpc.messages;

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

public final class Receipt2 implements Message, Schema, Externalizable
{

    /**
     * Same object cachedSchema returns; static so callers need no Receipt2 in hand to get the
     * schema.
     */
    public static Schema getSchema()
    {
        return instance;
    }

    public boolean isInitialized(Object message)
    {
        return checkInitialized((Receipt2)message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        readFields(input, (Receipt2)message);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeFields(output, (Receipt2)message);
    }

    public Receipt2()
    {
    }

    public String getUsername()
    {
        return username;
    }

    public Long getBalance()
    {
        return balance;
    }

    public Integer getAmount()
    {
        return amount;
    }

    public Integer getSequence()
    {
        return sequence;
    }

    public void readExternal(ObjectInput in)
        throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema()
    {
        return instance;
    }

    public Receipt2 newInstance()
    {
        return new Receipt2();
    }

    public Class typeClass()
    {
        return Receipt2.class;
    }

    public String messageName()
    {
        return Receipt2.class.getSimpleName();
    }

    public String messageFullName()
    {
        return Receipt2.class.getName();
    }

    public boolean checkInitialized(Receipt2 message)
    {
        // Always true; a receipt with every field null is accepted.
        return true;
    }

    public void readFields(Input input, Receipt2 message)
        throws IOException
    {
        int number;
label0:
        do
        {
            number = input.readFieldNumber(this);
            switch(number)
            {
            // field number 0 marks the end of the message
            case 0:
                break label0;

            case 1:
                message.username = input.readString();
                break;

            case 2:
                // balance is int64, so any long value round-trips without truncation.
                message.balance = Long.valueOf(input.readInt64());
                break;

            case 3:
                // amount uses zigzag sint32, so small negatives stay short: -3 encodes as 5 in one
                // byte. writeFields must keep writeSInt32 for tag 3, since -3 written that way and
                // read back with readInt32 would come out as 5.
                message.amount = Integer.valueOf(input.readSInt32());
                break;

            case 4:
                // sequence is plain int32, unlike amount, so a negative sequence costs ten bytes.
                message.sequence = Integer.valueOf(input.readInt32());
                break;

            default:
                input.handleUnknownField(number, this);
                break;
            }
        } while(true);
    }

    public void writeFields(Output output, Receipt2 message)
        throws IOException
    {
        // Each null field is omitted; a receipt with only balance 100 set writes just tag 2 and
        // reads back with username, amount and sequence null.
        if(message.username != null)
            output.writeString(1, message.username, false);
        if(message.balance != null)
            output.writeInt64(2, message.balance.longValue(), false);
        if(message.amount != null)
            output.writeSInt32(3, message.amount.intValue(), false);
        if(message.sequence != null)
            output.writeInt32(4, message.sequence.intValue(), false);
    }

    public String getFieldName(int number)
    {
        String name;
        switch(number)
        {
        case 1:
            name = "username";
            break;

        case 2:
            name = "balance";
            break;

        case 3:
            name = "amount";
            break;

        case 4:
            name = "sequence";
            break;

        default:
            name = null;
            break;
        }
        return name;
    }

    public int getFieldNumber(String name)
    {
        Integer number = (Integer)__fieldMap.get(name);
        // Unknown names map to 0, which no receipt field uses.
        return number != null ? number.intValue() : 0;
    }

    /**
     * Shared schema object handed out by getSchema and cachedSchema; the schema methods only touch
     * their message argument.
     */
    static final Receipt2 instance = new Receipt2();
    private String username;
    private Long balance;
    private Integer amount;
    private Integer sequence;
    private static final HashMap __fieldMap;

    static 
    {
        __fieldMap = new HashMap();
        __fieldMap.put("username", Integer.valueOf(1));
        __fieldMap.put("balance", Integer.valueOf(2));
        __fieldMap.put("amount", Integer.valueOf(3));
        __fieldMap.put("sequence", Integer.valueOf(4));
    }
}
