/*
 * Builds a modal form for creating a game table: a full-screen backdrop, a window holding a bet
 * field driven by a slider, a player-count slider with a label, a password field and a create
 * button. onEnter must run before show, because show positions and sizes the actors that onEnter
 * creates. show then attaches the view to a stage and resets the bet slider's range from the
 * passed amount. Each frame, draw copies the slider values into the bet text and the count label,
 * and the create button parses them back to send a create-room command. doHide and hide both
 * remove the view and flag the shared State as processing.
 */
package com.belrotro.vgs.client.bacay.libgdx.table;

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
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.domain.table.TableConfiguratorView;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.concurrent.ExecutorService;

/**
 * The constructor only stores collaborators, so every widget field below stays null until onEnter
 * runs, and calling show or draw earlier would fail.
 */
public class BacayTableConfiguratorView extends Table implements TableConfiguratorView, Hidable {
	private final ScreenInfo screenInfo;
	private final AssetManager assetManager;
	private CheckBox.CheckBoxStyle checkBoxStyle;
	private Table ruleTable;
	/**
	 * doHide casts both fields to AdjustableTextField, so they must only ever hold that type.
	 */
	TextField betAmountText, passwordText;

	final BacayCommandSender bacayCommandSender;
	final ProgressDialog progressDialog;
	private ButtonGroup ruleRadio;
	private CheckBox chuongRuleCheckBox;
	private Slider.SliderStyle sliderStyle;
	/**
	 * slider picks the bet amount and userCountSlider the player count, from 2 to 7.
	 */
	private Slider slider,userCountSlider;
	/**
	 * Refreshed from userCountSlider in every draw and parsed again when the create button is
	 * clicked.
	 */
	Label countLabel ;
	Window window ;
	private Image backgroundImg ;
	private Image title;
	private Image closeImg ;
	/**
	 * Assigned by show and may be null; both hide paths call setProcess(true) only when it is
	 * present.
	 */
	private State state;

	/**
	 * The constructor builds no widgets; onEnter does that.
	 */
	public BacayTableConfiguratorView(ScreenInfo screenInfo,
			EventQueue eventQueue, ExecutorService executorService,
			AssetManager assetManager, BacayCommandSender bacayCommandSender     ,ProgressDialog progressDialog
			 ) {
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		 	this.bacayCommandSender = bacayCommandSender;
		this.progressDialog  = progressDialog;
	}

