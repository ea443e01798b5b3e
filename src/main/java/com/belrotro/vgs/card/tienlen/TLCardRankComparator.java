/*
 * Compares cards by rank order alone, ignoring suit.
 */
package com.belrotro.vgs.card.tienlen;

import com.belrotro.vgs.common.card.core.Card;

import java.util.Comparator;

public class TLCardRankComparator implements Comparator<Card> {
  private static final TLCardRankTranslator CARD_RANK_TRANSLATOR = new TLCardRankTranslator();
  
  public int compare(Card lowerCard, Card higherCard) {
    // This is a plain difference: ACE (14) against DEUCE (20) gives -6.
    return CARD_RANK_TRANSLATOR.getRankOrder(lowerCard) - CARD_RANK_TRANSLATOR.getRankOrder(higherCard); //FIXME: handle null cases
  }

}
