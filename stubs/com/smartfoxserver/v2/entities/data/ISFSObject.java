// Stand-in for the SmartFox 2X data object interface (com.smartfoxserver.v2.entities.data), on no
// registry: a typed key/value container. Getters return boxed values and null for a missing key.
package com.smartfoxserver.v2.entities.data;

import java.util.Set;

public interface ISFSObject {

    void putUtfString(String key, String value);

    void putInt(String key, int value);

    void putByte(String key, byte value);

    void putBool(String key, boolean value);

    void putByteArray(String key, byte[] value);

    void putSFSObject(String key, ISFSObject value);

    String getUtfString(String key);

    Integer getInt(String key);

    Byte getByte(String key);

    Long getLong(String key);

    Boolean getBool(String key);

    byte[] getByteArray(String key);

    ISFSObject getSFSObject(String key);

    ISFSArray getSFSArray(String key);

    boolean containsKey(String key);

    Set<String> getKeys();

    SFSDataWrapper get(String key);

    byte[] toBinary();
}
