/*
 * Asks the shared command object on GameSelectState to join the arena lobby when its actor is
 * clicked, and catches any exception so it does not escape the input handler.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class JoinArenaListener extends ClickListener {
  final GameSelectState gameSelectState;

  JoinArenaListener(GameSelectState gameSelectState) {
    this.gameSelectState = gameSelectState;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    try {
      gameSelectState.commonCommand.joinArenaLobby();
    } catch (Exception e) {
      // failures to join the arena lobby are ignored
    }
  }
}
