/*
 * Declares a nine-patch atlas region that reports its asset and its four inset sizes for a given
 * display resolution, together with an immutable four-inset value class and a fluent builder that
 * fills it. Each builder setter returns the same builder so calls chain, and build copies the
 * current four values into a new holder. Any inset that is never set stays zero.
 */
package com.belrotro.vgs.client.api.assets;

import com.belrotro.vgs.client.api.graphics.DisplayResolution;

/**
 * A nine-patch region of an atlas, with its insets for each display resolution.
 */
public interface GameNinePatch {
    GameAsset getAsset();

    int left(DisplayResolution resolution);

    int right(DisplayResolution resolution);

    int top(DisplayResolution resolution);

    int bottom(DisplayResolution resolution);

    /**
     * Its constructor is package-private, so code outside the package obtains one through Builder.
     */
    class LeftRightTopBottom {
        private final int left;
        private final int right;
        private final int top;
        private final int bottom;

        LeftRightTopBottom(int left, int right, int top, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        public int getTop() {
            return top;
        }

        public int getBottom() {
            return bottom;
        }
    }

    class Builder {
        private int left;
        private int right;
        private int top;
        private int bottom;

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder left(int left) {
            this.left = left;
            return this;
        }

        public Builder right(int right) {
            this.right = right;
            return this;
        }

        public Builder top(int top) {
            this.top = top;
            return this;
        }

        public Builder bottom(int bottom) {
            this.bottom = bottom;
            return this;
        }

        /**
         * May be called again after more setters, and each call makes a fresh holder:
         * left(4).build() then right(2).build() gives 4,0,0,0 and then 4,2,0,0.
         */
        public LeftRightTopBottom build() {
            return new LeftRightTopBottom(left, right, top, bottom);
        }
    }
}
