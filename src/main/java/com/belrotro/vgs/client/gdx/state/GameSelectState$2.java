/*
 * Runnable that plays the screen-change sound when one is set and slides the stage in sideways
 * over 0.3 s.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class GameSelectState$2
  implements Runnable
{
  final GameSelectState state;
  
  GameSelectState$2(GameSelectState state)
  {
    this.state = state;
  }
  
  public void run()
  {
    // The null check lets the slide still run when no sound has been set.
    if (this.state.changeScreenSound != null) {
      this.state.changeScreenSound.play();
    }
    // Slide in from the side matching the navigation direction
    if (this.state.stateContext.isBack())
    {
      // When going back, the stage jumps one screen width right and slides left into place;
      // otherwise it starts one width to the left.
      this.state.stage.addAction(Actions.moveBy(this.state.screenInfo.getScreenWidth(), 0.0F));
      this.state.stage.addAction(Actions.moveBy(-this.state.screenInfo.getScreenWidth(), 0.0F, 0.3F));
    }
    else
    {
      this.state.stage.addAction(Actions.moveBy(-this.state.screenInfo.getScreenWidth(), 0.0F));
      this.state.stage.addAction(Actions.moveBy(this.state.screenInfo.getScreenWidth(), 0.0F, 0.3F));
    }
  }
}
