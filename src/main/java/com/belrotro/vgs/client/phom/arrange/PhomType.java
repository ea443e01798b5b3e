/*
 * Finds phoms, which are groups of at least three cards that either form a same-suit run of
 * consecutive rank orders (STRAIGHT) or share one rank (SAME_RANK), and picks the best way to
 * split a hand into them. Each constant supplies the tests and searches for its type: whether a
 * set qualifies, which two cards form a pair, how to split cards into maximal phoms, and which
 * phom holds a given card. The static best method runs the search. It gathers both types' maximal
 * phoms, marks cards a straight shares with a same-rank phom, expands each phom into variants
 * without shared or taken cards, then scores every combination of one to three variants.
 */
package com.belrotro.vgs.client.phom.arrange;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Sets;
import com.belrotro.vgs.client.phom.PhomCardRankTranslator;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.c.b_2;
import org.c.c_2;

public enum PhomType {
    STRAIGHT {
        @Override
        public boolean isCompatible(Set<Card> cards) {
            // Fewer than three cards can never form a phom, and this guard also keeps isSameSuit
            // and the first itr.next() from meeting an empty set.
            if (cards == null || cards.size() <= 2) {
                return false;
            } else if (!isSameSuit(cards)) {
                return false;
            }
            // The cards are sorted by rank order, and each later card must be exactly one order
            // above the previous one; for example, orders 4,5,6 pass while 4,5,7 fail at 7.
            List<Card> cardList = Lists.newArrayList(cards);
            Collections.sort(cardList, CARD_RANK_COMPARATOR);
            Iterator<Card> itr = cardList.iterator();
            int preRank = PhomCardRankTranslator.getRankOrder(itr.next().getRank());
            int size = 1;
            while (itr.hasNext()) {
                if (PhomCardRankTranslator.getRankOrder(itr.next().getRank()) == preRank + 1) {
                    preRank++;
                    size++;
                } else {
                    return false;
                }
            }
            return size > 2;
        }

        @Override
        public boolean isPair(Card card1, Card card2) {
            // True only for same-suit cards whose rank orders differ by exactly one, in either
            // order; a one-card gap does not count here, though findAllPairs accepts it.
            return isSameSuit(card1, card2) &&
                    ((PhomCardRankTranslator.getRankOrder(card1.getRank()) == PhomCardRankTranslator.getRankOrder(card2.getRank()) + 1) ||
                    (PhomCardRankTranslator.getRankOrder(card1.getRank()) == PhomCardRankTranslator.getRankOrder(card2.getRank()) - 1));
        }

        @Override
        protected Set<PhomCards> getBestPhoms(Set<Card> cards) {
            // Cards are grouped by suit because a straight never mixes suits.
            Multimap<Suit, Card> splitSuitsPhoms = Multimaps.index(cards, new Function<Card, Suit>() {
                @Override
                public Suit apply(Card from) {
                    return from.getSuit();
                }
            });
            Set<PhomCards> phoms = new HashSet<>(3);
            // each suit is checked separately
            for (Suit suitCard : splitSuitsPhoms.keySet()) {
                // A suit with fewer than MIN_SIZE cards cannot hold a run and is skipped.
                if (splitSuitsPhoms.get(suitCard).size() < MIN_SIZE) {
                    continue;
                }
                List<Card> cardList = Lists.newArrayList(splitSuitsPhoms.get(suitCard));
                // sort orderCard to split to straight
                Collections.sort(cardList, CARD_RANK_COMPARATOR);
                // The walk grows tempCards while each order is one above the last and closes the
                // run at a gap; for example, orders 2,3,4,6,7,8,9 yield runs {2,3,4} and
                // {6,7,8,9}, while 2,3,5,6 yields none.
                Iterator<Card> itr = cardList.iterator();
                Card tempCard = itr.next();
                int tempRankOrder = PhomCardRankTranslator.getRankOrder(tempCard.getRank());
                Set<Card> tempCards = new HashSet<>(cardList.size());
                tempCards.add(tempCard);
                while (itr.hasNext()) {
                    Card card = itr.next();
                    // The pre-increment turns tempRankOrder into the expected next order; it is
                    // reset from the actual card right after, so a mismatch leaves no drift.
                    if (PhomCardRankTranslator.getRankOrder(card.getRank()) == ++tempRankOrder) {
                        //continue
                    } else {
                        if (tempCards.size() >= MIN_SIZE) {
                            // The run is copied because tempCards is cleared and reused straight
                            // after.
                            phoms.add(new PhomCards(Sets.newHashSet(tempCards), this));
                        }
                        tempCards.clear();
                    }
                    tempCards.add(card);
                    tempRankOrder = PhomCardRankTranslator.getRankOrder(card.getRank());
                }
                // Closes the last run, for which the loop never meets a gap.
                if (tempCards.size() >= MIN_SIZE) {
                    phoms.add(new PhomCards(tempCards, this));
                }
            }
            // Returns null rather than an empty set when nothing qualifies, and callers test for
            // null.
            return !phoms.isEmpty() ? phoms : null;
        }

        @Override
        protected Set<PhomCards> buildAllPossibleNonInterec(PhomCards phomCards, Set<Card> collidedCards, Set<Card> unknownCards) {
            // These are the cards this phom shares with collidedCards, held as a live view over
            // both sets.
            Sets.SetView<Card> excludedCollidedCards = Sets.intersection(phomCards.getCards(), collidedCards);
            Set<Card> collidedSolo = Sets.intersection(phomCards.getCards(), unknownCards);
            if (!collidedSolo.isEmpty()) {
                // Taken cards are removed from the pool, so each returned phom holds exactly one
                // card of collidedSolo plus some of this phom's other cards.
                Set<PhomCards> collidedCardsPhom = allPossibleWithTakenCards(phomCards, collidedSolo);
                Set<PhomCards> resolveCollidedPhoms = Sets.newLinkedHashSet();
                for (PhomCards collidedCardPhom : collidedCardsPhom) {
                    // For each such phom, the cards to drop in its variants are its shared
                    // collided cards plus every card it overlaps with a sibling phom, so the
                    // variants can later be combined without overlap.
                    Set<Card> collidedD = Sets.newHashSet(Sets.intersection(collidedCardPhom.getCards(), excludedCollidedCards));
                    for (PhomCards cards : collidedCardsPhom) {
                        if (collidedCardPhom != cards) {
                            collidedD.addAll(collidedCardPhom.intersec(cards));
                        }
                    }
                    resolveCollidedPhoms.addAll(allPossibleNonIntersec(collidedCardPhom, collidedD));
                }
                return resolveCollidedPhoms;
            }
            // With no unknown cards, the phom is expanded only over its collided cards.
            return allPossibleNonIntersec(phomCards, excludedCollidedCards);
        }

        @Override
        protected PhomCards bestInclude(Set<Card> cards, Card includeCard) {
            // Joins includeCard with every same-suit card, splits them into runs and returns the
            // run that contains includeCard, or null if that run is shorter than MIN_SIZE; for
            // example, orders 3,4,6 with include 5 give the run 3 to 6.
            Set<Card> bests = Sets.newHashSet(includeCard);
            for (Card card : cards) {
                if (card.getSuit() == includeCard.getSuit()) {
                    bests.add(card);
                }
            }
            Collection<PhomCards> phomCardsCollection = getBestPhoms(bests);
            if (phomCardsCollection != null) {
                for (PhomCards phomCards : phomCardsCollection) {
                    if (phomCards.getCards().contains(includeCard)) {
                        return phomCards;
                    }
                }
            }
            return null;
        }

        /**
         * Simple method to find all pairs (2 cards which can be phom)
         * @param cardsNeedToCheck cards to check, in any order
         * @return list of positive pairs
         */
        @Override
        public Collection<PhomPair> findAllPairs(Collection<Card> cardsNeedToCheck) {

            Multimap<Suit, Card> splitSuitCards = Multimaps.index(cardsNeedToCheck, new Function<Card, Suit>() {
                @Override
                public Suit apply(Card from) {
                    return from.getSuit();
                }
            });

            List<PhomPair> phomPairs = new LinkedList<>();

            for (Suit suit : splitSuitCards.keySet()) {
                if (splitSuitCards.get(suit).size() < 2) {
                    continue;
                }
                List<Card> suitCards = Lists.newArrayList(splitSuitCards.get(suit));
                Collections.sort(suitCards, CARD_RANK_COMPARATOR);

                // Entry i is the order step between neighbours i and i+1 of the sorted suit.
                List<Integer> diffRankOrders = new ArrayList<>(suitCards.size());
                for (int i = 0; i < suitCards.size() - 1; i++) {
                    Card card1 = suitCards.get(i);
                    Card card2 = suitCards.get(i + 1);
                    diffRankOrders.add(PhomCardRankTranslator.getRankOrder(card2.getRank()) - PhomCardRankTranslator.getRankOrder(card1.getRank()));
                }

                if (diffRankOrders.isEmpty()) {
                    continue;// no pair here
                }

                for (int i = 0; i < diffRankOrders.size(); i++) {
                    int diff = diffRankOrders.get(i);
                    // A step of 1 yields a pair only at the end of a run, that is, when it is the
                    // last step or the next step is larger; for example, orders 5,6,9,11 give
                    // steps 1,3,2 and the pairs (5,6) and (9,11), while orders 2,3,4 give steps
                    // 1,1 and only (3,4).
                    if (diff == 1) { // consecutive cards
                        // check the next following if it 1 or not
                        if (i + 1 != diffRankOrders.size()) {
                            if (diffRankOrders.get(i + 1) > 1) {
                                phomPairs.add(new PhomPair(STRAIGHT, suitCards.get(i), suitCards.get(i + 1)));
                            }
                        } else {
                            phomPairs.add(new PhomPair(STRAIGHT, suitCards.get(i), suitCards.get(i + 1)));
                        }
                    } else if (diff == 2) { //gap of 1 card between the pair
                        phomPairs.add(new PhomPair(STRAIGHT, suitCards.get(i), suitCards.get(i + 1)));
                    }
                }
            }
            return phomPairs;
        }

        private void checkPhomPair(List<PhomPair> phomPairs, Set<Card> cards) {
            if (cards.size() == 2) {
                Iterator<Card> itr = cards.iterator();
                phomPairs.add(new PhomPair(STRAIGHT, itr.next(), itr.next()));
            }
        }
    },
    SAME_RANK {
        @Override
        public boolean isCompatible(Set<Card> cards) {
            // As for STRAIGHT, fewer than three cards are rejected before itr.next() is called.
            if (cards == null || cards.size() <= 2) {
                return false;
            }
            int size = 1;
            Iterator<Card> itr = cards.iterator();
            // Every card must match the first card's rank order, and one mismatch fails the set.
            int preRank = PhomCardRankTranslator.getRankOrder(itr.next().getRank());
            while (itr.hasNext()) {
                Card card = itr.next();
                if (PhomCardRankTranslator.getRankOrder(card.getRank()) == preRank) {
                    size++;
                } else {
                    return false;
                }
            }
            return size > 2;
        }

        @Override
        public boolean isPair(Card card1, Card card2) {
            // Excluding equal cards stops a card from pairing with itself.
            return !card1.equals(card2) && card1.getRank() == card2.getRank();
        }

        @Override
        public Set<PhomCards> getBestPhoms(Set<Card> cards) {
            // Cards are grouped by rank order, and each group of MIN_SIZE or more is a whole phom
            // with no splitting needed; the method returns null when no group qualifies.
            Multimap<Integer, Card> splitRankPhoms = Multimaps.index(cards, new Function<Card, Integer>() {
                @Override
                public Integer apply(Card from) {
                    return PhomCardRankTranslator.getRankOrder(from.getRank());
                }
            });
            Set<PhomCards> phoms = Sets.newHashSet();
            for (Integer rank : splitRankPhoms.keySet()) {
                Set<Card> list = Sets.newHashSet(splitRankPhoms.get(rank));
                if (list.size() >= MIN_SIZE) {
                    phoms.add(new PhomCards(list, this));
                }
            }
            return !phoms.isEmpty() ? phoms : null;
        }

        @Override
        protected Set<PhomCards> buildAllPossibleNonInterec(PhomCards phomCards, Set<Card> collidedCards, Set<Card> unknownCards) {
            Sets.SetView<Card> excludedCollidedCards = Sets.intersection(phomCards.getCards(), collidedCards);
            Set<Card> collidedSolo = Sets.intersection(phomCards.getCards(), unknownCards);
            if (!collidedSolo.isEmpty()) {
                Set<PhomCards> collidedCardsPhom = allPossibleWithTakenCards(phomCards, collidedSolo);
                Set<PhomCards> resolveCollidedPhoms = Sets.newLinkedHashSet();
                for (PhomCards collidedCardPhom : collidedCardsPhom) {
                    Set<Card> collidedD = Sets.newHashSet(Sets.intersection(collidedCardPhom.getCards(), excludedCollidedCards));
                    for (PhomCards cards : collidedCardsPhom) {
                        if (collidedCardPhom != cards) {
                            collidedD.addAll(collidedCardPhom.intersec(cards));
                        }
                    }
                    resolveCollidedPhoms.addAll(allPossibleNonIntersec(collidedCardPhom, collidedD));
                }
                return resolveCollidedPhoms;
            }
            return allPossibleNonIntersec(phomCards, excludedCollidedCards);
        }

        @Override
        protected PhomCards bestInclude(Set<Card> cards, Card includeCard) {
            // The candidate is includeCard plus every card of equal Rank, returned whole if it has
            // at least three cards, otherwise null.
            Set<Card> bests = Sets.newHashSet(includeCard);
            for (Card card : cards) {
                if (card.getRank() == includeCard.getRank()) {
                    bests.add(card);
                }
            }
            return isCompatible(bests) ? new PhomCards(bests, this) : null;
        }

        /**
         * Simple method to find all pairs (2 cards which can be phom)
         * @param cardsNeedToCheck cards to check
         * @return list of positive pairs
         */
        @Override
        public Collection<PhomPair> findAllPairs(Collection<Card> cardsNeedToCheck) {
            // Keyed by Rank, so equal cards collapse; a rank with exactly two cards forms a pair,
            // while single cards and ranks with three or more are left out.
            Multimap<Rank, Card> cardsNeedToCheckMap = HashMultimap.create(cardsNeedToCheck.size(), 2);
            for (Card card : cardsNeedToCheck) {
                cardsNeedToCheckMap.put(card.getRank(), card);
            }
            Set<Map.Entry<Rank, Collection<Card>>> entries = cardsNeedToCheckMap.asMap().entrySet();
            List<PhomPair> phomPairs = new ArrayList<>(entries.size());
            for (Map.Entry<Rank, Collection<Card>> entry : entries) {
                if (entry.getValue().size() == 2) {
                    Iterator<Card> itr = entry.getValue().iterator();
                    PhomPair pair = new PhomPair(SAME_RANK, itr.next(), itr.next());
                    phomPairs.add(pair);
                }
            }
            return phomPairs;
        }

    }, ;

