/*
 * Groups the top-up settings: one object each for sms, smsPlus, card, iap and freeCoin, plus the
 * chat messages, all reached through plain getters and setters. Every field starts null, so a
 * section that was never set reads back as null, and callers must check for that before use.
 */
package com.belrotro.vgs.client.core.topup;

import com.belrotro.vgs.client.core.message.chat.ChatMessages;

public class TopupConfig {

    /**
     * These chat messages are kept next to the top-up sections and are not derived from them.
     */
    private ChatMessages chatMessages;
    private TopupSMS sms;
    private TopupSMSPlus smsPlus;
    private TopupCard card;
    private TopupIAP iap;
    private TopupFreeCoin freeCoin;

    public TopupCard getCard() {
        return card;
    }

    public void setCard(TopupCard card) {
        this.card = card;
    }

    public TopupSMS getSms() {
        return sms;
    }

    public void setSms(TopupSMS sms) {
        this.sms = sms;
    }

    public TopupIAP getIap() {
        return iap;
    }

    public void setIap(TopupIAP iap) {
        this.iap = iap;
    }

    public TopupFreeCoin getFreeCoin() {
        return freeCoin;
    }

    public void setFreeCoin(TopupFreeCoin freeCoin) {
        this.freeCoin = freeCoin;
    }

    public ChatMessages getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(ChatMessages chatMessages) {
        this.chatMessages = chatMessages;
    }

    public TopupSMSPlus getSmsPlus() {
        return smsPlus;
    }

    public void setSmsPlus(TopupSMSPlus smsPlus) {
        this.smsPlus = smsPlus;
    }
}
