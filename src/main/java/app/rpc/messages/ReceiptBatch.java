/*
 * Wraps a list of Receipt2 entries as a single protostuff message, each entry stored as a nested
 * message under the repeated tag 1. It is its own schema for the outer message and hands each
 * entry to Receipt2.getSchema(), so decoding a batch runs readFields here and Receipt2's
 * readFields once per entry.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ReceiptBatch implements Message, Schema, Externalizable
{

    public boolean isInitialized(Object message)
    {
        return checkInitialized((ReceiptBatch)message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        readFields(input, (ReceiptBatch)message);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeFields(output, (ReceiptBatch)message);
    }

    public ReceiptBatch()
    {
    }

    /**
     * Returns the field itself, which stays null until a receipt has been read.
     */
    public List getReceipts()
    {
        return receipts;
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

    public ReceiptBatch newInstance()
    {
        return new ReceiptBatch();
    }

    public Class typeClass()
    {
        return ReceiptBatch.class;
    }

    public String messageName()
    {
        return ReceiptBatch.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ReceiptBatch.class.getName();
    }

    public boolean checkInitialized(ReceiptBatch message)
    {
        return true;
    }

    public void readFields(Input input, ReceiptBatch message)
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
                // The list is created only on the first receipt, so a batch with no entries reads
                // back with a null list rather than an empty one.
                if(message.receipts == null)
                    message.receipts = new ArrayList();
                // Passing null lets the input build a new Receipt2 from its schema for each entry;
                // merging into an existing batch appends to its list instead of replacing it.
                message.receipts.add(input.mergeObject(null, Receipt2.getSchema()));
                break;

            default:
                input.handleUnknownField(number, this);
                break;
            }
        } while(true);
    }

    public void writeFields(Output output, ReceiptBatch message)
        throws IOException
    {
        if(message.receipts != null)
        {
            // Every element must be a Receipt2; any other type fails here with ClassCastException.
            for(Receipt2 receipt : (List<Receipt2>)message.receipts)
            {
                // Null entries are skipped, so writing [a, null, b] reads back as [a, b]; the true
                // flag marks tag 1 as repeated, one nested message per receipt.
                if(receipt != null)
                    output.writeObject(1, receipt, Receipt2.getSchema(), true);
            }

        }
    }

    public String getFieldName(int number)
    {
        String name;
        switch(number)
        {
        case 1:
            name = "receipts";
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
        // Only "receipts" maps to a field; every other name gives 0.
        return number != null ? number.intValue() : 0;
    }

    /**
     * Shared schema instance returned by cachedSchema; the schema methods never touch its own
     * receipts list.
     */
    static final ReceiptBatch instance = new ReceiptBatch();
    private List receipts;
    private static final HashMap __fieldMap;

    static 
    {
        __fieldMap = new HashMap();
        __fieldMap.put("receipts", Integer.valueOf(1));
    }
}
