/*
 * Describes one item entry: an item string, its integer cost and a coin amount, set through the
 * constructor or through setters.
 */
package com.belrotro.vgs.client.core.topup;

public class TopupIAPValue {

    private String item;
    private int itemCost;
    private int coinAmount;

    /**
     * The no-arg form leaves item null and both numbers 0 until the setters fill them.
     */
    public TopupIAPValue() {
    }

    public TopupIAPValue(String item, int itemCost, int coinAmount) {
        this.item = item;
        this.itemCost = itemCost;
        this.coinAmount = coinAmount;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getItemCost() {
        return itemCost;
    }

    public void setItemCost(int itemCost) {
        this.itemCost = itemCost;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }
}
