/*
 * Models a playing card as a rank and suit pair, drawn from a fixed pool of 52 shared instances
 * built when the class loads. Callers get cards through the public constants or through cardOf,
 * which finds the single instance for a rank and suit, so comparing by identity is enough for
 * equality. There are two text forms: toString joins the display strings kept in Rank and Suit,
 * while getCardString builds a two-character code from convertSuit and convertRank, whose letters
 * match the char constants declared at the top.
 */
package com.belrotro.vgs.common.card.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Card {
    
    /**
     * Single-character rank codes; convertRank returns these same characters for each rank,
     * including 't' for TEN.
     */
    protected static final char TEN = 't';
    protected static final char JACK = 'j';
    protected static final char QUEEN = 'q';
    protected static final char KING = 'k';

    public static final char ACE = '1';
    public static final char ACE_AS_FOURTEEN = 'f';
    
    protected static final char DEUCE = '2';
    protected static final char THREE = '3';
    protected static final char FOUR = '4';
    protected static final char FIVE = '5';
    protected static final char SIX = '6';
    protected static final char SEVEN = '7';
    protected static final char EIGHT = '8';
    protected static final char NINE = '9';
    
    
    /**
     * Suit codes that match what convertSuit returns; the diamonds constant is named DIAMOND,
     * while the enum value is Suit.DIAMONDS.
     */
    public static final char SPADES = 's';
    public static final char HEARTS = 'h';
    public static final char DIAMOND = 'd';
    public static final char CLUBS = 'c';

    public static final char JOKER = 'o';
    public static final char RED_SUIT = 'r';
    public static final char BLACK_SUIT = 'b';
    
    /**
     * Each constant is built with the private constructor, so these 52 objects are the only Card
     * instances, and the cards array and cardsByRank refer to these same objects.
     */
    public static final Card SPADES_A = new Card(Rank.ACE, Suit.SPADES);
    public static final Card SPADES_2 = new Card(Rank.DEUCE, Suit.SPADES);
    public static final Card SPADES_3 = new Card(Rank.THREE, Suit.SPADES);
    public static final Card SPADES_4 = new Card(Rank.FOUR, Suit.SPADES);
    public static final Card SPADES_5 = new Card(Rank.FIVE, Suit.SPADES);
    public static final Card SPADES_6 = new Card(Rank.SIX, Suit.SPADES);
    public static final Card SPADES_7 = new Card(Rank.SEVEN, Suit.SPADES);
    public static final Card SPADES_8 = new Card(Rank.EIGHT, Suit.SPADES);
    public static final Card SPADES_9 = new Card(Rank.NINE, Suit.SPADES);
    public static final Card SPADES_10 = new Card(Rank.TEN, Suit.SPADES);
    public static final Card SPADES_J = new Card(Rank.JACK, Suit.SPADES);
    public static final Card SPADES_Q = new Card(Rank.QUEEN, Suit.SPADES);
    public static final Card SPADES_K = new Card(Rank.KING, Suit.SPADES);
    
    public static final Card CLUBS_A = new Card(Rank.ACE, Suit.CLUBS);
    public static final Card CLUBS_2 = new Card(Rank.DEUCE, Suit.CLUBS);
    public static final Card CLUBS_3 = new Card(Rank.THREE, Suit.CLUBS);
    public static final Card CLUBS_4 = new Card(Rank.FOUR, Suit.CLUBS);
    public static final Card CLUBS_5 = new Card(Rank.FIVE, Suit.CLUBS);
    public static final Card CLUBS_6 = new Card(Rank.SIX, Suit.CLUBS);
    public static final Card CLUBS_7 = new Card(Rank.SEVEN, Suit.CLUBS);
    public static final Card CLUBS_8 = new Card(Rank.EIGHT, Suit.CLUBS);
    public static final Card CLUBS_9 = new Card(Rank.NINE, Suit.CLUBS);
    public static final Card CLUBS_10 = new Card(Rank.TEN, Suit.CLUBS);
    public static final Card CLUBS_J = new Card(Rank.JACK, Suit.CLUBS);
    public static final Card CLUBS_Q = new Card(Rank.QUEEN, Suit.CLUBS);
    public static final Card CLUBS_K = new Card(Rank.KING, Suit.CLUBS);
    
    public static final Card DIAMONDS_A = new Card(Rank.ACE, Suit.DIAMONDS);
    public static final Card DIAMONDS_2 = new Card(Rank.DEUCE, Suit.DIAMONDS);
    public static final Card DIAMONDS_3 = new Card(Rank.THREE, Suit.DIAMONDS);
    public static final Card DIAMONDS_4 = new Card(Rank.FOUR, Suit.DIAMONDS);
    public static final Card DIAMONDS_5 = new Card(Rank.FIVE, Suit.DIAMONDS);
    public static final Card DIAMONDS_6 = new Card(Rank.SIX, Suit.DIAMONDS);
    public static final Card DIAMONDS_7 = new Card(Rank.SEVEN, Suit.DIAMONDS);
    public static final Card DIAMONDS_8 = new Card(Rank.EIGHT, Suit.DIAMONDS);
    public static final Card DIAMONDS_9 = new Card(Rank.NINE, Suit.DIAMONDS);
    public static final Card DIAMONDS_10 = new Card(Rank.TEN, Suit.DIAMONDS);
    public static final Card DIAMONDS_J = new Card(Rank.JACK, Suit.DIAMONDS);
    public static final Card DIAMONDS_Q = new Card(Rank.QUEEN, Suit.DIAMONDS);
    public static final Card DIAMONDS_K = new Card(Rank.KING, Suit.DIAMONDS);
    
    public static final Card HEARTS_A = new Card(Rank.ACE, Suit.HEARTS);
    public static final Card HEARTS_2 = new Card(Rank.DEUCE, Suit.HEARTS);
    public static final Card HEARTS_3 = new Card(Rank.THREE, Suit.HEARTS);
    public static final Card HEARTS_4 = new Card(Rank.FOUR, Suit.HEARTS);
    public static final Card HEARTS_5 = new Card(Rank.FIVE, Suit.HEARTS);
    public static final Card HEARTS_6 = new Card(Rank.SIX, Suit.HEARTS);
    public static final Card HEARTS_7 = new Card(Rank.SEVEN, Suit.HEARTS);
    public static final Card HEARTS_8 = new Card(Rank.EIGHT, Suit.HEARTS);
    public static final Card HEARTS_9 = new Card(Rank.NINE, Suit.HEARTS);
    public static final Card HEARTS_10 = new Card(Rank.TEN, Suit.HEARTS);
    public static final Card HEARTS_J = new Card(Rank.JACK, Suit.HEARTS);
    public static final Card HEARTS_Q = new Card(Rank.QUEEN, Suit.HEARTS);
    public static final Card HEARTS_K = new Card(Rank.KING, Suit.HEARTS);
    
    /**
     * Full deck in suit blocks of spades, clubs, diamonds and hearts, each running ace to king; it
     * must stay below the constants because static fields initialise in textual order, and placed
     * earlier it would fill with nulls.
     */
    public static final Card[] cards = {
        SPADES_A, SPADES_2, SPADES_3, SPADES_4,
        SPADES_5, SPADES_6, SPADES_7, SPADES_8, SPADES_9, SPADES_10, SPADES_J,
        SPADES_Q, SPADES_K, CLUBS_A, CLUBS_2, CLUBS_3, CLUBS_4, CLUBS_5,
        CLUBS_6, CLUBS_7, CLUBS_8, CLUBS_9, CLUBS_10, CLUBS_J, CLUBS_Q,
        CLUBS_K, DIAMONDS_A, DIAMONDS_2, DIAMONDS_3, DIAMONDS_4, DIAMONDS_5,
        DIAMONDS_6, DIAMONDS_7, DIAMONDS_8, DIAMONDS_9, DIAMONDS_10,
        DIAMONDS_J, DIAMONDS_Q, DIAMONDS_K, HEARTS_A, HEARTS_2, HEARTS_3,
        HEARTS_4, HEARTS_5, HEARTS_6, HEARTS_7, HEARTS_8, HEARTS_9, HEARTS_10,
        HEARTS_J, HEARTS_Q, HEARTS_K };
    
    /**
     * Instance fields, so every card object holds its own copy of these code arrays: suits in
     * clubs, spades, hearts, diamonds order and ranks ace to king.
     */
    protected char suits[] = { CLUBS, SPADES, HEARTS, DIAMOND };
    protected char values[] = { ACE, DEUCE, THREE, FOUR, FIVE, SIX, SEVEN,
        EIGHT, NINE, TEN, JACK, QUEEN, KING };
    
    /**
     * Raw map from each Rank to a fixed-size list of its four cards in spades, clubs, diamonds,
     * hearts order; cardOf needs an entry for every rank, since a missing one makes get return
     * null and the iterator call throw NullPointerException.
     */
    private static final Map cardsByRank = new HashMap();
    static {
        // This block runs after the card constants above because of textual order; moved above
        // them, the lists would hold nulls.
        cardsByRank.put(Rank.ACE, Arrays.asList(new Card[] { SPADES_A, CLUBS_A, DIAMONDS_A, HEARTS_A }));
        cardsByRank.put(Rank.DEUCE, Arrays.asList(new Card[] { SPADES_2, CLUBS_2, DIAMONDS_2, HEARTS_2 }));
        cardsByRank.put(Rank.THREE, Arrays.asList(new Card[] { SPADES_3, CLUBS_3, DIAMONDS_3, HEARTS_3 }));
        cardsByRank.put(Rank.FOUR, Arrays.asList(new Card[] { SPADES_4, CLUBS_4, DIAMONDS_4, HEARTS_4 }));
        cardsByRank.put(Rank.FIVE, Arrays.asList(new Card[] { SPADES_5, CLUBS_5, DIAMONDS_5, HEARTS_5 }));
        cardsByRank.put(Rank.SIX, Arrays.asList(new Card[] { SPADES_6, CLUBS_6, DIAMONDS_6, HEARTS_6 }));
        cardsByRank.put(Rank.SEVEN, Arrays.asList(new Card[] { SPADES_7, CLUBS_7, DIAMONDS_7, HEARTS_7 }));
        cardsByRank.put(Rank.EIGHT, Arrays.asList(new Card[] { SPADES_8, CLUBS_8, DIAMONDS_8, HEARTS_8 }));
        cardsByRank.put(Rank.NINE, Arrays.asList(new Card[] { SPADES_9, CLUBS_9, DIAMONDS_9, HEARTS_9 }));
        cardsByRank.put(Rank.TEN, Arrays.asList(new Card[] { SPADES_10, CLUBS_10, DIAMONDS_10, HEARTS_10 }));
        cardsByRank.put(Rank.JACK, Arrays.asList(new Card[] { SPADES_J, CLUBS_J, DIAMONDS_J, HEARTS_J }));
        cardsByRank.put(Rank.QUEEN, Arrays.asList(new Card[] { SPADES_Q, CLUBS_Q, DIAMONDS_Q, HEARTS_Q }));
        cardsByRank.put(Rank.KING, Arrays.asList(new Card[] { SPADES_K, CLUBS_K, DIAMONDS_K, HEARTS_K }));
    }

    private final Rank rank;
    private final Suit suit;
    
    /**
     * Private, so no code outside this class can create extra cards, which keeps the
     * identity-based equals correct.
     */
    private Card(Rank rank, Suit suit) {
        this.rank = rank;
        this.suit = suit;
    }
    
    /**
     * Returns null when either argument is null; otherwise it scans the four cards of the rank for
     * the matching suit. For example, cardOf(Rank.TEN, Suit.DIAMONDS) passes SPADES_10 and
     * CLUBS_10 and stops at DIAMONDS_10.
     */
    public static Card cardOf(Rank rank, Suit suit) {
        
        if (suit == null || rank == null) {
            return null;
        }
        
        Iterator iterator = ((Collection) cardsByRank.get(rank)).iterator();
        
        while (iterator.hasNext()) {
            Card current = (Card) iterator.next();
            if (current.getSuit() == suit) {
                return current;
            }
        }
        
        // Reached only when no card of the rank carries the suit.
        return null;
    }
    
    public Rank getRank() {
        return rank;
    }
    
    public Suit getSuit() {
        return suit;
    }
    
    private String displayRank() {
        return (String) Rank.RANK_STRING.get(rank);
    }
    
    private String displaySuite() {
        return (String) Suit.SUIT_STRING.get(suit);
    }
    
    /**
     * Example: the ten of diamonds gives "10" followed by the DIAMONDS entry of Suit.SUIT_STRING,
     * so tens produce one character more than the other ranks.
     */
    public String toString() {
        return displayRank() + displaySuite();
    }
    
    /**
     * Identity comparison works because each rank and suit pair has exactly one instance; hashCode
     * keeps Object's identity hash so that it stays consistent with this equals.
     */
    public boolean equals(Object o) {
        return o == this;
    }
    
    public int hashCode() {
        return super.hashCode();
    }
    
    /**
     * Maps each Suit to its letter code, for example HEARTS to 'h'; a null suit throws
     * NullPointerException at the switch, and a Suit constant with no case reaches the default
     * RuntimeException.
     */
    public static char convertSuit(Suit suit){
		char result;
		switch (suit){
		case SPADES:
			result = 's';
			break;
		case HEARTS:
			result = 'h';
			break;
		case DIAMONDS:
			result = 'd';
			break;
		case CLUBS:
			result = 'c';
			break;
		default:
			throw new RuntimeException();
		}
		return result;
	}
	
	/**
	 * Same pattern for ranks: ACE gives '1', TEN gives 't' and KING gives 'k'; a null or uncovered
	 * rank throws as in convertSuit.
	 */
	public static char convertRank(Rank rank){
		char result;
		switch (rank){
		case ACE:
			result = '1';
			break;
		case DEUCE:
			result = '2';
			break;
		case THREE:
			result = '3';
			break;
		case FOUR:
			result = '4';
			break;
		case FIVE:
			result = '5';
			break;
		case SIX:
			result = '6';
			break;
		case SEVEN:
			result = '7';
			break;
		case EIGHT:
			result = '8';
			break;
		case NINE:
			result = '9';
			break;
		case TEN:
			result = 't';
			break;
		case JACK:
			result = 'j';
			break;
		case QUEEN:
			result = 'q';
			break;
		case KING:
			result = 'k';
			break;
		default:
			throw new RuntimeException();
		}
		return result;
	}
	
    /**
     * Puts the suit letter first and then the rank letter: the king of spades gives "sk" and the
     * ten of hearts gives "ht".
     */
    public String getCardString(){
    	char suit = convertSuit(this.suit);
		char rank = convertRank(this.rank);
		return new String(new char[]{suit, rank});
    }
}
