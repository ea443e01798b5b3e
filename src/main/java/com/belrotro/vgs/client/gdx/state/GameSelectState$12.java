/*
 * Click handler for the profile button that loads the token's username, full name and mobile, plus
 * the current avatar's balance, into the user detail panel, then queues GameSelectState$12$1 on
 * the stage to animate and show it.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.token.Token;

class GameSelectState$12
  extends ClickListener
{
  final GameSelectState state;
  
  GameSelectState$12(GameSelectState state)
  {
    super();
    this.state = state;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    this.state.userDetailInfoGroup.checkAndSetAvatar();
    this.state.userDetailInfoGroup.setUsername(((Token)this.state.tokenQuery.get()).getUsername());
    // A null full name or mobile is shown as an empty string instead of being passed through.
    if (((Token)this.state.tokenQuery.get()).getFullname() != null) {
      this.state.userDetailInfoGroup.setFullName(((Token)this.state.tokenQuery.get()).getFullname());
    } else {
      this.state.userDetailInfoGroup.setFullName("");
    }
    if (((Token)this.state.tokenQuery.get()).getMobile() != null) {
      this.state.userDetailInfoGroup.setMobile(((Token)this.state.tokenQuery.get()).getMobile());
    } else {
      this.state.userDetailInfoGroup.setMobile("");
    }
    this.state.userDetailInfoGroup.setMoney(this.state.currentAvatar.getMoney().getBalance());
    // Queued through Actions.run, so the panel opens when the stage next acts, after all the
    // fields above are set.
    this.state.stage.addAction(Actions.run(new GameSelectState$12$1(this)));
  }
}
