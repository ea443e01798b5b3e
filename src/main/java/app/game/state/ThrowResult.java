/*
 * Carries a throw position, a card string, a next position, a HandList and a one-card flag, and
 * serializes them with protostuff, the class acting as both message and schema. writeFields writes
 * the non-null fields under tags 1 to 5, and mergeFields reads tags until 0 and sets the matching
 * field. Java serialization and writeTo/mergeFrom all end in these two methods. The nested
 * HandList is encoded and decoded through HandList.getSchema().
 */
package app.game.state;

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

public final class ThrowResult implements Externalizable, Message, Schema {

    /**
     * Schema instance returned by cachedSchema; its schema methods use only the message argument,
     * so it is shared by all ThrowResult objects.
     */
    static final ThrowResult instance = new ThrowResult();

    /**
     * Name-to-tag table; it must match getFieldName and the tags used in mergeFields and
     * writeFields.
     */
    private static final HashMap fieldNumbers = new HashMap();
    static {
        fieldNumbers.put("throwPosition", 1);
        fieldNumbers.put("throwCards", 2);
        fieldNumbers.put("nextPosition", 3);
        fieldNumbers.put("finish", 4);
        fieldNumbers.put("oneCard", 5);
    }

    /**
     * Every field may be null, meaning not sent; writeFields leaves nulls out.
     */
    private Integer throwPosition;
    private String throwCards;
    private Integer nextPosition;
    private HandList finish;
    private Boolean oneCard;

    public Integer getThrowPosition() { return throwPosition; }

    public String getThrowCards() { return throwCards; }

    public Integer getNextPosition() { return nextPosition; }

    public HandList getFinish() { return finish; }

    public Boolean getOneCard() { return oneCard; }

    public boolean isInitialized(Object message) { return checkInitialized((ThrowResult) message); }

    public Schema cachedSchema() { return instance; }

    /**
     * Merges rather than resets: an existing finish is merged into, and other fields change only
     * if the stream carries them.
     */
    public void readExternal(ObjectInput objectInputStream) throws IOException { GraphIOUtil.mergeDelimitedFrom(objectInputStream, this, this); }

    public void writeExternal(ObjectOutput objectOutputStream) throws IOException { GraphIOUtil.writeDelimitedTo(objectOutputStream, this, this); }

    public ThrowResult create() { return new ThrowResult(); }

    public String getFieldName(int i) {
        switch (i) {
            case 1: return "throwPosition";
            case 2: return "throwCards";
            case 3: return "nextPosition";
            case 4: return "finish";
            case 5: return "oneCard";
            default: return null;
        }
    }

    public int getFieldNumber(String s) {
        Integer fieldNumber = (Integer) fieldNumbers.get(s);
        // 0 means the name is unknown; no field uses 0, because mergeFields stops on it.
        return fieldNumber == null ? 0 : fieldNumber;
    }

    public String messageName() { return ThrowResult.class.getSimpleName(); }

    public String messageFullName() { return ThrowResult.class.getName(); }

    public Class typeClass() { return ThrowResult.class; }

    /**
     * No field is required, so every ThrowResult passes, even an empty one.
     */
    public boolean checkInitialized(ThrowResult message) { return true; }

    public void mergeFields(Input input, ThrowResult throwResult) throws IOException {
        // Loops until readFieldNumber returns 0. For scalar tags the last occurrence wins:
        // nextPosition 2 then 3 leaves 3.
        for (int number = input.readFieldNumber(this);; number = input.readFieldNumber(this)) {
            switch (number) {
            case 0:
                return;
            case 1:
                throwResult.throwPosition = input.readInt32();
                break;
            case 2:
                throwResult.throwCards = input.readString();
                break;
            case 3:
                throwResult.nextPosition = input.readInt32();
                break;
            case 4:
                // Merges into the existing HandList when there is one, so two tag-4 entries
                // combine into a single object.
                throwResult.finish = input.mergeObject(throwResult.finish, HandList.getSchema());
                break;
            case 5:
                throwResult.oneCard = input.readBool();
                break;
            default:
                // Tags not listed above go to the input's handler before the next tag is read.
                input.handleUnknownField(number, this);
            }
        }
    }

    public Object newMessage() {
        return create();
    }

    public void writeFields(Output output, ThrowResult message) throws IOException {
        // Written in tag order with repeated set to false; null fields are left out and read back
        // as null.
        if (message.throwPosition != null) {
            output.writeInt32(1, message.throwPosition, false);
        }

        if (message.throwCards != null) {
            output.writeString(2, message.throwCards, false);
        }

        if (message.nextPosition != null) {
            output.writeInt32(3, message.nextPosition, false);
        }

        if (message.finish != null) {
            output.writeObject(4, message.finish, HandList.getSchema(), false);
        }

        if (message.oneCard != null) {
            output.writeBool(5, message.oneCard, false);
        }
    }

    public void writeTo(Output output, Object message) throws IOException {

        // The cast requires the message to be a ThrowResult; mergeFrom below casts the same way.
        writeFields(output, (ThrowResult) message);
    }

    public void mergeFrom(Input input, Object message) throws IOException {

        mergeFields(input, (ThrowResult) message);
    }
}
