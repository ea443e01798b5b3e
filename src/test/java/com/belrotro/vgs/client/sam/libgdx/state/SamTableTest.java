/*
 * Drives one registered user through the sam client from start to finish against the harness. The
 * walk reaches the sam table list, creates a table, watches seats fill and empty, uses chat and
 * player info, plays a game to its results and restart, toggles ready, leaves, rejoins from the
 * list and leaves mid-game. Each step clicks actors found on the stage and then waits for the
 * screen to change, so every step depends on the table state the step before left. Reads of actor
 * state go through game.onGdx so they run on the render thread. The helpers at the bottom find
 * avatars, text buttons, image buttons and cards by their content.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.common.sfs2x.command.SFS2xCommonCommand;
import com.belrotro.vgs.client.core.event.server.common.PublicMessageEvent;
import com.belrotro.vgs.client.gdx.actor.CreateRoomGroup;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.gdx.actor.NotifyGroup;
import com.belrotro.vgs.client.gdx.actor.TopScoreInfoGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.sam.libgdx.actors.SamActor;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.common.card.core.Card;
import com.game.royal.client.assembler.GameHarness;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import org.junit.Test;
import sfs2x.client.SmartFox;

/**
 * A user's walk through every sam job, from the start against the game-server stand-in and its default
 * scenario: register, the sam table list, a table of one's own with the scenario's bot, a game to its
 * results and restart, then a join through the table list and a second game left while playing.
 */
public class SamTableTest {

