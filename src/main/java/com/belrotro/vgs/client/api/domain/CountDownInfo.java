/*
 * Carries a seat position and its remaining seconds; both fields are boxed but the constructor
 * takes primitives, so their getters never return null.
 */
package com.belrotro.vgs.client.api.domain;

/**
 * Whose turn is counting down at a table, and the seconds it has left.
 */
public class CountDownInfo {
    private final Integer position;
    private final Integer remainSeconds;
    private byte[] nonce;

    public CountDownInfo(int position, int remainSeconds) {
        this.position = position;
        this.remainSeconds = remainSeconds;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getRemainSeconds() {
        return remainSeconds;
    }

    public byte[] getNonce() {
        return nonce;
    }
}
