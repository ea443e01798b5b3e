/*
 * Contract for turning encoded image bytes into a libGDX Pixmap.
 */
package com.belrotro.vgs.gdx.util;

import com.badlogic.gdx.graphics.Pixmap;

public interface JpegHandle {
    Pixmap fromByteArray(byte[] bytes);
}
