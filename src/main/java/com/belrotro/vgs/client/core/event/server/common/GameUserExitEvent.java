package com.belrotro.vgs.client.core.event.server.common;

import com.google.common.base.Objects;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

/**
 * <p>
 *     Sự kiện thông báo có user thoát ra khỏi bàn game
 *     Nhận về từ server
 * </p>
 *
 */
public class GameUserExitEvent extends CommonServerEvent{

    /**
     * The user leaving the table is final and fixed at construction. toString prints it whole.
     */
    private final CardGameUser newUser;

    public GameUserExitEvent(CardGameUser newUser) {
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
