/*
 * Holds a repeated field of nested UserProfile messages under tag 1, and the class is also its own
 * protostuff schema. Decoding runs mergeFrom → readFields, which creates the list when the first
 * element arrives and then appends one profile for each tag-1 entry. Encoding runs writeTo →
 * writeFields, which writes each non-null element using UserProfile's shared schema. Java
 * serialization goes through GraphIOUtil in delimited form, and the static instance and
 * fieldNumbers map back cachedSchema and name lookups.
 */
package app.proto;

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

public final class BuddyList implements Message, Schema, Externalizable
{
    static final BuddyList instance = new BuddyList();
    private static final HashMap fieldNumbers = new HashMap();
    /**
     * Raw list of UserProfile objects; it stays null until a tag 1 is read, so getBuddies returns
     * null, not an empty list, for a message without buddies.
     */
    private List buddies;

    public boolean isInitialized(Object owner)
    {
        return checkInitialized((BuddyList)owner);
    }

    public void mergeFrom(Input input, Object owner)
        throws IOException
    {
        readFields(input, (BuddyList)owner);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object owner)
        throws IOException
    {
        writeFields(output, (BuddyList)owner);
    }

    public BuddyList()
    {
    }

    public List getBuddies()
    {
        return buddies;
    }

    public void readExternal(ObjectInput objectinput)
        throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput)
        throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public Schema cachedSchema()
    {
        return instance;
    }

    public BuddyList newInstance()
    {
        return new BuddyList();
    }

    public Class typeClass()
    {
        return app.proto.BuddyList.class;
    }

    public String messageName()
    {
        return app.proto.BuddyList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return app.proto.BuddyList.class.getName();
    }

    public boolean checkInitialized(BuddyList message)
    {
        return true;
    }

    public void readFields(Input origInput, BuddyList message)
        throws IOException
    {
        int number = 0;
        // The loop repeats until readFieldNumber reports 0, the end-of-message marker, which sets
        // eof.
        for(boolean eof = false; !eof;)
        {
            number = origInput.readFieldNumber(this);
            switch(number)
            {
            default:
                origInput.handleUnknownField(number, this);
                break;

            case 0:
                eof = true;
                break;

            case 1:
                // The list is created only when the first element arrives, and later entries are
                // appended; three tag-1 entries on the wire give a three-element list in wire
                // order.
                if(message.buddies == null)
                    message.buddies = new ArrayList();
                // Passing null asks the input to build a new UserProfile through the schema's
                // newMessage and merge the nested fields into it.
                Object tobuddies = origInput.mergeObject(null, app.proto.UserProfile.getSchema());
                message.buddies.add(tobuddies);
                break;
            }
        }
    }

    public void writeFields(Output output, BuddyList message)
        throws IOException
    {
        if(message.buddies != null)
        {
            // Each element is written as its own tag-1 entry, with true flagging the field as
            // repeated; entries that are null produce nothing, so they are lost on a round trip.
            for(Object nestedObject : message.buddies)
            {
                // null entries are skipped
                if(nestedObject != null)
                    output.writeObject(1, nestedObject, app.proto.UserProfile.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
        case 1:
            return "buddies";
        }
        return null;
    }

    public int getFieldNumber(String name)
    {
        // Only "buddies" is registered, so it yields 1 and every other name yields 0.
        java.lang.Integer number = (java.lang.Integer)fieldNumbers.get(name);
        return number != null ? number.intValue() : 0;
    }

    static 
    {
        fieldNumbers.put("buddies", Integer.valueOf(1));
    }
}
