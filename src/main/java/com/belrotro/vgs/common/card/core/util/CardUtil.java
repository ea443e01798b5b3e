/*
 * Converts between a space-separated card text and Card objects. makeCards splits the text into
 * tokens. It treats each token's last character as the suit symbol and the rest as the rank text,
 * then builds each card with Card.cardOf. toString joins cards back together with single spaces.
 */
package com.belrotro.vgs.common.card.core.util;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CardUtil {

    /**
     * Null gives an immutable empty list. Tokens must be separated by exactly one space. An empty
     * token, as from "" or a doubled space, makes getSuitString throw
     * StringIndexOutOfBoundsException. Example: "A♠ 10♥" splits into "A♠" (rank text "A") and
     * "10♥" (rank text "10").
     */
    public static List makeCards(String cards) {
        List result;
        if (cards != null) {
            result = new LinkedList();
            for (String card : cards.trim().split(" ")) {
                Suit suit = getSuit(getSuitString(card));
                Rank rank = getRank(getRankString(card));
                result.add(Card.cardOf(rank, suit));
            }
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    public static String toString(Collection cards) {
        String result;
        if (cards != null && !cards.isEmpty()) {
            StringBuilder builder = new StringBuilder(cards.size() * 6);
            Iterator cardIterator = cards.iterator();
            while (cardIterator.hasNext()) {
                Card card = (Card) cardIterator.next();
                builder.append(card).append(" ");
            }
            // Removes the trailing space the loop leaves after the last card. The collection is
            // non-empty here, so there is always one to remove.
            builder.delete(builder.length() - 1, builder.length());
            result = builder.toString();
        } else {
            result = "";
        }
        return result;
    }

    public static String toString(Card card) {
        return card.toString();
    }

    private static Rank getRank(String rankStr) {
        return (Rank) Rank.STRING_RANK.get(rankStr);
    }

    /**
     * Everything before the last character is rank text, so two-character ranks such as "10" work.
     */
    private static String getRankString(String card) {
        return card.substring(0, card.length() - 1);
    }

    /**
     * An unknown symbol throws RuntimeException, which aborts the whole makeCards call.
     */
    private static Suit getSuit(String suitStr) {
        Suit result;
        if ("♠".equals(suitStr)) {
            result = Suit.SPADES;
        } else if ("♣".equals(suitStr)) {
            result = Suit.CLUBS;
        } else if ("♦".equals(suitStr)) {
            result = Suit.DIAMONDS;
        } else if ("♥".equals(suitStr)) {
            result = Suit.HEARTS;
        } else {
            throw new RuntimeException("Wrong Suit: " + suitStr);
        }
        return result;
    }

    private static String getSuitString(String card) {
        return card.substring(card.length() - 1, card.length());
    }

}
