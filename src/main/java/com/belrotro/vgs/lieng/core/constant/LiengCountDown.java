/*
 * Mutable holder that pairs a position with a number of seconds; both are boxed Integers and stay
 * null until set.
 */
package com.belrotro.vgs.lieng.core.constant;

public class LiengCountDown {
    private Integer position;
    private Integer seconds;

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getSeconds() {
        return seconds;
    }

    public void setSeconds(Integer seconds) {
        this.seconds = seconds;
    }
}
