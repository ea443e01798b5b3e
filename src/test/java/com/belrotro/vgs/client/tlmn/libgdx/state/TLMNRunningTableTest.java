/*
 * Checks what a viewer sees on joining a tien len table where a game is already running, using a
 * scenario file loaded from the test resources. The harness, the lobby and the current table are
 * static and set up once. The tests run in name order, v1 to v3, because v3 leaves the "tlmndl"
 * table and replaces table with a "tlmn" one. Stage reads run on the render thread through
 * game.onGdx, and seat wraps the plain lookup seated for that purpose.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import static com.belrotro.vgs.client.tlmn.libgdx.state.TLMNWalk.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.tlmn.libgdx.actors.GiveUpActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.TLMNNonPlayerHandActor;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;
import com.game.royal.client.assembler.GameHarness;
import java.nio.file.Paths;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A user who joins tables where a game runs between two bots (scenario tlmn/running-table.json, with
 * each variant's chat templates sent at login): first the "đếm lá" table, then the other.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TLMNRunningTableTest {

    private static GameHarness game;
    private static GameSelectState lobby;
    private static TLMNGameState table;

    @BeforeClass
    public static void join() throws Exception {
        // The scenario path is resolved from the class path, so the JSON must sit among the test
        // resources.
        game = new GameHarness(Paths.get(TLMNRunningTableTest.class.getResource("/tlmn/running-table.json").toURI())).start();
        lobby = TLMNWalk.register(game, "an");
        table = TLMNWalk.open(game, lobby, "tlmndl");
    }

    @AfterClass
    public static void leave() {
        game.close();
    }

    @Test
    public void v1_theSnapshotRestoresTheSeatsTheSecondsLeftAndTheCards() throws Exception {
        game.await(() -> seated("an") != null, "the user's own seat among the viewers");
        assertEquals(TLMNRoomState.PLAYING, game.onGdx(() -> table.tLMNRoomState));
        assertFalse("a viewer has no hand", game.onGdx(() -> table.mainHand.isVisible()));
        TLMNNonPlayerHandActor passed = seat("bot1");
        TLMNNonPlayerHandActor inTurn = seat("bot");
        // Each seat must show a visible label with that exact text: "9" on the seat that passed
        // and "12" on the seat whose turn it is.
        assertTrue(game.onGdx(() -> shows(passed, "9") && shows(inTurn, "12")));
        // A GiveUpActor counts for a seat only when that seat's hand actor is its ancestor.
        assertNotNull("bot1's pass mark", game.find(table.getStage(), actor -> actor instanceof GiveUpActor && passed.isAscendantOf(actor)));
        TLMNNonPlayerHandActor playing = seat("bot2");
        assertNull("bot2 has not passed", game.find(table.getStage(), actor -> actor instanceof GiveUpActor && playing.isAscendantOf(actor)));
        game.awaitCall("TimeLeft.showTimeLeftRectangle");
        String countdown = null;
        // calls is locked while it is read; the loop keeps overwriting countdown, so it ends as
        // the last countdown call, and it is never null here because awaitCall already found one.
        synchronized (game.calls) {
            for (String call : game.calls) {
                countdown = call.startsWith("TimeLeft.showTimeLeftRectangle") ? call : countdown;
            }
        }
        // 7000 is the turn's remaining time in milliseconds, so the countdown must resume from the
        // snapshot instead of restarting.
        assertTrue("the turn's 7 seconds left, not a full turn: " + countdown, countdown.endsWith(", 7000, false"));
        // The first ThrownCardsAreaActor under the root must hold exactly the heart two.
        assertEquals(Collections.singleton(Card.HEARTS_2),
                game.onGdx(() -> all(table.getStage().getRoot(), ThrownCardsAreaActor.class).get(0).getLastestCards()));
    }

    @Test
    public void v2_demLaShowsItsTitleAndChatTemplates() throws Exception {
        assertNotNull(game.find(table.getStage(), TLMNWalk.drawn(InGameTexture.instance().tldmtext)));
        assertChatTemplate("Đếm lá nào", "Tiến lên nào");
    }

    @Test
    public void v3_tienLenShowsItsOwnTitleAndTemplates() throws Exception {
        back(table);
        GameTableSelectState tables = game.awaitState(GameTableSelectState.class);
        // The back button on the table list is tapped until the state becomes GameSelectState, and
        // "tlmn" is then opened from that lobby.
        TLMNWalk.tap(game, tables.getStage(), TLMNWalk.drawn(CommonTexture.instance().getBạckRegion()),
                () -> game.state() instanceof GameSelectState);
        table = TLMNWalk.open(game, game.awaitState(GameSelectState.class), "tlmn");
        TLMNWalk.until(game, table.getStage(), TLMNWalk.drawn(InGameTexture.instance().tlmntext), true, "the title");
        // The "đếm lá" title texture must be gone, not drawn beside the new title.
        assertNull(game.find(table.getStage(), TLMNWalk.drawn(InGameTexture.instance().tldmtext)));
        assertChatTemplate("Tiến lên nào", "Đếm lá nào");
    }

    private static void assertChatTemplate(String shown, String other) throws Exception {
        // Opens chat, waits for this variant's template, checks that the other variant's template
        // is absent, and closes the dialog with back so the next step sees the table.
        game.click(game.find(table.getStage(), TLMNWalk.drawn(InGameTexture.instance().chat)));
        game.awaitText(table.getStage(), shown);
        assertNull(game.find(table.getStage(), GameHarness.hasText(other)));
        back(table);
    }

    private static void back(TLMNGameState table) throws Exception {
        // The bitwise | runs keyUp even when keyDown returns true; with || the key release could
        // be skipped.
        game.onGdx(() -> Gdx.input.getInputProcessor().keyDown(Keys.BACK) | Gdx.input.getInputProcessor().keyUp(Keys.BACK));
        Thread.sleep(300);
    }

    private static TLMNNonPlayerHandActor seat(String name) throws Exception {
        return game.onGdx(() -> seated(name));
    }

    /** The seat of that player, on the render thread. */
    private static TLMNNonPlayerHandActor seated(String name) {
        // Filters every TLMNNonPlayerHandActor under the root by player name and returns null when
        // no seat matches.
        return all(table.getStage().getRoot(), TLMNNonPlayerHandActor.class).stream()
                .filter(hand -> name.equals(hand.getPlayerName())).findFirst().orElse(null);
    }

    private static boolean shows(TLMNNonPlayerHandActor hand, String cards) {
        // Only a visible label whose whole text equals the argument counts.
        return all(hand, Label.class).stream().anyMatch(label -> label.isVisible() && label.getText().toString().equals(cards));
    }
}
