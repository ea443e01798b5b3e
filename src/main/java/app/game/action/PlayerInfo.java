/*
 * Describes one player with seven optional fields: a nested PlayerProfile position, thrown, taken
 * and on-hand card strings, a rank, a card count, and a repeated list of PhomCards2 under field 5.
 * The class is its own protostuff schema, and nested values are encoded through
 * PlayerProfile.getSchema and PhomCards2.getSchema. writeTo, mergeFrom and the Externalizable
 * hooks pass through to writeFields and readFields, which must use the same numbers as
 * fieldNumbers and getFieldName. Fields are assigned only in readFields, so revealedPhoms is null
 * until at least one field-5 entry has been read.
 */
package app.game.action;

import app.position.model.PlayerProfile;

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

public final class PlayerInfo implements Message, Schema, Externalizable {

    /**
     * Shared schema object, returned by both cachedSchema and getSchema.
     */
    static final PlayerInfo instance = new PlayerInfo();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();

    static {
        fieldNumbers.put("position", 1);
        fieldNumbers.put("thrownCards", 2);
        fieldNumbers.put("takenCards", 3);
        fieldNumbers.put("rank", 4);
        fieldNumbers.put("revealedPhoms", 5);
        fieldNumbers.put("numOfCards", 6);
        fieldNumbers.put("onHandCards", 7);
    }

    @Override
    public boolean isInitialized(Object o) {
        return checkInitialized((PlayerInfo) o);
    }

    @Override
    public void mergeFrom(Input input, Object o) throws IOException {
        readFields(input, (PlayerInfo) o);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object o) throws IOException {
        writeFields(output, (PlayerInfo) o);
    }

    public static Schema getSchema() {
        return instance;
    }

    private PlayerProfile position;
    private String thrownCards;
    private String takenCards;
    private Integer rank;
    /**
     * Raw list that readFields fills only with PhomCards2; writeFields casts it back to that type.
     */
    private List revealedPhoms;
    private Integer numOfCards;
    private String onHandCards;

    public PlayerProfile getPosition() {
        return position;
    }

    public String getThrownCards() {
        return thrownCards;
    }

    public String getTakenCards() {
        return takenCards;
    }

    /**
     * Returns the field itself, so changes made through it show up in the next write; writeFields
     * expects every element to be a PhomCards2.
     */
    public List getRevealedPhoms() {
        return revealedPhoms;
    }

    public Integer getNumOfCards() {
        return numOfCards;
    }

    public String getOnHandCards() {
        return onHandCards;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Decodes a length-delimited graph-format payload with this object as both target and
        // schema.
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

    public PlayerInfo newInstance() {
        return new PlayerInfo();
    }

    @Override
    public Class typeClass() {
        return PlayerInfo.class;
    }

    @Override
    public String messageName() {
        return PlayerInfo.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return PlayerInfo.class.getName();
    }

    /**
     * Returns true for every message, so no field is required.
     */
    public boolean checkInitialized(PlayerInfo message) {
        return true;
    }

    public void readFields(Input input, PlayerInfo message) throws IOException {
        // An input field number of 0 means no fields remain and ends the loop; a scalar seen twice
        // keeps its last value.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0:
                    return;

                case 1:
                    // Merges into the existing position when one is already set; otherwise
                    // PlayerProfile's schema supplies a new object.
                    message.position = input.mergeObject(message.position, PlayerProfile.getSchema());
                    break;

                case 2:
                    message.thrownCards = input.readString();
                    break;

                case 3:
                    message.takenCards = input.readString();
                    break;

                case 4:
                    message.rank = input.readInt32();
                    break;

                case 5:
                    // The list is created only when the first field-5 entry arrives, so a message
                    // without revealed phoms reads back as null rather than an empty list.
                    if (message.revealedPhoms == null)
                        message.revealedPhoms = new ArrayList<PhomCards2>();
                    // Each occurrence decodes into a new PhomCards2 (null target) and is appended
                    // in wire order, so entries A then B give [A, B].
                    message.revealedPhoms.add(input.mergeObject(null, PhomCards2.getSchema()));
                    break;

                case 6:
                    message.numOfCards = input.readInt32();
                    break;

                case 7:
                    message.onHandCards = input.readString();
                    break;

                default:
                    // Unlisted numbers are handed to the input to skip.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields(Output output, PlayerInfo message) throws IOException {
        // A null field is not written, and the reader's field stays null.
        if (message.position != null)
            output.writeObject(1, message.position, PlayerProfile.getSchema(), false);

        if (message.thrownCards != null)
            output.writeString(2, message.thrownCards, false);

        if (message.takenCards != null)
            output.writeString(3, message.takenCards, false);

        if (message.rank != null)
            output.writeInt32(4, message.rank, false);

        // An empty list writes nothing, so it reads back as null, not as an empty list.
        if (message.revealedPhoms != null) {
            for (PhomCards2 message2 : (List<PhomCards2>) message.revealedPhoms) {
                // Null elements are skipped, so [A, null, B] round-trips as [A, B]; the true flag
                // marks each write as one element of a repeated field.
                if (message2 != null)
                    output.writeObject(5, message2, PhomCards2.getSchema(), true);
            }
        }

        if (message.numOfCards != null)
            output.writeInt32(6, message.numOfCards, false);

        if (message.onHandCards != null)
            output.writeString(7, message.onHandCards, false);
    }

    @Override
    public String getFieldName(int number) {
        switch (number) {
            case 1:
                return "position";

            case 2:
                return "thrownCards";

            case 3:
                return "takenCards";

            case 4:
                return "rank";

            case 5:
                return "revealedPhoms";

            case 6:
                return "numOfCards";

            case 7:
                return "onHandCards";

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
