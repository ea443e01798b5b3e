package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

/**
 * <p>
 *     Event báo có user bấm tiếp tục sau khi game kết thúc
 * </p>
 *
 */
public class GameUserContinueEvent extends CommonServerEvent {
    /**
     * The user is final and fixed at construction. toString prints the whole user object.
     */
    private final CardGameUser newUser;

    public GameUserContinueEvent(CardGameUser newUser) {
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
