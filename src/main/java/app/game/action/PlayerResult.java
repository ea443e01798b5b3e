/*
 * Holds one player's outcome: a 32-bit position (field 1), an onHandCards string (field 2), a rank
 * (field 3), and a repeated list of PhomCards2 under field 4. The class is its own protostuff
 * schema and PlayerList reads and writes it through getSchema. The phom entries themselves are
 * encoded by PhomCards2's schema. All paths end in writeFields or readFields, whose numbers must
 * match fieldNumbers and getFieldName.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PlayerResult implements Message, Schema, Externalizable {

    /**
     * Shared schema object, returned by both cachedSchema and getSchema.
     */
    static final PlayerResult instance = new PlayerResult();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();

    static {
        fieldNumbers.put("position", 1);
        fieldNumbers.put("onHandCards", 2);
        fieldNumbers.put("rank", 3);
        fieldNumbers.put("phoms", 4);
    }

    @Override
    public boolean isInitialized(Object o) {
        return checkInitialized((PlayerResult) o);
    }

    @Override
    public void mergeFrom(Input input, Object o) throws IOException {
        readFields(input, (PlayerResult) o);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object o) throws IOException {
        writeFields(output, (PlayerResult) o);
    }

    public static Schema getSchema() {
        return instance;
    }

    private Integer position;
    private String onHandCards;
    private Integer rank;
    /**
     * Raw list that readFields fills only with PhomCards2; writeFields casts it back to that type.
     */
    private List phoms;

    public Integer getPosition() {
        return position;
    }

    public String getOnHandCards() {
        return onHandCards;
    }

    public Integer getRank() {
        return rank;
    }

    /**
     * Returns the field itself, so callers see and affect the same list that writeFields encodes.
     */
    public List getPhoms() {
        return phoms;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Decodes a length-delimited graph-format payload with this object as both target and
        // schema; fields missing from the stream keep their current values.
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

    public PlayerResult newInstance() {
        return new PlayerResult();
    }

    @Override
    public Class typeClass() {
        return PlayerResult.class;
    }

    @Override
    public String messageName() {
        return PlayerResult.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return PlayerResult.class.getName();
    }

    /**
     * Always true, so no field is required.
     */
    public boolean checkInitialized(PlayerResult message) {
        return true;
    }

    public void readFields(Input input, PlayerResult message) throws IOException {
        // Stops when the input yields 0; a scalar field seen twice keeps the last value.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0:
                    return;

                case 1:
                    message.position = input.readInt32();
                    break;

                case 2:
                    message.onHandCards = input.readString();
                    break;

                case 3:
                    message.rank = input.readInt32();
                    break;

                case 4:
                    // The list is created only on the first field-4 entry, so a result without
                    // phoms reads back as null.
                    if (message.phoms == null)
                        message.phoms = new ArrayList<PhomCards2>();
                    // Each entry decodes into a new PhomCards2 and is appended in arrival order.
                    message.phoms.add(input.mergeObject(null, PhomCards2.getSchema()));
                    break;

                default:
                    // Numbers other than 1 to 4 are passed to the input to skip.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields(Output output, PlayerResult message) throws IOException {
        // Null scalars are not written, so they read back as null.
        if (message.position != null)
            output.writeInt32(1, message.position, false);

        if (message.onHandCards != null)
            output.writeString(2, message.onHandCards, false);

        if (message.rank != null)
            output.writeInt32(3, message.rank, false);

        // An empty list writes nothing and reads back as null; a null list is also skipped.
        if (message.phoms != null) {
            for (PhomCards2 message2 : (List<PhomCards2>) message.phoms) {
                // Null elements are dropped, so [A, null, B] round-trips as [A, B]; the true flag
                // marks each write as a list element.
                if (message2 != null)
                    output.writeObject(4, message2, PhomCards2.getSchema(), true);
            }
        }
    }

    @Override
    public String getFieldName(int number) {
        switch (number) {
            case 1:
                return "position";

            case 2:
                return "onHandCards";

            case 3:
                return "rank";

            case 4:
                return "phoms";

            default:
                return null;
        }
    }

    @Override
    public int getFieldNumber(String name) {
        final Integer number = fieldNumbers.get(name);
        // Unknown names map to 0, the end-of-message number.
        return number == null ? 0 : number;
    }
}
