/*
 * Holds a list of player profiles and acts as its own protostuff schema, so one class creates,
 * reads and writes the message. mergeFrom reads field numbers from the input until it gets 0, and
 * appends a newly decoded PlayerProfile for each field-2 entry. writeTo emits each non-null
 * profile under field 2 through PlayerProfile's shared schema. Java serialization runs through the
 * same schema methods by way of GraphIOUtil's delimited form.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final
class PlayerList implements Message<PlayerList>, Schema<PlayerList>, Externalizable
{

    /**
     * Shared schema object returned by cachedSchema. The schema methods act only on their message
     * argument, so this instance holds no per-message data.
     */
    static final PlayerList instance = new PlayerList();

    private static final HashMap<String, Integer> fieldNumbers = new HashMap<String, Integer>();
    static
    {
        fieldNumbers.put("positions", 2);
    }

    private List<PlayerProfile> positions;

    public PlayerList(){}

    // getters

    public List<PlayerProfile> getPositions(){
        return positions;
    }


    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Passes this as both message and schema, so decoded entries are appended to this object's
        // own list.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<PlayerList> cachedSchema()
    {
        return instance;
    }


    public PlayerList newInstance()
    {
        return new PlayerList();
    }

    public PlayerList newMessage()
    {
        return newInstance();
    }

    public Class<PlayerList> typeClass()
    {
        return PlayerList.class;
    }

    public String messageName()
    {
        return PlayerList.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PlayerList.class.getName();
    }

    public boolean isInitialized(PlayerList message)
    {
        return true;
    }

    public void mergeFrom(Input input, PlayerList message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 2:
                    // The list is created on the first field-2 entry, so a message with no entries
                    // leaves positions null rather than empty.
                    if(message.positions == null)
                        message.positions = new ArrayList<PlayerProfile>();
                    // Passing null to mergeObject decodes every entry into a new PlayerProfile
                    // instead of merging it into an earlier one.
                    message.positions.add(input.mergeObject(null, PlayerProfile.getSchema()));
                    break;

                default:
                    // Unknown field numbers are handed back to the input and the loop goes on
                    // reading.
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, PlayerList message) throws IOException
    {
        if(message.positions != null)
        {
            for(PlayerProfile positions : message.positions)
            {
                // Null elements are skipped, so a list [a, null, b] is written as two entries and
                // reads back as [a, b]. The true flag marks field 2 as repeated.
                if(positions != null)
                    output.writeObject(2, positions, PlayerProfile.getSchema(), true);
            }
        }

    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 2: return "positions";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = fieldNumbers.get(name);
        // Unknown names map to 0, which mergeFrom treats as the end of a message rather than as a
        // field.
        return number == null ? 0 : number.intValue();
    }

}
