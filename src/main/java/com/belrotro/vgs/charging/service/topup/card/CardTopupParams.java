/*
 * Mutable holder pairing session credentials with card details for a card top-up; both fields
 * start null until their setters are called, and each getter returns whatever was last set.
 */
package com.belrotro.vgs.charging.service.topup.card;

import com.belrotro.vgs.common.api.SessionCredentials;
import com.belrotro.vgs.common.api.topup.CardInfo;

public class CardTopupParams {

    private SessionCredentials sessionCredentials;
    private CardInfo cardInfo;

    public SessionCredentials getSessionCredentials() {
        return sessionCredentials;
    }

    public void setSessionCredentials(SessionCredentials sessionCredentials) {
        this.sessionCredentials = sessionCredentials;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}
