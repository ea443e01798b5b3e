/*
 * Immutable event carrying a LostReason fixed by the constructor.
 */
package com.belrotro.vgs.client.core.event.server.gamechannel;

import com.belrotro.vgs.client.core.event.server.common.CommonServerEvent;

/**
 * The connection to the game channel was lost; the reason is null while it retries or resumes.
 */
public class GameChannelConnectionLostEvent extends CommonServerEvent {

    /**
     * These are the five fixed reasons; a null reason passed in is kept as null, so getReason can
     * return none of them.
     */
    public enum LostReason {
        UNKNOWN, MANUAL, IDLE, KICK, BAN
    }

    private final LostReason reason;

    public GameChannelConnectionLostEvent(LostReason reason) {
        this.reason = reason;
    }

    public LostReason getReason() {
        return reason;
    }
}
