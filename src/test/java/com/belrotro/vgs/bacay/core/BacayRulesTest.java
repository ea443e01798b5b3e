/*
 * Checks the ba cay hand score and the bet popup's money text, the latter under a Vietnamese
 * default locale.
 */
package com.belrotro.vgs.bacay.core;

import static org.junit.Assert.assertEquals;

import com.belrotro.vgs.client.bacay.libgdx.BacayBetPopup;
import com.belrotro.vgs.common.card.core.Card;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Test;

/** The score of a hand and the money text of the bet popup. */
public class BacayRulesTest {

    @Test
    public void scoreIsTheLastDigitOfTheAceToNineValuesWithZeroAsTen() {
        // The ace counts 1 toward the score but orders as 10 by rank.
        assertEquals(1, CardRankTranslator.getRankValue(Card.SPADES_A.getRank()));
        assertEquals(10, CardRankTranslator.getRankOrder(Card.SPADES_A.getRank()));
        // 1+2+3 = 6. Below, 5+7+8 = 20 has last digit 0, which scores 10, and 9+9+9 = 27 scores 7.
        assertEquals(6, CardRankTranslator.rank(Arrays.asList(Card.DIAMONDS_A, Card.DIAMONDS_2, Card.DIAMONDS_3)));
        assertEquals(10, CardRankTranslator.rank(Arrays.asList(Card.SPADES_5, Card.HEARTS_7, Card.CLUBS_8)));
        assertEquals(7, CardRankTranslator.rank(Arrays.asList(Card.SPADES_9, Card.HEARTS_9, Card.CLUBS_9)));
    }

    @Test
    public void moneyIsGroupedWithDotsBelowAHundredThousandThenInKAndMWithADotDecimalInAnyLocale() {
        Locale locale = Locale.getDefault();
        // vi_VN groups digits with dots and writes decimals with a comma, so this locale shows
        // whether the K and M decimals keep their dot.
        Locale.setDefault(new Locale("vi", "VN"));
        try {
            assertEquals("25.000", BacayBetPopup.formatMoney(25000));
            assertEquals("150K", BacayBetPopup.formatMoney(150000));
            assertEquals("150.5K", BacayBetPopup.formatMoney(150500));
            assertEquals("2M", BacayBetPopup.formatMoney(2000000));
            assertEquals("2.5M", BacayBetPopup.formatMoney(2500000));
        } finally {
            // Restored even on failure, so other tests keep the JVM's default locale.
            Locale.setDefault(locale);
        }
    }
}
