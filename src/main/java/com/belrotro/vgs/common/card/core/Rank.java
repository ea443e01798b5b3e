/*
 * Lists the thirteen card ranks from ace to king and marks the face cards, since isHuman answers
 * true only for JACK, QUEEN and KING. Two unmodifiable maps translate between a rank and its
 * display text, and Card.toString reads RANK_STRING.
 */
package com.belrotro.vgs.common.card.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum Rank {
    /**
     * Declaration order fixes ordinal() and values(); Shuffler indexes values() with ACE at
     * position 0, so reordering the constants changes which rank each shuffled number maps to.
     */
    ACE {
        public boolean isHuman() {
            return false;
        }
    }, 
    DEUCE {
        public boolean isHuman() {
            return false;
        }
    }, 
    THREE {
        public boolean isHuman() {
            return false;
        }
    }, 
    FOUR {
        public boolean isHuman() {
            return false;
        }
    }, 
    FIVE {
        public boolean isHuman() {
            return false;
        }
    }, 
    SIX {
        public boolean isHuman() {
            return false;
        }
    }, 
    SEVEN {
        public boolean isHuman() {
            return false;
        }
    }, 
    EIGHT {
        public boolean isHuman() {
            return false;
        }
    }, 
    NINE {
        public boolean isHuman() {
            return false;
        }
    }, 
    TEN {
        public boolean isHuman() {
            return false;
        }
    }, 
    JACK {
        public boolean isHuman() {
            return true;
        }
    }, 
    QUEEN {
        public boolean isHuman() {
            return true;
        }
    }, 
    KING {
        public boolean isHuman() {
            return true;
        }
    };
    
    public abstract boolean isHuman();
    
    public final static Map RANK_STRING;
    
    public final static Map STRING_RANK;
    
    static {
        // TEN is the only two-character entry, "10"; the capacity of 13 matches the number of
        // ranks.
        Map viewMap = new HashMap(13);
        viewMap.put(ACE, "A");
        viewMap.put(DEUCE, "2");
        viewMap.put(THREE, "3");
        viewMap.put(FOUR, "4");
        viewMap.put(FIVE, "5");
        viewMap.put(SIX, "6");
        viewMap.put(SEVEN, "7");
        viewMap.put(EIGHT, "8");
        viewMap.put(NINE, "9");
        viewMap.put(TEN, "10");
        viewMap.put(JACK, "J");
        viewMap.put(QUEEN, "Q");
        viewMap.put(KING, "K");
        
        // Wrapped so that calling put on the public map throws UnsupportedOperationException
        // instead of changing shared lookups.
        RANK_STRING = Collections.unmodifiableMap(viewMap);
        
        // Reverse of RANK_STRING, so STRING_RANK.get("J") gives JACK; text that is not listed,
        // such as "T" or a lowercase "j", gives null.
        Map rankMap = new HashMap(13);
        rankMap.put("A", ACE);
        rankMap.put("2", DEUCE);
        rankMap.put("3", THREE);
        rankMap.put("4", FOUR);
        rankMap.put("5", FIVE);
        rankMap.put("6", SIX);
        rankMap.put("7", SEVEN);
        rankMap.put("8", EIGHT);
        rankMap.put("9", NINE);
        rankMap.put("10", TEN);
        rankMap.put("J", JACK);
        rankMap.put("Q", QUEEN);
        rankMap.put("K", KING);
        
        STRING_RANK = Collections.unmodifiableMap(rankMap);
    }
}
