/*
 * ChatBatch is a protostuff message that is its own schema and carries a single repeated field 1
 * of GameNotice messages. mergeFrom appends one new GameNotice per field occurrence, reading each
 * with GameNotice.getSchema(), until readFieldNumber returns 0. writeTo writes each non-null
 * element back under the same field number. readExternal and writeExternal bridge Java
 * serialization through GraphIOUtil, with this instance as both message and schema.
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

public final class ChatBatch  implements Message<ChatBatch>, Schema<ChatBatch>, Externalizable
{
    
    /**
     * Shared schema instance returned by cachedSchema; the schema methods only touch the message
     * they are given.
     */
    static final ChatBatch DEFAULT_INSTANCE = new ChatBatch();
    

                /**
                 * Stays null when the stream holds no field 1, so callers of getChatMessages must
                 * allow for null.
                 */
                private List<GameNotice> chatMessages;
            

    public ChatBatch()
    {
        
    }

    // getters

    // chatMessages

    public List<GameNotice> getChatMessages()
    {
        return chatMessages;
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

    public Schema<ChatBatch> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public ChatBatch newMessage()
    {
        return new ChatBatch();
    }

    public Class<ChatBatch> typeClass()
    {
        return ChatBatch.class;
    }

    public String messageName()
    {
        return ChatBatch.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return ChatBatch.class.getName();
    }

    /**
     * There are no required fields, so any stream, even an empty one, yields a message that counts
     * as initialized.
     */
    public boolean isInitialized(ChatBatch message)
    {
        return true;
    }

    public void mergeFrom(Input input, ChatBatch message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                                case 1:
                                                // Created lazily, so a batch with no notices keeps a
                                                // null list; merging into a batch that already has
                                                // notices appends to them.
                                                if(message.chatMessages == null)
                                                    message.chatMessages = new ArrayList<GameNotice>();
                                                // Each element becomes a new GameNotice, read with
                                                // that type's own schema.
                                                message.chatMessages.add(input.mergeObject(null, GameNotice.getSchema()));
                                                break;
                            default:
                    // Other field numbers are handed to the input, so unknown data does not stop
                    // the read.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, ChatBatch message) throws IOException
    {
        
                    if(message.chatMessages != null)
                    {
                        for(GameNotice gameNotice : message.chatMessages)
                        {
                            // Null entries are dropped on write: a list of three notices with one
                            // null reads back with two.
                            if(gameNotice != null)
                                output.writeObject(1, gameNotice, GameNotice.getSchema(), true);
                        }
                    }
                            }


    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "chatMessages";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer __number = __FIELD_MAP.get(name);
        // 0 means the name is unknown, since no field carries that number.
        return __number == null ? 0 : __number.intValue();
    }
    private static final HashMap<String,Integer> __FIELD_MAP = new HashMap<String,Integer>();
    static
    {
        __FIELD_MAP.put("chatMessages", 1);
            }

}
