/*
 * Tags a game event as a turn event without adding members.
 */
package com.belrotro.vgs.client.phom.event;

public class AbstractTurnEvent extends PhomEvent implements PhomTurnEvent {

}