    /**
     * The smallest number of cards a phom may have.
     */
    public static final int MIN_SIZE = 3;
    private static final b_2 logger = c_2.a(PhomType.class);
    /**
     * EnumSet iterates in declaration order, so findCompatible tests STRAIGHT before SAME_RANK.
     */
    private static final Set<PhomType> PHOM_TYPES = EnumSet.allOf(PhomType.class);
    /**
     * Ascending by rank order; both straight routines rely on it so that runs appear as
     * neighbouring elements.
     */
    private static final Comparator<Card> CARD_RANK_COMPARATOR = new Comparator<Card>() {
        @Override
        public int compare(Card o1, Card o2) {
            return PhomCardRankTranslator.getRankOrder(o1.getRank()) - PhomCardRankTranslator.getRankOrder(o2.getRank());
        }
    };

    public abstract boolean isCompatible(Set<Card> card);

    public abstract boolean isPair(Card card1, Card card2);

    /**
     * Both implementations return null, not an empty set, when no phom qualifies.
     */
    protected abstract Set<PhomCards> getBestPhoms(Set<Card> phomCards);

    protected abstract Set<PhomCards> buildAllPossibleNonInterec(PhomCards phomCards, Set<Card> collidedCards, Set<Card> unknownCards);

    protected abstract PhomCards bestInclude(Set<Card> cards, Card includeCard);

