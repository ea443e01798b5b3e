/*
 * Two fixed pixel sizes; getMinSize and getMaxSize return the constants directly, so SMALLEST
 * gives 64 and LARGEST gives 512.
 */
package com.belrotro.vgs.web.api;

/**
 * The smallest and the largest avatar picture the avatar server serves, in pixels.
 */
public enum AvatarSize {
    SMALLEST(64), LARGEST(512);

    private final int size;

    AvatarSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public static AvatarSize getMinSize() {
        return SMALLEST;
    }

    public static AvatarSize getMaxSize() {
        return LARGEST;
    }
}
