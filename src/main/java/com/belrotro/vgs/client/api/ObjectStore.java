/*
 * Single-slot holder: put replaces the value, get returns it with an unchecked cast to T; volatile
 * for cross-thread visibility.
 */
package com.belrotro.vgs.client.api;

public class ObjectStore<T> implements ObjectQuery<T>, ObjectStorage {
    private volatile Object value;

    @Override
    public void put(Object value) {
        this.value = value;
    }

    @Override
    public T get() {
        return (T) value;
    }
}
