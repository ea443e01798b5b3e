/*
 * Tests the Sam rules: which card groups form a legal play, which play beats which, and which play
 * the client offers from a hand. The helper play() builds each play through SamCardsOutType, and
 * the shared comparator ranks pairs of plays. The suggestion test depends on both together: the
 * offer must beat the table and be the lowest such play.
 */
package com.belrotro.vgs.client.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class SamRulesTest {

    /**
     * Positive means the first play beats the second and negative the reverse. Zero means the two
     * cannot be compared, as with different kinds or straight lengths.
     */
    private final SamCardsOutComparator comparator = new SamCardsOutComparator();

    /**
     * Returns null when the cards form no legal play, so a caller must check before calling
     * getType.
     */
    private static SamCardsOut play(Card... cards) {
        return SamCardsOutType.getSamCardsOut(Arrays.asList(cards));
    }

    @Test
    public void playsAreClassifiedAndStraightsTakeTheAceHighOrLow() {
        // A lone 2 gets its own type, HEO, not SINGLE.
        assertEquals(SamCardsOutType.HEO, play(Card.SPADES_2).getType());
        assertEquals(SamCardsOutType.SINGLE, play(Card.SPADES_A).getType());
        assertEquals(SamCardsOutType.COUPLE, play(Card.SPADES_9, Card.HEARTS_9).getType());
        assertEquals(SamCardsOutType.TRIPLE, play(Card.SPADES_9, Card.HEARTS_9, Card.CLUBS_9).getType());
        assertEquals(SamCardsOutType.QUADRO, play(Card.SPADES_9, Card.HEARTS_9, Card.CLUBS_9, Card.DIAMONDS_9).getType());
        // An unmatched pair and a straight with a gap are both rejected.
        assertNull(play(Card.SPADES_9, Card.HEARTS_8));
        assertNull(play(Card.SPADES_3, Card.HEARTS_4, Card.CLUBS_6));
        // K-A-2 is rejected, so a straight cannot wrap past the ace.
        assertNull(play(Card.SPADES_K, Card.HEARTS_A, Card.CLUBS_2));

        // Cards come back in ascending order, Q, K, A, whatever order they were given in.
        SamCardsOut aceHigh = play(Card.SPADES_A, Card.HEARTS_Q, Card.CLUBS_K);
        assertEquals(SamCardsOutType.STRAIGHT, aceHigh.getType());
        assertEquals(Rank.ACE, aceHigh.getHighestRank());
        assertEquals(Arrays.asList(Card.HEARTS_Q, Card.CLUBS_K, Card.SPADES_A), new ArrayList(aceHigh.getCards()));
        // In A-2-3 the ace counts low, so the highest rank is THREE. In 2-3-4 the highest is FOUR,
        // so a 2 also counts low in a straight.
        assertEquals(Rank.THREE, play(Card.SPADES_2, Card.HEARTS_A, Card.CLUBS_3).getHighestRank());
        assertEquals(Rank.FOUR, play(Card.SPADES_2, Card.HEARTS_4, Card.CLUBS_3).getHighestRank());
    }

    @Test
    public void onlyAHigherPlayOfTheSameKindOrAChopBeatsTheTable() {
        assertTrue(comparator.compare(play(Card.SPADES_A, Card.HEARTS_A), play(Card.SPADES_K, Card.HEARTS_K)) > 0);
        assertTrue(comparator.compare(play(Card.SPADES_K, Card.HEARTS_K), play(Card.SPADES_A, Card.HEARTS_A)) < 0);
        // A single 2 beats an ace even though the two have different types.
        assertTrue(comparator.compare(play(Card.SPADES_2), play(Card.SPADES_A)) > 0);
        assertTrue(comparator.compare(play(Card.SPADES_A), play(Card.SPADES_2)) < 0);
        // Four of a kind chops a single 2.
        assertTrue(comparator.compare(play(Card.SPADES_5, Card.HEARTS_5, Card.CLUBS_5, Card.DIAMONDS_5), play(Card.SPADES_2)) > 0);
        // A pair against a single cannot be compared, which gives 0 rather than a loss.
        assertEquals(0, comparator.compare(play(Card.SPADES_A, Card.HEARTS_A), play(Card.SPADES_3)));
        // 4-5-6 beats A-2-3, whose highest rank is THREE.
        assertTrue(comparator.compare(play(Card.SPADES_4, Card.HEARTS_5, Card.CLUBS_6),
                play(Card.SPADES_2, Card.HEARTS_A, Card.CLUBS_3)) > 0);
        // Straights of different lengths give 0.
        assertEquals(0, comparator.compare(play(Card.SPADES_4, Card.HEARTS_5, Card.CLUBS_6, Card.DIAMONDS_7),
                play(Card.SPADES_3, Card.HEARTS_4, Card.CLUBS_5)));
    }

    @Test
    public void suggestionIsTheLowestPlayThatBeatsTheTableAndHoldsTheClickedCard() {
        // The hand holds a pair of 4s, four 9s and a pair of Ks.
        List hand = Arrays.asList(Card.SPADES_4, Card.HEARTS_4, Card.SPADES_9, Card.HEARTS_9, Card.CLUBS_9, Card.DIAMONDS_9,
                Card.SPADES_K, Card.HEARTS_K);
        List none = Collections.emptyList();
        // With an empty table and nothing clicked, the result is null, not an empty list.
        assertNull(SamSuggestion.best(hand, none, none));
        // Compared as sets because the order of the returned cards is not fixed. The lowest pair
        // above 3s is the 4s.
        assertEquals(new HashSet(Arrays.asList(Card.SPADES_4, Card.HEARTS_4)),
                new HashSet(SamSuggestion.best(hand, Arrays.asList(Card.SPADES_3, Card.HEARTS_3), none)));
        // Clicking HEARTS_K forces the pair of Ks, even though the 4s would beat the table.
        assertEquals(new HashSet(Arrays.asList(Card.SPADES_K, Card.HEARTS_K)), new HashSet(SamSuggestion.best(hand,
                Arrays.asList(Card.SPADES_3, Card.HEARTS_3), Arrays.asList(Card.HEARTS_K))));
        // Nothing in the hand beats a pair of aces. That gives an empty list, which differs from
        // the null for an empty table.
        assertTrue(SamSuggestion.best(hand, Arrays.asList(Card.SPADES_A, Card.HEARTS_A), none).isEmpty());
        // Only the four 9s can beat a lone 2, so the offer holds four cards.
        assertEquals(4, SamSuggestion.best(hand, Arrays.asList(Card.SPADES_2), none).size());
        // Sorting by the comparator puts the plain single before the HEO, because a deuce beats
        // it.
        List plays = new ArrayList(Arrays.asList(play(Card.SPADES_2), play(Card.SPADES_5)));
        Collections.sort(plays, comparator);
        assertEquals("a plain card is offered before a deuce", SamCardsOutType.SINGLE, ((SamCardsOut) plays.get(0)).getType());
    }
}
