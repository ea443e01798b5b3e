/*
 * Checks the phom rules in PhomType. best chooses the largest set of candidate phoms that share no
 * card, findCompatible classifies one card set as a straight, a same-rank set or neither, and
 * findAllPairs lists two-card partial phoms. Every best call passes the same taken cards to both
 * taken-card predicates. Results are compared as HashSets, so the order of the answer never
 * matters.
 */
package com.belrotro.vgs.client.phom.arrange;

import static com.belrotro.vgs.common.card.core.Card.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.common.card.core.Card;
import com.google.common.collect.Sets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;

public class PhomArrangeTest {

    /**
     * Builds both predicates from the same takens set, so each case varies only the hand and the
     * taken cards.
     */
    private static Collection<PhomCards> best(Set<Card> cards, Set<Card> takens) {
        return PhomType.best(cards, takens, new PhomContainAtMaxOneTakenCardPredicate(takens),
                new AllTakenCardHasPhomSolutionPredicate(takens));
    }

    /**
     * Builds the expected answer as a HashSet of PhomCards. best's collection is copied into a
     * HashSet before comparing, so the two sides are compared by equality regardless of order.
     */
    private static Set<PhomCards> phoms(Set<Card>... phoms) {
        Set<PhomCards> result = new HashSet<>();
        for (Set<Card> phom : phoms) {
            result.add(new PhomCards(phom));
        }
        return result;
    }

    @Test
    public void bestPicksTheMostPhomsThatShareNoCard() {
        Set<Card> none = Sets.newHashSet();
        // Six of the eight cards form one run and one same-rank set. The king and the nine fit
        // neither, so the answer holds just those two phoms.
        assertEquals(phoms(Sets.newHashSet(SPADES_3, SPADES_4, SPADES_5), Sets.newHashSet(HEARTS_7, DIAMONDS_7, CLUBS_7)),
                new HashSet<>(best(Sets.newHashSet(SPADES_3, SPADES_4, SPADES_5, HEARTS_7, DIAMONDS_7, CLUBS_7,
                        SPADES_K, DIAMONDS_9), none)));
        // the run 3-6 gives up its 6 so that the three sixes make a second phom
        assertEquals(phoms(Sets.newHashSet(SPADES_3, SPADES_4, SPADES_5), Sets.newHashSet(SPADES_6, HEARTS_6, DIAMONDS_6)),
                new HashSet<>(best(Sets.newHashSet(SPADES_3, SPADES_4, SPADES_5, SPADES_6, HEARTS_6, DIAMONDS_6), none)));
        // one phom only: the higher ranks win
        assertEquals(phoms(Sets.newHashSet(SPADES_5, HEARTS_5, DIAMONDS_5)),
                new HashSet<>(best(Sets.newHashSet(SPADES_3, SPADES_4, SPADES_5, HEARTS_5, DIAMONDS_5), none)));
        // No three of these cards fit together, so best returns an empty collection, not null.
        assertTrue(best(Sets.newHashSet(SPADES_3, HEARTS_4, CLUBS_9), none).isEmpty());
    }

    @Test
    public void bestKeepsEveryTakenCardInItsOwnPhom() {
        // With the seven of clubs taken, the sevens set and the clubs run both hold it, but they
        // cannot both be kept. Only the run is expected, so exactly one phom holds the taken card.
        assertEquals(phoms(Sets.newHashSet(CLUBS_7, CLUBS_8, CLUBS_9)),
                new HashSet<>(best(Sets.newHashSet(HEARTS_7, DIAMONDS_7, CLUBS_7, CLUBS_8, CLUBS_9),
                        Sets.newHashSet(CLUBS_7))));
        // a taken card outside every phom, or two taken cards in the only phom, leave no solution
        assertTrue(best(Sets.newHashSet(SPADES_3, SPADES_4, SPADES_5, HEARTS_K), Sets.newHashSet(HEARTS_K)).isEmpty());
        assertTrue(best(Sets.newHashSet(SPADES_3, SPADES_4, SPADES_5), Sets.newHashSet(SPADES_3, SPADES_4)).isEmpty());
    }

    @Test
    public void findCompatibleTellsStraightsFromSameRanks() {
        assertEquals(PhomType.SAME_RANK, PhomType.findCompatible(Sets.newHashSet(SPADES_7, HEARTS_7, DIAMONDS_7)));
        // Four of a rank still count as SAME_RANK.
        assertEquals(PhomType.SAME_RANK,
                PhomType.findCompatible(Sets.newHashSet(SPADES_7, HEARTS_7, DIAMONDS_7, CLUBS_7)));
        assertEquals(PhomType.STRAIGHT, PhomType.findCompatible(Sets.newHashSet(SPADES_A, SPADES_2, SPADES_3)));
        // the ace is low only, a run needs one suit and three cards
        assertNull(PhomType.findCompatible(Sets.newHashSet(SPADES_Q, SPADES_K, SPADES_A)));
        // Consecutive ranks across two suits are not a straight. Two cards are too few for either
        // type, so both calls return null.
        assertNull(PhomType.findCompatible(Sets.newHashSet(SPADES_7, SPADES_8, HEARTS_9)));
        assertNull(PhomType.findCompatible(Sets.newHashSet(SPADES_7, HEARTS_7)));
    }

    @Test
    public void findAllPairsListsTheCardsOneShortOfAPhom() {
        // From spades 9, 5, 3 and 2, only 2-3 (adjacent) and 3-5 (one rank missing between them)
        // are listed. The 9 is too far from every other card, so a straight pair is two same-suit
        // cards that one card would complete into a run.
        assertEquals(new HashSet<>(Arrays.asList(new PhomPair(PhomType.STRAIGHT, SPADES_2, SPADES_3),
                new PhomPair(PhomType.STRAIGHT, SPADES_3, SPADES_5))),
                new HashSet<>(PhomType.STRAIGHT.findAllPairs(Arrays.asList(SPADES_9, SPADES_5, SPADES_3, SPADES_2))));
        // three eights are a phom already, not a pair
        assertEquals(Arrays.asList(new PhomPair(PhomType.SAME_RANK, SPADES_7, HEARTS_7)),
                PhomType.SAME_RANK.findAllPairs(Arrays.asList(SPADES_7, HEARTS_7, SPADES_8, HEARTS_8, DIAMONDS_8)));
    }
}
