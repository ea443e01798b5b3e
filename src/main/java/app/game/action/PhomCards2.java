/*
 * Carries an optional 32-bit phomId (field 1) and a cards string (field 2), and serves as its own
 * protostuff schema. The static getSchema hands out the shared instance so that PlayerInfo and
 * PlayerResult can read and write lists of these entries. All encoding runs through writeFields
 * and readFields, whose field numbers must match those in fieldNumbers and getFieldName. The
 * fields are assigned only by readFields.
 */
package app.game.action;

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

public final class PhomCards2 implements Message, Schema, Externalizable {

    /**
     * Shared schema object; both cachedSchema and getSchema return it, and the schema methods act
     * on the message passed in, not on this object's fields.
     */
    static final PhomCards2 instance = new PhomCards2();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();

    static {
        fieldNumbers.put("phomId", 1);
        fieldNumbers.put("cards", 2);
    }

    @Override
    public boolean isInitialized(Object o) {
        return checkInitialized((PhomCards2) o);
    }

    @Override
    public void mergeFrom(Input input, Object o) throws IOException {
        readFields(input, (PhomCards2) o);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object o) throws IOException {
        writeFields(output, (PhomCards2) o);
    }

    public static Schema getSchema() {
        return instance;
    }

    private Integer phomId;
    private String cards;

    public Integer getPhomId() {
        return phomId;
    }

    public String getCards() {
        return cards;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Decodes a length-delimited graph-format payload into this object, which also serves as
        // the schema.
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, this);
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, this);
    }

    @Override
    public Schema cachedSchema() {
        return instance;
    }

    public PhomCards2 newInstance() {
        return new PhomCards2();
    }

    @Override
    public Class typeClass() {
        return PhomCards2.class;
    }

    @Override
    public String messageName() {
        return PhomCards2.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return PhomCards2.class.getName();
    }

    /**
     * Returns true for any message, so neither field is required and an entry with both fields
     * null is written as an empty nested message.
     */
    public boolean checkInitialized(PhomCards2 message) {
        return true;
    }

    public void readFields(Input input, PhomCards2 message) throws IOException {
        // Field number 0 marks the end of the input and stops the loop; a repeated field number
        // overwrites the earlier value.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0:
                    return;

                case 1:
                    message.phomId = input.readInt32();
                    break;

                case 2:
                    message.cards = input.readString();
                    break;

                default:
                    // Unknown numbers are handed to the input to skip rather than making the read
                    // fail.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields(Output output, PhomCards2 message) throws IOException {
        // Null fields are skipped, so on read they stay null.
        if (message.phomId != null)
            output.writeInt32(1, message.phomId, false);

        if (message.cards != null)
            output.writeString(2, message.cards, false);
    }

    @Override
    public String getFieldName(int number) {
        switch (number) {
            case 1:
                return "phomId";

            case 2:
                return "cards";

            default:
                return null;
        }
    }

    @Override
    public int getFieldNumber(String name) {
        final Integer number = fieldNumbers.get(name);
        // An unmapped name gives 0, the end-of-message number, which no real field uses.
        return number == null ? 0 : number;
    }
}
