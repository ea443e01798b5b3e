/*
 * Holds one shared TLCardComparator instance for client code that compares or sorts cards.
 */
package com.belrotro.vgs.client.tlmn.util;

import com.belrotro.vgs.card.tienlen.TLCardComparator;

public class ClientTLUtil {

    public static final TLCardComparator CARD_COMPARATOR = new TLCardComparator();

}
