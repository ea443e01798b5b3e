// Stand-in for the SmartFox 2X data object (com.smartfoxserver.v2.entities.data), on no registry:
// a typed map, and its binary form for the wire between the sfs2x.client stand-in and the
// game-server stand-in (a count, then per key its name, a type letter and the value).
package com.smartfoxserver.v2.entities.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SFSObject implements ISFSObject {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public static SFSObject newFromBinaryData(byte[] data) {
        try {
            return read(new DataInputStream(new ByteArrayInputStream(data)));
        } catch (IOException e) {
            throw new IllegalArgumentException("Not an SFSObject", e);
        }
    }

    @Override
    public void putUtfString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putByte(String key, byte value) {
        values.put(key, value);
    }

    @Override
    public void putBool(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void putByteArray(String key, byte[] value) {
        values.put(key, value);
    }

    @Override
    public void putSFSObject(String key, ISFSObject value) {
        values.put(key, value);
    }

    @Override
    public String getUtfString(String key) {
        return (String) values.get(key);
    }

    @Override
    public Integer getInt(String key) {
        return (Integer) values.get(key);
    }

    @Override
    public Byte getByte(String key) {
        return (Byte) values.get(key);
    }

    @Override
    public Long getLong(String key) {
        return (Long) values.get(key);
    }

    @Override
    public Boolean getBool(String key) {
        return (Boolean) values.get(key);
    }

    @Override
    public byte[] getByteArray(String key) {
        return (byte[]) values.get(key);
    }

    @Override
    public ISFSObject getSFSObject(String key) {
        return (ISFSObject) values.get(key);
    }

    @Override
    public ISFSArray getSFSArray(String key) {
        return (ISFSArray) values.get(key);
    }

    @Override
    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    @Override
    public Set<String> getKeys() {
        return values.keySet();
    }

    @Override
    public SFSDataWrapper get(String key) {
        return values.containsKey(key) ? new SFSDataWrapper(values.get(key)) : null;
    }

    @Override
    public byte[] toBinary() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private void write(DataOutputStream out) throws IOException {
        out.writeInt(values.size());
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            out.writeUTF(entry.getKey());
            Object value = entry.getValue();
            if (value instanceof String) {
                out.writeByte('s');
                out.writeUTF((String) value);
            } else if (value instanceof Integer) {
                out.writeByte('i');
                out.writeInt((Integer) value);
            } else if (value instanceof Byte) {
                out.writeByte('b');
                out.writeByte((Byte) value);
            } else if (value instanceof Boolean) {
                out.writeByte('z');
                out.writeBoolean((Boolean) value);
            } else if (value instanceof byte[]) {
                out.writeByte('a');
                out.writeInt(((byte[]) value).length);
                out.write((byte[]) value);
            } else if (value instanceof SFSObject) {
                out.writeByte('o');
                ((SFSObject) value).write(out);
            } else {
                // Any other value, such as a Long, an ISFSArray or an ISFSObject that is not this
                // class, keeps only the type letter and reads back as null in this stub;
                // SmartFox's SFSObject serializes longs and arrays too.
                out.writeByte('n');
            }
        }
    }

    private static SFSObject read(DataInputStream in) throws IOException {
        SFSObject object = new SFSObject();
        for (int count = in.readInt(); count > 0; count--) {
            String key = in.readUTF();
            switch (in.readByte()) {
                case 's':
                    object.values.put(key, in.readUTF());
                    break;
                case 'i':
                    object.values.put(key, in.readInt());
                    break;
                case 'b':
                    object.values.put(key, in.readByte());
                    break;
                case 'z':
                    object.values.put(key, in.readBoolean());
                    break;
                case 'a':
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    object.values.put(key, bytes);
                    break;
                case 'o':
                    object.values.put(key, read(in));
                    break;
                default:
                    object.values.put(key, null);
            }
        }
        return object;
    }
}
