/*
 * Tests the lobby (GameSelectState) reached by a new registration, and holds the steps that the
 * other lobby tests share. register and enter lead from the login screen into the lobby, pick
 * leads on to one game's table list, and menu, close and backKey handle popups. Every read or
 * write of scene actors goes through game.onGdx or gdx, so that it runs on the libGDX thread.
 * still is awaited after each screen change, because taps on actors that are still sliding could
 * miss.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent.LostReason;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.gdx.actor.MenuIcon;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.game.royal.client.assembler.GameHarness;
import java.nio.file.Paths;
import java.util.function.Predicate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The jobs of the game select screen, from a registered user's first entry, against the stand-ins. */
public class GameSelectStateTest {

	@Test
	public void theMenuJobsReachTheirServicesAndTheServer() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			GameSelectState lobby = enter(game, "alice");
			Stage stage = lobby.getStage();
			// enter leaves one unread message behind, and the parent of numImage is the icon that
			// opens it.
			assertEquals("1", lobby.numMessage.getText().toString());
			game.click(lobby.numImage.getParent());
			game.awaitText(stage, "Welcome to the game-server stand-in.");
			close(game, stage);

			game.click(menuIcon(game, lobby, LeaderboardListener.class));
			still(game, stage);
			game.awaitText(stage, "100K");
			close(game, stage);

			menu(game, stage, "Cài đặt");
			// Both lookups search for buttonOn. The second one reaches the vibrate toggle because,
			// once tapped, the voice toggle is expected to no longer show buttonOn, as the
			// turnVibrate call that follows confirms.
			game.click(game.find(stage, showing(CommonTexture.instance().buttonOn)));
			game.awaitCall("AudioManager.turnVoice false");
			game.click(game.find(stage, showing(CommonTexture.instance().buttonOn)));
			game.awaitCall("AudioManager.turnVibrate false");
			close(game, stage);

			menu(game, stage, "Góp ý");
			TextArea comment = (TextArea) game.find(stage, a -> a instanceof TextArea);
			gdx(game, () -> comment.setText("Nice game"));
			game.click(game.awaitText(stage, "Gửi"));
			game.awaitText(stage, "Thank you for your comment");
			game.click(game.awaitText(stage, "OK"));

			menu(game, stage, "Fanpage");
			game.awaitCall("WebBrowser.showApp");
			backKey(game);

			// The promotion banner is found as an Image with a listener that sits next to the mail
			// icon under the same grandparent.
			game.click(game.find(stage, a -> a instanceof Image && a.getParent() == lobby.numImage.getParent().getParent()
					&& a.getListeners().size > 0));
			// awaitCall returns the recorded call text, and its argument must carry the promotion
			// path.
			assertTrue(game.awaitCall("WebBrowser.showWeb").contains("/promotion?s="));

