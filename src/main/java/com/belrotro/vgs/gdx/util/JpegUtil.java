/*
 * Decodes a whole byte array into a libGDX Pixmap, which the caller then owns.
 */
package com.belrotro.vgs.gdx.util;

import com.badlogic.gdx.graphics.Pixmap;

public class JpegUtil {

    public static Pixmap fromByteArray(byte[] bytes) {
        return new Pixmap(bytes, 0, bytes.length);
    }

}
