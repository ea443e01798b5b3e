/*
 * Static helpers over Guava and JDK factories; the private constructor keeps the class from being
 * instantiated.
 */
package com.belrotro.vgs.client.api.util;

import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * Guava's ImmutableMap.of rejects null keys and values and throws when the two keys are equal.
     */
    public static <K, V> Map<K, V> immutableMapOf(K k1, V v1, K k2, V v2) {
        return ImmutableMap.of(k1, v1, k2, v2);
    }

    /**
     * The returned set is backed by the map, which must be empty when passed in.
     */
    public static <E> Set<E> newSetFromMap(Map<E, Boolean> map) {
        return Collections.newSetFromMap(map);
    }
}
