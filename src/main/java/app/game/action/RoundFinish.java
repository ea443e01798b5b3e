/*
 * Holds an optional nested PlayerList named finish (field 1), a cards string (field 2) and a
 * 32-bit firstPosition (field 3), and is the protostuff schema for its own type. The nested list
 * goes through PlayerList.getSchema, so encoding also runs PlayerList's and PlayerResult's
 * readFields and writeFields. Its field numbers and wire types match PickCardAction's; only the
 * names of fields 2 and 3 differ. The fields are assigned only in readFields.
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

public final class RoundFinish implements Message, Schema, Externalizable {

    /**
     * The shared object that cachedSchema returns; this class has no static getSchema.
     */
    static final RoundFinish instance = new RoundFinish();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();

    static {
        fieldNumbers.put("finish", 1);
        fieldNumbers.put("cards", 2);
        fieldNumbers.put("firstPosition", 3);
    }

    @Override
    public boolean isInitialized(Object o) {
        return checkInitialized((RoundFinish) o);
    }

    @Override
    public void mergeFrom(Input input, Object o) throws IOException {
        readFields(input, (RoundFinish) o);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object o) throws IOException {
        writeFields(output, (RoundFinish) o);
    }

    private PlayerList finish;
    private String cards;
    private Integer firstPosition;

    public PlayerList getFinish() {
        return finish;
    }

    public String getCards() {
        return cards;
    }

    public Integer getFirstPosition() {
        return firstPosition;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Reads a length-delimited graph-format payload into this object, which also serves as the
        // schema; absent fields keep their values.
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

    public RoundFinish newInstance() {
        return new RoundFinish();
    }

    @Override
    public Class typeClass() {
        return RoundFinish.class;
    }

    @Override
    public String messageName() {
        return RoundFinish.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return RoundFinish.class.getName();
    }

    /**
     * Returns true for any message, so every field is optional.
     */
    public boolean checkInitialized(RoundFinish message) {
        return true;
    }

    public void readFields(Input input, RoundFinish message) throws IOException {
        // The loop ends when the input returns field number 0.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0:
                    return;

                case 1:
                    // Passing the existing finish means a repeated field 1 merges into one
                    // PlayerList and appends to its players; a null finish gets a new list from
                    // the schema.
                    message.finish = input.mergeObject(message.finish, PlayerList.getSchema());
                    break;

                case 2:
                    message.cards = input.readString();
                    break;

                case 3:
                    message.firstPosition = input.readInt32();
                    break;

                default:
                    // Unrecognized numbers are handed to the input to skip.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields(Output output, RoundFinish message) throws IOException {
        // Written as a single nested message (repeated flag false) with PlayerList's schema, and
        // only when finish is non-null.
        if (message.finish != null)
            output.writeObject(1, message.finish, PlayerList.getSchema(), false);

        if (message.cards != null)
            output.writeString(2, message.cards, false);

        // A null firstPosition is left out, and the reader's field stays null.
        if (message.firstPosition != null)
            output.writeInt32(3, message.firstPosition, false);
    }

    @Override
    public String getFieldName(int number) {
        switch (number) {
            case 1:
                return "finish";

            case 2:
                return "cards";

            case 3:
                return "firstPosition";

            default:
                return null;
        }
    }

    @Override
    public int getFieldNumber(String name) {
        final Integer number = fieldNumbers.get(name);
        // Unmapped names give 0, the number readFields treats as end of message.
        return number == null ? 0 : number;
    }
}