    public abstract Collection<PhomPair> findAllPairs(Collection<Card> cardsNeedToCheck);

    boolean isSameSuit(Card... cards) {
        List<Card> cardList = Lists.newArrayList(cards);
        return isSameSuit(cardList);
    }

    boolean isSameSuit(Iterable<Card> cards) {
        // The first card's suit is the reference; on an empty iterable, iterator().next() would
        // throw, so callers pass at least one card.
        Suit suit = cards.iterator().next().getSuit();
        for (Card card : cards) {
            if (card.getSuit() != suit) {
                return false;
            }
        }
        return true;
    }

    /**
     * For each taken card, finds the best phom built from that card and the other cards of the given phom.
     */
    Set<PhomCards> allPossibleWithTakenCards(PhomCards phomCards, Set<Card> takenCards) {
        // With the taken cards removed, each phom built below can hold only the one taken card
        // passed to bestInclude.
        Set<Card> otherCardsFromPhom = Sets.newHashSet(phomCards.getCards());
        otherCardsFromPhom.removeAll(takenCards);
        Set<PhomCards> phoms = Sets.newHashSet();
        for (Card takenCard : takenCards) {
            PhomCards includePhoms = bestInclude(otherCardsFromPhom, takenCard);
            if (includePhoms != null) {
                phoms.add(includePhoms);
            }
        }
        return phoms;
    }

