/*
 * Ranks two plays for the game. When both plays share a type from a fixed list, they compare by
 * highest card; differing types, and straights, are resolved through the nested CornerCase table.
 * compare sorts the two types by CardsOutType.CARDS_OUT_TYPES_ASC, swaps the plays if needed so
 * the lower-sorted type comes first, looks up the matching case and flips its sign back after a
 * swap. Uncategorized pairs, and pairs that match no rule, compare as 0.
 */
package com.belrotro.vgs.card.tienlen;

import static com.google.common.base.Preconditions.checkArgument;
import static com.belrotro.vgs.card.tienlen.CardsOutType.COUPLE_HEO;
import static com.belrotro.vgs.card.tienlen.CardsOutType.FOUR_STRAIGHT_COUPLE;
import static com.belrotro.vgs.card.tienlen.CardsOutType.HEO;
import static com.belrotro.vgs.card.tienlen.CardsOutType.QUADRO;
import static com.belrotro.vgs.card.tienlen.CardsOutType.STRAIGHT;
import static com.belrotro.vgs.card.tienlen.CardsOutType.THREE_STRAIGHT_COUPLE;
import static com.belrotro.vgs.card.tienlen.CardsOutType.UNCATEGORIZED;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public class TLCardsOutComparator implements Comparator<CardsOut> {
  private static final TLCardComparator CARD_COMPARATOR = new TLCardComparator();
  /**
   * These types compare directly by highest card. STRAIGHT is left out, so two straights reach the
   * STRAIGH_STRAIGH case and its length check.
   */
  private static final List<CardsOutType> normalTypes = Lists.newArrayList(CardsOutType.SINGLE, CardsOutType.HEO, CardsOutType.TRIPLE,
    CardsOutType.COUPLE, CardsOutType.COUPLE_HEO, CardsOutType.THREE_STRAIGHT_COUPLE, CardsOutType.QUADRO, CardsOutType.FOUR_STRAIGHT_COUPLE,
    CardsOutType.FIVE_STRAIGHT_COUPLE);
  /**
   * When true, which is the no-argument default, compare throws IllegalArgumentException if both
   * plays have equal highest cards.
   */
  private final boolean notAllowSameHighestCard;

  public TLCardsOutComparator() {
    this(true);
  }

  public TLCardsOutComparator(boolean notAllowSameHighestCard) {
    this.notAllowSameHighestCard = notAllowSameHighestCard;
  }

  public int compare(CardsOut o1, CardsOut o2) {
    checkArgument(o1 != null && o2 != null, "Cannot compare CardsOut with null");
    // This runs before the uncategorized check, so it can throw even for plays that would
    // otherwise compare as 0.
    if (notAllowSameHighestCard) {
      checkNotSameHighestCard(o1, o2);
    }
    CardsOutType t1 = o1.getCardsOutType();
    CardsOutType t2 = o2.getCardsOutType();
    int result = 0;
    // An uncategorized play never ranks against anything, so 0 is returned before any type lookup.
    if ((t1 == UNCATEGORIZED) || (t2 == UNCATEGORIZED)) {
      return result;
    }
    if ((t1 == t2) && normalTypes.contains(t1)) {
      // For two COUPLE plays topped by a NINE and a JACK, this gives 9 - 11 = -2 from the rank
      // step.
      result = CARD_COMPARATOR.compare(o1.getHighestCard(), o2.getHighestCard());
    } else {
      // The two types are sorted by index difference, so a type absent from CARDS_OUT_TYPES_ASC
      // (index -1) sorts first.
      List<CardsOutType> cardsOutTypes = Lists.newArrayList(t1, t2);
      Collections.sort(cardsOutTypes, new Comparator<CardsOutType>() {
        @Override
        public int compare(CardsOutType o1, CardsOutType o2) {
          return CardsOutType.CARDS_OUT_TYPES_ASC.indexOf(o1) - CardsOutType.CARDS_OUT_TYPES_ASC.indexOf(o2);
        }
      });
      // The multiplier records a swap: a case's -1 for (lower, higher) becomes +1 when the
      // caller's o1 held the higher-type play, so the sign stays relative to the caller's argument
      // order.
      int multiplier = 1;
      if (t1 != cardsOutTypes.get(0)) {
        multiplier *= -1;
        CardsOut temp = o1;
        o1 = o2;
        o2 = temp;
      }
      // CornerCase here resolves to the nested enum, which shadows the package-level one;
      // constants are tried in declaration order and the first match returns.
      for (CornerCase case1 : EnumSet.allOf(CornerCase.class)) {
        if (case1.support(cardsOutTypes.get(0), cardsOutTypes.get(1))) {
          return multiplier * case1.compare(o1, o2);
        }
      }
    }
    // This is reached by the same-listed-type path, or with 0 when different types match no case,
    // e.g. SINGLE against COUPLE.
    return result;
  }

  private void checkNotSameHighestCard(CardsOut o1, CardsOut o2) {
    // The check relies on Card.equals, and the message lists both plays.
    checkArgument(!o1.getHighestCard().equals(o2.getHighestCard()), "Cannot have the same HighestCard: {%s ---- %s}", o1, o2);
  }

  /**
   * Holds the same pairings as the package-level CornerCase enum: each constant keeps an ordered
   * (lower, higher) type pair and a compare that assumes its arguments arrive in that order.
   */
  static enum CornerCase {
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
        // A play whose actual cards do not fit the expected type throws IllegalArgumentException
        // instead of returning -1.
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
    STRAIGH_STRAIGH(CardsOutType.STRAIGHT, CardsOutType.STRAIGHT) {
      @Override
      public int compare(CardsOut lower, CardsOut higher) {
        checkArgument(STRAIGHT.isCompatible(lower.getCards()), "CardsOut lower must be STRAIGHT: %s", lower.getCards());
        checkArgument(STRAIGHT.isCompatible(higher.getCards()), "CardsOut higher must be STRAIGHT: %s", higher.getCards());
        // When lengths match, highest FIVE against highest EIGHT gives 5 - 8 = -3; a three-card
        // straight against a four-card one gives 0.
        return (lower.size() == higher.size()) ? CARD_COMPARATOR.compare(lower.getHighestCard(), higher.getHighestCard()) : 0;
      }
    };

    /**
     * These are set after the enum constants, so they are safe to read inside compare but not from
     * a constructor.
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
     * The match is order-sensitive, which is why compare swaps o1 and o2 before it searches the
     * cases.
     */
    public boolean support(CardsOutType lower, CardsOutType higher) {
      return (lower == this.lower) && (higher == this.higher);
    }

    public abstract int compare(CardsOut lower, CardsOut higher);
  }
}
