/*
 * Plays the owner of a tien len table against extra SmartFox clients that join as other users, and
 * checks the avatar menu's friend, kick and invite actions. Each test reaches the table through
 * table(), then finds seated players with the seat() predicate. The invite step counts "gi"
 * extension responses on the invited user's own connection. The extra clients are disconnected
 * before the harness closes.
 */
package com.belrotro.vgs.client.gdx.state;

import static com.belrotro.vgs.client.gdx.state.LobbySteps.button;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.tlmn.libgdx.state.TLMNGameState;
import com.game.royal.client.assembler.GameHarness;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import org.junit.Test;
import sfs2x.client.SmartFox;

/** A table's players, as the owner sees them: add one as a friend ("ba"), kick one ("kk"), invite a lobby user ("gu", "lu", "iv"). */
public class InGameFriendJobsTest {

	@Test
	public void theOwnerAddsAFriendKicksAPlayerAndInvitesALobbyUser() throws Exception {
		// With no scenario, the harness gives only its default replies.
		try (GameHarness game = new GameHarness(null).start()) {
			Stage stage = table(game);
			SmartFox pal = LobbySteps.seat(game, "pal", "t", null);

			game.click(game.await(() -> GameHarness.find(stage.getRoot(), seat("pal")), "pal at the table"));
			game.click(game.awaitText(stage, "Kết bạn"));
			game.awaitCall("Toaster.showShortTimeText Đã gửi lời mời kết bạn với pal");
			// Asked again, the server has the request: no second one.
			game.click(game.await(() -> GameHarness.find(stage.getRoot(), seat("pal")), "pal at the table"));
			// The second click on pal's seat must show the friend button disabled, so a second
			// request cannot be sent.
			game.await(() -> ((Button) GameHarness.find(stage.getRoot(), button("Kết bạn"))).isDisabled(), "the request sent");
			game.click(game.awaitText(stage, "Kích"));
			game.awaitCall("Toaster.showShortTimeText Đã kich  pal ra khỏi bàn.");
			// The kick also brings up a "User kicked" dialog, which must be closed with OK before
			// the next step can click the table.
			game.awaitText(stage, "User kicked");
			game.click(game.find(stage, button("OK")));

			// An avatar actor with a null avatar is an empty seat, and clicking it opens the
			// invite list.
			game.click(game.await(() -> GameHarness.find(stage.getRoot(), actor -> actor instanceof InGameAvatarActor
					&& ((InGameAvatarActor) actor).getAvatar() == null), "an empty seat"));
			game.awaitText(stage, "Friend");
			// The lobby user is asked by username, once.
			SmartFox friend = game.player("friend");
			// Each "gi" response reaching the invited user's connection increments this counter.
			AtomicInteger invitations = new AtomicInteger();
			friend.addEventListener("extensionResponse", event -> {
				if ("gi".equals(event.getArguments().get("cmd"))) {
					invitations.incrementAndGet();
				}
			});
			game.click(game.find(stage, button("Mời")));
			game.awaitText(stage, "Invitation sent");
			game.await(() -> invitations.get() > 0, "friend invited");
			// The pause gives a duplicate invitation time to arrive, so the assertion below can
			// catch a second one.
			Thread.sleep(500);
			assertEquals(1, invitations.get());
			friend.disconnect();
			pal.disconnect();
		}
	}

	@Test
	public void aPlayerWhoAskedToBeFriendsShowsTheRequestPending() throws Exception {
		// Here the login scenario already lists a received invitation from pal, so pal's friend
		// button is disabled without any click.
		try (GameHarness game = new GameHarness(LobbySteps.scenario("login/p2", "[{'cmd': 'p2', 'class': 'app.broadcast.Invitations',"
				+ " 'fields': {'received': [{'id': 7, 'inviter': 'pal', 'inviterFullname': 'Pal'}]}}]")).start()) {
			Stage stage = table(game);
			SmartFox pal = LobbySteps.seat(game, "pal", "t", null);
			game.click(game.await(() -> GameHarness.find(stage.getRoot(), seat("pal")), "pal at the table"));
			game.await(() -> ((Button) GameHarness.find(stage.getRoot(), button("Kết bạn"))).isDisabled(), "the request pending");
			pal.disconnect();
		}
	}

	/** "me" in the lobby, then at a tien len table by "Chơi ngay". */
	private static Stage table(GameHarness game) throws Exception {
		GameTableSelectState tables = GameSelectStateTest.pick(game, LobbySteps.lobby(game, "me"), "tlmn");
		game.click(game.find(tables.getStage(), button("Chơi ngay")));
		return game.awaitState(TLMNGameState.class).getStage();
	}

	/**
	 * The null check keeps empty seats from matching, and the username must match exactly.
	 */
	static Predicate<Actor> seat(String name) {
		return actor -> actor instanceof InGameAvatarActor && ((InGameAvatarActor) actor).getAvatar() != null
				&& name.equals(((InGameAvatarActor) actor).getAvatar().getUsername());
	}
}
