/*
 * Five constants named by clock hours; their ordinal order runs 2, 3, 6, 9, 10.
 */
package com.belrotro.vgs.client.lieng.hand;

public enum LiengHandPosition {
    Clock_2,
    Clock_3,
    Clock_6,
    Clock_9,
    Clock_10,
}
