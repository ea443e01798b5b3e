/*
 * Drives the real ba cay client through a harness as one user session, split into ordered tests.
 * The class setup registers and reaches the ba cay table list, and each test picks up the screen
 * the previous one left. Static fields carry that state across tests. Tests find actors by
 * predicate on the scene graph, then tap them through the harness or through simulated touches.
 * They inject decoded server messages or events onto the listener's event queue, and they wait by
 * polling instead of counting frames.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;
import com.belrotro.vgs.client.bacay.libgdx.table.BacayTableConfiguratorView;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.MenuIcon;
import com.belrotro.vgs.client.gdx.actor.NotifyGroup;
import com.belrotro.vgs.client.gdx.actor.TopScoreInfoGroup;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.state.LoginState;
import com.belrotro.vgs.client.gdx.state.RegisterState;
import com.game.royal.client.assembler.GameHarness;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.bacay.libgdx.BacayReplyBoundPopup;
import com.belrotro.vgs.client.bacay.libgdx.BetBoundActor;
import com.belrotro.vgs.client.bacay.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserExitEvent;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.game.royal.client.assembler.ListenerDecoders;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import game.message.CardHands;
import game.message.DealtHands;
import game.message.InviteInfo;
import java.util.function.Predicate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The ba cay jobs as a user walks them: register, ba cay from the game list, a table created from the
 * table list, then each job in turn against the game-server stand-in's default scenario.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BacayTableTest {

    /**
     * Tests run in name order and share these fields, so a new test must be named to sort into its
     * place. Since '_' sorts before letters, "ba_" runs after "b_" and before "c_".
     */
    private static GameHarness game;
    private static GameTableSelectState tables;
    private static BacayGameState table;
    /**
     * The id of the table created in the first test, looked up again when leaving.
     */
    private static int created;

    @BeforeClass
    public static void registerAndOpenTheBacayTableList() throws Exception {
        // One harness serves every test and is closed once after the last.
        game = new GameHarness(null).start();
        LoginState login = game.awaitState(LoginState.class);
        // Waits for the login screen to finish sliding in before the register label is tapped.
        settle(login.getStage());
        game.click(game.awaitText(login.getStage(), "Đăng ký"));
        RegisterState register = game.awaitState(RegisterState.class);
        // Each field is found by its hint text.
        type(register.getStage(), "Tài khoản", "alice");
        type(register.getStage(), "Mật khẩu", "secret");
        type(register.getStage(), "Số điện thoại", "0912345678");
        game.click(game.awaitText(register.getStage(), "Đăng ký"));
        GameSelectState lobby = game.awaitState(GameSelectState.class);
        // The lobby opens with a NotifyGroup popup that must be closed before its icons take taps.
        close(awaitActor(lobby.getStage(), actor -> actor instanceof NotifyGroup));
        // The play icon is told apart from other MenuIcons only by "PlayGameListener" in the
        // string form of its listeners.
        Group play = (Group) awaitActor(lobby.getStage(), actor -> actor instanceof MenuIcon
                && actor.getListeners().toString().contains("PlayGameListener"));
        game.click(play.getChildren().first());
        // A fixed pause, not a wait on a condition, before the game icons are searched.
        Thread.sleep(1000);
        // Taps the icon child of the game named "bacay".
        game.click(((GameIcon) awaitActor(lobby.getStage(), actor -> actor instanceof GameIcon
                && ((GameIcon) actor).getGame().getName().equals("bacay"))).getIcon());
        tables = game.awaitState(GameTableSelectState.class);
        // The table list opens with a TopScoreInfoGroup popup, which is closed first.
        close(awaitActor(tables.getStage(), actor -> actor instanceof TopScoreInfoGroup));
    }

    @AfterClass
    public static void close() {
        game.close();
    }

    @Test
    public void a_createSendsC1FromTheConfiguratorAndOpensTheTable() throws Exception {
        game.click(game.awaitText(tables.getStage(), "Tạo bàn"));
        Actor configurator = awaitActor(tables.getStage(), actor -> actor instanceof BacayTableConfiguratorView);
        // Both the list and the configurator show "Tạo bàn", so the search is limited to
        // descendants of the configurator.
        game.click(game.find(tables.getStage(), actor -> label("Tạo bàn").test(actor) && actor.isDescendantOf(configurator)));
        table = game.awaitState(BacayGameState.class);
        // Read through onGdx, like other reads of scene state.
        created = game.onGdx(() -> table.currentTable.getRoomId());
    }

    @Test
    public void b_theSnapshotOfARunningTableShowsTheBankerItsCardTheBetsAndTheRevealButton() throws Exception {
        Stage stage = table.getStage();
        // The snapshot arrives asynchronously, so this waits rather than asserts. hand(5) may
        // still be null, hence the check.
        game.await(() -> hand(5) != null && hand(5).isChuong(), "the banker icon on seat 5");
        assertNotNull("the banker's card", game.find(stage, actor -> actor instanceof CardActor
                && ((CardActor) actor).getCard() == Card.DIAMONDS_8 && actor.isDescendantOf(hand(5))));
        assertNotNull("seat 6's revealed card", game.find(stage, actor -> actor instanceof CardActor
                && ((CardActor) actor).getCard() == Card.CLUBS_A && actor.isDescendantOf(hand(6))));
        // Bet amounts in the dotted money format.
        awaitLabel(stage, "2.000");
        awaitLabel(stage, "1.000");
        awaitLabel(stage, "Lật bài");
        // My own cards arrive face down, and cardBacks counts them.
        game.await(() -> cardBacks() == 3, "my own three cards dealt");
    }

    @Test
    public void ba_aRevealedCardSitsInItsSlotOfTheSeatsCardGroup() throws Exception {
        Actor card = game.find(table.getStage(), actor -> actor instanceof CardActor
                && ((CardActor) actor).getCard() == Card.CLUBS_A && actor.isDescendantOf(hand(6)));
        // Exact match with a delta of 0: x at the group's origin, y 6 below it.
        assertEquals("x", 0f, card.getX(), 0f);
        assertEquals("y", -6f, card.getY(), 0f);
    }

    @Test
    public void c_aChatMessageShowsOnceOnTheSeatAndInTheHistory() throws Exception {
        Stage stage = table.getStage();
        game.click(awaitActor(stage, button(InGameTexture.instance().chat)));
        game.click(awaitLabel(stage, "May thế"));
        // The chat text must appear under the main hand, which is my own seat.
        awaitActor(stage, actor -> label("May thế").test(actor) && actor.isDescendantOf(table.mainHand));
        // A half-second grace period, so that a duplicate entry would have time to arrive before
        // the history is counted.
        Thread.sleep(500);
        // Counted through onGdx over the whole dialog; the count includes only visible labels.
        assertEquals("history lines from alice", 1, (int) game.onGdx(() -> count(table.chatDialogActor, label("alice:"))));
    }

    @Test
    public void d_anOccupiedSeatsAvatarShowsThePlayersInfo() throws Exception {
        // Taps the banker seat's avatar, fetched through onGdx.
        game.click(game.onGdx(() -> hand(5).getInGameAvatarActor()));
        awaitLabel(table.getStage(), "ID: guest");
        // Closing the info popup leaves the table free for the next test.
        close(awaitActor(table.getStage(), actor -> actor instanceof IngameUserInfoActor));
    }

    @Test
    public void e_revealSendsThreeAThenTheHandsScoreAndTheResultsOfferContinue() throws Exception {
        game.click(awaitLabel(table.getStage(), "Lật bài"));
        // The score actor appears once all the hand's cards are shown.
        game.await(() -> scoreShown(table.mainHand), "the score of the hand");
        // My avatar takes taps again after the reveal.
        assertEquals(Touchable.enabled, game.onGdx(() -> table.mainHand.getInGameAvatarActor().getTouchable()));
        awaitLabel(table.getStage(), "Tiếp tục");
        // The winnings in the K format.
        awaitLabel(table.getStage(), "101K");
    }

    @Test
    public void f_continueSendsRdAndTheRestartWaitsWithTheReadyButton() throws Exception {
        game.click(awaitLabel(table.getStage(), "Tiếp tục"));
        awaitLabel(table.getStage(), "Sẵn sàng");
        assertEquals(BacayRoomState.WAITING, table.bacayRoomState);
    }

    @Test
    public void g_readySendsRyThenUnreadySendsUyAndTheOwnerGetsTheStartButton() throws Exception {
        game.click(awaitLabel(table.getStage(), "Sẵn sàng"));
        game.click(awaitLabel(table.getStage(), "Bỏ Sẵn sàng"));
        // The start button counts as shown once it has been added to a stage.
        game.await(() -> table.startBtn.getStage() != null, "the start button");
    }

    @Test
    public void h_anEmptySeatsAvatarListsTheLobbyToInvite() throws Exception {
        // An empty seat's avatar has no picture but does have a listener, and that pair tells it
        // apart from occupied seats.
        game.click(awaitActor(table.getStage(), actor -> actor instanceof InGameAvatarActor
                && ((InGameAvatarActor) actor).getAvatar() == null && actor.getListeners().size > 0));
        // The label must sit directly in a Button, which skips other "Mời" texts.
        game.click(awaitActor(table.getStage(), actor -> label("Mời").test(actor) && actor.getParent() instanceof Button));
        game.awaitText(table.getStage(), "Invitation sent");
        // Closes the confirmation so later taps reach the table.
        game.click(awaitLabel(table.getStage(), "OK"));
    }

    @Test
    public void i_startSendsStAndTheServerNamesTheBanker() throws Exception {
        game.click(table.startBtn);
        // Checked straight after the tap, so the button is disabled before any reply arrives.
        assertTrue("start disabled after a click", game.onGdx(() -> table.startBtn.isDisabled()));
        game.await(() -> hand(5).isChuong(), "the banker on seat 5");
        // awaitCall waits for the harness's record of the toast naming the new banker.
        game.awaitCall("Toaster.showLongTimeText Chuyển chương cho người chơi guest");
    }

    @Test
    public void j_theBetPopupSendsThreeBAndTheBetLabelShowsTheAmount() throws Exception {
        game.click(awaitLabel(table.getStage(), "Cược"));
        // Puts the slider at its maximum and accepts.
        acceptAtMost();
        // The amount must show under my own seat.
        awaitActor(table.getStage(), actor -> label("20.000").test(actor) && actor.isDescendantOf(table.mainHand),
                "the bet on the main hand");
    }

    @Test
    public void k_aSideBetInviteSendsThreeKWithTheSeatAndAmountAndOnlyTheInviteeGetsTheReplyPopup() throws Exception {
        // The side-bet button is found by its texture within seat 4's hand only.
        game.click(awaitActor(table.getStage(), actor -> button(InGameTexture.instance().cuocbien).test(actor)
                && actor.isDescendantOf(hand(4)), "seat 4's side bet button"));
        acceptAtMost();
        game.awaitCall("Toaster.showShortTimeText Đã đồng ý cược biên với Guest 3");
        awaitActor(table.getStage(), actor -> label("49.000").test(actor) && actor.isDescendantOf(hand(4)),
                "the side bet on seat 4");
        // Decodes a "3k" message through ListenerDecoders onto the event queue, as if seat 4 had
        // invited seat 6.
        play("3k", ListenerDecoders.message(new InviteInfo(), "{\"inviter\":4,\"invitee\":6,\"amount\":1000}"));
        awaitActor(table.getStage(), actor -> actor instanceof BetBoundActor && actor.isDescendantOf(hand(6)),
                "seat 4's offer on seat 6");
        // Counts over the whole stage, so a popup wrongly shown elsewhere would also be caught.
        assertEquals("reply popups: only the one of seat 6's invitation to me", 1,
                (int) game.onGdx(() -> count(table.getStage().getRoot(), actor -> actor instanceof BacayReplyBoundPopup)));
        assertNotNull(game.find(table.getStage(), actor -> actor instanceof BacayReplyBoundPopup && actor.isDescendantOf(hand(6))));
    }

    @Test
    public void l_theReplySendsThreeLAndTheDealGivesThreeCardsToSqueeze() throws Exception {
        // The OK is limited to seat 6's popup, since other OK labels may be on screen.
        game.click(awaitActor(table.getStage(), actor -> label("OK").test(actor) && actor.isDescendantOf(hand(6)),
                "seat 6's invitation"));
        game.awaitCall("Toaster.showShortTimeText Đã đồng ý cược biên với Guest 2");
        game.await(() -> cardBacks() == 3, "three cards dealt to me");
        awaitLabel(table.getStage(), "Lật bài");
    }

    @Test
    public void m_squeezingACardSendsThreeCAndTheServersThreeGRevealsItUntilTheScoreShows() throws Exception {
        for (int i = 0; i < 3; i++) {
            // Takes the first child that is not a CardActor, i.e. a face-down card, choosing anew
            // through onGdx on each pass.
            game.click(game.onGdx(() -> squeezeGroup().getChildren().select(actor -> !(actor instanceof CardActor)).iterator().next()));
        }
        game.await(() -> scoreShown(table.mainHand), "the score after the third card");
        // No backs remain once all three are revealed.
        assertEquals(0, (int) game.onGdx(() -> cardBacks()));
    }

    @Test
    public void mb_resultsNamingAnEmptySeatStillRevealTheOtherSeats() throws Exception {
        // Seat 3 is empty, yet the results must still reveal seat 5.
        play("3h", ListenerDecoders.message(new CardHands(), "{\"hands\":[{\"position\":3,\"remainCards\":\"tuv\"},"
                + "{\"position\":5,\"remainCards\":\"tuv\"}]}"));
        game.await(() -> scoreShown(hand(5)), "the banker's score");
    }

    @Test
    public void n_choosingTheBankerByDealtCardsGivesEachSeatItsCard() throws Exception {
        // A dealt-cards message naming seat 4 as banker.
        play("3f", ListenerDecoders.message(new DealtHands(), "{\"hands\":[{\"position\":0,\"card\":\"w\"},"
                + "{\"position\":4,\"card\":\"x\"}],\"chuongPosition\":4}"));
        game.awaitText(table.getStage(), "Chia chương");
        awaitActor(table.getStage(), actor -> actor instanceof CardActor && ((CardActor) actor).getCard() == Card.DIAMONDS_8
                && actor.isDescendantOf(hand(4)), "seat 4's card");
        // chuongPosition is an Integer, so the expected value is boxed for equals.
        assertEquals(Integer.valueOf(4), table.chuongPosition);
    }

    @Test
    public void o_anErrorWithoutCodeIsOneToastAndCodeOneOnlyTheTopUpDialog() throws Exception {
        // Errors go straight onto the event queue without any decoding.
        game.listener.getEventQueue().putEvent(error("Bàn đã đầy", null));
        game.awaitCall("Toaster.showShortTimeText Bàn đã đầy");
        game.listener.getEventQueue().putEvent(error("Hết xu", 1));
        game.awaitText(table.getStage(), "Bạn không đủ Xu để chơi tiếp");
        game.click(awaitLabel(table.getStage(), "Không"));
        // Exactly one toast for the error without a code, and no recorded call carries the code-1
        // message.
        assertEquals(1, game.calls.stream().filter(call -> call.startsWith("Toaster.showShortTimeText Bàn đã đầy")).count());
        assertTrue(game.calls.stream().noneMatch(call -> call.contains("Hết xu")));
    }

    @Test
    public void p_myOwnExitLeavesForTheTableList() throws Exception {
        CardGameUser me = new CardGameUser();
        // Position 0 is taken as my own seat, so this exit sends me back to the list.
        me.setPosition(0);
        game.listener.getEventQueue().putEvent(new GameUserExitEvent(me));
        game.awaitState(GameTableSelectState.class);
    }

    @Test
    public void q_joinFromTheTableListSendsJrAndOpensTheTable() throws Exception {
        // The list slides in again after the table closes.
        settle(tables.getStage());
        // The reload button is an Image matched by its texture region, and it is tapped before
        // table 3 is looked for.
        game.click(awaitActor(tables.getStage(), actor -> actor instanceof Image && ((Image) actor).getDrawable()
                instanceof TextureRegionDrawable && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()
                == GameTableTexture.instance().load, "the table list's reload button"));
        // A row's first child is its id label.
        game.click(awaitActor(tables.getStage(), actor -> actor instanceof GameTableInfoGroup
                && label("3").test(((Group) actor).getChildren().first()), "table 3 in the list"));
        table = game.awaitState(BacayGameState.class);
        game.await(() -> table.currentTable.getRoomId() == 3, "table 3");
    }

    @Test
    public void r_leaveSendsLrAndTheTableListShowsTheCreatedTableWithSevenSeats() throws Exception {
        settle(table.getStage());
        // The back button is matched by its texture region.
        game.click(awaitActor(table.getStage(), button(CommonTexture.instance().getBạckRegion())));
        game.awaitState(GameTableSelectState.class);
        Group row = (Group) awaitActor(tables.getStage(), actor -> actor instanceof GameTableInfoGroup
                && label(String.valueOf(created)).test(((Group) actor).getChildren().first()), "the created table");
        // The row's last child holds one child per seat.
        assertEquals("seats", 7, ((Group) row.getChildren().peek()).getChildren().size);
    }

    @Test
    public void s_aPasswordFieldLeftEmptyCreatesATableWithoutLock() throws Exception {
        game.click(game.awaitText(tables.getStage(), "Tạo bàn"));
        Actor configurator = awaitActor(tables.getStage(), actor -> actor instanceof BacayTableConfiguratorView);
        TextField password = (TextField) awaitActor(tables.getStage(), actor -> actor instanceof TextField
                && ((TextField) actor).getText().isEmpty() && actor.isDescendantOf(configurator));
        // Gives the empty password field focus and takes it away again, as a user would by
        // touching it and moving on.
        game.onGdx(() -> {
            password.getStage().setKeyboardFocus(password);
            password.getStage().setKeyboardFocus(null);
            return null;
        });
        game.click(game.find(tables.getStage(), actor -> label("Tạo bàn").test(actor) && actor.isDescendantOf(configurator)));
        table = game.awaitState(BacayGameState.class);
        // Kept so the row can be found after leaving the table.
        int id = game.onGdx(() -> table.currentTable.getRoomId());
        settle(table.getStage());
        game.click(awaitActor(table.getStage(), button(CommonTexture.instance().getBạckRegion())));
        game.awaitState(GameTableSelectState.class);
        Group row = (Group) awaitActor(tables.getStage(), actor -> actor instanceof GameTableInfoGroup
                && label(String.valueOf(id)).test(((Group) actor).getChildren().first()), "the created table");
        // No lock image anywhere in the row.
        assertEquals("locks", 0, (int) game.onGdx(() -> count(row, actor -> actor instanceof Image && ((Image) actor).getDrawable()
                instanceof TextureRegionDrawable && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()
                == GameTableTexture.instance().lock)));
    }

    private static BacayAbstractHandActor hand(int position) {
        // A static lookup by seat number on BacayGameState, which may return null, as b_ guards
        // against.
        return BacayGameState.findByPosition(position);
    }

    /** Waits for the screen's slide-in to end, so that a tap lands where the actor is drawn. */
    private static void settle(Stage stage) throws Exception {
        // The root's actions hold the slide-in, so none left means it is over.
        game.await(() -> stage.getRoot().getActions().size == 0, "the screen to slide in");
    }

    private static void acceptAtMost() throws Exception {
        Slider slider = (Slider) awaitActor(table.getStage(), actor -> actor instanceof Slider, "the bet slider");
        // Set through onGdx to the slider's maximum before accepting.
        game.onGdx(() -> slider.setValue(slider.getMaxValue()));
        game.click(awaitLabel(table.getStage(), "Đồng ý"));
    }

    private static Group squeezeGroup() {
        // The first MainHandVerticalCardGroup child of my hand, or null if there is none.
        for (Actor child : table.mainHand.getChildren()) {
            if (child instanceof MainHandVerticalCardGroup) {
                return (Group) child;
            }
        }
        return null;
    }

    private static int cardBacks() {
        // Only direct children count, though count walks the whole subtree; squeezeGroup is looked
        // up again for each actor tested.
        return count(squeezeGroup(), actor -> actor.getParent() == squeezeGroup() && !(actor instanceof CardActor));
    }

    private static void play(String cmd, ISFSObject params) throws Exception {
        // One command may decode into several events, and all are queued in order.
        for (Object event : new ListenerDecoders().decode(cmd, params)) {
            game.listener.getEventQueue().putEvent((Event) event);
        }
    }

    private static GameErrorEvent error(String message, Integer code) {
        GameErrorEvent error = new GameErrorEvent();
        error.setMessage(message);
        error.setErrorCode(code);
        return error;
    }

    private static Predicate<Actor> label(String text) {
        // contentEquals compares against any CharSequence, which is needed because Label text is a
        // StringBuilder.
        return actor -> actor instanceof Label && text.contentEquals(((Label) actor).getText());
    }

    private static Predicate<Actor> button(TextureRegion up) {
        // Regions compare by identity, so the button matches only if its up drawable wraps that
        // exact region.
        return actor -> actor instanceof Button && ((Button) actor).getStyle().up instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Button) actor).getStyle().up).getRegion() == up;
    }

    private static int count(Actor actor, Predicate<Actor> test) {
        // An invisible actor doesn't count itself, but its children are still visited and each
        // counts if visible and matching.
        int found = actor.isVisible() && test.test(actor) ? 1 : 0;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                found += count(child, test);
            }
        }
        return found;
    }

    private static boolean scoreShown(Group hand) {
        // Exactly one: none or a duplicate both fail.
        return count(hand, actor -> actor instanceof BacayScoreActor) == 1;
    }

    private static void type(Stage stage, String hint, String text) throws Exception {
        // The hint text locates the field; its text is then set through onGdx.
        TextField field = (TextField) game.awaitText(stage, hint);
        game.onGdx(() -> {
            field.setText(text);
            return null;
        });
    }

    private static Actor awaitLabel(Stage stage, String text) throws Exception {
        return awaitActor(stage, label(text), "'" + text + "' on screen");
    }

    private static Actor awaitActor(Stage stage, Predicate<Actor> test) throws Exception {
        return awaitActor(stage, test, "an actor on screen");
    }

    private static Actor awaitActor(Stage stage, Predicate<Actor> test, String what) throws Exception {
        // 200 tries 50 ms apart gives about ten seconds before failing with a description of what
        // was awaited.
        for (int i = 0; i < 200; i++) {
            Actor actor = game.find(stage, test);
            if (actor != null) {
                return actor;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Closes a popup by taps on its backdrop (its first child) outside the window, once it has slid in. */
    private static void close(Actor popup) throws Exception {
        // At most 50 tries, each with a 200 ms pause in tap, so about ten seconds. The point (2,
        // 2) is local to the backdrop, and the loop stops once the popup leaves its stage.
        for (int i = 0; i < 50 && popup.getStage() != null; i++) {
            tap(((Group) popup).getChildren().first(), 2, 2);
        }
        assertTrue("the popup closed", popup.getStage() == null);
    }

    private static void tap(Actor actor, float x, float y) throws Exception {
        game.onGdx(() -> {
            // Local point to stage coordinates to screen coordinates, because the input processor
            // takes screen coordinates.
            Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
            // A press and release with pointer 0 and button 0, making one tap.
            Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
            return null;
        });
        // Lets the tap take effect before the caller goes on.
        Thread.sleep(200);
    }
}
