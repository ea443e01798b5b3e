/*
 * Immutable record of a game server's id, name, ip and port, marked Serializable so Java
 * serialization can write it; all four fields are boxed and keep null if null was passed.
 */
package com.belrotro.vgs.client.api.meta;

import java.io.Serializable;

/**
 * A game server from the meta data; kept in the Token.
 */
public class SfsServer implements Serializable {
    private final Integer id;
    private final String name;
    private final String ip;
    private final Integer port;

    public SfsServer(Integer id, String name, String ip, Integer port) {
        this.id = id;
        this.name = name;
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public Integer getPort() {
        return port;
    }
}
