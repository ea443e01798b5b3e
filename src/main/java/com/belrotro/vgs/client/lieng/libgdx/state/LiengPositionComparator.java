/*
 * Orders users by seat position, with null positions placed first.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.Comparator;

class LiengPositionComparator implements Comparator<CardGameUser> {
    final LiengGameState gameState;

    LiengPositionComparator(LiengGameState liengGameState) {
        this.gameState = liengGameState;
    }

    public int compare(CardGameUser o1, CardGameUser o2) {
        // o1 is checked first, so two null positions give -1.
        if (o1.getPosition() == null) {
            return -1;
        } else if (o2.getPosition() == null) {
            return 1;
        }
        // Uses the difference of the unboxed positions; for example, positions 2 and 5 give -3,
        // which places seat 2 first.
        return o1.getPosition() - o2.getPosition();
    }
}
