/*
 * Broadcast is a protostuff message, acting as its own schema, that bundles two repeated nested
 * messages: Marquee entries under field 1 and Announcement2 entries under field 2. mergeFrom reads
 * each occurrence of a field as a fresh nested object through that type's getSchema(), then
 * appends it to a list that is created on first use. writeTo walks both lists and writes each
 * non-null element as its own field occurrence. readExternal and writeExternal route Java
 * serialization through GraphIOUtil, passing this object as both message and schema. getFieldName
 * and getFieldNumber map field names and numbers in both directions.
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

public final class Broadcast  implements Message<Broadcast>, Schema<Broadcast>, Externalizable
{
    
    /**
     * Shared schema instance returned by cachedSchema; its own lists are never filled, because the
     * schema methods act on the message argument.
     */
    static final Broadcast DEFAULT_INSTANCE = new Broadcast();
    

                /**
                 * Stays null until the first marquee is read, so an absent list comes back as
                 * null, not as an empty list.
                 */
                private List<Marquee> marquees;
                private List<Announcement2> announcements;
            

    public Broadcast()
    {
        
    }

    // getters

    // marquees

    public List<Marquee> getMarquees()
    {
        // Returns the internal list itself, so any change a caller makes to it is seen by later
        // writes.
        return marquees;
    }

    
    // announcements

    public List<Announcement2> getAnnouncements()
    {
        return announcements;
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

    public Schema<Broadcast> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public Broadcast newMessage()
    {
        return new Broadcast();
    }

    public Class<Broadcast> typeClass()
    {
        return Broadcast.class;
    }

    public String messageName()
    {
        return Broadcast.class.getSimpleName();
    }
    
    public String messageFullName()
    {
        return Broadcast.class.getName();
    }

    public boolean isInitialized(Broadcast message)
    {
        return true;
    }

    /**
     * Merging into an object that already holds lists appends to them rather than replacing them.
     */
    public void mergeFrom(Input input, Broadcast message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                                case 1:
                                                // The list is created here, on the first element,
                                                // which is why the getters return null when no
                                                // element was sent.
                                                if(message.marquees == null)
                                                    message.marquees = new ArrayList<Marquee>();
                                                // With null as the existing value, each element is
                                                // read into a new Marquee instead of being merged
                                                // into an earlier one.
                                                message.marquees.add(input.mergeObject(null, Marquee.getSchema()));
                                                break;

                            case 2:
                                                if(message.announcements == null)
                                                    message.announcements = new ArrayList<Announcement2>();
                                                message.announcements.add(input.mergeObject(null, Announcement2.getSchema()));
                                                break;
                            default:
                    // Unknown field numbers are given to the input to handle, and the loop keeps
                    // reading.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, Broadcast message) throws IOException
    {
        
                    if(message.marquees != null)
                    {
                        for(Marquee marquee : message.marquees)
                        {
                            // Null elements are skipped, so a list [a, null, b] reads back as [a,
                            // b]. A list that is empty or holds only nulls reads back as null.
                            if(marquee != null)
                                output.writeObject(1, marquee, Marquee.getSchema(), true);
                        }
                    }
                            
                    // Announcements are written after marquees, each with the true flag as one
                    // occurrence of repeated field 2.
                    if(message.announcements != null)
                    {
                        for(Announcement2 announcement : message.announcements)
                        {
                            if(announcement != null)
                                output.writeObject(2, announcement, Announcement2.getSchema(), true);
                        }
                    }
                            }


    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "marquees";
            case 2: return "announcements";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer __number = __FIELD_MAP.get(name);
        // Unknown names map to 0, which no field uses.
        return __number == null ? 0 : __number.intValue();
    }
    private static final HashMap<String,Integer> __FIELD_MAP = new HashMap<String,Integer>();
    static
    {
        __FIELD_MAP.put("marquees", 1);
        __FIELD_MAP.put("announcements", 2);
            }

}
