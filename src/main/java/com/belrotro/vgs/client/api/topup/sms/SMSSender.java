package com.belrotro.vgs.client.api.topup.sms;

/**
 * Sends a text message for a given invoker, or lets the user send it by hand.
 */
public interface SMSSender {
    /*
     * true : return true -> sms sent  
     */

    public boolean sendSMS(String invoker, String textMsg);

    /*
     * Show SMS Window, for user manual send sms
     */
    public void showSMSWindow(String invoker, String textMsg);
}
