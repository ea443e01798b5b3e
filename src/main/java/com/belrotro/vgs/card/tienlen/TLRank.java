/*
 * Seven ranks, each tied to an int code from 1 to 7; fromIntValue maps a code back by a linear
 * scan and throws GameRTException for any other value.
 */
package com.belrotro.vgs.card.tienlen;

import com.belrotro.vgs.common.api.GameRTException;

public enum TLRank {
  NHAT(1),
  NHI(2),
  BA(3),
  BET(4),
  TOI_TRANG(5),
  THUA(6),
  CONG(7);

  private int intValue;

  private TLRank(int intValue) {
    this.intValue = intValue;
  }

  public static TLRank fromIntValue(int intValue) {
    for (TLRank rank : TLRank.values()) {
      if (rank.intValue == intValue)
        return rank;
    }
    throw new GameRTException("Unknown rank intValue: " + intValue);
  }
}
