/*
 * Chat button handler that pushes timeLeft behind the other actors, then opens the chat dialog on
 * the state's stage and hands timeLeft to it.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BacayGameState$4 extends ClickListener {
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$4(BacayGameState this$0) {
        this.this$0 = this$0;
    }

    public void clicked(InputEvent event, float x, float y) {
        this.this$0.timeLeft.toBack();
        this.this$0.chatDialogActor.show(this.this$0.getStage(), this.this$0.timeLeft);
    }
}
