/*
 * Orders lieng card ranks so that ACE moves to the top.
 */
package com.belrotro.vgs.client.lieng.card;

import com.belrotro.vgs.common.card.core.Rank;

import java.util.Comparator;

public class LiengRankComparator implements Comparator<Rank> {

    /**
     * DEUCE ranks lowest and ACE highest, above KING.
     */
    public int compare(Rank r1, Rank r2) {
        return order(r1) - order(r2);
    }

    private static int order(Rank rank) {
        // ACE maps to the number of Rank constants, which is one past the largest ordinal, so it
        // sorts after every other rank; the rest keep their enum order.
        return rank == Rank.ACE ? Rank.values().length : rank.ordinal();
    }
}
