/*
 * Describes a room's state as a protostuff message that is also its own schema. It holds two
 * nested singular objects (roomData, countDown), four scalars (state, turnType, canSendCards,
 * chicken) and four repeated fields: PlayerProfile entries in positions and pendingPositions,
 * Integer entries in readyPlayers and PlayerInfo entries in players. mergeFrom appends each
 * repeated entry to its list and merges nested singular objects, while writeTo emits every
 * non-null list element as its own tagged entry. The lists are raw, so element types are checked
 * only by the casts in writeTo. Java serialization reuses this encoding through GraphIOUtil.
 */
package app.game.action;

import app.position.model.PositionTime;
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
import java.util.Iterator;
import java.util.List;

public final class RoomState implements Externalizable, Message, Schema
{

    public RoomState()
    {

    }

    // non-transient

    private RoomSettings roomData;
    private Integer state;
    /**
     * positions, readyPlayers, players and pendingPositions stay null until mergeFrom sees their
     * first entry; a decoded message with no entries for one of them holds null, not an empty
     * list.
     */
    private List positions;
    private List readyPlayers;
    private List players;
    private PositionTime countDown;
    private Integer turnType;
    private String canSendCards;
    private List pendingPositions;
    private Integer chicken;

    // getters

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
        // Returns the list held by the message, not a copy, so changes made through it show up in
        // the next writeTo.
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

    public PositionTime getCountDown()
    {
        return countDown;
    }

    public Integer getTurnType()
    {
        return turnType;
    }

    public String getCanSendCards()
    {
        return canSendCards;
    }

    public List getPendingPositions()
    {
        return pendingPositions;
    }

    public Integer getChicken()
    {
        return chicken;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // When this instance already has filled lists, the decoded entries are appended to them
        // rather than replacing them.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema cachedSchema()
    {
        return schema;
    }

    // schema methods

    public Object newMessage()
    {
        return createMessage();
    }

    public RoomState createMessage()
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

    public boolean isInitialized(Object message)
    {
        return isInitialized((RoomState) message);
    }

    public boolean isInitialized(RoomState message)
    {
        return true;
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (RoomState) message);
    }

    public void mergeFrom(Input input, RoomState message) throws IOException
    {
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 1:
                    // Field 1 merges into an existing roomData rather than replacing it; scalars
                    // such as field 2 are overwritten, and the last value wins.
                    message.roomData = input.mergeObject(message.roomData, RoomSettings.getSchema());
                    break;

                case 2:
                    message.state = input.readInt32();
                    break;
                case 3:
                    if (message.positions == null)
                        message.positions = new ArrayList();

                    // Passing null as the existing object decodes each entry into a fresh
                    // PlayerProfile, so entries A then B give positions [A, B] instead of one
                    // merged profile.
                    message.positions.add(input.mergeObject(null, PlayerProfile.getSchema()));
                    break;
                case 4:
                    if (message.readyPlayers == null)
                        message.readyPlayers = new ArrayList();

                    // Each field-4 value is boxed and appended; values 2 then 5 give readyPlayers
                    // [2, 5].
                    message.readyPlayers.add(Integer.valueOf(input.readInt32()));
                    break;
                case 5:
                    if (message.players == null)
                        message.players = new ArrayList();

                    message.players.add(input.mergeObject(null, PlayerInfo.getSchema()));
                    break;
                case 6:
                    message.countDown = input.mergeObject(message.countDown, PositionTime.getSchema());
                    break;

                case 7:
                    message.turnType = input.readInt32();
                    break;
                case 8:
                    message.canSendCards = input.readString();
                    break;
                case 9:
                    if (message.pendingPositions == null)
                        message.pendingPositions = new ArrayList();

                    // Field 9 uses the same PlayerProfile schema as field 3 but fills its own
                    // list, so the two are told apart on the wire by number alone.
                    message.pendingPositions.add(input.mergeObject(null, PlayerProfile.getSchema()));
                    break;
                case 10:
                    message.chicken = input.readInt32();
                    break;
                default:
                    // Unknown numbers are skipped by the input, so data with extra fields still
                    // decodes.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (RoomState) message);
    }

