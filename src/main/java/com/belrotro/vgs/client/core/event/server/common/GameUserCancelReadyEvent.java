/*
 * An immutable CommonServerEvent carrying one CardGameUser in a final field set by the
 * constructor. Its toString prints that user under the label newUser.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

/**
 * <p>
 *     Event thong bao cho ra bang user hàn đoàn ready
 * </p>
 *
 */
public class GameUserCancelReadyEvent extends  CommonServerEvent{
    private final CardGameUser newUser;

    /**
     * Stores the user as given, without a null check.
     */
    public GameUserCancelReadyEvent(CardGameUser newUser) {
        this.newUser = newUser;
    }

    public CardGameUser getNewUser() {
        return newUser;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("newUser", newUser)
                .toString();
    }
}
