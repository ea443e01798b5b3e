/*
 * Tests the tien len rules. CardsOutType.type classifies cards by shape. TLCardsOutComparator
 * orders two plays, giving a positive value when the first beats the second, a negative one the
 * other way, and 0 when neither can be played on the other. TLMNSuggestion.best picks a play from
 * a hand against a lead, given the tapped cards, and findFourStraightCouple picks a four-pair run.
 * Each test builds its cards through the small helpers and asserts on the shape, the comparison or
 * the cards returned.
 */
package com.belrotro.vgs.card.tienlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.common.card.core.Card;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class TienLenRulesTest {

    /**
     * One comparator for every test; beats calls it both ways round.
     */
    private final TLCardsOutComparator comparator = new TLCardsOutComparator();

    private static CardsOut play(Card... cards) {
        return new CardsOut(Arrays.asList(cards));
    }

    private static CardsOutType type(Card... cards) {
        return CardsOutType.type(Arrays.asList(cards));
    }

    @Test
    public void eachPlayIsClassifiedByItsShape() {
        assertEquals(CardsOutType.SINGLE, type(Card.SPADES_3));
        // A lone two is its own shape, not SINGLE, and likewise a pair of twos below.
        assertEquals(CardsOutType.HEO, type(Card.SPADES_2));
        assertEquals(CardsOutType.COUPLE, type(Card.SPADES_5, Card.HEARTS_5));
        assertEquals(CardsOutType.COUPLE_HEO, type(Card.SPADES_2, Card.CLUBS_2));
        assertEquals(CardsOutType.TRIPLE, type(Card.SPADES_2, Card.CLUBS_2, Card.HEARTS_2));
        assertEquals(CardsOutType.QUADRO, type(Card.SPADES_2, Card.CLUBS_2, Card.DIAMONDS_2, Card.HEARTS_2));
        assertEquals(CardsOutType.STRAIGHT, type(Card.SPADES_3, Card.HEARTS_4, Card.CLUBS_5));
        assertEquals(CardsOutType.STRAIGHT, type(Card.SPADES_Q, Card.CLUBS_K, Card.DIAMONDS_A));
        // A run may not hold a two, so K-A-2 is no run.
        assertEquals("a two ends no run", CardsOutType.UNCATEGORIZED, type(Card.SPADES_K, Card.CLUBS_A, Card.DIAMONDS_2));
        // The gap from 4 to 6 breaks the run.
        assertEquals(CardsOutType.UNCATEGORIZED, type(Card.SPADES_3, Card.HEARTS_4, Card.CLUBS_6));
        assertEquals(CardsOutType.THREE_STRAIGHT_COUPLE, type(Card.SPADES_3, Card.CLUBS_3, Card.SPADES_4, Card.CLUBS_4, Card.SPADES_5, Card.CLUBS_5));
        assertEquals(CardsOutType.UNCATEGORIZED, type(Card.SPADES_3, Card.CLUBS_3, Card.SPADES_4, Card.CLUBS_4, Card.SPADES_6, Card.CLUBS_6));
        // Pairs running up into the twos fail the same way.
        assertEquals(CardsOutType.UNCATEGORIZED, type(Card.SPADES_K, Card.CLUBS_K, Card.SPADES_A, Card.CLUBS_A, Card.SPADES_2, Card.CLUBS_2));
        assertEquals(CardsOutType.FOUR_STRAIGHT_COUPLE, type(Card.SPADES_3, Card.CLUBS_3, Card.SPADES_4, Card.CLUBS_4,
                Card.SPADES_5, Card.CLUBS_5, Card.SPADES_6, Card.CLUBS_6));
        // Three of a kind plus one card fits no shape.
        assertEquals(CardsOutType.UNCATEGORIZED, type(Card.SPADES_3, Card.CLUBS_3, Card.DIAMONDS_3, Card.SPADES_4));
        // No cards at all gives UNCATEGORIZED rather than an error.
        assertEquals(CardsOutType.UNCATEGORIZED, type());
    }

    @Test
    public void aPlayBeatsTheSameShapeHigherOrIsCutByTheStrongerShapes() {
        assertTrue(beats(play(Card.SPADES_2), play(Card.HEARTS_A)));
        // Both pairs are fives, so the suit decides and the pair holding the heart wins.
        assertTrue("hearts beat spades", beats(play(Card.SPADES_5, Card.HEARTS_5), play(Card.CLUBS_5, Card.DIAMONDS_5)));
        assertTrue(beats(play(Card.SPADES_2, Card.CLUBS_2), play(Card.SPADES_A, Card.HEARTS_A)));
        // Runs of the same length compare by their top card, so 6 beats 5.
        assertTrue(beats(play(Card.SPADES_4, Card.CLUBS_5, Card.HEARTS_6), play(Card.SPADES_3, Card.CLUBS_4, Card.DIAMONDS_5)));
        // Both runs have the same ranks, so the suit decides.
        assertTrue(beats(play(Card.HEARTS_3, Card.HEARTS_4, Card.HEARTS_5), play(Card.SPADES_3, Card.SPADES_4, Card.SPADES_5)));
        CardsOut quad = play(Card.SPADES_3, Card.CLUBS_3, Card.DIAMONDS_3, Card.HEARTS_3);
        CardsOut threePairs = play(Card.SPADES_3, Card.CLUBS_3, Card.SPADES_4, Card.CLUBS_4, Card.SPADES_5, Card.CLUBS_5);
        CardsOut fourPairs = play(Card.SPADES_6, Card.CLUBS_6, Card.SPADES_7, Card.CLUBS_7, Card.SPADES_8, Card.CLUBS_8,
                Card.SPADES_9, Card.CLUBS_9);
        CardsOut two = play(Card.HEARTS_2);
        CardsOut twoTwos = play(Card.DIAMONDS_2, Card.HEARTS_2);
        // These are the cuts. A four of a kind beats a single two and a pair of twos. Three
        // running pairs beat a single two. Four running pairs beat a pair of twos and even a four
        // of a kind.
        assertTrue(beats(quad, two));
        assertTrue(beats(quad, twoTwos));
        assertTrue(beats(threePairs, two));
        assertTrue(beats(fourPairs, twoTwos));
        assertTrue(beats(fourPairs, play(Card.SPADES_K, Card.CLUBS_K, Card.DIAMONDS_K, Card.HEARTS_K)));
        assertEquals("three pairs do not cut a pair of twos", 0, comparator.compare(threePairs, twoTwos));
        // Three pairs cannot go on an ordinary pair either: shapes that differ and don't cut
        // compare as 0.
        assertEquals(0, comparator.compare(threePairs, play(Card.SPADES_9, Card.CLUBS_9)));
        assertEquals("runs of other lengths", 0, comparator.compare(play(Card.SPADES_3, Card.CLUBS_4, Card.SPADES_5, Card.CLUBS_6),
                play(Card.SPADES_7, Card.CLUBS_8, Card.SPADES_9)));
        // A single and a pair differ in shape, so the result is 0.
        assertEquals(0, comparator.compare(play(Card.SPADES_9), play(Card.SPADES_8, Card.CLUBS_8)));
        // Two cards that form no shape compare as 0 with a single.
        assertEquals(0, comparator.compare(play(Card.SPADES_9, Card.CLUBS_J), play(Card.SPADES_8)));
    }

    /** o1 beats o2, and so o2 does not beat o1. */
    private boolean beats(CardsOut o1, CardsOut o2) {
        // Checking both orders makes a comparator that is positive for either order fail.
        return comparator.compare(o1, o2) > 0 && comparator.compare(o2, o1) < 0;
    }

    @Test
    public void theSuggestionIsTheLowestPlayThatBeatsTheLeadWithTheTappedCard() {
        // The arguments are the hand, the lead and the tapped cards. HEARTS_K beats SPADES_K on
        // suit and is lower than the two, so it is chosen.
        assertEquals(Arrays.asList(Card.HEARTS_K), TLMNSuggestion.best(hand(Card.DIAMONDS_3, Card.HEARTS_K, Card.SPADES_2),
                hand(Card.SPADES_K), hand()));
        // SPADES_4 is the lowest card above SPADES_3.
        assertEquals(Arrays.asList(Card.SPADES_4), TLMNSuggestion.best(hand(Card.SPADES_4, Card.HEARTS_9, Card.HEARTS_A),
                hand(Card.SPADES_3), hand()));
        // The tapped HEARTS_9 is used even though SPADES_4 alone is lower.
        assertEquals(Arrays.asList(Card.HEARTS_9), TLMNSuggestion.best(hand(Card.SPADES_4, Card.HEARTS_9, Card.HEARTS_A),
                hand(Card.SPADES_3), hand(Card.HEARTS_9)));
        // Compared as sets, so the order of the two sixes doesn't matter. Sixes are the lowest
        // pair above the fives.
        assertEquals(new HashSet<Card>(Arrays.asList(Card.SPADES_6, Card.CLUBS_6)), new HashSet<Card>(TLMNSuggestion.best(hand(Card.SPADES_6,
                Card.CLUBS_6, Card.SPADES_9, Card.CLUBS_9, Card.SPADES_2, Card.CLUBS_2), hand(Card.SPADES_5, Card.CLUBS_5), hand())));
        // Only a cut beats three pairs, and the quad is this hand's only cut.
        assertEquals(CardsOutType.QUADRO, CardsOutType.type(TLMNSuggestion.best(hand(Card.SPADES_9, Card.CLUBS_9, Card.DIAMONDS_9,
                Card.HEARTS_9, Card.SPADES_K), hand(Card.SPADES_3, Card.CLUBS_3, Card.SPADES_4, Card.CLUBS_4, Card.SPADES_5, Card.CLUBS_5), hand())));
        // Three pairs don't cut a pair of twos, and nothing else in the hand beats it, so the
        // result is an empty list.
        assertEquals(Collections.emptyList(), TLMNSuggestion.best(hand(Card.SPADES_3, Card.CLUBS_3, Card.SPADES_4, Card.CLUBS_4,
                Card.SPADES_5, Card.CLUBS_5), hand(Card.DIAMONDS_2, Card.HEARTS_2), hand()));
        // An empty hand gives null, unlike a hand with no beating play, which gives an empty list.
        assertNull(TLMNSuggestion.best(hand(), hand(Card.SPADES_3), hand()));
    }

    /**
     * A modifiable ArrayList copy, unlike the fixed-size list from Arrays.asList.
     */
    private static List hand(Card... cards) {
        return new ArrayList(Arrays.asList(cards));
    }

    @Test
    public void suggestionAgainstASingleTwoOffersOnlyPlaysThatBeatIt() {
        List lead = hand(Card.HEARTS_2);
        // The two of hearts is the highest single, and the spade and club twos below it don't beat
        // it, so nothing is offered.
        assertEquals(Collections.emptyList(), TLMNSuggestion.best(
                hand(Card.SPADES_2, Card.CLUBS_2, Card.DIAMONDS_5, Card.HEARTS_7), lead, hand()));
        // Given both the quad and lower twos, the suggestion is the quad cut.
        assertEquals(CardsOutType.QUADRO, CardsOutType.type(TLMNSuggestion.best(hand(Card.SPADES_9, Card.CLUBS_9,
                Card.DIAMONDS_9, Card.HEARTS_9, Card.CLUBS_2, Card.DIAMONDS_2), lead, hand())));
        // Three running pairs cut a single two.
        assertEquals(CardsOutType.THREE_STRAIGHT_COUPLE, CardsOutType.type(TLMNSuggestion.best(hand(Card.SPADES_3,
                Card.CLUBS_3, Card.SPADES_4, Card.CLUBS_4, Card.SPADES_5, Card.CLUBS_5, Card.SPADES_2, Card.CLUBS_2), lead, hand())));
    }

    @Test
    public void outOfTurnCutIsOneFourPairRun() {
        // The triple of fives gives one pair of fives for 5-6-7-8, and the third five and the king
        // are left out.
        List besideATriple = TLMNSuggestion.findFourStraightCouple(hand(Card.SPADES_5, Card.CLUBS_5, Card.DIAMONDS_5,
                Card.SPADES_6, Card.CLUBS_6, Card.SPADES_7, Card.CLUBS_7, Card.SPADES_8, Card.CLUBS_8, Card.HEARTS_K), hand());
        // Five running pairs must yield only four of them.
        List inFivePairs = TLMNSuggestion.findFourStraightCouple(hand(Card.SPADES_3, Card.CLUBS_3, Card.SPADES_4,
                Card.CLUBS_4, Card.SPADES_5, Card.CLUBS_5, Card.SPADES_6, Card.CLUBS_6, Card.SPADES_7, Card.CLUBS_7), hand());
        for (List cut : Arrays.asList(besideATriple, inFivePairs)) {
            assertEquals(8, cut.size());
            assertEquals(CardsOutType.FOUR_STRAIGHT_COUPLE, CardsOutType.type(cut));
        }
    }
}
