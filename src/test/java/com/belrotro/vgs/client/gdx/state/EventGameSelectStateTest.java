/*
 * Drives the arena from the lobby through a GameHarness whose scenario answers the arena's request
 * with canned leaderboard data. The single test checks in order: the notice scrolling in, the
 * leader and medal, the countdown, the rule link, the back button, then re-entering and opening a
 * phom game. It reuses the lobby and the helpers shared with GameSelectStateTest.
 */
package com.belrotro.vgs.client.gdx.state;

import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.menuIcon;
import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.enter;
import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.showing;
import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.still;

import com.badlogic.gdx.scenes.scene2d.Actor;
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
		// alice is not on the board: she is shown above it, at place 0.
		String player = "{'username': '%s', 'fullname': '%s', 'avatar': '%1$s', 'coin': 500, 'rank': %d}";
		// Each player entry is built from the same format, whose avatar '%1$s' repeats the
		// username; for example format(player, "top", "Top", 1) gives username top, fullname Top,
		// avatar top, rank 1.
		try (GameHarness game = new GameHarness(LobbySteps.scenario("a1", "[{'cmd': 'a1', 'class': 'app.leaderboard.LeaderboardData', 'fields': {"
				+ "'mine': " + String.format(player, "${name}", "${name}", 0) + ", 'currentLeaders': [" + String.format(player, "top", "Top", 1) + "],"
				+ " 'previousLeaders': [" + String.format(player, "top", "Top", 1) + "], 'marquees': ['Arena opens tonight'],"
				+ " 'timeLeftInSec': 3600, 'ruleUrl': 'http://localhost:8080/'}}]")).start()) {
			GameSelectState lobby = enter(game, "alice");
			game.click(menuIcon(game, lobby, JoinArenaListener.class));
			EventGameSelectState arena = game.awaitState(EventGameSelectState.class);
			Actor notice = game.awaitText(arena.getStage(), "Arena opens tonight");
			// The notice comes in from the right of its 270-wide strip and moves left across it.
			game.await(() -> notice.getX() >= 270, "the notice right of its strip");
			game.await(() -> notice.getX() < 270, "the notice moving in");
			Actor top = game.awaitText(arena.getStage(), "Top");
			game.await(() -> GameHarness.find(top.getParent(), showing(EventGameTexture.instance().no1)), "the first medal beside Top");
			// timeLeftInSec is 3600, which reads as 60:00, so text starting 59:5 only appears once
			// the countdown has ticked down.
			game.awaitText(arena.getStage(), "59:5");
			still(game, arena.getStage());

			game.click(game.find(arena.getStage(), showing(EventGameTexture.instance().thele)));
			// The rule link is opened through the WebBrowser call with the ruleUrl from the data
			// plus a "?s=" query.
			game.awaitCall("WebBrowser.showWeb http://localhost:8080/?s=");
			still(game, arena.getStage());

			game.click(game.find(arena.getStage(), showing(CommonTexture.instance().getBạckRegion())));
			still(game, game.awaitState(GameSelectState.class).getStage());

			// The lobby reference from the first entry is reused, so this also checks that the
			// arena can be entered a second time.
			game.click(menuIcon(game, lobby, JoinArenaListener.class));
			arena = game.awaitState(EventGameSelectState.class);
			still(game, arena.getStage());
			// The click goes to the GameIcon's inner icon actor, not to the GameIcon itself.
			game.click(((GameIcon) game.find(arena.getStage(),
					a -> a instanceof GameIcon && ((GameIcon) a).getGame().getName().equals("phom"))).getIcon());
			game.awaitState(PhomGameState.class);
		}
	}
}