    @Test
    public void eachSamJobFromTheStart() throws Exception {
        try (GameHarness game = new GameHarness(null).start()) {
            // create: "Tạo bàn" at the sam table list sends "c3" and seats the user at a table of their own
            GameTableSelectState tables = tableList(game);
            game.click(game.awaitText(tables.getStage(), "Tạo bàn"));
            // The form's button has the same text as the list button that opened it, so the match
            // also requires a CreateRoomGroup ancestor.
            game.click(game.awaitActor(tables.getStage(), button("Tạo bàn").and(a -> a.firstAscendant(CreateRoomGroup.class) != null), "the form's Tạo bàn"));
            // sam and stage are kept for the whole walk; the rejoin further down asserts that the
            // same state object comes back, which keeps these references valid there too.
            SamGameState sam = game.awaitState(SamGameState.class);
            Stage stage = sam.getStage();

            // join: the "20" snapshot seats the bot, the user-enter events the user and then a second player
            game.awaitActor(stage, avatarOf("alice").and(a -> a.isDescendantOf(sam.mainHand)), "alice's seat");
            game.awaitActor(stage, avatarOf("bot"), "bot's seat");
            assertTrue("the owner gets the start button", game.onGdx(() -> sam.startBtn.hasParent()));
            SmartFox bob = game.player("bob");
            // Commands for the second connection are built on its own SmartFox client; it selects
            // game "s" and only then joins the user's room by the current table's room id.
            SFS2xCommonCommand bobSends = new SFS2xCommonCommand(() -> bob, null);
            bobSends.selectGame("s");
            bobSends.joinRoom(sam.currentTable.getRoomId(), null);
            game.awaitActor(stage, avatarOf("bob"), "bob's seat");
            bob.disconnect();
            // The wait succeeds once no actor under the root matches avatarOf for the disconnected
            // player.
            game.await(() -> GameHarness.find(stage.getRoot(), avatarOf("bob")) == null, "the second player's seat emptied");

            // chat: the message goes out as "pm" and comes back over the sender's seat
            game.click(game.awaitActor(stage, image(InGameTexture.instance().chat), "the chat button"));
            type(game, stage, "Chạm để chát", "xin chao");
            game.click(game.awaitActor(stage, button("Gửi").and(a -> a.isDescendantOf(sam.chatDialogActor)), "Gửi"));
            game.awaitActor(stage, GameHarness.hasText("xin chao").and(a -> a.isDescendantOf(sam.mainHand)), "the message");
            // A minimal UserInf that has only the registered user's name and no variables, so the
            // injected public message below reads as the user's own.
            UserInf alice = new UserInf() {
                public String getName() { return "alice"; }
                public Object getVariable(String name) { return null; }
            };
            game.onGdx(() -> sam.processEvent(Arrays.asList(new PublicMessageEvent(null, alice, "tam biet"))));
            List<Actor> logged = new ArrayList<Actor>();
            // The predicate adds each actor showing the message to logged and then returns false,
            // because ArrayList.add returns true; find therefore never stops on a match, and every
            // such actor it visits ends up in the list that the next assertion expects to hold
            // exactly one.
            game.onGdx(() -> GameHarness.find(sam.chatDialogActor, a -> GameHarness.hasText("tam biet").test(a) && !logged.add(a)));
            assertEquals("a public message is logged once", 1, logged.size());

            // player info: a tap on the bot's avatar shows its info
            game.click(game.awaitActor(stage, avatarOf("bot"), "bot's seat"));
            game.await(() -> sam.ingameUserInfoActor.hasParent(), "the player's info");
            // The info actor is closed directly with doHide on the render thread rather than
            // through a tap.
            game.onGdx(() -> sam.ingameUserInfoActor.doHide());

            // start and deal: "st" sent and the button disabled; ten cards and the sam buttons
            game.click(sam.startBtn);
            // This is read straight after the click and before any deal arrives, so the lock must
            // come from the click itself.
            assertTrue("start is disabled once sent", game.onGdx(() -> sam.startBtn.isDisabled()));
            // cards() walks every CardActor under mainHand, so the count includes cards nested in
            // child groups.
            game.await(() -> cards(sam.mainHand).size() == 10, "the dealt hand");
            game.awaitText(stage, "Huỷ sâm");

            // announce sam: "2c" once confirmed; the marker shows and the turn is the announcer's
            game.click(game.awaitActor(stage, button("Báo sâm"), "Báo sâm"));
            game.click(game.awaitActor(stage, button("Đồng ý"), "Đồng ý"));
            game.awaitActor(stage, a -> a instanceof SamActor && a.isDescendantOf(sam.mainHand), "the sam marker");
            game.awaitText(stage, "Đánh");
            // Once the sam is announced, find must return null for any "Báo sâm" button left on
            // the stage.
            assertNull("the sam buttons leave", game.find(stage, button("Báo sâm")));

            // throw: a pair of threes goes out as "2b"; the scenario answers one card left
            game.click(card(game, sam, Card.SPADES_3));
            game.click(card(game, sam, Card.CLUBS_3));
            game.click(game.awaitActor(stage, button("Đánh"), "Đánh"));
            // Ten cards minus the thrown pair leaves eight, and later assertions count on that
            // eight.
            game.await(() -> cards(sam.mainHand).size() == 8, "the pair thrown");
            game.awaitActor(stage, GameHarness.hasText("Báo 1 cây").and(a -> a.isDescendantOf(sam.mainHand)), "one card left");

            // select with the suggestion: one five brings up the pair of fives that beats the threes
            // (the turn may come back a frame after the announcement: a tap before it only raises the five, a second lowers it)
            for (int i = 0; i < 20 && game.onGdx(() -> card(sam, Card.CLUBS_5).getY()) != 15f; i++) {
                // Each pass taps the spade five and then checks the club five; a Y of 15, the
                // raised offset, ends the loop, which gives up after 20 passes.
                game.click(card(game, sam, Card.SPADES_5));
                // If the club five is still at rest, the tap raised only the spade five, so a
                // second tap lowers it before the next pass.
                if (game.onGdx(() -> card(sam, Card.CLUBS_5).getY()) != 15f) {
                    game.click(card(game, sam, Card.SPADES_5));
                }
            }
            // This fails if all 20 passes ran without the suggestion raising the pair.
            assertEquals("the suggested pair", 15f, game.onGdx(() -> card(sam, Card.CLUBS_5).getY()), 0f);

            // a play that does not beat the table: a toast, nothing sent
            game.click(game.awaitActor(stage, button("Bỏ chọn"), "Bỏ chọn"));
            // With the selection cleared, a lone seven is chosen, and the client answers with the
            // rejection toast instead of sending.
            game.click(card(game, sam, Card.SPADES_7));
            game.click(game.awaitActor(stage, button("Đánh"), "Đánh"));
            game.awaitCall("Toaster.showShortTimeText Bài đánh không hợp lệ");
            // The pause gives any throw that did go out time to arrive, so a count still at eight
            // shows that nothing left the hand.
            Thread.sleep(500);
            assertEquals("nothing thrown", 8, (int) game.onGdx(() -> cards(sam.mainHand).size()));

            // give up: "2a"; the results with the continue button (the give-up marker shows for two seconds only)
            game.click(game.awaitActor(stage, button("Bỏ lượt"), "Bỏ lượt"));
            // Result actors are matched by exact text: "Thua" must sit under mainHand, while
            // "Thắng" is looked for anywhere on the stage.
            game.awaitActor(stage, a -> a instanceof SamResultActor && "Thua".equals(((SamResultActor) a).getText().toString())
                    && a.isDescendantOf(sam.mainHand), "the user's result");
            game.awaitActor(stage, a -> a instanceof SamResultActor && "Thắng".equals(((SamResultActor) a).getText().toString()), "the winner's result");

            // continue and restart: "rd"; the seats reset and the ready button shows
            game.click(game.awaitActor(stage, button("Tiếp tục"), "Tiếp tục"));
            game.awaitActor(stage, button("Sẵn sàng"), "Sẵn sàng");
            // After the restart, no CardActor may remain under mainHand and find must return null
            // for any SamResultActor.
            assertTrue("the hand is cleared", game.onGdx(() -> cards(sam.mainHand).isEmpty()));
            assertNull("the results leave", game.find(stage, a -> a instanceof SamResultActor));

            // ready and unready: "ry", "uy"
            game.click(game.awaitActor(stage, button("Sẵn sàng"), "Sẵn sàng"));
            game.click(game.awaitActor(stage, button("Bỏ Sẵn sàng"), "Bỏ Sẵn sàng"));
            game.click(game.awaitActor(stage, button("Sẵn sàng"), "Sẵn sàng"));
            game.awaitActor(stage, button("Bỏ Sẵn sàng"), "Bỏ Sẵn sàng");

            // leave while ready: confirmed, the table is left
            game.click(game.awaitActor(stage, image(CommonTexture.instance().getBạckRegion()), "the back button"));
            game.click(game.awaitActor(stage, button("Đồng ý"), "Đồng ý"));
            tables = game.awaitState(GameTableSelectState.class);
            Thread.sleep(1000);

            // join through the table list (the joiner registered for sam): the user owns the table again
            game.click(game.awaitActor(tables.getStage(), a -> a instanceof GameTableInfoGroup
                    && GameHarness.find(a, b -> b instanceof Label && ((Label) b).getText().toString().equals("" + sam.currentTable.getRoomId())) != null, "the table"));
            // assertSame shows that rejoining reuses the same SamGameState, so sam, stage and
            // their fields stay valid for the rest of the walk.
            assertSame(sam, game.awaitState(SamGameState.class));
            game.await(() -> sam.startBtn.hasParent(), "the start button");

            // cancel sam: "2i" removes the sam buttons and gives the turn
            game.click(sam.startBtn);
            // This time the start click is followed by "Huỷ sâm", so no sam is announced before
            // the turn is given.
            game.click(game.awaitActor(stage, button("Huỷ sâm"), "Huỷ sâm"));
            game.awaitText(stage, "Đánh");
            assertNull("the sam buttons leave", game.find(stage, button("Huỷ sâm")));

            // leave while playing: confirmed, the table is left
            game.click(game.awaitActor(stage, image(CommonTexture.instance().getBạckRegion()), "the back button"));
            game.click(game.awaitActor(stage, button("Đồng ý"), "Đồng ý"));
            game.awaitState(GameTableSelectState.class);
        }
    }

