/*
 * Builds and drives a whole client for end-to-end tests. The constructor starts GameServerStandIn
 * and HttpStandIn and makes a home folder; start builds the GameAssemblerApplicationListener with
 * recording proxies for the device services, runs it on the thread named gdx and returns once its
 * create has finished; close ends the program and then stops both servers. Everything that touches
 * actors or the state goes through onGdx, which the await, find and click helpers all use, while
 * sleeping and polling stay on the test thread. restart may run any number of times and keeps the
 * servers, the calls list and home.
 */
package com.game.royal.client.assembler;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.WrappedState;
import com.belrotro.vgs.client.api.browser.OnFinished;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.meta.VersionUpdater;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.LoginState;
import com.belrotro.vgs.client.gdx.state.RegisterState;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import java.io.Closeable;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import sfs2x.client.SmartFox;
import sfs2x.client.requests.LoginRequest;
import standin.FacebookStandIn;
import standin.GameServerStandIn;
import standin.GooglePurchaseStandIn;
import standin.HttpStandIn;

/**
 * The program as the desktop stand-in starts it, for job tests: the game-server and HTTP stand-ins on free
 * ports, the listener in LWJGL3 (under Xvfb) on its own thread, local files in a temporary folder, and the
 * device services recorded as "Interface.method arg, arg" in {@link #calls}. A test reads the current state
 * and drives its stage on the render thread through {@link #onGdx}, {@link #click} and {@link #find}.
 */
public class GameHarness implements Closeable {

    /**
     * Written by the proxies from whatever thread calls a service and read by tests; awaitCall
     * holds its lock while iterating, as a synchronized list requires.
     */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public final GameServerStandIn gameServer;
    public final HttpStandIn http;
    /** The in-app billing stand-in; each purchase asked for is also recorded, as "GooglePurchase.purchaseItem item, payload". */
    public final GooglePurchaseStandIn purchase = new GooglePurchaseStandIn() {
        @Override
        public boolean purchaseItem(String productId, String developerPayload, PurcharseDataCallBack callBack) {
            // Recorded before delegating, so the purchase is listed even when the parent's
            // handling fails.
            calls.add("GooglePurchase.purchaseItem " + productId + ", " + developerPayload);
            return super.purchaseItem(productId, developerPayload, callBack);
        }
    };
    /** The production and test configurations; a test may replace them before {@link #start}. */
    public GameAssembleConfig production;
    /**
     * Both fields start as the same object from the constructor, so a change made through one
     * shows through the other until one is replaced.
     */
    public GameAssembleConfig test;
    /**
     * Replaced on every start; state and awaitState read it, so they need a started program.
     */
    public GameAssemblerApplicationListener listener;
    /** The folder of the program's local files. */
    public final FileHandle home;
    /**
     * A fresh latch per start, counted down by Delegate.create or by a failed launch.
     */
    private CountDownLatch created;
    /**
     * volatile because it is written on the gdx thread and read on the test thread once the latch
     * opens.
     */
    private volatile Throwable failure;
    /**
     * The gdx thread; onGdx compares against it to decide between running work inline and posting
     * it.
     */
    private Thread thread;

    public GameHarness(Path scenario) throws Exception {
        // Port 0 leaves the choice to the server; the chosen port is read back through getPort
        // once it has started.
        gameServer = new GameServerStandIn(0, scenario);
        gameServer.start();
        // The HTTP server is given the game server's port, so it has to start second.
        http = new HttpStandIn(0, "localhost", gameServer.getPort());
        http.start();
        home = new FileHandle(java.nio.file.Files.createTempDirectory("game").toFile());
        // An image for the avatar picker to hand back, written once per harness.
        home.child("avatar.png").writeBytes(HttpStandIn.png(128, java.awt.Color.GREEN), false);
        // Every configured URL is pointed at the HTTP server's chosen port.
        production = test = config("http://localhost:" + http.getPort());
    }

