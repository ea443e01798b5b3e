/*
 * Carries two optional 32-bit integers, amount (field 1) and newChicken (field 2), and also acts
 * as the protostuff schema for its own type. Protostuff reaches the schema through cachedSchema,
 * and writeTo, mergeFrom and the Externalizable hooks all pass through to writeFields and
 * readFields. Those two methods, fieldNumbers and getFieldName must use the same number for each
 * name. The fields have no setters, so within this class only readFields assigns them.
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

public final class ChickenAmount implements Message, Schema, Externalizable {

    /**
     * Shared object that cachedSchema returns; the schema methods work on the message passed to
     * them, not on this object's own fields.
     */
    static final ChickenAmount instance = new ChickenAmount();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();

    static {
        fieldNumbers.put("amount", 1);
        fieldNumbers.put("newChicken", 2);
    }

    @Override
    public boolean isInitialized(Object o) {
        return checkInitialized((ChickenAmount) o);
    }

    @Override
    public void mergeFrom(Input input, Object o) throws IOException {
        readFields(input, (ChickenAmount) o);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object o) throws IOException {
        writeFields(output, (ChickenAmount) o);
    }

    private Integer amount;
    private Integer newChicken;

    public Integer getAmount() {
        return amount;
    }

    public Integer getNewChicken() {
        return newChicken;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Decodes a length-delimited graph-format payload, with this object as both target and
        // schema; a field absent from the stream keeps its current value.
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

    public ChickenAmount newInstance() {
        return new ChickenAmount();
    }

    @Override
    public Class typeClass() {
        return ChickenAmount.class;
    }

    @Override
    public String messageName() {
        return ChickenAmount.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return ChickenAmount.class.getName();
    }

    /**
     * Accepts every message, so no field is required and an object with both fields null encodes
     * as zero fields.
     */
    public boolean checkInitialized(ChickenAmount message) {
        return true;
    }

    public void readFields(Input input, ChickenAmount message) throws IOException {
        // The input reports field number 0 once no fields remain, which ends the loop; if a field
        // appears twice, the last value read wins.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0:
                    return;

                case 1:
                    message.amount = input.readInt32();
                    break;

                case 2:
                    message.newChicken = input.readInt32();
                    break;

                default:
                    // Any other number, for example a field 3, is handed back to the input to
                    // skip, so the read does not fail.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields(Output output, ChickenAmount message) throws IOException {
        // A null field is left off the wire entirely, so after a round trip the reader's field is
        // also null.
        if (message.amount != null)
            output.writeInt32(1, message.amount, false);

        if (message.newChicken != null)
            output.writeInt32(2, message.newChicken, false);
    }

    @Override
    public String getFieldName(int number) {
        switch (number) {
            case 1:
                return "amount";

            case 2:
                return "newChicken";

            default:
                return null;
        }
    }

    @Override
    public int getFieldNumber(String name) {
        final Integer number = fieldNumbers.get(name);
        // A name not in the map yields 0, which readFields treats as end of message, so it can
        // never clash with a real field.
        return number == null ? 0 : number;
    }
}
