/*
 * Tests a game's table list (GameTableSelectState), reached from the lobby through pick. For the
 * first test, a second player, bob, connects with his own SmartFox session and drives
 * SFS2xCommonCommand to sit down, make a table and send invitations. The other tests join, make
 * and find tables, and each visit to a table ends with leave, which backs out to the list again.
 * The table ids are read from tables.tables through TableRef, and a row is found by the id label
 * in its first cell.
 */
package com.belrotro.vgs.client.gdx.state;

import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.enter;
import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.pick;
import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.showing;
import static com.belrotro.vgs.client.gdx.state.GameSelectStateTest.still;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.gdx.AbstractLibgdxState;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.common.sfs2x.command.SFS2xCommonCommand;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.bacay.libgdx.state.BacayGameState;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.lieng.libgdx.state.LiengGameState;
import com.belrotro.vgs.client.phom.libgdx.state.PhomGameState;
import com.belrotro.vgs.client.sam.libgdx.state.SamGameState;
import com.belrotro.vgs.client.tlmn.libgdx.state.TLMNGameState;
import com.game.royal.client.assembler.GameHarness;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import sfs2x.client.SmartFox;

/** The jobs of a game's table list, against the game-server stand-in, with a second player where one is needed. */
public class GameTableSelectStateTest {

	@Test
	public void theListFollowsAnotherPlayersTablesAndTheirInvitationsAreDeniedOrTaken() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			GameTableSelectState tables = pick(game, enter(game, "alice"), "phom");
			Stage stage = tables.getStage();
			SmartFox session = game.player("bob");
			// The command object reads bob's session through the supplier, so bob acts on his own
			// connection and not on alice's.
			SFS2xCommonCommand bob = new SFS2xCommonCommand(() -> session, null);
			// bob picks the game and plays now, which seats him at table 1 and changes its user
			// icon.
			bob.selectGame("p");
			bob.playnow();
			game.awaitActor(stage, showing(GameTableTexture.instance().user), "bob at table 1");
			// bob then makes a second table with a bet of 5000, shown as "5.000".
			bob.createRoom(5000, null, 4, 0);
			game.awaitText(stage, "5.000");

			// One sort arrow per column, in the order findAll returns them. The list then holds
			// tables 1 and 7.
			List<Actor> sort = game.findAll(stage, showing(GameTableTexture.instance().down));
			assertEquals(Arrays.asList(1, 7), sorted(game, tables, sort.get(0)));
			// A second tap on the same arrow reverses the order, from 1,7 to 7,1.
			assertEquals(Arrays.asList(7, 1), sorted(game, tables, sort.get(0)));
			assertEquals(Arrays.asList(1, 7), sorted(game, tables, sort.get(2)));
			assertEquals(Arrays.asList(1, 7), sorted(game, tables, sort.get(1)));
			assertEquals(Arrays.asList(7, 1), sorted(game, tables, sort.get(1)));
			game.click(game.find(stage, showing(GameTableTexture.instance().load)));
			// Refreshing the list orders it by status again, back to 1,7.
			game.await(() -> ids(tables).equals(Arrays.asList(1, 7)), "the refreshed list, by status");

