/*
 * Tracks a countdown against a deadline on the nanoTime clock, fixed once at construction.
 * Remaining whole seconds are recomputed on every read, truncated toward zero, and forced to 0
 * when the deadline has passed or the value exceeds the stated total.
 */
package com.belrotro.vgs.common;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class CountDown implements Serializable {
    private final int countDownSeconds;
    private final long deadline;

    public CountDown(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
        this.deadline = System.nanoTime() + TimeUnit.NANOSECONDS.convert(countDownSeconds, TimeUnit.SECONDS);
    }

    /**
     * The deadline comes from waitSeconds, while the total shown is countDownSeconds. With wait 15
     * and countdown 10, the remaining-time read returns 0 while more than 10 whole seconds remain,
     * which is roughly the first 4 seconds, and then counts 10 down to 0.
     */
    public CountDown(int waitSeconds, int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
        this.deadline = System.nanoTime() + TimeUnit.NANOSECONDS.convert(waitSeconds, TimeUnit.SECONDS);
    }

    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    /**
     * The cast truncates, so 2.9 seconds left reads as 2. After the deadline the difference is
     * negative and the method returns 0.
     */
    public int getRemainTimeSeconds() {
        int output = (int) TimeUnit.SECONDS.convert(deadline - System.nanoTime(), TimeUnit.NANOSECONDS);
        return output < 0 || output > countDownSeconds ? 0 : output;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("total", countDownSeconds)
                .add("remain", getRemainTimeSeconds())
                .toString();
    }
}
