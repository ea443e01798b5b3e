/*
 * Builds a scene2d popup that asks for a password before joining a table, and sends the join
 * command to the server. onEnter builds the background, window and close icon once and caches them
 * in fields, so it has to run before either show method. init attaches the group to a stage
 * hidden. show(TableRef) then either reveals the popup for a locked table or joins an unlocked one
 * straight away. The entry button, the dimmed background and the close icon all end in hide, which
 * clears the current table and only hides the group.
 */
package com.belrotro.vgs.client.gdx.actor;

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
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.domain.table.TableJoinerView;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class TableJoinerGroup  extends Group implements TableJoinerView {

    private Image backgroundImg;

    private Image closeImg;
    private Window window;

    /**
     * The table being joined. show(TableRef) sets it, the entry button reads its id, and hide
     * resets it to null.
     */
    TableRef tableRef;
    TextField passwordTextField;

    @Override
    public void init(Object o) {
        // This overload only accepts a Stage; any other argument fails the cast with a
        // ClassCastException.
        init((Stage)o);
    }


    private AssetManager assetManager;
    private ScreenInfo screenInfo;
    CommonCommandSender commonCommand;
    ProgressDialog progressDialog;

    public TableJoinerGroup(ScreenInfo screenInfo, AssetManager assetManager, CommonCommandSender commonCommand, ProgressDialog progressDialog) {
        this.assetManager = assetManager;
        this.screenInfo = screenInfo;
        this.commonCommand = commonCommand;
        this.progressDialog = progressDialog;
    }

    /**
     * This needs window to have been built by onEnter already. It stretches the window over the
     * whole stage and adds the group without changing its visibility.
     */
    public void show(Stage stage) {
        window.setSize(stage.getWidth(), stage.getHeight());
        window.setPosition(0, 0);
        stage.addActor(this);
    }

    @Override
    public void onEnter() {
        // The null check makes building idempotent, so repeated onEnter calls reuse the existing
        // actors and listeners.
        if (window == null) {
            backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
            // A tap on the full-screen dimmed image outside the window dismisses the popup.
            backgroundImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });

            LabelStyle titleStyle = new LabelStyle();
            titleStyle.font = CommonStyles.getMediadProFont10(assetManager);
            titleStyle.fontColor = Color.WHITE;
            Label nameLb = new Label("Mật khẩu:", titleStyle);

            TextField.TextFieldStyle passwordTextFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager,
                    screenInfo,
                    CommonStyles.getMediadProFont10(assetManager), Color.WHITE);
            titleStyle.font = CommonStyles.getMediadProFont10(assetManager);
            passwordTextField = new TextField("", passwordTextFieldStyle);


            Button entryBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Vào bàn");
            entryBtn.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The typed text is sent as-is, including an empty string. The loading dialog
                    // is shown before hide, and hide only changes visibility, so getStage() still
                    // returns the stage here.
                    String password = passwordTextField.getText();
                    commonCommand.joinRoom(tableRef.getId() ,password);
                    progressDialog.showLoading(getStage(), "");
                    hide();
                }
            });


            Drawable background = CommonStyles.getPopupBackground(assetManager, screenInfo);

            WindowStyle windowStyle = new WindowStyle();
            windowStyle.titleFont = CommonStyles.getMediadProFont10(assetManager);
            windowStyle.background = background;

            window = new Window("", windowStyle);
            // The table has two rows: the label and the field side by side, then the button
            // spanning both columns.
            window.row().expandX().padLeft(5).padRight(5);
            window.add(nameLb).padRight(20f);
            window.add(passwordTextField);
            window.row();
            window.add(entryBtn).width(80).height(22).colspan(2).padTop(20f);

            closeImg = new Image(CommonTexture.instance().closeRegion);
            closeImg.setSize(25, 25);
            closeImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });


            // The order of adding sets the drawing order: background at the bottom, then the
            // window, with the close icon on top.
            addActor(backgroundImg);
            addActor(window);
            addActor(closeImg);
        }
    }

    public void init(Stage stage) {
        // Moving the group to a different stage first detaches it from the old one. Re-adding it
        // to the same stage just moves it to the front. In both cases it stays hidden until shown.
        Stage current = getStage();
        if (current != null && current != stage) {
            destroy(current);
        }


        stage.addActor(this);
        setVisible(false);
    }

    private void destroy(Stage current) {
        // Pending actions are cleared only when the group was actually removed from the old root.
        if (current.getRoot().removeActor(this)) {
            clearActions();
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x, y, touchable);
        // Each hit test raises the close icon above the window, so it stays drawn over the
        // window's corner.
        closeImg.toFront();
        if (actor instanceof Window) {
            //Nothing
        }
        return actor;

    }
    @Override
    public void show(TableRef tableRef) {
        this.tableRef = tableRef;
        // This uses getStage(), so the group must already be on a stage, for example through init.
        backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());
        window.getTitleLabel().setText("Vào bàn " + tableRef.getId());
        // pack sizes the window to its contents, and the centering below depends on that size.
        window.layout();
        window.pack();

        if(tableRef.isLocked())
        {
            // The window is centered on the stage: on an 800x480 stage, a 300x120 window gets
            // (250, 180).
            window.setPosition((getStage().getWidth() - window.getWidth()) / 2, (getStage().getHeight() - window.getHeight()) / 2);
            // The close icon is centered on the window's top-right corner: a window at (250, 180)
            // of size 300x120 puts the 25x25 icon at (537.5, 287.5).
            closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() /2, window.getY() + window.getHeight()- closeImg.getHeight()/2);
            passwordTextField.setText("");
            setVisible(true);
        }else
        {
            // An unlocked table skips the popup and joins with a null password. Visibility is left
            // unchanged and no loading dialog is shown.
            commonCommand.joinRoom(tableRef.getId(), null);
        }
    }

    @Override
    public void hide() {
        tableRef = null;
        setVisible(false);
    }
}
