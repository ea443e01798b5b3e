/*
 * Declares one card-billing call; it returns nothing, so implementations deliver results by other
 * means.
 */
package com.belrotro.vgs.client.core.billing;

public interface BillingService {
    public void getCardBilling(String ct, String cc, String cs);
}
