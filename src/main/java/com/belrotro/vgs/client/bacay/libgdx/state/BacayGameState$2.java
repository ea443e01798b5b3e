/*
 * Stage for the game screen that routes the device back key to the state's back method and returns
 * true to mark the key as handled.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.belrotro.vgs.gdx.BackableStage;

class BacayGameState$2 extends BackableStage {
   final /* synthetic */ BacayGameState this$0;

   BacayGameState$2(BacayGameState this$0, float viewportWidth, float viewportHeight, boolean keepAspectRatio, SpriteBatch batch) {
      super(viewportWidth, viewportHeight, keepAspectRatio, batch);
      this.this$0 = this$0;
   }

   protected boolean onBackKey() {
      this.this$0.back();
      return true;
   }
}
