/*
 * Snapshots a game room as a protostuff message: room settings, an integer state, a list of
 * PlayerProfile seats, a list of ready seat numbers, a list of PlayerAction entries and a
 * PositionTime countdown. The class is its own Schema; writeFields emits each list as a run of
 * repeated tags, one per element, and readFields rebuilds the lists by appending one element per
 * tag. Nested PlayerAction entries are encoded through PlayerAction.getSchema, so their layout
 * comes from that class. Both protostuff calls and Java serialization reach the same two methods.
 */
package app.game.messages;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import app.position.model.PositionTime;
import app.position.model.PlayerProfile;
import app.position.model.RoomSettings;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * current state of game room
 */
public final class RoomState implements Message, Schema, Externalizable
{
    
    /**
     * Shared schema object; it carries no per-message data, since readFields and writeFields act
     * on their message argument.
     */
    static final RoomState INSTANCE = new RoomState();
    
    private static final HashMap FIELD_NUMBERS = new HashMap();
    
    public RoomSettings getRoomData()
    {
        return roomData;
    }
    
    
    //roomData
    private RoomSettings roomData;
    
    
    public Integer getState()
    {
        return state;
    }
    
    
    //state
    private Integer state;
    
    
    /**
     * Returns the list itself, so changes made through it show up in the next write; it is null
     * when no tag 3 was read.
     */
    public List getPositions()
    {
        return positions;
    }
    
    
    //positions
    private List positions;
    
    public List getReadyPlayers()
    {
        return readyPlayers;
    }
    
    
    //readyPlayers
    private List readyPlayers;
    
    public List getPlayers()
    {
        return players;
    }
    
    
    //players
    private List players;
    
    public PositionTime getCountdown()
    {
        return countDown;
    }
    
    
    //countDown
    private PositionTime countDown;
    
    
    //message interface
    
    public boolean isInitialized(Object message)
    {
        return checkInitialized((RoomState) message);
    }
    
    public void mergeFrom(Input input, Object message) throws IOException
    {
        readFields(input, (RoomState) message);
    }
    
    public Object newMessage()
    {
        return new RoomState();
    }
    
    public void writeTo(Output output, Object message) throws IOException
    {
        writeFields(output, (RoomState) message);
    }
    
    
    //java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a delimited graph-format message into this object; existing list entries stay and
        // new ones are appended after them.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }
    
    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }
    
    //schema interface
    
    public Schema cachedSchema()
    {
        return INSTANCE;
    }
    
    public RoomState newInstance()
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
    
    public boolean checkInitialized(RoomState message)
    {
        return true;
    }
    
    public void readFields(Input input, RoomState message) throws IOException
    {
        // Repeated tags accumulate: each tag 3, 4 or 5 adds one element, while tag 2 replaces its
        // value and tags 1 and 6 merge into their single nested object.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 1:
                    message.roomData = input.mergeObject(message.roomData, RoomSettings.getSchema());
                    break;
                case 2:
                    message.state = input.readInt32();
                    break;
                case 3:
                    // The list is created lazily on its first element, so a stream with no tag 3
                    // leaves positions null, not empty.
                    if (message.positions == null)
                        message.positions = new ArrayList();
                
                    // Passing null makes mergeObject build a fresh PlayerProfile for each element
                    // instead of merging into a previous one.
                    message.positions.add(input.mergeObject(null, PlayerProfile.getSchema()));
                    break;
                case 4:
                    if (message.readyPlayers == null)
                        message.readyPlayers = new ArrayList();
                
                    message.readyPlayers.add(Integer.valueOf(input.readInt32()));
                    break;
                case 5:
                    if (message.players == null)
                        message.players = new ArrayList();
                
                    message.players.add(input.mergeObject(null, PlayerAction.getSchema()));
                    break;
                case 6:
                    message.countDown = input.mergeObject(message.countDown, PositionTime.getSchema());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }
    
    
    public void writeFields(Output output, RoomState message) throws IOException
    {
        if (message.roomData != null)
            output.writeObject(1, message.roomData, RoomSettings.getSchema(), false);
        
        if (message.state != null)
            output.writeInt32(2, message.state, false);
        
        // Each non-null element becomes its own tag 3 entry with the repeated flag set; null
        // elements are skipped, so a list [a, null, b] reads back as [a, b], and an empty list
        // reads back as null.
        if (message.positions != null)
        {
            // The raw list is cast here, so it must hold only PlayerProfile values or the loop
            // throws ClassCastException.
            for (PlayerProfile pr : (List<PlayerProfile>) message.positions)
            {
                if(pr != null)
                    output.writeObject(3, pr, PlayerProfile.getSchema(), true);
            }
        }
        
        if (message.readyPlayers != null)
        {
            // Ready seats go out as repeated int32 tag 4 values, one per non-null number, in list
            // order.
            for (Integer i : (List<Integer>) message.readyPlayers)
            {
                if(i != null)
                    output.writeInt32(4, i, true);
            }
        }
        
        if (message.players != null)
        {
            for (PlayerAction pa : (List<PlayerAction>) message.players)
            {
                if(pa != null)
                    output.writeObject(5, pa, PlayerAction.getSchema(), true);
            }
        }
        
        // The countdown uses tag 6 and the field name countDown, while its getter is named
        // getCountdown.
        if (message.countDown != null)
            output.writeObject(6, message.countDown, PositionTime.getSchema(), false);
    }
    
    public String getFieldName(int number)
    {
        switch (number)
        {
            case 1:
                return "roomData";
            case 2:
                return "state";
            case 3:
                return "positions";
            case 4:
                return "readyPlayers";
            case 5:
                return "players";
            case 6:
                return "countDown";
            default:
                return null;
        }
    }
    
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        // Unknown names, including the getter spelling countdown, give 0.
        return number == null ? 0 : number.intValue();
    }
    
    static
    {
        FIELD_NUMBERS.put("roomData", 1);
        FIELD_NUMBERS.put("state", 2);
        FIELD_NUMBERS.put("positions", 3);
        FIELD_NUMBERS.put("readyPlayers", 4);
        FIELD_NUMBERS.put("players", 5);
        FIELD_NUMBERS.put("countDown", 6);
    }
}
