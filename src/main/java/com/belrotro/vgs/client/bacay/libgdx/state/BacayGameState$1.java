/*
 * Orders CardGameUser objects by ascending seat position, placing a user whose position is null
 * before the other user.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.common.server.transfer.CardGameUser;

import java.util.Comparator;

class BacayGameState$1 implements Comparator<CardGameUser> {
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$1(BacayGameState this$0) {
        this.this$0 = this$0;
    }

    public int compare(CardGameUser o1, CardGameUser o2) {
        if (o1.getPosition() == null) {
            return -1;
        }
        if (o2.getPosition() == null) {
            return 1;
        }
        // The result is the difference of the two positions, so positions 2 and 5 give -3 and seat
        // 2 sorts first.
        return o1.getPosition().intValue() - o2.getPosition().intValue();
    }
}
