/*
 * Immutable record of a card top-up failure: the provider it came from, a code, a message and a
 * separate userMessage, all fixed at construction and read through getters.
 */
package com.belrotro.vgs.charging.service.topup.card;

public class CardTopupError {

    private final CardTopupProvider provider;
    private final String code;
    private final String message;
    private final String userMessage;

    /**
     * No argument is checked, so any field may be null.
     */
    public CardTopupError(CardTopupProvider provider,
                          String code, String message,
                          String userMessage) {
        this.provider = provider;
        this.code = code;
        this.message = message;
        this.userMessage = userMessage;
    }

    public CardTopupProvider getProvider() {
        return provider;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUserMessage() {
        return userMessage;
    }
}