    /** Runs the program until {@link #close}; returns once the listener's create() has run. */
    public GameHarness start() throws Exception {
        // A new latch each time lets restart wait for the new create, not the one already passed.
        created = new CountDownLatch(1);
        // record's second argument answers every non-void method: SMS feature checks and sending
        // report true, TimeLeft false, the keyboard height 0; the ClientMetaData proxy gives fixed
        // strings for getSubcp and getVersionCode and "harness" for everything else.
        listener = new GameAssemblerApplicationListener(production, test, record(SMSFeatureChecker.class, true),
                record(SMSSender.class, true), record(PhoneCaller.class, null), new AvatarFilePicker() {
                    @Override
                    public void browse(AvatarFilePickerCallBack callBack) {
                        calls.add("AvatarFilePicker.browse");
                        // Hands back the image written in the constructor, as if the user had
                        // picked it.
                        callBack.picked(home.child("avatar.png").path());
                    }
                }, record(VersionUpdater.class, null), record(Toaster.class, null), record(TimeLeft.class, false),
                record(AudioManager.class, null), null, new FacebookStandIn(),
                record(OnscreenKeyboardHeightValue.class, 0), null, record(WebBrowser.class, null),
                (ClientMetaData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ClientMetaData.class},
                        (proxy, method, args) -> method.getName().equals("getSubcp") ? "gdg"
                                : method.getName().equals("getVersionCode") ? "2.0.5" : "harness"),
                null, purchase);
        // Set after construction and before the gdx thread starts, so the program's finish is
        // recorded as well.
        listener.setOnFinished(record(OnFinished.class, null));

