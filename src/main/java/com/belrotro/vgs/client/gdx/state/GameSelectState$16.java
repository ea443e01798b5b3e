/*
 * Click handler that shows GameSelectState's settingGroup on the state's stage and does no other
 * work.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$16
  extends ClickListener
{
  final GameSelectState state;
  
  GameSelectState$16(GameSelectState state)
  {
    super();
    this.state = state;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    this.state.settingGroup.show(this.state.stage);
  }
}
