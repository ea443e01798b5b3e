/*
 * Holds a configuration reply made of a repeated ServerInfo list, one string and four nested
 * messages, and acts as its own protostuff Schema, so one class carries the data and also reads
 * and writes it. Reading goes from mergeFrom or readExternal into mergeFields, which loops over
 * field numbers until 0 and hands each nested field to that type's shared schema. Writing goes
 * from writeTo or writeExternal into writeFields, which emits only non-null fields in number
 * order. The static INSTANCE is the shared schema; the schema methods act only on the message they
 * are given, never on their own fields.
 */
package app.proto.misc;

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
import java.util.Iterator;
import java.util.List;

public final class ConfigResponse implements Message, Schema, Externalizable
{

    /**
     * Created during class initialization before FIELD_NUMBERS is filled, which works because the
     * constructor never touches that map.
     */
    static final ConfigResponse INSTANCE = new ConfigResponse();

    /**
     * Raw list of ServerInfo objects; it stays null until the first field 1 is read, and an input
     * with no servers leaves it null rather than empty.
     */
    private List servers;
    private String maintenanceMessage;
    private PromoBanner promotion;
    private VersionInfo versionUpdate;
    private PhoneNumber supportInfo;
    private ShortCommand forgetPasswordSms;

    public ConfigResponse()
    {
    }

    /**
     * Always true, because checkInitialized enforces no required fields.
     */
    public boolean isInitialized(Object messageObj)
    {
        return checkInitialized((ConfigResponse)messageObj);
    }

    public void mergeFrom(Input input, Object messageObj) throws IOException
    {
        mergeFields(input, (ConfigResponse)messageObj);
    }

    public Object newMessage()
    {
        return newInstance();
    }

    public void writeTo(Output output, Object messageObj) throws IOException
    {
        writeFields(output, (ConfigResponse)messageObj);
    }

    public List getServers()
    {
        return servers;
    }

    public String getMaintenanceMessage()
    {
        return maintenanceMessage;
    }

    public PromoBanner getPromotion()
    {
        return promotion;
    }

    public VersionInfo getVersionUpdate()
    {
        return versionUpdate;
    }

    public PhoneNumber getSupportInfo()
    {
        return supportInfo;
    }

    public ShortCommand getForgetPasswordSms()
    {
        return forgetPasswordSms;
    }

    public void readExternal(ObjectInput objectinput)
        throws IOException
    {
        // Reads one length-delimited message and merges it into this object, with this also acting
        // as the schema; fields missing from the stream keep their current values and the server
        // list is appended to.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput)
        throws IOException
    {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public Schema cachedSchema()
    {
        return INSTANCE;
    }

    public ConfigResponse newInstance()
    {
        return new ConfigResponse();
    }

    public Class typeClass()
    {
        return ConfigResponse.class;
    }

    public String messageName()
    {
        return ConfigResponse.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ConfigResponse.class.getName();
    }

    public boolean checkInitialized(ConfigResponse message)
    {
        return true;
    }

    public void mergeFields(Input input, ConfigResponse message)
        throws IOException
    {
        // readFieldNumber returns 0 at the end of the message, and that is the only way out of
        // this loop; fields may arrive in any order and any number of times.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch (number)
            {
                case 0: // '\0'
                    return;

                case 1: // '\001'
                    // Each occurrence of field 1 appends one element, so the list grows across
                    // merges: merging an input with 2 servers and then one with 3 leaves 5
                    // entries.
                    if (message.servers == null)
                    {
                        message.servers = new ArrayList();
                    }
                    // Passing null makes mergeObject build a fresh ServerInfo for every element
                    // instead of merging into an earlier one.
                    message.servers.add(input.mergeObject(null, ServerInfo.getSchema()));
                    break;

                case 2: // '\002'
                    // A repeated string field is overwritten, so the last occurrence wins.
                    message.maintenanceMessage = input.readString();
                    break;

                case 3: // '\003'
                    // Nested messages are merged into any existing value, so a second field 3
                    // changes only the banner fields it carries.
                    message.promotion = input.mergeObject(message.promotion, PromoBanner.getSchema());
                    break;

                case 4: // '\004'
                    message.versionUpdate = input.mergeObject(message.versionUpdate, VersionInfo.getSchema());
                    break;

                case 5: // '\005'
                    message.supportInfo = input.mergeObject(message.supportInfo, PhoneNumber.getSchema());
                    break;

                case 6: // '\006'
                    message.forgetPasswordSms = input.mergeObject(message.forgetPasswordSms, ShortCommand.getSchema());
                    break;

                default:
                    // Unknown numbers go back to the input to be skipped, so extra fields do not
                    // stop the read.
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }

    public void writeFields(Output output, ConfigResponse message)
        throws IOException
    {
        // A freshly constructed message has every field null and writes nothing.
        if (message.servers != null)
        {
            for (Iterator i = message.servers.iterator(); i.hasNext();)
            {
                Object listItem = i.next();
                // Null entries are dropped: a list of [a, null, b] writes two field-1 entries and
                // reads back as a two-element list.
                if (listItem != null)
                {
                    // The final true marks field 1 as repeated, with one entry per element.
                    output.writeObject(1, listItem, ServerInfo.getSchema(), true);
                }
            }

        }

        if (message.maintenanceMessage != null)
        {
            output.writeString(2, message.maintenanceMessage, false);
        }

        if (message.promotion != null)
        {
            output.writeObject(3, message.promotion, PromoBanner.getSchema(), false);
        }

        if (message.versionUpdate != null)
        {
            output.writeObject(4, message.versionUpdate, VersionInfo.getSchema(), false);
        }

        if (message.supportInfo != null)
        {
            output.writeObject(5, message.supportInfo, PhoneNumber.getSchema(), false);
        }

        if (message.forgetPasswordSms != null)
        {
            output.writeObject(6, message.forgetPasswordSms, ShortCommand.getSchema(), false);
        }
        
    }


    /**
     * Returns the same strings that key FIELD_NUMBERS, so lookups must use these exact spellings;
     * getFieldNumber("maintenanceMessage") returns 0 while "mainternanceMessage" returns 2.
     * Numbers outside 1 to 6 give null.
     */
    public String getFieldName(int number)
    {
        String s = null;
        switch (number)
        {
        case 1:
            s = "servers";
            break;

        case 2:
            s = "mainternanceMessage";
            break;
        case 3:
            s = "promotion";
            break;
        case 4:
            s = "versionUpdate";
            break;
        case 5:
            s = "supportInfo";
            break;
        case 6:
            s = "forgetPasswordSMS";
            break;
        }
        return s;
    }
    
    public int getFieldNumber(String name)
    {
        Integer number = (Integer)FIELD_NUMBERS.get(name);
        // Unknown names, and null, give 0, the same value readFieldNumber uses for end of message.
        return number != null ? number.intValue() : 0;
    }

    /**
     * Keys must match the strings in getFieldName so that names and numbers convert both ways.
     */
    private static final HashMap FIELD_NUMBERS = new HashMap();

    static 
    {
        FIELD_NUMBERS.put("servers", Integer.valueOf(1));
        FIELD_NUMBERS.put("mainternanceMessage", Integer.valueOf(2));
        FIELD_NUMBERS.put("promotion", Integer.valueOf(3));
        FIELD_NUMBERS.put("versionUpdate", Integer.valueOf(4));
        FIELD_NUMBERS.put("supportInfo", Integer.valueOf(5));
        FIELD_NUMBERS.put("forgetPasswordSMS", Integer.valueOf(6));
    }

}
