/*
 * Write side of a value holder; ObjectStore implements it alongside ObjectQuery.
 */
package com.belrotro.vgs.client.api;

public interface ObjectStorage {
    void put(Object obj);
}
