package com.belrotro.vgs.client.core.resolver;

/**
 * Looks up a value by string key. Absent keys may give null.
 */
public interface Resolver {

    Object resolve(String key);
}
