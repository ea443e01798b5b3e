/*
 * Enumerates the four event kinds: touch, key press, key type and server.
 */
package com.belrotro.vgs.client.api.event;

public enum EventType {
    TOUCH, KEY_PRESS, KEY_TYPE, SERVER;
}
