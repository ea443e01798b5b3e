/*
 * Carries a list of nested elements encoded with the RoomDetail schema, and also serves as its own
 * protostuff schema. Reading goes through mergeFields, which adds one element for each field-1
 * entry until the input ends. Writing goes through writeFields, which emits one field-1 entry for
 * each non-null element. readExternal and writeExternal route both through length-delimited graph
 * IO, using this object as both message and schema.
 */
package app.net.proto;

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

public final class MessageList implements Message, Schema, Externalizable{
    static final MessageList instance = new MessageList();

    /**
     * Created lazily by mergeFields on the first entry. If the input has no entries it stays null,
     * and getMessages returns null rather than an empty list.
     */
    private List messages;
    private static final HashMap fieldNumbers = new HashMap();

    static
    {
        MessageList.fieldNumbers.put("messages", Integer.valueOf(1));
    }

    @Override
    public boolean isInitialized(Object localMessage) {
        return checkInitialized((MessageList) localMessage);
    }

    @Override
    public void mergeFrom(Input input, Object localMessage) throws IOException {
        mergeFields(input, (MessageList) localMessage);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object localMessage) throws IOException {
        writeFields(output, (MessageList) localMessage);
    }

    public List getMessages() {
        return this.messages;
    }

    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        GraphIOUtil.mergeDelimitedFrom(objectInput, this, this);
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectOutput, this, this);
    }

    @Override
    public Schema cachedSchema() {
        return instance;
    }

    public MessageList newInstance() {
        return new MessageList();
    }

    @Override
    public Class typeClass() {
        return MessageList.class;
    }

    @Override
    public String messageName() {
        return MessageList.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return MessageList.class.getName();
    }

    public boolean checkInitialized(MessageList message) {
        return true;
    }

    /**
     * readFieldNumber returning 0 ends the loop. Each field-1 entry is decoded into a new object
     * created by the RoomDetail schema (mergeObject gets null) and appended. A second merge into
     * the same instance keeps the earlier elements. Unknown fields are handed to
     * handleUnknownField.
     */
    public void mergeFields(Input input, MessageList message) throws IOException {
        int number = input.readFieldNumber(this);
        while (true) {
            switch (number) {
                case 0:
                    return;
                case 1:
                    if (message.messages == null)
                        message.messages = new ArrayList();
                    message.messages.add(input.mergeObject(null, RoomDetail.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
            number = input.readFieldNumber(this);
        }
    }

    /**
     * Iterates the list in order and writes each element as repeated field 1. Null elements are
     * dropped, so a round trip can shorten the list: two elements and one null come back as two. A
     * non-RoomDetail element throws ClassCastException at the cast.
     */
    public void writeFields(Output output, MessageList message) throws IOException {
        if (message.messages != null)
        {
            Iterator iterator = message.messages.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                RoomDetail messages = (RoomDetail)iterator.next();
                if (messages != null) {
                    output.writeObject(1, messages, RoomDetail.getSchema(), true);
                }
            }
            while (true);
        }

    }

    public String getFieldName(int number)
    {
        switch (number)
        {
            case 1:
                return "messages";
        }
        return null;
    }

    /**
     * Backed by the one-entry static table: "messages" gives 1, and everything else gives 0.
     */
    public int getFieldNumber(String name)
    {
        Integer number = (Integer)MessageList.fieldNumbers.get(name);

        return number == null ? 0 : number.intValue();
    }

}
