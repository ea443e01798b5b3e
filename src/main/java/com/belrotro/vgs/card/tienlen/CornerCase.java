/*
 * Lists the pairings of play types where one side always beats the other, plus same-type
 * straights, and ties each to an ordered (lower, higher) pair of CardsOutType values. A caller
 * finds the matching constant with support, then calls its compare with the plays in that same
 * lower, higher order. Every fixed pairing returns -1, meaning the lower argument loses, and most
 * first check with Guava checkArgument that each play's actual cards fit the expected type,
 * throwing IllegalArgumentException otherwise. Straights are compared by highest card only when
 * both have the same length.
 */
package com.belrotro.vgs.card.tienlen;

import static com.google.common.base.Preconditions.checkArgument;
import static com.belrotro.vgs.card.tienlen.CardsOutType.COUPLE_HEO;
import static com.belrotro.vgs.card.tienlen.CardsOutType.FOUR_STRAIGHT_COUPLE;
import static com.belrotro.vgs.card.tienlen.CardsOutType.HEO;
import static com.belrotro.vgs.card.tienlen.CardsOutType.QUADRO;
import static com.belrotro.vgs.card.tienlen.CardsOutType.STRAIGHT;
import static com.belrotro.vgs.card.tienlen.CardsOutType.THREE_STRAIGHT_COUPLE;

