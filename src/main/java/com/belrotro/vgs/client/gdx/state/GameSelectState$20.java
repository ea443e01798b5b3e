/*
 * Runnable that plays the screen-change sound and slides the stage in from the left. The first
 * move takes 0.001 s instead of being instant, then the stage slides back over 0.3 s.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class GameSelectState$20
  implements Runnable
{
  final GameSelectState state;
  
  GameSelectState$20(GameSelectState state)
  {
    this.state = state;
  }
  
  public void run()
  {
    this.state.changeScreenSound.play();
    this.state.stage.addAction(Actions.moveBy(-this.state.screenInfo.getScreenWidth(), 0.0F, 1.0E-003F));
    this.state.stage.addAction(Actions.moveBy(this.state.screenInfo.getScreenWidth(), 0.0F, 0.3F));
  }
}
