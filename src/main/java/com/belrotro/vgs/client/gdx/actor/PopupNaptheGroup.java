/*
 * Builds a modal popup that collects a card PIN and serial and submits them through the billing
 * service's card billing call. It stacks four layers: a full-stage dimming background, a centred
 * window, a title image and a close icon. The window holds the two text fields, a network icon
 * chosen by type and a send button. Focus listeners clear and restore the placeholder text in each
 * field, and the send handler checks both fields before handing them to the executor. show must
 * run first, because it records the stage that getStage returns and lays out every child. doHide
 * resets the fields and removes the group.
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
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.util.StringUtil;
import com.belrotro.vgs.client.core.billing.BillingService;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.concurrent.ExecutorService;

public class PopupNaptheGroup extends Group implements Hidable{
	/**
	 * Set only by show and returned by the overridden getStage, so it stays null until show runs.
	 * The progress dialog and the error message both use this stage.
	 */
	Stage stage;

	AdjustableTextField serialText;
	AdjustableTextField pinText;

	private Window window;
	private Image title;
	private Table content;
	private Image bg;

	Image closeImg;

	public PopupNaptheGroup(final ScreenInfo screenInfo, AssetManager aManager, final LoadingActor aActor,
							BitmapFont aFont, final String type, String msisdn, final BillingService billing,
							final ProgressDialog progressDialog, final ExecutorService executorService) {
		TextFieldStyle commonTextFieldStyle = CommonStyles.getCommonTextFieldStyle(aManager, screenInfo, aFont, Color.WHITE);

		// Fall back to a zero keyboard height when none is configured
		OnscreenKeyboardHeightValue osKeyboardAdjuster = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
		if (osKeyboardAdjuster == null) 
		{
			osKeyboardAdjuster = new OnscreenKeyboardHeightValue()
			{
				@Override
				public int getOnscreenKeyboardHeight() {
					return 0;
				}
			};
		}	

		LabelStyle smallFontStyle = new LabelStyle();
		smallFontStyle.font = aFont;
		smallFontStyle.fontColor = Color.WHITE;

		serialText = new AdjustableTextField("Số Serial", commonTextFieldStyle, screenInfo, osKeyboardAdjuster);
		pinText = new AdjustableTextField("Mã thẻ cào", commonTextFieldStyle, screenInfo, osKeyboardAdjuster);

		// Any click empties the field, even typed text, while the focus listener below only clears
		// the placeholder.
		serialText.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				serialText.setText("");
			}
		});

		serialText.addListener(new FocusListener(){
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
				if (focused) {
					// Because the check against the placeholder ignores case, typing exactly the
					// placeholder text counts as no input.
					if (serialText.getText().equalsIgnoreCase("Số Serial")) {
						serialText.setText("");
					}
				} else {
					// On losing focus an empty field gets its placeholder back, so the send check
					// usually sees the placeholder rather than an empty string.
					if (serialText.getText().equalsIgnoreCase("")) {
						serialText.setText("Số Serial");
					}
				}
			}
		});

		pinText.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				pinText.setText("");
			}
		});

		pinText.addListener(new FocusListener(){
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
				if (focused) {
					if (pinText.getText().equalsIgnoreCase("Mã thẻ cào")) {
						pinText.setText("");
					}
				} else {
					if (pinText.getText().equalsIgnoreCase("")) {
						pinText.setText("Mã thẻ cào");
					}
				}
			}
		});

		Button sendButton = CommonStyles.getGreenButton(aManager, screenInfo, "GỬI");

		sendButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				String strPin = pinText.getText();
				String strSerial = serialText.getText();
				// Both fields must be non-empty and differ from their placeholders, ignoring case.
				// Otherwise the loading actor shows an error message on the stored stage and
				// nothing is sent.
				if (!StringUtil.isEmpty(strPin) && !StringUtil.isEmpty(strSerial) 
						&& !strPin.equalsIgnoreCase("Mã thẻ cào") && !strSerial.equalsIgnoreCase("Số Serial")) {
					progressDialog.showLoading(stage, "Vui lòng đợi");
					// The billing call runs on the executor, and the progress dialog is dismissed
					// on that thread once the call returns. Meanwhile the UI thread resets the
					// fields and hides the popup at once, without waiting for the call.
					executorService.execute(new Runnable() {
						@Override
						public void run() {
							billing.getCardBilling(type, strPin, strSerial);
							progressDialog.dismiss();
						}
					});
					serialText.setText("Số Serial");
					pinText.setText("Mã thẻ cào");
					Gdx.input.setOnscreenKeyboardVisible(false);
					doHide();
				} else {
					aActor.showLoading(getStage(), "Vui long nhập pin và serial.", 2);
				}
			}
		});

		pinText.addListener(new FocusListener(){

			@Override
			public void keyboardFocusChanged(FocusEvent arg0, Actor arg1,
					boolean arg2) {
			}
		});

		serialText.addListener(new FocusListener(){

			@Override
			public void keyboardFocusChanged(FocusEvent arg0, Actor arg1,
					boolean arg2) {
			}
		});

		// Hides the on-screen keyboard whenever the serial field loses focus.
		serialText.addListener(new FocusListener(){
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
				if (!focused) {
					Gdx.input.setOnscreenKeyboardVisible(false);
				}
			}

		});
		WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(aManager, screenInfo);
		windowStyle.titleFont = aFont;

		window = new Window("", windowStyle);

		title = new Image(NapXuTexture.instance().thecaotext);

		Table table = new Table();
		table.add(pinText).width(150).height(21);
		table.row();
		table.add(serialText).width(150).height(21).padTop(-1);

		content = new Table();
		content.top();
		content.add(table).height(42).width(150);

		Image networkIcon = new Image();

		// Type "1", "2" or "3" selects a network icon. Any other value keeps the blank Image, so
		// the content row still has its icon cell.
		if(type.equalsIgnoreCase("1")){
			networkIcon = new Image(NapXuTexture.instance().viettelIcon);
		}else if(type.equalsIgnoreCase("2")){
			networkIcon = new Image(NapXuTexture.instance().mobiIcon);
		}else if(type.equalsIgnoreCase("3")){
			networkIcon = new Image(NapXuTexture.instance().vinaIcon);
		}

		content.add(networkIcon).height(40).width(46).expand().padLeft(-1);

		content.add(sendButton).height(40).width(50);
		pinText.setAdjustedValue(68);
		serialText.setAdjustedValue(88);

		window.add(content).expand().center();

		bg = new Image(CommonTexture.instance().bgTransRegion);
		// The full-stage background is hit-tested above actors behind the popup, so taps outside
		// the window land on it and do nothing.
		bg.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
			}
		});

		closeImg = new Image(CommonTexture.instance().closeRegion);
		closeImg.setSize(25,25);
		closeImg.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				doHide();
			}
		});
		// Add order is draw order: background, then window, then title and close icon on top.
		addActor(bg);
		addActor(window);
		title.setSize(122, 12);
		addActor(title);
		addActor(closeImg);
	}

	@Override
	public Stage getStage() {
		return this.stage;
	}

	/**
	 * Sizes the background to the stage and centres a 259x100 window. The close icon is centred on
	 * the window's top-right corner, and the title sits 20 units below the window's top. For
	 * example, on an 800x480 stage the window is at (270.5, 190), the close icon at (517, 277.5)
	 * and the title at (339, 270).
	 */
	public void show(Stage aStage) {
		this.stage = aStage;
		bg.setSize(aStage.getWidth(), aStage.getHeight());
		bg.setPosition(0, 0);

		window.setSize(259, 100);

		window.setPosition((aStage.getWidth() - window.getWidth()) / 2, (aStage.getHeight() - window.getHeight()) / 2);

		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth() / 2, window.getY() + window.getHeight() - closeImg.getHeight() / 2);

		title.setPosition((aStage.getWidth() - title.getWidth()) / 2, window.getY() + window.getHeight() - 20);

		aStage.addActor(this);
	}	

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Every hit test moves the close icon and title to the front so they stay above the
		// window. A touch on the window's own area is redirected to the title, so the window's own
		// listeners never get it. Hits on the fields, button, icon or background pass through
		// unchanged.
		Actor result = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		if (result instanceof Window) {
			return title;
		}
		return result;
	}

	@Override
	public boolean doHide() {
		// The fields are reset even when the group is not on a stage. The keyboard is hidden, and
		// true is returned, only if remove actually detached the group.
		pinText.doReset();
		serialText.doReset();
		if (remove()) {
			Gdx.input.setOnscreenKeyboardVisible(false);
			return true;
		}
		return false;
	}
}
