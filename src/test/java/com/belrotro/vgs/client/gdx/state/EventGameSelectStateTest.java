/*
 * Walks the arena screen, which is reached from the lobby's menu icon served by JoinArenaListener.
 * The test checks the arena's notice and countdown, the rules button that opens a web page, the
 * back button that returns to the lobby, and entering a phom table from the arena's game icon. The
 * helpers come from GameSelectStateTest, and still() is awaited after each move so that no tap
 * lands on actors that are still sliding in.
 */
package com.belrotro.vgs.client.gdx.state;

import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.menuIcon;
import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.enter;
import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.showing;
import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.still;

import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.phom.libgdx.state.PhomGameState;
import com.game.royal.client.assembler.GameHarness;
import org.junit.Test;

/** The arena ("giải đấu"): its lobby, the rules, leaving it and entering an arena game. */
public class EventGameSelectStateTest {

	@Test
	public void theArenaShowsItsLobbyItsRulesLeavesAndEntersAGame() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			GameSelectState lobby = enter(game, "alice");
			game.click(menuIcon(game, lobby, JoinArenaListener.class));
			EventGameSelectState arena = game.awaitState(EventGameSelectState.class);
			game.awaitText(arena.getStage(), "Arena opens tonight");
			game.awaitText(arena.getStage(), "59:5");
			still(game, arena.getStage());

			game.click(game.find(arena.getStage(), showing(EventGameTexture.instance().thele)));
			game.awaitCall("WebBrowser.showWeb http://localhost:8080/?s=");
			still(game, arena.getStage());

			game.click(game.find(arena.getStage(), showing(CommonTexture.instance().getBạckRegion())));
			still(game, game.awaitState(GameSelectState.class).getStage());

			// The arena is entered again through the same icon, and arena is reassigned to the
			// state awaited now.
			game.click(menuIcon(game, lobby, JoinArenaListener.class));
			arena = game.awaitState(EventGameSelectState.class);
			still(game, arena.getStage());
			// As in pick(), the tap goes to the GameIcon's inner icon actor, found by the game's
			// name.
			game.click(((GameIcon) game.find(arena.getStage(),
					a -> a instanceof GameIcon && ((GameIcon) a).getGame().getName().equals("phom"))).getIcon());
			game.awaitState(PhomGameState.class);
		}
	}
}
