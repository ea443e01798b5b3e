/*
 * Start button handler that sends the start command, then disables the button and dims it to alpha
 * 0.3. It schedules BacayGameState$3$1 to restore the button after 3 seconds.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BacayGameState$3 extends ClickListener {
    final /* synthetic */ BacayGameState this$0;

    BacayGameState$3(BacayGameState this$0) {
        this.this$0 = this$0;
    }

    public void clicked(InputEvent event, float x, float y) {
        this.this$0.bacayCommandSender.start();
        this.this$0.startBtn.setDisabled(true);
        this.this$0.startBtn.addAction(Actions.alpha(0.3f));
        // The restore runs as an action on startBtn itself, so its 3 second delay advances only
        // while that button is being acted on.
        this.this$0.startBtn.addAction(Actions.delay(3.0f, Actions.run(new BacayGameState$3$1(this))));
    }
}
