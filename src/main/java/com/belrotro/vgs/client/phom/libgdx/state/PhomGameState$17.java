/*
 * Runnable that adds the current frame delta to a time starting at elapstedTime and sets the bar
 * to time divided by totalTime. It clears the bar's actions once the bar is done.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.Gdx;

class PhomGameState$17 implements Runnable {
	final PhomGameState state;

	PhomGameState$17(PhomGameState inst, final int elapstedTime, final int totalTime)
	{
		state = inst;
		this.elapstedTime = elapstedTime;
		this.totalTime = totalTime;
		time = (float) elapstedTime;
	}

	private float time;
	final int elapstedTime;
	final int totalTime;

	public void run() {
		time = time + Gdx.graphics.getDeltaTime();
		// Example: with elapstedTime 5 and totalTime 20, after a 0.5 second delta the progress is
		// 5.5 / 20 = 0.275.
		float f2 = time / (float) totalTime;
		state.progressBarActor.setProgress(f2);
		if (state.progressBarActor.isDone()) {
			state.progressBarActor.clearActions();
		}
	}
}
