/*
 * Holds two public lookup tables, for ranks and suits, and a shared TLCardComparator used to pick
 * the highest card of a collection. The tables are filled once in the static block but stay
 * mutable HashMaps.
 */
package com.belrotro.vgs.card.tienlen;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TLUtils {
  public static final Map<Rank, Integer> higherRank = new HashMap<Rank, Integer>(13);
  public static final Map<Suit, Integer> higherSuit = new HashMap<Suit, Integer>(4);
  public static final TLCardComparator CARD_COMPARATOR = new TLCardComparator();


  static {
    // The numbers fall as rank rises: THREE is 12 and DEUCE is 0. The suit table below runs SPADES
    // 3 down to HEARTS 0.
    higherRank.put(Rank.THREE, 12);
    higherRank.put(Rank.FOUR, 11);
    higherRank.put(Rank.FIVE, 10);
    higherRank.put(Rank.SIX, 9);
    higherRank.put(Rank.SEVEN, 8);
    higherRank.put(Rank.EIGHT, 7);
    higherRank.put(Rank.NINE, 6);
    higherRank.put(Rank.TEN, 5);
    higherRank.put(Rank.JACK, 4);
    higherRank.put(Rank.QUEEN, 3);
    higherRank.put(Rank.KING, 2);
    higherRank.put(Rank.ACE, 1);
    higherRank.put(Rank.DEUCE, 0);

    higherSuit.put(Suit.SPADES, 3);
    higherSuit.put(Suit.CLUBS, 2);
    higherSuit.put(Suit.DIAMONDS, 1);
    higherSuit.put(Suit.HEARTS, 0);
  }

  /**
   * Collections.max throws NoSuchElementException on an empty collection; which card wins depends
   * entirely on TLCardComparator.
   */
  public static Card getHighestCard(Collection<Card> cards) {
    return Collections.max(cards, CARD_COMPARATOR);
  }
}
