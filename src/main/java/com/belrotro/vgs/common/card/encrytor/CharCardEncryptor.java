/*
 * Encodes each card as a single character and decodes character strings back, using a Guava BiMap
 * filled when the class loads. The 52 characters run '0'-'9', 'a'-'z', then 'A'-'P', going through
 * spades, clubs, diamonds and hearts, each from ace to king. Decoding reads the inverse view of
 * the same map, so the two directions cannot disagree.
 */
package com.belrotro.vgs.common.card.encrytor;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.belrotro.vgs.common.card.core.Card;

import java.util.Collection;
import java.util.List;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

public class CharCardEncryptor implements CardEncryptor {

    /**
     * Keys are Card constants and values are autoboxed Character. A BiMap rejects a value already
     * bound to another key with IllegalArgumentException, so every character must stay unique.
     */
    private static final BiMap cardCharMap = HashBiMap.create(52);
    /**
     * This is a live inverse view of cardCharMap keyed by Character, which is why decode boxes
     * each charAt result for lookup.
     */
    private static final BiMap charCardMap;

    static {
        cardCharMap.put(Card.SPADES_A, '0');
        cardCharMap.put(Card.SPADES_2, '1');
        cardCharMap.put(Card.SPADES_3, '2');
        cardCharMap.put(Card.SPADES_4, '3');
        cardCharMap.put(Card.SPADES_5, '4');
        cardCharMap.put(Card.SPADES_6, '5');
        cardCharMap.put(Card.SPADES_7, '6');
        cardCharMap.put(Card.SPADES_8, '7');
        cardCharMap.put(Card.SPADES_9, '8');
        cardCharMap.put(Card.SPADES_10, '9');
        cardCharMap.put(Card.SPADES_J, 'a');
        cardCharMap.put(Card.SPADES_Q, 'b');
        cardCharMap.put(Card.SPADES_K, 'c');

        cardCharMap.put(Card.CLUBS_A, 'd');
        cardCharMap.put(Card.CLUBS_2, 'e');
        cardCharMap.put(Card.CLUBS_3, 'f');
        cardCharMap.put(Card.CLUBS_4, 'g');
        cardCharMap.put(Card.CLUBS_5, 'h');
        cardCharMap.put(Card.CLUBS_6, 'i');
        cardCharMap.put(Card.CLUBS_7, 'j');
        cardCharMap.put(Card.CLUBS_8, 'k');
        cardCharMap.put(Card.CLUBS_9, 'l');
        cardCharMap.put(Card.CLUBS_10, 'm');
        cardCharMap.put(Card.CLUBS_J, 'n');
        cardCharMap.put(Card.CLUBS_Q, 'o');
        cardCharMap.put(Card.CLUBS_K, 'p');

        cardCharMap.put(Card.DIAMONDS_A, 'q');
        cardCharMap.put(Card.DIAMONDS_2, 'r');
        cardCharMap.put(Card.DIAMONDS_3, 's');
        cardCharMap.put(Card.DIAMONDS_4, 't');
        cardCharMap.put(Card.DIAMONDS_5, 'u');
        cardCharMap.put(Card.DIAMONDS_6, 'v');
        cardCharMap.put(Card.DIAMONDS_7, 'w');
        cardCharMap.put(Card.DIAMONDS_8, 'x');
        cardCharMap.put(Card.DIAMONDS_9, 'y');
        cardCharMap.put(Card.DIAMONDS_10, 'z');
        cardCharMap.put(Card.DIAMONDS_J, 'A');
        cardCharMap.put(Card.DIAMONDS_Q, 'B');
        cardCharMap.put(Card.DIAMONDS_K, 'C');

        cardCharMap.put(Card.HEARTS_A, 'D');
        cardCharMap.put(Card.HEARTS_2, 'E');
        cardCharMap.put(Card.HEARTS_3, 'F');
        cardCharMap.put(Card.HEARTS_4, 'G');
        cardCharMap.put(Card.HEARTS_5, 'H');
        cardCharMap.put(Card.HEARTS_6, 'I');
        cardCharMap.put(Card.HEARTS_7, 'J');
        cardCharMap.put(Card.HEARTS_8, 'K');
        cardCharMap.put(Card.HEARTS_9, 'L');
        cardCharMap.put(Card.HEARTS_10, 'M');
        cardCharMap.put(Card.HEARTS_J, 'N');
        cardCharMap.put(Card.HEARTS_Q, 'O');
        cardCharMap.put(Card.HEARTS_K, 'P');

        charCardMap = cardCharMap.inverse();
    }

    @Override
    public String encode(Collection cards) {
        StringBuilder builder = new StringBuilder(cards.size());
        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            Card card = (Card) iterator.next();
            builder.append(cardCharMap.get(card));
        }
        return builder.toString();
    }

    /**
     * Any character outside the 52 replaces the result with an immutable empty list, not a partial
     * one. An empty string gives an empty, mutable LinkedList. Example: "0P" gives [SPADES_A,
     * HEARTS_K].
     */
    public List decode(String string) {
        List list = new LinkedList();
        for (int i = 0; i < string.length(); i++) {
            Card card = (Card) charCardMap.get(string.charAt(i));
            if (card == null) {
                list = Collections.emptyList();
                break;
            }
            list.add(card);
        }
        return list;
    }

    @Override
    public List decode(Object data) {
        return decode((String) data);
    }
}
