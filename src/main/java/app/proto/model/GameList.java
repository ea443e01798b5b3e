/*
 * Wraps a repeated list of GameData under tag 1 and serves as its own protostuff schema through
 * the shared defaultInstance. mergeFrom delegates to mergeFields, which appends one GameData per
 * tag 1 until the input returns 0. writeTo delegates to writeFields, which writes each non-null
 * element with GameData's schema. readExternal and writeExternal route Java serialization through
 * GraphIOUtil using delimited framing.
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

public final class GameList implements Message, Schema, Externalizable {

    static final GameList defaultInstance = new GameList();
    /**
     * This is the name-to-tag table for getFieldNumber; getFieldName's switch must stay in step
     * with it.
     */
    private static final HashMap fieldNumbers = new HashMap();

    static {
        fieldNumbers.put("games", 1);
    }

    private List games;

    public List getGames() {
        return games;
    }

    public void readExternal(ObjectInput objectinput) throws IOException {
        // This merges rather than resets, so reading into a populated instance appends to the
        // existing games list.
        GraphIOUtil.mergeDelimitedFrom(objectinput, this, this);
    }

    public void writeExternal(ObjectOutput objectoutput) throws IOException {
        GraphIOUtil.writeDelimitedTo(objectoutput, this, this);
    }

    public boolean isInitialized(Object obj) {
        return checkInitialized((GameList) obj);
    }

    public Schema cachedSchema() {
        return defaultInstance;
    }

    public GameList newInstance() {
        return new GameList();
    }

    public void mergeFrom(Input input, Object obj) throws IOException {
        mergeFields(input, (GameList) obj);
    }

    public Class typeClass() {
        return GameList.class;
    }

    public String messageName() {
        return GameList.class.getSimpleName();
    }

    public String messageFullName() {
        return GameList.class.getName();
    }

    public Object newMessage() {
        return newInstance();
    }

    /**
     * No field is required, so every instance counts as initialized.
     */
    public boolean checkInitialized(GameList message) {
        return true;
    }

    public void writeTo(Output output, Object obj) throws IOException {
        writeFields(output, (GameList) obj);
    }

    public void mergeFields(Input input, GameList message) throws IOException {
        for (int number = input.readFieldNumber(this); ; number = input.readFieldNumber(this)) {
            switch (number) {
                case 0: // '\0'
                    return;

                case 1: // '\001'
                    // The list is created only when a first tag 1 arrives, so a message without
                    // games keeps games null. Three tag 1 entries yield a list of size 3.
                    if (message.games == null) {
                        message.games = new ArrayList();
                    }
                    message.games.add((GameData) input.mergeObject(null, GameData.getSchema()));
                    break;

                // Any other tag, such as 2, is handed to handleUnknownField and does not stop the
                // loop.
                default:
                    input.handleUnknownField(number, this);
                    break;
            }
        }
    }

    public void writeFields(Output output, GameList message) throws IOException {
        if (message.games != null) {
            for (Object element : message.games) {
                // Null elements are skipped, so the written count can be smaller than the list
                // size. Each element is written as a nested message marked repeated.
                if (element != null) {
                    output.writeObject(1, element, GameData.getSchema(), true);
                }
            }
        }
    }

    public String getFieldName(int number) {
        switch (number) {
            case 1: // '\001'
                return "games";
        }
        return null;
    }

    /**
     * An unknown name such as "game" returns 0, a value no real field uses.
     */
    public int getFieldNumber(String name) {
        Integer number = (Integer) fieldNumbers.get(name);
        return number != null ? number.intValue() : 0;
    }
}
