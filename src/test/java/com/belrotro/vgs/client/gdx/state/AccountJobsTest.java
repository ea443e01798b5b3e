/*
 * Drives the profile panel of the game select screen through GameHarness, which runs the client
 * against a scripted game server and lets a test tap actors, wait for text and read the calls made
 * to platform services such as Toaster. Both tests reach the lobby as "me" through
 * LobbySteps.lobby and then open the panel by tapping lobby.userInfo. The second test overrides
 * the "pp" reply so that the server sends back, as a dialog, the new password it received.
 */
package com.belrotro.vgs.client.gdx.state;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static com.belrotro.vgs.client.gdx.state.LobbySteps.button;
import static com.belrotro.vgs.client.gdx.state.LobbySteps.label;
import static com.belrotro.vgs.client.gdx.state.LobbySteps.type;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.avatar.RectOutGameAvatarActor;
import com.game.royal.client.assembler.GameHarness;
import org.junit.Test;

/** The profile on the game select screen: its stats ("p1"), a new avatar, password ("pp") and mobile ("pcm"). */
public class AccountJobsTest {

	@Test
	public void theProfileShowsTheStatsAndChangesAvatarPasswordAndMobile() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			GameSelectState lobby = LobbySteps.lobby(game, "me");
			Stage stage = lobby.getStage();
			game.click(lobby.userInfo);
			game.awaitText(stage, "ID: me");
			// The stats sent after login, for the first game (phom): 3 won, 1 lost.
			game.await(() -> GameHarness.find(lobby.userDetailInfoGroup, label("3")) != null
					&& GameHarness.find(lobby.userDetailInfoGroup, label("1")) != null, "the stats");

			// A new avatar: the picked file, uploaded, then downloaded under the id the upload answered.
			game.click(game.onGdx(() -> GameHarness.find(lobby.userDetailInfoGroup, actor -> actor instanceof RectOutGameAvatarActor)));
			// The bytes of the file in the harness's home directory must reach both avatarQuery
			// and the panel's avatar actor, which shows that the upload and the download under
			// "upload1" went all the way round.
			byte[] picked = game.home.child("avatar.png").readBytes();
			game.await(() -> {
				Avatar avatar = (Avatar) lobby.avatarQuery.get();
				return "upload1".equals(avatar.getAvatar()) && java.util.Arrays.equals(picked, avatar.getPicture());
			}, "the uploaded avatar");
			// This reads the actor rather than the query, so it checks that the panel itself now
			// shows the new picture.
			assertArrayEquals(picked, game.onGdx(() -> ((RectOutGameAvatarActor) GameHarness.find(lobby.userDetailInfoGroup,
					actor -> actor instanceof RectOutGameAvatarActor)).getAvatar().getPicture()));

			game.click(game.awaitText(stage, "Đổi mật khẩu"));
			type(game, stage, "Mật khẩu cũ", "secret");
			type(game, stage, "Mật khẩu mới", "secret2");
			game.click(game.find(stage, button("Đổi mật khẩu")));
			game.awaitCall("Toaster.showShortTimeText Đổi mật khẩu thành công.");

			game.click(game.awaitText(stage, "Đổi điện thoại"));
			type(game, stage, "Số điện thoại", "0987654321");
			game.click(game.find(stage, button("Đổi điện thoại")));
			game.awaitCall("Toaster.showShortTimeText Đổi số điện thoại thành công.");
			// The phone line of the panel changes only after the server accepts the number.
			game.awaitText(stage, "Điện thoại: 0987654321");
		}
	}

	@Test
	public void aNewPasswordLeftUntouchedIsNotSentAsItsPlaceholder() throws Exception {
		// The game server shows the new password it was sent.
		try (GameHarness game = new GameHarness(LobbySteps.scenario("pp", "[{'cmd': 'am', 'keys': {':': '${n}'}}]")).start()) {
			GameSelectState lobby = LobbySteps.lobby(game, "me");
			Stage stage = lobby.getStage();
			game.click(lobby.userInfo);
			game.click(game.awaitText(stage, "Đổi mật khẩu"));
			type(game, stage, "Mật khẩu cũ", "secret");
			// Only the old password is typed, so the new-password field still shows its hint.
			game.click(game.find(stage, button("Đổi mật khẩu")));
			// "OK" belongs to the dialog that shows the echoed password.
			game.awaitText(stage, "OK");
			// No actor may show the hint text, so the echoed dialog did not receive the
			// placeholder as the new password.
			assertNull(game.find(stage, GameHarness.hasText("Mật khẩu mới")));
		}
	}
}
