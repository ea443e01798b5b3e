/*
 * Carries no data, so its type alone is the signal.
 */
package com.belrotro.vgs.client.phom.event;

public class PhomChickenOutEvent extends PhomEvent {

}
