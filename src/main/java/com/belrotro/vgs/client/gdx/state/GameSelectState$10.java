/*
 * Click handler that reopens the notification group on the state's stage with the announcements
 * now held in state.messages, passing the state itself as the third argument.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$10
  extends ClickListener
{
  final GameSelectState state;
  
  GameSelectState$10(GameSelectState state)
  {
    super();
    this.state = state;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    this.state.notifyGroup.show(this.state.stage, this.state.messages, this.state);
  }
}
