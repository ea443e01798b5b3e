/*
 * Builds a modal popup where the user enters an old and a new password and submits both through
 * the command sender. Each of the two fields shows its own placeholder string, which focus
 * listeners clear and restore and which the submit button turns into an empty string before
 * sending. show() centres the window over a full-screen backdrop on a stage, and the button, the
 * backdrop and the close icon all end in doHide(), which resets both fields and detaches the
 * group.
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
import com.badlogic.gdx.scenes.scene2d.ui.AdjustableTextField;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PopupChangePassGroup extends Group implements Hidable {
    /**
     * Holds the old password and shows the first placeholder string; pinText holds the new one.
     */
    AdjustableTextField serialText;
    AdjustableTextField pinText;
    private Window window;
    private Image title;
    private Image bg;

    Image closeImg;

    public PopupChangePassGroup(final ScreenInfo screenInfo, AssetManager assetManager, BitmapFont bfMenu,
            final CommonCommandSender sender) {

        TextField.TextFieldStyle style = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, bfMenu,
                Color.WHITE);
        OnscreenKeyboardHeightValue osh = ConfigurationManager.getInstance()
                .getConfiguration().get(OnscreenKeyboardHeightValue.class);
        // A missing keyboard-height configuration is replaced by a provider that always returns 0.
        if (osh == null) {
            osh = new OnscreenKeyboardHeightValue() {

                @Override
                public int getOnscreenKeyboardHeight() {
                    return 0;
                }
            };
        }
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = bfMenu;
        labelStyle.fontColor = Color.WHITE;
        // Each field's initial text is its placeholder, and the listeners and the submit handler
        // below compare against these exact literals.
        serialText = new AdjustableTextField("Mật khẩu cũ", style, screenInfo, osh);
        pinText = new AdjustableTextField("Mật khẩu mới", style, screenInfo, osh);
        // when user click on textField, clear the text
        serialText.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                serialText.setText("");
            }
        });

        // if keyboard is down but text field have no values, display the
        // placeholder text
        serialText.addListener(new FocusListener() {

            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                // On focus, the placeholder (matched case-insensitively) is removed. On losing
                // focus, an empty field gets the placeholder again, so an untouched field reads as
                // the placeholder rather than as empty.
                if (focused) {
                    if (serialText.getText().equalsIgnoreCase("Mật khẩu cũ")) {
                        serialText.setText("");
                    }
                } else {
                    if (serialText.getText().equalsIgnoreCase("")) {
                        serialText.setText("Mật khẩu cũ");
                    }
                }

            }
        });

        // Same clear-on-click and placeholder handling as the old-password field, but using the
        // new-password placeholder string.
        pinText.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                pinText.setText("");
            }
        });

        // if keyboard is down but text field have no values, display the
        // placeholder text
        pinText.addListener(new FocusListener() {

            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (focused) {
                    if (pinText.getText().equalsIgnoreCase("Mật khẩu mới")) {
                        pinText.setText("");
                    }
                } else {
                    if (pinText.getText().equalsIgnoreCase("")) {
                        pinText.setText("Mật khẩu mới");
                    }
                }
            }
        });
        Button btnLogOut = CommonStyles.getGreenButton(assetManager, screenInfo, "Đổi mật khẩu");
        btnLogOut.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The placeholder check here uses exact equals, while the focus listeners match
                // case-insensitively. For example, a field left showing its placeholder is sent as
                // "", but typed text is sent unchanged.
                String aText = serialText.getText();
                String pText = pinText.getText();
                if (aText.equals("Mật khẩu cũ")) {
                    aText = "";
                }
                if (pText.equals("Mật khẩu mới")) {
                    pText = "";
                }
                // The values are sent as read, with placeholder text sent as empty. Both fields are
                // then blanked before hiding, so nothing typed remains in the widgets.
                sender.changePass(aText, pText);
                serialText.setText("");
                pinText.setText("");
                Gdx.input.setOnscreenKeyboardVisible(false);
                PopupChangePassGroup.this.doHide();
            }
        });
        // This second focus listener on the new-password field runs alongside the placeholder one.
        // When that field loses focus, it closes the on-screen keyboard.
        pinText.addListener(new FocusListener() {

            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (focused == false) {
                    Gdx.input.setOnscreenKeyboardVisible(false);
                }
            }
        });

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        Drawable dw = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.background = dw;
        windowStyle.titleFont = bfMenu;
        window = new Window("", windowStyle);

        title = new Image(CommonTexture.instance().doimktext);
        title.setSize(63, 12);

        Table tTemp = new Table();
        // The two fields stack in a 150-wide column with 5 units between them. The column then
        // sits in a top-aligned table with the button 10 units below, and that table is centred in
        // the window.
        tTemp.add(serialText).width(150).height(22);
        tTemp.row();
        tTemp.add(pinText).width(150).height(22).padTop(5);
        Table tTemp1 = new Table();
        tTemp1.top();
        tTemp1.add(tTemp).height(42).width(150);
        tTemp1.row();
        tTemp1.add(btnLogOut).height(22).width(80).padTop(10);
        window.add(tTemp1).expand().center();
        // Each field gets its own value through setAdjustedValue, 68 for the new-password field
        // and 88 for the old-password one.
        pinText.setAdjustedValue(68);
        serialText.setAdjustedValue(88);
        // The backdrop is later stretched to the full stage, so any tap outside the window hides
        // the popup.
        bg = new Image(CommonTexture.instance().bgTransRegion);
        bg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                PopupChangePassGroup.this.doHide();
            }
        });

        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25, 25);
        closeImg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                PopupChangePassGroup.this.doHide();
            }
        });
        // Children are added bottom to top, so the title and close icon draw over the window's
        // edge.
        this.addActor(bg);
        this.addActor(window);
        this.addActor(title);
        this.addActor(closeImg);
    }

    public void show(Stage stage) {
        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);
        window.setSize(200, 120);
        // For a 1024×600 stage, the window goes to (412, 240), the 25×25 close icon to (599.5,
        // 347.5) centred on the top-right corner, and the 63-wide title to (480.5, 340).
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
                window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
        stage.addActor(this);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Each hit test raises the close icon and title again. A touch landing on the window body
        // is reported as the title, which keeps it away from the window's own listeners while
        // still stopping it from reaching the backdrop.
        Actor e = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        return (e instanceof Window) ? title : e;
    }

    @Override
    public boolean doHide() {
        // Both fields are reset before removal, whether or not the group is attached. The return
        // value mirrors remove(): true and the keyboard closed only when the group actually had a
        // parent.
        pinText.doReset();
        serialText.doReset();
        boolean shouldHide = remove();

        if (shouldHide) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            return true;
        }

        return false;
    }
}
