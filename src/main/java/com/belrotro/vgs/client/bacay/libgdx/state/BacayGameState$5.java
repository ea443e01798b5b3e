/*
 * Click handler that calls the state's back method, the same call the stage makes for the device
 * back key.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BacayGameState$5 extends ClickListener {
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$5(BacayGameState this$0) {
        this.this$0 = this$0;
    }

    public void clicked(InputEvent event, float x, float y) {
        this.this$0.back();
    }
}
