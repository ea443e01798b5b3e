/*
 * Reports a login outcome in one of three shapes: a success with a non-null Token, a failure with
 * an error list, or a form taking both plus an integer type. hasError counts a null or empty list
 * as no error.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.belrotro.vgs.client.api.token.Token;

import java.util.List;

public class LoginEvent extends CommonServerEvent {
    private final Token token;
    private final List errors;
    private int type;

    public LoginEvent(Token token) {
        // Rejects a null token with IllegalArgumentException, so this constructor always yields a
        // success event with errors null.
        Preconditions.checkArgument(token != null, "Login token null");
        this.token = token;
        this.errors = null;
    }

    public LoginEvent(List errors) {
        this.token = null;
        this.errors = errors;
    }

    /**
     * Skips the null check, so both token and errors may be null here. Only this constructor sets
     * type, which stays 0 for the other two.
     */
    public LoginEvent(List errors, Token token,int type) {
        this.token = token;
        this.errors = errors;
        this.type = type;
    }

    public Token getToken() {
        return token;
    }

    public boolean hasError() {
        return errors != null && !errors.isEmpty();
    }

    public List getErrors() {
        return errors;
    }

    public int getType(){
        return type;
    }

    /**
     * Prints token and errors but not type.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("token", token)
                .add("errors", errors)
                .toString();
    }
}