			bob.inviteLobbyUser("alice");
			// The first invitation is denied for all and answered by a dialog; the second one is
			// accepted and opens the phom table.
			game.click(game.awaitText(stage, "Từ chối tất cả"));
			game.awaitText(stage, "All invitations denied");
			game.click(game.awaitText(stage, "OK"));
			bob.inviteLobbyUser("alice");
			game.click(game.awaitText(stage, "Đồng ý"));
			game.awaitState(PhomGameState.class);
		}
	}

	@Test
	public void aTableIsJoinedOpenLockedByNumberOrQuicklyAndMade() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			GameTableSelectState tables = pick(game, enter(game, "alice"), "phom");
			Stage stage = tables.getStage();
			game.click(row(game, tables, 1));
			leave(game, PhomGameState.class);

			game.click(game.awaitText(stage, "Tạo bàn"));
			// The create dialog's password field is the last TextField, and its confirm button is
			// the last "Tạo bàn", since the first one opens the dialog.
			List<Actor> fields = game.findAll(stage, a -> a instanceof TextField);
			type(game, (TextField) fields.get(fields.size() - 1), "pw");
			List<Actor> make = game.findAll(stage, GameHarness.hasText("Tạo bàn"));
			game.click(make.get(make.size() - 1));
			leave(game, PhomGameState.class);

			// The lock icon marks the table just made with a password, so tapping it asks for that
			// password.
			game.click(game.awaitActor(stage, showing(GameTableTexture.instance().lock), "the table made"));
			fields = game.findAll(stage, a -> a instanceof TextField);
			type(game, (TextField) fields.get(fields.size() - 1), "pw");
			game.click(game.awaitActor(stage, a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals("Vào bàn"), "Vào bàn"));
			leave(game, PhomGameState.class);

			game.click(game.awaitText(stage, "Đến bàn"));
			// The field is found by its hint "Số bàn", and table 1 is the target.
			type(game, (TextField) game.awaitText(stage, "Số bàn"), "1");
			game.click(game.awaitText(stage, "Đi đến"));
			leave(game, PhomGameState.class);

			game.click(game.awaitText(stage, "Chơi ngay"));
			leave(game, PhomGameState.class);

			// The leaderboard, rules and top-up panels are lobby-owned groups shown on the table
			// list's stage.
			GameSelectState lobby = tables.getGameSelectState();
			game.click(game.find(stage, showing(GameTableTexture.instance().topcaothu)));
			game.awaitActor(stage, GameHarness.hasText("Alice").and(a -> a.isDescendantOf(lobby.getTopScoreInfoGroup())), "the leaderboard");
			GameSelectStateTest.close(game, stage);
			game.click(game.find(stage, showing(GameTableTexture.instance().huongdan)));
			game.awaitActor(stage, a -> a == lobby.getUserGuildGroup(), "the rules");
			GameSelectStateTest.close(game, stage);
			game.click(tables.xuInfo);
			game.awaitActor(stage, a -> a == lobby.getNapXuGroup(), "the top-up panel");
		}
	}

	@Test
	public void eachOtherGameMakesATableWithItsOwnForm() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			GameSelectState lobby = enter(game, "alice");
			// The room type of the plain form ("cr", "c3" for sam, "c4" for tlmndl); bacay and lieng have their own form.
			Object[][] games = {{"tlmn", TLMNGameState.class, 0}, {"tlmndl", TLMNGameState.class, 2}, {"sam", SamGameState.class, 1},
					{"bacay", BacayGameState.class, null}, {"lieng", LiengGameState.class, null}};
			for (Object[] each : games) {
				GameTableSelectState tables = pick(game, lobby, (String) each[0]);
				Stage stage = tables.getStage();
				game.click(game.awaitText(stage, "Tạo bàn"));
				still(game, stage);
				// createRoom is on a stage only for games that use the plain form.
				assertEquals(each[2] != null, tables.createRoom.getStage() != null);
				if (each[2] != null) {
					assertEquals(each[2], tables.createRoom.getGame());
				}
				List<Actor> make = game.findAll(stage, GameHarness.hasText("Tạo bàn"));
				game.click(make.get(make.size() - 1));
				// The class column is cast unchecked to a State type to pass to leave.
				leave(game, (Class<? extends State>) each[1]);
				game.click(game.find(stage, showing(CommonTexture.instance().getBạckRegion())));
				still(game, game.awaitState(GameSelectState.class).getStage());
			}
		}
	}

	@Test
	public void aTableMadeWithThePasswordFieldLeftEmptyIsOpen() throws Exception {
		try (GameHarness game = new GameHarness(null).start()) {
			GameTableSelectState tables = pick(game, enter(game, "alice"), "tlmn");
			Stage stage = tables.getStage();
			game.click(game.awaitText(stage, "Tạo bàn"));
			// Focused, then left empty: the field shows its hint.
			List<Actor> fields = game.findAll(stage, a -> a instanceof TextField);
			Actor password = fields.get(fields.size() - 1);
			// Focusing the empty password field and then removing the focus makes the field show
			// its hint again.
			GameSelectStateTest.gdx(game, () -> {
				stage.setKeyboardFocus(password);
				stage.setKeyboardFocus(null);
			});
			List<Actor> make = game.findAll(stage, GameHarness.hasText("Tạo bàn"));
			game.click(make.get(make.size() - 1));
			leave(game, TLMNGameState.class);
			// More than one table in the list means the new one has arrived next to the existing
			// one.
			game.await(() -> tables.tables.size() > 1, "the table made");
			assertNull(game.find(stage, showing(GameTableTexture.instance().lock)));
		}
	}

	/** Taps a column's sort arrow; the table ids in their new order. */
	static List<Integer> sorted(GameHarness game, GameTableSelectState tables, Actor arrow) throws Exception {
		game.click(arrow);
		// The ids are read on the libGDX thread after the tap.
		return game.onGdx(() -> ids(tables));
	}

	static List<Integer> ids(GameTableSelectState tables) {
		// The ids follow the current order of tables.tables, which the sort arrows rearrange.
		List<Integer> ids = new ArrayList<Integer>();
		for (Object table : tables.tables) {
			ids.add(((TableRef) table).getId());
		}
		return ids;
	}

	static Actor row(GameHarness game, GameTableSelectState tables, int id) throws Exception {
		// The first cell of a GameTableInfoGroup is the Label that holds the table id.
		return game.awaitActor(tables.getStage(), a -> a instanceof GameTableInfoGroup
				&& String.valueOf(id).equals(((Label) ((Table) a).getCells().get(0).getActor()).getText().toString()), "table " + id);
	}

	static void type(GameHarness game, TextField field, String text) throws Exception {
		GameSelectStateTest.gdx(game, () -> field.setText(text));
	}

	/** Waits for the game's table, leaves it with the back key (again while it only closes a panel) and waits for the table list. */
	static void leave(GameHarness game, Class<? extends State> table) throws Exception {
		State state = (State) game.awaitState(table);
		still(game, ((AbstractLibgdxState) state).getStage());
		// The back key is pressed at most three times, a second apart, because the first presses
		// may only close a panel. If the list is still not back, the awaitState that follows
		// fails.
		for (int i = 0; i < 3 && !(game.state() instanceof GameTableSelectState); i++) {
			GameSelectStateTest.backKey(game);
			Thread.sleep(1000);
		}
		still(game, game.awaitState(GameTableSelectState.class).getStage());
	}
}
