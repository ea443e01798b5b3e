/*
 * Pairs an integer card amount with an integer gold amount, set through the constructor or through
 * setters.
 */
package com.belrotro.vgs.client.core.topup;

public class TopupCardValue {

    private int cardAmount;
    private int goldAmount;

    /**
     * The no-arg form leaves both amounts at 0, so a caller must call the setters before the
     * object holds real values.
     */
    public TopupCardValue() {
    }

    public TopupCardValue(int cardAmount, int goldAmount) {
        this.cardAmount = cardAmount;
        this.goldAmount = goldAmount;
    }

    public int getCardAmount() {
        return cardAmount;
    }

    public void setCardAmount(int cardAmount) {
        this.cardAmount = cardAmount;
    }

    public int getGoldAmount() {
        return goldAmount;
    }

    public void setGoldAmount(int goldAmount) {
        this.goldAmount = goldAmount;
    }
}
