/*
 * Eight constants that name positions by clock-face hours; each one's ordinal follows the order in
 * which it is declared.
 */
package com.belrotro.vgs.client.bacay.hand;

public enum  BacayHandPosition {
    Clock_12,Clock_2, Clock_3,Clock_4,Clock_6,Clock_8,Clock_9,Clock_10
}
