/*
 * Names eight positions: three on the top row, two on the middle row with no centre value, and
 * three on the bottom row.
 */
package com.belrotro.vgs.client.core.chat;

public enum ChatBubbleLocation {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    CENTER_LEFT,
    CENTER_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT
}
