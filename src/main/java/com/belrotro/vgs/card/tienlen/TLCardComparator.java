/*
 * Orders cards by rank order first and, only when the ranks tie, by suit through TLSuitComparator.
 */
package com.belrotro.vgs.card.tienlen;

import com.belrotro.vgs.common.card.core.Card;

import java.util.Comparator;

public class TLCardComparator implements Comparator<Card> {
    private static final TLCardRankComparator CARD_RANK_COMPARATOR = new TLCardRankComparator();
    private static final TLSuitComparator SUIT_COMPARATOR = new TLSuitComparator();

    public int compare(Card lowerCard, Card higherCard) {
        int result = CARD_RANK_COMPARATOR.compare(lowerCard, higherCard);
        // A FIVE against a SIX returns -1 without looking at suit, while two SIX cards fall
        // through to the suit comparison.
        return result == 0 ? SUIT_COMPARATOR.compare(lowerCard.getSuit(), higherCard.getSuit()) : result;
    }
}