    /**
     * Find all possible combination of this phom.
     * @param excludedCards every subset of these cards is removed in turn, and the best phoms of the remaining cards are collected
     */
    Set<PhomCards> allPossibleNonIntersec(PhomCards thisPhoms, Set<Card> excludedCards) {
        Set<PhomCards> phoms = Sets.newHashSet();
        // Every subset of excludedCards is tried, from the empty one, which re-checks the whole
        // phom, to all of them, so n cards cost 2^n evaluations; for example, straight 3,4,5,6
        // with {6} yields 3 to 6 and 3 to 5, while with {4} removing it leaves 3 and 5,6, which
        // are both too short, so only 3 to 6 is kept.
        Set<Set<Card>> powerSet = Sets.powerSet(excludedCards);
        for (Set<Card> included : powerSet) {
            Set<Card> clearCards = Sets.newHashSet(thisPhoms.getCards());
            clearCards.removeAll(included);
            Set<PhomCards> bestOfClear = getBestPhoms(clearCards);
            if (bestOfClear != null) {
                phoms.addAll(bestOfClear);
            }
        }
        return phoms;
    }

    /**
     * Returns the first type that accepts the set, or null if none does.
     */
    public static PhomType findCompatible(Set<Card> cards) {
        for (PhomType phomType : PHOM_TYPES) {
            if (phomType.isCompatible(cards)) {
                return phomType;
            }
        }
        return null;
    }

