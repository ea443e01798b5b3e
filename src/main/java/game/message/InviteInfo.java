/*
 * Holds one invitation record of two integer ids, an amount and an acceptance flag, and serializes
 * it with protostuff, with the object doubling as its own Schema through INSTANCE. Tags 1 to 4 map
 * to inviter, invitee, amount and accepted. writeTo emits only the non-null ones in that order,
 * and mergeFrom reads tags until 0. BetRound reaches this schema through getSchema to encode each
 * entry of its tag-6 list.
 */
package game.message;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;

public final class InviteInfo
        implements Message, Schema, Externalizable
{

    static final InviteInfo INSTANCE = new InviteInfo();

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static
    {
        FIELD_NUMBERS.put("inviter", 1);
        FIELD_NUMBERS.put("invitee", 2);
        FIELD_NUMBERS.put("amount", 3);
        FIELD_NUMBERS.put("accepted", 4);
    }

    /**
     * Shared schema that BetRound uses when reading and writing its list entries.
     */
    public static Schema getSchema()
    {
        return INSTANCE;
    }

    /**
     * Boxed types let null mean absent: a null field is not written, and a field missing from the
     * input stays null rather than 0 or false.
     */
    private Integer inviter;
    private Integer invitee;
    private Integer amount;
    private Boolean accepted;

    public InviteInfo() {}

    public boolean isInitialized(InviteInfo message)
    {
        return true;
    }

    /**
     * Each tag overwrites its field, so the last occurrence wins; tags other than 1 to 4 go to
     * handleUnknownField.
     */
    public void mergeFrom(Input input, InviteInfo message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    message.inviter = input.readInt32();
                    break;
                case 2:
                    message.invitee = input.readInt32();
                    break;
                case 3:
                    message.amount = input.readInt32();
                    break;
                case 4:
                    // If tag 4 never arrives, accepted stays null, which is a different state from
                    // an explicit false.
                    message.accepted = input.readBool();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }


    /**
     * An InviteInfo with only amount set, say 50, writes a single tag-3 field and leaves out the
     * other three.
     */
    public void writeTo(Output output, InviteInfo message) throws IOException
    {
        if(message.inviter != null)
            output.writeInt32(1, message.inviter, false);

        if(message.invitee != null)
            output.writeInt32(2, message.invitee, false);
        if(message.amount != null)
            output.writeInt32(3, message.amount, false);

        if(message.accepted != null)
            output.writeBool(4, message.accepted, false);
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "inviter";
            case 2: return "invitee";
            case 3: return "amount";
            case 4: return "accepted";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // "accepted" gives 4; any unmapped name gives 0, the end-of-message value.
        return number == null ? 0 : number.intValue();
    }

    public boolean isInitialized(Object message)
    {
        // Cast and delegate for the untyped Schema interface.
        return isInitialized((InviteInfo) message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (InviteInfo)message);
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (InviteInfo) message);
    }

    public Object newMessage()
    {
        return new InviteInfo();
    }

    public Integer getInviter(){
        return inviter;
    }

    public Integer getInvitee(){
        return invitee;
    }

    public Integer getAmount(){
        return amount;
    }

    public Boolean getAccepted(){
        return accepted;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Merges a length-delimited graph record into this object, so fields absent from the
        // record keep their current values.
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, this);
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, this);
    }

    @Override
    public Schema cachedSchema() {
        return INSTANCE;
    }

    public InviteInfo createMessage() {
        return new InviteInfo();
    }

    @Override
    public Class typeClass() {
        return InviteInfo.class;
    }

    @Override
    public String messageName() {
        return InviteInfo.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return InviteInfo.class.getName();
    }
}
