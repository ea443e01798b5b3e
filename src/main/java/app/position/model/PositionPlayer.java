/*
 * Wraps a single nested PlayerProfile and acts as its own protostuff schema. The profile is stored
 * under field number 2 and is encoded and decoded through PlayerProfile's shared schema. The
 * lookup tables name that field "position". Java serialization reuses the same schema methods
 * through GraphIOUtil.
 */
package app.position.model;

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

public final
class PositionPlayer implements Message<PositionPlayer>, Schema<PositionPlayer>, Externalizable
{

    /**
     * Shared schema returned by cachedSchema. It holds no message data of its own.
     */
    static final PositionPlayer instance = new PositionPlayer();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();
    static
    {
        // Field 2 is registered under the name "position", matching getFieldName, while the Java
        // field that holds it is player.
        fieldNumbers.put("position", 2);
    }

    private PlayerProfile player;

    public PositionPlayer(){}

    // getters

    public PlayerProfile getPlayer(){
        return player;
    }


    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<PositionPlayer> cachedSchema()
    {
        return instance;
    }


    public PositionPlayer newInstance()
    {
        return new PositionPlayer();
    }

    public PositionPlayer newMessage()
    {
        return newInstance();
    }

    public Class<PositionPlayer> typeClass()
    {
        return PositionPlayer.class;
    }

    public String messageName()
    {
        return PositionPlayer.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PositionPlayer.class.getName();
    }

    public boolean isInitialized(PositionPlayer message)
    {
        return true;
    }

    public void mergeFrom(Input input, PositionPlayer message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 2:
                    // Passing the current player merges into it, so several field-2 entries
                    // combine into one profile instead of replacing it. While player is still
                    // null, a new profile is created.
                    message.player = input.mergeObject(message.player, PlayerProfile.getSchema());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PositionPlayer message) throws IOException
    {
        if(message.player != null)
            output.writeObject(2, message.player, PlayerProfile.getSchema(), false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 2: return "position";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Unknown names give 0, which is never a field number in mergeFrom.
        return number == null ? 0 : number.intValue();
    }

}
