/*
 * Purchase-data callback that forwards each purchaseData and signature pair it receives to
 * commonCommand.googleCharge on the owning GameSelectState.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.client.api.GooglePurchase$PurcharseDataCallBack;

class GameSelectState$13$1$1
  implements GooglePurchase$PurcharseDataCallBack
{
  final GameSelectState$13$1 task;
  
  GameSelectState$13$1$1(GameSelectState$13$1 task)
  {
    this.task = task;
  }
  
  public void getData(String purchaseData, String signature)
  {
    this.task.listener.state.commonCommand.googleCharge(purchaseData, signature);
  }
}
