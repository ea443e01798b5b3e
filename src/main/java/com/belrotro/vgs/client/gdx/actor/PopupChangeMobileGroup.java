/*
 * Builds a modal popup where the user enters a phone number and submits it through the command
 * sender. The constructor wires the input field, the submit button and the close controls, and
 * assembles them into a window over a full-screen backdrop. show() sizes and centres these pieces
 * against a stage and attaches the group to it. Every way of leaving (the button, a backdrop tap
 * or the close icon) ends in doHide(), which resets the field and detaches the group.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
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

public class PopupChangeMobileGroup extends Table implements Hidable {
	/**
	 * Static, so it is shared by every instance; it is written only by the submit button and holds
	 * the text most recently sent.
	 */
	public static String mobileText;
    AdjustableTextField serialText;
    private Window window;
    private Image title;
    private Image bg;
    Image closeImg;

    public PopupChangeMobileGroup(final ScreenInfo screenInfo, AssetManager assetManager, BitmapFont bfMenu,
            final CommonCommandSender sender) {

        TextField.TextFieldStyle style = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, bfMenu,
                Color.WHITE);
        // When the configuration has no keyboard-height value, a provider that always reports 0 is
        // used, so the field always receives a non-null value.
        OnscreenKeyboardHeightValue osh = ConfigurationManager.getInstance()
                .getConfiguration().get(OnscreenKeyboardHeightValue.class);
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
        // The field starts with the placeholder string as its text, and the focus listener below
        // compares against this same literal, so the two strings must be kept identical.
        serialText = new AdjustableTextField("Số điện thoại", style, screenInfo, osh);
        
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
                // Gaining focus removes the placeholder, compared case-insensitively; losing focus
                // with an empty field puts the placeholder back.
                if (focused) {
                    if (serialText.getText().equalsIgnoreCase("Số điện thoại")) {
                        serialText.setText("");
                    }
                } else {
                    if (serialText.getText().equalsIgnoreCase("")) {
                        serialText.setText("Số điện thoại");
                    }
                }

            }
        });
        Button btnLogOut = CommonStyles.getGreenButton(assetManager, screenInfo, "Đổi điện thoại");
        btnLogOut.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// The text is copied into the static field before sending, then the field is
            	// blanked and the keyboard is closed before the popup hides.
            	mobileText = serialText.getText();
                sender.changeMobile(mobileText);
                serialText.setText("");
                Gdx.input.setOnscreenKeyboardVisible(false);
                PopupChangeMobileGroup.this.doHide();
            }
        });

        Window.WindowStyle windowStyle = new Window.WindowStyle();
        Drawable dw = CommonStyles.getPopupBackground(assetManager, screenInfo);
        windowStyle.background = dw;
        windowStyle.titleFont = bfMenu;
        window = new Window("", windowStyle);
        title = new Image(CommonTexture.instance().doidttext);
        title.setSize(65, 12);
        Table tTemp = new Table();
        // The 150×22 field sits inside a 42-high cell of the outer table, which is top-aligned so
        // the button row follows 10 units below.
        tTemp.add(serialText).width(150).height(22).padTop(5);
        Table tTemp1 = new Table();
        tTemp1.top();
        tTemp1.add(tTemp).height(42).width(150);
        tTemp1.row();
        tTemp1.add(btnLogOut).height(22).width(80).padTop(10);
        window.add(tTemp1).expand().center();
        serialText.setAdjustedValue(88);
        
        // The backdrop is later stretched over the whole stage, so a tap anywhere outside the
        // window hides the popup.
        bg = new Image(CommonTexture.instance().bgTransRegion);
        bg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                PopupChangeMobileGroup.this.doHide();
            }
        });
        closeImg = new Image(CommonTexture.instance().closeRegion);
        closeImg.setSize(25, 25);
        closeImg.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                PopupChangeMobileGroup.this.doHide();
            }
        });
        
        // Insertion order sets drawing order: the backdrop at the bottom, then the window, with
        // the title and close icon above it.
        this.addActor(bg);
        this.addActor(window);
        this.addActor(title);
        this.addActor(closeImg);
    }

    public void show(Stage stage) {
        bg.setSize(stage.getWidth(), stage.getHeight());
        bg.setPosition(0, 0);
        window.setSize(200, 120);
        // With an 800×480 stage, the 200×120 window lands at (300, 180), the close icon at (487.5,
        // 287.5) so that it straddles the top-right corner, and the title at (367.5, 280).
        window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2,
                window.getY() + window.getHeight() - closeImg.getHeight() / 2);
        title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);
        stage.addActor(this);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Every hit test first raises the close icon and title above the window. A hit on the
        // window body is then reported as the title image, so the window's own listeners never
        // receive touches on its background.
        Actor e = super.hit(x, y, touchable);
        closeImg.toFront();
        title.toFront();
        return (e instanceof Window) ? title : e;
    }

    @Override
    public boolean doHide() {
        // The field is reset even when the group is already detached. remove() returns false in
        // that case, and the keyboard is hidden only when a real removal happened.
        serialText.doReset();
        
        boolean shouldHide = remove();

        if (shouldHide) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            return true;
        }

        return false;
    }
}
