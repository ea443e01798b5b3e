/*
 * Pairs an integer position with an integer amount for protostuff, and the object doubles as its
 * Schema through INSTANCE. The fields use tags 2 and 3. No tag 1 is assigned, so an incoming tag-1
 * field goes to handleUnknownField. mergeFrom reads tags until 0, writeTo emits only non-null
 * fields in ascending order, and the Externalizable methods wrap the same encoding.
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

public final class PositionAmount
        implements Message, Schema, Externalizable
{

    /**
     * Shared schema object returned by cachedSchema; during encoding the message argument, not
     * INSTANCE, holds the data.
     */
    static final PositionAmount INSTANCE = new PositionAmount();

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static
    {
        FIELD_NUMBERS.put("position", 2);
        FIELD_NUMBERS.put("amount", 3);
    }

    /**
     * Null means not sent: writeTo skips it, and mergeFrom leaves it null when its tag is absent.
     */
    private Integer position;
    private Integer amount;

    public PositionAmount() {}

    public boolean isInitialized(PositionAmount message)
    {
        return true;
    }

    public void mergeFrom(Input input, PositionAmount message) throws IOException
    {
        // The loop exits only when readFieldNumber reports 0; with input tags 2 then 3, position
        // and amount are both set before that.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 2:
                    message.position = input.readInt32();
                    break;
                case 3:
                    message.amount = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PositionAmount message) throws IOException
    {
        if(message.position != null)
            output.writeInt32(2, message.position, false);

        // With position 2 and amount 100, the output is tag 2 followed by tag 3; with amount null,
        // only tag 2 is written.
        if(message.amount != null)
            output.writeInt32(3, message.amount, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 2: return "position";
            case 3: return "amount";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // "amount" gives 3, "position" gives 2, anything else gives 0.
        return number == null ? 0 : number.intValue();
    }

    public boolean isInitialized(Object message)
    {
        // Cast and delegate for the untyped Schema interface.
        return isInitialized((PositionAmount) message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (PositionAmount)message);
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (PositionAmount) message);
    }

    public Object newMessage()
    {
        return new PositionAmount();
    }

    public Integer getPosition(){
        return position;
    }

    public Integer getAmount(){
        return amount;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Reads back the length-delimited record that writeExternal produces.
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

    public PositionAmount createMessage() {
        return new PositionAmount();
    }

    @Override
    public Class typeClass() {
        return PositionAmount.class;
    }

    @Override
    public String messageName() {
        return PositionAmount.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return PositionAmount.class.getName();
    }
}
