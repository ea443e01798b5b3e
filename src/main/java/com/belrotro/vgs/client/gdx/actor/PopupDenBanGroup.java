/*
 * Shows a modal popup where the user types a table number and a password, then asks the command
 * sender to join that room, shows a loading dialog and hides itself. The constructor builds every
 * actor once, and show() lays them out for the given stage before adding the group to it. Both
 * text fields show placeholder text that is cleared on click or focus and put back on blur when
 * the field is empty. The backdrop, the close icon and a successful join all close the popup
 * through doHide, which flags the stored State, calls doReset on both fields and removes the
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
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class PopupDenBanGroup extends Group implements Hidable{
	private Window window;
	Image title;
	private Image bg;
	Image closeImg;
	
	/**
	 * Set by show() and read only by doHide(); it stays null until show() runs, so hiding before
	 * that skips setProcess.
	 */
	private State state;
	
	AdjustableTextField serialText ;
	AdjustableTextField pinText ;
	
	public PopupDenBanGroup(final ScreenInfo screenInfo, AssetManager assetManager, BitmapFont skinFont, final CommonCommandSender commandSender, final ProgressDialog progressDialog){
		TextFieldStyle textFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo, skinFont, Color.WHITE);
		OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
		
		// Falls back to a keyboard height of 0 when the configuration has no value for it.
		if (onscreenKeyboardHeightValue == null) {
			onscreenKeyboardHeightValue = new OnscreenKeyboardHeightValue() {
				
				@Override
				public int getOnscreenKeyboardHeight() {
					return 0;
				}
			};
		}
		
		LabelStyle _labelStyle = new LabelStyle();
		_labelStyle.font = skinFont;
		_labelStyle.fontColor = Color.WHITE;
		
		serialText = new AdjustableTextField("Số bàn", textFieldStyle, screenInfo, onscreenKeyboardHeightValue);
		pinText = new AdjustableTextField("Mật khẩu", textFieldStyle, screenInfo, onscreenKeyboardHeightValue);
		
		// Any click wipes the field, including text the user has already typed, not just the
		// placeholder.
		serialText.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				serialText.setText("");
			}
			
		});	
		
		serialText.addListener(new FocusListener() {	
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {

				if (focused) {
					// The check ignores case, so text that matches the placeholder is treated as
					// the placeholder and cleared on focus.
					if (serialText.getText().equalsIgnoreCase("Số bàn")) {
						serialText.setText("");
					}
				} else {
					if (serialText.getText().equalsIgnoreCase("")) {
						serialText.setText("Số bàn");
					}
				}

			}
		});
		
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
					if (pinText.getText().equalsIgnoreCase("Mật khẩu")) {
						pinText.setText("");
					}
				} else {
					if (pinText.getText().equalsIgnoreCase("")) {
						pinText.setText("Mật khẩu");
					}
				}

			}
		});
									
		// The green "go" button parses the table number, sends the join request and closes the
		// popup.
		Button denban = CommonStyles.getGreenButton(assetManager, screenInfo, "Đi đến");
		
		denban.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				String serial = serialText.getText();
				String pin = pinText.getText();
				
				// The id stays 0 when the field is empty, so an empty field sends joinRoom(0,
				// pin); "12" sends joinRoom(12, pin).
				int id = 0;
				
				try {
					if (serial != null && serial.length() > 0) {
						id = Integer.parseInt(serial);
					}
				} catch (Exception e) {
					return;
				}						
				
				// The pin is passed exactly as read, so an untouched field sends its placeholder
				// text.
				commandSender.joinRoom(id, pin);
				
				serialText.setText("Số bàn");
				pinText.setText("Mật khẩu");
				
				Gdx.input.setOnscreenKeyboardVisible(false);
				// This must run before doHide(), because removing the group clears its stage and
				// getStage() would then return null.
				progressDialog.showLoading(getStage(), "");
				
				doHide();
			}
		});
		
		// This is a second focus listener on pinText; besides the placeholder handling, it hides
		// the onscreen keyboard when the password field loses focus.
		pinText.addListener(new FocusListener() {
			
			
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
				if (!focused) {
					Gdx.input.setOnscreenKeyboardVisible(false);
				}
			}
		});
		
		
		
		WindowStyle style = new WindowStyle();
		style.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
		style.titleFont = skinFont;
		window = new Window("", style);
		title = new Image(CommonTexture.instance().denbantext);
		title.setSize(40, 12);
		
		Table content = new Table();
		content.add(serialText).width(150).height(22);
		content.row();
		content.add(pinText).width(150).height(22).padTop(5);
		
		Table root = new Table();
		root.top();
		root.add(content).height(42).width(150);
		root.row();
		root.add(denban).height(22).width(60).padTop(10);
		
		window.add(root).expand().center();
		pinText.setAdjustedValue(68);
		serialText.setAdjustedValue(88);
		
		// The full-stage backdrop is added first so it draws beneath the window, and a tap outside
		// the window closes the popup.
		bg = new Image(CommonTexture.instance().bgTransRegion);
		
		bg.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
			
		});
		
		closeImg = new Image(CommonTexture.instance().closeRegion);	
		closeImg.setSize(25,25);	
		closeImg.addListener( new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {				
				doHide();
			}
		});
		
		// The add order sets the draw order: backdrop, window, title, close icon.
		addActor(bg);
		addActor(window);		
		addActor(title);
		addActor(closeImg);	
	}
	
	public void show(Stage stage, State state) {
		this.state = state;
		
		bg.setSize(stage.getWidth(), stage.getHeight());
		bg.setPosition(0, 0);
		
		window.setSize(200,120);		
		// The window is centred on the stage; on a 480x320 stage it lands at (140, 100).
		window.setPosition((stage.getWidth() - window.getWidth()) / 2f, (stage.getHeight() - window.getHeight()) / 2f);
						
		// The close icon is centred on the window's top-right corner; with the numbers above, the
		// 25x25 icon goes to (327.5, 207.5).
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth()/2, window.getY() + window.getHeight() - closeImg.getHeight()/2);	
			
		// The title is centred horizontally on the stage and overlaps the window's top edge by 20
		// units; with the numbers above it sits at (220, 200).
		title.setPosition((stage.getWidth() - title.getWidth()) / 2f, window.getY() + window.getHeight() - 20f);
			
		stage.addActor(this);
	}
	
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor actor =  super.hit(x, y, touchable);
		
		// keep the close button and title drawn above the window
		closeImg.toFront();
		title.toFront();
		
		// A hit on the window's own background, not on a child, is routed to the title image,
		// which has no listeners, so the Window itself never receives the touch.
		if (actor instanceof Window) {
			return title;
		} else {
			return actor;
		}
	}	
	
	
	/**
	 * Returns false when the group had no parent to be removed from; even then the State is
	 * flagged and both fields are reset.
	 */
	public boolean doHide() {
		boolean ret = true;
		if (state != null) {
			state.setProcess(true);
		}
		
		pinText.doReset();
		serialText.doReset();
		
		if(remove()) {						
			Gdx.input.setOnscreenKeyboardVisible(false);
		} else {
			ret = false;
		}
		return ret;
	}
}
