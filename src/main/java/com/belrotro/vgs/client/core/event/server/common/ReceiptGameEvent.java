/*
 * An immutable CommonServerEvent holding one raw list, fixed at construction and returned exactly
 * as stored.
 */
package com.belrotro.vgs.client.core.event.server.common;

import java.util.List;

public class ReceiptGameEvent extends CommonServerEvent {
    private final List receipts;

    public ReceiptGameEvent(List receipts) {
        this.receipts = receipts;
    }

    public List getReceipts() {
        return receipts;
    }
}
