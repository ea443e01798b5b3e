/*
 * Five screen placements for hands: a main one plus four sides.
 */
package com.belrotro.vgs.client.tlmn.hand;

public enum TLMNHandPosition {
    MAIN , TOP , BOTTOM ,LEFT ,RIGHT
}
