/*
 * Drives the client the way a finger and keyboard would, through a GameHarness: register fills the
 * register form and waits for the lobby, open reaches a table through tap, and the remaining
 * helpers find, order and drag actors on a table's stage. Anything that reads or changes actors
 * runs on the render thread through game.onGdx, while the waiting loops sleep on the test thread
 * between polls. tap, until and the harness's await calls all end in an AssertionError when their
 * polls run out, so a stuck screen fails the test instead of hanging it.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.state.LoginState;
import com.belrotro.vgs.client.gdx.state.RegisterState;
import com.game.royal.client.assembler.GameHarness;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/** A user's walk from the login screen to a tien len table, tap by tap, and what the tests read there. */
final class TLMNWalk {

    private TLMNWalk() {
    }

    /** Registers a new user on the register screen; the lobby follows. */
    static GameSelectState register(GameHarness game, String name) throws Exception {
        LoginState login = game.awaitState(LoginState.class);
        Thread.sleep(500);
        game.click(game.awaitText(login.getStage(), "Đăng ký"));
        RegisterState register = game.awaitState(RegisterState.class);
        String[] placeholders = {"Tài khoản", "Mật khẩu", "Số điện thoại"};
        String[] values = {name, "secret", "0912345678"};
        // Placeholders and values are paired by index, so the two arrays must keep the same order:
        // the first placeholder gets name, the second the fixed password, the third the phone
        // number.
        for (int i = 0; i < values.length; i++) {
            TextField field = (TextField) game.awaitText(register.getStage(), placeholders[i]);
            // Copying the value into a local gives the lambda an effectively final variable, which
            // the loop counter i is not.
            String value = values[i];
            // The text is set on the render thread because the field belongs to the stage that the
            // render loop draws and updates.
            game.onGdx(() -> {
                field.setText(value);
                return null;
            });
        }
        // The same word labels a button on both screens; this click searches the register stage,
        // not the login one.
        game.click(game.awaitText(register.getStage(), "Đăng ký"));
        return game.awaitState(GameSelectState.class);
    }

    /** Opens the game's table list from the lobby and takes a seat by quick play ("Chơi ngay"). */
    static TLMNGameState open(GameHarness game, GameSelectState select, String gameName) throws Exception {
        Stage stage = select.getStage();
        // Matches by the name in the icon's game model, so the wanted game is found wherever it
        // sits in the list.
        Predicate<Actor> icon = actor -> actor instanceof GameIcon && ((GameIcon) actor).getGame().getName().equals(gameName);
        // Taps the actor drawing the choigame region until an icon for that game exists on the
        // stage, that is, until the game list has been opened.
        tap(game, stage, drawn(GamesTexture.instance().choigame), () -> game.find(stage, icon) != null);
        GameIcon gameIcon = (GameIcon) game.find(stage, icon);
        // the icons scroll sideways: swipe until this one is in view
        game.onGdx(() -> {
            // The double getParent assumes the icon sits one group inside the ScrollPane; any
            // other nesting fails here with a ClassCastException.
            ScrollPane pane = (ScrollPane) gameIcon.getParent().getParent();
            pane.scrollTo(gameIcon.getX(), gameIcon.getY(), gameIcon.getWidth(), gameIcon.getHeight());
            // updateVisualScroll makes the shown scroll jump to the new target at once instead of
            // easing there, so the hit test in tap finds the icon at its final place.
            pane.updateVisualScroll();
            return null;
        });
        // Compares by identity, so only this GameIcon's own icon actor is tapped, and the tap
        // counts as answered once the table list state is current.
        tap(game, stage, actor -> actor == gameIcon.getIcon(), () -> game.state() instanceof GameTableSelectState);
        GameTableSelectState tables = game.awaitState(GameTableSelectState.class);
        // Waiting for the quick-play text first means tap's first search already finds the button
        // rather than nothing.
        game.awaitText(tables.getStage(), "Chơi ngay");
        tap(game, tables.getStage(), GameHarness.hasText("Chơi ngay"), () -> game.state() instanceof TLMNGameState);
        return game.awaitState(TLMNGameState.class);
    }

