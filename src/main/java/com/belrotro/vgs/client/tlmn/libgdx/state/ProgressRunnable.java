/*
 * Advances the progress bar from a start offset. Time begins at the elapsed seconds, each run adds
 * the last frame's duration, and the bar is set to time over total.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.Gdx;

class ProgressRunnable implements Runnable {
    final int elapstedTime;
    private float time;
    final TLMNGameState tLMNGameState;
    final int totalTime;

    ProgressRunnable(TLMNGameState tLMNGameState, int i, int i2) {
        this.tLMNGameState = tLMNGameState;
        this.elapstedTime = i;
        this.totalTime = i2;
        // With 5 elapsed and 20 total the bar starts at 0.25 and reaches 1 after 15 more seconds
        // of frames.
        this.time = (float) i;
    }

    public void run() {
        this.time += Gdx.graphics.getDeltaTime();
        // Under float division a totalTime of zero gives an infinite or NaN ratio.
        float f = this.time / ((float) this.totalTime);
        this.tLMNGameState.progressBarActor.setProgress(f);
        if (this.tLMNGameState.progressBarActor.isDone()) {
            this.tLMNGameState.progressBarActor.clearActions();
        }
    }
}
