/*
 * Describes one player's action as a protostuff message: a nested PlayerProfile under tag 1, the
 * cards on hand as a string, a bet amount and an integer action code. The class doubles as its own
 * Schema; the static getSchema hands out the shared INSTANCE, which is how RoomState reads and
 * writes its list of PlayerAction entries. Writing visits the four fields in tag order and skips
 * nulls, and reading loops over tags until the end marker.
 */
package app.game.messages;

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

public final class PlayerAction implements Message, Schema, Externalizable
{
    
    /**
     * Shared schema instance; readFields and writeFields work on the message argument, not on this
     * object, so sharing it across callers holds no per-message state.
     */
    static final PlayerAction INSTANCE = new PlayerAction();
    
    public static Schema getSchema()
    {
        return INSTANCE;
    }
    
    private static final HashMap FIELD_NUMBERS = new HashMap();
    
    
    public PlayerProfile getPosition()
    {
        return position;
    }
    
    
    //position
    private PlayerProfile position;
    
    
    public String getOnHandCards()
    {
        return onHandCards;
    }
    
    
    //onHandCards
    private String onHandCards;
    
    
    public Long getBetAmount()
    {
        return betAmount;
    }
    
    
    //betAmount
    private Long betAmount;

    
    public Integer getAction()
    {
        return action;
    }

    
    //action
    private Integer action;
    
    //message interface
    
    public boolean isInitialized(Object message)
    {
        return checkInitialized((PlayerAction) message);
    }
    
    public void mergeFrom(Input input, Object message) throws IOException
    {
        readFields(input, (PlayerAction) message);
    }
    
    public Object newMessage()
    {
        return new PlayerAction();
    }
    
    public void writeTo(Output output, Object message) throws IOException
    {
        writeFields(output, (PlayerAction) message);
    }
    
    
    //java serialization
    
    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed message in graph form and merges it into this object rather than
        // into a fresh one.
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
    
    public PlayerAction newInstance()
    {
        return new PlayerAction();
    }
    
    public Class typeClass()
    {
        return PlayerAction.class;
    }
    
    public String messageName()
    {
        return PlayerAction.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return PlayerAction.class.getName();
    }
    
    public boolean checkInitialized(PlayerAction message)
    {
        return true;
    }
    
    public void readFields(Input input, PlayerAction message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0:
                    return;
                case 1:
                    // The nested profile is merged into any existing one, so a message already
                    // holding a position keeps the profile fields the stream omits.
                    message.position = input.mergeObject(message.position, PlayerProfile.getSchema());
                    break;
                case 2:
                    message.onHandCards = input.readString();
                    break;
                case 3:
                    message.betAmount = input.readInt64();
                    break;
                    // Each scalar tag overwrites its field, so if tag 4 appears twice the later
                    // action code wins.
                    case 4:
                    message.action = input.readInt32();
                    break;
                default:
                    // Any other tag is handed back to the input to deal with, so extra tags do not
                    // stop the read.
                    input.handleUnknownField(number, this);
            }   
        }
    }
    
    
    public void writeFields(Output output, PlayerAction message) throws IOException
    {
        // The profile is written as a nested message with PlayerProfile's schema, matching the
        // schema used on the read side; false marks it as a single field.
        if (message.position != null)
            output.writeObject(1, message.position, PlayerProfile.getSchema(), false);
        
        if (message.onHandCards != null)
            output.writeString(2, message.onHandCards, false);
        
        if (message.betAmount != null)
            output.writeInt64(3, message.betAmount, false);
        
        if (message.action != null)
            output.writeInt32(4, message.action, false);
    }
    
    public String getFieldName(int number)
    {
        switch (number)
        {
            case 1:
                return "position";
            case 2:
                return "onHandCards";
            case 3:
                return "betAmount";
            case 4:
                return "action";
            default:
                return null;
        }
    }
    
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer) FIELD_NUMBERS.get(name);
        // An unknown name yields 0, which no field uses and which readFields treats as end of
        // message.
        return number == null ? 0 : number.intValue();
    }
    
    static
    {
        FIELD_NUMBERS.put("position", 1);
        FIELD_NUMBERS.put("onHandCards", 2);
        FIELD_NUMBERS.put("betAmount", 3);
        FIELD_NUMBERS.put("action",4);
    }
}
