/*
 * Click handler that calls GameSelectState.back, the same call the stage in GameSelectState$1
 * makes for the back key.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$19
  extends ClickListener
{
  final GameSelectState state;
  
  GameSelectState$19(GameSelectState state)
  {
    super();
    this.state = state;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    this.state.back();
  }
}