        // The Lwjgl3Application constructor runs the render loop and returns only when the program
        // ends, so this thread is the render thread for the program's whole life.
        thread = new Thread(() -> {
            Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
            config.setWindowedMode(800, 480);
            config.disableAudio(true);
            try {
                // Delegate sits between the backend and the listener so that create can redirect
                // local files first.
                new Lwjgl3Application(new Delegate(), config);
            } catch (Throwable t) {
                // A launch failure also counts the latch down, so start fails at once instead of
                // waiting out the full 60 seconds.
                failure = t;
                created.countDown();
            }
        }, "gdx");
        thread.start();
        // Fails when create has not finished within 60 seconds or the launch failed before this
        // check.
        if (!created.await(60, TimeUnit.SECONDS) || failure != null) {
            throw new AssertionError("the program did not start", failure);
        }
        return this;
    }

    /** The settings file's production configuration, with its host and port put in by base. */
    public static GameAssembleConfig config(String base) throws Exception {
        Properties settings = new Properties();
        // Loaded from the classpath root; every property is rewritten, not only the production
        // ones.
        settings.load(GameAssembleConfig.class.getResourceAsStream("/assemble.properties"));
        for (String key : settings.stringPropertyNames()) {
            // Only a leading localhost URL with a port is replaced: with a base on port 5000, a
            // value on port 8080 followed by /api becomes the same /api path on port 5000, and
            // other values stay unchanged.
            settings.setProperty(key, settings.getProperty(key).replaceFirst("^http://localhost:\\d+", base));
        }
        return new GameAssembleConfig(settings, "production");
    }

    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type, Object answer) {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
            // Object methods such as toString and hashCode go to the harness itself and are not
            // recorded, so printing a proxy adds nothing to calls.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // A call to a method m of Toaster with arguments a and b is recorded as Toaster.m a,
            // b; a call without arguments is just the name and method.
            StringBuilder call = new StringBuilder(type.getSimpleName()).append('.').append(method.getName());
            for (int i = 0; args != null && i < args.length; i++) {
                call.append(i == 0 ? " " : ", ").append(args[i]);
            }
            calls.add(call.toString());
            // Void methods get null; every other method gets the one fixed answer, whatever its
            // return type.
            return method.getReturnType() == void.class ? null : answer;
        });
    }

    /**
     * Registers that user on the register screen (name, password "secret", a mobile number) as a user
     * does from the login screen, and waits for the lobby.
     */
    public GameSelectState enterLobby(String name) throws Exception {
        Stage login = awaitState(LoginState.class).getStage();
        Actor registerButton = awaitText(login, "Đăng ký");
        // Clicks until the register state is current, at most 100 times; each click first waits
        // for the button to be uncovered and then sleeps 200 ms.
        for (int i = 0; i < 100 && !(state() instanceof RegisterState); i++) {
            click(registerButton);
        }
        Stage register = awaitState(RegisterState.class).getStage();
        onGdx(() -> {
            List<Actor> fields = new ArrayList<Actor>();
            // The predicate adds each text field and then returns false, so find never stops early
            // and walks the whole visible tree; the fields are filled in that depth-first order as
            // name, password and phone number.
            find(register.getRoot(), actor -> actor instanceof TextField && !fields.add(actor));
            ((TextField) fields.get(0)).setText(name);
            ((TextField) fields.get(1)).setText("secret");
            ((TextField) fields.get(2)).setText("0912345678");
            return null;
        });
        // Restricting the match to a TextButton skips any label on the screen that shows the same
        // word.
        click(find(register, actor -> actor instanceof TextButton && hasText("Đăng ký").test(actor)));
        return awaitState(GameSelectState.class);
    }

    /** A second player on its own session: registered (password "secret") on the game-server stand-in; returns once logged in. */
    public SmartFox player(String name) throws Exception {
        // A client session of its own, separate from the program, that logs in to the game server
        // directly.
        SmartFox session = new SmartFox();
        CountDownLatch loggedIn = new CountDownLatch(1);
        session.addEventListener("connection", event -> {
            ISFSObject params = new SFSObject();
            // The login parameters carry the fixed password and phone number; the request goes out
            // only when the connection event arrives.
            params.putUtfString("T", "3");
            params.putUtfString("p", "secret");
            params.putUtfString("m", "0912345678");
            session.send(new LoginRequest(name, "", "gdg", params));
        });
        session.addEventListener("login", event -> loggedIn.countDown());
        session.connect("localhost", gameServer.getPort());
        // Only the login event opens the latch; after 10 seconds without it the call fails.
        if (!loggedIn.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError(name + " not logged in");
        }
        return session;
    }

    /** Runs the work on the render thread (at once when called there) and waits for its result. */
    public <T> T onGdx(Callable<T> work) throws Exception {
        // On the render thread the work runs inline, because posting it and then waiting would
        // block the very thread that has to run it.
        if (Thread.currentThread() == thread) {
            return work.call();
        }
        FutureTask<T> task = new FutureTask<T>(work);
        Gdx.app.postRunnable(task);
        // An exception thrown by the work comes back wrapped in an ExecutionException, and work
        // not finished within 30 seconds gives a TimeoutException.
        return task.get(30, TimeUnit.SECONDS);
    }

    public State state() throws Exception {
        // Returns the state as stored, without the unwrapping that awaitState does.
        return onGdx(() -> listener.stateContext.getState());
    }

    /** Waits until the current state (unwrapped, as the stage listener does) is of that type and has inited. */
    public <S> S awaitState(Class<S> type) throws Exception {
        // The description, with the state it names, is built once before polling starts, so a
        // time-out message shows the state that was current at the call.
        return await(() -> {
            State state = listener.stateContext.getState();
            // A WrappedState is unwrapped one level, so the type test sees the state inside it.
            state = state instanceof WrappedState ? ((WrappedState) state).getUnWrappedState() : state;
            // A matching state that has not inited yet counts as not reached, and polling goes on.
            return type.isInstance(state) && state.inited() ? type.cast(state) : null;
        }, "state " + type.getSimpleName() + ", now " + state());
    }

    /** Polls the check on the render thread until it gives non-null (or true), for up to 20 seconds. */
    public <T> T await(Callable<T> check, String what) throws Exception {
        for (int i = 0; i < 400; i++) {
            T result = onGdx(check);
            // Null and Boolean.FALSE mean keep waiting; Boolean.TRUE or any other object ends the
            // wait and is returned.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            // 400 rounds of 50 ms sleep give the 20 seconds, plus whatever time each check spends
            // on the render thread.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits until a device service call starting with that text was recorded, and returns it (also once the program has ended). */
    public String awaitCall(String prefix) throws Exception {
        for (int i = 0; i < 400; i++) {
            // Iterating a synchronized list needs its lock held, or an add from another thread
            // could break the loop.
            synchronized (calls) {
                for (String call : calls) {
                    if (call.startsWith(prefix)) {
                        // Returns the earliest recorded match, so an older call with the same
                        // prefix shadows a newer one.
                        return call;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for a call " + prefix + " among " + calls);
    }

    /** The first visible actor on the stage matching the test, depth first, or null. */
    public Actor find(Stage stage, Predicate<Actor> test) throws Exception {
        // The walk runs on the render thread, so the tree cannot change while it is searched.
        return onGdx(() -> find(stage.getRoot(), test));
    }

    /** Waits for a visible actor on the stage showing that text (a label or text button). */
    public Actor awaitText(Stage stage, String text) throws Exception {
        return await(() -> find(stage.getRoot(), hasText(text)), "text '" + text + "' on screen");
    }

    /** Waits until no visible actor on the stage shows that text (e.g. a message has closed). */
    public void awaitGone(Stage stage, String text) throws Exception {
        // The check returns a Boolean, and await keeps polling while it is false.
        await(() -> find(stage.getRoot(), hasText(text)) == null, "text '" + text + "' gone");
    }

    /** Waits for a visible actor on the stage matching the test. */
    public Actor awaitActor(Stage stage, Predicate<Actor> test, String what) throws Exception {
        return await(() -> find(stage.getRoot(), test), what + " on screen");
    }

    /** Every visible actor on the stage matching the test, depth first. */
    public List<Actor> findAll(Stage stage, Predicate<Actor> test) throws Exception {
        List<Actor> found = new ArrayList<Actor>();
        // The predicate adds each match and returns false, so find visits every visible actor and
        // the list fills in depth-first order.
        onGdx(() -> find(stage.getRoot(), actor -> test.test(actor) && !found.add(actor)));
        return found;
    }

    public static Predicate<Actor> hasText(String text) {
        // Labels and text buttons match when they contain the text; a text field matches only when
        // its whole text equals it.
        return actor -> actor instanceof Label && ((Label) actor).getText().toString().contains(text)
                || actor instanceof TextButton && ((TextButton) actor).getText().toString().contains(text)
                || actor instanceof TextField && text.equals(((TextField) actor).getText());
    }

    /** The first visible actor under that one matching the test, depth first, or null; on the render thread. */
    public static Actor find(Actor actor, Predicate<Actor> test) {
        // An invisible actor hides its whole subtree from every search, children included.
        if (!actor.isVisible()) {
            return null;
        }
        if (test.test(actor)) {
            return actor;
        }
        if (actor instanceof Group) {
            // toArray copies the children first, so a predicate that adds or removes actors does
            // not disturb the loop.
            for (Actor child : ((Group) actor).getChildren().toArray()) {
                Actor found = find(child, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tap at the actor's centre, through the input processor the program set, as a finger would, once
     * that point is on screen and nothing else (a fading dialog, a popup) covers it.
     */
    public void click(Actor actor) throws Exception {
        await(() -> {
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            // With touchable true, hit returns the topmost touchable actor at that point, the one
            // a real tap would reach.
            Actor hit = actor.getStage().hit(at.x, at.y, true);
            // A tap outside the viewport (a screen still sliding in) is dropped by the stage.
            boolean inside = at.x >= 0 && at.y >= 0 && at.x < actor.getStage().getWidth() && at.y < actor.getStage().getHeight();
            // The hit must be the actor, inside it (such as a button's label) or around it (such
            // as a button holding a non-touchable image); anything else means the point is
            // covered.
            return inside && hit != null && (hit.isDescendantOf(actor) || actor.isDescendantOf(hit));
        }, actor + " uncovered");
        onGdx(() -> {
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            // The vector is converted in place from stage to screen coordinates, where y grows
            // downward.
            actor.getStage().stageToScreenCoordinates(at);
            Gdx.input.getInputProcessor().touchDown((int) at.x, (int) at.y, 0, 0);
            // Down and up at the same point with pointer and button 0 and no frame between them
            // make a single tap.
            Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0);
            return null;
        });
        // Each tap costs 200 ms of sleep after it is sent, which adds up in loops such as
        // enterLobby's 100 tries.
        Thread.sleep(200);
    }

    /** Ends the program, if it still runs, and starts it again on the same stand-ins and local files. */
    public GameHarness restart() throws Exception {
        exit();
        // start builds a new listener and latch, so the restarted program sees the same home
        // folder, servers and recorded calls.
        return start();
    }

    private void exit() {
        if (thread != null && thread.isAlive()) {
            // exit asks the running application's loop to end, and the join then waits up to 60
            // seconds for the gdx thread to finish.
            Gdx.app.exit();
            try {
                thread.join(60000);
            } catch (InterruptedException e) {
                // Restoring the interrupt flag keeps the interruption visible to the caller; the
                // alive check below still runs.
                Thread.currentThread().interrupt();
            }
            if (thread.isAlive()) {
                throw new AssertionError("the program did not end");
            }
        }
    }

    @Override
    public void close() {
        exit();
        // The program ends first, so it is never left running against servers that have already
        // stopped.
        http.stop();
        gameServer.stop();
    }

    /** The listener, with local files kept in the harness's folder. */
    private class Delegate implements ApplicationListener {

        @Override
        public void create() {
            Files files = Gdx.files;
            // The backend sets Gdx.files before create, so it is wrapped here: local paths resolve
            // under home and every other method goes to the backend's Files.
            Gdx.files = (Files) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Files.class},
                    (proxy, method, args) -> method.getName().equals("local") ? home.child((String) args[0]) : method.invoke(files, args));
            try {
                listener.create();
            } finally {
                // In finally, so start stops waiting even when create throws.
                created.countDown();
            }
        }

        @Override
        public void resize(int width, int height) {
            // This and the remaining callbacks forward straight to the listener, so the program
            // sees the usual lifecycle.
            listener.resize(width, height);
        }

        @Override
        public void render() {
            listener.render();
        }

        @Override
        public void pause() {
            listener.pause();
        }

        @Override
        public void resume() {
            listener.resume();
        }

        @Override
        public void dispose() {
            listener.dispose();
        }
    }
}
