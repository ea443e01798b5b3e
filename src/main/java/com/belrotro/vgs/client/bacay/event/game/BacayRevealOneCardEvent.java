/*
 * Event carrying one game user after a single card is revealed.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;

public class BacayRevealOneCardEvent extends BacayEvent {

    private CardGameUser gameUser;

    public CardGameUser getGameUser() {
        return gameUser;
    }

    public void setGameUser(CardGameUser gameUser) {
        this.gameUser = gameUser;
    }

    /**
     * gameUser is read directly here, so calling toString before setGameUser throws
     * NullPointerException.
     */
    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("card", gameUser.getCardsList())
                .add("pos", gameUser.getPosition())
                .toString();
    }
   
}
