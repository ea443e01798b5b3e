/*
 * Reports a registration outcome as either a non-null Token or an error list; neither constructor
 * sets both. hasError is true only for a non-null, non-empty list.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.belrotro.vgs.client.api.token.Token;

import java.util.List;

public class RegisterEvent extends CommonServerEvent{
    private final Token token;
    private final List errors;

    public RegisterEvent(Token token) {
        // Throws IllegalArgumentException on a null token, so the token-based form always has a
        // token and null errors.
        Preconditions.checkArgument(token != null, "Login token null");
        this.token = token;
        this.errors = null;
    }

    /**
     * Accepts a null or empty list, in which case hasError is false even though no token is
     * present.
     */
    public RegisterEvent(List errors) {
        this.token = null;
        this.errors = errors;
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

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("token", token)
                .add("errors", errors)
                .toString();
    }
}
