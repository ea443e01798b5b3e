/*
 * Applies a Chuong selection event to the state by passing the event's Chuong position to
 * setChuong whenever this runnable is executed.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.belrotro.vgs.client.bacay.event.game.BacayChuongSelectEvent;

class BacayGameState$15 implements Runnable {
    final /* synthetic */ BacayChuongSelectEvent val$event;
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$15(BacayGameState this$0, BacayChuongSelectEvent bacayChuongSelectEvent) {
        this.this$0 = this$0;
        this.val$event = bacayChuongSelectEvent;
    }

    public void run() {
        this.this$0.setChuong(this.val$event.getChuongPosition());
    }
}
