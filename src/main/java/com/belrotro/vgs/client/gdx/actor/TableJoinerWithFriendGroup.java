/*
 * Builds a scene2d popup that asks for a password to join the table of a given user, and sends the
 * matching command to the server. The constructor calls onEnter, so the background, window, title
 * image and close icon exist as soon as the group is created. show(Stage, String) stores the
 * username, lays the pieces out around a fixed-size centered window and makes the group visible.
 * The entry button sends the username with the typed password. show(TableRef) instead joins by
 * table id: it reveals the popup for a locked table and joins an unlocked one directly. hide
 * clears the table reference and only hides the group.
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
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class TableJoinerWithFriendGroup extends Group {

    private Image backgroundImg;

    private Image closeImg;
    private Window window;

    private TableRef tableRef;
    TextField passwordTextField;
    Image title;
    /**
     * The user whose table is joined. It is stored by show(Stage, String) and read when the entry
     * button is pressed.
     */
    String username;

    private AssetManager assetManager;
    private ScreenInfo screenInfo;
    CommonCommandSender commonCommand;
    ProgressDialog progressDialog;

    public TableJoinerWithFriendGroup(ScreenInfo screenInfo, AssetManager assetManager, CommonCommandSender commonCommand, ProgressDialog progressDialog) {
        this.assetManager = assetManager;
        this.screenInfo = screenInfo;
        this.commonCommand = commonCommand;
        this.progressDialog = progressDialog;
        // Building here means both show methods can use the fields right after construction.
        onEnter();
    }

    public void show(Stage stage, String username) {
        this.username = username;
        // The dimmed background covers the whole stage from its origin, so taps anywhere outside
        // the window reach its listener.
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());
        backgroundImg.setPosition(0, 0);

        // The window gets a fixed 220x100 size. On a 480x320 stage it is placed at (130, 110), and
        // the close icon at (337.5, 197.5), centered on the top-right corner.
        window.setSize(220f,100f);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() /2, window.getY() + window.getHeight()- closeImg.getHeight()/2);
        // The title image is centered horizontally and placed 20 units below the window's top.
        // With the 40-unit width and the example above, that is (220, 190).
        title.setPosition((stage.getWidth() - title.getWidth()) / 2,  window.getY() + window.getHeight() - 20f);
        stage.addActor(this);
        setVisible(true);
    }

    public void onEnter() {
        if (window == null) {
            backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
            // A tap on the dimmed area outside the window closes the popup.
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
                    String password = passwordTextField.getText();
                    // This sends the username from the latest show(Stage, String) call, not the
                    // table reference. The loading dialog goes on the current stage before hide
                    // only changes visibility.
                    commonCommand.joinWithFriend(username, password);
                    progressDialog.showLoading(getStage(), "");
                    hide();
                }
            });


            Drawable background = CommonStyles.getPopupBackground(assetManager, screenInfo);

            WindowStyle windowStyle = new WindowStyle();
            windowStyle.titleFont = CommonStyles.getMediadProFont10(assetManager);
            windowStyle.background = background;

            title = new Image(CommonTexture.instance().denbantext);
            // The title image is sized before show reads its width for centering.
            title.setSize(40f,12f);

            window = new Window("", windowStyle);
            // The first row holds the label and a 150x22 field. The second row holds a 60x22
            // button spanning both columns.
            window.row().expandX().padLeft(5).padRight(5);
            window.add(nameLb).padRight(5).padLeft(5);
            window.add(passwordTextField).width(150).height(22);
            window.row();
            window.add(entryBtn).width(60).height(22).colspan(2).padTop(20f);

            closeImg = new Image(CommonTexture.instance().closeRegion);
            closeImg.setSize(25, 25);
            closeImg.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    hide();
                }
            });


            // Adding in this order draws the background lowest, then the window, then the title
            // and close icon over it.
            addActor(backgroundImg);
            addActor(window);
            addActor(title);
            addActor(closeImg);
        }
    }

    /**
     * If the group is on another stage, it is detached from that stage first. It is then added to
     * the new one hidden.
     */
    public void init(Stage stage) {
        Stage current = getStage();
        if (current != null && current != stage) {
            destroy(current);
        }


        stage.addActor(this);
        setVisible(false);
    }

    private void destroy(Stage current) {
        // Actions are cleared only when the group was actually removed from the old stage root.
        if (current.getRoot().removeActor(this)) {
            clearActions();
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x, y, touchable);
        // On every hit test, the close icon and then the title are raised above the window, which
        // keeps both drawn over the window's top edge.
        closeImg.toFront();
        title.toFront();
        if (actor instanceof Window) {
            //Nothing
        }
        return actor;

    }
    /**
     * This path joins by table id rather than by username, and it requires the group to already be
     * on a stage because it reads getStage().
     */
    public void show(TableRef tableRef) {

        this.tableRef = tableRef;
        backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());
        window.getTitleLabel().setText("Vào bàn " + tableRef.getId());
        window.layout();
        // pack resizes the window to its contents, replacing any fixed size set by show(Stage,
        // String) before it is centered.
        window.pack();

        if(tableRef.isLocked())
        {
            window.setPosition((getStage().getWidth() - window.getWidth()) / 2, (getStage().getHeight() - window.getHeight()) / 2);
            closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() /2, window.getY() + window.getHeight()- closeImg.getHeight()/2);
            passwordTextField.setText("");
            setVisible(true);
        }else
        {
            // An unlocked table is joined at once with a null password. The popup's visibility is
            // left unchanged.
            commonCommand.joinRoom(tableRef.getId(), null);
        }
    }

    public void hide() {
        tableRef = null;
        setVisible(false);
    }
}
