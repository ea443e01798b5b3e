/*
 * Delayed action that re-enables the start button and restores its alpha to fully opaque at once,
 * undoing the dimming applied on click.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class PhomGameState$7$1 implements Runnable {
	final PhomGameState$7 outer;

	PhomGameState$7$1(PhomGameState$7 startListener)
	{
		outer = startListener;
	}

	public void run() {
		outer.state.startBtn.setDisabled(false);
		outer.state.startBtn.addAction(Actions.alpha(1f));
	}
}
