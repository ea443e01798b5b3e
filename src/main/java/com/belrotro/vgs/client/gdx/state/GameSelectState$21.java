/*
 * Runnable that plays the popup sound, slides the stage up from one screen height below over 0.3
 * s, and opens the friend panel with the state's buddies, buddiesReceive, userMessages and
 * friendInfo.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class GameSelectState$21
  implements Runnable
{
  final GameSelectState state;
  
  GameSelectState$21(GameSelectState state)
  {
    this.state = state;
  }
  
  public void run()
  {
    this.state.popupSound.play();
    this.state.stage.addAction(Actions.moveBy(0.0F, -this.state.screenInfo.getScreenHeight()));
    this.state.stage.addAction(Actions.moveBy(0.0F, this.state.screenInfo.getScreenHeight(), 0.3F));
    this.state.friendPanelActor.show(this.state.getStage(), this.state.buddies, this.state.buddiesReceive, this.state.userMessages, this.state.friendInfo);
  }
}
