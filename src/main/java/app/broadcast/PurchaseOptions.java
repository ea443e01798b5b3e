/*
 * Bundles up to three nested messages as protostuff fields 1 to 3: a Command, a CardOptions and an
 * IapOptions. The class acts as its own schema through the shared DEFAULT_INSTANCE. writeTo hands
 * each non-null member to the nested type's schema, and mergeFrom does the same in reverse until
 * the input returns 0. Because mergeFrom passes the current member into mergeObject, a field that
 * arrives more than once merges into the same nested object instead of replacing it.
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

public final class PurchaseOptions
implements Message<PurchaseOptions>, Schema<PurchaseOptions>, Externalizable
{

    static final PurchaseOptions DEFAULT_INSTANCE = new PurchaseOptions();


    /**
     * Each member is null until its field is read, and a null member is left out by writeTo.
     */
    private Command sms;
    private CardOptions card;
    private IapOptions iapGoogle;

    public PurchaseOptions()
    {
        
    }

    // getters

    // sms

    public Command getSms()
    {
        return sms;
    }

    // card

    public CardOptions getCard()
    {
        return card;
    }

    // iapGoogle

    public IapOptions getIapGoogle()
    {
        return iapGoogle;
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

    public Schema<PurchaseOptions> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public PurchaseOptions newMessage()
    {
        return new PurchaseOptions();
    }

    public Class<PurchaseOptions> typeClass()
    {
        return PurchaseOptions.class;
    }

    public String messageName()
    {
        return PurchaseOptions.class.getSimpleName();
    }

    public String messageFullName()
    {
        return PurchaseOptions.class.getName();
    }

    public boolean isInitialized(PurchaseOptions message)
    {
        return true;
    }

    public void mergeFrom(Input input, PurchaseOptions message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Merging into the existing sms object means a second occurrence updates its
                    // fields rather than creating a new one.
                    message.sms = input.mergeObject(message.sms, Command.getSchema());
                    break;

                case 2:
                    // For example, if field 2 arrives twice with one card entry each, the single
                    // CardOptions ends up with two entries, since its list appends.
                    message.card = input.mergeObject(message.card, CardOptions.getSchema());
                    break;

                case 3:
                    // The same merge-into-existing rule applies here, so list entries from
                    // repeated occurrences build up in one IapOptions.
                    message.iapGoogle = input.mergeObject(message.iapGoogle, IapOptions.getSchema());
                    break;

                default:
                    // Numbers outside 1 to 3 are handed to the input's unknown-field handling, so
                    // no member changes.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, PurchaseOptions message) throws IOException
    {
        // The false argument marks a single nested message rather than a repeated one.
        if(message.sms != null)
             output.writeObject(1, message.sms, Command.getSchema(), false);


        if(message.card != null)
             output.writeObject(2, message.card, CardOptions.getSchema(), false);


        // The members are written in field order: sms, then card, then iapGoogle.
        if(message.iapGoogle != null)
             output.writeObject(3, message.iapGoogle, IapOptions.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "sms";
            case 2: return "card";
            case 3: return "iapGoogle";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // For example, "card" gives 2, while a name not in the map gives 0.
        return number == null ? 0 : number.intValue();
    }

    private static final java.util.HashMap<String,Integer> FIELD_NUMBERS = new java.util.HashMap<String,Integer>();

    static
    {
        // These keys must match getFieldName so that the two lookups stay inverse.
        FIELD_NUMBERS.put("sms", 1);
        FIELD_NUMBERS.put("card", 2);
        FIELD_NUMBERS.put("iapGoogle", 3);
    }

}
