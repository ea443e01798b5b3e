/*
 * A CommonServerEvent holding a raw collection set only through setReceipts. getReceipts returns
 * it as Collection<Receipt> through an unchecked conversion, so element types are not checked when
 * stored.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.charging.domain.Receipt;
import com.google.common.base.Objects;

import java.util.Collection;

public class MoneyEvent extends CommonServerEvent{

    private static final long serialVersionUID = 1L;

    private Collection receipts;

    public Collection<Receipt> getReceipts() {
        return receipts;
    }

    public void setReceipts(Collection receipts) {
        this.receipts = receipts;
    }

    @Override
    public String toString() {
        // Prints the collection through Guava's toStringHelper, showing null when setReceipts was
        // never called.
        return Objects.toStringHelper(this)
                .add("receipts", receipts)
                .toString();
    }
}
