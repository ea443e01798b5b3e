/*
 * One-method contract for reporting a topup amount and balance sequence for a user, with an
 * OperationListener as callback.
 */
package com.belrotro.vgs.charging;

import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.api.OperationListener;
import com.belrotro.vgs.common.api.UserRef;

public interface TopupNotificator {
  void notifyTopup(UserRef targetUser, int amount, BalanceSequence balSeq, OperationListener callback);
}
