/*
 * Click handler that shows the menu setting group passed to its constructor on the state's stage.
 * The group is kept in its own field instead of being read from GameSelectState.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.gdx.actor.MenuSettingGroup;

class GameSelectState$15
  extends ClickListener
{
  final GameSelectState state;
  final MenuSettingGroup menuSettingGroup;
  
  GameSelectState$15(GameSelectState state, MenuSettingGroup menuSettingGroup)
  {
    super();
    this.state = state;
    this.menuSettingGroup = menuSettingGroup;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    this.menuSettingGroup.show(this.state.stage);
  }
}
