/*
 * Builds a modal feedback popup: a full-stage translucent backdrop, a centred window holding a
 * text area and a green button, a title image and a close image. The constructor wires every
 * piece's listeners once; show(Stage) must then be called to size and place everything against the
 * stage before adding the group to it. The send button passes the typed text to the command
 * sender, shows a thank-you toast, clears the field and hides. The backdrop tap, the close image
 * and the send button all end in doHide, which detaches the group and hides the on-screen
 * keyboard.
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
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class CommentGroup extends Group implements Hidable {
    private ScreenInfo screenInfo;
    private Image backgroundImg;
    /**
     * Read by the send listener and cleared there after sending, so a reopened popup starts empty.
     */
    TextArea contentText;
    private Window window;
    private Image title;
    private Image closeImg;

    public CommentGroup(ScreenInfo screenInfo, AssetManager assetManager, BitmapFont bitmap, final CommonCommandSender commonCommandSender, final Toaster toaster) {
        this.screenInfo = screenInfo;

        TextFieldStyle textfieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, bitmap, Color.WHITE);
        OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
        if (onscreenKeyboardHeightValue == null) {
            onscreenKeyboardHeightValue = new OnscreenKeyboardHeightValue() {

                @Override
                public int getOnscreenKeyboardHeight() {
                    return 0;
                }

            };
        }

        backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
        // The backdrop covers the whole stage once show has run, so a tap anywhere outside the
        // window dismisses the popup.
        backgroundImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        contentText = new TextArea("", textfieldStyle);

        Button finish = CommonStyles.getGreenButton(assetManager, screenInfo, "Gửi");
        // The text is read before setText("") clears it, and it is sent as is, even when empty.
        finish.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                String text = contentText.getText();
                commonCommandSender.comment(text);
                toaster.showShortTimeText("Cảm ơn bạn đã gửi góp ý đến cho chúng tôi.\n Chúc bạn chơi game vui vẻ ");
                contentText.setText("");
                doHide();
            }
        });

        contentText.addListener(new FocusListener() {
            @Override
            public void scrollFocusChanged(FocusEvent event, Actor actor, boolean focused) {
            }

        });

        // add dialog to group
        WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.titleFont = bitmap;
        // The window gets an empty title; the visible heading is the separate title image, placed
        // over the window's top strip in show.
        window = new Window("", windowStyle);

        title = new Image(CommonTexture.instance().gopytext);
        title.setSize(22, 12);

        Table content = new Table();
        content.defaults().space(20);
        // The text area is fixed at 200x50 and the button at 62x21, with 20 units of spacing
        // between rows, inside a 220x130 window.
        content.add(contentText).width(200).height(50).expand();
        content.row();
        content.add(finish).width(62).height(21);

        window.add(content).expand().center();

        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25, 25);
        closeImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                doHide();
            }
        });

        addActor(backgroundImg);
        addActor(window);
        addActor(title);
        addActor(closeImg);
    }

    /**
     * Runs on every hit test: close and title are moved to the end of the child order so they stay
     * drawn and hit-tested above the window. super.hit returns the Window only when the touch
     * lands on bare window area and not on the text area or button; such touches are redirected to
     * the title image, so the window itself never becomes the touch target.
     */
    @Override
    public Actor hit(final float x, final float y, final boolean touchable) {
        Actor hit = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        if (hit instanceof Window) {
            hit = title;
        }
        return hit;
    }

    /**
     * Example on a 480x320 stage: the window goes to (130, 95), so its top-right corner is (350,
     * 225). The 25x25 close image sits at (337.5, 212.5), centred on that corner. The 22x12 title
     * sits at (229, 205), just inside the window's top edge.
     */
    public void show(Stage stage) {
        backgroundImg.setSize(stage.getWidth(), stage.getHeight());

        window.setSize(220, 130);
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
                window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
        stage.addActor(this);
    }

    @Override
    public boolean doHide() {
        boolean remove = remove();
        if (remove) {
            Gdx.input.setOnscreenKeyboardVisible(false);
        }
        return remove;
    }
}
