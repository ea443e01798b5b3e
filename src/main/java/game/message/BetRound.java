/*
 * Carries one betting step through the protostuff serializer, and the object is both the message
 * and, through the shared INSTANCE, its own Schema. Writing walks tags 1 to 6 in order and emits
 * only the non-null fields. Reading loops over tags until the input reports 0 and fills the
 * message passed in. The nested PlayerProfile and each InviteInfo entry are encoded through their
 * own schemas, and readExternal/writeExternal send Java serialization through the same tag layout.
 */
package game.message;

import app.position.model.PlayerProfile;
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

public final class BetRound
        implements Message, Schema, Externalizable
{

    /**
     * Shared object handed out as the Schema; mergeFrom and writeTo act on their message argument,
     * so INSTANCE's own fields play no part in encoding.
     */
    static final BetRound INSTANCE = new BetRound();

    private static final HashMap<String,Integer> FIELD_NUMBERS = new HashMap<String,Integer>();

    static
    {
        // Tag 1 is named "position" here and in getFieldName even though the Java field is
        // playerPosition; the two tables must stay in step.
        FIELD_NUMBERS.put("position", 1);
        FIELD_NUMBERS.put("betAmount", 2);
        FIELD_NUMBERS.put("onHandCards", 3);
        FIELD_NUMBERS.put("selectChuongCards", 4);
        FIELD_NUMBERS.put("revealedCards", 5);
        FIELD_NUMBERS.put("bienGiois", 6);
    }

    public static Schema getSchema()
    {
        return INSTANCE;
    }

    private PlayerProfile playerPosition;
    private Integer betAmount;
    private String onHandCards;
    private String selectChuongCards;
    private String revealedCards;
    /**
     * Raw list that mergeFrom fills with InviteInfo entries and writeTo casts back to
     * List<InviteInfo>.
     */
    private List bienGiois;

    /**
     * Externalizable needs a public no-argument constructor, because the object is created before
     * readExternal runs; newMessage and createMessage use it too.
     */
    public BetRound() {}

    /**
     * No field is required, so a message with every field null counts as complete and encodes to
     * no bytes.
     */
    public boolean isInitialized(BetRound message)
    {
        return true;
    }

    public void mergeFrom(Input input, BetRound message) throws IOException
    {
        // readFieldNumber yields 0 at the end of the message, which is the loop's only exit.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Passing the current profile merges into it rather than replacing it, so a
                    // repeated tag 1 combines both occurrences.
                    message.playerPosition = input.mergeObject(message.playerPosition, PlayerProfile.getSchema());

                    break;
                case 2:
                    // Scalars are overwritten, so if tag 2 arrives twice, say 5 then 7, betAmount
                    // ends as 7.
                    message.betAmount = input.readInt32();
                    break;
                case 3:
                    message.onHandCards = input.readString();
                    break;
                case 4:
                    message.selectChuongCards = input.readString();
                    break;
                case 5:
                    message.revealedCards = input.readString();
                    break;
                case 6:
                    // The list is created lazily and never cleared, so each tag-6 entry is
                    // appended; merging three more entries into a message that already holds two
                    // leaves five.
                    if(message.bienGiois == null)
                        message.bienGiois = new ArrayList<InviteInfo>();
                    message.bienGiois.add(input.mergeObject(null, InviteInfo.getSchema()));

                    break;
                default:
                    // Unknown tags go back to the Input to be skipped, so data with extra fields
                    // still reads.
                    input.handleUnknownField(number, this);
            }
        }
    }


    public void writeTo(Output output, BetRound message) throws IOException
    {
        if(message.playerPosition != null)
            output.writeObject(1, message.playerPosition, PlayerProfile.getSchema(), false);

        if(message.betAmount != null)
            output.writeInt32(2, message.betAmount, false);
        if(message.onHandCards != null)
            output.writeString(3, message.onHandCards, false);

        if(message.selectChuongCards != null)
            output.writeString(4, message.selectChuongCards, false);

        if(message.revealedCards != null)
            output.writeString(5, message.revealedCards, false);
        if(message.bienGiois != null)
        {
            // Each entry is written as its own tag-6 record flagged as repeated, and null entries
            // are dropped, so [a, null, b] reads back as [a, b].
            for(InviteInfo bienGioi : (List<InviteInfo>) message.bienGiois)
            {
                if(bienGioi != null)
                    output.writeObject(6, bienGioi, InviteInfo.getSchema(), true);
            }
        }
    }

    public String getFieldName(int number)
    {
        switch(number)
        {
            case 1: return "position";
            case 2: return "betAmount";
            case 3: return "onHandCards";
            case 4: return "selectChuongCards";
            case 5: return "revealedCards";
            case 6: return "bienGiois";
            default: return null;
        }
    }

    public int getFieldNumber(String name)
    {
        final Integer number = FIELD_NUMBERS.get(name);
        // An unknown name maps to 0, the same value mergeFrom treats as end of message, so 0 never
        // names a real field.
        return number == null ? 0 : number.intValue();
    }

    public boolean isInitialized(Object message)
    {
        // The Object overloads meet the untyped Schema interface by casting and delegating; a
        // message of another class throws ClassCastException.
        return isInitialized((BetRound) message);
    }

    public void mergeFrom(Input input, Object message) throws IOException
    {
        mergeFrom(input, (BetRound)message);
    }

    public void writeTo(Output output, Object message) throws IOException
    {
        writeTo(output, (BetRound) message);
    }

    public Object newMessage()
    {
        return new BetRound();
    }

    public PlayerProfile getPlayerPosition(){
        return playerPosition;
    }

    public Integer getBetAmount(){
        return betAmount;
    }

    public String getOnHandCards(){
        return onHandCards;
    }

    public String getSelectChuongCards(){
        return selectChuongCards;
    }

    public String getRevealedCards(){
        return revealedCards;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        // Merges a length-delimited graph-format record into this object, using this as both
        // message and schema, and mirrors writeExternal.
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

    public BetRound createMessage() {
        return new BetRound();
    }

    @Override
    public Class typeClass() {
        return BetRound.class;
    }

    @Override
    public String messageName() {
        // Gives "BetRound"; messageFullName gives "game.message.BetRound".
        return BetRound.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return BetRound.class.getName();
    }
}
