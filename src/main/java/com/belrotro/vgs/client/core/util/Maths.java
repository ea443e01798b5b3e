/*
 * Rounds an int up to the nearest power of two.
 */
package com.belrotro.vgs.client.core.util;

public class Maths {

    public static int nextPowerOfTwo(int value) {
        // Zero needs its own case because the steps below would turn it into -1 and then 0.
        if (value == 0) {
            return 1;
        }
        // Decrementing first keeps exact powers unchanged. For 5: 4 smears to 7 and returns 8. For
        // 8: 7 stays 7 and returns 8. Negative inputs end at 0, and inputs above 2^30 return
        // Integer.MIN_VALUE.
        value--;
        value |= value >> 1;
        value |= value >> 2;
        value |= value >> 4;
        value |= value >> 8;
        value |= value >> 16;
        return value + 1;
    }

}
