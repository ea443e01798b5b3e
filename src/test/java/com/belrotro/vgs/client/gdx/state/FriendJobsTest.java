/*
 * Exercises the friends panel from the lobby against scripted server replies. LobbySteps.scenario
 * overrides single commands: the invitation list and balance sent at login, the buddy list, and
 * the reply to giving coins, with ${name} and ${t} filled in by the server. The actors are located
 * by label text or by the texture region their button shows. rowButton ties a button to the buddy
 * row that holds a given name, because every row carries the same set of buttons. A second player,
 * pal, is seated through LobbySteps.seat so that there is a locked table to join.
 */
package com.belrotro.vgs.client.gdx.state;

import static com.belrotro.vgs.client.gdx.state.LobbySteps.button;
import static com.belrotro.vgs.client.gdx.state.LobbySteps.label;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.tlmn.libgdx.state.TLMNGameState;
import com.game.royal.client.assembler.GameHarness;
import java.util.function.Predicate;
import org.junit.Test;
import sfs2x.client.SmartFox;

/**
 * The friends panel of the game select screen: the list ("bl"), the invitations ("p2") with their badge
 * and their answers ("bc"), the messages ("mm", "mw") read ("mn"), deleted ("me") and sent ("md"); a friend
 * removed ("br"), coins given ("tg") and a friend's table joined ("jf").
 */
public class FriendJobsTest {

	@Test
	public void theListInvitationsAndMessages() throws Exception {
		// At login, two received invitations (ids 7 and 8) arrive, along with a balance of 100000
		// for the logged-in user.
		try (GameHarness game = new GameHarness(LobbySteps.scenario("login/p2", "[{'cmd': 'p2', 'class': 'app.broadcast.Invitations',"
				+ " 'fields': {'received': [{'id': 7, 'inviter': 'buddy', 'inviterFullname': 'Buddy'},"
				+ " {'id': 8, 'inviter': 'other', 'inviterFullname': 'Other'}]}}]", "login/$", "[{'cmd': '$', 'class': 'app.rpc.messages.ReceiptBatch',"
				+ " 'fields': {'receipts': [{'username': '${name}', 'balance': 100000, 'amount': 0, 'sequence': 1}]}}]")).start()) {
			GameSelectState lobby = LobbySteps.lobby(game, "me");
			Stage stage = lobby.getStage();
			// The badge is a label on lobby.friendInfo that holds the count of pending
			// invitations.
			game.await(() -> GameHarness.find(lobby.friendInfo, label("2")), "the badge of two invitations");
			game.click(lobby.friendInfo);
			game.awaitText(stage, "Friend");

			game.click(game.awaitText(stage, "Lời mời"));
			game.awaitText(stage, "Buddy");
			game.click(game.find(stage, button("Đồng ý")));
			game.awaitCall("Toaster.showShortTimeText Đã đồng ý kết bạn với buddy");
			// Accepting an invitation lowers the badge count from 2 to 1.
			game.await(() -> GameHarness.find(lobby.friendInfo, label("1")), "the badge of one invitation");
			// Accepted, the buddy is on the list, which shows; the other invitation waits on its tab.
			game.awaitText(stage, "Buddy");
			game.click(game.awaitText(stage, "Lời mời"));
			// Both invitation rows carry the same decline button, so rowButton picks the one on
			// Other's row.
			game.click(rowButton(game, stage, "Other", button("Từ chối")));
			game.awaitCall("Toaster.showShortTimeText Đã từ chối kết bạn với other");
			// With no invitations left, the badge label is empty rather than "0".
			game.await(() -> GameHarness.find(lobby.friendInfo, label("")), "no badge");

			game.click(game.awaitText(stage, "Tin nhắn"));
			game.click(game.awaitText(stage, "Welcome"));
			game.awaitText(stage, "A message from the stand-in.");
			// Closing the opened message is what marks it seen in lobby.userMessages.
			LobbySteps.close(game, stage);
			game.await(() -> ((UserMessage) lobby.userMessages.get(0)).getSeen(), "the message read");
			game.click(game.find(stage, button("Xoá")));
			// Deleting the message must empty both the model list and the screen.
			game.await(() -> lobby.userMessages.isEmpty() && GameHarness.find(stage.getRoot(), label("Welcome")) == null,
					"the message deleted");

			// The "Bạn bè" tab is looked up on the render thread inside friendPanelActor, so that
			// a label with the same text elsewhere is not picked.
			game.click(game.onGdx(() -> GameHarness.find(lobby.friendPanelActor, label("Bạn bè"))));
			game.click(rowButton(game, stage, "Friend", pictureButton(GamesTexture.instance().tinnhan)));
			game.onGdx(() -> {
				((TextArea) GameHarness.find(stage.getRoot(), actor -> actor instanceof TextArea && actor.isDescendantOf(
						stage.getActors().peek()))).setText("Hello");
				return null;
			});
			game.click(game.find(stage, button("Gửi")));
			game.awaitCall("Toaster.showShortTimeText Bạn đã gửi tin nhắn thành công tới Friend");
			game.click(game.awaitText(stage, "Tin nhắn"));
			// "Re" is the server's reply, which shows up on the messages tab.
			game.awaitText(stage, "Re");

			// 100.000 XU is below what may be given.
			game.click(game.onGdx(() -> GameHarness.find(lobby.friendPanelActor, label("Bạn bè"))));
			game.click(rowButton(game, stage, "Friend", pictureButton(GamesTexture.instance().chuyenxu)));
			// With a balance of 100000, the give-coins dialog is refused with a long toast.
			game.click(game.find(stage, button("Tặng xu")));
			game.awaitCall("Toaster.showLongTimeText Bạn không đủ số xu tối thiểu để chuyển.");
		}
	}

