/*
 * Event naming the seat position of a new chuong, printed under the label newChuong.
 */
package com.belrotro.vgs.client.bacay.event.game;

import com.google.common.base.Objects;
import com.belrotro.vgs.client.bacay.event.BacayEvent;

public class BacayChuongNewEvent extends BacayEvent {

    /**
     * An int defaults to 0, so an unset value looks the same as seat 0.
     */
    private int chuongPosition;

    public int getChuongPosition() {
        return chuongPosition;
    }

    public void setChuongPosition(int chuongPosition) {
        this.chuongPosition = chuongPosition;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("newChuong", chuongPosition)
                .toString();
    }
}
