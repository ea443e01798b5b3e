/*
 * MailList is a protostuff message that is its own schema and holds one repeated field 1 of Mail
 * messages. mergeFrom appends a new Mail for each occurrence, read with Mail.getSchema(), until
 * readFieldNumber returns 0. writeTo writes each non-null Mail back as one occurrence of field 1.
 * readExternal and writeExternal route Java serialization through GraphIOUtil, with this object as
 * both message and schema.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MailList  implements Message<MailList>, Schema<MailList>, Externalizable
{
    
    /**
     * Shared schema instance returned by cachedSchema; the schema methods leave its own list
     * untouched.
     */
    static final MailList DEFAULT_INSTANCE = new MailList();
    

                /**
                 * Null until the first mail is read, so reading never produces an empty list.
                 */
                private List<Mail> messages;
            

    public MailList()
    {
        
    }

    // getters

    // messages

    public List<Mail> getMessages()
    {
        // Returns the internal list, not a copy, so changes made to it show up in the next write.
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

    public Schema<MailList> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MailList newMessage()
    {
        return new MailList();
    }

    public Class<MailList> typeClass()
    {
        return MailList.class;
    }

    public String messageName()
    {
        return MailList.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return MailList.class.getName();
    }

    public boolean isInitialized(MailList message)
    {
        // No fields are required, so an empty stream gives a valid message whose list is null.
        return true;
    }

    public void mergeFrom(Input input, MailList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                                case 1:
                                                // Created on the first element; reading into a list
                                                // that already holds mail appends to it.
                                                if(message.messages == null)
                                                    message.messages = new ArrayList<Mail>();
                                                // Each element is read into its own new Mail through
                                                // the Mail schema.
                                                message.messages.add(input.mergeObject(null, Mail.getSchema()));
                                                break;
                            default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MailList message) throws IOException
    {
        
                    if(message.messages != null)
                    {
                        for(Mail mail : message.messages)
                        {
                            // Null entries are dropped, so [m1, null, m2] reads back as [m1, m2],
                            // and an empty list reads back as null.
                            if(mail != null)
                                output.writeObject(1, mail, Mail.getSchema(), true);
                        }
                    }
                            }


    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "messages";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer __number = __FIELD_MAP.get(name);
        // Unknown names give 0, which no field uses.
        return __number == null ? 0 : __number.intValue();
    }
    private static final HashMap<String,Integer> __FIELD_MAP = new HashMap<String,Integer>();
    static
    {
        __FIELD_MAP.put("messages", 1);
            }

}
