/*
 * Holds an optional nested PlayerList named finish (field 1), a pickCard string (field 2) and a
 * 32-bit pickPosition (field 3), and is also the protostuff schema for its own type. The nested
 * list is read and written through PlayerList.getSchema, so encoding this type also drives
 * PlayerList's and PlayerResult's readFields and writeFields. writeTo, mergeFrom and the
 * Externalizable hooks all pass through to writeFields and readFields. The fields are assigned
 * only in readFields.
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

public final class PickCardAction implements Message, Schema, Externalizable {

    /**
     * The shared object that cachedSchema returns; unlike some sibling types, this class has no
     * static getSchema accessor.
     */
    static final PickCardAction instance = new PickCardAction();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();

    static {
        fieldNumbers.put("finish", 1);
        fieldNumbers.put("pickCard", 2);
        fieldNumbers.put("pickPosition", 3);
    }

    @Override
    public boolean isInitialized(Object o) {
        return checkInitialized((PickCardAction) o);
    }

    @Override
    public void mergeFrom(Input input, Object o) throws IOException {
        readFields(input, (PickCardAction) o);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object o) throws IOException {
        writeFields(output, (PickCardAction) o);
    }

    private PlayerList finish;
    private String pickCard;
    private Integer pickPosition;

    public PlayerList getFinish() {
        return finish;
    }

    public String getPickCard() {
        return pickCard;
    }

    public Integer getPickPosition() {
        return pickPosition;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Uses this object as both target and schema for a length-delimited graph-format read;
        // fields missing from the stream are left unchanged.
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

    public PickCardAction newInstance() {
        return new PickCardAction();
    }

    @Override
    public Class typeClass() {
        return PickCardAction.class;
    }

    @Override
    public String messageName() {
        return PickCardAction.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return PickCardAction.class.getName();
    }

    /**
     * Every message counts as initialized, so all three fields are optional.
     */
    public boolean checkInitialized(PickCardAction message) {
        return true;
    }

    public void readFields(Input input, PickCardAction message) throws IOException {
        // Reads field numbers until the input returns 0, meaning no fields remain.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0:
                    return;

                case 1:
                    // Passing the current finish lets a second field-1 occurrence merge into the
                    // same PlayerList, so its players grow instead of being replaced; when finish
                    // is null, the schema creates a new PlayerList.
                    message.finish = input.mergeObject(message.finish, PlayerList.getSchema());
                    break;

                case 2:
                    message.pickCard = input.readString();
                    break;

                case 3:
                    message.pickPosition = input.readInt32();
                    break;

                default:
                    // Numbers other than 1 to 3 are passed to the input to skip.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields(Output output, PickCardAction message) throws IOException {
        // The nested PlayerList is written with its own schema, and the false flag marks it as a
        // single value, not a list element.
        if (message.finish != null)
            output.writeObject(1, message.finish, PlayerList.getSchema(), false);

        // Null fields are omitted, so the reader leaves them null.
        if (message.pickCard != null)
            output.writeString(2, message.pickCard, false);

        if (message.pickPosition != null)
            output.writeInt32(3, message.pickPosition, false);
    }

    @Override
    public String getFieldName(int number) {
        switch (number) {
            case 1:
                return "finish";

            case 2:
                return "pickCard";

            case 3:
                return "pickPosition";

            default:
                return null;
        }
    }

    @Override
    public int getFieldNumber(String name) {
        final Integer number = fieldNumbers.get(name);
        // Returns 0 for unmapped names, matching the end-of-message number that readFields stops
        // on.
        return number == null ? 0 : number;
    }
}
