/*
 * Mutable bean for one top-up entry, filled by setters; every field is boxed or a string and stays
 * null until its setter runs.
 */
package com.belrotro.vgs.client.core.event.server.common;

/**
 * One top-up of the user's history; the date is in milliseconds. Histories sort newest first.
 */
public class TopupHistory implements Comparable<TopupHistory> {
    private Integer type;
    private Long date;
    private Integer amount;
    private Long balance;
    private String desc;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int compareTo(TopupHistory other) {
        // The arguments are swapped so that a later date sorts first: with this date 200 and the
        // other 100, Long.compare(100, 200) is negative, which puts the 200 entry ahead. Both
        // dates must be set, because each is unboxed to a long here.
        return Long.compare(other.date, date);
    }
}