    /**
     * Picks the best solution among all combinations of phoms that have no intersection.
     * @param cards is all cards of this player
     * @param takens cards taken from other players
     * @param pickedCardPredicate is the predicate for building all possible phoms for this player, this predicate is used to filter unmatched phoms
     * @param solutionPredicate is the predicate for checking each solution (this solution is built from max 3 phoms)
     * @return the phoms of the best solution, or an empty set if there is none
     */
    public static Collection<PhomCards> best(Set<Card> cards,
                                             Set<Card> takens,
                                             Predicate<PhomCards> pickedCardPredicate,
                                             Predicate<Set<PhomCards>> solutionPredicate) {
        // Each element is a candidate solution of one to three phoms that passed both predicates.
        Set<Set<PhomCards>> nonIntersecSets = buildAllPossibleCombinePhoms(cards, takens, pickedCardPredicate, solutionPredicate);
        int size = nonIntersecSets.size();
        if (size > 0) {
            // This threshold only gates the call below; processing goes on the same way either
            // way.
            if (size > 64) {
                logger.b("Size: {}, cards: {}, takens: {}", new Object[]{size, cards, takens});
            }
            List<PhomSolution> phomSolutions = Lists.newLinkedList();
            for (Set<PhomCards> phoms : nonIntersecSets) {
                PhomSolution solution = new PhomSolution(phoms);
                // Combinations whose phoms overlap, as judged by hasNoIntersec, are dropped.
                if (solution.hasNoIntersec()) {
                    phomSolutions.add(solution);
                }
            }
            if (!phomSolutions.isEmpty()) {
                // The chosen solution is the minimum under PhomSolution's comparator.
                PhomSolution solution = Collections.min(phomSolutions, PhomSolution.INTERSEC$asc_PHOM_SIZE$desc_CARD_RANK$desc_CARD_SIZE$desc_PHOM_TYPE$desc_COMPARATOR);
                return solution.getPhoms();
            }
        }
        return Collections.emptySet();
    }

