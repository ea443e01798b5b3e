/*
 * Holds one game entry: an optional int32 under tag 1 and a repeated list of PlayerStats under tag
 * 2. The class is its own protostuff schema, and the shared defaultInstance is what getSchema and
 * cachedSchema return. Reading goes mergeFrom to mergeFields, which loops over tags until the
 * input reports 0. Writing goes writeTo to writeFields, which emits only non-null values. Java
 * serialization passes the stream to GraphIOUtil, with this object as both message and schema, in
 * length-delimited form.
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

public final class GameData implements Message, Schema, Externalizable {

    /**
     * This is built before the static block below fills fieldNumbers, which is harmless because
     * construction never reads the map.
     */
    static final GameData defaultInstance = new GameData();
    /**
     * Maps field names to tags for getFieldNumber, while getFieldName does the reverse with a
     * switch, so a new tag must be added in both places.
     */
    private static final HashMap fieldNumbers = new HashMap();

    static {
        fieldNumbers.put("game", 1);
        fieldNumbers.put("items", 2);
    }

    private Integer game;
    private List items;

    public static Schema getSchema() {
        return defaultInstance;
    }

    public Integer getGame() {
        return game;
    }

    public List getItems() {
        return items;
    }

    public void readExternal(ObjectInput objectinput) throws IOException {
        // Merges into this instance rather than replacing it, so on an already filled object the
        // items list grows.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public boolean isInitialized(Object obj) {
        return checkInitialized((GameData) obj);
    }

    public Schema cachedSchema() {
        return defaultInstance;
    }

    public GameData newInstance() {
        return new GameData();
    }

    public void mergeFrom(Input input, Object obj) throws IOException {
        mergeFields(input, (GameData) obj);
    }

    public Class typeClass() {
        return GameData.class;
    }

    public String messageName() {
        return GameData.class.getSimpleName();
    }

    public String messageFullName() {
        return GameData.class.getName();
    }

    public Object newMessage() {
        return newInstance();
    }

    /**
     * Always true because no field is required, so an empty message passes.
     */
    public boolean checkInitialized(GameData message) {
        return true;
    }

    public void writeTo(Output output, Object obj) throws IOException {
        writeFields(output, (GameData) obj);
    }

    public void mergeFields(Input input, GameData message) throws IOException {
        // The only normal exit is readFieldNumber returning 0, the end-of-message signal. Read
        // errors propagate as IOException.
        for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0: // '\0'
                    return;

                case 1: // '\001'
                    message.game = Integer.valueOf(input.readInt32());
                    break;

                case 2: // '\002'
                    // The list is created lazily on the first tag 2, so a message with no items
                    // leaves items null rather than empty. Each occurrence appends one PlayerStats
                    // that mergeObject builds fresh from its schema.
                    if (message.items == null) {
                        message.items = new ArrayList();
                    }
                    message.items.add((PlayerStats) input.mergeObject(null, PlayerStats.getSchema()));
                    break;

                default:
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }

    public void writeFields(Output output, GameData message) throws IOException {
        if (message.game != null) {
            output.writeInt32(1, message.game.intValue(), false);
        }
        if (message.items != null) {
            for (Object element : message.items) {
                // Null entries are dropped, so a list [a, null, b] writes two entries and reads
                // back with size 2. The true argument marks tag 2 as repeated.
                if (element != null) {
                    output.writeObject(2, element, PlayerStats.getSchema(), true);
                }
            }
        }
    }

    public String getFieldName(int number) {
        switch (number) {
            case 1: // '\001'
                return "game";

            case 2: // '\002'
                return "items";
        }
        return null;
    }

    public int getFieldNumber(String name) {
        Integer number = (Integer) fieldNumbers.get(name);
        return number != null ? number.intValue() : 0;
    }
}
