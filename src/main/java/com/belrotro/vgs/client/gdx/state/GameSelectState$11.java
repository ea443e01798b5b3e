/*
 * Click handler that opens the promotion page in the in-app browser. It builds the URL from server
 * metadata and the login token, plays the popup sound, and slides the stage down from one screen
 * height above.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.token.Token;

class GameSelectState$11
  extends ClickListener
{
  final GameSelectState state;
  
  GameSelectState$11(GameSelectState state)
  {
    super();
    this.state = state;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    // Promotion page URL with the current session, user id and user name as query parameters
    StringBuilder url = new StringBuilder();
    url.append(((ServerMetaData)this.state.metaDataQuery.get()).getServerPromotion().getWebUrl());
    url.append("?");
    url.append("s=" + ((Token)this.state.tokenQuery.get()).getSessionId()).append("&");
    url.append("i=" + ((Token)this.state.tokenQuery.get()).getUserId()).append("&");
    url.append("n=" + ((Token)this.state.tokenQuery.get()).getUsername());
    this.state.popupSound.play();
    // The stage jumps up one screen height at once, then the timed move brings it back over 0.3 s,
    // so the net offset is zero.
    this.state.stage.addAction(Actions.moveBy(0.0F, this.state.screenInfo.getScreenHeight()));
    this.state.stage.addAction(Actions.moveBy(0.0F, -this.state.screenInfo.getScreenHeight(), 0.3F));
    this.state.webBrowser.showWeb(url.toString(), ((ServerMetaData)this.state.metaDataQuery.get()).getServerPromotion().getName());
  }
}
