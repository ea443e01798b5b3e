package com.belrotro.vgs.client.core.event.server;

/**
 * Popup event, mean containt message in a popup
 */
public abstract class PopupEvent implements ServerEvent {

}
