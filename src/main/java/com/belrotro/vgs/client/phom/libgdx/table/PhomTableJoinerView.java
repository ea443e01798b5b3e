/*
 * A scene2d group that collects the password for joining a locked table and posts the join
 * request. init(Stage) attaches it, hidden, to a stage, and removes it from any earlier stage
 * first. onEnter builds the widgets once, and show(TableRef) needs that to have happened, because
 * it sizes, positions and reveals them. An unlocked table skips the popup and joins at once. A
 * locked one waits for the OK button, which runs fireJoinTable on the executor. fireJoinTable
 * posts a TableJoinEvent to the event queue, and hide clears the stored table.
 */
package com.belrotro.vgs.client.phom.libgdx.table;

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

public class PhomTableJoinerView extends Group implements TableJoinerView {

    private final ScreenInfo screenInfo;
    /**
     * Package-private so the OK button's anonymous listener can hand fireJoinTable off to another
     * thread.
     */
    final ExecutorService executorService;
    private final AssetManager assetManager;
    private final EventQueue eventQueue;
    private Window window;
    private Image backgroundImg, closeImg;
    private TextField passwordTextField;
    /**
     * Set by show and cleared by hide; fireJoinTable reads it at the moment it runs, not at click
     * time.
     */
    private TableRef tableRef;

    /**
     * Any argument that is not a Stage throws ClassCastException here.
     */
    @Override
    public void init(Object o) {
        init((Stage) o);
    }

    public PhomTableJoinerView(ScreenInfo screenInfo, EventQueue eventQueue, ExecutorService executorService, AssetManager assetManager) {
        this.screenInfo = screenInfo;
        this.eventQueue = eventQueue;
        this.executorService = executorService;
        this.assetManager = assetManager;
    }

    @Override
    public void onEnter() {
        // Widgets are built only on the first call; later calls do nothing.
        if (window == null) {
            // The full-stage translucent backdrop dismisses the popup when tapped outside the
            // window; show sizes it.
            backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
            backgroundImg.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }

            });

            LabelStyle labelStyle = new LabelStyle();
            labelStyle.font = CommonStyles.getMediadProFont10(assetManager);
            labelStyle.fontColor = Color.WHITE;
            Label passLabel = new Label("Mật khẩu:", labelStyle);
            TextFieldStyle textFieldStyle = CommonStyles
                    .getCommonTextFieldStyle(assetManager, screenInfo,
                            CommonStyles.getMediadProFont10(assetManager),
                            Color.WHITE);
            labelStyle.font = CommonStyles.getMediadProFont10(assetManager);
            passwordTextField = new TextField("", textFieldStyle);
            Button okButton = CommonStyles.getGreenButton(assetManager,
                    screenInfo, "Vào bàn");
            okButton.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // putEvent can wait on the queue, so the join is sent from the executor rather
                    // than from the input-handling thread.
                    executorService.execute(new Runnable() {

                        @Override
                        public void run() {
                            fireJoinTable();

                        }
                    });
                }
            });
            Drawable popupmenuBackg = CommonStyles.getPopupBackground(
                    assetManager, screenInfo);
            WindowStyle windowStyle = new WindowStyle();
            windowStyle.titleFont = CommonStyles.getMediadProFont10(assetManager);
            windowStyle.background = popupmenuBackg;
            // The title starts empty; show fills it in for each table.
            window = new Window("", windowStyle);
            // Two-column grid: the label and field share the first row, and the button spans both
            // columns on the second.
            window.row().expandX().padLeft(5).padRight(5);
            window.add(passLabel).padRight(20);
            window.add(passwordTextField);
            window.row();
            window.add(okButton).width(80).height(22).colspan(2).padTop(20);

            closeImg = new Image(CommonTexture.instance().closeRegion);
            closeImg.setSize(25, 25);
            closeImg.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });

            // Insertion order sets drawing order: backdrop at the bottom, then the window, then
            // the close icon on top.
            addActor(backgroundImg);
            addActor(window);
            addActor(closeImg);
        }
    }

    public void init(Stage stage) {
        Stage current = getStage();
        // When the view moves between stages it is detached from the old root first; re-adding to
        // the same stage just re-parents it.
        if (current != null && current != stage) {
            destroy(current);
        }
        stage.addActor(this);
        setVisible(false);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Every hit test raises the close icon above its siblings; the hit result itself is
        // returned unchanged.
        Actor hitActor = super.hit(x, y, touchable);
        closeImg.toFront();
        if (hitActor instanceof Window) {

        }
        return hitActor;
    }

    private void destroy(Stage current) {
        // Actions are cleared only when this was a direct child of the stage root and was actually
        // removed.
        if (current.getRoot().removeActor(this)) {
            clearActions();
        }
    }

    @Override
    public void show(TableRef tableRef) {
        this.tableRef = tableRef;
        // The backdrop is resized on every show, so it follows changes in stage size.
        backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());

        window.getTitleLabel().setText("Vào bàn " + tableRef.getId());
        // Layout and pack run before the size is read for centering. For a 800x480 stage and a
        // 200x100 window the window lands at (300,190). The 25x25 icon is then centred on the
        // top-right corner at (487.5,277.5).
        window.layout();
        window.pack();
        if (tableRef.isLocked()) {
            window.setPosition(
                    (getStage().getWidth() - window.getWidth()) / 2,
                    (getStage().getHeight() - window.getHeight()) / 2);
            // Clears any password left over from the previous table.
            passwordTextField.setText("");
            closeImg.setPosition(
                    window.getX() + window.getWidth() - closeImg.getWidth() / 2,
                    window.getY() + window.getHeight()
                            - closeImg.getHeight() / 2);
            setVisible(true);
        } else {
            // Unlocked tables join immediately on the caller's thread, and the popup stays hidden.
            fireJoinTable();
        }

    }


    final void fireJoinTable() {
        // Unlocked tables send an empty immutable map. Locked ones send the typed text under "rp",
        // which may be an empty string.
        Map<String, String> params = Collections.emptyMap();
        if (tableRef.isLocked()) {
            params = new HashMap<>();
            params.put("rp", passwordTextField.getText());
        }
        try {
            eventQueue.putEvent(new TableJoinEvent(tableRef, params));
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the event is not sent.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void hide() {
        tableRef = null;
        setVisible(false);
    }

}
