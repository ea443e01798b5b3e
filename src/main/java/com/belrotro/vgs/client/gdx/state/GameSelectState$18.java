/*
 * Click handler that shows GameSelectState's forumGroup on the state's stage and does no other
 * work.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$18
  extends ClickListener
{
  final GameSelectState state;
  
  GameSelectState$18(GameSelectState state)
  {
    super();
    this.state = state;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    this.state.forumGroup.show(this.state.stage);
  }
}
