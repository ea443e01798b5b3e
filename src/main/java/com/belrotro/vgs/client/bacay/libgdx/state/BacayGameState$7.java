/*
 * Marks the owning BacayGameState as initialized by setting its inited flag when run.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

class BacayGameState$7 implements Runnable {
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$7(BacayGameState this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.inited = true;
    }
}
