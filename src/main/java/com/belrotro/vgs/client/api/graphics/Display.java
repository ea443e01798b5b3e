package com.belrotro.vgs.client.api.graphics;

/**
 * Holds float constants for a 320 by 240 logical screen, small card dimensions and a 1.54 scale
 * factor.
 */
public class Display {
    public static final float WIDTH = 320f;
    public static final float HEIGHT = 240f;
    
    public static final float CARD_SMALL_WIDTH  = 44f;
    public static final float CARD_SMALL_HEIGHT = 54f;
    public static final float LARGE_CARD_SCALE  = 1.54f;
}
