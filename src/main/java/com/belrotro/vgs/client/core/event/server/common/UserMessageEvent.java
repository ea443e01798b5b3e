/*
 * Immutable event holding a list reference fixed at construction and returned as passed.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.List;

/**
 * The user's mailbox, as a list of {@link UserMessage}; null when the server sent none.
 */
public class UserMessageEvent extends CommonServerEvent {
    private final List<UserMessage> message;

    /**
     * Delegates to the list constructor with null, so getMessage returns null, not an empty list.
     */
    public UserMessageEvent() {
        this(null);
    }

    public UserMessageEvent(List<UserMessage> message) {
        this.message = message;
    }

    public List<UserMessage> getMessage() {
        return message;
    }
}
