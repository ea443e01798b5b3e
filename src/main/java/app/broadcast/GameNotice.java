/*
 * GameNotice is a protostuff message that is its own schema, holding an optional int32 game (field
 * 1) and a repeated string field, messages (field 2). mergeFrom loops over field numbers until 0,
 * overwriting game on each occurrence and appending every string to a list created on first use.
 * writeTo writes game only when it is set, and writes each non-null string as its own occurrence
 * of field 2. ChatBatch reads and writes its elements through getSchema, and GraphIOUtil bridges
 * Java serialization with this object as both message and schema.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GameNotice  implements Message<GameNotice>, Schema<GameNotice>, Externalizable
{

    /**
     * Returns the shared instance that ChatBatch passes when reading and writing its notices.
     */
    public static Schema<GameNotice> getSchema()
    {
        return DEFAULT_INSTANCE;
    }
    
    static final GameNotice DEFAULT_INSTANCE = new GameNotice();
    

                /**
                 * Boxed so that null can mean "not sent": writeTo skips a null, while a value of 0
                 * is still written.
                 */
                private Integer game;
                /**
                 * Null until the first string arrives; the getter hands back this list itself, not
                 * a copy.
                 */
                private List<String> messages;
            

    public GameNotice()
    {
        
    }

    // getters

    // game

    public Integer getGame()
    {
        return game;
    }

    
    // messages

    public List<String> getMessages()
    {
        return messages;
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

    public Schema<GameNotice> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public GameNotice newMessage()
    {
        return new GameNotice();
    }

    public Class<GameNotice> typeClass()
    {
        return GameNotice.class;
    }

    public String messageName()
    {
        return GameNotice.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return GameNotice.class.getName();
    }

    public boolean isInitialized(GameNotice message)
    {
        return true;
    }

    public void mergeFrom(Input input, GameNotice message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                                case 1:
                                                // A later occurrence replaces the earlier value
                                                // rather than adding to it.
                                                message.game = input.readInt32();
                                                break;

                            case 2:
                                                // Merging into a notice that already has strings
                                                // appends to them, so merging the same stream twice
                                                // into one object doubles the list.
                                                if(message.messages == null)
                                                    message.messages = new ArrayList<String>();
                                                message.messages.add(input.readString());
                                                break;
                            default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, GameNotice message) throws IOException
    {
        
                    // The game value is unboxed here, and the false flag marks it as a single
                    // field.
                    if(message.game != null)
                                            output.writeInt32(1, message.game, false);
                                if(message.messages != null)
                    {
                        for(String s : message.messages)
                        {
                            // Null strings are skipped: ["a", null, "b"] reads back as ["a", "b"],
                            // and a list of only nulls reads back as null.
                            if(s != null)
                                output.writeString(2, s, true);
                        }
                    }
                            }


    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "game";
            case 2: return "messages";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer __number = __FIELD_MAP.get(name);
        // Unknown names give 0, which is not a field number here.
        return __number == null ? 0 : __number.intValue();
    }
    private static final HashMap<String,Integer> __FIELD_MAP = new HashMap<String,Integer>();
    static
    {
        __FIELD_MAP.put("game", 1);
        __FIELD_MAP.put("messages", 2);
            }

}
