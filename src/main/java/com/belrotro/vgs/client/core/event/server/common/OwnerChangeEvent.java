package com.belrotro.vgs.client.core.event.server.common;

/**
 * The table's owner changed.
 */
public class OwnerChangeEvent extends CommonServerEvent {
}
