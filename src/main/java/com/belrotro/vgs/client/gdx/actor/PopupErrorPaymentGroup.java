/*
 * Builds a modal popup that collects a numeric serial and a free-text reason and sends them
 * through the command sender. The constructor wires the two input fields, the send button and the
 * dismiss targets, and lays out a fixed-size window. show() must then size and position everything
 * against a stage before adding the group to it. Every dismissal path (send, backdrop click, close
 * image) goes through doHide(), which resets the serial field and detaches the group.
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
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PopupErrorPaymentGroup extends Group implements Hidable {

	AdjustableTextField serialText;

	TextArea pinText;

	private Window window;

	Image title;

	private Image bg;

	Image closeImg;

	public PopupErrorPaymentGroup(ScreenInfo screenInfo, AssetManager manager, BitmapFont font, CommonCommandSender sender) {

		TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(manager, screenInfo, font, Color.WHITE);

		// If the configuration holds no keyboard-height value, a stub reporting a height of 0 is
		// used, so the serial field always receives a non-null value.
		OnscreenKeyboardHeightValue keyboardHeightValue = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
		if (keyboardHeightValue == null) {
			keyboardHeightValue = new OnscreenKeyboardHeightValue() {
				@Override
				public int getOnscreenKeyboardHeight() {
					return 0;
				}
			};
		}

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = Color.WHITE;

		serialText = new AdjustableTextField("Nhập serial hoặc số điện thoại", textFieldStyle, screenInfo, keyboardHeightValue);

		pinText = new TextArea("Lý do:", textFieldStyle);

		// Any click wipes the serial field, including text the user has already typed, not just
		// the placeholder.
		serialText.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				serialText.setText("");
			}
		});

		// On focus, the field is cleared only if it still shows the placeholder. When focus leaves
		// an empty field, the placeholder is put back.
		serialText.addListener(new FocusListener() {
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
				if (focused) {
					if (serialText.getText().equalsIgnoreCase("Serial Hoặc Số điện thoại")) {
						serialText.setText("");
					}
				} else if (serialText.getText().equalsIgnoreCase("")) {
					serialText.setText("Serial Hoặc Số điện thoại");
				}
			}
		});

		// Like the serial field, any click on the reason area clears it completely.
		pinText.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				pinText.setText("");
			}
		});

		pinText.addListener(new FocusListener() {
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
				if (focused) {
					if (pinText.getText().equalsIgnoreCase("Lý do:")) {
						pinText.setText("");
					}
				} else if (pinText.getText().equalsIgnoreCase("")) {
					pinText.setText("Lý do:");
				}
			}
		});

		final Button sendButton = CommonStyles.getGreenButton(manager, screenInfo, "Gửi");
		sendButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				String serialId = serialText.getText();
				String pin = pinText.getText();

				// An empty serial sends nothing and leaves the popup open.
				if (serialId != null && serialId.length() > 0) {
					int serial;
					// Integer.parseInt also rejects values beyond int range, such as
					// "99999999999", so those return silently like non-numeric text.
					try {
						serial = Integer.parseInt(serialId);
					} catch (NumberFormatException e) {
						// Non-numeric input (e.g. the placeholder text) is not sent
						return;
					}
					// The fields are cleared and the keyboard hidden only after joinRoom is
					// called. A rejected input keeps both fields as typed.
					sender.joinRoom(serial, pin);
					serialText.setText("");
					pinText.setText("");

					Gdx.input.setOnscreenKeyboardVisible(false);

					doHide();
				}
			}
		});

		// A second focus listener on the reason area hides the on-screen keyboard whenever that
		// area loses focus.
		pinText.addListener(new FocusListener() {
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
				if (!focused) {
					Gdx.input.setOnscreenKeyboardVisible(false);
				}
			}
		});

		WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(manager, screenInfo);
		windowStyle.titleFont = font;

		window = new Window("", windowStyle);

		title = new Image(CommonTexture.instance().errorxutext);
		title.setSize(45, 12);

		Table body = new Table();
		body.add(serialText).width(150).height(22);
		body.row();
		body.add(pinText).width(150).height(50).padTop(5);

		Table top = new Table();
		top.top();
		top.add(body).height(80).width(150);
		top.row();

		top.add(sendButton).height(22).width(60).expand().padBottom(10);

		window.add(top).expand().center();

		serialText.setAdjustedValue(88);

		bg = new Image(CommonTexture.instance().bgTransRegion);
		// The backdrop is stretched over the whole stage in show(), so a click anywhere outside
		// the window's children dismisses the popup.
		bg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		closeImg = new Image(CommonTexture.instance().closeRegion);
		closeImg.setSize(25, 25);
		closeImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		// The order in which actors are added sets the draw order: backdrop at the bottom, then
		// the window, with the title and close image over it.
		addActor(bg);
		addActor(window);
		addActor(title);
		addActor(closeImg);
	}

	public void show(Stage stage) {
		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);

		window.setSize(200, 160);
		// The window is centered on the stage. On an 800x480 stage it sits at (300, 160).
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);


		// The close image is centered on the window's top-right corner. In the 800x480 example it
		// lands at (487.5, 307.5).
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);

		// The title is centered horizontally, with its bottom 20 units below the window's top edge
		// (y = 300 in the example).
		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

		stage.addActor(this);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// super.hit returns the deepest hit actor, so touches on the fields or the button still
		// reach them directly. Bringing the close image and title to the front keeps them above
		// the window.
		Actor result = super.hit(x, y, touchable);

		// When the bare window area is hit, the title becomes the target instead. Its ancestors
		// are this group and the stage, not the window, so the window's own listeners never
		// receive those touches.
		closeImg.toFront();
		title.toFront();

		// Hits on the window itself are redirected to the title image
		return result instanceof Window ? title : result;
	}

	@Override
	public boolean doHide() {
		boolean result = false;

		// The serial field is reset even when the popup was not on a stage.
		serialText.doReset();

		// remove() returns true only if the group had a parent, so doHide reports true, and hides
		// the keyboard, only when the popup was actually showing.
		if (remove()) {
			Gdx.input.setOnscreenKeyboardVisible(false);

			result = true;
		}

		return result;
	}
}
