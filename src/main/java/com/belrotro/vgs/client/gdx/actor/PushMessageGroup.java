/*
 * A modal popup for writing a message to one user: a translucent backdrop over the whole stage, a
 * centered window with a text area and send button, and a title label and close icon laid over the
 * window. The caller sets the recipient with setUsername, then show(stage) sizes and places every
 * part against the stage and adds the group to it. The send button passes the username and text to
 * the command sender and shows a loading dialog. setStatus later dismisses that dialog, clears the
 * text and hides the popup, as do taps on the backdrop or close icon.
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
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PushMessageGroup extends Group implements Hidable {

	private Image closeImg;

	private Label title;

	private Window window;


	String username;

	private Image backgroundImg;
	TextArea contentText;

	/**
	 * Holds null until show is called; the send handler passes it to the loading dialog.
	 */
	public Stage stage;
	private ProgressDialog progressDialog;

	public PushMessageGroup(ScreenInfo screenInfo, AssetManager manager, BitmapFont font, final CommonCommandSender commandSender, final Toaster toaster, final ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
		final TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(manager, screenInfo, font, Color.WHITE);

		OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
		if (onscreenKeyboardHeightValue == null) {
			new OnscreenKeyboardHeightValue() {
				@Override
				public int getOnscreenKeyboardHeight() {
					return 0;
				}
			};
		}

		// After show this image covers the whole stage, so a tap anywhere outside the window's
		// children closes the popup.
		backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
		backgroundImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		contentText = new TextArea("", textFieldStyle);

		final Button sendMsgBtn = CommonStyles.getGreenButton(manager, screenInfo, "Gửi");

		sendMsgBtn.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				String msg = contentText.getText();
				// Nothing is sent unless setUsername has given a recipient and the text is
				// non-empty; otherwise only a toast appears.
				if (username == null || msg == null || msg.isEmpty()) {
					toaster.showShortTimeText("Vui lòng nhập nội dung");
					return;
				}
				commandSender.sendMessage(username, msg);
				// In this class only setStatus dismisses this loading dialog.
				progressDialog.showLoading(stage, "");
			}
		});

		contentText.addListener(new FocusListener() {
			@Override
			public void scrollFocusChanged(FocusEvent event, Actor actor, boolean focused) {
			}

		});

		final WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(manager, screenInfo);
		windowStyle.titleFont = font;

		window = new Window("", windowStyle);
		LabelStyle style = new LabelStyle();
		style.fontColor = Color.WHITE;
		style.font = font;
		title = new Label("Gửi tin", style);
		// This fixed width is what show uses to center the label horizontally.
		title.setSize(22f, 12f);

		Table table = new Table();
		table.defaults().space(20f);

		table.add(contentText).width(200).height(50).expand();
		table.row();
		table.add(sendMsgBtn).width(62).height(21);

		window.add(table).expand().center();

		closeImg = new Image(CommonTexture.instance().closeRegion);
		closeImg.setSize(25, 25);
		closeImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});

		// Add order sets draw order: the backdrop at the bottom, the title and close icon above
		// the window.
		addActor(backgroundImg);
		addActor(window);
		addActor(title);
		addActor(closeImg);
	}

	// <editor-fold defaultstate="collapsed" desc="Override functions">
	// ------------ OVERRIDE FUNCTIONS --------------------- //

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Brings the title and close icon to the front on every hit test so they stay drawn above
		// the window. A hit on the window's own background is reported as the title, while hits on
		// the table's children are returned unchanged.
		Actor hit = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		return hit instanceof Window ? title : hit;
	}

	// </editor-fold>

	public void setUsername(String username) {
		this.username = username;
	}

	public void show(Stage stage) {
		this.stage = stage;
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());

		window.setSize(220, 130);
		// Centers the 220x130 window; on an 800x480 stage it sits at (290, 175).
		window.setPosition((stage.getWidth() - window.getWidth()) / 2, (stage.getHeight() - window.getHeight()) / 2);

		// Puts the close icon's center on the window's top-right corner: with the window at (290,
		// 175), x = 290 + 220 - 12.5 = 497.5 and y = 175 + 130 - 12.5 = 292.5.
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);
		// Centers the title on the stage, 20 units (100 / 5) below the window's top edge: 305 - 20
		// = 285 in the example above.
		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 100 / 5f);
		stage.addActor(this);
	}

	/**
	 * Resets after a send: dismisses the loading dialog and clears the text so the next show
	 * starts empty.
	 */
	public void setStatus() {
		progressDialog.dismiss();
		contentText.setText("");
		doHide();
	}

	@Override
	public boolean doHide() {
		// remove() returns false when the group has no parent, so the keyboard is hidden only when
		// the popup was actually on screen, and repeated calls just return false.
		if (remove()) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			return true;
		} else {
			return false;
		}
	}
}
