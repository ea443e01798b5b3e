/*
 * Holds a PlayerProfile together with a card count, a rank and two flags, and serializes them with
 * protostuff, the class serving as both message and schema. writeFields emits each non-null field
 * under tags 1 to 5, and mergeFields reads tags until 0. Java serialization and writeTo/mergeFrom
 * all route into these two methods. GameState uses schema() to encode and decode each element of
 * its players list.
 */
package app.game.state;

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
import java.util.HashMap;

public final class PlayerAction implements Externalizable, Message, Schema {

    /**
     * Shared schema exposed through schema() and cachedSchema; its schema methods act only on the
     * message argument, so one instance serves every PlayerAction.
     */
    static final PlayerAction instance = new PlayerAction();

    public static Schema schema() { return instance; }

    /**
     * Name-to-tag table; it must agree with getFieldName and with the tags in mergeFields and
     * writeFields.
     */
    private static final HashMap fieldNumbers = new HashMap();
    static {
        fieldNumbers.put("position", 1);
        fieldNumbers.put("cardNum", 2);
        fieldNumbers.put("giveUp", 3);
        fieldNumbers.put("rank", 4);
        fieldNumbers.put("oneCard", 5);
    }

    /**
     * Null means the field was not sent; the Boolean and Integer wrappers keep "unset" apart from
     * false or 0.
     */
    private PlayerProfile position;
    private Integer cardNum;
    private Boolean giveUp;
    private Integer rank;
    private Boolean oneCard;

    public PlayerProfile getPosition() { return position; }

    public Integer getCardNum() { return cardNum; }

    public Boolean getGiveUp() { return giveUp; }

    public Integer getRank() { return rank; }

    public Boolean getOneCard() { return oneCard; }

    public boolean isInitialized(Object message) { return checkInitialized((PlayerAction) message); }

    public Schema cachedSchema() { return instance; }

    /**
     * Merges into this object: values already set are overwritten only where the stream carries
     * them, and position is merged into any existing profile rather than replaced.
     */
    public void readExternal(ObjectInput objectInputStream) throws IOException { GraphIOUtil.mergeDelimitedFrom(objectInputStream, this, this); }

    public void writeExternal(ObjectOutput objectOutputStream) throws IOException { GraphIOUtil.writeDelimitedTo(objectOutputStream, this, this); }

    public PlayerAction create() { return new PlayerAction(); }

    public String getFieldName(int i) {
        switch (i) {
            case 1: return "position";
            case 2: return "cardNum";
            case 3: return "giveUp";
            case 4: return "rank";
            case 5: return "oneCard";
            default: return null;
        }
    }

    public int getFieldNumber(String s) {
        Integer fieldNumber = (Integer) fieldNumbers.get(s);
        // 0 signals an unknown name and is never a real tag, since 0 ends reading in mergeFields.
        return fieldNumber == null ? 0 : fieldNumber;
    }

    public String messageName() { return PlayerAction.class.getSimpleName(); }

    public String messageFullName() { return PlayerAction.class.getName(); }

    public Class typeClass() { return PlayerAction.class; }

    /**
     * No field is required, so every PlayerAction passes.
     */
    public boolean checkInitialized(PlayerAction message) { return true; }

    public void mergeFields(Input input, PlayerAction playerAction) throws IOException {
        // Reads tags until 0. A repeated scalar tag keeps its last value: cardNum 4 followed by
        // cardNum 2 leaves 2.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch (number) {
            case 0:
                return;
            case 1:
                playerAction.position = input.mergeObject(playerAction.position, PlayerProfile.getSchema());
                break;
            case 2:
                playerAction.cardNum = input.readInt32();
                break;
            case 3:
                playerAction.giveUp = input.readBool();
                break;
            case 4:
                playerAction.rank = input.readInt32();
                break;
            case 5:
                playerAction.oneCard = input.readBool();
                break;
            default:
                // Tags not listed above go to the input's handler, and reading continues with the
                // next tag.
                input.handleUnknownField(number, this);
            }
        }
    }

    public Object newMessage() { return create(); }

    public void writeFields(Output output, PlayerAction message) throws IOException {
        // The false argument marks each field as single-valued; skipped nulls read back as null.
        if (message.position != null) {
            output.writeObject(1, message.position, PlayerProfile.getSchema(), false);
        }

        if (message.cardNum != null) {
            output.writeInt32(2, message.cardNum, false);
        }

        if (message.giveUp != null) {
            output.writeBool(3, message.giveUp, false);
        }

        if (message.rank != null) {
            output.writeInt32(4, message.rank, false);
        }

        if (message.oneCard != null) {
            output.writeBool(5, message.oneCard, false);
        }
    }

    /**
     * Both entry points cast, so the message must be a PlayerAction.
     */
    public void writeTo(Output output, Object message) throws IOException { writeFields(output, (PlayerAction) message); }

    public void mergeFrom(Input input, Object message) throws IOException { mergeFields(input, (PlayerAction) message); }
}
