/*
 * Drives the whole client through phom games the way a user would, against a game server that
 * GameHarness starts from a changed default scenario, with a second player on its own connection.
 * Class setup sets a 20-second throw turn and has the guest pick phom and join table 1 first, so
 * the guest owns it. The main user then registers, opens the table list and joins that table. The
 * jobs share the static game, phom and guest, and each starts from the screen the previous job
 * left, so the two-digit job numbers under NAME_ASCENDING fix the walk order. The helpers find
 * actors by walking the scene graph, and tap and drag by calling the input processor on the libGDX
 * thread.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.position.model.PositionValue;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;
import com.belrotro.vgs.client.common.sfs2x.command.SFS2xCommonCommand;
import com.belrotro.vgs.client.core.event.server.common.GameAuthEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionEvent;
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.MenuIcon;
import com.belrotro.vgs.client.gdx.actor.NotifyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.TopScoreInfoGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.TakenCardActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.TakenSignActor;
import com.belrotro.vgs.client.phom.libgdx.table.PhomTableConfiguratorView;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.sfs2x.connector.SFS2xGameChannelConnector;
import com.belrotro.vgs.sfs2x.decoder.SFS2xCommonEventDecoder;
import com.game.royal.client.assembler.GameHarness;
import com.game.royal.client.assembler.ListenerDecoders;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs at a phom table, in the order a user walks them from the start against the game-server stand-in
 * and its default scenario (with a 20-second throw turn in its "cfg"): a guest owns table 1, "an" registers,
 * picks phom and joins that table from the list.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PhomTableTest {

    /**
     * Shared by every job. Set once in class setup and released in close.
     */
    static GameHarness game;
    static PhomGameState phom;
    static Guest guest;

    @BeforeClass
    public static void joinTheGuestsTableFromTheList() throws Exception {
        // Puts byte 20 under key 5 of the first lobby login entry's keys. job09 later expects this
        // as a 20000 ms countdown.
        game = new GameHarness(scenario(json -> json.getJSONObject("lobby").getJSONArray("login").getJSONObject(0)
                .getJSONObject("keys").put("5", new JSONObject().put("byte", 20)))).start();
        guest = new Guest(game.gameServer.getPort(), "guest");
        // The guest picks the game and joins room 1 before the main user arrives, which is what
        // makes it the owner job01 checks.
        guest.command.selectGame("p");
        guest.command.joinRoom(1, null);
        GameTableSelectState tables = enterPhomTables(game, "an");
        // find returns the first table info group in the list, which is table 1.
        game.click(game.await(() -> find(tables.getStage(), GameTableInfoGroup.class::isInstance), "table 1"));
        phom = game.awaitState(PhomGameState.class);
    }

    @AfterClass
    public static void close() {
        // The guest's connector is not owned by the harness, so it is disconnected separately
        // before the harness closes.
        guest.connector.disconnect();
        game.close();
    }

    @Test
    public void job01_joiningSeatsTheMainHandWithTheReadyButton() throws Exception {
        // button waits until a visible button with that text exists, so this fails if the ready
        // button never appears. The check then runs on the libGDX thread.
        Actor ready = button("Sẵn sàng");
        assertTrue(game.onGdx(() -> phom.mainHand.isVisible() && "an".equals(phom.mainHand.getPlayerName())
                && phom.findByName("guest").isOwner() && ready.isDescendantOf(phom.mainHand)));
    }

    @Test
    public void job02_readyMarksTheHandAndOffersUnready() throws Exception {
        // The unready button appears only after the ready is applied, so waiting for it orders the
        // check that follows.
        game.click(button("Sẵn sàng"));
        button("Bỏ sẵn sàng");
        assertTrue(game.onGdx(() -> phom.mainHand.isReady() && GameHarness.find(phom.mainHand, ReadyActor.class::isInstance) != null));
    }

    @Test
    public void job03_theOwnerLeavingMakesUsTheOwnerWithTheStartButton() throws Exception {
        // Once the guest leaves, the main user becomes owner and gets the start button that later
        // jobs tap.
        guest.command.leaveRoom();
        game.await(() -> phom.findByName("guest") == null && phom.mainHand.isOwner() && phom.startBtn.getStage() != null,
                "the guest's seat emptied and the start button ours");
    }

    @Test
    public void job04_anAvatarShowsItsPlayerAndAnEmptySeatInvites() throws Exception {
        // The bot's avatar opens its info popup. An avatar actor with no avatar is an empty seat
        // and opens the friend invite popup. Both popups are closed so later taps reach the table.
        game.click(game.onGdx(() -> phom.findByName("bot").getInGameAvatarActor()));
        closePopup(game, phom.getStage(), IngameUserInfoActor.class);
        Actor empty = game.await(() -> find(phom.getStage(), actor -> actor instanceof InGameAvatarActor
                && ((InGameAvatarActor) actor).getAvatar() == null), "an empty seat");
        game.click(empty);
        closePopup(game, phom.getStage(), FriendInviteGroup.class);
    }

    @Test
    public void job05_chatShowsTheMessageInABubble() throws Exception {
        // The chat button is found by its up texture region.
        game.click(imageButton(InGameTexture.instance().chat));
        TextField text = (TextField) game.await(() -> find(phom.getStage(), TextField.class::isInstance), "the chat field");
        // setText has to run on the libGDX thread. The lambda returns null because it is used only
        // for its side effect.
        game.onGdx(() -> {
            text.setText("xin chao");
            return null;
        });
        game.click(button("Gửi"));
        game.await(() -> GameHarness.find(phom.mainHand, GameHarness.hasText("xin chao")), "the bubble");
    }

    @Test
    public void job06_theChickenPotShowsWhatTheTableHolds() throws Exception {
        // The pot text is awaited as the table formats it.
        game.awaitText(phom.getStage(), "Gà: 500");
    }

    @Test
    public void job07_startDealsTenCardsWithTheArrangeButtonTheThrowTurnAndTheNewPot() throws Exception {
        // Starting deals ten cards to the main hand and raises the pot from 500 to 1.500, written
        // with a dot between the thousands.
        game.click(phom.startBtn);
        game.await(() -> cards().size() == 10, "ten cards");
        button("Xếp");
        button("Đánh");
        game.awaitText(phom.getStage(), "Gà: 1.500");
        assertEquals(PhomRoomState.PLAYING, game.onGdx(() -> phom.phomRoomState));
    }

    @Test
    public void job08_arrangingPutsThePhomsFirstAndADragMovesACard() throws Exception {
        // After arranging, the first six cards in hand order are the scenario's two three-card
        // phoms. Exactly six PhomCardActor wrappers exist, and each must sit where its card is.
        game.click(button("Xếp"));
        game.await(() -> cards().subList(0, 6).containsAll(Arrays.asList(Card.SPADES_A, Card.SPADES_2, Card.SPADES_3,
                Card.DIAMONDS_5, Card.DIAMONDS_6, Card.DIAMONDS_7)), "the two phoms first");
        assertTrue(game.onGdx(() -> all(phom.mainHand, PhomCardActor.class::isInstance).size() == 6));
        assertFacesWhereTheCardsAre();
        // order is a snapshot taken before the drag, so order.get(0) names the card that must end
        // at index 9.
        List<Card> order = game.onGdx(() -> cards());
        drag(card(order.get(0)), card(order.get(9)));
        game.await(() -> cards().get(9) == order.get(0), "the first card dragged to the end");
    }

    @Test
    public void job09_throwingCountsDownTheConfiguredTimeAndSendsTheSelectedCard() throws Exception {
        // Copies the calls so the stream reads a stable list. The 20 from the login keys must
        // reach the time bar as 20000 ms.
        List<String> calls = new ArrayList<String>(game.calls);
        assertTrue(calls.toString(), calls.stream().anyMatch(call -> call.startsWith("TimeLeft.showTimeLeftRectangle")
                && call.endsWith(", 20000, false")));
        // The tap selects the card, the throw button sends it, and the hand drops to nine with
        // that card shown as the last thrown.
        tap(card(Card.HEARTS_10));
        game.click(button("Đánh"));
        game.await(() -> cards().size() == 9 && phom.mainHand.getThrownCardGroup().getLastThrownCard() == Card.HEARTS_10,
                "the ten of hearts thrown");
    }

    @Test
    public void job10_pickingAfterThePreviousThrowAddsTheCard() throws Exception {
        // Picking draws the ace of clubs, and a throw is still owed afterwards, so the four of
        // hearts is thrown.
        game.click(button("Bốc"));
        game.await(() -> cards().contains(Card.CLUBS_A), "the picked ace of clubs");
        tap(card(Card.HEARTS_4));
        game.click(button("Đánh"));
        game.await(() -> !cards().contains(Card.HEARTS_4), "the four of hearts thrown");
    }

    @Test
    public void job11_takingThePreviousThrowMovesItIntoTheHand() throws Exception {
        // After take, every card except the ace of clubs sits raised at y 20, so the raised count
        // is the hand size minus one.
        take();
        assertTrue("all but the ace of clubs stay raised for Hạ", game.onGdx(() -> all(phom.mainHand, actor -> actor instanceof CardActor
                && actor.getY() == 20).size() == cards().size() - 1));
    }

    @Test
    public void job12_revealingSendsThePreselectedPhomsAndShowsThem() throws Exception {
        // Revealing lays down the raised cards as phoms and leaves only the ace of clubs loose.
        game.click(button("Hạ"));
        game.await(() -> cards().equals(Arrays.asList(Card.CLUBS_A))
                && !all(phom.mainHand, PhomActor.class::isInstance).isEmpty(), "the phoms laid down");
    }

    @Test
    public void job13_sendingMovesTheSelectedCardToThePhom() throws Exception {
        // The only loose card is selected and sent, which moves it under a PhomActor and empties
        // the hand.
        tap(card(cards().get(0)));
        game.click(button("Gửi"));
        game.await(() -> cards().isEmpty() && GameHarness.find(phom.mainHand, actor -> actor.getParent() instanceof PhomActor
                && ((CardActor) actor).getCard() == Card.CLUBS_A) != null, "the ace of clubs sent to the phom");
    }

    @Test
    public void job14_resultsShowRankScoreAndTheContinueButton() throws Exception {
        // The continue button appearing marks the end of the game. The main hand's result label
        // reads NHAT, and the bot gets a score actor.
        button("Tiếp tục");
        assertEquals(PhomRoomState.ENDED, game.onGdx(() -> phom.phomRoomState));
        assertEquals("NHAT", game.onGdx(() -> ((Label) GameHarness.find(phom.mainHand, PhomResultActor.class::isInstance)).getText()
                .toString()));
        assertNotNull(game.onGdx(() -> GameHarness.find(phom.findByName("bot"), PhomScoreActor.class::isInstance)));
    }

    @Test
    public void job15_continueRestartsTheTableToWaiting() throws Exception {
        // Continue returns the table to waiting, with the ready button back and no cards in hand.
        game.click(button("Tiếp tục"));
        button("Sẵn sàng");
        assertEquals(PhomRoomState.WAITING, game.onGdx(() -> phom.phomRoomState));
        assertTrue(cards().isEmpty());
    }

    @Test
    public void job16_unreadyClearsTheMarkAndTheScenarioHandsTheTableBack() throws Exception {
        // Ready, then unready. After that the scenario makes the main user owner again, with the
        // start button on stage.
        game.click(button("Sẵn sàng"));
        game.click(button("Bỏ sẵn sàng"));
        game.await(() -> !phom.mainHand.isReady() && phom.mainHand.isOwner() && phom.startBtn.getStage() != null,
                "unready, then the start button ours");
    }

    @Test
    public void job17_cancellingTheSendEndsTheNextGameWithTheCardsKept() throws Exception {
        // Waits until the start button is enabled before tapping it.
        game.await(() -> !phom.startBtn.isDisabled(), "the start button unlocked");
        game.click(phom.startBtn);
        tap(card(Card.HEARTS_10));
        game.click(button("Đánh"));
        take();
        game.click(button("Hạ"));
        // The second game repeats throw, take and reveal, then cancels the send, so the game ends
        // with the four of hearts still loose in hand.
        game.click(button("Bỏ gửi"));
        button("Tiếp tục");
        assertEquals(Arrays.asList(Card.HEARTS_4), cards());
    }

    @Test
    public void job18_leavingWhilePlayingWarnsFirst() throws Exception {
        game.click(button("Tiếp tục"));
        game.click(button("Sẵn sàng"));
        game.click(button("Bỏ sẵn sàng"));
        // The lambda returns null until the start button is on stage and enabled, so the click
        // waits for a usable button.
        game.click(game.await(() -> phom.startBtn.getStage() != null && !phom.startBtn.isDisabled() ? phom.startBtn : null,
                "the start button, unlocked"));
        game.await(() -> cards().size() == 10, "the deal");
        // The back button is found by its texture. While a game runs it shows the penalty warning
        // first, and agreeing leaves to the table list.
        game.click(imageButton(CommonTexture.instance().getBạckRegion()));
        game.awaitText(phom.getStage(), "Bạn sẽ bị trừ tiền khi bàn đang chơi");
        game.click(button("Đồng ý"));
        game.awaitState(GameTableSelectState.class);
    }

    @Test
    public void job19_creatingATableThroughItsConfiguratorSeatsItsOwner() throws Exception {
        GameTableSelectState tables = game.awaitState(GameTableSelectState.class);
        // Waits for the root's actions to finish so the create tap lands on actors that have
        // stopped moving.
        game.await(() -> tables.getStage().getRoot().getActions().isEmpty(), "the list in place");
        game.click(game.awaitText(tables.getStage(), "Tạo bàn"));
        Actor view = game.await(() -> find(tables.getStage(), PhomTableConfiguratorView.class::isInstance), "the configurator");
        // The configurator's create button has the same text as the list's, so the search is
        // limited to inside the view.
        game.click(game.await(() -> GameHarness.find(view, GameHarness.hasText("Tạo bàn")), "its create button"));
        game.awaitState(PhomGameState.class);
        // A room id other than 1 shows that a new table was created, not the old one rejoined.
        game.await(() -> phom.mainHand.isOwner() && phom.currentTable.getRoomId() != 1, "a new table owned");
    }

    @Test
    public void job20_ourOwnExitHandsTheRestToTheTableList() throws Exception {
        // Builds an exit message for the main user's own position and feeds it straight to the
        // state. processEvent must hand back the same list, and the client then returns to the
        // table list.
        List events = new ListenerDecoders().decode("pe", ListenerDecoders.message(new PositionValue(),
                "{\"position\":" + game.onGdx(() -> phom.myself.getPosition()) + "}"));
        assertEquals(events, game.onGdx(() -> phom.processEvent(events)));
        game.awaitState(GameTableSelectState.class);
    }

    // --- the program from the start ---

    static Path scenario(Consumer<JSONObject> change) throws Exception {
        // Reads the default scenario resource as UTF-8, lets the caller edit the JSON, and writes
        // it to a new temp file whose path the harness is started with.
        JSONObject json = new JSONObject(new String(GameHarness.class.getResourceAsStream("/standin/default-scenario.json")
                .readAllBytes(), StandardCharsets.UTF_8));
        change.accept(json);
        Path file = Files.createTempFile("phom", ".json");
        Files.write(file, json.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Registers that user, opens phom from the game select screen and closes the top players it shows. */
    static GameTableSelectState enterPhomTables(GameHarness game, String name) throws Exception {
        GameSelectState select = game.enterLobby(name);
        // The announcements open over the lobby with their close button off screen.
        NotifyGroup announcements = (NotifyGroup) game.await(() -> find(select.getStage(), actor -> actor instanceof NotifyGroup
                && !actor.hasActions() && !select.getStage().getRoot().hasActions()), "the announcements");
        // The announcements are closed with doHide because their close button cannot be tapped.
        // The wait above ensures no show animation is still running on them or the root.
        game.onGdx(() -> announcements.doHide());
        // Taps the first child of the menu icon group, then the icon of the game named phom once
        // it appears.
        game.click(((Group) game.find(select.getStage(), MenuIcon.class::isInstance)).getChild(0));
        game.click(((GameIcon) game.await(() -> find(select.getStage(), actor -> actor instanceof GameIcon
                && ((GameIcon) actor).getGame().getName().equals("phom")), "phom")).getIcon());
        GameTableSelectState tables = game.awaitState(GameTableSelectState.class);
        closePopup(game, tables.getStage(), TopScoreInfoGroup.class);
        return tables;
    }

    /** Waits for a popup of that type and taps its close button. */
    static void closePopup(GameHarness game, Stage stage, Class<?> popup) throws Exception {
        // The close button is an Image whose parent is the popup and whose drawable's region is
        // the shared close region. Regions are compared by identity.
        game.click(game.await(() -> find(stage, actor -> popup.isInstance(actor.getParent()) && actor instanceof Image
                && region(((Image) actor).getDrawable()) == CommonTexture.instance().closeRegion), popup.getSimpleName()));
    }

    // --- what the table shows ---

    /** Taps the take sign, then waits as a user does for the hand to take the card and rearrange. */
    static void take() throws Exception {
        // The wait also needs every card actor to finish its actions, so later taps hit settled
        // cards.
        game.click(game.await(() -> find(phom.getStage(), TakenSignActor.class::isInstance), "the take sign"));
        game.await(() -> cards().contains(Card.DIAMONDS_8) && all(phom.mainHand, actor -> actor instanceof CardActor
                && actor.hasActions()).isEmpty(), "the eight of diamonds taken and the hand rearranged");
        assertFacesWhereTheCardsAre();
    }

    /** A phom or taken card draws the card it wraps, which has to follow it as the hand moves it. */
    static void assertFacesWhereTheCardsAre() throws Exception {
        // Reads the private inner field reflectively and requires its x to equal the wrapper's
        // exactly, with a delta of 0.
        for (Actor card : game.onGdx(() -> all(phom.mainHand, actor -> actor instanceof PhomCardActor || actor instanceof TakenCardActor))) {
            Field inner = card.getClass().getDeclaredField("inner");
            inner.setAccessible(true);
            assertEquals(card.getX(), ((Actor) inner.get(card)).getX(), 0);
        }
    }

    /** The visible button showing exactly that text. */
    static Actor button(String text) throws Exception {
        return game.await(() -> find(phom.getStage(), actor -> actor instanceof TextButton
                && ((TextButton) actor).getText().toString().equals(text)), "the button " + text);
    }

    /**
     * Hand cards are CardActors whose parent is exactly Group, not a subclass, and sits directly
     * under the main hand. Cards inside other group types, such as phoms, are left out, and the
     * list follows child order.
     */
    static List<Card> cards() {
        List<Card> cards = new ArrayList<Card>();
        for (Actor actor : all(phom.mainHand, actor -> actor instanceof CardActor
                && actor.getParent().getClass() == Group.class && actor.getParent().getParent() == phom.mainHand)) {
            cards.add(((CardActor) actor).getCard());
        }
        return cards;
    }

    static CardActor card(Card card) throws Exception {
        // Waits until the card's actor has no running actions, so a tap or drag never targets a
        // card that is still moving.
        return (CardActor) game.await(() -> GameHarness.find(phom.mainHand, actor -> actor instanceof CardActor
                && ((CardActor) actor).getCard() == card && actor.getActions().isEmpty()), card.toString());
    }

    static Actor imageButton(TextureRegion up) throws Exception {
        return game.await(() -> find(phom.getStage(), actor -> actor instanceof ImageButton
                && region(((ImageButton) actor).getStyle().up) == up), "an image button");
    }

    /**
     * Returns the region only for a TextureRegionDrawable. Any other drawable gives null, which
     * never equals a real region.
     */
    static Object region(Object drawable) {
        return drawable instanceof TextureRegionDrawable ? ((TextureRegionDrawable) drawable).getRegion() : null;
    }

    static Actor find(Stage stage, Predicate<Actor> test) {
        return GameHarness.find(stage.getRoot(), test);
    }

    /**
     * Depth-first, with a parent before its children. An invisible actor hides its whole subtree.
     * Children are copied with toArray before the walk.
     */
    static List<Actor> all(Actor actor, Predicate<Actor> test) {
        List<Actor> found = new ArrayList<Actor>();
        if (actor.isVisible()) {
            if (test.test(actor)) {
                found.add(actor);
            }
            if (actor instanceof Group) {
                for (Actor child : ((Group) actor).getChildren().toArray()) {
                    found.addAll(all(child, test));
                }
            }
        }
        return found;
    }

    /** A tap near the card's left edge, which no later card covers. */
    static void tap(Actor actor) throws Exception {
        game.onGdx(() -> {
            // The point 4 px in from the left edge at half height is mapped from local to stage to
            // screen coordinates, which is what the input processor expects.
            Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(4, actor.getHeight() / 2)));
            Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
            return null;
        });
        Thread.sleep(300);
    }

    /** A finger pressed near the card's left edge, moved until that edge is over the other card, and lifted. */
    static void drag(Actor card, Actor onto) throws Exception {
        game.onGdx(() -> {
            Vector2 from = card.getStage().stageToScreenCoordinates(card.localToStageCoordinates(new Vector2(4, card.getHeight() / 2)));
            // The target is 9 px into the other card, so the dragged card's pressed point ends
            // just inside it.
            Vector2 to = onto.getStage().stageToScreenCoordinates(onto.localToStageCoordinates(new Vector2(9, onto.getHeight() / 2)));
            Gdx.input.getInputProcessor().touchDown((int) from.x, (int) from.y, 0, 0);
            // Ten evenly spaced moves along x only, with y held at the start height, then the
            // finger lifts at the target x.
            for (int step = 1; step <= 10; step++) {
                Gdx.input.getInputProcessor().touchDragged((int) (from.x + (to.x - from.x) * step / 10), (int) from.y, 0);
            }
            Gdx.input.getInputProcessor().touchUp((int) to.x, (int) from.y, 0, 0);
            return null;
        });
    }

    /** A second player on its own connection, joined as the program joins its connector and commands. */
    static class Guest {
        /**
         * The guest has its own queue, decoders and stores, so nothing it receives mixes with the
         * main client's state.
         */
        final LockBasedEventQueue events = new LockBasedEventQueue();
        final ObjectStore smartFox = new ObjectStore();
        final ListenerDecoders decoders = new ListenerDecoders();
        /**
         * ClientMetaData is a dynamic proxy that answers getSubcp and getVersionCode with fixed
         * values and every other method with guest.
         */
        final SFS2xGameChannelConnector connector = new SFS2xGameChannelConnector(events, new ObjectStore(), smartFox,
                smartFox, new SFS2xCommonEventDecoder(decoders.commonStore), decoders.decoder,
                (ClientMetaData) Proxy.newProxyInstance(Guest.class.getClassLoader(), new Class[] {ClientMetaData.class},
                        (proxy, method, args) -> method.getName().equals("getSubcp") ? "gdg"
                                : method.getName().equals("getVersionCode") ? "2.0.5" : "guest"));
        /**
         * Commands use the same smartFox store and common store the connector was built with.
         */
        final SFS2xCommonCommand command = new SFS2xCommonCommand(smartFox, decoders.commonStore);

        Guest(int port, String name) throws Exception {
            // Connects, waits for the channel connection event, registers, then waits for the auth
            // event, so the constructor returns only once the guest is logged in.
            connector.connect(new GameInf.Server("127.0.0.1", port));
            await(GameChannelConnectionEvent.class);
            connector.registerPassword(name, "secret", "0912345678");
            await(GameAuthEvent.class);
        }

        void await(Class<?> type) throws InterruptedException {
            // Polls up to 500 times at 10 ms, about five seconds, draining the queue each round.
            // Events of other types drained in the meantime are discarded, and the AssertionError
            // names the missing type.
            for (int i = 0; i < 500; i++) {
                for (Object event : events.takeEvents()) {
                    if (type.isInstance(event)) {
                        return;
                    }
                }
                Thread.sleep(10);
            }
            throw new AssertionError("no " + type.getSimpleName());
        }
    }
}
