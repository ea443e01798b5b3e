// Stand-in for the SmartFox 2X data array interface (com.smartfoxserver.v2.entities.data), on no
// registry: the members the SFSObject-keyed game decoders read.
package com.smartfoxserver.v2.entities.data;

public interface ISFSArray {

    int size();

    ISFSObject getSFSObject(int index);

    Byte getByte(int index);

    Integer getInt(int index);

    String getUtfString(int index);
}
