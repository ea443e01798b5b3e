/*
 * Holds a list of nested elements encoded with the RoomInfo2 schema, and is also its own
 * protostuff schema. Each field-1 entry on the wire becomes one list element, in arrival order,
 * through mergeFields. writeFields turns each element back into one field-1 entry. The
 * Externalizable methods delegate to these two through length-delimited graph IO, and cachedSchema
 * returns the shared static instance.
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

public final class InfoList implements Message,Schema, Externalizable {

    static final InfoList instance = new InfoList();

    /**
     * Stays null until the first field-1 entry is read. getInfo hands out this same list, or null
     * when the message had no entries.
     */
    private List info;
    private static final HashMap fieldNumbers = new HashMap();

    static
    {
        InfoList.fieldNumbers.put("info", Integer.valueOf(1));
    }


    @Override
    public boolean isInitialized(Object localMessage) {
        return checkInitialized((InfoList) localMessage);
    }

    @Override
    public void mergeFrom(Input input, Object localMessage) throws IOException {
        mergeFields(input, (InfoList) localMessage);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object localMessage) throws IOException {
        writeFields(output, (InfoList) localMessage);
    }

    public List getInfo() {
        return this.info;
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

    public InfoList newInstance() {
        return new InfoList();
    }

    @Override
    public Class typeClass() {
        return InfoList.class;
    }

    @Override
    public String messageName() {
        return InfoList.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return InfoList.class.getName();
    }

    public boolean checkInitialized(InfoList message) {
        return true;
    }

    /**
     * Loops until readFieldNumber returns 0. Passing null to mergeObject lets the RoomInfo2 schema
     * create a new element each time, so three field-1 entries become a three-element list in the
     * same order. Merging into a message that already has elements appends to it and does not
     * replace it.
     */
    public void mergeFields(Input input, InfoList message) throws IOException {
        int number = input.readFieldNumber(this);
        while (true) {
            switch (number) {
                case 0:
                    return;
                case 1:
                    if (message.info == null)
                        message.info = new ArrayList();
                    message.info.add(input.mergeObject(null, RoomInfo2.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
            number = input.readFieldNumber(this);
        }
    }

    /**
     * Writes each non-null element as field 1 with the repeated flag set. Null entries are
     * skipped, so [a, null, b] goes out as two entries and reads back as a two-element list. An
     * element of another class fails the cast with ClassCastException.
     */
    public void writeFields(Output output, InfoList message) throws IOException {
        if (message.info != null)
        {
            Iterator iterator = message.info.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                RoomInfo2 info = (RoomInfo2)iterator.next();
                if (info != null) {
                    output.writeObject(1, info, RoomInfo2.getSchema(), true);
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
                return "info";
        }
        return null;
    }

    /**
     * Only "info" maps to a number, which is 1. Any other name returns 0, which is not a valid
     * field number.
     */
    public int getFieldNumber(String name)
    {
        Integer number = (Integer)InfoList.fieldNumbers.get(name);
        return number == null ? 0 : number.intValue();
    }

}
