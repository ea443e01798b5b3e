/*
 * Runnable that applies a card billing result. It builds a Receipt from the result, then a
 * BalanceSequence from the receipt's balance and sequence, and writes that balance to the stored
 * avatar, the user info avatar, the coin display and the user detail panel.
 */
package com.belrotro.vgs.client.gdx.state;

import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.common.api.BalanceSequence;

class GameSelectState$23
  implements Runnable
{
  final GameSelectState state;
  final CardBillingResult result;
  
  GameSelectState$23(GameSelectState state, CardBillingResult result)
  {
    this.state = state;
    this.result = result;
  }
  
  public void run()
  {
    Avatar avatar = (Avatar)this.state.avatarQuery.get();
    Receipt receipt = new Receipt(this.result.getUsername(), this.result.getBalance(), this.result.getAmount(), this.result.getSequence(), this.result.getReason());
    BalanceSequence balance = new BalanceSequence(receipt.getBalance(), receipt.getSequence());
    avatar.setMoney(balance);
    // The changed avatar is put back into avatarQuery so later reads see the new balance.
    this.state.avatarQuery.put(avatar);
    this.state.userInfo.getAvatar().getAvatar().setMoney(balance);
    this.state.xuInfo.setMoney(balance.getBalance());
    this.state.userDetailInfoGroup.setMoney(balance.getBalance());
  }
}