    /** Registers a user, selects sam and closes the leaderboard that opens with the table list. */
    private static GameTableSelectState tableList(GameHarness game) throws Exception {
        GameSelectState select = game.enterLobby("alice");
        // The announcements here and the leaderboard later are closed with doHide on the render
        // thread; each block returns null because onGdx is given a lambda that yields a value.
        Actor notice = game.awaitActor(select.getStage(), a -> a instanceof NotifyGroup, "the announcements");
        game.onGdx(() -> { ((NotifyGroup) notice).doHide(); return null; });
        game.click(game.awaitActor(select.getStage(), image(GamesTexture.instance().choigame), "the games button"));
        Thread.sleep(1000);
        // The icon is picked by its game's name "sam", and the click goes to the inner actor from
        // getIcon rather than to the GameIcon itself.
        game.click(((GameIcon) game.awaitActor(select.getStage(), a -> a instanceof GameIcon && ((GameIcon) a).getGame().getName().equals("sam"), "the sam icon")).getIcon());
        GameTableSelectState tables = game.awaitState(GameTableSelectState.class);
        Actor leaderboard = game.awaitActor(tables.getStage(), a -> a instanceof TopScoreInfoGroup, "the leaderboard");
        game.onGdx(() -> { ((TopScoreInfoGroup) leaderboard).doHide(); return null; });
        Thread.sleep(1000);
        return tables;
    }

