/*
 * Maps each card rank to an integer strength, with THREE lowest and DEUCE highest, for the rank
 * comparisons and min/max checks used elsewhere in this package.
 */
package com.belrotro.vgs.card.tienlen;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.HashMap;
import java.util.Map;

public class TLCardRankTranslator {
  private static final Map<Rank, Integer> RANK_ORDER;
  public static final int MAX_RANK = 20;
  public static final int MIN_RANK = 3;

  static {
    RANK_ORDER = new HashMap<Rank, Integer>();
    RANK_ORDER.put(Rank.THREE, 3);
    RANK_ORDER.put(Rank.FOUR, 4);
    RANK_ORDER.put(Rank.FIVE, 5);
    RANK_ORDER.put(Rank.SIX, 6);
    RANK_ORDER.put(Rank.SEVEN, 7);
    RANK_ORDER.put(Rank.EIGHT, 8);
    RANK_ORDER.put(Rank.NINE, 9);
    RANK_ORDER.put(Rank.TEN, 10);
    RANK_ORDER.put(Rank.JACK, 11);
    RANK_ORDER.put(Rank.QUEEN, 12);
    RANK_ORDER.put(Rank.KING, 13);
    RANK_ORDER.put(Rank.ACE, 14);
    // DEUCE jumps to 20 instead of 15, so it stays above ACE (14) and equals MAX_RANK; differences
    // against it are therefore large, e.g. KING gives 13 - 20 = -7.
    RANK_ORDER.put(Rank.DEUCE, 20);
  }

  public int getRankOrder(Card card) {
    // A rank with no entry yields null, and unboxing it throws NullPointerException.
    return RANK_ORDER.get(card.getRank());
  }
  
  /**
   * Only DEUCE is mapped to 20, so only it passes.
   */
  public boolean isMaxRank(Card card) {
    return getRankOrder(card) == MAX_RANK;
  }
  
  /**
   * Only THREE is mapped to 3, so only it passes.
   */
  public boolean isMinRank(Card card) {
    return getRankOrder(card) == MIN_RANK;
  }

}
