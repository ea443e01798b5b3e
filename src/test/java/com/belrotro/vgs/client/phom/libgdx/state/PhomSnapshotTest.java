/*
 * Starts the client with a scenario whose phom rj entry holds a running game's room snapshot,
 * joins table 1 as a new user, and checks the hands and turn the table shows. PLAYING is written
 * with single quotes and turned into JSON by replacing them with double quotes, both when it goes
 * into the scenario and when it is decoded again. After the first checks, the snapshot's fields
 * are decoded through a fresh ListenerDecoders and fed to the running state a second time, to show
 * the revealed phom is not laid twice. Last, the harness's recorded calls are searched for the
 * countdown.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import static com.belrotro.vgs.client.phom.libgdx.state.PhomTableTest.all;
import static com.belrotro.vgs.client.phom.libgdx.state.PhomTableTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.action.RoomState;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomActor;
import com.belrotro.vgs.client.phom.libgdx.actor.hand.PhomAbstractHandActor;
import com.belrotro.vgs.common.card.core.Card;
import com.game.royal.client.assembler.GameHarness;
import com.game.royal.client.assembler.ListenerDecoders;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Joining a table whose game runs: the "10" snapshot lays out the players' hands and their turn. */
public class PhomSnapshotTest {

    /**
     * Holds two players, neither of them the joining user. Position 1 has revealed one phom, and
     * countDown puts position 3 in turn with 9 seconds.
     */
    private static final String PLAYING = "{'cmd':'10','class':'app.game.action.RoomState','fields':{'state':3,"
            + "'roomData':{'ownerPosition':1,'roomStakes':1000,'gameRule':2},'countDown':{'position':3,'seconds':9},'turnType':2,"
            + "'players':[{'position':{'position':1,'username':'guest','gold':100000},'numOfCards':6,'thrownCards':'M5',"
            + "'revealedPhoms':[{'phomId':1,'cards':'012'}]},{'position':{'position':3,'username':'bot','gold':100000},"
            + "'numOfCards':9,'thrownCards':'x'}]}}";

    @Test
    public void joiningARunningGameShowsTheHandsAndTheCountdownOfThePlayerInTurn() throws Exception {
        // scenario writes the changed default scenario to a temp file. Try-with-resources closes
        // the harness even when an assertion fails.
        try (GameHarness game = new GameHarness(PhomTableTest.scenario(json -> json.getJSONObject("phom")
                .put("rj", new JSONArray().put(new JSONObject(PLAYING.replace('\'', '"'))))))) {
            game.start();
            GameTableSelectState tables = PhomTableTest.enterPhomTables(game, "an");
            game.click(game.await(() -> find(tables.getStage(), GameTableInfoGroup.class::isInstance), "table 1"));
            PhomGameState phom = game.awaitState(PhomGameState.class);
            PhomAbstractHandActor guest = game.await(() -> phom.findByName("guest"), "the guest seated");
            assertEquals(PhomRoomState.PLAYING, game.onGdx(() -> phom.phomRoomState));
            // myself stays null because the joining user has no seat among the snapshot's players.
            assertNull(game.onGdx(() -> phom.myself));
            assertEquals(Card.SPADES_6, game.onGdx(() -> guest.getThrownCardGroup().getLastThrownCard()));
            // Three card actors sit inside PhomActor parents: the three cards of the one revealed
            // phom.
            assertEquals(3, (int) game.onGdx(() -> all(guest, actor -> actor.getParent() instanceof PhomActor).size()));
            assertEquals(Card.DIAMONDS_8, game.onGdx(() -> phom.findByName("bot").getThrownCardGroup().getLastThrownCard()));
            // Only the fields object is decoded, as the message body. processEvent runs on the
            // libGDX thread through onGdx.
            List again = new ListenerDecoders().decode("10", ListenerDecoders.message(new RoomState(),
                    new JSONObject(PLAYING.replace('\'', '"')).getJSONObject("fields").toString()));
            game.onGdx(() -> phom.processEvent(again));
            assertEquals("the phom once after the snapshot again", 3,
                    (int) game.onGdx(() -> all(phom.findByName("guest"), actor -> actor.getParent() instanceof PhomActor).size()));
            // Keeps the last showTimeLeftRectangle call recorded. The loop reads a copy of
            // game.calls so the harness can keep recording while it runs.
            String countdown = null;
            for (String call : new ArrayList<String>(game.calls)) {
                countdown = call.startsWith("TimeLeft.showTimeLeftRectangle") ? call : countdown;
            }
            // The snapshot's 9 seconds reach the time-left bar as 9000 milliseconds, followed by
            // false.
            assertTrue(countdown, countdown.endsWith(", 9000, false"));
        }
    }
}
