/*
 * Pairs a short code with a gold amount, set through the constructor or through setters; the
 * no-arg form leaves the code null and gold 0.
 */
package com.belrotro.vgs.client.core.topup;

public class TopupSMSValue {

    private String shortCode;
    private int gold;

    public TopupSMSValue() {
    }

    public TopupSMSValue(String shortCode, int gold) {
        this.shortCode = shortCode;
        this.gold = gold;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
