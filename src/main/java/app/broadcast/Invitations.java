/*
 * Groups invitations into two repeated fields: field 1 holds nested Invitation messages and field
 * 2 holds plain strings. The class is its own protostuff schema through the shared
 * DEFAULT_INSTANCE, which cachedSchema returns. mergeFrom reads field numbers until 0, creating
 * each list on first use and appending one element per occurrence. writeTo writes every non-null
 * element of both lists, received first and then sent. Java serialization uses the same methods
 * through GraphIOUtil.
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
import java.util.List;

public final class Invitations
implements Message<Invitations>, Schema<Invitations>, Externalizable
{

    static final Invitations DEFAULT_INSTANCE = new Invitations();


    /**
     * Both lists stay null until their first element is read, so an empty list on write comes back
     * as null.
     */
    private List<Invitation> received;
    private List<String> sent;

    public Invitations()
    {
        
    }

    // getters

    // received

    public List getReceived()
    {
        return received;
    }

    // sent

    public List getSent()
    {
        return sent;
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

    public Schema<Invitations> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public Invitations newMessage()
    {
        return new Invitations();
    }

    public Class<Invitations> typeClass()
    {
        return Invitations.class;
    }

    public String messageName()
    {
        return Invitations.class.getSimpleName();
    }

    public String messageFullName()
    {
        return Invitations.class.getName();
    }

    public boolean isInitialized(Invitations message)
    {
        return true;
    }

    public void mergeFrom(Input input, Invitations message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    if(message.received == null)
                        message.received = new ArrayList();
                    // Each received entry is decoded into a new Invitation built by that class's
                    // schema, because null is passed as the target.
                    message.received.add(input.mergeObject(null, Invitation.getSchema()));
                    break;

                case 2:
                    if(message.sent == null)
                        message.sent = new ArrayList();
                    // Strings are appended in the order read, so repeated field 2 values keep
                    // their order; duplicates are all kept.
                    message.sent.add(input.readString());
                    break;
                default:
                    // Numbers other than 1 and 2 go to the input's unknown-field handling and
                    // change neither list.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, Invitations message) throws IOException
    {
        if(message.received != null)
        {
            for(Invitation received : message.received)
            {
                // A null element is skipped, so received entries a, null, b read back as a, b.
                if(received != null)
                    output.writeObject(1, received, Invitation.getSchema(), true);
            }
        }

        if(message.sent != null)
        {
            for(String sent : message.sent)
            {
                // The true argument marks each string as one element of the repeated field 2.
                if(sent != null)
                    output.writeString(2, sent, true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "received";
            case 2: return "sent";
            // Only the two list names are known; any other number gives null.
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // For example, "sent" gives 2 and an unlisted name gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final java.util.HashMap<String,Integer> FIELD_NUMBERS = new java.util.HashMap<String,Integer>();

    static
    {
        FIELD_NUMBERS.put("received", 1);
        FIELD_NUMBERS.put("sent", 2);
    }

}
