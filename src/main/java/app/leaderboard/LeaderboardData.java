/*
 * Holds one leaderboard snapshot and serves as its own protostuff schema. The snapshot has the
 * caller's own entry, current and previous leader lists of PlayerInfo, marquee strings, a
 * remaining-seconds count and a rule URL. Protostuff drives it through writeTo and mergeFrom,
 * which cast the message and delegate to writeFields and mergeFields, and nested entries are
 * encoded with PlayerInfo's shared schema. Java serialization goes through writeExternal and
 * readExternal, which reuse the same protostuff encoding in length-delimited form. Fields have no
 * setters in this class, so mergeFields is the only code here that fills them.
 */
package app.leaderboard;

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

public final class LeaderboardData implements Message, Schema, Externalizable {

    /**
     * Shared instance returned by cachedSchema, so every message reports the same schema object.
     */
    static final LeaderboardData schema = new LeaderboardData();

    /**
     * Name-to-number map read by getFieldNumber; its entries must stay in step with getFieldName
     * and the numbers used in mergeFields and writeFields.
     */
    private static final HashMap fieldNumbers = new HashMap();

    static
    {
        fieldNumbers.put(
                "mine", 1);
        fieldNumbers.put(
                "currentLeaders", 2);
        fieldNumbers.put(
                "previousLeaders", 3);
        fieldNumbers.put(
                "marquees", 4);
        fieldNumbers.put(
                "timeLeftInSec", 5);
        fieldNumbers.put(
                "ruleUrl", 6);
    }

    private PlayerInfo mine;
    private List currentLeaders;
    private List previousLeaders;
    private List marquees;
    private Integer timeLeftInSec;
    private String ruleUrl;

    public boolean isInitialized(Object message)
    {
        return validate((LeaderboardData)message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFields(input, (LeaderboardData)message);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeFields(output, (LeaderboardData)message);
    }

    public PlayerInfo getMine()
    {
        return mine;
    }

    
    public List getCurrentLeaders()
    {
        return currentLeaders;
    }

    
    public List getPreviousLeaders()
    {
        return previousLeaders;
    }

    
    public List getMarquees()
    {
        return marquees;
    }

    
    public Integer getTimeLeftInSec()
    {
        return timeLeftInSec;
    }

    
    public String getRuleUrl()
    {
        return ruleUrl;
    }

    /**
     * Reads one length-delimited protostuff message from the stream and merges it into this
     * instance, with this object acting as its own schema.
     */
    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    /**
     * Writes this message length-delimited so that readExternal can tell where it ends in the
     * stream.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    public Schema cachedSchema()
    {
        return schema;
    }

    public LeaderboardData newInstance()
    {
        return new LeaderboardData();
    }

    public Class typeClass()
    {
        return LeaderboardData.class;
    }

    public String messageName()
    {
        return LeaderboardData.class.getSimpleName();
    }

    public String messageFullName()
    {
        return LeaderboardData.class.getName();
    }

    /**
     * Always true, so isInitialized accepts every message and no field is required.
     */
    public boolean validate(LeaderboardData message)
    {
        return true;
    }


    /**
     * Reads field numbers until the input returns 0, which ends the message. Scalars overwrite,
     * mine merges into any existing value, and each occurrence of fields 2 to 4 appends one
     * element, creating the list on first use. Lists are never cleared, so merging into a filled
     * message extends them. Example: fields 2, 2, 4, 5 give two current leaders, one marquee and
     * the timer.
     */
    public void mergeFields(Input input, LeaderboardData message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Merging into the current value means a repeated field 1 combines its
                    // sub-fields rather than replacing the whole entry.
                    message.mine = input.mergeObject(message.mine, PlayerInfo.getSchema());
                    break;
                case 2:
                    if(message.currentLeaders == null)
                        message.currentLeaders = new ArrayList();
                    // Passing null makes protostuff build a fresh PlayerInfo for each list
                    // element.
                    message.currentLeaders.add(input.mergeObject(null, PlayerInfo.getSchema()));
                    break;
                case 3:
                    if(message.previousLeaders == null)
                        message.previousLeaders = new ArrayList();
                    message.previousLeaders.add(input.mergeObject(null, PlayerInfo.getSchema()));
                    break;
                case 4:
                    if(message.marquees == null)
                        message.marquees = new ArrayList();
                    message.marquees.add(input.readString());
                    break;
                case 5:
                    message.timeLeftInSec = input.readInt32();
                    break;
                case 6:
                    message.ruleUrl = input.readString();
                    break;
                default:
                    // Unrecognised numbers go to the input's own unknown-field handling instead of
                    // being treated here.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * Writes set fields in ascending number order. Null fields and null list elements are left
     * out, so they read back as absent fields or shorter lists. List elements are written with the
     * repeated flag set.
     */
    public void writeFields(Output output, LeaderboardData message) throws IOException
    {
        if(message.mine != null)
            output.writeObject(1, message.mine, PlayerInfo.getSchema(), false);


        if(message.currentLeaders != null)
        {
            for(Object currentLeaders : message.currentLeaders)
            {
                if(currentLeaders != null)
                    output.writeObject(2, currentLeaders, PlayerInfo.getSchema(), true);
            }
        }


        if(message.previousLeaders != null)
        {
            for(Object previousLeaders : message.previousLeaders)
            {
                if(previousLeaders != null)
                    output.writeObject(3, previousLeaders, PlayerInfo.getSchema(), true);
            }
        }


        if(message.marquees != null)
        {
            for(Object marquees : message.marquees)
            {
                // Elements of marquees must be Strings, since each one is cast before writing and
                // any other type fails that cast.
                if(marquees != null)
                    output.writeString(4, (String)marquees, true);
            }
        }


        if(message.timeLeftInSec != null)
            output.writeInt32(5, message.timeLeftInSec, false);


        if(message.ruleUrl != null)
            output.writeString(6, message.ruleUrl, false);
    }

    /**
     * Returns null for any number outside 1 to 6.
     */
    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "mine";
            case 2: return "currentLeaders";
            case 3: return "previousLeaders";
            case 4: return "marquees";
            case 5: return "timeLeftInSec";
            case 6: return "ruleUrl";
            default: return null;
        }
    }

    /**
     * Looks the name up in fieldNumbers, so "marquees" gives 4, while an unknown name gives 0, the
     * same value mergeFields treats as end of message.
     */
    public int getFieldNumber(String name)
    {
        final Integer number = (Integer)fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }



}
