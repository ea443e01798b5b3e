/*
 * Applies a topup of the given amount, type and option to a user and returns the resulting
 * BalanceSequence.
 */
package com.belrotro.vgs.charging;

import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.api.UserRef;
import com.belrotro.vgs.common.api.topup.TopupType;

public interface TopupService {
  BalanceSequence topup(UserRef user, int amount, TopupType type, int option);
}
