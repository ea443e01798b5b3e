/*
 * Holds a snapshot of a game room and serializes it with protostuff, with the class acting both as
 * the message and as its own schema. Encoding runs through writeFields, which emits each non-null
 * field under a fixed tag from 1 to 11. Decoding runs through mergeFields, which reads tags until
 * the input reports 0 and sets or appends values on the target. Java serialization
 * (readExternal/writeExternal) and the protostuff entry points writeTo/mergeFrom all route into
 * these two methods. Nested values are handed to the schemas of RoomSettings, PlayerProfile,
 * PositionTime and PlayerAction.
 */
package app.game.state;

import app.position.model.PlayerProfile;
import app.position.model.PositionTime;
import app.position.model.RoomSettings;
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
import java.util.Iterator;
import java.util.List;

public final class GameState implements Externalizable, Message, Schema {

    /**
     * Shared schema returned by cachedSchema; its schema methods read and write only the message
     * passed in, so one instance can serve every GameState.
     */
    static final GameState instance = new GameState();

    /**
     * Name-to-tag table used by getFieldNumber; it must stay in step with getFieldName and with
     * the tags used in mergeFields and writeFields, because these numbers are what goes on the
     * wire.
     */
    private static final HashMap fieldNumbers = new HashMap();
    static {
        fieldNumbers.put("roomData", 1);
        fieldNumbers.put("state", 2);
        fieldNumbers.put("positions", 3);
        fieldNumbers.put("readyPlayers", 4);
        fieldNumbers.put("onHandCards", 5);
        fieldNumbers.put("lastThrownCards", 6);
        fieldNumbers.put("samUser", 7);
        fieldNumbers.put("countdown", 8);
        fieldNumbers.put("announceSamCountdownSeconds", 9);
        fieldNumbers.put("players", 10);
        fieldNumbers.put("pendingPositions", 11);
    }

    /**
     * Every field may be null, meaning absent, and writeFields skips nulls. The raw lists must
     * hold PlayerProfile (positions, pendingPositions), Integer (readyPlayers) and PlayerAction
     * (players), because writeFields casts each element to that type.
     */
    private RoomSettings roomData;
    private Integer state;
    private List positions;
    private List readyPlayers;
    private String onHandCards;
    private String lastThrownCards;
    private Integer samUser;
    private PositionTime countdown;
    private Integer announceSamCountdownSeconds;
    private List players;
    private List pendingPositions;

    public RoomSettings getRoomData() { return roomData; }

    public Integer getState() { return state; }

    public List getPositions() { return positions; }

    public List getReadyPlayers() { return readyPlayers; }

    public String getOnHandCards() { return onHandCards; }

    public String getLastThrownCards() { return lastThrownCards; }

    public Integer getSamUser() { return samUser; }

    public PositionTime getCountdown() { return countdown; }

    public Integer getAnnounceSamCountdownSeconds() { return announceSamCountdownSeconds; }

    public List getPlayers() { return players; }

    public List getPendingPositions() { return pendingPositions; }

    public boolean isInitialized(Object message) { return checkInitialized((GameState) message); }

    public Schema cachedSchema() { return instance; }

    /**
     * Merges a length-delimited message from the stream into this object, so values already set
     * are overwritten (scalars) or appended to (lists) rather than cleared first.
     */
    public void readExternal(ObjectInput objectInputStream) throws IOException { GraphIOUtil.mergeDelimitedFrom(objectInputStream, this, this); }

    /**
     * Writes this object length-delimited through GraphIOUtil, the form readExternal reads back.
     */
    public void writeExternal(ObjectOutput objectOutputStream) throws IOException { GraphIOUtil.writeDelimitedTo(objectOutputStream, this, this); }

    public GameState create() { return new GameState(); }

    public String getFieldName(int i) {
        switch (i) {
            case 1: return "roomData";
            case 2: return "state";
            case 3: return "positions";
            case 4: return "readyPlayers";
            case 5: return "onHandCards";
            case 6: return "lastThrownCards";
            case 7: return "samUser";
            case 8: return "countdown";
            case 9: return "announceSamCountdownSeconds";
            case 10: return "players";
            case 11: return "pendingPositions";
            // Unknown tags give null; this switch and the fieldNumbers table are the two
            // directions of the same mapping.
            default: return null;
        }
    }

    public int getFieldNumber(String s) {
        Integer fieldNumber = (Integer) fieldNumbers.get(s);
        // 0 stands for an unknown name; no field uses tag 0, since mergeFields treats 0 as the end
        // of the message.
        return fieldNumber == null ? 0 : fieldNumber;
    }

    public String messageName() { return GameState.class.getSimpleName(); }

    public String messageFullName() { return GameState.class.getName(); }

    public Class typeClass() { return GameState.class; }

    /**
     * No field is required, so any GameState, even one with every field null, counts as
     * initialized.
     */
    public boolean checkInitialized(GameState message) { return true; }

