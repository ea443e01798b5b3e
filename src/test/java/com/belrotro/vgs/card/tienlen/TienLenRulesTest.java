package com.belrotro.vgs.card.tienlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.common.card.core.Card;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class TienLenRulesTest {

    private final TLCardsOutComparator comparator = new TLCardsOutComparator();

    private static CardsOut play(Card... cards) {
        return new CardsOut(Arrays.asList(cards));
    }

    @Test
    public void higherPairBeatsLowerPair() {
        CardsOut fives = play(Card.SPADES_5, Card.HEARTS_5);
        CardsOut nines = play(Card.CLUBS_9, Card.DIAMONDS_9);
        assertEquals(CardsOutType.COUPLE, fives.getCardsOutType());
        assertTrue(comparator.compare(fives, nines) < 0);
        assertTrue(comparator.compare(nines, fives) > 0);
    }

    @Test
    public void straightIsRecognised() {
        assertEquals(CardsOutType.STRAIGHT, play(Card.SPADES_3, Card.HEARTS_4, Card.CLUBS_5).getCardsOutType());
        assertEquals(CardsOutType.UNCATEGORIZED, play(Card.SPADES_3, Card.HEARTS_4, Card.CLUBS_6).getCardsOutType());
    }

    @Test
    public void fourOfAKindCutsSingleTwo() {
        CardsOut two = play(Card.HEARTS_2);
        CardsOut quads = play(Card.SPADES_7, Card.CLUBS_7, Card.DIAMONDS_7, Card.HEARTS_7);
        assertEquals(CardsOutType.HEO, two.getCardsOutType());
        assertEquals(CardsOutType.QUADRO, quads.getCardsOutType());
        assertTrue(comparator.compare(two, quads) < 0);
        assertTrue(comparator.compare(quads, two) > 0);
    }

    private static List hand(Card... cards) {
        return new ArrayList(Arrays.asList(cards));
    }

    @Test
    public void suggestionAgainstASingleTwoOffersOnlyPlaysThatBeatIt() {
        List lead = hand(Card.HEARTS_2);
        assertEquals(Collections.emptyList(), TLMNSuggestion.best(
                hand(Card.SPADES_2, Card.CLUBS_2, Card.DIAMONDS_5, Card.HEARTS_7), lead, hand()));
        assertEquals(CardsOutType.QUADRO, CardsOutType.type(TLMNSuggestion.best(hand(Card.SPADES_9, Card.CLUBS_9,
                Card.DIAMONDS_9, Card.HEARTS_9, Card.CLUBS_2, Card.DIAMONDS_2), lead, hand())));
        assertEquals(CardsOutType.THREE_STRAIGHT_COUPLE, CardsOutType.type(TLMNSuggestion.best(hand(Card.SPADES_3,
                Card.CLUBS_3, Card.SPADES_4, Card.CLUBS_4, Card.SPADES_5, Card.CLUBS_5, Card.SPADES_2, Card.CLUBS_2), lead, hand())));
    }

    @Test
    public void outOfTurnCutIsOneFourPairRun() {
        List besideATriple = TLMNSuggestion.findFourStraightCouple(hand(Card.SPADES_5, Card.CLUBS_5, Card.DIAMONDS_5,
                Card.SPADES_6, Card.CLUBS_6, Card.SPADES_7, Card.CLUBS_7, Card.SPADES_8, Card.CLUBS_8, Card.HEARTS_K), hand());
        List inFivePairs = TLMNSuggestion.findFourStraightCouple(hand(Card.SPADES_3, Card.CLUBS_3, Card.SPADES_4,
                Card.CLUBS_4, Card.SPADES_5, Card.CLUBS_5, Card.SPADES_6, Card.CLUBS_6, Card.SPADES_7, Card.CLUBS_7), hand());
        for (List cut : Arrays.asList(besideATriple, inFivePairs)) {
            assertEquals(8, cut.size());
            assertEquals(CardsOutType.FOUR_STRAIGHT_COUPLE, CardsOutType.type(cut));
        }
    }
}
