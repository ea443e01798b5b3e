/*
 * Immutable game descriptor holding an internal name, display and short names, and an enabled
 * flag; equality and the string form depend only on the name.
 */
package com.belrotro.vgs.client.api.domain;

public class GameId {
    private final String name;
    private final String displayName;
    private final String shortName;
    private final boolean enable;

    public GameId(String name, String displayName, String shortName, boolean enable) {
        this.name = name;
        this.displayName = displayName;
        this.shortName = shortName;
        this.enable = enable;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GameId) {
            GameId gid = (GameId) o;
            // Only the name is compared, so two ids with the same name but different display names
            // or enable flags are equal; a null name throws NullPointerException here.
            return name.equals(gid.name);
        }
        // The argument is not a GameId here, so identity comparison can never match and the result
        // is false.
        return super.equals(o);
    }

    @Override
    public String toString() {
        // For the name tlmn this yields Game[tlmn].
        return String.format("Game[%s]", name);
    }
}
