/*
 * Click handler that shows GameSelectState's commentGroup on the state's stage and does no other
 * work.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$17
  extends ClickListener
{
  final GameSelectState state;
  
  GameSelectState$17(GameSelectState state)
  {
    super();
    this.state = state;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    this.state.commentGroup.show(this.state.stage);
  }
}
