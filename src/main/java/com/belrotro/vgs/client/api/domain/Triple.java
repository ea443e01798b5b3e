/*
 * Holds three fixed values of independent types, the third read through getType; no equals or
 * hashCode is defined, so triples compare by identity.
 */
package com.belrotro.vgs.client.api.domain;

public class Triple<L, R, T> {
    private final L left;
    private final R right;
    private final T type;

    public Triple(L left, R right, T type) {
        this.left = left;
        this.right = right;
        this.type = type;
    }

    public L getLeft() {
        return left;
    }

    public R getRight() {
        return right;
    }

    public T getType() {
        return type;
    }
}
