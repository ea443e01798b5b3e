/*
 * Names five hand positions: main, plus top, left, right and bottom.
 */
package com.belrotro.vgs.client.phom;

public enum PhomHandPosition {
    MAIN, TOP, LEFT, RIGHT, BOTTOM;
}
