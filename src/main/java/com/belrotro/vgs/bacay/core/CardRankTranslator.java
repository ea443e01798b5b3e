/*
 * Converts card ranks to two integer scales and scores a hand. RANK_VALUE counts an ace as 1 and
 * RANK_ORDER counts it as 10, above nine; deuce to nine keep their face number in both. rank adds
 * the hand's RANK_VALUE entries and keeps the last digit.
 */
package com.belrotro.vgs.bacay.core;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardRankTranslator {
  private static final Map RANK_VALUE = new HashMap();
  private static final Map RANK_ORDER;
  static {
    RANK_VALUE.put(Rank.ACE, 1);
    RANK_VALUE.put(Rank.DEUCE, 2);
    RANK_VALUE.put(Rank.THREE, 3);
    RANK_VALUE.put(Rank.FOUR, 4);
    RANK_VALUE.put(Rank.FIVE, 5);
    RANK_VALUE.put(Rank.SIX, 6);
    RANK_VALUE.put(Rank.SEVEN, 7);
    RANK_VALUE.put(Rank.EIGHT, 8);
    RANK_VALUE.put(Rank.NINE, 9);

    RANK_ORDER = new HashMap();
    RANK_ORDER.put(Rank.ACE, 10);
    RANK_ORDER.put(Rank.DEUCE, 2);
    RANK_ORDER.put(Rank.THREE, 3);
    RANK_ORDER.put(Rank.FOUR, 4);
    RANK_ORDER.put(Rank.FIVE, 5);
    RANK_ORDER.put(Rank.SIX, 6);
    RANK_ORDER.put(Rank.SEVEN, 7);
    RANK_ORDER.put(Rank.EIGHT, 8);
    RANK_ORDER.put(Rank.NINE, 9);
  }

  public static int getRankOrder(Rank rank) {
    // Unboxing a missing map entry throws NullPointerException, so any rank not put above fails
    // here and in getRankValue.
    return (Integer) RANK_ORDER.get(rank);
  }

  public static int getRankValue(Rank rank) {
    return (Integer) RANK_VALUE.get(rank);
  }

  public static int rank(List cards) {
    int sum = 0;
    for(Object card : cards) {
      sum += getRankValue(((Card) card).getRank());
    }

    int rank  = sum % 10;
    // A last digit of 0 scores as 10: ACE+FOUR+FIVE sums to 10, giving 10, while SEVEN+EIGHT+NINE
    // sums to 24, giving 4.
    return rank == 0? 10 : rank;
  }
}
