/*
 * Holds a GameSelectState reference like the sibling listeners, but its clicked handler has an
 * empty body, so a click runs no code.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NoOpListener extends ClickListener {
  final GameSelectState gameSelectState;

  NoOpListener(GameSelectState gameSelectState) {
    this.gameSelectState = gameSelectState;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {

  }
}
