/*
 * Immutable event carrying the single CardGameUser who entered the table. The constructor stores
 * the user as given, with no null check.
 */
package com.belrotro.vgs.client.tlmn.event;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

public class TLMNUserEnterEvent extends TLMNEvent {
    private final CardGameUser newUser;

    public TLMNUserEnterEvent(CardGameUser newUser) {
        this.newUser = newUser;
    }

    public CardGameUser getNewUser() {
        return newUser;
    }

    /**
     * Output holds just the new user under the label newUser.
     */
    public String toString() {
        return Objects.toStringHelper(this)
                .add("newUser", newUser)
                .toString();
    }
}