	@Test
	public void removeAFriendGiveCoinsAndJoinAFriendsLockedTable() throws Exception {
		// Two buddies, one at a locked table; a balance that allows giving coins.
		try (GameHarness game = new GameHarness(LobbySteps.scenario(
				"bl", "[{'cmd': 'bl', 'class': 'app.proto.BuddyList', 'fields': {'buddies': [{'username': 'friend',"
						+ " 'online': true, 'fullname': 'Friend'}, {'username': 'pal', 'online': true, 'game': 2,"
						+ " 'roomLocked': true, 'fullname': 'Pal'}]}}]",
				"login/$", "[{'cmd': '$', 'class': 'app.rpc.messages.ReceiptBatch', 'fields': {'receipts':"
						+ " [{'username': '${name}', 'balance': 1000000, 'amount': 900000, 'sequence': 1}]}}]",
				"tg", "[{'cmd': 'tg', 'keys': {'n': '${t}'}}, {'cmd': '$', 'class': 'app.rpc.messages.ReceiptBatch',"
						+ " 'fields': {'receipts': [{'username': '${name}', 'balance': 800000, 'amount': -200000, 'sequence': 2}]}}]"))
				.start()) {
			// pal sits at a table named "t" with the password "pw" before "me" logs in, so that
			// the buddy list can point at it.
			SmartFox pal = LobbySteps.seat(game, "pal", "t", "pw");
			GameSelectState lobby = LobbySteps.lobby(game, "me");
			Stage stage = lobby.getStage();
			// The balance is shown with dots as thousand separators, so 1000000 reads "1.000.000".
			game.awaitText(stage, "1.000.000");
			game.click(lobby.friendInfo);

			game.click(rowButton(game, stage, "Friend", pictureButton(GamesTexture.instance().xoa)));
			// The confirmation appears as the topmost actor of the stage, so the search for its
			// button starts there.
			game.click(game.await(() -> GameHarness.find(stage.getActors().peek(), button("Đồng ý")), "the question"));
			game.awaitCall("Toaster.showShortTimeText Đã huỷ kết bạn với friend");
			game.await(() -> GameHarness.find(stage.getRoot(), label("Friend")) == null, "the friend removed");

			game.click(rowButton(game, stage, "Pal", pictureButton(GamesTexture.instance().chuyenxu)));
			game.awaitText(stage, "pal");
			game.click(game.find(stage, button("Tặng xu")));
			// The second receipt's balance, 800000, must replace the first one on xuInfo's
			// display.
			game.awaitText(lobby.xuInfo.getStage(), "800.000");
			game.click(game.onGdx(() -> GameHarness.find(lobby.friendPanelActor, label("Bạn bè"))));

			// pal's room is locked, so joining it first asks for the password.
			game.click(rowButton(game, stage, "Pal", pictureButton(GamesTexture.instance().choingay)));
			game.click(game.awaitText(stage, "Mật khẩu:"));
			game.onGdx(() -> {
				((TextField) GameHarness.find(stage.getActors().peek(), actor -> actor instanceof TextField)).setText("pw");
				return null;
			});
			game.click(game.find(stage, button("Vào bàn")));
			// pal's game 2 opens as a TLMNGameState.
			game.awaitState(TLMNGameState.class);
			// pal's own connection, opened by seat, is closed before the harness closes.
			pal.disconnect();
		}
	}

	/** The button on the row of the buddy showing that name. */
	static Actor rowButton(GameHarness game, Stage stage, String name, Predicate<Actor> button) throws Exception {
		// Starting at the label with that name, this climbs through the parents until one of them
		// contains a matching button, then returns that button. It yields null while the label is
		// missing, and await retries until the row is built.
		return game.await(() -> {
			Actor row = GameHarness.find(stage.getRoot(), label(name));
			while (row != null && GameHarness.find(row, button) == null) {
				row = row.getParent();
			}
			return row == null ? null : GameHarness.find(row, button);
		}, "the button on the row of " + name);
	}

	/**
	 * The region is compared by identity, so the predicate matches only buttons whose up drawable
	 * uses that same GamesTexture instance.
	 */
	static Predicate<Actor> pictureButton(TextureRegion picture) {
		return actor -> actor instanceof Button && ((Button) actor).getStyle().up instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) ((Button) actor).getStyle().up).getRegion() == picture;
	}
}
