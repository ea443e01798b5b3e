/*
 * A CommonServerEvent wrapping one CardBillingResult, supplied either through the constructor or
 * later through the setter.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.billing.CardBillingResult;

public class CardBillingServerEvent extends CommonServerEvent {
    private CardBillingResult cardBillingResult;
    /**
     * Leaves the result null until setCardBillingResult is called.
     */
    public CardBillingServerEvent() {

    }
    public CardBillingServerEvent(CardBillingResult cardBillingResult) {
        this.cardBillingResult = cardBillingResult;
    }

    public CardBillingResult getCardBillingResult() {
        return cardBillingResult;
    }

    public void setCardBillingResult(CardBillingResult cardBillingResult) {
        this.cardBillingResult = cardBillingResult;
    }
}