    /**
     * Builds all sets of 1 to 3 candidate phoms accepted by both predicates.
     */
    private static Set<Set<PhomCards>> buildAllPossibleCombinePhoms(Set<Card> cards,
                                                                    Set<Card> takens,
                                                                    Predicate<PhomCards> pickedCardPredicate,
                                                                    Predicate<Set<PhomCards>> solutionPredicate) {
        // Both types' maximal phoms of the whole hand are computed, with a null result replaced by
        // an empty set.
        Set<PhomCards> bestSameRanks = PhomType.SAME_RANK.getBestPhoms(cards);
        Set<PhomCards> bestSuits = PhomType.STRAIGHT.getBestPhoms(cards);
        Multimap<PhomCards, Card> phomIntersection = HashMultimap.create();
        if (bestSuits == null) {
            bestSuits = Collections.emptySet();
        }
        if (bestSameRanks == null) {
            bestSameRanks = Collections.emptySet();
        }
        Set<PhomCards> phoms = Sets.newHashSet();
        phoms.addAll(bestSuits);
        phoms.addAll(bestSameRanks);
        // For each straight and same-rank pair, a shared card is recorded against both phoms so
        // that each can later be expanded with and without it; for example, a hearts run of orders
        // 5,6,7 and three 7s including the heart share the heart 7.
        for (PhomCards suitPhom : bestSuits) {
            for (PhomCards samePhom : bestSameRanks) {
                Card rank = straightSameRankIntersection(suitPhom, samePhom);
                if (rank != null) {
                    phomIntersection.put(suitPhom, rank);
                    phomIntersection.put(samePhom, rank);
                }
            }
        }
        Set<PhomCards> allPossibles = Sets.newHashSet();
        for (PhomCards phom : phoms) {
            Set<Card> excludedCards = Sets.newHashSet(phomIntersection.get(phom));
            // Each phom is asked for its variants given its shared cards and the taken cards.
            allPossibles.addAll(phom.buildAllPossibleNonIntersec(excludedCards, takens));
        }
        // Sets.filter returns a live view, so pickedCardPredicate drops candidates before the
        // power set is built.
        allPossibles = Sets.filter(allPossibles, pickedCardPredicate);
        Set<Set<PhomCards>> powerSet = Sets.powerSet(allPossibles);
        // Keeps subsets of one to three phoms accepted by solutionPredicate; copying into a
        // HashSet evaluates the lazy filter once.
        Set<Set<PhomCards>> nonIntersecSets = Sets.newHashSet(Sets.filter(powerSet, new Predicate<Set<PhomCards>>() {
            @Override
            public boolean apply(Set<PhomCards> solution) {
                int size = solution.size();
                return size > 0 && size < 4 && solutionPredicate.apply(solution);
            }
        }));
        return nonIntersecSets;
    }

    private static Card straightSameRankIntersection(PhomCards suitCards, PhomCards sameCards) {
        // The Rank comes from any card of the same-rank phom, and the result is the first straight
        // card of that Rank that is also in the same-rank phom, or null.
        Rank theRank = sameCards.getCards().iterator().next().getRank();
        for (Card suitCard : suitCards.getCards()) {
            if (suitCard.getRank() == theRank && sameCards.getCards().contains(suitCard)) {
                return suitCard;
            }
        }
        return null;
    }
}
