/*
 * Wraps a nested server address value: a fixed ip and port whose toString joins them with a colon,
 * so host and 9933 print as host:9933.
 */
package com.belrotro.vgs.client.api.domain;

public class GameInf {

    /**
     * Address of a game server to connect to.
     */
    public static class Server {
        public final String ip;
        public final int port;

        public Server(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        @Override
        public String toString() {
            return ip + ":" + port;
        }
    }
}
