/*
 * Wraps a single repeated field, players (number 2), holding PlayerResult entries, and acts as its
 * own protostuff schema. PickCardAction and RoundFinish reach it through getSchema to encode their
 * nested finish list. No field uses number 1, so a field 1 on input goes to handleUnknownField.
 * The list exists only after readFields has decoded at least one entry.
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

public final class PlayerList implements Message, Schema, Externalizable {

    /**
     * Shared schema object, returned by both cachedSchema and getSchema.
     */
    static final PlayerList instance = new PlayerList();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();

    static {
        fieldNumbers.put("players", 2);
    }

    @Override
    public boolean isInitialized(Object o) {
        return checkInitialized((PlayerList) o);
    }

    @Override
    public void mergeFrom(Input input, Object o) throws IOException {
        readFields(input, (PlayerList) o);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object o) throws IOException {
        writeFields(output, (PlayerList) o);
    }

    public static Schema getSchema() {
        return instance;
    }

    /**
     * Raw list that readFields fills with PlayerResult objects; writeFields casts it back to that
     * type.
     */
    private List players;

    public List getPlayers() {
        return players;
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

    public PlayerList newInstance() {
        return new PlayerList();
    }

    @Override
    public Class typeClass() {
        return PlayerList.class;
    }

    @Override
    public String messageName() {
        return PlayerList.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return PlayerList.class.getName();
    }

    /**
     * Every message is accepted, so an empty player list is valid.
     */
    public boolean checkInitialized(PlayerList message) {
        return true;
    }

    public void readFields(Input input, PlayerList message) throws IOException {
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0:
                    return;

                case 2:
                    // Created lazily on the first field-2 entry, so input with no players leaves
                    // the field null.
                    if (message.players == null)
                        message.players = new ArrayList<PlayerResult>();
                    // Each entry decodes into a new PlayerResult and is appended, keeping wire
                    // order.
                    message.players.add(input.mergeObject(null, PlayerResult.getSchema()));
                    break;

                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields(Output output, PlayerList message) throws IOException {
        if (message.players != null) {
            // Each element must be a PlayerResult or the cast fails while writing.
            for (PlayerResult message2 : (List<PlayerResult>) message.players) {
                // Null entries are dropped from the output, and each entry is written as one
                // element of a repeated field.
                if (message2 != null)
                    output.writeObject(2, message2, PlayerResult.getSchema(), true);
            }
        }
    }

    @Override
    public String getFieldName(int number) {
        switch (number) {
            case 2:
                return "players";

            default:
                return null;
        }
    }

    @Override
    public int getFieldNumber(String name) {
        final Integer number = fieldNumbers.get(name);
        // Returns 0 for anything but "players", matching the end-of-message number.
        return number == null ? 0 : number;
    }
}
