/*
 * Click handler for a game icon. An enabled game is stored as newGame and in gameIdStorage, its
 * select command is looked up by game name and sent, and a loading dialog opens; a disabled game
 * only shows a short toast.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.domain.GameId;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.common.server.constant.Const$Keys;

class GameSelectState$3
  extends ClickListener
{
  final GameSelectState state;
  
  GameSelectState$3(GameSelectState state)
  {
    super();
    this.state = state;
  }
  
  public void clicked(InputEvent event, float x, float y)
  {
    // This assumes the clicked actor's parent is a GameIcon; any other parent makes the cast
    // throw.
    GameIcon icon = (GameIcon)event.getTarget().getParent();
    // When not connected, the warning is shown with duration 3, but the code below still runs.
    if (!this.state.gameConnector.connected()) {
      this.state.loadingActor.showLoading(this.state.getStage(), "Đang kết nối, Vui lòng chờ trong s lát !", 3);
    }
    if (icon.getGame().isEnable())
    {
      GameId gameId = (GameId)this.state.gameIdQuery.get();
      this.state.newGame = icon.getGame();
      this.state.gameIdStorage.put(this.state.newGame);
      String command = (String)Const$Keys.SELECT_GAME_CMD_MAP.get(this.state.newGame.getName());
      this.state.commonCommand.selectGame(command);
      this.state.progressDialog.showLoading(this.state.getStage(), "");
    }
    else
    {
      this.state.toaster.showShortTimeText("Game sẽ ra mắt trong phiên bản tới");
    }
  }
}
