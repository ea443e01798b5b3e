/*
 * Builds a modal scene2d popup that takes an account name and opens the device's SMS composer with
 * a command taken from SMSInfo. The constructor wires the text field, send button, full-stage
 * backdrop and close image, and every one of the last three ends in doHide. show sizes and centres
 * these actors for a given Stage and adds the group to it. doHide detaches the group, so show must
 * be called again to redisplay it.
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
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SMSInfo;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PopupForgotPassGroup extends Group implements Hidable{

	private Window window;
	private Image title;
	private Image bg;
	AdjustableTextField serialText;
	Image closeImg;

	public PopupForgotPassGroup(final ScreenInfo screenInfo, AssetManager assetManager, BitmapFont font,
			final SMSSender smsSender, final SMSFeatureChecker smsFeatureChecker, final Toaster toaster, final SMSInfo smsInfo) {
		
		TextFieldStyle style = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, font, Color.WHITE);

		// A missing configuration entry falls back to a keyboard height of zero, so the field
		// never receives null.
		OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
		if(onscreenKeyboardHeightValue == null) {
			onscreenKeyboardHeightValue = new OnscreenKeyboardHeightValue() {
				@Override
				public int getOnscreenKeyboardHeight() {
					return 0;
				}
			};
		}

		Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		labelStyle.fontColor = Color.WHITE;
		
		serialText = new AdjustableTextField("Nhập tên tài khoản", style, screenInfo, onscreenKeyboardHeightValue);
		serialText.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				serialText.setText("");
			}
		});
		// Gaining focus clears the field only if it still holds the placeholder, compared ignoring
		// case. Losing focus with an empty field puts the placeholder back.
		serialText.addListener(new FocusListener() {
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
				if(focused) {
					if(serialText.getText().equalsIgnoreCase("Nhập tên tài khoản")) {
						serialText.setText("");
					}
				} else {
					if(serialText.getText().equalsIgnoreCase("")){
						serialText.setText("Nhập tên tài khoản");
					}
				}
			}
		});

		Button sendButton = CommonStyles.getGreenButton(assetManager, screenInfo, "Lấy lại mật khẩu");
		sendButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				String timeStamp = serialText.getText();
				// Without SMS support only a toast appears, and with support but a null smsInfo
				// nothing is sent. In every branch the field is reset, the keyboard closed and the
				// popup hidden.
				if (!smsFeatureChecker.hasSMSFeature()) {
					toaster.showShortTimeText("Máy bạn không có chức năng SMS.");
				} else {
					if(smsInfo != null) {
						// The body is the command, one space, then the field text, so command
						// "ABC" and input "user1" give "ABC user1", addressed to the configured
						// short code.
						smsSender.showSMSWindow(smsInfo.getCommand() + " " + timeStamp, smsInfo.getShorcode());
					}
				}
				serialText.setText("Nhập tên tài khoản");		// reset text to default value.
				Gdx.input.setOnscreenKeyboardVisible(false);	// close onscreen-keyboard
				doHide(); 										// close popup
			}
		});

		Window.WindowStyle windowStyle = new Window.WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
		windowStyle.titleFont = font;
		window = new Window("", windowStyle);
		
		title = new Image(CommonTexture.instance().quenmatkhau);
		title.setSize(63,12);
		
		Label.LabelStyle labelSyle = new Label.LabelStyle();
		labelSyle.font = CommonStyles.getMediadProFont8(assetManager);
		labelSyle.fontColor = Color.WHITE;
		
		Label textLabel = new Label("(*)Bạn phải gửi tin nhắn lên hệ thống để lấy lại mật khẩu.Mật khẩu sẽ được gửi lại"
				+ " qua số điện thoại đã đăng kí tài khoản.", labelSyle);
		textLabel.setWrap(true);
		// 8 is the libGDX Align.left flag, so wrapped lines start at the left edge.
		textLabel.setAlignment(8);

		Table content = new Table();
		content.top();
		content.add(serialText).expandX().fillX().height(25).pad(5);
		content.row();
		content.add(textLabel).expand().fill().pad(5);
		content.row();
		content.add(sendButton).height(22).width(100).padTop(10f);

		window.add(content).expand().fill().top();
		
		serialText.setAdjustedValue(88);
		bg = new Image(CommonTexture.instance().bgTransRegion);
		// show sizes this backdrop to the whole stage, so any tap outside the window lands here
		// and hides the popup.
		bg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		
		closeImg = new Image(CommonTexture.instance().closeRegion);
		closeImg.setSize(25,25);
		closeImg.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		// Later children draw on top, so the order is backdrop, window, title, then close image.
		addActor(bg);
		addActor(window);
		addActor(title);
		addActor(closeImg);
	}

	public void show(Stage stage) {
		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);
		
		window.setSize(220, 140);
		// On a 480x320 stage the 220x140 window sits at (130, 90). The close image is centred on
		// its top-right corner at (337.5, 217.5), and the title's bottom sits 20 below the window
		// top, at y 210.
		window.setPosition((stage.getWidth() - window.getWidth())/2, (stage.getHeight() - window.getHeight())/2);
		
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth()/2, window.getY() + window.getHeight() - closeImg.getHeight()/2);
		title.setPosition((stage.getWidth() - title.getWidth())/2,  window.getY() + window.getHeight() -20);
		stage.addActor(this);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor result = super.hit(x, y, touchable);
		// Both overlays are raised on every hit test so they stay above the window. The result is
		// replaced only when the touch hits the window itself, not a child such as the field or
		// button.
		closeImg.toFront();
		title.toFront();
		if (result instanceof Window) {	// prevent window to be toFront when user click on.
			result = title;
		}
		return result;
	}

	@Override
	public boolean doHide() {
		// The field is reset even when the group was not on a stage. The method returns true, and
		// closes the keyboard, only when remove() actually detached the group.
		boolean ret = false;

		// Reset all temporary data here.
		serialText.setText("Nhập tên tài khoản");
		serialText.doReset();

		if(remove()) {
			Gdx.input.setOnscreenKeyboardVisible(false);	// close onscreen-keyboard
			ret = true;
		}

		return ret;
	}
	
}
