/*
 * One GameHarness is started in walkToTheLiengTables on the default scenario, with one SMS code
 * added. It is shared by all tests through static fields and closed in close. NAME_ASCENDING runs
 * the tests by name, and the two-digit jNN prefixes keep j10 after j09, so each test starts where
 * the one before left the screen and table. j01 creates the table and fills lieng and stage, which
 * every later test reads, so a test run alone fails. Actors are found with the local predicates
 * and by texture-region identity, and game values are read through onGdx.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.GameTableInfoGroup;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.NotifyGroup;
import com.belrotro.vgs.client.gdx.actor.TopScoreInfoGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.number.NumberActor;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.state.LoginState;
import com.belrotro.vgs.client.gdx.state.RegisterState;
import com.belrotro.vgs.client.lieng.libgdx.CallActor;
import com.belrotro.vgs.client.lieng.libgdx.FoldActor;
import com.belrotro.vgs.client.lieng.libgdx.LiengBetPopup;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.client.lieng.libgdx.RaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengAbstractHandActor;
import com.belrotro.vgs.client.lieng.libgdx.table.LiengTableConfiguratorView;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;
import com.game.royal.client.assembler.GameHarness;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import standin.GameServerStandIn;

/**
 * The lieng table's jobs in the order a user walks them with the default scenario: register, the
 * lieng table list, create a table, then each job at that table, and at the end a join of the
 * lieng lobby table from the list. One program run; each test is one job and builds on the one
 * before.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiengTableTest {

    /**
     * Created in walkToTheLiengTables and closed in close; never replaced between tests.
     */
    private static GameHarness game;
    /**
     * Set by j01; j15 asserts that joining another table brings back this same instance.
     */
    private static LiengGameState lieng;
    /**
     * The table's stage, taken in j01 and used by every later test and by closePopup and
     * labelAfter.
     */
    private static Stage stage;

    /** The program on the default scenario, walked from the start to the lieng table list by a new user. */
    @BeforeClass
    public static void walkToTheLiengTables() throws Exception {
        JSONObject scenario = new JSONObject(new String(
                GameServerStandIn.class.getResourceAsStream("default-scenario.json").readAllBytes(), StandardCharsets.UTF_8));
        // The default lobby section offers no "86.." SMS code, which the top-up panel's first tab
        // reads; the panel is tried with one added.
        for (Object reply : scenario.getJSONObject("lobby").getJSONArray("login")) {
            // Every "p3" login reply gets the extra value appended to its sms values; the rest of
            // the scenario is left as read.
            if (((JSONObject) reply).getString("cmd").equals("p3")) {
                ((JSONObject) reply).getJSONObject("fields").getJSONObject("sms").getJSONArray("values")
                        .put(new JSONObject().put("shortCode", "8685").put("gold", 10000));
            }
        }
        // The changed scenario goes to a temp file, since GameHarness takes a path.
        Path file = Files.createTempFile("lieng", ".json");
        Files.write(file, scenario.toString().getBytes(StandardCharsets.UTF_8));
        game = new GameHarness(file).start();

        Stage login = game.awaitState(LoginState.class).getStage();
        Thread.sleep(1500);
        game.click(game.awaitText(login, "Đăng ký"));
        Stage register = game.awaitState(RegisterState.class).getStage();
        // Each field is found by its placeholder and filled in its own onGdx call; the loop
        // variable is effectively final, so the lambda may capture it.
        for (String[] field : new String[][] {{"Tài khoản", "an"}, {"Mật khẩu", "secret"}, {"Số điện thoại", "0912345678"}}) {
            TextField text = (TextField) game.awaitText(register, field[0]);
            game.onGdx(() -> {
                text.setText(field[1]);
                return null;
            });
        }
        game.click(game.awaitText(register, "Đăng ký"));
        Stage select = game.awaitState(GameSelectState.class).getStage();
        // The play button is found before the announcements close but tapped only after.
        Actor play = game.awaitActor(select, button(GamesTexture.instance().choigame), "play");
        // the back key closes the announcements
        Actor announcements = game.awaitActor(select, actor -> actor instanceof NotifyGroup, "announcements");
        // The non-short-circuit | makes both keyDown and keyUp run; with ||, a true from keyDown
        // would skip keyUp.
        game.onGdx(() -> Gdx.input.getInputProcessor().keyDown(Keys.BACK) | Gdx.input.getInputProcessor().keyUp(Keys.BACK));
        // The announcements count as closed once they are removed from the stage.
        game.await(() -> announcements.getStage() == null, "announcements closed");
        game.click(play);
        GameIcon icon = (GameIcon) game.awaitActor(select,
                actor -> actor instanceof GameIcon && ((GameIcon) actor).getGame().getName().equals("lieng"), "lieng");
        Thread.sleep(800);
        // The icon's first child is what takes the tap.
        game.click(icon.getChildren().first());
        game.awaitState(GameTableSelectState.class);
    }

    @AfterClass
    public static void close() {
        game.close();
    }

    @Test
    public void j01_createSendsC5AndSeatsTheSnapshotsPlayers() throws Exception {
        Stage tables = game.awaitState(GameTableSelectState.class).getStage();
        Actor leaders = game.awaitActor(tables, actor -> actor instanceof TopScoreInfoGroup, "the game's leaderboard");
        Thread.sleep(500);
        // Only the close image inside the leaderboard matches, not the close button of any other
        // popup.
        game.click(game.awaitActor(tables, drawn(CommonTexture.instance().closeRegion).and(actor -> actor.isDescendantOf(leaders)), "close"));
        game.click(game.awaitText(tables, "Tạo bàn"));
        Actor view = game.awaitActor(tables, actor -> actor instanceof LiengTableConfiguratorView, "configurator");
        // The screen and the configurator both carry "Tạo bàn"; the descendant test picks the
        // configurator's own button.
        game.click(game.awaitActor(tables, GameHarness.hasText("Tạo bàn").and(actor -> actor.isDescendantOf(view)), "create"));
        lieng = game.awaitState(LiengGameState.class);
        stage = lieng.getStage();
        Thread.sleep(500);
        // labelAfter reads the label that follows "Bàn:", which holds the table's id.
        assertEquals("the new table's id", "7", game.onGdx(() -> labelAfter("Bàn:")));
        assertEquals("the 40 seats the guest", "guest", game.onGdx(() -> LiengGameState.findByPosition(3).getPlayerName()));
        assertTrue("the creator owns the table", game.onGdx(() -> lieng.mainHand.isOwner()));
        // The start button is awaited as the owner's, with two players seated.
        game.awaitActor(stage, actor -> actor == lieng.startBtn, "start button of the owner of two");
    }

    @Test
    public void j02_chatOpensTheDialogAndPmShowsTheBubble() throws Exception {
        game.click(game.awaitActor(stage, button(InGameTexture.instance().chat), "chat button"));
        Actor template = game.awaitText(stage, "Nhanh đi đợi dài cả cổ");
        assertTrue("the dialog", template.isDescendantOf(lieng.chatDialogActor));
        game.click(template);
        // The picked template comes back as a Label inside the main hand.
        Actor bubble = game.awaitActor(stage, GameHarness.hasText("Nhanh đi đợi dài cả cổ")
                .and(actor -> actor.isDescendantOf(lieng.mainHand)), "the bubble of the pm");
        // Picking a template also closes the dialog, so the dialog is off the stage.
        assertNull("the dialog closed", game.onGdx(() -> lieng.chatDialogActor.getStage()));
        assertTrue(bubble instanceof Label);
    }

    @Test
    public void j03_anEmptySeatSendsGuAndShowsWhomToInvite() throws Exception {
        // The main hand's own avatar is excluded, so only the other seats qualify.
        game.click(game.awaitActor(stage, actor -> actor instanceof InGameAvatarActor
                && ((InGameAvatarActor) actor).getAvatar() == null && !actor.isDescendantOf(lieng.mainHand), "an empty seat"));
        Actor invite = game.awaitActor(stage, actor -> actor instanceof FriendInviteGroup, "invite list of the lu");
        game.awaitActor(stage, GameHarness.hasText("Friend").and(actor -> actor.isDescendantOf(invite)), "lobby user");
        closePopup(invite);
    }

    @Test
    public void j04_aFilledSeatOpensThePlayersInfo() throws Exception {
        // findByPosition reads game state, so it runs through onGdx; the guest's avatar takes the
        // tap.
        game.click(game.onGdx(() -> LiengGameState.findByPosition(3).getInGameAvatarActor()));
        Actor info = game.awaitActor(stage, actor -> actor instanceof IngameUserInfoActor, "player info");
        // The guest's gold of 100000 shows grouped as "100.000".
        game.awaitActor(stage, GameHarness.hasText("100.000").and(actor -> actor.isDescendantOf(info)), "guest's gold");
        closePopup(info);
    }

    @Test
    public void j05_topUpOpensThePanelAndACardShowsItsAnswer() throws Exception {
        game.click(game.awaitActor(stage, button(InGameTexture.instance().naptien), "top-up button"));
        // The panel belongs to the lobby's GameSelectState and is reached through the table's
        // GameTableSelectState; the wait below shows it on the table's stage.
        Actor panel = lieng.gameTableSelectState.getGameSelectState().getNapXuGroup();
        game.await(() -> panel.getStage() == stage, "the top-up panel on the table");
        Thread.sleep(500);
        game.click(game.awaitActor(stage, drawn(NapXuTexture.instance().mobi), "the carriers"));
        for (String[] field : new String[][] {{"Mã thẻ cào", "1234"}, {"Số Serial", "5678"}}) {
            TextField text = (TextField) game.awaitText(stage, field[0]);
            game.onGdx(() -> {
                text.setText(field[1]);
                return null;
            });
        }
        // exactText matches a Label or TextButton whose whole text is "GỬI".
        game.click(game.awaitActor(stage, exactText("GỬI"), "send"));
        // the stand-in's card top-up answers unpaid
        game.awaitText(stage, "Giao dich thất bại.Lỗi:\nXin vui lòng check lại mã thẻ và mã pin. Cảm ơn !");
        game.click(game.awaitActor(stage, exactText("OK"), "OK"));
        // closePopup waits until the panel is off the stage or hidden.
        closePopup(panel);
    }

    @Test
    public void j06_startSendsStAndTheDealShowsTheHandTypeAndTheTurn() throws Exception {
        game.click(lieng.startBtn);
        // The three action buttons appearing mark the deal.
        game.awaitText(stage, "Tố");
        game.awaitText(stage, "Theo");
        game.awaitText(stage, "Úp bỏ");
        assertEquals(LiengRoomState.PLAYING, game.onGdx(() -> lieng.liengRoomState));
        // A♠ 2♠ 3♠ is a straight
        game.awaitActor(stage, actor -> actor instanceof Image && actor.isDescendantOf(lieng.mainHand)
                && actor.getParent() instanceof LiengScoreActor && drawn(EventGameTexture.instance().lieng).test(actor),
                "the main hand's type");
    }

    @Test
    public void j07_theRaisePopupSends4aWithTheSliderValueAnd4bShowsBadgeAndChips() throws Exception {
        game.click(game.awaitText(stage, "Tố"));
        Actor popup = game.awaitActor(stage, actor -> actor instanceof LiengBetPopup, "raise popup");
        Slider slider = (Slider) game.awaitActor(stage, actor -> actor instanceof Slider && actor.isDescendantOf(popup), "slider");
        assertEquals("from the stake", 1000f, slider.getMinValue(), 0);
        assertEquals("up to twenty stakes", 20000f, slider.getMaxValue(), 0);
        // 3000 is three stakes of 1000, and it shows below grouped as "3.000".
        game.onGdx(() -> slider.setValue(3000));
        game.click(game.awaitText(stage, "Đồng ý"));
        game.awaitActor(stage, actor -> actor instanceof RaiseActor && actor.isDescendantOf(lieng.mainHand), "raise badge");
        game.awaitActor(stage, GameHarness.hasText("3.000").and(actor -> actor.isDescendantOf(lieng.mainHand)), "raised amount");
        // The raise also counts as the hand's bet.
        assertTrue("the raise counts as a bet", game.onGdx(() -> lieng.mainHand.isBet()));
    }

    @Test
    public void j08_follow4cShowsItsBadge() throws Exception {
        game.click(game.awaitText(stage, "Theo"));
        game.awaitActor(stage, actor -> actor instanceof CallActor && actor.isDescendantOf(lieng.mainHand), "follow badge");
    }

    @Test
    public void j09_fold4dShowsItsBadgeAndTheFinishRevealsTheHandsAndOffersContinue() throws Exception {
        game.click(game.awaitText(stage, "Úp bỏ"));
        game.awaitActor(stage, actor -> actor instanceof FoldActor && actor.isDescendantOf(lieng.mainHand), "fold badge");
        // Once the fold ends the hand, "Tiếp tục" and "Kết thúc" are both offered.
        game.awaitText(stage, "Tiếp tục");
        game.awaitText(stage, "Kết thúc");
        // The guest's revealed score is a NumberActor under the guest's LiengScoreActor.
        LiengAbstractHandActor guest = game.onGdx(() -> LiengGameState.findByPosition(3));
        // 9♣ 8♣ 5♣ shows its points
        game.awaitActor(stage, actor -> actor instanceof NumberActor && actor.getParent() instanceof LiengScoreActor
                && actor.isDescendantOf(guest), "guest's revealed score");
    }

    @Test
    public void j10_continueSendsRdAnd4zResetsToWaiting() throws Exception {
        game.click(game.awaitText(stage, "Tiếp tục"));
        // The reset arrives some time after the tap, so the state is awaited rather than read.
        game.await(() -> lieng.liengRoomState == LiengRoomState.WAITING, "waiting after 4z");
        // The cast unboxes the count, so assertEquals compares two primitive numbers.
        assertEquals("the 4z seats both", 2, (int) game.onGdx(() -> lieng.getCardGameUsers().size()));
        // With the guest as owner, the main hand gets a ready button instead of start.
        assertFalse("the guest owns the table now", game.onGdx(() -> lieng.mainHand.isOwner()));
        game.awaitActor(stage, exactText("Sẵn sàng"), "ready button");
    }

    @Test
    public void j11_readyShowsUnready() throws Exception {
        game.click(game.awaitActor(stage, exactText("Sẵn sàng"), "ready button"));
        game.awaitActor(stage, exactText("Bỏ Sẵn sàng"), "unready button");
        // find returns null when no actor matches, so the ready button must be gone.
        assertNull("no ready button", game.find(stage, exactText("Sẵn sàng")));
        assertTrue(game.onGdx(() -> lieng.mainHand.isReady()));
    }

    @Test
    public void j12_unreadySendsUy() throws Exception {
        game.click(game.awaitActor(stage, exactText("Bỏ Sẵn sàng"), "unready button"));
        // The flag clears only once the answer is back, hence the wait.
        game.await(() -> !lieng.mainHand.isReady(), "not ready after uy");
        assertNull("no unready button", game.find(stage, exactText("Bỏ Sẵn sàng")));
    }

    @Test
    public void j13_aPlayingSnapshotReplaysRaiseFollowAndFoldAndStartsTheCountdown() throws Exception {
        // the default scenario answers the unready with the room state of a hand under way
        game.await(() -> lieng.liengRoomState == LiengRoomState.PLAYING, "the 40 while playing");
        // Positions 3 and 1 hold the two other players in this snapshot.
        LiengAbstractHandActor guest = game.onGdx(() -> LiengGameState.findByPosition(3));
        LiengAbstractHandActor guest2 = game.onGdx(() -> LiengGameState.findByPosition(1));
        game.awaitActor(stage, actor -> actor instanceof RaiseActor && actor.isDescendantOf(guest), "guest's raise");
        game.awaitActor(stage, GameHarness.hasText("2.000").and(actor -> actor.isDescendantOf(guest)), "guest's raise amount");
        game.awaitActor(stage, actor -> actor instanceof CallActor && actor.isDescendantOf(lieng.mainHand), "my follow");
        game.awaitActor(stage, actor -> actor instanceof FoldActor && actor.isDescendantOf(guest2), "guest 2's fold");
        // The countdown on the main hand must be visible after the replay.
        assertTrue("my countdown", game.onGdx(() -> lieng.mainHand.getCountDownActor().isVisible()));
    }

    @Test
    public void j14_backWhilePlayingAsksFirstAndYesSendsLr() throws Exception {
        // The back button is found by its CommonTexture region.
        game.click(game.awaitActor(stage, button(CommonTexture.instance().getBạckRegion()), "back button"));
        game.awaitText(stage, "Đồng ý thoát?");
        assertEquals("asked first", lieng, game.state());
        game.click(game.awaitActor(stage, exactText("Đồng ý"), "yes"));
        // Agreeing leaves the table for the table list.
        game.awaitState(GameTableSelectState.class);
    }

    @Test
    public void j15_joinFromTheListSeatsThePlayersOfThe40() throws Exception {
        Stage tables = game.awaitState(GameTableSelectState.class).getStage();
        Thread.sleep(800);
        // The table whose info group holds a label or button reading exactly "6" takes the tap.
        game.click(game.awaitActor(tables, actor -> actor instanceof GameTableInfoGroup
                && find(actor, exactText("6")) != null, "lobby table 6"));
        // The state shown is the same LiengGameState instance set in j01.
        assertEquals(lieng, game.awaitState(LiengGameState.class));
        Thread.sleep(500);
        assertEquals("6", game.onGdx(() -> labelAfter("Bàn:")));
        assertEquals(LiengRoomState.WAITING, game.onGdx(() -> lieng.liengRoomState));
        assertEquals("guest", game.onGdx(() -> LiengGameState.findByPosition(3).getPlayerName()));
        // A non-null myself shows this player was seated at the joined table.
        assertNotNull("me seated", game.onGdx(() -> lieng.myself));
    }

    private static void closePopup(Actor popup) throws Exception {
        // The close image is searched for only inside that popup; removal from the stage or hiding
        // both count as closed.
        game.click(game.awaitActor(stage, drawn(CommonTexture.instance().closeRegion).and(actor -> actor.isDescendantOf(popup)), "close"));
        game.await(() -> popup.getStage() == null || !popup.isVisible(), "popup closed");
    }

    /** The text of the label after the one with that text, in the same table. */
    private static String labelAfter(String text) {
        // The label must exist and be followed in its parent by a Label, or the lookup fails;
        // indexOf with true compares by identity.
        Actor label = find(stage.getRoot(), exactText(text));
        return ((Label) label.getParent().getChildren().get(label.getParent().getChildren().indexOf(label, true) + 1))
                .getText().toString();
    }

    private static Actor find(Actor actor, Predicate<Actor> test) {
        // Depth-first from the given actor, which is tested first; the first match in child order
        // is returned, or null if none.
        if (test.test(actor)) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Predicate<Actor> exactText(String text) {
        // Unlike LobbySteps.button, this matches Labels as well as TextButtons, always by their
        // whole text.
        return actor -> actor instanceof Label && ((Label) actor).getText().toString().equals(text)
                || actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text);
    }

    private static Predicate<Actor> drawn(TextureRegion region) {
        // The region is compared by identity, so only images drawn from that very TextureRegion
        // match.
        return actor -> actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion() == region;
    }

    private static Predicate<Actor> button(TextureRegion region) {
        // Matches ImageButtons whose up drawable uses that region object; buttons with other
        // drawable types never match.
        return actor -> actor instanceof ImageButton && ((ImageButton) actor).getStyle().up instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((ImageButton) actor).getStyle().up).getRegion() == region;
    }
}
