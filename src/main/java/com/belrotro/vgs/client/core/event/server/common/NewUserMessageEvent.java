/*
 * Immutable event holding a list reference fixed at construction; the list is not copied, so later
 * changes to it show through getMessage.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.List;

/**
 * Mail that arrived for the user, as a list of {@link UserMessage}.
 */
public class NewUserMessageEvent extends CommonServerEvent {
    private final List<UserMessage> message;

    public NewUserMessageEvent(List<UserMessage> message) {
        this.message = message;
    }

    public List<UserMessage> getMessage() {
        return message;
    }
}
