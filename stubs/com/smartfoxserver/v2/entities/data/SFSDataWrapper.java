// Stand-in for the SmartFox 2X value wrapper (com.smartfoxserver.v2.entities.data), on no registry:
// what ISFSObject.get(key) returns.
package com.smartfoxserver.v2.entities.data;

public class SFSDataWrapper {

    private final Object object;

    /**
     * Value only here; SmartFox's wrapper also carries an SFSDataType type id.
     */
    public SFSDataWrapper(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
