/*
 * Checks the hand type, highest card and mark of three-card hands, as resolved by
 * LiengCardsResolver built on the lieng rank and suit comparators. CardRankTranslator.rank is
 * checked against some of the same hands. Each assertion names its cards and expected result, so a
 * rule change shows up as a single failing line.
 */
package com.belrotro.vgs.client.lieng.card;

import static org.junit.Assert.assertEquals;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.lieng.core.CardRankTranslator;
import java.util.Arrays;
import org.junit.Test;

/**
 * Hand types and score as LiengAbstractHandActor.rank resolves them.
 */
public class LiengRulesTest {

    /**
     * The comparator settles the highest card, rank first and then suit.
     */
    private final LiengCardsResolver resolver =
            new LiengCardsResolver(new LiengCardComparator(new LiengRankComparator(), new LiengSuitComparator()));

    private LiengCards resolve(Card... cards) {
        return resolver.resolve(Arrays.asList(cards));
    }

    private void assertHand(LiengType type, Card highest, LiengCards hand) {
        assertEquals(type, hand.getType());
        assertEquals(highest, hand.getHighestCard());
    }

    @Test
    public void sapAndFacesTakeTheHighestByRankThenSuit() {
        // The expected winners put diamonds over hearts, and hearts over clubs and spades, as the
        // equal sevens and aces show.
        assertHand(LiengType.Sap, Card.HEARTS_7, resolve(Card.SPADES_7, Card.HEARTS_7, Card.CLUBS_7));
        assertHand(LiengType.Sap, Card.DIAMONDS_A, resolve(Card.SPADES_A, Card.DIAMONDS_A, Card.HEARTS_A));
        assertHand(LiengType.Anh, Card.DIAMONDS_Q, resolve(Card.SPADES_J, Card.HEARTS_Q, Card.DIAMONDS_Q));
        assertHand(LiengType.Anh, Card.SPADES_K, resolve(Card.HEARTS_J, Card.DIAMONDS_J, Card.SPADES_K));
    }

    @Test
    public void straightTakesTheAceHighOrLowButNotAroundTheKing() {
        // The ace runs low in A 2 3, where 3 is highest, and high in A K Q, where the ace is
        // highest.
        assertHand(LiengType.Lieng, Card.CLUBS_3, resolve(Card.SPADES_A, Card.HEARTS_2, Card.CLUBS_3));
        assertHand(LiengType.Lieng, Card.SPADES_A, resolve(Card.SPADES_A, Card.HEARTS_K, Card.CLUBS_Q));
        assertHand(LiengType.Lieng, Card.CLUBS_K, resolve(Card.SPADES_J, Card.HEARTS_Q, Card.CLUBS_K));
        assertHand(LiengType.Lieng, Card.CLUBS_Q, resolve(Card.SPADES_10, Card.HEARTS_J, Card.CLUBS_Q));
        // A K 2 wraps past the king, so it scores as points: 1 + 0 + 2 = 3.
        LiengCards around = resolve(Card.SPADES_A, Card.HEARTS_K, Card.CLUBS_2);
        assertHand(LiengType.Diem, Card.SPADES_A, around);
        assertEquals(3, around.getMark());
    }

    @Test
    public void pointsCountAceToNineAndMatchTheShownScore() {
        // 9 + 8 + 5 = 22 leaves a mark of 2, and rank reports the same 2.
        LiengCards nine = resolve(Card.SPADES_9, Card.HEARTS_8, Card.CLUBS_5);
        assertHand(LiengType.Diem, Card.SPADES_9, nine);
        assertEquals(2, nine.getMark());
        assertEquals(2, CardRankTranslator.rank(nine.getCards()));

        // K, 10 and J count nothing, so the mark is 0, while rank reports 10 for such a hand.
        LiengCards faces = resolve(Card.SPADES_K, Card.HEARTS_10, Card.CLUBS_J);
        assertHand(LiengType.Diem, Card.SPADES_K, faces);
        assertEquals(0, faces.getMark());
        assertEquals(10, CardRankTranslator.rank(faces.getCards()));

        // 7 + 8 + 0 = 15 gives 5, and K A 7 gives 0 + 1 + 7 = 8.
        assertEquals(5, CardRankTranslator.rank(Arrays.asList(Card.SPADES_7, Card.HEARTS_8, Card.CLUBS_K)));
        assertEquals(8, resolve(Card.DIAMONDS_K, Card.SPADES_A, Card.CLUBS_7).getMark());
    }
}
