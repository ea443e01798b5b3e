/*
 * Adds no members to CommonServerEvent; it is the common supertype of the events that extend it.
 */
package com.belrotro.vgs.client.core.event.server.common;

public class BuddyEvent extends CommonServerEvent{

}
