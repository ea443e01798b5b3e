/*
 * Orders Bill objects by username using case-sensitive String comparison; the raw overload casts
 * both arguments and delegates to the typed one.
 */
package com.belrotro.vgs.charging.domain.compare;

import com.belrotro.vgs.charging.domain.Bill;

import java.util.Comparator;

public class UserNameBillComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        return compare((Bill) o1, (Bill) o2);
    }

    public int compare(Bill entity1, Bill entity2) {
        return entity1.getUsername().compareTo(entity2.getUsername());
    }
}
