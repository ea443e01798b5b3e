/*
 * Announcement2 is a protostuff message that is also its own schema, carrying an optional title
 * (field 1) and an optional content (field 2), both strings. Reading goes through mergeFrom, which
 * loops over field numbers from the Input until it gets 0 and assigns each known string. Writing
 * goes through writeTo, which emits only the fields that are non-null. readExternal and
 * writeExternal bridge Java serialization to GraphIOUtil, with this object acting as both message
 * and schema. The static DEFAULT_INSTANCE serves as the shared schema, because every schema method
 * works on the message passed in rather than on its own fields.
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

public final class Announcement2  implements Message<Announcement2>, Schema<Announcement2>, Externalizable
{

    /**
     * Hands out the shared DEFAULT_INSTANCE, which Broadcast passes when reading and writing its
     * announcement list.
     */
    public static Schema<Announcement2> getSchema()
    {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Its own fields stay null, because the schema methods read and write the message argument,
     * not this object.
     */
    static final Announcement2 DEFAULT_INSTANCE = new Announcement2();
    

                private String title;
                private String content;
            

    public Announcement2()
    {
        
    }

    // getters

    // title

    public String getTitle()
    {
        return title;
    }

    
    // content

    public String getContent()
    {
        return content;
    }

    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited payload straight into this instance, so fields absent from the
        // stream keep whatever values they already had.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<Announcement2> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public Announcement2 newMessage()
    {
        return new Announcement2();
    }

    public Class<Announcement2> typeClass()
    {
        return Announcement2.class;
    }

    public String messageName()
    {
        return Announcement2.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return Announcement2.class.getName();
    }

    public boolean isInitialized(Announcement2 message)
    {
        return true;
    }

    public void mergeFrom(Input input, Announcement2 message) throws IOException
    {
        // readFieldNumber yields 0 at the end of the message, and that is the only way out of this
        // loop.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                                case 1:
                                                // A repeated field number overwrites the earlier
                                                // value, so the last title in the stream wins.
                                                message.title = input.readString();
                                                break;

                            case 2:
                                                message.content = input.readString();
                                                break;
                            default:
                    // Unrecognised numbers are handed to the input instead of failing, so a stream
                    // that carries extra fields still reads.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, Announcement2 message) throws IOException
    {
        
                    // Null fields are skipped entirely, and the false flag marks each field as a
                    // single value. Example: title "Hi" with content null writes only field 1 and
                    // reads back with content still null.
                    if(message.title != null)
                                            output.writeString(1, message.title, false);
                                if(message.content != null)
                                            output.writeString(2, message.content, false);
                            }


    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "title";
            case 2: return "content";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer __number = __FIELD_MAP.get(name);
        // 0 stands for an unknown name, which is the same number mergeFrom treats as the end of a
        // message.
        return __number == null ? 0 : __number.intValue();
    }
    /**
     * Filled once in the static block below and not changed afterwards; it maps each field name
     * back to its wire number.
     */
    private static final HashMap<String,Integer> __FIELD_MAP = new HashMap<String,Integer>();
    static
    {
        __FIELD_MAP.put("title", 1);
        __FIELD_MAP.put("content", 2);
            }

}
