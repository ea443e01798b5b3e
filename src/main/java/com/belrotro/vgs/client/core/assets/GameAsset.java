/*
 * Requires each implementation to expose a name string through getName.
 */
package com.belrotro.vgs.client.core.assets;

public interface GameAsset {

    public String getName();

}
