/*
 * Classifies a hand of cards into a LiengType by trying categories in a fixed priority: three of
 * one rank (Sap), then a run checked by StraightDetector (Lieng), then a hand where every rank
 * reports isHuman (Anh), and otherwise points (Diem). Each result records its highest card under
 * the injected comparator. Only the points result carries a mark, which is the sum of rank values
 * modulo 10.
 */
package com.belrotro.vgs.client.lieng.card;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiengCardsResolver {

    /**
     * Point value per rank; ranks absent from this map (ten, jack, queen and king) add nothing to
     * the mark.
     */
    private static final Map<Rank, Integer> RANK_VALUE = new HashMap<Rank, Integer>();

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
    }
    private final Comparator<Card> cardComparator;

    public LiengCardsResolver(Comparator<Card> cardComparator) {
        this.cardComparator = cardComparator;
    }

    public LiengCards resolve(List<Card> cards) {
        // The order of the checks sets precedence: three cards of one rank are reported as Sap
        // even when a later check would also match.
        LiengCards liengCards = isSap(cards);
        if (liengCards == null) {
            liengCards = isLieng(cards);
            if (liengCards == null) {
                liengCards = isAnh(cards);
                if (liengCards == null) {
                    liengCards = new LiengCards(LiengType.Diem, Collections.max(cards, cardComparator), cards, mark(cards));
                }
            }
        }
        return liengCards;
    }

    private LiengCards isSap(List<Card> cards) {
        Iterator<Card> iter = cards.iterator();
        // Reads only the first three cards, so the list needs at least three, and any further
        // cards are ignored.
        Rank rank = iter.next().getRank();
        if (iter.next().getRank() != rank) {
            return null;
        }
        if (iter.next().getRank() != rank) {
            return null;
        }
        Card maxCard = Collections.max(cards, cardComparator);
        return new LiengCards(LiengType.Sap, maxCard, cards);
    }

    private LiengCards isAnh(List<Card> cards) {
        for (Card c : cards) {
            if (!c.getRank().isHuman()) {
                return null;
            }
        }
        Card maxCard = Collections.max(cards, cardComparator);
        return new LiengCards(LiengType.Anh, maxCard, cards);
    }

    private LiengCards isLieng(List<Card> cards) {
        final StraightDetector detector = new StraightDetector();
        for (final Card card : cards) {
            // put fails on a repeated rank, so any pair rules out Lieng at once.
            if (!detector.put(card)) {
                return null;
            }
        }
        if (detector.isStraight()) {
            return new LiengCards(LiengType.Lieng, detector.getHighestCard(), cards);
        } else {
            return null;
        }
    }

    private int mark(List<Card> cards) {
        int mark = 0;
        for (Card card : cards) {
            Integer rankValue = RANK_VALUE.get(card.getRank());
            if (rankValue != null) {
                mark += rankValue.intValue();
            }
        }
        // Example: seven, eight and king give 7 + 8 + 0 = 15, so the mark is 5.
        return mark % 10;
    }
}
