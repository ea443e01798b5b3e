/*
 * Base server event whose only state is an optional name, which is null when the no-argument
 * constructor is used.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.google.common.base.Objects;

/**
 * Parent of the events decoded from the game server; alone it only tells that a command was
 * answered.
 */
public class CommonServerEvent implements ServerEvent {
    private final String name;

    public CommonServerEvent() {
        this(null);
    }

    public CommonServerEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // omitNullValues drops the name entry when it is null, so an event without a name prints
        // only its simple class name, as in CommonServerEvent{}.
        return Objects.toStringHelper(this).add("name", name).omitNullValues().toString();
    }
}
