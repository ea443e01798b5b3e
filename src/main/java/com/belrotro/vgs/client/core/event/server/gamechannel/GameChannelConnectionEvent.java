/*
 * Carries a single immutable flag that tells listeners whether the game channel connection
 * succeeded, with no error detail attached.
 */
package com.belrotro.vgs.client.core.event.server.gamechannel;

import com.belrotro.vgs.client.core.event.server.common.CommonServerEvent;

/**
 * Khi kết nối được với game channel.
 */
public class GameChannelConnectionEvent extends CommonServerEvent {
    private final boolean success;

    public GameChannelConnectionEvent(boolean isSuccess) {
        success = isSuccess;
    }

    public boolean isSuccess() {
        return success;
    }
}
