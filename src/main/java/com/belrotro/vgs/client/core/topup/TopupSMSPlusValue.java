/*
 * Read-only view of one offer: two strings and two boxed integers, each returned as stored, so any
 * of them may be null.
 */
package com.belrotro.vgs.client.core.topup;

/**
 * One SMS-plus offer: the command to text to the short code, its price and the gold it gives.
 */
public class TopupSMSPlusValue {

    private String command;
    private String shortCode;
    private Integer value;
    private Integer xu;

    public String getCommand() {
        return command;
    }

    public String getShortCode() {
        return shortCode;
    }

    public Integer getValue() {
        return value;
    }

    public Integer getXu() {
        return xu;
    }
}
