/*
 * Shared lobby steps for the job tests, all driven through a GameHarness. lobby registers a user
 * and clears the opening announcements. scenario writes a changed game-server scenario to a temp
 * file, for a harness built on that path. seat puts another connected client at a table and blocks
 * until its join reply. The predicates and close find actors on a stage; callers pass the harness
 * and stage they already use.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.common.sfs2x.command.SFS2xCommonCommand;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.game.royal.client.assembler.GameHarness;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import org.json.JSONArray;
import org.json.JSONObject;
import sfs2x.client.SmartFox;
import standin.GameServerStandIn;

/** Steps a user takes on the game select screen, for the job tests of the account, friends and top-up. */
final class LobbySteps {

	/**
	 * No instances; every member is static.
	 */
	private LobbySteps() {
	}

	/** Registers that user and closes the announcements the lobby opens with (their close button is off screen). */
	static GameSelectState lobby(GameHarness game, String name) throws Exception {
		GameSelectState lobby = game.enterLobby(name);
		// The group must be on stage, and neither it nor the root may have running actions, so the
		// hide starts only once the screen has settled.
		game.await(() -> lobby.notifyGroup.getStage() != null && !lobby.notifyGroup.hasActions() && !lobby.getStage().getRoot().hasActions(), "the announcements");
		// The hide goes through onGdx, like every other change made to the scene here.
		game.onGdx(() -> lobby.notifyGroup.doHide());
		return lobby;
	}

	/**
	 * The default scenario with some lobby replies changed: key is the command (or "login/<command>" for a
	 * reply sent after login), value its replies written as JSON with ' for ".
	 */
	static Path scenario(String... keysAndReplies) throws Exception {
		JSONObject scenario;
		try (InputStream in = GameServerStandIn.class.getResourceAsStream("default-scenario.json")) {
			scenario = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		JSONObject lobby = scenario.getJSONObject("lobby");
		// Arguments come in key-and-reply pairs, so their count must be even; a lone key fails on
		// keysAndReplies[i + 1].
		for (int i = 0; i < keysAndReplies.length; i += 2) {
			// Quotes are written as ' and turned into ", so a reply cannot hold a literal
			// apostrophe.
			JSONArray replies = new JSONArray(keysAndReplies[i + 1].replace('\'', '"'));
			// For "login/p3", substring(6) drops the six characters of "login/" and leaves "p3".
			// Login entries with that cmd are removed, and the new replies are appended after the
			// rest. Any other key replaces the lobby entry of that name outright.
			if (keysAndReplies[i].startsWith("login/")) {
				JSONArray login = lobby.getJSONArray("login");
				for (int j = 0; j < login.length(); j++) {
					if (login.getJSONObject(j).getString("cmd").equals(keysAndReplies[i].substring(6))) {
						login.remove(j);
					}
				}
				login.putAll(replies);
			} else {
				lobby.put(keysAndReplies[i], replies);
			}
		}
		// Each call writes a new temp file, so scenarios built by different tests never share a
		// file.
		Path file = Files.createTempFile("scenario", ".json");
		Files.write(file, scenario.toString().getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * A second player (GameHarness.player), seated at a new table of that game (select-game code) behind
	 * that password, or by quick play without one.
	 */
	static SmartFox seat(GameHarness game, String name, String gameCode, String password) throws Exception {
		SmartFox client = game.player(name);
		CountDownLatch seated = new CountDownLatch(1);
		// The listener is registered before any command is sent, so the "rj" reply cannot come
		// before it.
		client.addEventListener("extensionResponse", event -> {
			if ("rj".equals(event.getArguments().get("cmd"))) {
				seated.countDown();
			}
		});
		SFS2xCommonCommand command = new SFS2xCommonCommand(() -> client, null);
		command.selectGame(gameCode);
		if (password == null) {
			command.playnow();
		} else {
			command.createRoom(1000, password, 0, 0);
		}
		// Ten seconds without "rj" fails the calling test, naming the player.
		if (!seated.await(10, TimeUnit.SECONDS)) {
			throw new AssertionError(name + " not seated");
		}
		return client;
	}

	/** The close button of a popup. */
	static final Predicate<Actor> CLOSE = actor -> actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
			&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == CommonTexture.instance().closeRegion;

	/** Taps the close button of the popup on top. */
	static void close(GameHarness game, Stage stage) throws Exception {
		game.click(game.await(() -> {
			// Stage actors are searched from last to first, and scene2d draws later actors on top,
			// so the topmost popup's close button is found first; null is returned while no popup
			// shows one.
			for (int i = stage.getActors().size - 1; i >= 0; i--) {
				Actor close = GameHarness.find(stage.getActors().get(i), CLOSE);
				if (close != null) {
					return close;
				}
			}
			return null;
		}, "a popup's close button"));
	}

	static Predicate<Actor> label(String text) {
		return actor -> actor instanceof Label && ((Label) actor).getText().toString().equals(text);
	}

	static Predicate<Actor> button(String text) {
		// Only a TextButton whose whole text equals the given text matches; a Label with that text
		// does not.
		return actor -> actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text);
	}

	/** Types into the text field showing that placeholder. */
	static void type(GameHarness game, Stage stage, String placeholder, String text) throws Exception {
		// The field is found by its placeholder text, and its text is then replaced through onGdx;
		// the callable returns null only because onGdx needs a value.
		TextField field = (TextField) game.awaitText(stage, placeholder);
		game.onGdx(() -> {
			field.setText(text);
			return null;
		});
	}
}
