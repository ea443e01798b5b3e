/*
 * Scores a candidate arrangement of one or more card groups so that arrangements can be ordered.
 * The constructor computes, once, how much the groups overlap, their summed card rank, their card
 * count with overlaps subtracted and a type score, and the getters expose these values. Five
 * single-criterion comparators read those scores. A compound comparator orders by least overlap
 * first, then by more groups, higher card rank, more cards and higher type score.
 */
package com.belrotro.vgs.client.phom.arrange;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class PhomSolution {

    /**
     * Ascending, so the solution with less weighted overlap sorts first.
     */
    public static final Comparator<PhomSolution> INTERSEC_COMPARATOR = new Comparator<PhomSolution>() {
        public int compare(PhomSolution o1, PhomSolution o2) {
            return o1.getIntersecRank() - o2.getIntersecRank();
        }
    };

    public static final Comparator<PhomSolution> CARD_RANK_COMPARATOR = new Comparator<PhomSolution>() {
        public int compare(PhomSolution o1, PhomSolution o2) {
            return o1.getTotalCardRank() - o2.getTotalCardRank();
        }
    };

    public static final Comparator<PhomSolution> PHOM_TYPE_COMPARATOR = new Comparator<PhomSolution>() {
        public int compare(PhomSolution o1, PhomSolution o2) {
            return o1.getTotalPhomTypeRank() - o2.getTotalPhomTypeRank();
        }
    };

    public static final Comparator<PhomSolution> CARD_SIZE_COMPARATOR = new Comparator<PhomSolution>() {
        public int compare(PhomSolution o1, PhomSolution o2) {
            return o1.getTotalCardSize() - o2.getTotalCardSize();
        }
    };

    public static final Comparator<PhomSolution> PHOM_SIZE_COMPARATOR = new Comparator<PhomSolution>() {
        public int compare(PhomSolution o1, PhomSolution o2) {
            return o1.getPhomsSize() - o2.getPhomsSize();
        }
    };

    /**
     * Each criterion breaks ties left by the one before, and the reversed comparators put larger
     * values first; e.g. with intersecRank 0 on both sides, a 3-group solution sorts ahead of a
     * 2-group one whatever their card ranks.
     */
    public static final Comparator<PhomSolution> INTERSEC$asc_PHOM_SIZE$desc_CARD_RANK$desc_CARD_SIZE$desc_PHOM_TYPE$desc_COMPARATOR = Ordering.compound(Lists.newArrayList(INTERSEC_COMPARATOR, Collections.reverseOrder(PHOM_SIZE_COMPARATOR), Collections.reverseOrder(CARD_RANK_COMPARATOR), Collections
        .reverseOrder(CARD_SIZE_COMPARATOR), Collections.reverseOrder(PHOM_TYPE_COMPARATOR)));

    private final int intersecRank;
    private final int totalRank;
    private final int totalSize;
    private final int totalPhomTypeRank;

    private final Collection<PhomCards> phoms;

    public PhomSolution(PhomCards... phoms) {
        // Equal groups passed twice collapse into one through the set, since PhomCards equality
        // compares cards.
        this(Sets.newHashSet(phoms));
    }

    public PhomSolution(Set<PhomCards> phoms) {
        Preconditions.checkArgument(phoms != null && !phoms.isEmpty(), "Phoms cannot be null or empty: %s", phoms);

        // Copied into an ArrayList so the pairwise loops can index the groups; the List casts
        // below rely on this.
        this.phoms = Lists.newArrayList(phoms);

        int intersecRank = 0;
        int intersecSize = 0;
        int cardRank = 0;
        int cardSize = 0;
        int phomTypeRank = 0;
        if (this.phoms.size() > 1) {
            // Visits each unordered pair once; e.g. two same-rank groups sharing one card add 9 to
            // intersecRank but 1 to intersecSize, while a same-rank group and a straight sharing
            // one card add 1 to each.
            for (int i = 0; i < this.phoms.size() - 1; i++) {
                final PhomCards oi = ((List<PhomCards>) this.phoms).get(i);
                for (int j = i + 1; j < this.phoms.size(); j++) {
                    final PhomCards oj = ((List<PhomCards>) this.phoms).get(j);
                    final int intersec = oi.intersec(oj).size();
                    intersecSize += intersec;
                    // overlaps between two same-rank phoms weigh nine times as much
                    if (oi.getPhomType() == oj.getPhomType() && oi.getPhomType() == PhomType.SAME_RANK) {
                        intersecRank += (intersec * 9);
                    }
                    else {
                        intersecRank += intersec;
                    }
                }
            }

            for (PhomCards phom : this.phoms) {
                cardSize += phom.size();
                cardRank += phom.rank();
                phomTypeRank += rankPhomType(phom);
            }
        }
        else {
            // A single group has no pairs, so both overlap counts stay 0.
            PhomCards phom = ((List<PhomCards>) this.phoms).get(0);
            cardSize += phom.size();
            cardRank += phom.rank();
            phomTypeRank += rankPhomType(phom);

        }

        this.intersecRank = intersecRank;
        this.totalRank = cardRank;
        // Each shared card is subtracted once per overlapping pair; e.g. groups of 3 and 4 cards
        // sharing one card give 7 - 1 = 6.
        this.totalSize = (cardSize - intersecSize);
        this.totalPhomTypeRank = phomTypeRank;

    }

    /**
     * A same-rank group scores its card count, a straight scores 1, and any other type scores 0;
     * e.g. four of a kind scores 4.
     */
    public int rankPhomType(PhomCards cards) {
        switch (cards.getPhomType()) {
            case SAME_RANK:
                return cards.size();
            case STRAIGHT:
                return 1;
            default:
                return 0;
        }
    }

    public Collection<PhomCards> getPhoms() {
        return phoms;
    }

    public int getPhomsSize() {
        return phoms.size();
    }

    /**
     * Every shared card adds a positive amount to intersecRank, so this is true only when no two
     * groups share a card.
     */
    public boolean hasNoIntersec() {
        return (this.intersecRank == 0);
    }

    public int getIntersecRank() {
        return intersecRank;
    }

    public int getTotalCardSize() {
        return totalSize;
    }

    public int getTotalCardRank() {
        return totalRank;
    }

    public int getTotalPhomTypeRank() {
        return totalPhomTypeRank;
    }

}