    public void writeTo(Output output, RoomState message) throws IOException
    {
        if (message.roomData != null)
            output.writeObject(1, message.roomData, RoomSettings.getSchema(), false);

        if (message.state != null)
            output.writeInt32(2, message.state, false);

        // The true flag marks a repeated entry. Null elements are skipped and an empty list writes
        // nothing, so positions [A, null, B] go out as two field-3 entries and come back as [A,
        // B], while an empty list comes back as null.
        if (message.positions != null)
        {
            for (Iterator iterator = message.positions.iterator(); iterator.hasNext();)
            {
                // An element that is not a PlayerProfile fails this cast with ClassCastException
                // and stops the write.
                PlayerProfile playerprofile = (PlayerProfile) iterator.next();
                if (playerprofile != null)
                    output.writeObject(3, playerprofile, PlayerProfile.getSchema(), true);
            }
        }
        if (message.readyPlayers != null)
        {
            for (Iterator iterator1 = message.readyPlayers.iterator(); iterator1.hasNext();)
            {
                Integer integer = (Integer) iterator1.next();
                // Null Integers are skipped; others are unboxed and each written as a separate
                // field-4 entry.
                if (integer != null)
                    output.writeInt32(4, integer.intValue(), true);
            }
        }
        if (message.players != null)
        {
            for (Iterator iterator2 = message.players.iterator(); iterator2.hasNext();)
            {
                PlayerInfo playerinfo = (PlayerInfo) iterator2.next();
                if (playerinfo != null)
                    output.writeObject(5, playerinfo, PlayerInfo.getSchema(), true);
            }
        }
        // Nested singular object, written with false and PositionTime's schema.
        if (message.countDown != null)
            output.writeObject(6, message.countDown, PositionTime.getSchema(), false);

        if (message.turnType != null)
            output.writeInt32(7, message.turnType, false);

        if (message.canSendCards != null)
            output.writeString(8, message.canSendCards, false);

        if (message.pendingPositions != null)
        {
            for (Iterator iterator3 = message.pendingPositions.iterator(); iterator3.hasNext();)
            {
                PlayerProfile playerprofile1 = (PlayerProfile) iterator3.next();
                if (playerprofile1 != null)
                    output.writeObject(9, playerprofile1, PlayerProfile.getSchema(), true);
            }
        }
        if (message.chicken != null)
            output.writeInt32(10, message.chicken, false);

    }

    public String getFieldName(int number)
    {
        String s;
        switch (number)
        {
            case 1:
                s = "roomData";
                break;
            case 2:
                s = "state";
                // Returning here gives the same result as the break used by the other cases.
                return s;
            case 3:
                s = "positions";
                break;
            case 4:
                s = "readyPlayers";
                break;
            case 5:
                s = "players";
                break;
            case 6:
                s = "countDown";
                break;
            case 7:
                s = "turnType";
                break;
            case 8:
                s = "canSendCards";
                break;
            case 9:
                s = "pendingPositions";
                break;
            case 10:
                s = "chicken";
                break;
            default:
                // Numbers outside 1 to 10 give null.
                return null;
        }
        return s;
    }

    public int getFieldNumber(String name)
    {
        Integer integer = (Integer) fieldNumbers.get(name);
        // Unknown names map to 0, a number no field uses.
        return integer != null ? integer.intValue() : 0;
    }

    /**
     * The static block runs after both initializers, so the map is complete before any name
     * lookup. The ten numbers must stay in step with mergeFrom, writeTo and getFieldName.
     */
    static final RoomState schema = new RoomState();
    private static final HashMap fieldNumbers = new HashMap();

    static
    {
        fieldNumbers.put("roomData", Integer.valueOf(1));
        fieldNumbers.put("state", Integer.valueOf(2));
        fieldNumbers.put("positions", Integer.valueOf(3));
        fieldNumbers.put("readyPlayers", Integer.valueOf(4));
        fieldNumbers.put("players", Integer.valueOf(5));
        fieldNumbers.put("countDown", Integer.valueOf(6));
        fieldNumbers.put("turnType", Integer.valueOf(7));
        fieldNumbers.put("canSendCards", Integer.valueOf(8));
        fieldNumbers.put("pendingPositions", Integer.valueOf(9));
        fieldNumbers.put("chicken", Integer.valueOf(10));
    }
}
