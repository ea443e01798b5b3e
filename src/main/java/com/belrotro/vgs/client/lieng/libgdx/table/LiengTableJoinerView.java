/*
 * Shows a password prompt for joining a game table and turns each join into a TableJoinEvent
 * placed on the event queue. The generic init casts its argument to a Stage and attaches this
 * group hidden, and onEnter builds the dimmed backdrop, the window with label, field and button,
 * and the close image once. show needs both to have run, since it reads the stage size and these
 * widgets. An unlocked table is joined at once; a locked one is centred and waits for the button,
 * which hands fireJoinTable to the executor. tableRef is shared by show, fireJoinTable and hide,
 * which clears it.
 */
package com.belrotro.vgs.client.lieng.libgdx.table;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.api.domain.table.TableJoinerView;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.event.view.TableJoinEvent;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class LiengTableJoinerView extends Group implements TableJoinerView {
    private final ScreenInfo screenInfo;
    private final EventQueue eventQueue;
    private final AssetManager assetManager;
    private Image backgroundImg;
    private Window window;
    private Image closeImg;
    private TextField passwordTextField;
    private TableRef tableRef;

    /**
     * Executor that runs fireJoinTable for button clicks, so a putEvent that blocks does not hold
     * up the thread delivering the click.
     */
    final ExecutorService executorService;

    @Override
    public void init(Object stage) {
        // The Stage arrives as Object through the TableJoinerView interface; any other type makes
        // this cast throw ClassCastException.
        init((Stage) stage);
    }

    public LiengTableJoinerView(ScreenInfo screenInfo, EventQueue eventQueue,
                                ExecutorService executorService,
                                AssetManager assetManager) {
        this.screenInfo = screenInfo;
        this.eventQueue = eventQueue;
        this.executorService = executorService;
        this.assetManager = assetManager;
    }

    @Override
    public void onEnter() {
        // window also acts as the built-once flag, so repeated onEnter calls keep the same actors
        // and the same text field.
        if (window == null) {
            backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
            // Clicking the translucent backdrop outside the window dismisses the prompt, just as
            // the close image does.
            backgroundImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });
            Label.LabelStyle lblStyle = new Label.LabelStyle();
            lblStyle.font = CommonStyles.getMediadProFont10(assetManager);
            lblStyle.fontColor = Color.WHITE;
            Label passwordLabel = new Label("Mật khẩu:", lblStyle);

            TextField.TextFieldStyle tfStyle = CommonStyles.getCommonTextFieldStyle(assetManager,
                    screenInfo, CommonStyles.getMediadProFont10(assetManager), Color.WHITE);
            lblStyle.font = CommonStyles.getMediadProFont10(assetManager);
            passwordTextField = new TextField("", tfStyle);
            Button goBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Vào bàn");
            goBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The runnable reads tableRef and the field text when the executor runs it,
                    // not at the moment of the click.
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            fireJoinTable();
                        }
                    });
                }
            });
            Drawable windowBackground = CommonStyles.getPopupBackground(assetManager, screenInfo);
            Window.WindowStyle windowStyle = new Window.WindowStyle();
            windowStyle.titleFont = CommonStyles.getMediadProFont10(assetManager);
            windowStyle.background = windowBackground;
            window = new Window("", windowStyle);
            // The first row spans the width with 5px side padding and holds the label and field;
            // the second row puts the 80x22 button across both columns, 20px lower.
            window.row().expandX().padLeft(5).padRight(5);
            window.add(passwordLabel).padRight(20);
            window.add(passwordTextField);
            window.row();
            window.add(goBtn).width(80).height(22).colspan(2).padTop(20);
            // The close image is placed over the window's top-right corner in show, once the
            // window's size is known.
            closeImg = new Image(CommonTexture.instance().closeRegion);
            closeImg.setSize(25, 25);
            closeImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });
            // Adding order is drawing and hit order: backdrop below the window, close image above
            // both.
            addActor(backgroundImg);
            addActor(window);
            addActor(closeImg);
        }
    }


    /**
     * Moves the view onto the given stage, first removing it from any other stage it was on, and
     * leaves it hidden until show.
     */
    public void init(Stage stage) {
        Stage stg = getStage();
        if (stg != null && stg != stage) {
            destroy(stg);
        }
        stage.addActor(this);
        setVisible(false);
    }

    private void destroy(Stage stage) {
        // Actions are cleared only when this group really was a direct child of that stage's root.
        if (stage.getRoot().removeActor(this)) {
            clearActions();
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x,y,touchable);
        // Every hit test raises the close image above its siblings so it stays drawn over the
        // window; the actor found before the reorder is returned.
        closeImg.toFront();
        if (actor instanceof Window) {
        }
        return actor;
    }

    @Override
    public void show(TableRef tableRef) {
        this.tableRef = tableRef;
        // The backdrop is resized on each show so it covers the whole stage even if the stage
        // changed size since onEnter.
        backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());
        window.getTitleLabel().setText("Vào bàn " + tableRef.getId());
        if (tableRef.isLocked()) {
            window.layout();
            window.pack();
            // Centres the packed window, e.g. stage 800x480 and window 300x120 give (250, 180);
            // the 25x25 close image is then centred on the corner at (537.5, 287.5).
            window.setPosition((getStage().getWidth() - window.getWidth()) / 2, (getStage().getHeight() - window.getHeight()) / 2);
            closeImg.setPosition(
                    window.getX() + window.getWidth() - closeImg.getWidth() / 2,
                    window.getY() + window.getHeight() - closeImg.getHeight() / 2);
            // Clears any password typed for an earlier table.
            passwordTextField.setText("");
            setVisible(true);
        } else {
            // Unlocked tables skip the prompt: the view stays hidden and the event is put on the
            // calling thread.
            fireJoinTable();
        }
    }

    final void fireJoinTable() {
        // Unlocked tables send the immutable empty map; locked ones send a new map with the typed
        // text under "rp".
        Map params = Collections.emptyMap();
        if (tableRef.isLocked()) {
            params = new HashMap();
            params.put("rp", passwordTextField.getText());
        }
        try {
            // If the wait in putEvent is interrupted, the event is dropped and the interrupt flag
            // is restored for the caller.
            eventQueue.putEvent(new TableJoinEvent(tableRef, params));;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void hide() {
        // With tableRef cleared, another show is needed before the next join.
        tableRef = null;
        setVisible(false);
    }
}
