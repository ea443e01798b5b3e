/*
 * Forwards a click on its actor to the back() method of the GameSelectState it was built with,
 * adding no logic of its own.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BackListener extends ClickListener {
  final GameSelectState gameSelectState;

  BackListener(GameSelectState gameSelectState) {
    this.gameSelectState = gameSelectState;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    gameSelectState.back();
  }
}
