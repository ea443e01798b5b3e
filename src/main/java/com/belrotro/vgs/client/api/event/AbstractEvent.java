/*
 * Empty concrete base that implements the Event marker interface for subclasses.
 */
package com.belrotro.vgs.client.api.event;

public class AbstractEvent implements Event {
}