	@Override
	public void onEnter() {
		// Removes the actors from any earlier onEnter, so entering again rebuilds the form instead
		// of stacking a second copy.
		clear();
		BitmapFont bitmapFont10 = CommonStyles.getMediadProFont10(assetManager);
		final Label.LabelStyle labelStyle = new Label.LabelStyle();
		labelStyle.font = bitmapFont10;
		labelStyle.fontColor = Color.WHITE;
		

		Label ruleLabel = new Label("Luật chơi:",labelStyle);
	 
		
		checkBoxStyle = CommonStyles.getCheckBoxStyle(assetManager, screenInfo,
				bitmapFont10, Color.WHITE);
		checkBoxStyle.font = bitmapFont10;
		checkBoxStyle.fontColor = Color.WHITE;
		

		ruleTable = new Table();
		TextField.TextFieldStyle textFieldStyle = CommonStyles
				.getCommonTextFieldStyle(assetManager, screenInfo,
						bitmapFont10, Color.WHITE);
 
		
		OnscreenKeyboardHeightValue value = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
		// A fallback that reports zero keyboard height, so the text fields never receive a null
		// value.
		if (value == null) {
			value = new OnscreenKeyboardHeightValue() {

				@Override
				public int getOnscreenKeyboardHeight() {
					return 0;
				}
			};
		}
		Window.WindowStyle ws = new Window.WindowStyle();
		ws.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
		ws.titleFont = bitmapFont10;
		
		
		window = new Window("",ws);
		// libGDX clips a window to its padded area, which would hide the form's first row.
		window.setClip(false);
		 
		backgroundImg = new Image(com.belrotro.vgs.client.gdx.assets.CommonTexture.instance().bgTransRegion);
		// A click on the backdrop, outside the window, closes the form and also dismisses the
		// on-screen keyboard.
		backgroundImg.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				doHide();
				Gdx.input.setOnscreenKeyboardVisible(false);
			}
		});
		title = new Image(com.belrotro.vgs.client.gdx.assets.CommonTexture.instance().taobanmoitext);
		title.setSize(57, 12);
	
		// alignment 8 = left
		Label nameLabel = new Label("Tên bàn  ",labelStyle );
		nameLabel.setAlignment(8);
		 
		
		
		TextField name = new AdjustableTextField("Chiến nào", textFieldStyle,
				screenInfo, value);
 
		
		Label betLabel = new Label("Xu cược",labelStyle);
		betLabel.setAlignment(8);
		betAmountText = new AdjustableTextField("2000", textFieldStyle,
				screenInfo, value);
	
		
		Label userCountLabel = new Label("Số người",labelStyle);
		userCountLabel.setAlignment(8);
		
		final Label.LabelStyle countLabelStyle = new Label.LabelStyle() ;
		countLabelStyle.font =  CommonStyles.getMediadProFont10(assetManager);
		countLabelStyle.fontColor = new Color(0.89411765f, 0.34117648f, 0.015686275f, 1f);
		
		Table countLabelTable = new Table() ;
		countLabelTable.setBackground(new TextureRegionDrawable(com.belrotro.vgs.client.gdx.assets.CommonTexture.instance().checkOffRegion));
		countLabel = new Label("1",countLabelStyle);
		countLabelTable.add(countLabel).expand().center();
		sliderStyle = new Slider.SliderStyle() ; 
		TextureRegionDrawable slideDrawable = new TextureRegionDrawable(com.belrotro.vgs.client.gdx.assets.CommonTexture.instance().slideRegion);
		slideDrawable.setMinHeight(20);
		slideDrawable.setMinWidth(37);
		Drawable sliderFore = CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo);
		Drawable sliderBackground = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);
		sliderFore.setMinHeight(6);
		sliderBackground.setMinHeight(6);
		sliderStyle.background = sliderFore ;
		sliderStyle.knob = slideDrawable ;
		sliderStyle.knobAfter = sliderBackground ;
		
		// The slider runs from 2 to 7 in steps of 1 and starts at 7, so the count label reads 7
		// until it is moved.
		userCountSlider = new Slider(2, 7, 1,   false, sliderStyle) ;
		userCountSlider.setValue(7);
		
		Label pwLabel = new Label("Mật khẩu",labelStyle);
		pwLabel.setAlignment(8);
		passwordText = new AdjustableTextField("", textFieldStyle,
				screenInfo, value);
		// 50000 falls into the default branch of the range table (1000 to 10000, step 1000). The
		// starting value is clamped into that range, and show later replaces both range and value
		// through setRange.
		slider = createSlierFromMoney(50000L);
		  slider.setValue(slider.getMinHeight() * 2f);
		Button createTableButton = CommonStyles.getGreenButton(assetManager, screenInfo, "Tạo bàn");
		createTableButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Strips the dot grouping separators that draw inserts, so "12.000" becomes 12000.
				// Any other non-digit text throws here, before any command is sent.
				final int betAmount = Integer.parseInt(betAmountText.getText().replace(".", ""));
				// While password mode is off and the field still shows the placeholder text, an
				// empty password is sent instead.
				final String password = (!passwordText.isPasswordMode() && passwordText.getText().equals("Mật khẩu")) ? "" : passwordText.getText();
				// Falls back to 7 players if the count label cannot be parsed.
				int userCount = 7 ;
				try {
					userCount =  Integer.parseInt(countLabel.getText().toString());
					
				}catch (Exception e) {
					userCount = 7 ;
				}
				// The game type is fixed here and does not depend on any rule checkbox.
				BacayGameType gameType =   BacayGameType.ChoiChuong ;
				
				bacayCommandSender.createRoom(betAmount,password,userCount,String.valueOf(gameType.getValue()));
				passwordText.setText("");
				Gdx.input.setOnscreenKeyboardVisible(false);
				// getStage() is read before doHide removes this view, because after removal it
				// would return null.
				progressDialog.showLoading(getStage(), "");
				doHide();
			}
		});

		// Lays out a three-column grid: labels go in the first column, and fields span the other
		// two.
		Table root = new Table();
		root.defaults().space(5);
		root.top();
	
		
		root.add(betLabel);
		root.add(betAmountText).width(120).height(18).colspan(2);
		root.row();
		root.add(slider).width(162).colspan(3).left();
		
		root.row();
		root.add(userCountLabel);
		root.add(countLabelTable).padLeft(5).size(14, 14);
		root.add(userCountSlider).width(80).padLeft(5);
		root.row();
		root.add(pwLabel);
		root.add(passwordText).width(120).height(18).colspan(2);
		root.row();
		root.add(createTableButton).width(78).height(20).colspan(3).padTop(10).bottom();
		
		// Swaps the placeholder for masked input on focus, and restores the placeholder with
		// masking off when focus leaves an empty field.
		passwordText.addListener(new FocusListener() {
			@Override
			public void keyboardFocusChanged(FocusEvent event, Actor actor,
					boolean focused) {
				if (focused) {
					passwordText.setPasswordCharacter('*');
					passwordText.setPasswordMode(true);
					if (passwordText.getText().equalsIgnoreCase("Mật khẩu"))
					{ 
						passwordText.setText("");
					}
				} else {
					if (passwordText.getText().equalsIgnoreCase("")) {
						passwordText.setText("Mật khẩu");
						passwordText.setPasswordMode(false);
						Gdx.input.setOnscreenKeyboardVisible(false);
					}else{
						Gdx.input.setOnscreenKeyboardVisible(false);
					}
				}
			}
		});
		
		Table rooRoot =  new Table() ;
		
		rooRoot.top();
	 
		
		// The negative top padding pulls the form slightly up inside the window.
		rooRoot.add(root).height(160).width(185).padTop(-2);
		
		window.add(rooRoot).expand().fill().center();
		
		closeImg = new Image(com.belrotro.vgs.client.gdx.assets.CommonTexture.instance().closeRegion);
		closeImg.setSize(25, 25);
		closeImg.addListener(new ClickListener(){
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
	 * Brings the close button and title back to the front on every hit test. Any touch that would
	 * land on the window itself is reported as the title image, so the window never receives it.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		Actor result = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		if(result instanceof Window)
		{
			return title ;
		}
		return result;
	}


	/**
	 * The container must be a Stage; any other type fails the cast.
	 */
	@Override
	public void show(Object container, Long udid, State state){
		 show((Stage)container,udid,state);
	}

	private void initRuleCheckBoxes() {
		chuongRuleCheckBox = new CheckBox("   Chơi chương", checkBoxStyle);
		CheckBox nhatAnTatRuleCheckBox = new CheckBox("   Nhất ăn tất", checkBoxStyle);
		
		ruleRadio = new ButtonGroup();

		ruleRadio.setMinCheckCount(1);
		ruleRadio.setMaxCheckCount(1);
		
		ruleRadio.add(chuongRuleCheckBox);
		ruleRadio.add(nhatAnTatRuleCheckBox);

		ruleTable.clear();

		ruleTable.add(chuongRuleCheckBox).left().padBottom(2);
		ruleTable.row();
		ruleTable.add(nhatAnTatRuleCheckBox).left();
	}


	/**
	 * Actions are cleared only when this view really was a direct child of the stage root.
	 */
	private void destroy(Stage stage) {
		if (stage.getRoot().removeActor(this)) {
			this.clearActions();
		}
	}

	public void show(Stage stage, Long udid, State state) {
		
		 // If the view is still on a stage, it is detached first, so showing it again never leaves
		 // it attached twice.
		 this.state = state;
		Stage currentStage = this.getStage();
		if (currentStage != null) {
			destroy(currentStage);
		}
		backgroundImg.setSize(stage.getWidth() , stage.getHeight());
		backgroundImg.setPosition(0, 0);
		
		window.setSize(200, 170 );
		// Centers the window; for example, a 480×320 stage puts the 200×170 window at (140, 75).
		window.setPosition((stage.getWidth()-window.getWidth())/2f, (stage.getHeight()-window.getHeight())/2f);
	 
		// Centers the close image on the window's top-right corner, so half of it hangs outside
		// the frame.
		closeImg.setPosition(window.getX()+window.getWidth()-closeImg.getWidth()/2f,window.getY()+window.getHeight()-closeImg.getHeight()/2f);
		title.setPosition((stage.getWidth()-title.getWidth())/2f,window.getY()+window.getHeight()-20);
		stage.addActor(this);
		// Runs after the view is attached, so the bet slider is reset each time the form is shown.
		setRange(udid);
	}

	@Override
	public void hide() {
		if(state != null )
			state.setProcess(true);
		remove();
	}

	/**
	 * Picks the bet range from the amount. Values strictly between 100000 and 1000000 give 5000 to
	 * 50000 in steps of 5000. Values above 1000000 give 20000 to 200000 in steps of 20000.
	 * Anything else, including exactly 100000 or 1000000, gives 1000 to 10000 in steps of 1000.
	 * The starting value is twice the minimum; for example, 500000 gives 10000.
	 */
	private void setRange(long udid) {
		float minRng = 5000;
		float maxRng = 10000;
		float step = 1000;

		if (udid > (long) 100000 && udid < (long) 1000000) {
			minRng = 500*10;
			maxRng = 50000;
			step = 5000;
		} else if (udid > (long) 1000000) {
			minRng = 2000 * 10 ;
			maxRng = 200000;
			step = 20000;
		}else {//Mặc định
			minRng = 100 * 10 ;
			maxRng = 1000 * 10 ;
			step = 1000 ;
		}
	 
		slider.setRange(minRng, maxRng);
		slider.setValue(minRng *2);
		slider.setStepSize(step);

	}

	/**
	 * Uses the same range table as setRange. It reads the sliderStyle field, so it must run only
	 * after onEnter has assigned that field.
	 */
	private Slider createSlierFromMoney(long udid) {
		float minRng = 5000;
		float maxRng = 10000;
		float step = 1000;

		if (udid > (long) 100000 && udid < (long) 1000000) {
			minRng = 500*10;
			maxRng = 50000;
			step = 5000;
		} else if (udid > (long) 1000000) {
			minRng = 2000 * 10 ;
			maxRng = 200000;
			step = 20000;
		}else {//Mặc định
			minRng = 100 * 10 ;
			maxRng = 1000 * 10 ;
			step = 1000 ;
		}
	 
		Slider slider = new Slider(minRng, maxRng, step, false, sliderStyle) ;
		slider.setValue(slider.getMinHeight() * 2f);
		return slider ;
	}

 
	@Override
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if(!String.format("%.0f", slider.getValue()).equalsIgnoreCase("0"))
		{
			DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
			otherSymbols.setDecimalSeparator(',');
			otherSymbols.setGroupingSeparator('.');
			// Uses dots as grouping separators, so 15000 is shown as "15.000"; the click handler
			// removes those dots again before parsing.
			DecimalFormat formatter = new DecimalFormat("#,###,###", otherSymbols);
	
		    betAmountText.setText(formatter.format(slider.getValue()));
		}
		// Rounds the player-count slider to a whole number for the label, which the create button
		// then parses.
		countLabel.setText(String.format("%.0f", userCountSlider.getValue()));
	}


	@Override
	public boolean doHide() {
		if(state != null )
			state.setProcess(true);
		((AdjustableTextField)betAmountText).doReset();
		((AdjustableTextField)passwordText).doReset();
		return remove();
	}

	 

}