    /**
     * Taps the actor until the tap is answered, first closing the popups that the lobby opens on its own
     * (with the back key, as a user would).
     */
    static void tap(GameHarness game, Stage stage, Predicate<Actor> actor, Callable<Boolean> answered) throws Exception {
        // Up to 10 taps, each followed by up to 40 polls 50 ms apart: about 2 seconds per tap and
        // 20 seconds before giving up.
        for (int tap = 0; tap < 10; tap++) {
            // A popup here is a Hidable placed straight on the stage root; at most five back
            // presses are sent per tap, so a popup that never closes cannot stall the loop.
            for (int i = 0; i < 5 && game.find(stage, popup -> popup instanceof Hidable && popup.getParent() == stage.getRoot()) != null; i++) {
                // The single bar is a non-short-circuit OR, so keyUp is sent even when keyDown
                // reports the key handled; the combined Boolean is only the Callable's return
                // value.
                game.onGdx(() -> Gdx.input.getInputProcessor().keyDown(Keys.BACK) | Gdx.input.getInputProcessor().keyUp(Keys.BACK));
            }
            // The actor is searched anew on every round, so when a screen is rebuilt the new actor
            // is the one tapped.
            game.click(game.find(stage, actor));
            for (int wait = 0; wait < 40; wait++) {
                if (answered.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        }
        throw new AssertionError("no answer to the taps");
    }

    /** The text button with exactly that word. */
    static Predicate<Actor> button(String word) {
        // Uses equality, not containment as GameHarness.hasText does, so a button whose text
        // merely includes the word does not match.
        return actor -> actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(word);
    }

    /** Actors drawing that region: an image, or a button in its up or down look. */
    static Predicate<Actor> drawn(TextureRegion region) {
        // Regions are compared by reference, so only the very TextureRegion instance passed in
        // matches, not another region cut from the same texture.
        return actor -> actor instanceof Image && region(((Image) actor).getDrawable()) == region
                || actor instanceof ImageButton && (region(((ImageButton) actor).getStyle().up) == region
                        || region(((ImageButton) actor).getStyle().down) == region);
    }

    private static TextureRegion region(Drawable drawable) {
        // Any other kind of drawable yields null, so such actors match only when the region asked
        // for is null.
        return drawable instanceof TextureRegionDrawable ? ((TextureRegionDrawable) drawable).getRegion() : null;
    }

    /** The actors of that type under the root, visible or not (call on the render thread). */
    static <T> List<T> all(Actor root, Class<T> type) {
        // Unlike GameHarness.find, this walk ignores visibility, includes the root itself and
        // collects every match in depth-first pre-order.
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }

    /** The main hand's cards, left to right as they are laid out. */
    static List<CardActor> hand(GameHarness game, TLMNGameState table) throws Exception {
        // Lets a test thread read the hand; the list is built fresh, but the CardActor objects in
        // it stay live actors of the stage.
        return game.onGdx(() -> cards(table));
    }

    /** The same, on the render thread. */
    static List<CardActor> cards(TLMNGameState table) {
        // mainHand is read straight from the table state, so this has to run where the render loop
        // cannot change it meanwhile.
        List<CardActor> cards = all(table.mainHand, CardActor.class);
        // getZIndex is the card's index among its parent's children; List.sort is stable, so cards
        // with equal indices keep their discovery order.
        cards.sort(Comparator.comparingInt(Actor::getZIndex));
        return cards;
    }

    /** Waits until an actor passing the test is shown (or, with shown false, none is), for up to 20 seconds. */
    static Actor until(GameHarness game, Stage stage, Predicate<Actor> test, boolean shown, String what) throws Exception {
        // 400 polls 50 ms apart give the 20 seconds; each poll sees visible actors only, through
        // game.find.
        for (int i = 0; i < 400; i++) {
            Actor found = game.find(stage, test);
            // With shown true this needs a match, with shown false it needs none, and in that
            // second case the returned value is null.
            if ((found != null) == shown) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A finger pressed on the actor, moved dx stage units sideways and lifted. */
    static void drag(GameHarness game, Actor actor, float dx) throws Exception {
        game.onGdx(() -> {
            Vector2 from = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            // cpy keeps from in stage units, because stageToScreenCoordinates rewrites the vector
            // it is given and from is needed again for the drag point.
            Vector2 at = actor.getStage().stageToScreenCoordinates(from.cpy());
            Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
            // Only x moves: with dx 100 the finger ends 100 stage units to the right at the same
            // height, converted to screen coordinates where y grows downward.
            at = actor.getStage().stageToScreenCoordinates(new Vector2(from.x + dx, from.y));
            // Pointer 0 throughout; the single touchDragged jumps straight to the end point, and
            // touchUp lifts at that same point.
            Gdx.input.getInputProcessor().touchDragged((int) at.x, (int) at.y, 0);
            Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
            return null;
        });
        // The pause runs on the test thread, after the render thread has handled all three events.
        Thread.sleep(500);
    }
}
