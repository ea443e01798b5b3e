/*
 * Orders suits by fixed integers from an unmodifiable map, with SPADES lowest and HEARTS highest,
 * and returns their difference.
 */
package com.belrotro.vgs.card.tienlen;

import com.google.common.base.Preconditions;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class SuitComparator implements Comparator<Suit> {

  public static final Map<Suit,Integer> SUITS_INT_MAP;
  
  static{
    Map<Suit,Integer> suitsIntMap = new HashMap<Suit, Integer>(4);
    suitsIntMap.put(Suit.SPADES   , 1);
    suitsIntMap.put(Suit.CLUBS    , 2);
    suitsIntMap.put(Suit.DIAMONDS , 3);
    suitsIntMap.put(Suit.HEARTS   , 4);
    SUITS_INT_MAP = Collections.unmodifiableMap(suitsIntMap);
  }

  /**
   * SPADES &lt; CLUBS &lt; DIAMONDS &lt; HEARTS
   */
  @Override
  public int compare(Suit o1, Suit o2) {
    // A null suit throws IllegalArgumentException before any map lookup.
    Preconditions.checkArgument(o1 != null && o2 != null);
    // For example, CLUBS (2) against HEARTS (4) gives -2; a suit with no map entry would unbox
    // null and throw NullPointerException.
    return SUITS_INT_MAP.get(o1) - SUITS_INT_MAP.get(o2);
  }

}
