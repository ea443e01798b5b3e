/*
 * Event that carries no data; toString returns its fixed class name.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

public class BacayGameStartedEvent extends BacayEvent {

    @Override
    public String toString() {
        return "BacayGameStartedEvent";
    }

}
