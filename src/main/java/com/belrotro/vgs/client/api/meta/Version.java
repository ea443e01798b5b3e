/*
 * Exposes a three-part version and a single integer code derived from those parts.
 */
package com.belrotro.vgs.client.api.meta;

public interface Version {
    int getMajor();

    int getMinor();

    int getPatch();

    int getVersionCode();
}
