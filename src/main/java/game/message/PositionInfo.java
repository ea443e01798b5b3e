/*
 * Carries a single integer position under tag 2 for protostuff, and the object serves as both
 * message and, through INSTANCE, its Schema. No tag 1 is assigned, so a tag-1 field on input is
 * handed to handleUnknownField. mergeFrom reads until tag 0, writeTo writes position only when it
 * is non-null, and Java serialization reuses the same encoding.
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

public final class PositionInfo
        implements Message, Schema, Externalizable
{

    static final PositionInfo INSTANCE = new PositionInfo();

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static
    {
        FIELD_NUMBERS.put("position", 2);
    }

    /**
     * Boxed so that null can mark a missing value; a position of 0 is still written, because only
     * null is skipped.
     */
    private Integer position;

    public PositionInfo() {}

    public boolean isInitialized(PositionInfo message)
    {
        // No field is required, so a message with a null position is complete and encodes to no
        // bytes.
        return true;
    }

    public void mergeFrom(Input input, PositionInfo message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 2:
                    // If tag 2 repeats, the last occurrence wins.
                    message.position = input.readInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PositionInfo message) throws IOException
    {
        if(message.position != null)
            output.writeInt32(2, message.position, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 2: return "position";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // "position" gives 2; other names give 0.
        return number == null ? 0 : number.intValue();
    }

    public boolean isInitialized(Object message)
    {
        // Cast and delegate for the untyped Schema interface; another class throws
        // ClassCastException.
        return isInitialized((PositionInfo) message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (PositionInfo)message);
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (PositionInfo) message);
    }

    public Object newMessage()
    {
        return new PositionInfo();
    }

    public Integer getPosition(){
        return position;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Merges a length-delimited graph record into this object.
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

    public PositionInfo createMessage() {
        return new PositionInfo();
    }

    @Override
    public Class typeClass() {
        return PositionInfo.class;
    }

    @Override
    public String messageName() {
        return PositionInfo.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        // Returns "game.message.PositionInfo".
        return PositionInfo.class.getName();
    }
}
