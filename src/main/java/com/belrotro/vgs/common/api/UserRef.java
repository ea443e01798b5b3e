/*
 * Mutable, serializable user identity. Equality and hash use only userId and username, so full
 * name and mobile can change freely without affecting equality. The package-private no-arg
 * constructor and id and name setters let code in this package fill an instance field by field.
 */
package com.belrotro.vgs.common.api;

import com.google.common.base.Objects;

import java.io.Serializable;

public class UserRef implements Serializable {
    private int userId;
    private String username;
    private String fullname;
    private String mobile;

    UserRef() {
    }

    public UserRef(int userId, String username) {
        this.userId = userId;
        this.username = username;
    }

    public UserRef(int userId, String username, String fullname, String mobile) {
        this.userId = userId;
        this.username = username;
        this.fullname = fullname;
        this.mobile = mobile;
    }

    public String getFullname() {
        return fullname;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Changing the id or username of an instance already stored in a hash set or used as a map key
     * changes its hash, and later lookups will miss it.
     */
    void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    /**
     * Objects.equal tolerates null usernames. Two refs with the same id but different usernames
     * are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof UserRef &&
                Objects.equal(username, ((UserRef) obj).username) &&
                userId == ((UserRef) obj).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(username, userId);
    }

    @Override
    public String toString() {
        // Id 7 with username x prints U(7:x), and a null username prints as null.
        return String.format("U(%d:%s)", userId, username);
    }
}
