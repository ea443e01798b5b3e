/*
 * Defines the four suits, each reporting its color through getColor, with hearts and diamonds red
 * and spades and clubs black. SUIT_STRING gives each suit's display symbol for Card.toString.
 */
package com.belrotro.vgs.common.card.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum Suit {

    SPADES {
        public SuitColor getColor() {
            return SuitColor.BLACK;
        }
    }, 
    HEARTS {
        public SuitColor getColor() {
            return SuitColor.RED;
        }
    }, 
    DIAMONDS {
        public  SuitColor getColor() {
            return SuitColor.RED;
        }
    }, 
    CLUBS {
        public  SuitColor getColor() {
            return SuitColor.BLACK;
        }
    };
    
    public static enum SuitColor {
        RED, BLACK;
    }
    
    public static final Map SUIT_STRING;
    
    static {
        HashMap map = new HashMap(4);
        map.put(SPADES, "\u2660");
        map.put(CLUBS, "\u2663");
        map.put(HEARTS, "\u2665");
        map.put(DIAMONDS, "\u2666");
        
        // Unmodifiable, so calling put throws UnsupportedOperationException.
        SUIT_STRING = Collections.unmodifiableMap(map);
    }
    
    public abstract SuitColor getColor();
}
