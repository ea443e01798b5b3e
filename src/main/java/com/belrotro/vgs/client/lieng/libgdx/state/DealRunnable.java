/*
 * Runs a deal for one hand: it posts the table bet, deals the given cards, then shows the local
 * player's bet options.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.belrotro.vgs.client.lieng.libgdx.hand.LiengAbstractHandActor;

import java.util.List;

class DealRunnable implements Runnable {
    final LiengGameState gameState;
    final LiengAbstractHandActor uHand;
    final List cards;

    DealRunnable(LiengGameState liengGameState, LiengAbstractHandActor liengAbstractHandActor, List list) {
        this.gameState = liengGameState;
        this.uHand = liengAbstractHandActor;
        this.cards = list;
    }

    public void run() {
        // The bet is posted before the cards are dealt.
        this.uHand.userBet(this.gameState.getTableMoney());
        this.uHand.dealCards(this.cards);
        // A minRaise of 0 means none is set yet, so it falls back to the table money; for example,
        // table money 500 makes minRaise 500, and that value is shown.
        if (this.gameState.minRaise == 0) {
            this.gameState.minRaise = this.gameState.getTableMoney();
        }
        this.gameState.showMainHandBets(this.gameState.minRaise);
    }
}
