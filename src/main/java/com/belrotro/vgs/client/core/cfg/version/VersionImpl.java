/*
 * Immutable Version holding three integers given to its constructor, which does no parsing and no
 * range checks.
 */
package com.belrotro.vgs.client.core.cfg.version;

import com.belrotro.vgs.client.api.meta.Version;

/**
 * A version parsed from its "major.minor.patch" string.
 */
public class VersionImpl implements Version {
    private final int major;
    private final int minor;
    private final int patch;

    public VersionImpl(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public int getPatch() {
        return patch;
    }

    /**
     * Each part two digits, as in CurrentVersion: 2.0.5 gives 20005.
     */
    @Override
    public int getVersionCode() {
        // Parts of 100 or more spill into the next part: 1.100.0 gives 10000 + 10000 = 20000, the
        // same code as 2.0.0.
        return major * 10000 + minor * 100 + patch;
    }
}
