package com.belrotro.vgs.card.tienlen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.common.card.core.Card;
import java.util.Arrays;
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
}
