/*
 * Delayed callback that re-enables the start button and restores it to full opacity after the
 * click handler dimmed it.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class SamGameState$6$1 implements Runnable {
			final SamGameState$6 outer;
			
			SamGameState$6$1(SamGameState$6 outer) {
				this.outer = outer;
			}
			
			@Override
			public void run() {
				outer.gameState.startBtn.setDisabled(false);
				outer.gameState.startBtn.addAction(Actions.alpha(1.0f));
			}
		}
