/*
 * Event that opens betting and holds a timebet value.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.belrotro.vgs.client.bacay.event.BacayEvent;

public class BacayStartBetEvent extends BacayEvent {

    private int timebet;

    public int getTimebet() {
        return timebet;
    }

    public void setTimebet(int timebet) {
        this.timebet = timebet;
    }

    @Override
    public String toString() {
        // For timebet 10 this gives BacayStartBetEvent@timebet:10.
        return "BacayStartBetEvent"+"@timebet:"+ timebet;
    }

   
}