    public void mergeFields(Input input, GameState gameState) throws IOException {
        // Keeps reading tags until readFieldNumber returns 0, which marks the end of this message.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch (number) {
            case 0:
                return;
            case 1:
                // mergeObject merges into the existing RoomSettings when there is one, so two
                // tag-1 entries combine into one object instead of the second replacing the first.
                gameState.roomData = input.mergeObject(gameState.roomData, RoomSettings.getSchema());
                break;
            case 2:
                // For scalar and string tags the last occurrence wins: state 1 followed by state 3
                // leaves 3.
                gameState.state = input.readInt32();
                break;
            case 3:
                // Each tag-3 entry appends one freshly decoded PlayerProfile. The list is created
                // only when the first element arrives, so an absent field leaves positions null
                // rather than empty.
                if (gameState.positions == null) {
                    gameState.positions = new ArrayList();
                }
                gameState.positions.add(input.mergeObject(null, PlayerProfile.getSchema()));
                break;
            case 4:
                if (gameState.readyPlayers == null) {
                    gameState.readyPlayers = new ArrayList();
                }
                // Tags 4:3 then 4:5 give readyPlayers [3, 5]; merging the same bytes into an
                // already filled object appends again, giving [3, 5, 3, 5].
                gameState.readyPlayers.add(input.readInt32());
                break;
            case 5:
                gameState.onHandCards = input.readString();
                break;
            case 6:
                gameState.lastThrownCards = input.readString();
                break;
            case 7:
                gameState.samUser = input.readInt32();
                break;
            case 8:
                gameState.countdown = input.mergeObject(gameState.countdown, PositionTime.getSchema());
                break;
            case 9:
                gameState.announceSamCountdownSeconds = input.readInt32();
                break;
            case 10:
                if (gameState.players == null) {
                    gameState.players = new ArrayList();
                }
                // Each tag-10 entry is decoded into a new PlayerAction through that class's static
                // schema.
                gameState.players.add(input.mergeObject(null, PlayerAction.schema()));
                break;
            case 11:
                if (gameState.pendingPositions == null) {
                    gameState.pendingPositions = new ArrayList();
                }
                gameState.pendingPositions.add(input.mergeObject(null, PlayerProfile.getSchema()));
                break;
            default:
                // Tags not listed above go to the input's handler, and the loop then reads the
                // next tag.
                input.handleUnknownField(number, this);
            }
        }
    }

    public Object newMessage() { return create(); }

    public void writeFields(Output output, GameState message) throws IOException {
        // Fields are written in ascending tag order and only when non-null; the final false marks
        // a single-valued field.
        if (message.roomData != null) {
            output.writeObject(1, message.roomData, RoomSettings.getSchema(), false);
        }

        if (message.state != null) {
            output.writeInt32(2, message.state, false);
        }

        if (message.positions != null) {
            // Each element becomes its own tag-3 entry with repeated set to true, in list order.
            // Null elements are skipped, so [a, null, b] reads back as [a, b].
            Iterator positionsIterator = message.positions.iterator();
            while (positionsIterator.hasNext()) {
                PlayerProfile positionItem = (PlayerProfile) positionsIterator.next();
                if (positionItem != null)
                    output.writeObject(3, positionItem, PlayerProfile.getSchema(), true);
            }
        }

        if (message.readyPlayers != null) {
            Iterator readyPlayersIterator = message.readyPlayers.iterator();
            while (readyPlayersIterator.hasNext()) {
                Integer readyPlayersItem = (Integer) readyPlayersIterator.next();
                if (readyPlayersItem != null)
                    output.writeInt32(4, readyPlayersItem, true);
            }
        }

        if (message.onHandCards != null) {
            output.writeString(5, message.onHandCards, false);
        }

        if (message.lastThrownCards != null) {
            output.writeString(6, message.lastThrownCards, false);
        }

        if (message.samUser != null) {
            output.writeInt32(7, message.samUser, false);
        }

        if (message.countdown != null) {
            output.writeObject(8, message.countdown, PositionTime.getSchema(), false);
        }

        if (message.announceSamCountdownSeconds != null) {
            output.writeInt32(9, message.announceSamCountdownSeconds, false);
        }

        if (message.players != null) {
            Iterator playersIterator = message.players.iterator();
            while (playersIterator.hasNext()) {
                // A players element that is not a PlayerAction makes this cast throw
                // ClassCastException.
                PlayerAction playersItem = (PlayerAction) playersIterator.next();
                if (playersItem != null)
                    output.writeObject(10, playersItem, PlayerAction.schema(), true);
            }
        }

        if (message.pendingPositions != null) {
            Iterator pendingPositionsIterator = message.pendingPositions.iterator();
            while (pendingPositionsIterator.hasNext()) {
                PlayerProfile pendingPositionsItem = (PlayerProfile) pendingPositionsIterator.next();
                if (pendingPositionsItem != null)
                    output.writeObject(11, pendingPositionsItem, PlayerProfile.getSchema(), true);
            }
        }
    }

    public void writeTo(Output output, Object message) throws IOException {
        // The cast requires the message to be a GameState.
        writeFields(output, (GameState) message);
    }

    public void mergeFrom(Input input, Object message) throws IOException {
        mergeFields(input, (GameState) message);
    }
}
