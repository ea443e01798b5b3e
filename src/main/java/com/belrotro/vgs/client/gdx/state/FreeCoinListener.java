/*
 * Opens the free-coin panel when clicked, or shows a short toast instead when the top-up
 * configuration carries no free-coin entry.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class FreeCoinListener extends ClickListener {
  final GameSelectState gameSelectState;

  FreeCoinListener(GameSelectState gameSelectState) {
    this.gameSelectState = gameSelectState;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    // The work runs as a stage action, so it happens on the next stage.act() rather than inside
    // the input callback.
    gameSelectState.stage.addAction(Actions.run(new Runnable() {
      @Override
      public void run() {
        // Both the top-up config and its free-coin part must be non-null; if either is missing the
        // toast path is taken.
        if (gameSelectState.cfgTopup.get() != null && ((TopupConfig) gameSelectState.cfgTopup.get()).getFreeCoin() != null) {
          gameSelectState.changeScreenSound.play();
          gameSelectState.xuFreeGroup.show(gameSelectState.stage, gameSelectState.loginState.getFbToken(),
              gameSelectState.freeCoinUserDetails);
        } else {
          gameSelectState.toaster.showShortTimeText("Chức năng sẽ ra mắt trong phiên bản tới.");
        }
      }
    }));
  }
}
