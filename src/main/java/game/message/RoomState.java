/*
 * Describes a game room as one protostuff message with fields 1 to 10. It carries a RoomSettings
 * object, a state code, a list of PlayerProfile entries, a list of integers named readyPlayers, a
 * list of BetRound entries, a chuong position and four countdown values. The class is its own
 * schema: writeTo emits every non-null field in number order, and mergeFrom reads fields until
 * number 0. Nested objects are delegated to the RoomSettings, PlayerProfile and BetRound schemas.
 * readExternal and writeExternal send Java serialization through the same two methods via
 * GraphIOUtil.
 */
package game.message;

import app.position.model.PlayerProfile;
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
import java.util.List;

public final class RoomState
    implements
        Message<RoomState>,
        Schema<RoomState>,
        Externalizable
{

    /**
     * Shared schema object returned by cachedSchema; the methods take the message to work on as an
     * argument, so one instance serves every RoomState.
     */
    static final RoomState instance = new RoomState();

    /**
     * Maps each field name to its number, 1 through 10, for getFieldNumber; it must agree with
     * getFieldName and with the case labels in mergeFrom and writeTo.
     */
    private static final HashMap fieldNumbers = new HashMap();

    /**
     * Nested settings object, encoded as a single non-repeated field 1.
     */
    private RoomSettings roomData;
    private Integer state;
    /**
     * Raw lists filled by mergeFrom: positions holds PlayerProfile, readyPlayers holds Integer and
     * players holds BetRound; each stays null until its first element arrives.
     */
    private List positions;
    private List readyPlayers;
    private List players;
    private Integer chuongPosition;
    /**
     * The countdown values are plain integers carried as they are; null after decoding means the
     * field was absent on the wire.
     */
    private Integer betCountdown;
    private Integer dealCardToFinishCountdown;
    private Integer selectChuongCountdown;
    private Integer finishedToRestartCountDown;

    static
    {
        fieldNumbers.put("roomData", 1);
        fieldNumbers.put("state", 2);
        fieldNumbers.put("positions", 3);
        fieldNumbers.put("readyPlayers", 4);
        fieldNumbers.put("players", 5);
        fieldNumbers.put("chuongPosition", 6);
        fieldNumbers.put("betCountdown", 7);
        fieldNumbers.put("dealCardToFinishCountdown", 8);
        fieldNumbers.put("selectChuongCountdown", 9);
        fieldNumbers.put("finishedToRestartCountDown", 10);
    }

    public RoomSettings getRoomData()
    {
        return roomData;
    }

    public Integer getState()
    {
        return state;
    }

    public List getPositions()
    {
        return positions;
    }

    public List getReadyPlayers()
    {
        return readyPlayers;
    }

    public List getPlayers()
    {
        return players;
    }

    public Integer getChuongPosition()
    {
        return chuongPosition;
    }

    public Integer getBetCountdown()
    {
        return betCountdown;
    }

    public Integer getDealCardToFinishCountdown()
    {
        return dealCardToFinishCountdown;
    }

    public Integer getSelectChuongCountdown()
    {
        return selectChuongCountdown;
    }

    public Integer getFinishedToRestartCountDown()
    {
        return finishedToRestartCountDown;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges the length-prefixed data into this object, using this as the schema as well.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema cachedSchema()
    {
        return instance;
    }

    // schema methods

    public RoomState newMessage()
    {
        return new RoomState();
    }

    public Class typeClass()
    {
        return RoomState.class;
    }

    public String messageName()
    {
        return RoomState.class.getSimpleName();
    }

    public String messageFullName()
    {
        return RoomState.class.getName();
    }

    public boolean isInitialized(RoomState message)
    {
        return true;
    }

    public void mergeFrom(Input input, RoomState message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Unlike the list fields, roomData is merged into any existing object, so a
                    // second field 1 updates the same RoomSettings instead of replacing it.
                    message.roomData = input.mergeObject(message.roomData, RoomSettings.getSchema());
                    break;
                case 2:
                    message.state = input.readInt32();
                    break;
                case 3:
                    // Each field 3 appends one freshly built PlayerProfile; decoding into a
                    // RoomState that already has positions adds to them.
                    if(message.positions == null)
                        message.positions = new ArrayList();
                    message.positions.add(input.mergeObject(null, PlayerProfile.getSchema()));
                    break;

                case 4:
                    if(message.readyPlayers == null)
                        message.readyPlayers = new ArrayList();
                    // Each readyPlayers number arrives as its own field 4 entry and is boxed
                    // before being stored.
                    message.readyPlayers.add(Integer.valueOf(input.readInt32()));
                    break;

                case 5:
                    if(message.players == null)
                        message.players = new ArrayList();
                    message.players.add(input.mergeObject(null, BetRound.getSchema()));
                    break;

                case 6:
                    // Scalar fields 6 to 10 simply overwrite, so the last value read wins.
                    message.chuongPosition = input.readInt32();
                    break;
                case 7:
                    message.betCountdown = input.readInt32();
                    break;
                case 8:
                    message.dealCardToFinishCountdown = input.readInt32();
                    break;
                case 9:
                    message.selectChuongCountdown = input.readInt32();
                    break;
                case 10:
                    message.finishedToRestartCountDown = input.readInt32();
                    break;
                default:
                    // Unrecognised numbers, such as 11, are skipped by handleUnknownField and
                    // reading continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, RoomState message) throws IOException
    {
        // Written with repeated set to false, matching the single value mergeFrom expects for
        // field 1.
        if(message.roomData != null)
             output.writeObject(1, message.roomData, RoomSettings.getSchema(), false);


        if(message.state != null)
            output.writeInt32(2, message.state, false);

        if(message.positions != null)
        {
            for(PlayerProfile positions : (List<PlayerProfile>) message.positions)
            {
                if(positions != null)
                    output.writeObject(3, positions, PlayerProfile.getSchema(), true);
            }
        }


        if(message.readyPlayers != null)
        {
            // Each integer becomes its own field 4, and null elements are skipped. For [3, null,
            // 5], two entries are written and the list reads back as [3, 5]. An empty list writes
            // nothing and reads back as null.
            for(Integer readyPlayers : (List<Integer>) message.readyPlayers)
            {
                if(readyPlayers != null)
                    output.writeInt32(4, readyPlayers, true);
            }
        }


        if(message.players != null)
        {
            for(BetRound players : (List<BetRound>) message.players)
            {
                if(players != null)
                    output.writeObject(5, players, BetRound.getSchema(), true);
            }
        }


        // The remaining scalars are written only when non-null, and a value of 0 still counts as
        // present.
        if(message.chuongPosition != null)
            output.writeInt32(6, message.chuongPosition, false);

        if(message.betCountdown != null)
            output.writeInt32(7, message.betCountdown, false);

        if(message.dealCardToFinishCountdown != null)
            output.writeInt32(8, message.dealCardToFinishCountdown, false);

        if(message.selectChuongCountdown != null)
            output.writeInt32(9, message.selectChuongCountdown, false);

        if(message.finishedToRestartCountDown != null)
            output.writeInt32(10, message.finishedToRestartCountDown, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "roomData";
            case 2: return "state";
            case 3: return "positions";
            case 4: return "readyPlayers";
            case 5: return "players";
            case 6: return "chuongPosition";
            case 7: return "betCountdown";
            case 8: return "dealCardToFinishCountdown";
            case 9: return "selectChuongCountdown";
            case 10: return "finishedToRestartCountDown";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)fieldNumbers.get(name);
        // Unknown names give 0, which no field uses and which mergeFrom reads as the end of a
        // message.
        return number == null ? 0 : number.intValue();
    }

}
