/*
 * Holds one shared SamCardComparator instance for callers to reuse.
 */
package com.belrotro.vgs.client.sam.util;

import com.belrotro.vgs.client.sam.SamCardComparator;

public class ClientTLUtil {
    public static final SamCardComparator CARD_COMPARATOR = new SamCardComparator();
}
