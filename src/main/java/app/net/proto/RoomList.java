/*
 * Carries a list of nested elements encoded with the RoomInfo schema, and is its own protostuff
 * schema. mergeFields builds the list from repeated field-1 entries, creating it only when the
 * first entry arrives. writeFields writes each non-null element back as a field-1 entry.
 * readExternal and writeExternal delegate to this pair through length-delimited graph IO, and
 * cachedSchema returns the static instance.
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

public final class RoomList implements Message, Schema, Externalizable {

    static final RoomList instance = new RoomList();

    /**
     * Null until the first field-1 entry is read. getRooms returns this same list, so changes made
     * through it show up in later writes.
     */
    private List rooms;
    private static final HashMap fieldNumbers = new HashMap();


    static
    {
        RoomList.fieldNumbers.put("rooms", Integer.valueOf(1));
    }


    @Override
    public boolean isInitialized(Object localMessage) {
        return checkInitialized((RoomList) localMessage);
    }

    @Override
    public void mergeFrom(Input input, Object localMessage) throws IOException {
        mergeFields(input, (RoomList) localMessage);
    }

    @Override
    public Object newMessage() {
        return newInstance();
    }

    @Override
    public void writeTo(Output output, Object localMessage) throws IOException {
        writeFields(output, (RoomList) localMessage);
    }

    public List getRooms() {
        return this.rooms;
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

    public RoomList newInstance() {
        return new RoomList();
    }

    @Override
    public Class typeClass() {
        return RoomList.class;
    }

    @Override
    public String messageName() {
        return RoomList.class.getSimpleName();
    }

    @Override
    public String messageFullName() {
        return RoomList.class.getName();
    }

    public boolean checkInitialized(RoomList message) {
        return true;
    }

    /**
     * Stops when readFieldNumber returns 0. For each field-1 entry, the RoomInfo schema creates
     * and fills a new element (mergeObject gets null), which is then appended. Merging twice into
     * one instance therefore concatenates both inputs. Unknown numbers are passed to
     * handleUnknownField.
     */
    public void mergeFields(Input input, RoomList message) throws IOException {
        int number = input.readFieldNumber(this);
        while (true) {
            switch (number) {
                case 0:
                    return;
                case 1:
                    if (message.rooms == null)
                        message.rooms = new ArrayList();
                    message.rooms.add(input.mergeObject(null, RoomInfo.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }
            number = input.readFieldNumber(this);
        }
    }

    /**
     * Writes every non-null element as field 1 with the repeated flag true, in list order. Null
     * entries are skipped, so the list read back may be shorter. An element that is not a RoomInfo
     * throws ClassCastException.
     */
    public void writeFields(Output output, RoomList message) throws IOException {
        if (message.rooms != null)
        {
            Iterator iterator = message.rooms.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                RoomInfo rooms = (RoomInfo)iterator.next();
                if (rooms != null) {
                    output.writeObject(1, rooms, RoomInfo.getSchema(), true);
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
                return "rooms";
        }
        return null;
    }

    /**
     * "rooms" maps to 1. An unknown name gives 0, which is not a field number.
     */
    public int getFieldNumber(String name)
    {
        Integer number = (Integer)RoomList.fieldNumbers.get(name);

        return number == null ? 0 : number.intValue();
    }
}
