/*
 * Describes one invitation as an int32 id and three strings for the inviter, mapped to protostuff
 * fields 1 to 4. The class is its own schema, and the shared DEFAULT_INSTANCE is returned by
 * getSchema and cachedSchema; Invitations uses that schema to read and write its received entries.
 * mergeFrom reads field numbers until 0 and assigns each one to its member. writeTo emits only
 * non-null members, so unset fields stay null after a round trip. Instances get their values only
 * from mergeFrom, because the class has getters but no setters.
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

public final class Invitation
implements Message<Invitation>, Schema<Invitation>, Externalizable
{

    public static Schema<Invitation> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    static final Invitation DEFAULT_INSTANCE = new Invitation();


    /**
     * Boxed so that an unset id can be told apart from 0 and left out on write.
     */
    private Integer id;

    /**
     * The three strings are independent, so any subset may be present and the rest stay null.
     */
    private String inviter;
    private String inviterAvatar;
    private String inviterFullname;

    public Invitation() {}

    // getters

    // id

    public Integer getId()
    {
        return id;
    }

    // inviter

    public String getInviter()
    {
        return inviter;
    }

    // inviterAvatar

    public String getInviterAvatar()
    {
        return inviterAvatar;
    }

    // inviterFullname

    public String getInviterFullname()
    {
        return inviterFullname;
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

    public Schema<Invitation> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public Invitation newMessage()
    {
        return new Invitation();
    }

    public Class<Invitation> typeClass()
    {
        return Invitation.class;
    }

    public String messageName()
    {
        return Invitation.class.getSimpleName();
    }

    public String messageFullName()
    {
        return Invitation.class.getName();
    }

    public boolean isInitialized(Invitation message)
    {
        return true;
    }

    public void mergeFrom(Input input, Invitation message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Repeated occurrences overwrite: ids 4 and then 9 in the input leave id as 9.
                    message.id = input.readInt32();
                    break;
                case 2:
                    message.inviter = input.readString();
                    break;
                case 3:
                    message.inviterAvatar = input.readString();
                    break;
                case 4:
                    message.inviterFullname = input.readString();
                    break;
                default:
                    // Numbers above 4, or any other unlisted ones, go to the input's unknown-field
                    // handling.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, Invitation message) throws IOException
    {
        // Each member is written only when non-null, which also prevents a null Integer being
        // unboxed in writeInt32.
        if(message.id != null)
            output.writeInt32(1, message.id, false);

        if(message.inviter != null)
            output.writeString(2, message.inviter, false);

        if(message.inviterAvatar != null)
            output.writeString(3, message.inviterAvatar, false);

        // Fields are emitted in ascending number order, 1 through 4.
        if(message.inviterFullname != null)
            output.writeString(4, message.inviterFullname, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            // Kept in step with FIELD_NUMBERS so that lookups by number and by name are inverses.
            case 1: return "id";
            case 2: return "inviter";
            case 3: return "inviterAvatar";
            case 4: return "inviterFullname";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // An unknown name yields 0, the number mergeFrom reads as the end of the message.
        return number == null ? 0 : number.intValue();
    }

    private static final java.util.HashMap<String,Integer> FIELD_NUMBERS = new java.util.HashMap<String,Integer>();

    static
    {
        // Runs after DEFAULT_INSTANCE is built, which works because the constructor does not use
        // this map.
        FIELD_NUMBERS.put("id", 1);
        FIELD_NUMBERS.put("inviter", 2);
        FIELD_NUMBERS.put("inviterAvatar", 3);
        FIELD_NUMBERS.put("inviterFullname", 4);
    }

}
