/*
 * Single-method interface that lets callers ask whether an SMS feature is available.
 */
package com.belrotro.vgs.client.api.topup.sms;

public interface SMSFeatureChecker {

    public boolean hasSMSFeature();
}
