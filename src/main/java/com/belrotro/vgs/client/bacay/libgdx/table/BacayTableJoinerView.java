/*
 * Shows a password popup for joining a card-game table and turns the join into a TableJoinEvent on
 * the event queue. The view is a Group that init attaches to a stage, and onEnter builds its
 * children on first use. show either joins an unlocked table at once or lays out and reveals the
 * popup for a locked one. Clicking the dim background or the close image hides it, while the enter
 * button hands fireJoinTable to the executor. tableRef is shared state: show sets it,
 * fireJoinTable reads it and hide clears it.
 */
package com.belrotro.vgs.client.bacay.libgdx.table;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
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

public class BacayTableJoinerView extends Group implements TableJoinerView {
    private final ScreenInfo screenInfo;


    private final EventQueue eventQueue;
    final ExecutorService executorService;
    private final AssetManager assetManager;

    /**
     * Full-stage backdrop; show resizes it to the stage each time, and a click anywhere on it
     * outside the window dismisses the popup.
     */
    private Image backgroundImg;

    private Window window;
    private Image closeImg;
    private TextField passwordTextField;
    /**
     * Table being joined; fireJoinTable reads it to decide whether a password must be sent.
     */
    private TableRef tableRef;

    /**
     * Bridges the platform-neutral interface to the Stage overload; anything other than a Stage
     * fails the cast with ClassCastException.
     */
    @Override
    public void init(Object stage) {
        init((Stage) stage);
    }

    public BacayTableJoinerView(final ScreenInfo screenInfo,
                                final EventQueue eventQueue,
                                final ExecutorService executorService,
                                final AssetManager assetManager) {
        this.screenInfo = screenInfo;
        this.eventQueue = eventQueue;
        this.executorService = executorService;
        this.assetManager = assetManager;
    }

    @Override
    public void onEnter() {
        // Children are built only on the first entry, so repeated onEnter calls keep the same
        // widgets; show depends on this having run, since it uses window, backgroundImg and
        // passwordTextField.
        if (window == null) {
            backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
            backgroundImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });

            final Label.LabelStyle pwdStyle;
            {
                pwdStyle = new Label.LabelStyle();
                pwdStyle.font = CommonStyles.getMediadProFont10(assetManager);
                pwdStyle.fontColor = Color.WHITE;
            }
            final Label pwdLabel = new Label("Mật khẩu:", pwdStyle);

            final TextField.TextFieldStyle commonTextFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager,
                    screenInfo, CommonStyles.getMediadProFont10(assetManager), Color.WHITE);
            {
                pwdStyle.font = CommonStyles.getMediadProFont10(assetManager);
            }
            passwordTextField = new TextField("", commonTextFieldStyle);

            final Button enterTableButton = CommonStyles.getGreenButton(assetManager, screenInfo, "Vào bàn");
            enterTableButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Joining goes through the event queue, so it runs off the render thread
                    executorService.execute(new Runnable() {
                        @Override
                        public void run() {
                            fireJoinTable();
                        }
                    });
                }
            });

            final Drawable windowBgDrawable = CommonStyles.getPopupBackground(assetManager, screenInfo);
            final Window.WindowStyle ws = new Window.WindowStyle();
            ws.titleFont = CommonStyles.getMediadProFont10(assetManager);
            ws.background = windowBgDrawable;

            window = new Window("", ws);
            // Two-column layout: the label and the text field share the first row, and the button
            // spans both columns in the second.
            window.row().expandX().padLeft(5).padRight(5);
            window.add(pwdLabel).padRight(20);
            window.add(passwordTextField);
            window.row();
            window.add(enterTableButton).width(80).height(22).colspan(2).padTop(20);

            closeImg = new Image(CommonTexture.instance().closeRegion);
            closeImg.setSize(25, 25);
            closeImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });

            // The order of addActor sets drawing order, so the close image sits above the window
            // and the backdrop sits beneath both.
            addActor(backgroundImg);
            addActor(window);
            addActor(closeImg);
        }

    }

    /**
     * Moves the view to a new stage: if it already belongs to a different stage it is detached
     * from that one first, then added here and kept hidden until show.
     */
    public void init(final Stage stage) {
        final Stage oldSt = getStage();
        if (oldSt != null && oldSt != stage) {
            destroy(oldSt);
        }

        stage.addActor(this);
        setVisible(false);
    }

    private void destroy(final Stage stage) {
        // Pending actions are cleared only when the view really was a child of that stage's root;
        // otherwise nothing changes.
        if (stage.getRoot().removeActor(this)) {
            this.clearActions();
        }
    }

    @Override
    public Actor hit(float stageX, float stageY, boolean touchable) {
        Actor rs = super.hit(stageX, stageY, touchable);
        // Bringing the close image to the front on every hit test keeps it above the window even
        // if other children were reordered.
        closeImg.toFront();
        if (rs instanceof Window) {
        }
        return rs;
    }

    @Override
    public void show(final TableRef tableRef) {
        this.tableRef = tableRef;
        backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());
        window.getTitleLabel().setText("Vào bàn " + tableRef.getId());
        // Only locked tables need the popup; unlocked ones go straight to fireJoinTable on the
        // calling thread and the view stays hidden.
        if (tableRef.isLocked()) {
            // pack sizes the window to its content so the centering below uses the current width
            // and height.
            window.layout();
            window.pack();

            // Centers the window in the stage: an 800x480 stage with a 300x120 window gives
            // position (250, 180).
            window.setPosition((getStage().getWidth() - window.getWidth()) / 2,
                    (getStage().getHeight() - window.getHeight()) / 2);
            // Offsetting by half the close image's size puts its center on the window's top-right
            // corner; with the numbers above and a 25x25 image it lands at (537.5, 287.5).
            closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
                    window.getY() + window.getHeight() - closeImg.getHeight() / 2);
            // Clears any password typed for a previous table.
            passwordTextField.setText("");
            setVisible(true);
        } else {
            fireJoinTable();
        }
    }

    /**
     * Builds the join parameters: an unlocked table sends an empty immutable map, and a locked one
     * sends the typed password under "rp". putEvent may block; an interrupt drops the event and
     * restores the thread's interrupt flag so callers can still see it.
     */
    final void fireJoinTable() {
        Map<String, String> params = Collections.emptyMap();
        if (tableRef.isLocked()) {
            params = new HashMap<>();
            params.put("rp", passwordTextField.getText());
        }
        try {
            eventQueue.putEvent(new TableJoinEvent(tableRef, params));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void hide() {
        // Only hides the view; the widgets stay built and are reused by the next show.
        tableRef = null;
        setVisible(false);
    }
}
