/*
 * Shows a loading dialog on the state's stage and then requests the gold leaderboard through the
 * shared command object; nothing in this listener hides the dialog again.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LeaderboardListener extends ClickListener {
  final GameSelectState gameSelectState;

  LeaderboardListener(GameSelectState gameSelectState) {
    this.gameSelectState = gameSelectState;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    gameSelectState.progressDialog.showLoading(gameSelectState.stage, "Đang tải");
    gameSelectState.commonCommand.requestGoldLeaderboard();
  }
}
