/*
 * Resolves keys by plain lookup in a map supplied by the caller.
 */
package com.belrotro.vgs.client.core.resolver;

import java.util.Map;

public class MapBasedResolver implements Resolver {

    private final Map map;

    public MapBasedResolver(Map map) {
        this.map = map;
    }

    public Object resolve(String key) {
        // A missing key gives null.
        return map.get(key);
    }

    public Map getMap() {
        return map;
    }
}
