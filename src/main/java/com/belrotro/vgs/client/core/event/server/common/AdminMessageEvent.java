/*
 * PopupEvent with one mutable text field, null until setMessage is called and then returned
 * unchanged.
 */
package com.belrotro.vgs.client.core.event.server.common;

import com.belrotro.vgs.client.core.event.server.PopupEvent;

/**
 * A message from the server's administrator, shown in a popup.
 */
public class AdminMessageEvent extends PopupEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
