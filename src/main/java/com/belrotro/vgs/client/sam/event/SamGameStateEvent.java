/*
 * Empty sam event subclass with no fields or overrides of its own.
 */
package com.belrotro.vgs.client.sam.event;

public class SamGameStateEvent extends SamEvent {

}
