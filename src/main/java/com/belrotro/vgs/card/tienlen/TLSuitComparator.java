/*
 * Orders suits as spades < clubs < diamonds < hearts through a fixed unmodifiable map, and compare
 * returns the difference of the two mapped numbers.
 */
package com.belrotro.vgs.card.tienlen;

import com.google.common.base.Preconditions;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class TLSuitComparator implements Comparator<Suit> {
  public static final Map<Suit, Integer> SUITS_INT_MAP;

  static {
    Map<Suit, Integer> suitIntMap = new HashMap<Suit, Integer>(4);
    suitIntMap.put(Suit.SPADES, 1);
    suitIntMap.put(Suit.CLUBS, 2);
    suitIntMap.put(Suit.DIAMONDS, 3);
    suitIntMap.put(Suit.HEARTS, 4);

    SUITS_INT_MAP = Collections.unmodifiableMap(suitIntMap);
  }

  @Override
  public int compare(Suit subSuit, Suit baseSuit) {
    Preconditions.checkArgument(subSuit != null && baseSuit != null);

    // For example, compare(HEARTS, SPADES) gives 4 - 1 = 3. A null suit fails checkArgument with
    // IllegalArgumentException.
    return SUITS_INT_MAP.get(subSuit) - SUITS_INT_MAP.get(baseSuit);
  }
}
