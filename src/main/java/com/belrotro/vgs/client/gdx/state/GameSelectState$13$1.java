/*
 * Runnable queued by the top-up button. When a top-up config is present and at least one channel
 * is set, it plays the screen-change sound, slides the stage in from below, starts a purchase
 * query whose results go to GameSelectState$13$1$1, and shows the top-up group.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.core.topup.TopupConfig;

class GameSelectState$13$1
  implements Runnable
{
  final GameSelectState$13 listener;
  
  GameSelectState$13$1(GameSelectState$13 listener)
  {
    this.listener = listener;
  }
  
  public void run()
  {
    // A missing config shows a loading message with duration 2, while a config with card, SMS and
    // IAP all null does nothing at all.
    if (this.listener.state.cfgTopup.get() != null)
    {
      // Show the top-up panel only when at least one top-up channel is configured
      if ((((TopupConfig)this.listener.state.cfgTopup.get()).getCard() != null) || (((TopupConfig)this.listener.state.cfgTopup.get()).getSms() != null) || (((TopupConfig)this.listener.state.cfgTopup.get()).getIap() != null))
      {
        this.listener.state.changeScreenSound.play();
        this.listener.state.stage.addAction(Actions.moveBy(0.0F, -this.listener.state.screenInfo.getScreenHeight()));
        this.listener.state.stage.addAction(Actions.moveBy(0.0F, this.listener.state.screenInfo.getScreenHeight(), 0.3F));
        this.listener.state.googlePurchase.query(new GameSelectState$13$1$1(this));
        this.listener.state.napXuGroup.show(this.listener.state.stage, this.listener.state);
      }
    }
    else
    {
      this.listener.state.loadingActor.showLoading(this.listener.state.getStage(), "Phiên bản không hỗ trợ tình năng nạp xu.", 2);
    }
  }
}
