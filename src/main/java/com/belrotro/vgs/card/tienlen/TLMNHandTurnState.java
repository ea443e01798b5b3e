/*
 * An enum with two constants, GIVE_UP and THROW_TURN, naming hand turn states.
 */
package com.belrotro.vgs.card.tienlen;

public enum TLMNHandTurnState {
  GIVE_UP, THROW_TURN
}
