/*
 * Read side of a value holder, implemented by ObjectStore.
 */
package com.belrotro.vgs.client.api;

public interface ObjectQuery<T> {
    T get();
}
