/*
 * Generic contract that maps a string key to a value of type T.
 */
package com.belrotro.vgs.client.core.resolver;

public interface Resolver<T> {

    T resolve(String key);
}
