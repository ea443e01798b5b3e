/*
 * Immutable bundle of a session's user identity, client version, session id and IP address. The
 * username and id given to the constructor are wrapped into a UserRef, which the name and id
 * getters then read.
 */
package com.belrotro.vgs.common.api;

import java.io.Serializable;

public class SessionCredentials implements Serializable {

    /**
     * UserRef implements Serializable, which default serialization of this class needs because it
     * holds a UserRef in a field.
     */
    private final UserRef userRef;
    private final String version;

    private final String sessionId;
    private final String ip;

    /**
     * The UserRef built here has no full name or mobile, so getUserRef().getFullname() returns
     * null.
     */
    public SessionCredentials(String username, int userId, String version, String sessionId, String ip) {
        this.userRef = new UserRef(userId, username);
        this.version = version;
        this.sessionId = sessionId;
        this.ip = ip;
    }

    public String getVersion() {
        return version;
    }

    public String getUsername() {
        return userRef.getUsername();
    }

    public int getUserId() {
        return userRef.getUserId();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getIp() {
        return ip;
    }

    public UserRef getUserRef() {
        return userRef;
    }

    /**
     * The client version is left out of this text; only the user, session id and IP appear.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SessionCredentials[")
                .append("user=").append(userRef.toString()).append(",")
                .append("sessionId=").append(sessionId).append(",")
                .append("ip=").append(ip).append("]");
        return builder.toString();
    }
}
