/*
 * Builds and runs a modal create-room popup: a full-screen touch-blocking backdrop, a centred
 * window with a bet slider mirrored into a text field, a player-count slider mirrored into a small
 * label, and a password field with a placeholder. The constructor wires all widgets and listeners
 * once; show must then be called to lay the pieces out against the stage, add the group to it and
 * set the bet range from the player's money. Every frame, draw copies both slider values into
 * their text displays, and the OK handler parses those displays back into numbers for
 * sender.createRoom together with the game field. Closing by backdrop, close button or OK all goes
 * through doHide.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.AdjustableTextField;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CreateRoomGroup extends Table implements Hidable{
	/**
	 * Game id passed to createRoom; callers set it through setGame before OK is pressed, otherwise
	 * it stays 0.
	 */
	int game;
	/**
	 * Stage from the latest show call; the OK handler shows the loading dialog on it.
	 */
	Stage stage;

	/**
	 * Set by show; when present, doHide marks it as processing.
	 */
	private State state;
	
	final ProgressDialog progressDialog;

	// thong tin ban choi
	Window window;
	private Image backgroundImg;

	private Image title;
	AdjustableTextField betAmountText;
	Label countLabel;
	AdjustableTextField passwordText;
	private SliderStyle sliderStyle;
	private Slider userCountSlider;
	private Slider slider;
	private Image closeImg;

	public CreateRoomGroup(ScreenInfo screenInfo, AssetManager assetManager,
			final BitmapFont font, final CommonCommandSender sender, long money, ProgressDialog progressDialog) {
		TextFieldStyle commonTextFieldStyle = CommonStyles
				.getCommonTextFieldStyle(assetManager, screenInfo, font,
						Color.WHITE);

		// When the configuration has no keyboard height entry, a provider returning 0 is used
		// instead, so the text fields always get a non-null value.
		OnscreenKeyboardHeightValue heightValue = ConfigurationManager.getInstance()
				.getConfiguration().get(OnscreenKeyboardHeightValue.class);
		if (heightValue == null) {
			heightValue = new OnscreenKeyboardHeightValue() {
				@Override
				public int getOnscreenKeyboardHeight() {
					return 0;
				}
			};
		}

		this.progressDialog = progressDialog;
		
		LabelStyle labelNormalStyle = new LabelStyle();
		labelNormalStyle.font = font;
		labelNormalStyle.fontColor = Color.WHITE;

		WindowStyle windowStyle = new WindowStyle();
		windowStyle.background = CommonStyles.getPopupBackground(assetManager,
				screenInfo);
		windowStyle.titleFont = font;

		window = new Window("", windowStyle);
		// libGDX clips a window to its padded area, which would hide the form's first row.
		window.setClip(false);

		// background, background nay de chan khong co listen phia duoi
		backgroundImg = new Image(CommonTexture.instance().bgTransRegion);
		// Any touch on the backdrop outside the window closes the popup through doHide, so state
		// and fields are reset, and dismisses the soft keyboard.
		backgroundImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
				Gdx.input.setOnscreenKeyboardVisible(false);
			}
		});
		title = new Image(CommonTexture.instance().taobanmoitext);
		title.setSize(57, 12);

		// 1. room name title and field (not added to the layout)
		Label betAmountTitle = new Label("Tên bàn  ", labelNormalStyle);
		betAmountTitle.setAlignment(Align.left);

		AdjustableTextField betAmountTextTemp;
		betAmountTextTemp = new AdjustableTextField("Chiến nào", commonTextFieldStyle,
				screenInfo, heightValue);

		// 2. bet amout text
		Label betAmountCaptionLabel = new Label("Xu cược", labelNormalStyle);
		betAmountCaptionLabel.setAlignment(Align.left);
		betAmountText = new AdjustableTextField("2000", commonTextFieldStyle,
				screenInfo, heightValue);

		// A 14 by 14 box drawn with the check-off texture that shows the chosen player count; draw
		// rewrites countLabel every frame.
		Table countTable = new Table();
		countTable.setBackground(new TextureRegionDrawable(CommonTexture.instance().checkOffRegion));
		Label countTableTitle = new Label("Số người", labelNormalStyle);
		countTableTitle.setAlignment(Align.left);
		
		LabelStyle countStyle = new LabelStyle();
		countStyle.font = CommonStyles.getMediadProFont10(assetManager);
		countStyle.fontColor = new Color(228 / 255f, 87 / 255f, 4 / 255f, 1f);
		countLabel =  new Label("1", countStyle);
		countTable.add(countLabel).expand().center();
		
		// count
		sliderStyle = new SliderStyle();
		Drawable slideRegion = new TextureRegionDrawable(CommonTexture.instance().slideRegion);
		slideRegion.setMinHeight(20);
		slideRegion.setMinWidth(37);
		
		Drawable leftSlideRegion = CommonStyles.getProgressBarForegroundDrawable(
				assetManager, screenInfo);
		Drawable rightSlideRegion = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);
		
		leftSlideRegion.setMinHeight(6);
		rightSlideRegion.setMinHeight(6);
		sliderStyle.background = leftSlideRegion;
		sliderStyle.knob = slideRegion;
		sliderStyle.knobAfter = rightSlideRegion;
		// Player-count slider from 2 to 4 in steps of 1, starting at 4.
		userCountSlider = new Slider(2f, 4f, 1f, false, sliderStyle);
		userCountSlider.setValue(4);

		// 3. password title
		Label passwordTitle = new Label("Mật khẩu", labelNormalStyle);
		passwordTitle.setAlignment(Align.left);

		// 4. password
		passwordText = new AdjustableTextField("", commonTextFieldStyle,
				screenInfo, heightValue);

		  // Its range here follows the constructor's money; show later replaces it through
		  // setRange using the money passed there.
		  slider = createSlierFromMoney(money);

		
		slider.setValue(slider.getMinHeight()*2);
		
		Button okButton = CommonStyles.getGreenButton(assetManager, screenInfo, "Tạo bàn");
		okButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The text holds the slider value grouped with dots by draw, e.g. 20.000, so
				// removing the dots gives 20000; non-numeric text makes parseInt throw
				// NumberFormatException.
				int betAmount = Integer.parseInt(betAmountText.getText()
						.replace(".", ""));
				String password = passwordText.getText();
				// The placeholder counts as no password only outside password mode; once the field
				// is masked, the same literal typed by the user is sent as is.
				if (!passwordText.isPasswordMode() && password.equals("Mật khẩu"))
					password = "";
				// Stays 4 if countLabel cannot be parsed.
				int countUserInt = 4;
				try{
					countUserInt = Integer.parseInt(countLabel.getText().toString());
				}catch(Exception e){}
				sender.createRoom(betAmount, password, countUserInt, game);
				
				Gdx.input.setOnscreenKeyboardVisible(false);
				
				passwordText.setText("");
				
				doHide();
				// Relies on stage having been set by show.
				CreateRoomGroup.this.progressDialog.showLoading(stage, "");
			}
		});

		// Three-column grid: bet caption with a two-column field, the bet slider across all three,
		// count caption with count box and player slider, password caption with field, then the OK
		// button across all three.
		Table tableTemp = new Table();
		tableTemp.defaults().space(5);
		tableTemp.top();
		tableTemp.add(betAmountCaptionLabel);
		tableTemp.add(betAmountText).width(120).height(20).colspan(2);
		tableTemp.row();
		tableTemp.add(slider).width(162).colspan(3).left();
		tableTemp.row();
		tableTemp.add(countTableTitle);
		tableTemp.add(countTable).size(14, 14).padLeft(5);
		tableTemp.add(userCountSlider).width(80).padLeft(5);
		tableTemp.row();
		tableTemp.add(passwordTitle);
		tableTemp.add(passwordText).width(120).height(20).colspan(2);
		tableTemp.row();
		tableTemp.add(okButton).width(78).height(22).colspan(3).padTop(10).bottom();
		
		passwordText.addListener(new FocusListener() {
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
			// On focus the field switches to masked input and drops the placeholder; on losing
			// focus an empty field gets the placeholder back unmasked so it is readable, and the
			// soft keyboard is hidden either way.
			if(focused){
				passwordText.setPasswordCharacter('*');
				passwordText.setPasswordMode(true);
				if(passwordText.getText().equalsIgnoreCase("Mật khẩu"))
					passwordText.setText("");
			}else{
				if(passwordText.getText().equalsIgnoreCase("")){
					passwordText.setText("Mật khẩu");
					passwordText.setPasswordMode(false);
					Gdx.input.setOnscreenKeyboardVisible(false);
				}else{
					Gdx.input.setOnscreenKeyboardVisible(false);
				}
			}
			}
		});

		Table tableTemp2 = new Table();
		tableTemp2.top();
		tableTemp2.add(tableTemp).height(160).width(185).padTop(-2);
		window.add(tableTemp2).expand().fill().center();
		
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

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		final Actor hit = super.hit(x, y, touchable);
		// Raising the close image and title on each hit test keeps them after the window in child
		// order, so they are drawn and hit above it.
		closeImg.toFront();
		title.toFront();
		// A touch on the window's own background is redirected to the title image, which has no
		// listener, so the window never gets the event; touches on its children or the backdrop
		// pass through unchanged.
		return  hit instanceof Window ? title : hit;
	}
	
	private Slider createSlierFromMoney(long money){
		Slider slider;
		float stepSize = 5000;
		float minRange = 1000;
		float maxRange = 10000;
		// Three tiers: money above 100000 and below 1000000 gives 5000 to 50000 in steps of 5000;
		// above 1000000 gives 20000 to 200000 in steps of 20000; anything else, including exactly
		// 1000000 and 100000 or less, gives 1000 to 10000 in steps of 1000.
		if (money > 100000 && money < 1000000) {
			maxRange = 50000;
			minRange = 5000;
		} else if (money > 1000000) {
			minRange = 20000;
			stepSize = 20000;
			maxRange = 200000;
		} else {
			stepSize = 1000;
		}
		slider = new Slider(minRange, maxRange, stepSize,
				false, sliderStyle);
		slider.setValue(slider.getMinHeight()*2);
		return slider;
	}
	
	/**
	 * Same tiers as createSlierFromMoney, applied to the existing slider, with the value set to
	 * twice the minimum: money 500000 gives 5000 to 50000 and a start of 10000, shown as 10.000.
	 */
	private void setRange(long money){
		float stepSize = 5000;
		float minRange = 1000;
		float maxRange = 10000;
		if (money > 100000 && money < 1000000) {
			maxRange = 50000;
			minRange = 5000;
		} else if (money > 1000000) {
			minRange = 20000;
			stepSize = 20000;
			maxRange = 200000;
		} else {
			stepSize = 1000;
		}
		slider.setRange(minRange, maxRange);
		slider.setValue(minRange*2);
		slider.setStepSize(stepSize);
	}
	
	// update
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// Skips the copy while the slider value rounds to 0; otherwise the value gets dots as
		// thousands separators, e.g. 40000 becomes 40.000. Because this runs every frame, an
		// amount typed into the field is overwritten by the slider value on the next frame.
		if(!String.format("%.0f", slider.getValue()).equalsIgnoreCase("0")){
			DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
			otherSymbols.setDecimalSeparator(',');
			otherSymbols.setGroupingSeparator('.');
			DecimalFormat decimalFormat = new DecimalFormat("#,###,###", otherSymbols);
			betAmountText.setText(decimalFormat.format(slider.getValue()));
		}
		
		// Rounds the player slider to a whole number, e.g. 3.0 becomes 3, which the OK handler
		// parses back.
		countLabel.setText(String.format("%.0f", userCountSlider.getValue()));
	}

	/**
	 * money must not be null, because it is unboxed for setRange. All positions are computed once
	 * here from the current stage size.
	 */
	public void show(Stage stage, Long money, State state) {
		this.state = state;
		
		this.stage = stage;
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());
		backgroundImg.setPosition(0, 0);
		window.setSize(200, 170);
		window.setPosition((stage.getWidth() - window.getWidth()) / 2,
				(stage.getHeight() - window.getHeight()) / 2);
		// Centres the close image on the window's top-right corner.
		closeImg.setPosition(window.getX()+window.getWidth()-closeImg.getWidth()/2, window.getY()+window.getHeight()-closeImg.getHeight()/2);
		// Centres the title horizontally, 20 units below the window's top edge.
		title.setPosition((stage.getWidth() - title.getWidth()) / 2, window.getY()+window.getHeight()-20);
		stage.addActor(this);

		// Resets the bet slider to the tier for this money, starting at twice the new minimum.
		setRange(money);
		
	}

	public int getGame() {
		return game;
	}

	public void setGame(int game) {
		this.game = game;
	}

	@Override
	public boolean doHide() {
		// Both text fields are reset on every hide; the result is that of remove(), false when the
		// group had no parent, e.g. on a second hide.
		if(state != null) state.setProcess(true);
		betAmountText.doReset();
		passwordText.doReset();
		return remove();
	}

}
