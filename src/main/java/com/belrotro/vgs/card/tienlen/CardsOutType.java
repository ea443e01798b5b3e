/*
 * Classifies a collection of cards into one play type (one card, a max-rank card, a pair, a
 * max-rank pair, three or four of a kind, a run, or three to five consecutive pairs) and extracts
 * the strongest combination of a given type from a hand. Each constant supplies isCompatible for
 * classification, best for extraction, and numeric and card thresholds. Shared helpers group cards
 * by the rank order from TLCardRankTranslator in Guava multimaps and search those groups for
 * equal-rank sets or runs of consecutive ranks. type tries constants in CARDS_OUT_TYPES_DESC order
 * and returns the first match, so that order decides which type wins. getBest guards best with the
 * type's minimum card count, and allBest calls getBest repeatedly, removing each chosen set from a
 * private copy of the hand.
 */
package com.belrotro.vgs.card.tienlen;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Ordering;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.card.core.Suit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each constant overrides the five abstract methods below. isCompatible of COUPLE, TRIPLE and
 * QUADRO can throw IllegalArgumentException through verifySuits instead of returning false, so
 * type and the run-of-pairs checks built on COUPLE pass that exception on.
 */
public enum CardsOutType {

    /**
     * Accepts any collection, so type reaches it last as the fallback; its Integer.MAX_VALUE
     * minimum makes getBest return an empty list for any smaller collection, and getMinCard is
     * unsupported.
     */
    UNCATEGORIZED {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            return true;
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            return Collections.emptyList();
        }

        @Override
        public int getMinNumOfCard() {
            return Integer.MAX_VALUE;
        }

        @Override
        public int getHigherCardNum(Card card) {
            return 0;
        }

