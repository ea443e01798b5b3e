/*
 * Checks whether cards of distinct ranks form one unbroken run. Each card goes through put, which
 * records it by rank and rejects a repeated rank. isStraight then walks the ranks from high to
 * low, counting consecutive present ones, and along the way fills highestRank and a high-to-low
 * card list. The ace sits above the king when a king is present and below the deuce when a deuce
 * is present, so no run may wrap through it. Call put for every card first, then isStraight, then
 * the getters.
 */
package com.belrotro.vgs.client.lieng.card;

import com.google.common.collect.Lists;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helper class to detect a straight.
 */
public class StraightDetector {

    /**
     * Card per rank; the highest card and the sorted list are both read from this map.
     */
    private final Map<Rank, Card> cardsByRank = new HashMap<Rank, Card>();
    private final List<Card> sortedCards = new ArrayList<Card>();
    /**
     * One field per rank, set the first time that rank is put. isStraight reads these in run
     * order, with null meaning the rank is absent.
     */
    private Rank rankA;
    private Rank rank2;
    private Rank rank3;
    private Rank rank4;
    private Rank rank5;
    private Rank rank6;
    private Rank rank7;
    private Rank rank8;
    private Rank rank9;
    private Rank rank10;
    private Rank rankJ;
    private Rank rankQ;
    private Rank rankK;
    /**
     * Number of put calls. isStraight compares it with the length of the counted run, so every
     * card put must belong to that run.
     */
    private int cardsSize;
    /**
     * Stays null until isStraight sets it.
     */
    private Rank highestRank;

    public boolean put(Card card) {
        cardsSize++;
        Rank rank = card.getRank();
        // A rank already seen fails here, before the switch, and its new card replaces the earlier
        // one in the map.
        if (cardsByRank.put(rank, card) != null) {
            return false;
        }
        switch (rank) {
            case ACE: {
                if (rankA == null) {
                    rankA = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case DEUCE: {
                if (rank2 == null) {
                    rank2 = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case THREE: {
                if (rank3 == null) {
                    rank3 = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case FOUR: {
                if (rank4 == null) {
                    rank4 = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case FIVE: {
                if (rank5 == null) {
                    rank5 = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case SIX: {
                if (rank6 == null) {
                    rank6 = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case SEVEN: {
                if (rank7 == null) {
                    rank7 = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case EIGHT: {
                if (rank8 == null) {
                    rank8 = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case NINE: {
                if (rank9 == null) {
                    rank9 = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case TEN: {
                if (rank10 == null) {
                    rank10 = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case JACK: {
                if (rankJ == null) {
                    rankJ = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case QUEEN: {
                if (rankQ == null) {
                    rankQ = rank;
                    return true;
                } else {
                    return false;
                }
            }
            case KING: {
                if (rankK == null) {
                    rankK = rank;
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Reached only by a rank outside the thirteen cases, and such a card is still counted in
        // cardsSize.
        return false;
    }

    public Rank getHighestRank() {
        return highestRank;
    }

    public Card getHighestCard() {
        return cardsByRank.get(highestRank);
    }

    /**
     * Changes cardsSize, highestRank and sortedCards, so its results hold for a single call made
     * after all puts.
     */
    public boolean isStraight() {
        if (rankA != null) {
            boolean rank2aSet = rank2 != null;
            boolean rankKaSet = rankK != null;
            // The ace needs exactly one neighbour, a king or a deuce but not both, since a run
            // cannot pass through it. With neither neighbour, or with both, the method returns
            // false.
            if ((rankKaSet || rank2aSet) && !(rankKaSet && rank2aSet)) {
                if (rankKaSet) {
                    // rank 5 to K
                    List<Rank> ranks = Arrays.asList(rankK, rankQ, rankJ, rank10, rank9, rank8, rank7, rank6, rank5);
                    // Ace-high case: the ace is fixed as highest and put first in sortedCards,
                    // then left out of the count so isSequence only has to match the rest.
                    // Example: A, K, Q gives cardsSize 2, and the run K, Q stops at the missing J,
                    // so 2 == 2.
                    highestRank = rankA;
                    sortedCards.add(cardsByRank.get(rankA));
                    cardsSize--;
                    return isSequence(ranks);
                } else if (rank2aSet) {
                    // rank a to 10
                    List<Rank> ranks = Arrays.asList(rank10, rank9, rank8, rank7, rank6, rank5, rank4, rank3, rank2, rankA);
                    // Ace-low case: the ace sits last. Example: A, 2, 3 skips 10 through 4, starts
                    // at 3 and counts 3, 2, A for 3 == 3, with highestRank THREE.
                    return isSequence(ranks);
                }
            }
        } else {
            // rank 2 to K
            List<Rank> ranks = Arrays.asList(rankK, rankQ, rankJ, rank10, rank9, rank8, rank7, rank6, rank5, rank4, rank3, rank2);
            return isSequence(ranks);
        }
        return false;
    }

    /**
     * sortedCards is filled high to low, so this yields the run low to high, e.g. Q, K, A for an
     * ace-high hand; Guava returns a reversed view, not a copy.
     */
    public List<Card> getSortedCards() {
        return Lists.reverse(sortedCards);
    }

    /**
     * <li>Test if the given @param ranks are sequence.</li>
     * <li>The given @param ranks could contain null values, so we have to
     * ignore some special values.</li>
     */
    private boolean isSequence(List<Rank> ranks) {
        Iterator<Rank> iter = ranks.iterator();
        int iterNum = 0;
        // Move up to the first present rank unless the highest rank is already set
        if (highestRank == null) {
            iterNum = 0;
            for (;;) {
                if (!iter.hasNext()) {
                    // We reached the end of iterator. Stop.
                    break;
                }
                Rank current = iter.next();
                if (current == null) {
                    continue;
                }
                // Valid card set, set highestRank
                highestRank = current;
                sortedCards.add(cardsByRank.get(highestRank));
                iterNum++;
                break;
            }
        }
        // Leading nulls are skipped, but the first gap after the run has started ends the count.
        // So 4 and 2 with 3 missing count only 1.
        while (iter.hasNext()) {
            Rank current = iter.next();
            if (current == null) {
                if (iterNum != 0) {
                    break;
                } else {
                    continue;
                }
            }
            sortedCards.add(cardsByRank.get(current));
            iterNum++;
        }

        // True only when every card that was put falls inside the single counted run.
        return iterNum == cardsSize;
    }
}
