/*
 * Event carrying a Token fixed at construction; it sets no name, so its inherited toString shows
 * only the class name.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.api.token.Token;

/**
 * The game server authenticated the user and handed its token.
 */
public class GameAuthEvent extends CommonServerEvent {
    private final Token token;

    public GameAuthEvent(Token token) {
        this.token = token;
    }

    public Token getToken() {
        return token;
    }
}
