/*
 * Lists the five states a hand's turn can be in.
 */
package com.belrotro.vgs.client.phom;

public enum HandTurnState {
    PICK_OR_TAKE_TURN,
    THROW_TURN,
    THROWED_TURN,

    REVEAL_PHOM_TURN,
    
    SEND_CARD_TURN
}
