/*
 * GameStats carries four optional 32-bit integer counters, numbered 1 to 4, and is its own
 * protostuff schema, with the shared SCHEMA instance serving every message. mergeFields reads
 * numbered fields until the end marker. writeFields writes each counter only when it is non-null,
 * so an unset counter stays null after a round trip instead of becoming 0. StatsReply reads and
 * writes these as a repeated field, and Java serialization goes through GraphIOUtil's delimited
 * format.
 */
package app.broadcast;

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

public final class GameStats implements Message, Schema, Externalizable
{
    static final GameStats SCHEMA = new GameStats();

    public static Schema getSchema()
    {
        return SCHEMA;
    }

    /**
     * Must match getFieldName, because getFieldNumber relies on this map to resolve names.
     */
    private static final HashMap fieldNumbers = new HashMap();
    static
    {
        fieldNumbers.put("game", 1);
        fieldNumbers.put("level", 2);
        fieldNumbers.put("win", 3);
        fieldNumbers.put("lose", 4);
    }

    /**
     * Boxed Integer so that "not set" (null) can be told apart from an explicit 0.
     */
    private Integer game;
    private Integer level;
    private Integer win;
    private Integer lose;

    public GameStats()
    {

    }

    public boolean isInitialized(Object owner)
    {
        return checkInitialized((GameStats) owner);
    }

    public void mergeFrom(Input input, Object owner) throws IOException
    {
        mergeFields(input, (GameStats) owner);
    }

    public Object newMessage()
    {
        return createInstance();
    }

    public void writeTo(Output output, Object owner) throws IOException
    {
        writeFields(output, (GameStats) owner);
    }

    // getters

    public Integer getGame()
    {
        return game;
    }

    public Integer getLevel()
    {
        return level;
    }

    public Integer getWin()
    {
        return win;
    }

    public Integer getLose()
    {
        return lose;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Values in the stream overwrite the matching counters. Counters absent from the stream
        // keep their current value.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // schema methods

    public Schema cachedSchema()
    {
        return SCHEMA;
    }

    public GameStats createInstance()
    {
        return new GameStats();
    }

    public Class typeClass()
    {
        return GameStats.class;
    }

    public String messageName()
    {
        return GameStats.class.getSimpleName();
    }

    public String messageFullName()
    {
        return GameStats.class.getName();
    }

    public boolean checkInitialized(GameStats message)
    {
        // All four fields are optional, so validation always passes.
        return true;
    }

    public void mergeFields(Input input, GameStats message) throws IOException
    {
        // The loop ends only when readFieldNumber returns 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // A repeated field number replaces the earlier value, so the last occurrence
                    // wins. For example, level 3 followed by level 5 leaves level at 5.
                    message.game = input.readInt32();
                    break;
                case 2:
                    message.level = input.readInt32();
                    break;
                case 3:
                    message.win = input.readInt32();
                    break;
                case 4:
                    message.lose = input.readInt32();
                    break;
                default:
                    // Field numbers other than 1 to 4 are passed back to the input for its
                    // unknown-field handling.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, GameStats message) throws IOException
    {
        // Unboxing happens only after the null check, so a null counter is skipped rather than
        // throwing a NullPointerException.
        if(message.game != null)
            output.writeInt32(1, message.game, false);

        if(message.level != null)
            output.writeInt32(2, message.level, false);

        if(message.win != null)
            output.writeInt32(3, message.win, false);

        if(message.lose != null)
            output.writeInt32(4, message.lose, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "game";
            case 2: return "level";
            case 3: return "win";
            case 4: return "lose";
            // Numbers outside 1 to 4 have no name.
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer number = (Integer) fieldNumbers.get(name);
        // Returns 0 for unknown names, the value the readers treat as the end of a message.
        return number == null ? 0 : number.intValue();
    }

}
