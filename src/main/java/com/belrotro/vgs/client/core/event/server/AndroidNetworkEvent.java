/*
 * Server event carrying a boxed network type, stored as passed, so it may be null.
 */
package com.belrotro.vgs.client.core.event.server;

import com.belrotro.vgs.client.api.AndroidNetworkState;

/**
 * The device's network changed; the type is an {@link AndroidNetworkState} value.
 */
public class AndroidNetworkEvent implements ServerEvent {
    private final Integer type;

    public AndroidNetworkEvent(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
