/*
 * Runnable queued by the profile click handler: it plays the popup sound, slides the stage up from
 * one screen height below over 0.3 s, then shows the user detail panel that the handler already
 * filled.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class GameSelectState$12$1
  implements Runnable
{
  final GameSelectState$12 listener;
  
  GameSelectState$12$1(GameSelectState$12 listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    this.listener.state.popupSound.play();
    this.listener.state.stage.addAction(Actions.moveBy(0.0F, -this.listener.state.screenInfo.getScreenHeight()));
    this.listener.state.stage.addAction(Actions.moveBy(0.0F, this.listener.state.screenInfo.getScreenHeight(), 0.3F));
    this.listener.state.userDetailInfoGroup.show(this.listener.state.stage);
  }
}
