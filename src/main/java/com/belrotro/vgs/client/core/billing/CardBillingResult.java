/*
 * Mutable bean filled field by field through setters after construction; the primitive fields
 * start at false or 0 until set, while the boxed balance and the strings stay null.
 */
package com.belrotro.vgs.client.core.billing;

/**
 * The card top-up server's answer. On success it carries the user's new balance; on failure id
 * holds the server's error code and reason its message.
 */
public class CardBillingResult {
    /**
     * Stays false until setStatus(true) is called, so a result built without setters reads as
     * failed.
     */
    private boolean status;
    private int id;
    private String username;
    private int amount;
    /**
     * Boxed, so it stays null when no balance was set; a reader must check it before unboxing to
     * long.
     */
    private Long balance;
    private int sequence;
    private String reason;
    private String hint;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Long getBalance() {
        return balance;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getHint() {
        return hint;
    }
}