        @Override
        public Card getMinCard() {
            throw new UnsupportedOperationException();
        }
    },
    
    SINGLE {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            // A lone card counts only when it is not of the maximum rank; a max-rank card is
            // classified as HEO instead.
            return cards.size() == 1 && !CARD_RANK_TRANSLATOR.isMaxRank(cards.iterator().next());
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            // withoutHeoComparator sorts max-rank cards lowest, so the maximum is a max-rank card
            // only when every card is one, and then no single is offered. Example: from 5, 9 and a
            // max-rank card, 9 is returned. getBest guarantees at least one card, which
            // Collections.max needs.
            Card best = Collections.max(cards, withoutHeoComparator);
            return isHeo(best) ? Collections.<Card>emptyList() : Arrays.asList(best);
        }

        @Override
        public int getMinNumOfCard() {
            return 1;
        }

        @Override
        public int getHigherCardNum(Card card) {
            // Weights each rank step by four and adds the suit value. Example: higherRank 3 and
            // higherSuit 2 give (3 - 1) * 4 + 2 = 10.
            int ret = (TLUtils.higherRank.get(card.getRank()) - 1) * 4;
            return ret + TLUtils.higherSuit.get(card.getSuit());
        }

        @Override
        public Card getMinCard() {
            return Card.SPADES_3;
        }

        //temporary comparator to find best single, w/o comparing against heo
        private final Comparator<Card> withoutHeoComparator = new Comparator<Card>() {
            @Override
            public int compare(Card o1, Card o2) {
                // Puts a max-rank card below any other card and otherwise defers to
                // CARD_COMPARATOR.
                return isHeo(o1) ? -1 : isHeo(o2) ? 1 : CARD_COMPARATOR.compare(o1, o2);
            }
        };
    },
    HEO {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            // Mirror of SINGLE: exactly one card, and it must be of the maximum rank.
            return cards.size() == 1 && CARD_RANK_TRANSLATOR.isMaxRank(cards.iterator().next());
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            // Takes the highest card by CARD_COMPARATOR and offers it only if it is of the maximum
            // rank.
            Card best = Collections.max(cards, CARD_COMPARATOR);
            return isHeo(best) ? Arrays.asList(best) : Collections.<Card>emptyList();
        }

        @Override
        public int getMinNumOfCard() {
            return 1;
        }

        @Override
        public int getHigherCardNum(Card card) {
            // Only the suit value is used; the card's rank is not consulted.
            return TLUtils.higherSuit.get(card.getSuit());
        }

        @Override
        public Card getMinCard() {
            return Card.SPADES_2;
        }
    },
    COUPLE {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            if (cards.size() == 2) {
                Iterator<Card> it = cards.iterator();
                // Reads both cards through one iterator; a same-rank pair with a repeated suit
                // makes verifySuits throw IllegalArgumentException rather than return false.
                if (it.next().getRank() == it.next().getRank()) {
                    verifySuits(cards, 2);
                    return true;
                }
            }
            return false;
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            // Kept even though getBest checks the size, because COUPLE_HEO.best calls this method
            // directly.
            if (cards.size() < getMinNumOfCard()) {
                return Collections.emptyList();
            }
            // Groups cards by rank order so each key holds every card of that rank, in input
            // order.
            ImmutableListMultimap<Integer, Card> mapByRank = Multimaps.index(cards, new Function<Card, Integer>() {
                @Override
                public Integer apply(Card input) {
                    return CARD_RANK_TRANSLATOR.getRankOrder(input);
                }
            });
            // Nothing here excludes max-rank pairs; COUPLE_HEO.best filters this result by its
            // first card.
            return bestSameRank(mapByRank, 2);
        }

        @Override
        public int getMinNumOfCard() {
            return 2;
        }

        @Override
        public int getHigherCardNum(Card card) {
            // Max-rank cards score 0 for this type; COUPLE_HEO scores them instead.
            if (isHeo(card)) {
                return 0;
            }
            // The suit part is capped at 2 and each rank step is worth 3. Example: higherRank 4
            // and higherSuit 3 give min(2, 3) + 4 * 3 = 14.
            int offset = Math.min(2, TLUtils.higherSuit.get(card.getSuit()));
            return offset + TLUtils.higherRank.get(card.getRank()) * 3;
        }

        @Override
        public Card getMinCard() {
            return Card.CLUBS_3;
        }
    },
    COUPLE_HEO {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            // COUPLE.isCompatible already ensures both cards share a rank, so testing the first
            // card alone as HEO decides whether the pair is of the maximum rank.
            return COUPLE.isCompatible(cards)
                    && HEO.isCompatible(Arrays.asList(cards.iterator().next()));
        }

        @Override
        public int getMinNumOfCard() {
            return 2;
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            List<Card> couple = COUPLE.best(cards);
            // Keeps COUPLE's strongest pair only when its first card is of the maximum rank;
            // otherwise no pair is offered.
            return !couple.isEmpty() && HEO.isCompatible(Arrays.asList(couple.iterator().next())) ? couple
                    : Collections.<Card>emptyList();
        }

        @Override
        public int getHigherCardNum(Card card) {
            // Non-max-rank cards score 0; for max-rank cards the suit value is capped at 2, as in
            // COUPLE.
            return isHeo(card) ? Math.min(2, TLUtils.higherSuit.get(card.getSuit())) : 0;
        }

        @Override
        public Card getMinCard() {
            return Card.CLUBS_2;
        }
    },
    TRIPLE {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            if (cards.size() == 3) {
                // Every card must share the first card's rank, after which verifySuits requires
                // three distinct suits and throws otherwise.
                Rank rank = cards.iterator().next().getRank();
                for (Card card : cards) {
                    if (card.getRank() != rank) {
                        return false;
                    }
                }
                verifySuits(cards, 3);
                return true;
            }
            return false;
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            ImmutableListMultimap<Integer, Card> mapByRank = Multimaps.index(cards, new Function<Card, Integer>() {
                @Override
                public Integer apply(Card input) {
                    return CARD_RANK_TRANSLATOR.getRankOrder(input);
                }
            });
            // From a rank holding four cards, bestSameRank keeps the three highest by
            // CARD_COMPARATOR.
            return bestSameRank(mapByRank, 3);
        }

        @Override
        public int getMinNumOfCard() {
            return 3;
        }

        @Override
        public int getHigherCardNum(Card card) {
            // The suit contributes at most 1 and each rank step 2. Example: higherRank 5 and
            // higherSuit 0 give 0 + 5 * 2 = 10.
            int offset = Math.min(1, TLUtils.higherSuit.get(card.getSuit()));
            return offset + TLUtils.higherRank.get(card.getRank()) * 2;
        }

        @Override
        public Card getMinCard() {
            return Card.DIAMONDS_3;
        }
    },
    QUADRO {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            if (cards.size() == 4) {
                Rank rank = cards.iterator().next().getRank();
                for (Card card : cards) {
                    if (card.getRank() != rank) {
                        return false;
                    }
                }
                // Four same-rank cards must cover four distinct suits or verifySuits throws.
                verifySuits(cards, 4);
                return true;
            }
            return false;
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            ImmutableListMultimap<Integer, Card> mapByRank = Multimaps.index(cards, new Function<Card, Integer>() {
                @Override
                public Integer apply(Card input) {
                    return CARD_RANK_TRANSLATOR.getRankOrder(input);
                }
            });
            return bestSameRank(mapByRank, 4);
        }

        @Override
        public int getMinNumOfCard() {
            return 4;
        }

        @Override
        public int getHigherCardNum(Card card) {
            // Only the rank value is used.
            return TLUtils.higherRank.get(card.getRank());
        }

        @Override
        public Card getMinCard() {
            return Card.HEARTS_3;
        }
    },
    STRAIGHT {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            boolean straight = true;
            // Needs at least three cards; sorting by rank lets each rank order be compared with
            // the one before it.
            if (cards.size() > 2) {
                List<Card> list = new ArrayList<Card>(cards);
                Collections.sort(list, CARD_RANK_COMPARATOR);
                int crtVal = CARD_RANK_TRANSLATOR.getRankOrder(list.get(0));
                for (int i = 1; i < list.size(); i++) {
                    int nextVal = CARD_RANK_TRANSLATOR.getRankOrder(list.get(i));
                    // Any gap or repeated rank ends the check with false. Example: orders 5, 6, 7
                    // pass; 5, 6, 6 and 5, 7, 8 fail.
                    if (nextVal != crtVal + 1) {
                        return false;
                    }
                    crtVal = nextVal;
                }
            } else {
                straight = false;
            }
            return straight;
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            ImmutableListMultimap<Integer, Card> mapByRank = Multimaps.index(cards, new Function<Card, Integer>() {
                @Override
                public Integer apply(Card input) {
                    return CARD_RANK_TRANSLATOR.getRankOrder(input);
                }
            });
            // With single true, rankSequence counts any rank holding a card and returns the last
            // run of at least three consecutive ranks; passing its full length takes the whole
            // run, one card per rank, with the top rank contributing its highest card.
            List<Integer> bestSequence = rankSequence(mapByRank, true, 3);
            return bestCoupleSequence(mapByRank, bestSequence, bestSequence.size(), true);
        }

        @Override
        public int getMinNumOfCard() {
            return 3;
        }

        @Override
        public int getHigherCardNum(Card card) {
            return SINGLE.getHigherCardNum(card);
        }

        @Override
        public Card getMinCard() {
            return Card.SPADES_5;
        }
    },
    THREE_STRAIGHT_COUPLE {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            if (cards.size() == 6) {
                List<Card> list = new ArrayList<Card>(cards);
                Collections.sort(list, CARD_RANK_COMPARATOR);
                // After the rank sort, slots 0-1, 2-3 and 4-5 must each be a pair, so a rank with
                // one or three cards shifts a later slot across two ranks. Example: ranks 5, 5, 5,
                // 6, 6, 7 give slot (5, 6), which fails.
                for (int i = 0; i < 3; i++) {
                    if (!COUPLE.isCompatible(list.subList(i * 2, i * 2 + 2))) {
                        return false;
                    }
                }

                // The first card of each pair must then form a three-rank straight.
                return STRAIGHT.isCompatible(Arrays.asList(list.get(0), list.get(2), list.get(4)));
            }
            return false;
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            ImmutableListMultimap<Integer, Card> mapByRank = Multimaps.index(cards, new Function<Card, Integer>() {
                @Override
                public Integer apply(Card input) {
                    return CARD_RANK_TRANSLATOR.getRankOrder(input);
                }
            });
            // With single false, rankSequence only counts ranks holding two or more cards;
            // bestCoupleSequence then keeps the top three ranks of the run. Example: a run over
            // orders 7 to 10 yields the pairs of 10, 9 and 8.
            List<Integer> bestSequence = rankSequence(mapByRank, false, 3);
            return bestCoupleSequence(mapByRank, bestSequence, 3, false);
        }

        @Override
        public int getMinNumOfCard() {
            return 6;
        }

        @Override
        public int getHigherCardNum(Card card) {
            return COUPLE.getHigherCardNum(card);
        }

        @Override
        public Card getMinCard() {
            return Card.CLUBS_5;
        }
    },
    FOUR_STRAIGHT_COUPLE {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            if (cards.size() == 8) {
                List<Card> list = new ArrayList<Card>(cards);
                Collections.sort(list, CARD_RANK_COMPARATOR);
                // The two six-card windows overlap on the middle two pairs, so passing both proves
                // four consecutive pairs.
                return THREE_STRAIGHT_COUPLE.isCompatible(list.subList(0, 6))
                        && THREE_STRAIGHT_COUPLE.isCompatible(list.subList(2, 8));

            }
            return false;
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            ImmutableListMultimap<Integer, Card> mapByRank = Multimaps.index(cards, new Function<Card, Integer>() {
                @Override
                public Integer apply(Card input) {
                    return CARD_RANK_TRANSLATOR.getRankOrder(input);
                }
            });
            // Same search as THREE_STRAIGHT_COUPLE, but the run must reach four ranks and the top
            // four are taken.
            List<Integer> bestSequence = rankSequence(mapByRank, false, 4);
            return bestCoupleSequence(mapByRank, bestSequence, 4, false);
        }

        @Override
        public int getMinNumOfCard() {
            return 8;
        }

        @Override
        public int getHigherCardNum(Card card) {
            return COUPLE.getHigherCardNum(card);
        }

        @Override
        public Card getMinCard() {
            return Card.CLUBS_6;
        }
    },
    FIVE_STRAIGHT_COUPLE {
        @Override
        public boolean isCompatible(Collection<Card> cards) {
            if (cards.size() == 10) {
                List<Card> list = new ArrayList<Card>(cards);
                Collections.sort(list, CARD_RANK_COMPARATOR);
                // Windows 0-5 and 4-9 share the pair at positions 4-5, linking the first three and
                // last three pairs into five consecutive pairs.
                return THREE_STRAIGHT_COUPLE.isCompatible(list.subList(0, 6))
                        && THREE_STRAIGHT_COUPLE.isCompatible(list.subList(4, 10));
            }
            return false;
        }

        @Override
        protected List<Card> best(Collection<Card> cards) {
            ImmutableListMultimap<Integer, Card> mapByRank = Multimaps.index(cards, new Function<Card, Integer>() {
                @Override
                public Integer apply(Card input) {
                    return CARD_RANK_TRANSLATOR.getRankOrder(input);
                }
            });
            // The run must reach five ranks and the top five pairs are taken.
            List<Integer> bestSequence = rankSequence(mapByRank, false, 5);
            return bestCoupleSequence(mapByRank, bestSequence, 5, false);
        }

        @Override
        public int getMinNumOfCard() {
            return 10;
        }

        @Override
        public int getHigherCardNum(Card card) {
            // This type scores 0 and has no minimum card.
            return 0;
        }

        @Override
        public Card getMinCard() {
            throw new UnsupportedOperationException();
        }
    };
    /**
     * Shared by every constant: the rank comparator sorts by rank, the translator yields rank
     * order and the max-rank test, and CARD_COMPARATOR orders whole cards.
     */
    protected static final TLCardRankComparator CARD_RANK_COMPARATOR = new TLCardRankComparator();
    protected static final TLCardRankTranslator CARD_RANK_TRANSLATOR = new TLCardRankTranslator();
    protected static final TLCardComparator CARD_COMPARATOR = new TLCardComparator();

    public abstract boolean isCompatible(Collection<Card> cards);

    /**
     * Returns an empty list without calling best when there are too few cards, so each best can
     * count on at least getMinNumOfCard cards.
     */
    public List<Card> getBest(Collection<Card> cards) {
        return cards.size() < getMinNumOfCard() ? Collections.<Card>emptyList() : best(cards);
    }

    /**
     * Returns the strongest subset of cards forming this type, or an empty list when none exists.
     */
    protected abstract List<Card> best(Collection<Card> cards);

    public abstract int getHigherCardNum(Card card);

    public abstract Card getMinCard();

    public abstract int getMinNumOfCard();

    protected boolean isHeo(Card card) {
        return CARD_RANK_TRANSLATOR.isMaxRank(card);
    }

    void verifySuits(Collection<Card> cards, int numOfSuits) {
        // Equal suits collapse in the set, so a repeated suit leaves fewer than numOfSuits
        // entries. Example: two spades of one rank give 1 suit where 2 are required, and
        // IllegalArgumentException follows.
        Set<Suit> suits = new HashSet<Suit>(4);
        for (Card card : cards) {
            suits.add(card.getSuit());
        }
        if (suits.size() != numOfSuits) {
            throw new IllegalArgumentException("verifySuits FAILED, must contain "+numOfSuits+" suits: " + cards);
        }
    }

    List<Card> bestSameRank(Multimap<Integer, Card> mapByRank, int numOfSameVal) {
        // Ranks are sorted ascending and walked from the highest, so the first rank with enough
        // cards wins whatever the lower ranks hold.
        List<Integer> ranks = Lists.newArrayList(mapByRank.keySet());
        Collections.sort(ranks);
        List<Card> best = Collections.emptyList();
        for (Integer r : Lists.reverse(ranks)) {
            Collection<Card> sameVal = mapByRank.get(r);
            // An exact-size group is returned whole, a larger group is sorted descending by
            // CARD_COMPARATOR and cut to its top numOfSameVal cards, and smaller groups are
            // skipped. Example with 2: rank 9 with one card and rank 7 with three give the two
            // highest sevens.
            if (sameVal.size() == numOfSameVal) {
                return Lists.newArrayList(sameVal);
            } else if (sameVal.size() > numOfSameVal) {
                List<Card> list = new ArrayList<Card>(sameVal);
                Ordering<Card> ordering = Ordering.from(CARD_COMPARATOR);
                Collections.sort(list, ordering.reverse());
                return list.subList(0, numOfSameVal);
            }
        }
        // Reached when no rank holds numOfSameVal cards, giving an empty list.
        return best;
    }

    /**
     *
     * @param mapByRank {@link Multimap} of {@link Card}s key by ranks
     * @param seq sequential ranks of couple
     * @param size number of ranks to take, counting down from the highest rank in seq
     * @param single allow select single or couple
     * @return the selected cards, or an empty list if seq holds fewer than size ranks
     */
    @SuppressWarnings("Guava")
    List<Card> bestCoupleSequence(Multimap<Integer, Card> mapByRank, List<Integer> seq, int size, boolean single) {
        if (seq == null || seq.isEmpty() || seq.size() < size) {
            return Collections.emptyList();
        }
        // The highest rank of the run is handled first and is the only one sorted, so its
        // strongest card, or strongest two, are chosen.
        int head = seq.get(seq.size() - 1);
        List<Card> ret = Lists.newArrayList();

        Collection<Card> lastCouple = mapByRank.get(head);
        if (lastCouple.size() >= 2) {
            List<Card> couple = Lists.newArrayList(lastCouple);
            // The ascending sort puts the strongest cards at the end of the list.
            Collections.sort(couple, CARD_COMPARATOR);
            if (single) {
                ret.add(couple.get(couple.size() - 1));
            } else {
                ret.addAll(couple.subList(couple.size() - 2, couple.size()));
            }
        } else {
            // With a single card at the head rank, that card is taken as is.
            ret.addAll(lastCouple);
        }
        // Walks the next size - 1 ranks downward: with seq.size() 4 and size 3, i runs 2 then 1
        // and skips index 0. These ranks give their first one or two cards in multimap order, not
        // the strongest.
        for (int i = seq.size() - 2; i > seq.size() - 1 - size; i--) {
            Iterator<Card> it = mapByRank.get(seq.get(i)).iterator();
            if (single) {
                ret.add(it.next());
            } else {
                ret.add(it.next());
                ret.add(it.next());
            }
        }
        return ret;
    }

    @SuppressWarnings("Guava")
    List<Integer> rankSequence(Multimap<Integer, Card> mapByRank, boolean single, int desiredSeqNum) {
        Preconditions.checkArgument(mapByRank != null, "mapByRank cannot be null");
        List<Integer> ranks = Lists.newArrayList(mapByRank.keySet());
        if (ranks == null || ranks.isEmpty()) {
            return Collections.emptyList();
        }
        Collections.sort(ranks);
        List<Integer> best = Collections.emptyList();
        List<Integer> curr = Lists.newArrayList();
        // Starting one below the lowest rank makes the first rank extend an empty run.
        int crtVal = ranks.get(0) - 1;
        int minAllowedNum = single ? 1 : 2;
        // a gap in ranks restarts the sequence without advancing i
        for (int i = 0; i < ranks.size();) {
            int r = ranks.get(i);
            // On a gap the current run is saved if long enough and crtVal is reset to r - 1, so
            // the next pass re-reads the same r as the start of a new run.
            if (r != crtVal + 1) {
                if (curr.size() >= desiredSeqNum) {
                    // Each saved run overwrites best, so the result is the last qualifying run in
                    // ascending order, not the longest. Example with single true and 3: orders 3
                    // to 6 and 9 to 11 save 3 to 6 at the gap, then 9 to 11 replaces it at the
                    // end.
                    best = Lists.newArrayList(curr);
                }
                curr.clear();
                crtVal = r - 1;
            } else {
                // A rank with too few cards also ends the run but is consumed with crtVal = r, so
                // the next rank can start a fresh run.
                if (mapByRank.get(r).size() >= minAllowedNum) {
                    curr.add(r);
                    crtVal = r;
                    i++;
                } else {
                    if (curr.size() >= desiredSeqNum) {
                        best = Lists.newArrayList(curr);
                    }
                    curr.clear();
                    crtVal = r;
                    i++;
                }
            }
        }
        // The run still open after the last rank is checked the same way.
        if (curr.size() >= desiredSeqNum) {
            best = curr;
        }
        // Empty when no run reaches desiredSeqNum.
        return best;
    }

    public static final List<CardsOutType> CARDS_OUT_TYPES_ASC
            = Collections.unmodifiableList(Lists.newArrayList(
            UNCATEGORIZED,
            SINGLE, HEO, COUPLE, COUPLE_HEO, TRIPLE, THREE_STRAIGHT_COUPLE, QUADRO, STRAIGHT, FOUR_STRAIGHT_COUPLE, FIVE_STRAIGHT_COUPLE));
    public static final List<CardsOutType> CARDS_OUT_TYPES_RANK
            = Collections.unmodifiableList(Lists.newArrayList(COUPLE_HEO, THREE_STRAIGHT_COUPLE, QUADRO, FOUR_STRAIGHT_COUPLE, FIVE_STRAIGHT_COUPLE));
    /**
     * Lists.reverse gives a reversed view, so type tries FIVE_STRAIGHT_COUPLE first and
     * UNCATEGORIZED, which accepts anything, last.
     */
    public static final List<CardsOutType> CARDS_OUT_TYPES_DESC = Collections.unmodifiableList(Lists.reverse(CARDS_OUT_TYPES_ASC));


    public List<CardsOut> allBest(Collection<Card> cards) {
        // Works on a copy, so the caller's collection is left unchanged. Example for SINGLE: from
        // 5, 9 and a max-rank card it yields 9, then 5, and stops when only the max-rank card
        // remains.
        Collection<Card> remains = new ArrayList<Card>(cards);
        List<CardsOut> bests = new ArrayList<CardsOut>();
        while (true) {
            List<Card> best = getBest(remains);
            if (best == null || best.isEmpty())
                break;
            // best draws its cards from remains, so removing them lets the loop end once no
            // further combination fits.
            remains.removeAll(best);
            bests.add(new CardsOut(best, this));
        }
        if (bests.isEmpty()) {
            return Collections.emptyList();
        }
        return bests;
    }

    /**
     * Maps a type to the types listed as higher than it; only six types have entries.
     */
    private static final Map<CardsOutType, List<CardsOutType>> higherType;
    static {
        higherType = new HashMap<CardsOutType, List<CardsOutType>>();
        higherType.put(SINGLE, Arrays.asList(HEO));
        higherType.put(HEO, Arrays.asList(THREE_STRAIGHT_COUPLE, QUADRO, FOUR_STRAIGHT_COUPLE));
        higherType.put(COUPLE, Arrays.asList(COUPLE_HEO));
        higherType.put(COUPLE_HEO, Arrays.asList(QUADRO, FOUR_STRAIGHT_COUPLE));
        higherType.put(THREE_STRAIGHT_COUPLE, Arrays.asList(QUADRO, FOUR_STRAIGHT_COUPLE));
        higherType.put(QUADRO, Arrays.asList(FOUR_STRAIGHT_COUPLE));
    }


    public static Collection<CardsOutType> getHigherTypes(CardsOutType type) {
        // HashMap.get returns null for UNCATEGORIZED, TRIPLE, STRAIGHT, FOUR_STRAIGHT_COUPLE and
        // FIVE_STRAIGHT_COUPLE, so callers must handle null.
        return higherType.get(type);
    }

    public static Card getMinCardForHigherType(CardsOutType type) {
        // For the five supported types this returns the same card as that type's getMinCard; any
        // other type throws RuntimeException.
        switch (type) {
        case HEO:
            return Card.SPADES_2;
        case COUPLE_HEO:
            return Card.CLUBS_2;
        case QUADRO:
            return Card.HEARTS_3;
        case THREE_STRAIGHT_COUPLE:
            return Card.CLUBS_5;
        case FOUR_STRAIGHT_COUPLE:
            return Card.CLUBS_6;
        default: 
            throw new RuntimeException("Unsupported getMinCard for CardsOutType: " + type);
        }
    }
    
    public static CardsOutType type(Collection<Card> cards) {
        // Returns the first type whose isCompatible accepts the cards; an IllegalArgumentException
        // from a suit check propagates out.
        for (CardsOutType type : CARDS_OUT_TYPES_DESC) {
            if (type.isCompatible(cards)) {
                return type;
            }
        }
        throw new RuntimeException("Cannot determine type: " + cards);
    }

}
