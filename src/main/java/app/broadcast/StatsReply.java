/*
 * StatsReply wraps a repeated list of GameStats entries under field 1 and is its own protostuff
 * schema. mergeFields appends one GameStats per occurrence of field 1, decoding each with the
 * GameStats schema. writeFields writes every non-null entry as a separate field-1 occurrence. Java
 * serialization goes through GraphIOUtil using this same schema, reached through SCHEMA or
 * cachedSchema.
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

public final class StatsReply implements Message, Schema, Externalizable
{
    /**
     * Shared schema instance returned by cachedSchema. It holds no reply data.
     */
    static final StatsReply SCHEMA = new StatsReply();

    private static final HashMap fieldNumbers = new HashMap();
    static
    {
        fieldNumbers.put("stats", 1);
    }

    /**
     * Stays null until at least one stats entry is read.
     */
    private List stats;

    public StatsReply()
    {

    }

    public boolean isInitialized(Object owner)
    {
        return checkInitialized((StatsReply) owner);
    }

    public void mergeFrom(Input input, Object owner) throws IOException
    {
        mergeFields(input, (StatsReply) owner);
    }

    public Object newMessage()
    {
        return createInstance();
    }

    public void writeTo(Output output, Object owner) throws IOException
    {
        writeFields(output, (StatsReply) owner);
    }

    // getters

    public List getStats()
    {
        return stats;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object, so new entries are appended to any list already present.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // schema methods

    public Schema cachedSchema()
    {
        return SCHEMA;
    }

    public StatsReply createInstance()
    {
        return new StatsReply();
    }

    public Class typeClass()
    {
        return StatsReply.class;
    }

    public String messageName()
    {
        return StatsReply.class.getSimpleName();
    }

    public String messageFullName()
    {
        return StatsReply.class.getName();
    }

    public boolean checkInitialized(StatsReply message)
    {
        // There are no required fields, so an empty reply is valid.
        return true;
    }

    public void mergeFields(Input input, StatsReply message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // The list is created lazily. A reply with three field-1 entries ends with a
                    // three-element list in stream order.
                    if(message.stats == null)
                        message.stats = new ArrayList();
                    // Passing null has the input build a fresh GameStats for each entry instead of
                    // merging into an existing one.
                    message.stats.add(input.mergeObject(null, GameStats.getSchema()));
                    break;
                default:
                    // Any other field number is handed to the input.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeFields(Output output, StatsReply message) throws IOException
    {
        if(message.stats != null)
        {
            for(GameStats stats : (List<GameStats>) message.stats)
            {
                // Null entries are skipped, so a list [a, null, b] is read back as [a, b].
                if(stats != null)
                    output.writeObject(1, stats, GameStats.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "stats";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        Integer number = (Integer) fieldNumbers.get(name);
        // Unknown names give 0.
        return number == null ? 0 : number.intValue();
    }

}
