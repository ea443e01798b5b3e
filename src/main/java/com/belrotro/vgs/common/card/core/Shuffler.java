/*
 * Produces a randomly ordered deck as an unmodifiable list of the shared Card instances, leaving
 * out any cards a CardFilter rejects. It shuffles the numbers 1 to 52 with SecureRandom and then
 * turns each number into a suit and a rank.
 */
package com.belrotro.vgs.common.card.core;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Shuffler {

    private static final Suit[] SUIT_INDEX = { Suit.CLUBS, Suit.DIAMONDS,
            Suit.HEARTS, Suit.SPADES };

    private static final Rank[] RANK_INDEX = Rank.values();

    private static final SecureRandom RANDOM = new SecureRandom();
    
    public static interface CardFilter {
        public boolean isValidCard(Card card);
    }

    public List shuffle() {
        
       return shuffle(new CardFilter(){
            public boolean isValidCard(Card card) {
                return true;
            }
       });
    }
    
    public List shuffle(CardFilter filter) {
        
        // Each number from 1 to 52 encodes one card.
        int[] cards = new int[52];
        
        for (int i = 1; i <= 52; ++i) {
            cards[i - 1] = i;
        }
        
        // Fisher-Yates: pick j from [0, i]
        for (int i = cards.length - 1; i > 0; --i) {
            int j = RANDOM.nextInt(i + 1);
            swap(cards, i, j);
        }
        
        
        List list = new LinkedList();
        for (int index: cards) {
            // Example: 13 gives suit index 12/13 = 0, CLUBS, and rank 13 % 13 = 0, ACE; 14 gives
            // DIAMONDS and DEUCE, so every number yields a distinct card.
            Suit suit = SUIT_INDEX[(index - 1) / 13];
            Rank rank = RANK_INDEX[index % RANK_INDEX.length];
            Card card = Card.cardOf(rank, suit);
            // Rejected cards are skipped, so the list is shorter than 52 whenever the filter
            // refuses any card.
            if (filter.isValidCard(card)){
            	list.add(card);
            }
        }

        return Collections.unmodifiableList(list);
    }

    private void swap(int[] array, int dst, int src) {
        if (dst == src)
            return;

        int tmp = array[dst];
        array[dst] = array[src];
        array[src] = tmp;
    }

}