enum CornerCase {
    /**
     * There is no card check here, so the result rests on the declared types alone;
     * COUPLE_COUPLE_HEO works the same way.
     */
    SINGLE_HEO(CardsOutType.SINGLE, CardsOutType.HEO) {
        public int compare(CardsOut lower, CardsOut higher) {
            return -1;
        }
    },
    COUPLE_COUPLE_HEO(CardsOutType.COUPLE, CardsOutType.COUPLE_HEO) {
        public int compare(CardsOut lower, CardsOut higher) {
            return -1;
        }
    },
    HEO_THREECOUPLE(CardsOutType.HEO, CardsOutType.THREE_STRAIGHT_COUPLE) {
        public int compare(CardsOut lower, CardsOut higher) {
            // isCompatible looks at the real cards, so a play whose stored type disagrees with its
            // cards fails here instead of being ranked.
            checkArgument(HEO.isCompatible(lower.getCards()), "CardsOut lower must be HEO: %s", lower.getCards());
            checkArgument(THREE_STRAIGHT_COUPLE.isCompatible(higher.getCards()), "CardsOut higher must be THREE_COUPLE: %s", higher.getCards());
            return -1;
        }
    },
    HEO_QUADRO(CardsOutType.HEO, CardsOutType.QUADRO) {
        public int compare(CardsOut lower, CardsOut higher) {
            checkArgument(HEO.isCompatible(lower.getCards()), "CardsOut lower must be HEO: %s", lower.getCards());
            checkArgument(QUADRO.isCompatible(higher.getCards()), "CardsOut higher must be FOUR_COUPLE: %s", higher.getCards());
            return -1;
        }
    },
    HEO_FOURCOUPLE(CardsOutType.HEO, CardsOutType.FOUR_STRAIGHT_COUPLE) {
        public int compare(CardsOut lower, CardsOut higher) {
            checkArgument(HEO.isCompatible(lower.getCards()), "CardsOut lower must be HEO: %s", lower.getCards());
            checkArgument(FOUR_STRAIGHT_COUPLE.isCompatible(higher.getCards()), "CardsOut higher must be FOUR_COUPLE: %s", higher.getCards());
            return -1;
        }
    },
    COUPLE_HEO_QUADRO(CardsOutType.COUPLE_HEO, CardsOutType.QUADRO) {
        @Override
        public int compare(CardsOut lower, CardsOut higher) {
            checkArgument(COUPLE_HEO.isCompatible(lower.getCards()), "CardsOut lower must be COUPLE: %s", lower.getCards());
            checkArgument(QUADRO.isCompatible(higher.getCards()), "CardsOut higher must be FOUR_COUPLE: %s", higher.getCards());
            return -1;
        }
    },
    COUPLE_HEO_FOURCOUPLE(CardsOutType.COUPLE_HEO, CardsOutType.FOUR_STRAIGHT_COUPLE) {
        @Override
        public int compare(CardsOut lower, CardsOut higher) {
            checkArgument(COUPLE_HEO.isCompatible(lower.getCards()), "CardsOut lower must be COUPLE: %s", lower.getCards());
            checkArgument(FOUR_STRAIGHT_COUPLE.isCompatible(higher.getCards()), "CardsOut higher must be FOUR_COUPLE: %s", higher.getCards());
            return -1;
        }
    },
    THREECOUPLE_QUADRO(CardsOutType.THREE_STRAIGHT_COUPLE, CardsOutType.QUADRO) {
        @Override
        public int compare(CardsOut lower, CardsOut higher) {
            checkArgument(THREE_STRAIGHT_COUPLE.isCompatible(lower.getCards()), "CardsOut lower must be THREE_COUPLE: %s", lower.getCards());
            checkArgument(QUADRO.isCompatible(higher.getCards()), "CardsOut higher must be QUADRO: %s", higher.getCards());
            return -1;
        }
    },
    THREECOUPLE_FOURCOUPLE(CardsOutType.THREE_STRAIGHT_COUPLE, CardsOutType.FOUR_STRAIGHT_COUPLE) {
        @Override
        public int compare(CardsOut lower, CardsOut higher) {
            checkArgument(THREE_STRAIGHT_COUPLE.isCompatible(lower.getCards()), "CardsOut lower must be THREE_COUPLE: %s", lower.getCards());
            checkArgument(FOUR_STRAIGHT_COUPLE.isCompatible(higher.getCards()), "CardsOut higher must be FOUR_COUPLE: %s", higher.getCards());
            return -1;
        }
    },
    QUADRO_FOURCOUPLE(CardsOutType.QUADRO, CardsOutType.FOUR_STRAIGHT_COUPLE) {
        @Override
        public int compare(CardsOut lower, CardsOut higher) {
            checkArgument(QUADRO.isCompatible(lower.getCards()), "CardsOut lower must be QUADRO: %s", lower.getCards());
            checkArgument(FOUR_STRAIGHT_COUPLE.isCompatible(higher.getCards()), "CardsOut higher must be FOUR_COUPLE: %s", higher.getCards());
            return -1;
        }
    },
    /**
     * Both sides share one type, so the sign of the result comes from the cards rather than from
     * the pair order.
     */
    STRAIGH_STRAIGH(CardsOutType.STRAIGHT, CardsOutType.STRAIGHT) {
        @Override
        public int compare(CardsOut lower, CardsOut higher) {
            checkArgument(STRAIGHT.isCompatible(lower.getCards()), "CardsOut lower must be STRAIGHT: %s", lower.getCards());
            checkArgument(STRAIGHT.isCompatible(higher.getCards()), "CardsOut higher must be STRAIGHT: %s", higher.getCards());
            // Same length compares rank, then suit, of the highest cards: highest SEVEN against
            // highest NINE gives 7 - 9 = -2. Different lengths give 0, leaving the plays unranked.
            return lower.size() == higher.size() ? CARD_COMPARATOR.compare(lower.getHighestCard(), higher.getHighestCard()) : 0;
        }
    };

    /**
     * Enum static fields are initialized after the constants, so the constant bodies may read
     * these only inside methods, never from a constructor.
     */
    static final TLCardComparator CARD_COMPARATOR = new TLCardComparator();
    static final TLCardRankTranslator CARD_RANK_TRANSLATOR = new TLCardRankTranslator();
    private final CardsOutType lower;
    private final CardsOutType higher;

    private CornerCase(CardsOutType lower, CardsOutType higher) {
        this.lower = lower;
        this.higher = higher;
    }

    /**
     * This is an exact, ordered match: (HEO, QUADRO) matches HEO_QUADRO, but (QUADRO, HEO) matches
     * nothing, so the lower type must be passed first.
     */
    public boolean support(CardsOutType lower, CardsOutType higher) {
        return (lower == this.lower) && (higher == this.higher);
    }

    /**
     * A negative result means lower ranks below higher; the arguments must follow the order that
     * support matched.
     */
    public abstract int compare(CardsOut lower, CardsOut higher);
}
