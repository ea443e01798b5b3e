/*
 * Wraps a repeated list of UserInfo under tag 1 and is its own protostuff schema via
 * defaultInstance. Deserializing runs mergeFrom then mergeFields, appending one UserInfo per tag 1
 * until the end marker 0. Serializing runs writeTo then writeFields, emitting every non-null
 * element with UserInfo's schema. Java serialization uses GraphIOUtil in delimited form, with this
 * object acting as message and schema together.
 */
package app.proto.model;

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

public final class ItemList implements Message, Schema, Externalizable {

    static final ItemList defaultInstance = new ItemList();
    /**
     * Name-to-tag lookup used by getFieldNumber; it holds the single entry "items" for tag 1.
     */
    private static final HashMap fieldNumbers = new HashMap();

    static {
        fieldNumbers.put("items", 1);
    }

    private List items;

    public List getItems() {
        return items;
    }

    public void readExternal(ObjectInput objectinput) throws IOException {
        // Merges into the current contents, so a second read appends more UserInfo entries rather
        // than replacing them.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public boolean isInitialized(Object obj) {
        return checkInitialized((ItemList) obj);
    }

    public Schema cachedSchema() {
        return defaultInstance;
    }

    public ItemList newInstance() {
        return new ItemList();
    }

    public void mergeFrom(Input input, Object obj) throws IOException {
        mergeFields(input, (ItemList) obj);
    }

    public Class typeClass() {
        return ItemList.class;
    }

    public String messageName() {
        return ItemList.class.getSimpleName();
    }

    public String messageFullName() {
        return ItemList.class.getName();
    }

    public Object newMessage() {
        return newInstance();
    }

    public boolean checkInitialized(ItemList message) {
        return true;
    }

    public void writeTo(Output output, Object obj) throws IOException {
        writeFields(output, (ItemList) obj);
    }

    public void mergeFields(Input input, ItemList message) throws IOException {
        // Tag 0 from readFieldNumber means the message has ended and returns at once. An input
        // with no fields leaves items null.
        for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0: // '\0'
                    return;

                case 1: // '\001'
                    if (message.items == null) {
                        message.items = new ArrayList();
                    }
                    // mergeObject is given null, so each entry is a new UserInfo built by its
                    // schema, never a reused object.
                    message.items.add((UserInfo) input.mergeObject(null, UserInfo.getSchema()));
                    break;

                default:
                    // Unrecognised tags are passed to handleUnknownField so reading continues past
                    // them.
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }

    public void writeFields(Output output, ItemList message) throws IOException {
        if (message.items != null) {
            for (Object element : message.items) {
                // A null element is silently omitted. A list holding only nulls therefore writes
                // nothing and reads back with items null.
                if (element != null) {
                    output.writeObject(1, element, UserInfo.getSchema(), true);
                }
            }
        }
    }

    /**
     * Tags other than 1 give null, for example getFieldName(2).
     */
    public String getFieldName(int number) {
        switch (number) {
            case 1: // '\001'
                return "items";
        }
        return null;
    }

    public int getFieldNumber(String name) {
        Integer number = (Integer) fieldNumbers.get(name);
        return number != null ? number.intValue() : 0;
    }
}