    private static Predicate<Actor> avatarOf(String name) {
        // Empty seats have a null avatar and are skipped before getUsername is called.
        return a -> a instanceof InGameAvatarActor && ((InGameAvatarActor) a).getAvatar() != null
                && name.equals(((InGameAvatarActor) a).getAvatar().getUsername());
    }

    private static Predicate<Actor> button(String text) {
        // Only a TextButton whose whole text equals the argument matches; a Label with the same
        // text never does.
        return a -> a instanceof TextButton && ((TextButton) a).getText().toString().equals(text);
    }

    private static Predicate<Actor> image(TextureRegion region) {
        // The up drawable's region is compared by identity with the given region; the cast expects
        // that drawable to be a TextureRegionDrawable.
        return a -> a instanceof ImageButton && ((TextureRegionDrawable) ((ImageButton) a).getStyle().up).getRegion() == region;
    }

    private static List<CardActor> cards(Group hand) {
        // Returns every CardActor below the hand in depth-first child order; an empty hand gives
        // an empty list.
        List<CardActor> cards = new ArrayList<CardActor>();
        collect(hand, cards);
        return cards;
    }

    private static void collect(Actor actor, List<CardActor> cards) {
        // The recursion stops at a CardActor, so actors nested inside a card are never searched,
        // and leaves that are neither cards nor groups are ignored.
        if (actor instanceof CardActor) {
            cards.add((CardActor) actor);
        } else if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, cards);
            }
        }
    }

    private static CardActor card(SamGameState sam, Card card) {
        // Card values are compared by identity; the method returns null when the card is not in
        // the hand, and the overload below runs it through game.onGdx.
        for (CardActor actor : cards(sam.mainHand)) {
            if (actor.getCard() == card) {
                return actor;
            }
        }
        return null;
    }

    private static CardActor card(GameHarness game, SamGameState sam, Card card) throws Exception {
        return game.onGdx(() -> card(sam, card));
    }

    private static void type(GameHarness game, Stage stage, String field, String text) throws Exception {
        // The field is found by awaitText with the given text and cast to TextField; its text is
        // then set on the render thread without any key events.
        TextField textField = (TextField) game.awaitText(stage, field);
        game.onGdx(() -> { textField.setText(text); return null; });
    }
}
