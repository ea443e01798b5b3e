/*
 * Mail is a protostuff message that is its own schema. It holds an int32 id, title and content
 * strings, an int64 createDate, two booleans (seen and system), three sender strings and an int64
 * senderFbId, numbered 1 to 10 in that order. mergeFrom reads field numbers until 0 and stores
 * each known field, with the last occurrence winning; writeTo emits only the non-null fields, in
 * number order. getFieldName, getFieldNumber and the static name map must stay in step with these
 * numbers, because a changed number would misread data written with the old one. MailList reads
 * and writes its elements through getSchema, and GraphIOUtil bridges Java serialization with this
 * instance as both message and schema.
 */
package app.mail;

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

public final class Mail  implements Message<Mail>, Schema<Mail>, Externalizable
{

    /**
     * Shared instance that MailList passes when reading and writing each element.
     */
    public static Schema<Mail> getSchema()
    {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Never filled in, because the schema methods read and write the message they are given, not
     * this object.
     */
    static final Mail DEFAULT_INSTANCE = new Mail();
    

                /**
                 * Every field is boxed so that null marks a field absent from the stream; writeTo
                 * skips nulls but still writes 0, false or an empty string.
                 */
                private Integer id;
                private String title;
                private String content;
                private Long createDate;
                private Boolean seen;
                private Boolean system;
                private String senderName;
                private String senderFullname;
                private String senderAvatar;
                private Long senderFbId;
            

    public Mail()
    {
        
    }

    // getters

    // id

    public Integer getId()
    {
        return id;
    }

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

    // createDate

    public Long getCreateDate()
    {
        return createDate;
    }

    // seen

    public Boolean getSeen()
    {
        return seen;
    }

    // system

    public Boolean getSystem()
    {
        return system;
    }

    // senderName

    public String getSenderName()
    {
        return senderName;
    }

    // senderFullname

    public String getSenderFullname()
    {
        return senderFullname;
    }

    // senderAvatar

    public String getSenderAvatar()
    {
        return senderAvatar;
    }

    // senderFbId

    public Long getSenderFbId()
    {
        return senderFbId;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Fields missing from the stream keep their current values, since this merges into the
        // existing instance.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<Mail> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public Mail newMessage()
    {
        return new Mail();
    }

    public Class<Mail> typeClass()
    {
        return Mail.class;
    }

    public String messageName()
    {
        return Mail.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return Mail.class.getName();
    }

    /**
     * None of the ten fields is required, so a mail with every field null still passes.
     */
    public boolean isInitialized(Mail message)
    {
        return true;
    }

    public void mergeFrom(Input input, Mail message) throws IOException
    {
        // The order of fields on the wire does not matter, because each number is matched by the
        // switch; 0 ends the read.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                                case 1:
                                                // The int32 value is stored boxed, so a field that
                                                // was read is never null afterwards.
                                                message.id = input.readInt32();
                                                break;

                            case 2:
                                                message.title = input.readString();
                                                break;

                            case 3:
                                                message.content = input.readString();
                                                break;

                            case 4:
                                                // Both int64 fields, createDate and senderFbId, are
                                                // read the same way into a Long.
                                                message.createDate = input.readInt64();
                                                break;

                            case 5:
                                                // A boolean that is present, even false, sets the
                                                // Boolean, so a false that was sent can be told
                                                // apart from an absent field.
                                                message.seen = input.readBool();
                                                break;

                            case 6:
                                                message.system = input.readBool();
                                                break;

                            case 7:
                                                message.senderName = input.readString();
                                                break;

                            case 8:
                                                message.senderFullname = input.readString();
                                                break;

                            case 9:
                                                message.senderAvatar = input.readString();
                                                break;

                            case 10:
                                                message.senderFbId = input.readInt64();
                                                break;
                            default:
                    // Numbers outside 1 to 10 go to the input, so data carrying extra fields can
                    // still be read.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, Mail message) throws IOException
    {
        
                    // Each non-null field is written with the false flag, as a single value.
                    // Example: a mail with only id 7 and seen false writes fields 1 and 5, and
                    // reads back with the other eight fields null.
                    if(message.id != null)
                                            output.writeInt32(1, message.id, false);
                                if(message.title != null)
                                            output.writeString(2, message.title, false);
                                if(message.content != null)
                                            output.writeString(3, message.content, false);
                                if(message.createDate != null)
                                            output.writeInt64(4, message.createDate, false);
                                if(message.seen != null)
                                            output.writeBool(5, message.seen, false);
                                if(message.system != null)
                                            output.writeBool(6, message.system, false);
                                if(message.senderName != null)
                                            output.writeString(7, message.senderName, false);
                                if(message.senderFullname != null)
                                            output.writeString(8, message.senderFullname, false);
                                if(message.senderAvatar != null)
                                            output.writeString(9, message.senderAvatar, false);
                                if(message.senderFbId != null)
                                            output.writeInt64(10, message.senderFbId, false);
                            }


    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "id";
            case 2: return "title";
            case 3: return "content";
            case 4: return "createDate";
            case 5: return "seen";
            case 6: return "system";
            case 7: return "senderName";
            case 8: return "senderFullname";
            case 9: return "senderAvatar";
            case 10: return "senderFbId";
            // Unknown numbers, including 0, map to null.
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer __number = __FIELD_MAP.get(name);
        // An unknown name gives 0, which no field uses and which is the number that ends a read.
        return __number == null ? 0 : __number.intValue();
    }
    /**
     * Filled once in the static block, with the same ten name and number pairs as getFieldName.
     */
    private static final HashMap<String,Integer> __FIELD_MAP = new HashMap<String,Integer>();
    static
    {
        __FIELD_MAP.put("id", 1);
        __FIELD_MAP.put("title", 2);
        __FIELD_MAP.put("content", 3);
        __FIELD_MAP.put("createDate", 4);
        __FIELD_MAP.put("seen", 5);
        __FIELD_MAP.put("system", 6);
        __FIELD_MAP.put("senderName", 7);
        __FIELD_MAP.put("senderFullname", 8);
        __FIELD_MAP.put("senderAvatar", 9);
        __FIELD_MAP.put("senderFbId", 10);
            }

}
