/*
 * Orders TableRefs by one of three criteria chosen at construction. Criterion 3 sorts by play
 * status, then fullness, then user count; 2 sorts by bet amount; any other value sorts by id.
 * Order 0 and any other order value give opposite directions. The raw Comparator entry casts both
 * arguments to TableRef, and criterion 3 further casts them to SimpleTableRef, so other
 * implementations throw ClassCastException there.
 */
package com.belrotro.vgs.client.api.domain.table;

import java.util.Comparator;

public class TableRefComparator implements Comparator {

    private int criteria;
    /**
     * 0 selects the first direction in each branch of compare; any other value reverses it.
     */
    private int order;

    @Override
    public int compare(Object o1, Object o2) {
        // Delegates to the typed overload below, so both arguments must be TableRefs.
        return compare((TableRef) o1, (TableRef) o2);
    }

    public TableRefComparator(int criteria, int order) {
        this.criteria = criteria;
        this.order = order;
    }

    public int compare(TableRef room1, TableRef room2) {
        int result = 1;
        // 3: by status (playing, full, user count)
        if (criteria == 3) {
            // A table counts as full when no seats remain, for example max 4 with 4 users.
            boolean isFull1 = room1.getMaxUsers() - room1.getUserCount() == 0;
            boolean isFull2 = room2.getMaxUsers() - room2.getUserCount() == 0;
            boolean isPlay1 = ((SimpleTableRef) room1).isPlay();
            boolean isPlay2 = ((SimpleTableRef) room2).isPlay();

            // Order 0 puts playing tables first, then full ones, then more users first. A playing
            // 2/4 table sorts before an idle 4/4 table, and between two idle, non-full tables 3/4
            // comes before 1/4 (result 1 - 3 = -2).
            if (order == 0) {
                if (isPlay1 && !isPlay2) {
                    result = -1;
                } else if (!isPlay1 && isPlay2) {
                    result = 1;
                } else if (isFull1 && !isFull2) {
                    result = -1;
                } else if (!isFull1 && isFull2) {
                    result = 1;
                } else {
                    result = room2.getUserCount() - room1.getUserCount();
                }
            } else {
                // Mirrors the branch above: idle tables first, then non-full ones, then fewer
                // users first.
                if (isPlay1 && !isPlay2) {
                    result = 1;
                } else if (!isPlay1 && isPlay2) {
                    result = -1;
                } else if (isFull1 && !isFull2) {
                    result = 1;
                } else if (!isFull1 && isFull2) {
                    result = -1;
                } else {
                    result = room1.getUserCount() - room2.getUserCount();
                }
            }
        } else if (criteria == 2) {
            // 2: by bet amount
            result = order == 0 ? room1.getBetAmount() - room2.getBetAmount()
                    : room2.getBetAmount() - room1.getBetAmount();
        } else {
            //id
            result = order == 0 ? room1.getId() - room2.getId()
                    : room2.getId() - room1.getId();
        }
        // The bet and id branches subtract raw ints. For example, bets 100 and 500 give -400 under
        // order 0, so lower bets and lower ids sort first; any other order reverses this.
        return result;
    }


}
