/*
 * Paces the render loop to a fixed frame rate by timing each render and sleeping out the rest of
 * the frame budget. Each frame must call startRender, then renderFinished, then throttle, because
 * throttle uses the timestamps the other two store.
 */
package com.belrotro.vgs.client.gdx.common;

import com.belrotro.vgs.client.api.FrameThrottler;

public class LibgdxFrameThrottler implements FrameThrottler {

    private final long frameTime;
    private long start;
    private long finish;

    public LibgdxFrameThrottler(int fps) {
        // Integer division: 60 fps gives 16 ms, and an fps of zero throws ArithmeticException.
        frameTime = 1000 / fps; // 1000 is milleseconds in a second
    }

    @Override
    public void throttle() {
        // A 10 ms render in a 16 ms budget sleeps 6 ms; an overrun skips sleeping.
        long sleep = frameTime - (finish - start);
        if (sleep > 0)
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
    }

    @Override
    public void startRender() {
        this.start = System.currentTimeMillis();
    }

    @Override
    public void renderFinished() {
        this.finish = System.currentTimeMillis();
    }

}
