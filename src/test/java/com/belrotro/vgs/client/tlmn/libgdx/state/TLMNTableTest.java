package com.belrotro.vgs.client.tlmn.libgdx.state;

import static com.belrotro.vgs.client.tlmn.libgdx.state.TLMNWalk.all;
import static com.belrotro.vgs.client.tlmn.libgdx.state.TLMNWalk.hand;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.tlmn.libgdx.actors.GiveUpActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.TLMNNonPlayerHandActor;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;
import com.game.royal.client.assembler.GameHarness;
import com.game.royal.client.assembler.ListenerDecoders;
import game.protocol.PlayTurn;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import app.game.state.GameState;
import app.game.state.RoundState;
import protocol.game.card.message.model.tlmn.ThrownCards;

/**
 * One user at a tien len table of the default scenario, beside its bot, walking the jobs in order: the
 * start, the deal, playing and passing to the results, the restart, ready and unready, chat and leaving.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TLMNTableTest {

    /**
     * Prefix of the recorded toast call for a rejected play; rejections counts the calls that
     * start with it.
     */
    private static final String REJECTED = "Toaster.showShortTimeText Bài đánh không hợp lệ";
    private static GameHarness game;
    private static TLMNGameState table;

    @BeforeClass
    public static void sitDown() throws Exception {
        game = new GameHarness(null).start();
        table = TLMNWalk.open(game, TLMNWalk.register(game, "an"), "tlmn");
    }

    @AfterClass
    public static void leave() {
        game.close();
    }

    @Test
    public void j00_aTapOnTheLockedStartButtonSendsNothing() throws Exception {
        TLMNWalk.until(game, table.getStage(), actor -> actor == table.startBtn, true, "the start button of the owner beside the bot");
        game.onGdx(() -> {
            // The button is locked by hand to check that a click on a disabled button starts
            // nothing.
            table.startBtn.setDisabled(true);
            return null;
        });
        game.click(table.startBtn);
        // After a second with no deal, the room must still not be PLAYING.
        Thread.sleep(1000);
        assertFalse("no deal: st not sent", game.onGdx(() -> table.tLMNRoomState == TLMNRoomState.PLAYING));
        // Unlocking again is needed so that the next test's click can send st.
        game.onGdx(() -> {
            table.startBtn.setDisabled(false);
            return null;
        });
    }

    @Test
    public void j01_theOwnerWithTwoUsersSeesStartAndAClickSendsSt() throws Exception {
        TLMNWalk.until(game, table.getStage(), actor -> actor == table.startBtn, true, "the start button of the owner beside the bot");
        game.click(table.startBtn);
        // This is read straight after the click, so the lock must come from the click itself,
        // before the deal arrives.
        assertTrue("start locked, not removed, after a click", game.onGdx(() -> table.startBtn.isDisabled()));
        game.await(() -> table.tLMNRoomState == TLMNRoomState.PLAYING, "the deal that answers st");
        // Once the room is playing, the start button is no longer on the stage.
        assertNull(game.find(table.getStage(), actor -> actor == table.startBtn));
    }

    @Test
    public void j02_theDealPutsThirteenCardsInTheMainHandAndBacksOnTheOthers() throws Exception {
        // The exact order of the thirteen dealt cards comes from the default scenario; later tests
        // pick cards by these faces, and j03 also picks them by position.
        assertEquals(Arrays.asList(Card.SPADES_3, Card.CLUBS_3, Card.SPADES_4, Card.CLUBS_4, Card.SPADES_5, Card.CLUBS_5,
                Card.SPADES_7, Card.SPADES_8, Card.SPADES_9, Card.SPADES_K, Card.HEARTS_K, Card.SPADES_2, Card.HEARTS_2),
                faces(hand(game, table)));
        // Finds the bot's seat by player name on the render thread; it is null if no such seat
        // exists.
        TLMNNonPlayerHandActor bot = game.onGdx(() -> {
            for (TLMNNonPlayerHandActor hand : all(table.getStage().getRoot(), TLMNNonPlayerHandActor.class)) {
                if ("bot".equals(hand.getPlayerName())) {
                    return hand;
                }
            }
            return null;
        });
        game.await(() -> {
            // The bot's seat must show a visible label reading 13, its card count.
            for (Label count : all(bot, Label.class)) {
                if (count.getText().toString().equals("13") && count.isVisible()) {
                    return true;
                }
            }
            return false;
        }, "13 backs on the bot's seat");
    }

    @Test
    public void j03_aTapRaisesACardAndADragChangesTheirOrder() throws Exception {
        // The list is read once and reused, so the indexes stay tied to these actors; index 6 is
        // the spade seven in the dealt order.
        List<CardActor> cards = hand(game, table);
        game.click(cards.get(6));
        // A Y of 15 means the card is raised, and a second tap lowers it back to 0.
        assertEquals(15f, cards.get(6).getY(), 0);
        game.click(cards.get(6));
        assertEquals(0f, cards.get(6).getY(), 0);

        // Moves the first card right by the gap to the fourth card plus 5 pixels, just past it:
        // the spade three lands at index 3 and the three cards after it shift left, giving C3, S4,
        // C4, S3, S5.
        TLMNWalk.drag(game, cards.get(0), cards.get(3).getX() - cards.get(0).getX() + 5);
        assertEquals(Arrays.asList(Card.CLUBS_3, Card.SPADES_4, Card.CLUBS_4, Card.SPADES_3, Card.SPADES_5),
                faces(hand(game, table)).subList(0, 5));
    }

    @Test
    public void j04_anInvalidOrNonBeatingPlayIsRejectedAndAValidOneGoesToTheTable() throws Exception {
        game.click(card(Card.SPADES_7));
        game.click(card(Card.SPADES_9));
        game.click(game.awaitText(table.getStage(), "Đánh"));
        // This is the first rejection of the run; the count is cumulative over the whole harness,
        // so it expects no earlier rejected play.
        assertEquals("a seven and a nine are no play", 1, rejections());
        game.click(game.awaitText(table.getStage(), "Bỏ chọn"));

        game.click(card(Card.SPADES_5));
        game.click(card(Card.CLUBS_5));
        game.click(game.awaitText(table.getStage(), "Đánh"));
        // Thirteen minus the pair leaves eleven, and the table area must then hold exactly the two
        // fives as a set.
        game.await(() -> TLMNWalk.cards(table).size() == 11, "the pair of fives leaving the hand");
        assertEquals(new java.util.HashSet<Card>(Arrays.asList(Card.SPADES_5, Card.CLUBS_5)), game.onGdx(() -> thrownArea().getLastestCards()));

        game.click(card(Card.SPADES_4));
        game.click(card(Card.CLUBS_4));
        game.click(game.awaitText(table.getStage(), "Đánh"));
        // A second rejection, with still eleven cards half a second later, shows that the fours
        // were not sent.
        assertEquals("fours do not beat fives", 2, rejections());
        Thread.sleep(500);
        assertEquals(11, hand(game, table).size());
        // Clearing the selection leaves nothing raised for j05.
        game.click(game.awaitText(table.getStage(), "Bỏ chọn"));
    }

    @Test
    public void j05_onYourTurnATapRaisesTheBestPlayWithThatCard() throws Exception {
        // One tap on the spade king raises both kings; the raised list follows hand order, so the
        // spade king comes first.
        game.click(card(Card.SPADES_K));
        List<Card> raised = new ArrayList<Card>();
        for (CardActor card : hand(game, table)) {
            if (card.getY() == 15f) {
                raised.add(card.getCard());
            }
        }
        assertEquals(Arrays.asList(Card.SPADES_K, Card.HEARTS_K), raised);
    }

    @Test
    public void j06_aPassMarksTheSeatClearsTheTableAndStartsTheNextCountdown() throws Exception {
        // The countdown calls are counted before the pass so that exactly one new call can be
        // expected after it.
        int countdowns = countdowns();
        game.click(game.awaitText(table.getStage(), "Bỏ lượt"));
        TLMNWalk.until(game, table.getStage(), actor -> actor instanceof GiveUpActor && table.mainHand.isAscendantOf(actor), true,
                "the pass mark");
        // After the pass, the area's latest cards must be null.
        assertNull(game.onGdx(() -> thrownArea().getLastestCards()));
        assertEquals(countdowns + 1, countdowns());
    }

    @Test
    public void j07_theHandsRanksAndResultsOfferContinueWhichSendsRd() throws Exception {
        // "Nhất" is awaited first, then the ENDED state, then "Nhì".
        game.awaitText(table.getStage(), "Nhất");
        game.await(() -> table.tLMNRoomState == TLMNRoomState.ENDED, "the results");
        game.awaitText(table.getStage(), "Nhì");
        game.click(game.awaitText(table.getStage(), "Tiếp tục"));
        // until waits for "Tiếp tục" to leave the stage, which is taken as the answer ur.
        TLMNWalk.until(game, table.getStage(), GameHarness.hasText("Tiếp tục"), false, "the continue answer ur");
    }

    @Test
    public void j08_aRestartClearsTheHandsForTheNextDeal() throws Exception {
        // The restart must put the room back in WAITING, with an empty hand and no "Nhất" label.
        game.await(() -> table.tLMNRoomState == TLMNRoomState.WAITING, "the restart");
        assertTrue(hand(game, table).isEmpty());
        assertNull(game.find(table.getStage(), GameHarness.hasText("Nhất")));
    }

    @Test
    public void j09_readyAndUnreadyShowAndHideTheMarkAndTheirButtons() throws Exception {
        game.click(game.awaitText(table.getStage(), "Sẵn sàng"));
        game.awaitText(table.getStage(), "Bỏ sẵn sàng");
        // The ready mark counts only when it sits under mainHand.
        assertNotNull(game.find(table.getStage(), actor -> actor instanceof ReadyActor && table.mainHand.isAscendantOf(actor)));
        game.click(game.awaitText(table.getStage(), "Bỏ sẵn sàng"));
        game.awaitText(table.getStage(), "Sẵn sàng");
        assertNull(game.find(table.getStage(), actor -> actor instanceof ReadyActor && table.mainHand.isAscendantOf(actor)));
    }

    @Test
    public void j10_chatOpensTheDialogOverTheTimerAndSendsATemplate() throws Exception {
        game.click(game.find(table.getStage(), TLMNWalk.drawn(InGameTexture.instance().chat)));
        assertNotNull(game.find(table.getStage(), actor -> actor instanceof ChatDialogActor));
        // Opening chat must record the call "TimeLeft.toBack".
        assertTrue(game.calls.contains("TimeLeft.toBack"));
        game.click(game.awaitText(table.getStage(), "Chào mọi người"));
        TLMNWalk.until(game, table.getStage(), actor -> actor instanceof ChatDialogActor, false, "the dialog closing");
        // The template text shows again after the dialog closes, this time as the sent message.
        game.awaitText(table.getStage(), "Chào mọi người");
    }

    @Test
    public void j11_aCutOfferedOutOfTurnEndsWithTheRound() throws Exception {
        ListenerDecoders decoders = new ListenerDecoders();
        // A deal and then a throw are decoded here and fed straight to the table on the render
        // thread, as events from the server would be.
        List deal = decoders.decode("0d", ListenerDecoders.message(new PlayTurn(), "{\"cards\":\"2f3g4h5i9abcP\",\"nextPosition\":3}"));
        game.onGdx(() -> table.processEvent(deal));
        Thread.sleep(1500);
        List two = decoders.decode("0t", ListenerDecoders.message(new ThrownCards(), "{\"position\":3,\"cards\":\"E\",\"nextPosition\":3}"));
        game.onGdx(() -> table.processEvent(two));
        List<Card> raised = new ArrayList<Card>();
        for (CardActor card : hand(game, table)) {
            if (card.getY() == 15f) {
                raised.add(card.getCard());
            }
        }
        // After the throw from position 3, eight cards must be raised, the four pairs in a row,
        // even though nextPosition stays 3; "Đánh" must be enabled.
        assertEquals("four pairs in a row cut the bot's two", 8, raised.size());
        assertFalse(((Button) game.awaitText(table.getStage(), "Đánh")).isDisabled());

        // After the round-over event with newRound true, a click on "Đánh" must send nothing, so
        // the thirteen cards from the injected deal stay in hand.
        List roundOver = decoders.decode("0g", ListenerDecoders.message(new RoundState(), "{\"newRound\":true,\"nextPosition\":3}"));
        game.onGdx(() -> table.processEvent(roundOver));
        game.click(game.awaitText(table.getStage(), "Đánh"));
        Thread.sleep(1000);
        assertEquals("out of turn after the round, nothing is thrown", 13, hand(game, table).size());
    }

    @Test
    public void j12_aSnapshotOfTheRunningGameGivesBackTheOwnHandAndTurn() throws Exception {
        // The snapshot puts the user at position 0 with three cards and the countdown at position
        // 0, so the turn is the user's.
        List snapshot = new ListenerDecoders().decode("0", ListenerDecoders.message(new GameState(), "{\"state\":3,"
                + "\"roomData\":{\"ownerPosition\":3,\"roomStakes\":1000},\"players\":[{\"position\":{\"position\":0,\"username\":\"an\","
                + "\"gold\":100000},\"cardNum\":3},{\"position\":{\"position\":3,\"username\":\"bot\",\"gold\":100000},\"cardNum\":5}],"
                + "\"countdown\":{\"position\":0,\"seconds\":9},\"lastThrownCards\":\"8\",\"onHandCards\":\"cP1\"}"));
        game.onGdx(() -> table.processEvent(snapshot));
        assertEquals(Arrays.asList(Card.SPADES_K, Card.HEARTS_K, Card.SPADES_2), faces(hand(game, table)));
        // "Bỏ lượt" must be enabled, and a tap on the spade king must then enable "Đánh".
        assertFalse("a nine to beat: the turn may pass", ((Button) game.awaitText(table.getStage(), "Bỏ lượt")).isDisabled());
        game.click(card(Card.SPADES_K));
        assertFalse(((Button) game.awaitText(table.getStage(), "Đánh")).isDisabled());
    }

    @Test
    public void j13_backWhilePlayingWarnsAndYesLeavesTheTable() throws Exception {
        // Back is pressed as down then up on the current input processor; while a game runs, it
        // must raise a warning instead of leaving.
        game.onGdx(() -> {
            Gdx.input.getInputProcessor().keyDown(Keys.BACK);
            return Gdx.input.getInputProcessor().keyUp(Keys.BACK);
        });
        game.awaitText(table.getStage(), "Bạn sẽ bị trừ tiền khi bàn đang chơi");
        // Confirming with "Đồng ý" must return to the table list.
        game.click(game.find(table.getStage(), TLMNWalk.button("Đồng ý")));
        game.awaitState(GameTableSelectState.class);
    }

    private static List<Card> faces(List<CardActor> cards) {
        // Maps the actors to their cards, keeping hand order.
        List<Card> faces = new ArrayList<Card>();
        for (CardActor card : cards) {
            faces.add(card.getCard());
        }
        return faces;
    }

    private static Actor card(Card face) throws Exception {
        // A missing card fails the test at once with an AssertionError that names it, rather than
        // returning null.
        for (CardActor card : hand(game, table)) {
            if (card.getCard() == face) {
                return card;
            }
        }
        throw new AssertionError(face + " not in hand");
    }

    private static ThrownCardsAreaActor thrownArea() {
        // Takes the first ThrownCardsAreaActor under the root; if there is none, get(0) throws
        // IndexOutOfBoundsException.
        return all(table.getStage().getRoot(), ThrownCardsAreaActor.class).get(0);
    }

    private static int rejections() {
        return count(REJECTED);
    }

    private static int countdowns() {
        return count("TimeLeft.showTimeLeftRectangle");
    }

    private static int count(String prefix) {
        // Counts the recorded calls that start with prefix while holding the lock on calls; the
        // counts are cumulative since the harness started, so callers compare either against a
        // value read earlier or against a running total.
        int count = 0;
        synchronized (game.calls) {
            for (String call : game.calls) {
                if (call.startsWith(prefix)) {
                    count++;
                }
            }
        }
        return count;
    }
}
