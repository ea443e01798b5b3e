/*
 * Picks a play from a hand that answers the cards last played. best sorts the hand and classifies
 * the lead with CardsOutType. It then gets candidate card sets from findAllCard, optionally keeps
 * only those holding a required card, and returns the lowest by CardsOut.compareTo. findAllCard
 * and findFourStraightCouple enumerate fixed-size combinations of the hand through
 * ListUtil.getCombinationsFor. They keep only sets whose CardsOutType matches and that the shared
 * TLCardsOutComparator ranks above the lead.
 */
package com.belrotro.vgs.card.tienlen;

import com.google.common.collect.Lists;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.util.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TLMNSuggestion {
  /**
   * One comparator instance reused by every call in this class.
   */
  private static final TLCardsOutComparator cardsOutComparator = new TLCardsOutComparator();

  /**
   * Returns null when hand or lastCards is null or empty, and an empty list when the lead is
   * UNCATEGORIZED or nothing qualifies. Otherwise it returns the lone candidate or the lowest one;
   * requiredCards is dereferenced on that path, so it must not be null.
   */
  public static List best(List hand, List lastCards, List requiredCards) {
    List result = null;

    List filteredResult = new ArrayList();
    if (hand == null || hand.size() == 0 || lastCards == null || lastCards.size() == 0) {
      return result;
    }

    // Reorders the caller's hand list in place.
    Collections.sort(hand, new TLCardRankComparator());
    CardsOutType type = CardsOutType.type(lastCards);
    if (type == CardsOutType.UNCATEGORIZED) {
      result = Collections.emptyList();
    } else {
      List allCard = findAllCard(hand, lastCards);

      // A set holding several required cards is added once per such card; the repeats cannot
      // change the minimum chosen below.
      if (requiredCards.size() != 0) {
        for (Set cards : (List<Set>) allCard) {
          for (Card c : (List<Card>) requiredCards) {
            if (cards.contains(c)) {
              filteredResult.add(cards);
            }
          }
        }
        allCard = filteredResult;
      }

      if (allCard.size() == 0) {
        result = Collections.emptyList();
      } else if (allCard.size() > 1) {
        // Seeded with the first candidate, which compares equal to itself on the first pass; later
        // candidates replace it only when strictly lower, so ties keep the earlier set.
        CardsOut lastCardsOut = new CardsOut(Lists.newArrayList((Iterable) allCard.get(0)));
        for (Set cards : (List<Set>) allCard) {
          CardsOut cardsOut = new CardsOut(Lists.newArrayList(cards));
          lastCardsOut = cardsOut.compareTo(lastCardsOut) < 0 ? cardsOut : lastCardsOut;
        }
        result = lastCardsOut.getCards();
      } else if (allCard.size() == 1) {
        result = Lists.newArrayList((Iterable) allCard.get(0));
      } else {
        result = Collections.emptyList();
      }
    }
    return result;
  }

  /**
   * The cards of the first four-straight-couple combination found; when lastCards is non-empty,
   * only combinations beating it count.
   */
  public static List findFourStraightCouple(List hand, List lastCards) {
    List result = new ArrayList();
    if (lastCards.size() == 0) {
      // Only combinations of exactly the type's minimum card count are tried; when none qualifies
      // the returned list stays empty.
      Set<Set> cardList = ListUtil.getCombinationsFor(hand, CardsOutType.FOUR_STRAIGHT_COUPLE.getMinNumOfCard());
      for (Set s : cardList) {
        if (CardsOutType.type(s) == CardsOutType.FOUR_STRAIGHT_COUPLE) {
          result.addAll(s);
          break;
        }
      }
    } else {
      Set<Set> cardList = ListUtil.getCombinationsFor(hand, CardsOutType.FOUR_STRAIGHT_COUPLE.getMinNumOfCard());
      for (Set s : cardList) {
        if (CardsOutType.type(s) == CardsOutType.FOUR_STRAIGHT_COUPLE &&
            cardsOutComparator.compare(new CardsOut(new ArrayList(s)), new CardsOut(lastCards)) > 0) {
          result.addAll(s);
          break;
        }
      }
    }
    return result;
  }

  /**
   * Returns a list of card sets from the hand, each able to answer lastCards under the rules
   * below, possibly empty.
   */
  private static List findAllCard(List hand, List lastCards) {
    List result = new ArrayList();
    CardsOutType type = CardsOutType.type(lastCards);
    // Against a HEO lead: single HEO cards that beat it, plus the first combination found of any
    // type in CARDS_OUT_TYPES_RANK that beats it.
    if (type == CardsOutType.HEO) {
      for (Card card : (List<Card>) hand) {
        List temp = Arrays.asList(card);
        CardsOutType singleCard = CardsOutType.type(temp);
        if (singleCard == CardsOutType.HEO) {
          Set set = new HashSet();
          set.add(card);
          // The card is wrapped in a one-element set so the comparator sees it as a one-card
          // CardsOut.
          if (cardsOutComparator.compare(new CardsOut(new ArrayList(set)), new CardsOut(lastCards)) > 0) {
            result.add(set);
          }
        }
      }

      // The method returns on the first combination that matches and beats the lead, so at most
      // one such set joins the single cards gathered above.
      for (CardsOutType rankType : CardsOutType.CARDS_OUT_TYPES_RANK) {
        Set<Set> cardList = ListUtil.getCombinationsFor(hand, rankType.getMinNumOfCard());
        for (Set s : cardList) {
          if (CardsOutType.type(s) == rankType &&
              cardsOutComparator.compare(new CardsOut(new ArrayList(s)), new CardsOut(lastCards)) > 0) {
            result.add(s);
            return result;
          }
        }
      }

    } else {
      // Other leads only admit combinations with the same card count as the lead. A COUPLE lead
      // also accepts COUPLE_HEO, and a SINGLE lead also accepts HEO.
      Set<Set> cardList = ListUtil.getCombinationsFor(hand, lastCards.size());
      for (Set s : cardList) {
        CardsOutType t = CardsOutType.type(s);
        if ((t == type || (type == CardsOutType.COUPLE && t == CardsOutType.COUPLE_HEO) || (type == CardsOutType.SINGLE && t == CardsOutType.HEO)) &&
            cardsOutComparator.compare(new CardsOut(new ArrayList(s)), new CardsOut(lastCards)) > 0) {
          result.add(s);
        }
      }
      // For these leads it also adds the first combination of any type ranked after the lead in
      // CARDS_OUT_TYPES_RANK, with no comparison against the lead. If the lead sits at index 1,
      // the search starts at 2, or at 3 for COUPLE_HEO, because of the extra increment.
      if (type == CardsOutType.COUPLE_HEO || type == CardsOutType.THREE_STRAIGHT_COUPLE || type == CardsOutType.QUADRO) {
        int i = CardsOutType.CARDS_OUT_TYPES_RANK.indexOf(type);
        if (type == CardsOutType.COUPLE_HEO) i++;
        for (i++; i < CardsOutType.CARDS_OUT_TYPES_RANK.size(); i++) {
          CardsOutType rankType = CardsOutType.CARDS_OUT_TYPES_RANK.get(i);
          Set<Set> realCard = ListUtil.getCombinationsFor(hand, rankType.getMinNumOfCard());
          for (Set next : realCard) {
            if (CardsOutType.type(next) == rankType) {
              result.add(next);
              return result;
            }
          }
        }
      }
    }
    return result;
  }

}
