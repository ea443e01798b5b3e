/*
 * Shows one UserMessage in a popup centered over a translucent background that covers the whole
 * stage, with a title label, a read-only text area, a close icon and a reply button that is only
 * visible when a sender name is known. show() fills in the text, lays out every part against the
 * stage size and adds the group to the stage. Clicking the background or the close icon reports
 * the message as read through the command sender if its seen flag is null or false, then hides the
 * popup. The reply button opens a PushMessageGroup for the sender and hides this popup. The click
 * listeners read the userMessage and username fields, so show() must run before any click.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class DetailsMessageGroup extends Group implements Hidable {
    private Image backgroundImg;
    private TextArea contentText;
    private Window window;
    private Label title;
    private Button okBtn;
    private Image closeImg;
    /**
     * Display name used by the reply button: the sender's full name when present, otherwise the
     * sender name; null keeps the reply button hidden.
     */
    String username;
    /**
     * Message currently on screen, replaced on every show() call and read by the background and
     * close-icon listeners.
     */
    UserMessage userMessage;
    public DetailsMessageGroup(final ScreenInfo screenInfo, final AssetManager am, BitmapFont font, final CommonCommandSender commonCommandSender, final Toaster toaster, final ProgressDialog progressDialog) {
        final TextField.TextFieldStyle style = CommonStyles.getCommonTextFieldStyle(am, screenInfo, font, Color.WHITE);
        if (ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class) == null) {
            new OnscreenKeyboardHeightValue(){
                @Override
                public int getOnscreenKeyboardHeight() {
                    return 0;
                }
            };
        }

        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The message is only reported as read when its seen flag is null or false, so a
                // message already marked seen sends no command.
                if (userMessage.getSeen() == null || !userMessage.getSeen() || (userMessage.getSeen() != null && !userMessage.getSeen())) {
                    commonCommandSender.readMessage(userMessage.getId());
                }
                doHide();
            }
        });
        contentText = new TextArea("", style);
        // Disabled so the area only displays the message and the user cannot edit it.
        contentText.setDisabled(true);
        contentText.addListener(new FocusListener(){

            @Override
            public void scrollFocusChanged(FocusEvent event, Actor actor, boolean scrolledY) {

            }
        });

        final Window.WindowStyle windowStyle = new Window.WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(am, screenInfo);
        windowStyle.titleFont = font;
        window = new Window("", windowStyle);

        final Label.LabelStyle tittleStyle  = new Label.LabelStyle();
        tittleStyle.fontColor = Color.WHITE;
        tittleStyle.font = font;
        title = new Label("Tin nhắn", tittleStyle);
        title.setSize(22, 12);



        okBtn = CommonStyles.getGreenButton(am, screenInfo, "Trả lời");
        // Stays hidden until show() finds a sender name.
        okBtn.setVisible(false);
        okBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A new PushMessageGroup is built on every click, using the same dependencies this
                // popup received.
                PushMessageGroup pushMessageGroup = new PushMessageGroup(screenInfo, am, font, commonCommandSender, toaster, progressDialog);
                pushMessageGroup.setUsername(username);
                // This runs before doHide() because removing this group clears its stage, and
                // getStage() would then return null.
                pushMessageGroup.show(getStage());
                doHide();
            }
        });


        final Table contentTable = new Table();
        contentTable.defaults().space(5);
        // The 200x70 text area fits inside the 220x130 window size that show() sets.
        contentTable.add(contentText).width(200).height(70).expand();
        contentTable.row();
        contentTable.add(okBtn).width(62).height(21);
        window.add(contentTable).expand().center();

        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25, 25);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (userMessage.getSeen() == null || !userMessage.getSeen() || (userMessage.getSeen() != null && !userMessage.getSeen())) {
                    commonCommandSender.readMessage(userMessage.getId());
                }
                doHide();
            }
        });

        // The order of these calls sets the draw order: background at the bottom, then the window,
        // then the title and the close icon on top.
        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }

    /**
     * Hit tests bring the close icon and title to the front. A touch on the window's own area, not
     * on one of its children, is reported as a touch on the title label, which has no listener, so
     * the Window itself never gets it.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        return (actor instanceof Window ? title : actor);
    }


    public void show(Stage stage, UserMessage userMessage1) {
        username = null;
        userMessage = userMessage1;
        // The background fills the stage, so a tap anywhere outside the window lands on it and
        // closes the popup.
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());

        window.setSize(220, 130);
        // Centers the window; on a 480x320 stage it sits at (130, 95).
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        // Centers the close icon on the window's top-right corner: with the window at (130, 95),
        // the 25x25 icon goes to (337.5, 212.5).
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        // The title is centered across the stage and placed 20 units below the window's top edge,
        // at y 205 in the example above.
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
        stage.addActor(this);

        // The full name, when present, replaces the plain sender name.
        username = userMessage1.getSenderName();
        if (userMessage1.getSenderFullname() != null) {
            username = userMessage1.getSenderFullname();
        }

        if (username != null) {
            okBtn.setVisible(true);
        } else {
            okBtn.setVisible(false);
        }
        if (userMessage1.getTitle() != null) {
            title.setText(userMessage1.getTitle());
        } else {
            title.setText("Tin nhắn");
        }
        contentText.setText(userMessage1.getContent());

    }

    @Override
    public boolean doHide() {
        // Returns true only when the group had a parent and was removed; the on-screen keyboard is
        // only hidden in that case.
        boolean hided = false;
        if (remove()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            hided = true;
        }
        return hided;
    }


}