			menu(game, stage, "Đăng xuất");
			game.awaitText(stage, "Bạn có muốn thoát không ?");
			game.click(game.awaitText(stage, "Đồng ý"));
			game.awaitState(LoginState.class);
		}
	}

	@Test
	public void eachGameOpensItsTableListAndBackReturnsToTheLobby() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			GameSelectState lobby = enter(game, "alice");
			// Each iteration returns to the lobby and waits for it to stand still before picking
			// the next game.
			for (String name : new String[] {"phom", "tlmn", "bacay", "lieng", "sam", "tlmndl"}) {
				GameTableSelectState tables = pick(game, lobby, name);
				game.awaitActor(tables.getStage(), a -> a instanceof GameTableInfoGroup, "a table of " + name);
				// gameIdQuery confirms that the list belongs to the game just picked.
				assertEquals(name, tables.gameIdQuery.get().getName());
				game.click(game.find(tables.getStage(), showing(CommonTexture.instance().getBạckRegion())));
				still(game, game.awaitState(GameSelectState.class).getStage());
			}
			// Back on the lobby asks for confirmation and then leads to the login screen.
			game.click(game.find(lobby.getStage(), showing(CommonTexture.instance().getBạckRegion())));
			game.click(game.awaitText(lobby.getStage(), "Đồng ý"));
			game.awaitState(LoginState.class);
		}
	}

	@Test
	public void theBalanceFollowsTheServerAndALostConnectionOrANetworkChangeReconnects() throws Exception {
		// The scenario comes from the lobby-balance.json test resource, which sets the balance
		// awaited next.
		try (GameHarness game = new GameHarness(Paths.get(GameSelectStateTest.class.getResource("/standin/lobby-balance.json").toURI())).start()) {
			GameSelectState lobby = register(game, "alice");
			game.awaitText(lobby.getStage(), "123.456");

			// The session id is captured so that a different id later proves a fresh login took
			// place.
			String registered = ((Token) lobby.tokenQuery.get()).getSessionId();
			// A network change injected into the event queue sends the client back to LoginState,
			// where it logs in again by itself.
			game.listener.getEventQueue().putEvent(new AndroidNetworkEvent(AndroidNetworkState.CHANGE_NETWORK.getValue()));
			game.awaitState(LoginState.class);
			game.await(() -> !registered.equals(((Token) lobby.tokenQuery.get()).getSessionId()), "a login after the network change");
			still(game, game.awaitState(GameSelectState.class).getStage());

			String session = ((Token) lobby.tokenQuery.get()).getSessionId();
			// An idle connection loss raises a dialog, and accepting it opens a new session while
			// the lobby stays in place.
			game.listener.getEventQueue().putEvent(new GameChannelConnectionLostEvent(LostReason.IDLE));
			game.click(game.awaitText(lobby.getStage(), "Đồng ý"));
			game.await(() -> !session.equals(((Token) lobby.tokenQuery.get()).getSessionId()), "a new session");
			game.awaitState(GameSelectState.class);
		}
	}

	/** Opens the settings menu, unless it is open, and taps that entry. */
	static void menu(GameHarness game, Stage stage, String entry) throws Exception {
		// If the entry is not on screen, the settings menu is opened first by tapping the setting
		// icon.
		if (game.find(stage, GameHarness.hasText(entry)) == null) {
			game.click(game.find(stage, showing(GamesTexture.instance().setting)));
			still(game, stage);
		}
		game.click(game.awaitText(stage, entry));
		still(game, stage);
	}

	/** The phone's back key, which closes the popup on top, or else leaves the screen. */
	static void backKey(GameHarness game) throws Exception {
		// The key is sent to whatever input processor the current state has installed, and it runs
		// on the libGDX thread.
		game.onGdx(() -> Gdx.input.getInputProcessor().keyUp(Input.Keys.BACK));
	}

	/** Taps the close button of the popup on top. */
	static void close(GameHarness game, Stage stage) throws Exception {
		game.click(game.find(stage, showing(CommonTexture.instance().closeRegion)));
		still(game, stage);
	}

	/** Registers the user on the register screen and waits for the lobby to stand still. */
	static GameSelectState register(GameHarness game, String name) throws Exception {
		LoginState login = game.awaitState(LoginState.class);
		still(game, login.getStage());
		game.click(game.awaitText(login.getStage(), "Đăng ký"));
		RegisterState register = game.awaitState(RegisterState.class);
		// The phone number and password are fixed, and only the account name varies.
		type(game, register.getStage(), "Tài khoản", name);
		type(game, register.getStage(), "Mật khẩu", "secret");
		type(game, register.getStage(), "Số điện thoại", "0912345678");
		game.click(game.awaitText(register.getStage(), "Đăng ký"));
		GameSelectState lobby = game.awaitState(GameSelectState.class);
		still(game, lobby.getStage());
		return lobby;
	}

	/** Registers the user and closes the announcements that the default scenario shows after login. */
	static GameSelectState enter(GameHarness game, String name) throws Exception {
		GameSelectState lobby = register(game, name);
		game.awaitText(lobby.getStage(), "Welcome to the game-server stand-in.");
		still(game, lobby.getStage());
		close(game, lobby.getStage());
		return lobby;
	}

	static void type(GameHarness game, Stage stage, String field, String text) throws Exception {
		// The field is found by the text it shows, and the matched actor must be a TextField or
		// the cast fails.
		Actor actor = game.awaitText(stage, field);
		gdx(game, () -> ((TextField) actor).setText(text));
	}

	/** Opens the games strip, scrolls to the game's icon and taps it: the table list of that game, once its leaderboard is closed. */
	static GameTableSelectState pick(GameHarness game, GameSelectState lobby, String name) throws Exception {
		game.click(lobby.playgame);
		still(game, lobby.getStage());
		GameIcon icon = (GameIcon) game.awaitActor(lobby.getStage(),
				a -> a instanceof GameIcon && ((GameIcon) a).getGame().getName().equals(name), "the icon of " + name);
		// The icon's grandparent is the scrolling strip of games.
		ScrollPane strip = (ScrollPane) icon.getParent().getParent();
		gdx(game, () -> {
			strip.scrollTo(icon.getX(), icon.getY(), icon.getWidth(), icon.getHeight());
			// updateVisualScroll moves the strip to its target at once, so the icon's tap lands
			// where the icon now is rather than mid-scroll.
			strip.updateVisualScroll();
		});
		game.click(icon.getIcon());
		GameTableSelectState tables = game.awaitState(GameTableSelectState.class);
		still(game, tables.getStage());
		// The table list opens with the lobby's leaderboard group shown on its own stage, which is
		// closed before returning.
		game.awaitActor(tables.getStage(), a -> a == lobby.getTopScoreInfoGroup(), "the leaderboard of " + name);
		LobbySteps.close(game, tables.getStage());
		return tables;
	}

	/** The lobby's menu icon that the listener of that type serves. */
	static Actor menuIcon(GameHarness game, GameSelectState lobby, Class<?> listener) throws Exception {
		// Only the first listener of each MenuIcon is checked against the listener type.
		return game.find(lobby.getStage(), a -> a instanceof MenuIcon && listener.isInstance(a.getListeners().get(0)));
	}

	/** An image or image button that shows that region. */
	static Predicate<Actor> showing(TextureRegion region) {
		return actor -> {
			// Image and ImageButton keep their drawable in different places. Any other actor
			// yields null and never matches, and regions are compared by identity.
			Drawable drawable = actor instanceof Image ? ((Image) actor).getDrawable()
					: actor instanceof ImageButton ? ((ImageButton) actor).getStyle().up : null;
			return drawable instanceof TextureRegionDrawable && ((TextureRegionDrawable) drawable).getRegion() == region;
		};
	}

	static void gdx(GameHarness game, Runnable work) throws Exception {
		// The Runnable is wrapped in a callable that returns null so that it can use onGdx.
		game.onGdx(() -> {
			work.run();
			return null;
		});
	}

	/** Waits until the screen and its panels stop sliding in. */
	static void still(GameHarness game, Stage stage) throws Exception {
		// Only the stage's direct children and its root are checked, so actions running on deeper
		// actors do not hold the wait.
		game.await(() -> {
			for (Actor actor : stage.getActors()) {
				if (actor.hasActions()) {
					return false;
				}
			}
			return !stage.getRoot().hasActions();
		}, "the screen to stop moving");
	}
}
