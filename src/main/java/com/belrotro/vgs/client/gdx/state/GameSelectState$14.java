/*
 * Click handler for the friends button: it resets the friend panel with init, shows a loading
 * dialog, requests the buddy list through commonCommand and sets isClickFriend to true.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class GameSelectState$14
  extends ClickListener
{
  final GameSelectState state;
  
  GameSelectState$14(GameSelectState state)
  {
    super();
    this.state = state;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    this.state.friendPanelActor.init();
    this.state.progressDialog.showLoading(this.state.stage, "Đang tải");
    this.state.commonCommand.requestBuddyList();
    this.state.isClickFriend = true;
  }
}
