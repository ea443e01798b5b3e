/*
 * Helpers on lists. getCombinationsFor builds every subset of a given size by recursing on a
 * shrinking copy of the list. findMinIndex finds the position of the smallest Comparable element.
 */
package com.belrotro.vgs.common.card.core.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class ListUtil {

    /**
     * Returns one set per choice of ammount elements. If ammount is larger than the list, the
     * result is empty; if it is 0, the result holds one empty set. Equal elements collapse, since
     * sets use equals. Example [a,b] with 1: b is popped, [a] with size 1 gives {{a}}, [a] with
     * size 0 gives {{}}, which becomes {{b}}, and the union is {{a},{b}}.
     */
    public static Set getCombinationsFor(List list, int ammount) {
        Set result = new HashSet();
        int listSize = list.size();

        if (ammount == 0) {
            emptySet(result);
        } else {
            if (ammount <= listSize) {
                // Works on a copy so that popLast never shortens the caller's list.
                List listsCopy = new ArrayList(list);
                Object x = popLast(listsCopy);
                Set p1 = getCombinationsFor(listsCopy, ammount);
                Set p2 = getCombinationsFor(listsCopy, ammount - 1);

                Iterator iterator = p2.iterator();
                while (iterator.hasNext()) {
                    Set s = (Set) iterator.next();
                    s.add(x);
                }

                result.addAll(p1);
                result.addAll(p2);
            }
        }

        return result;
    }

    private static void emptySet(Set result) {
        result.add(new HashSet());
    }

    private static Object popLast(List list) {
        return list.remove(list.size() - 1);
    }

    /**
     * Returns -1 for an empty list. The strict < keeps the first of equal minima, so [3,1,1] gives
     * 1.
     */
    public static int findMinIndex(List list) {
        int minIndex;
        if (list.isEmpty()) {
            minIndex = -1;
        } else {
            ListIterator iter = list.listIterator();
            Comparable min = (Comparable) iter.next();
            minIndex = iter.previousIndex();
            while (iter.hasNext()) {
                Comparable c = (Comparable) iter.next();
                if (c.compareTo(min) < 0) {
                    min = c;
                    minIndex = iter.previousIndex();
                }
            }
        }
        return minIndex;
    }

}
