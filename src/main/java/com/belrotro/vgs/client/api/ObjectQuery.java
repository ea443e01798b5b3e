package com.belrotro.vgs.client.api;

/**
 * Read side of a single-value holder; ObjectStore implements it.
 */
public interface ObjectQuery {
    Object get();
}
