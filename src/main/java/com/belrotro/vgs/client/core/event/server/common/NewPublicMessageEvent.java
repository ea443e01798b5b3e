/*
 * Immutable event pairing a boxed table position with a text, both fixed by the constructor;
 * neither appears in the inherited toString, which prints only the class name.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * A chat message said at the table by the player at the given position.
 */
public class NewPublicMessageEvent extends CommonServerEvent {
    private final Integer position;
    private final String message;

    public NewPublicMessageEvent(Integer position, String message) {
        this.position = position;
        this.message = message;
    }

    public Integer getPosition() {
        return position;
    }

    public String getMessage() {
        return message;
    }
}
