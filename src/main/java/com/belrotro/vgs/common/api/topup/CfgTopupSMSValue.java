/*
 * SMS top-up option that pairs a shortcode with a money amount and the gold credited for it.
 */
package com.belrotro.vgs.common.api.topup;

public class CfgTopupSMSValue {
    private final String shortcode;
    private final int money;
    private final int gold;


    public CfgTopupSMSValue(String shortcode, int money, int gold) {
        this.shortcode = shortcode;
        this.money = money;
        this.gold = gold;
    }

    public String getShortcode() {
        return shortcode;
    }

    public int getMoney() {
        return money;
    }

    public int getGold() {
        return gold;
    }

    /**
     * Shortcode x, money 5 and gold 10 print as CfgTopupSMS[shortcode=x, money=5], gold=10]. The
     * label reads CfgTopupSMS, not the class name.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CfgTopupSMS[")
                .append("shortcode=").append(shortcode).append(", ")
                .append("money=").append(money).append("]")
                .append(", gold=").append(gold).append("]");
        return builder.toString();
    }
}
