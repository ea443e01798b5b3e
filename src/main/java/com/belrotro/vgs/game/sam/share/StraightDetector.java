/*
 * Decides whether a set of cards forms one run of consecutive ranks, with the ace counted high
 * above a king or low below a deuce. Callers put each card and then call isStraight once; that
 * call fills highestRank and the ordered card list, which getHighestRank and getSortedCards then
 * report. Per-rank fields record which ranks are present, a map keeps one card per rank, and
 * cardsSize counts every put, so a repeated rank makes the final count check fail.
 */
package com.belrotro.vgs.game.sam.share;

import com.google.common.collect.Lists;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class StraightDetector
{
    /**
     * A later card of a repeated rank replaces the earlier one here.
     */
    private final Map<Rank, Card> cardsByRank = new HashMap<Rank, Card>();
    private final List<Card> sortedCards = new ArrayList<Card>();
    /**
     * Each field is null until its rank is put and then holds that same rank, so the fields act as
     * presence flags that isStraight lists in rank order.
     */
    private Rank rank2, rank3, rank4, rank5, rank6, rank7, rank8, rank9, rank10, rankJ, rankQ, rankK, rankA;
    /**
     * Set during isStraight: to the ace in the ace-high case, otherwise to the first present rank
     * in the scanned list, for example THREE for A,2,3.
     */
    private Rank highestRank;
    /**
     * Counts every put call, accepted or not.
     */
    private int cardsSize;

    public StraightDetector() {}

    /**
     * Returns false for a repeated rank or a rank outside DEUCE to ACE, but the card still counts
     * in cardsSize. For example, 5,5,6 gives cardsSize 3 against a run of 2, so isStraight returns
     * false.
     */
    public boolean put(final Card card) {
        boolean success = true;
        ++cardsSize;
        final Rank rank = card.getRank();
        this.cardsByRank.put(rank, card);
        switch (rank) {
            case DEUCE: {
                if (this.rank2 == null) {
                    this.rank2 = rank;
                    break;
                }
                success = false;
                break;
            }
            case THREE: {
                if (this.rank3 == null) {
                    this.rank3 = rank;
                    break;
                }
                success = false;
                break;
            }
            case FOUR: {
                if (this.rank4 == null) {
                    this.rank4 = rank;
                    break;
                }
                success = false;
                break;
            }
            case FIVE: {
                if (this.rank5 == null) {
                    this.rank5 = rank;
                    break;
                }
                success = false;
                break;
            }
            case SIX: {
                if (this.rank6 == null) {
                    this.rank6 = rank;
                    break;
                }
                success = false;
                break;
            }
            case SEVEN: {
                if (this.rank7 == null) {
                    this.rank7 = rank;
                    break;
                }
                success = false;
                break;
            }
            case EIGHT: {
                if (this.rank8 == null) {
                    this.rank8 = rank;
                    break;
                }
                success = false;
                break;
            }
            case NINE: {
                if (this.rank9 == null) {
                    this.rank9 = rank;
                    break;
                }
                success = false;
                break;
            }
            case TEN: {
                if (this.rank10 == null) {
                    this.rank10 = rank;
                    break;
                }
                success = false;
                break;
            }
            case JACK: {
                if (this.rankJ == null) {
                    this.rankJ = rank;
                    break;
                }
                success = false;
                break;
            }
            case QUEEN: {
                if (this.rankQ == null) {
                    this.rankQ = rank;
                    break;
                }
                success = false;
                break;
            }
            case KING: {
                if (this.rankK == null) {
                    this.rankK = rank;
                    break;
                }
                success = false;
                break;
            }
            case ACE: {
                if (this.rankA == null) {
                    this.rankA = rank;
                    break;
                }
                success = false;
                break;
            }
            default: {
                success = false;
                break;
            }
        }
        return success;
    }

    public Rank getHighestRank() {
        return this.highestRank;
    }

    /**
     * Each call appends to sortedCards, and the ace-high path lowers cardsSize again, so call this
     * once per detector. With no cards put, count and cardsSize are both 0, so the result is true
     * and highestRank stays null.
     */
    public boolean isStraight() {
        boolean result = false;
        // Without an ace the scan runs from king down to deuce. For example, 5,6,7 skips K to 8,
        // counts 7,6,5 as 3 and matches cardsSize 3.
        if (this.rankA == null) {
            result = this.isSequence(Arrays.asList(this.rankK, this.rankQ, this.rankJ, this.rank10, this.rank9, this.rank8, this.rank7, this.rank6, this.rank5, this.rank4, this.rank3, this.rank2));
        }
        else {
            final boolean has2Cards = this.rank2 != null;
            final boolean hasKCards = this.rankK != null;
            // the ace counts either high (with a king) or low (with a deuce), never both
            if ((hasKCards || has2Cards) && (!hasKCards || !has2Cards)) {
                // Ace high, for example A,K,Q: the ace is recorded first and cardsSize drops from
                // 3 to 2 because the ace sits outside the scan. The scan then counts K and Q as 2,
                // so the result is true. Ranks below five are not in this list.
                if (hasKCards) {
                    final List<Rank> ranks2 = Arrays.asList(this.rankK, this.rankQ, this.rankJ, this.rank10, this.rank9, this.rank8, this.rank7, this.rank6, this.rank5);
                    this.highestRank = this.rankA;
                    this.sortedCards.add(this.cardsByRank.get(this.rankA));
                    --this.cardsSize;
                    result = this.isSequence(ranks2);
                }
                else if (has2Cards) {
                    final List<Rank> ranks3 = Arrays.asList(this.rank10, this.rank9, this.rank8, this.rank7, this.rank6, this.rank5, this.rank4, this.rank3, this.rank2, this.rankA);
                    result = this.isSequence(ranks3);
                }
            }
        }
        // With an ace and both or neither of king and deuce, the result stays false.
        return result;
    }

    /**
     * Returns a reversed view of sortedCards, so cards come lowest first: a scan of 7,6,5 yields
     * [5,6,7]. The view reflects any later changes to that list.
     */
    public List<Card> getSortedCards() {
        return (List<Card>)Lists.reverse((List)this.sortedCards);
    }

    // counts the run of consecutive present ranks; it is a straight only if every card is in that run
    private boolean isSequence(final List<Rank> ranks) {
        boolean result = true;
        int count = 0;
        final Iterator<Rank> i = ranks.iterator();
        // Skips this first search when the ace-high branch has already set highestRank.
        if (this.highestRank == null) {
            while (i.hasNext()) {
                final Rank r = i.next();
                if (r != null) {
                    this.highestRank = r;
                    this.sortedCards.add(this.cardsByRank.get(this.highestRank));
                    ++count;
                    break;
                }
            }
        }
        while (i.hasNext()) {
            final Rank r = i.next();
            if (r != null) {
                this.sortedCards.add(this.cardsByRank.get(r));
                ++count;
            }
            else {
                // Gaps before the first present rank are skipped, but a gap after it ends the run.
                // A second run is then left uncounted, so the count falls short of cardsSize.
                if (count != 0) {
                    break;
                }
                continue;
            }
        }
        if (count != this.cardsSize) {
            result = false;
        }
        return result;
    }
}
