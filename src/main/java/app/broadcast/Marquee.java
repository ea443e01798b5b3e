/*
 * Marquee is a protostuff message that is also its own schema, carrying a single optional string,
 * content, under field 1. mergeFrom reads field numbers until readFieldNumber gives 0, storing
 * content and handing any other number to the input. writeTo emits content only when it is
 * non-null. Broadcast reads and writes its marquee list through getSchema, and readExternal and
 * writeExternal bridge Java serialization through GraphIOUtil.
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

public final class Marquee  implements Message<Marquee>, Schema<Marquee>, Externalizable
{

    /**
     * Shared instance that Broadcast uses for each marquee element.
     */
    public static Schema<Marquee> getSchema()
    {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Used only as a schema; its content field is never set, because the schema methods act on the
     * message argument.
     */
    static final Marquee DEFAULT_INSTANCE = new Marquee();
    

                private String content;
            

    public Marquee()
    {
        
    }

    // getters

    // content

    public String getContent()
    {
        return content;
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

    public Schema<Marquee> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public Marquee newMessage()
    {
        return new Marquee();
    }

    public Class<Marquee> typeClass()
    {
        return Marquee.class;
    }

    public String messageName()
    {
        return Marquee.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return Marquee.class.getName();
    }

    /**
     * With no required fields, an empty marquee is valid and reads back with content null.
     */
    public boolean isInitialized(Marquee message)
    {
        return true;
    }

    public void mergeFrom(Input input, Marquee message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                                case 1:
                                                // If field 1 appears twice, the second value
                                                // replaces the first.
                                                message.content = input.readString();
                                                break;
                            default:
                    // Unknown numbers are passed to the input instead of ending the read.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, Marquee message) throws IOException
    {
        
                    // A null content writes nothing at all, so the encoded message is empty.
                    if(message.content != null)
                                            output.writeString(1, message.content, false);
                            }


    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "content";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer __number = __FIELD_MAP.get(name);
        // Returns 0 for any name other than "content".
        return __number == null ? 0 : __number.intValue();
    }
    private static final HashMap<String,Integer> __FIELD_MAP = new HashMap<String,Integer>();
    static
    {
        __FIELD_MAP.put("content", 1);
            }

}
