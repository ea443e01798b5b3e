/*
 * Runs the libGDX login screen. On entry it checks the device fingerprint and reads server
 * metadata for the server list, hotline and version-update policy. It then builds the stage once,
 * showing either the login, register, play-now and Facebook buttons or an auto-login from
 * remembered credentials. Every login first connects the game channel to the first listed server
 * and records loginType; processEvent then sends the credentials that match loginType when the
 * connection succeeds. On a GameAuthEvent or a successful LoginEvent it stores the token, runs
 * rootInitiator, remembers the account and switches to the game-select state. The nested
 * LoginGroup builds the username and password popup and writes its text fields back into this
 * state.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.AdjustableTextField;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.google.common.base.Strings;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameInf.Server;
import com.belrotro.vgs.client.api.domain.Triple;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.ClientMetaDataResolver;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.ServerVersionUpdate;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.meta.UpdateAction;
import com.belrotro.vgs.client.api.meta.VersionUpdateAbitor;
import com.belrotro.vgs.client.api.meta.VersionUpdater;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.api.util.StringUtil;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.GameAuthEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.LoginEvent;
import com.belrotro.vgs.client.core.event.server.common.RegisterEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelLoginEvent;
import com.belrotro.vgs.client.core.init.RootDisposer;
import com.belrotro.vgs.client.core.init.RootInitiator;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.login.LoginService;
import com.belrotro.vgs.client.core.login.RememberMeService;
import com.belrotro.vgs.client.core.message.MessageResolver;
import com.belrotro.vgs.client.gdx.actor.PopupForgotPassGroup;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.state.loading.GameSelectAssetLoader;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.gdx.BackableStage;
import com.belrotro.vgs.web.api.ErrorMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.c.b_2;
import org.c.c_2;

import sfs2x.client.util.Base64;

public class LoginState extends AbstractNonLoginState {
	private final static b_2 logger = c_2.a("LoginState");
	/**
	 * Target of the register button built in doInit; it must be set before that button is clicked,
	 * because the click hands it straight to stateContext.setState.
	 */
	public void setRegisterState(State registerState) {
		this.registerState = registerState;
	}

	/**
	 * assetManager.update() returning true is the gate for leaving this screen after a successful
	 * login; until then the state stays here.
	 */
	final AssetManager assetManager;
	/**
	 * Table of login, register, play-now and Facebook buttons; it is swapped in for userInfo
	 * whenever an auto-login is abandoned or fails.
	 */
	Table buttonBtn;
	Sound changeScreenSound;
	private Table fbBtn;
	/**
	 * Filled by the Facebook callback: index 0 is sent as the token and index 1 as the username,
	 * and index 2 is appended after '|' when the login is remembered.
	 */
	List fbInfo;
	private State gameSelectState;
	/**
	 * Read by doInit when it builds the hotline label, so it must be set in doOnEnter first; a
	 * null value keeps the hotline group off the stage.
	 */
	String hotline;
	/**
	 * Set true only at the end of doInit, so the actors are built once and later entries only
	 * replay the slide animation.
	 */
	boolean inited;
	private Button loginBtn;
	LoginGroup loginGroup;
	// 1 password, 2 facebook, 3 remembered password, 4 remembered facebook, 5 play now, 6 remembered play now
	private int loginType = 0;
	/**
	 * Created by the LoginGroup constructor, so it stays null until doInit has built loginGroup.
	 */
	TextField passwordText;
	private Button playBtn;
	Sound popupSound;
	private Button registerBtn;
	State registerState;
	protected ClientMetaDataResolver clientMetaDataResolver;
	final Stage stage;
	final ScreenInfo screenInfo;
	/**
	 * Server list from metadata; it is written into every token stored here, so that reConnect can
	 * find a server again.
	 */
	private List servers;
	private final VersionUpdateAbitor versionUpdateAbitor;
	/**
	 * Shows the remembered avatar and name during auto-login, in place of buttonBtn.
	 */
	Table userInfo;
	TextField usernameText;
	final ExecutorService executorService;
	final LoginService loginService;
	final RememberMeService rememberMeService;
	private final ObjectStore tokenStore;
	private final MessageResolver messageResolver;
	public FacebookListener facebookListener;
	final LoadingActor loadingActor;
	final ProgressDialog progressDialog;
	private final WarningActor warningActor;
	final SMSSender smsSender;
	final SMSFeatureChecker smsFeatureChecker;
	final Toaster toaster;
	final RootInitiator rootInitiator;
	private final RootDisposer rootDisposer;
	/**
	 * The virtual stage is 240 units high and its width follows the aspect ratio; a ratio of 1.5
	 * gives 360.
	 */
	float stageW;
	/**
	 * Queried again in several methods, and every caller handles a null result.
	 */
	final ObjectQuery serverMetaDataQuery;
	public ClientMetaData clientMetaData;
	PhoneCaller phoneCaller;
	private GameSelectAssetLoader selectGameAssetLoader;
	final VersionUpdater versionUpdater;
	private final GameChannelConnector gameConnector;

	/**
	 * Only stores dependencies and creates the stage; no widgets are built until the first
	 * doOnEnter calls doInit.
	 */
	public LoginState(ScreenInfo screenInfo,
                      ClientMetaDataResolver clientMetaDataResolver,
                      ObjectQuery serverMetaDataQuery,
                      ClientMetaData clientMetaData,
                      VersionUpdateAbitor versionUpdateAbitor,
                      VersionUpdater versionUpdater,
                      ExecutorService executorService,
                      LoginService loginService,
                      RememberMeService rememberMeService,
                      ObjectStore tokenStore,
                      MessageResolver messageResolver,
                      LoadingActor loadingActor,
                      ProgressDialog progressDialog,
                      WarningActor warningActor,
                      RootInitiator rootInitiator,
                      RootDisposer rootDisposer,
                      AssetManager assetManager,
                      SpriteBatch batch,
			final GameChannelConnector gameConnector, PhoneCaller phoneCaller, FacebookListener facebookListener, SMSSender smsSender, SMSFeatureChecker smsFeatureChecker, Toaster toaster) {
		this.screenInfo = screenInfo;
		this.clientMetaDataResolver = clientMetaDataResolver;
		this.executorService = executorService;
		this.loginService = loginService;
		this.rememberMeService = rememberMeService;
		this.tokenStore = tokenStore;
		this.messageResolver = messageResolver;
		this.facebookListener = facebookListener;
		this.loadingActor = loadingActor;
		this.progressDialog = progressDialog;
		this.warningActor = warningActor;
		this.smsSender = smsSender;
		this.smsFeatureChecker = smsFeatureChecker;
		this.toaster = toaster;
		this.rootInitiator = rootInitiator;
		this.rootDisposer = rootDisposer;
		this.serverMetaDataQuery = serverMetaDataQuery;
		this.clientMetaData = clientMetaData;
		this.versionUpdateAbitor = versionUpdateAbitor;
		this.versionUpdater = versionUpdater;
		this.assetManager = assetManager;
		this.gameConnector = gameConnector;
		this.phoneCaller = phoneCaller;
	    this.selectGameAssetLoader = new GameSelectAssetLoader(screenInfo, assetManager);
		stageW = (240 * screenInfo.getWHRatio());
		// The hardware back key is routed to back(), which asks for confirmation before exiting.
		stage = new BackableStage(stageW, 240, false, batch) {
			@Override
			protected boolean onBackKey() {
				back();
				return true;
			}
		};
		// Fits the virtual stage to the real screen size in pixels and centres the camera on it.
		getStage().getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
	}
	/**
	 * Waits until the disposal queued on entering this state has run.
	 */
	public void awaitDisposed() {
		rootDisposer.awaitDisposed();
	}
	public void setGameSelectState(State gameSelectState) {
		this.gameSelectState = gameSelectState;
	}
	@Override
	public String getStateId() {
		return "LGIS";
	}

	/**
	 * Resets the shared overlays, queues disposal of the previous session and records the device
	 * fingerprint before doing anything else. A device whose fingerprint differs from the stored
	 * one only gets an exit warning. Otherwise metadata is applied on the first entry: a MUST
	 * update blocks on a dialog, RECOMMEND offers update or continue, and any other action falls
	 * through to the common build or slide path.
	 */
	@Override
	public void doOnEnter(State fromState) {
		loadingActor.init();
		warningActor.init();
		progressDialog.init();
		rootDisposer.dispose();
		// Runs before grantedDevice, so on the first run the fingerprint is saved and the check
		// that follows passes.
		storeInfo();
		if(grantedDevice()){
		Gdx.input.setCatchBackKey(false);
		final ServerMetaData serverMetaData = (ServerMetaData) serverMetaDataQuery.get();
		// Only the first entry reads the servers, hotline and update policy; later entries reuse
		// the values stored then.
		if(serverMetaData != null && !inited) {
			servers = serverMetaData.getSfsServers();
			if(serverMetaData.getHotline() != null ){
				hotline = serverMetaData.getHotline();
				if(hotline != null){
					rememberMeService.storeHotline(hotline);
				}
			}
			ServerVersionUpdate versionUpdate = serverMetaData.getVersionUpdate();
			if(versionUpdate != null) {
				// needUpdate compares the server's advertised version with the client metadata and
				// decides among MUST, RECOMMEND and the default.
				UpdateAction updateAction = versionUpdateAbitor.needUpdate(versionUpdate.getVersion(), clientMetaData);
				switch (updateAction) {
					case MUST:
						warningActor.showWarning(getStage(), Arrays.asList(versionUpdate.getVersionUpdateMessage()),
							new Runnable() {
								@Override
								public void run() {
									 versionUpdater.updateVersion(serverMetaData);
								}
							});
						// Returning here leaves the stage without any login widgets; the only way
						// forward is the updater started by the dialog's action.
						return;
					case RECOMMEND:
						warningActor.showWarningYesNo(getStage(), Arrays.asList(versionUpdate.getVersionUpdateMessage()),
								new Runnable() {
									@Override
									public void run() {
										// The "yes" choice starts the updater and still builds the
										// screen, so the user can keep going with the current
										// version.
										versionUpdater.updateVersion(serverMetaData);
										doInit();
										showMessageMaintain();
										showMessageNetwork();
									}
								}, new Runnable() {
									@Override
									public void run() {
										// The "no" choice builds the screen on first use; if it is
										// already built, it just slides the screen in.
										if (inited) {
											getStage().addAction(Actions.run(new Runnable() {
												@Override
												public void run() {
													changeScreenSound.play();
													// Shifts the stage root left by the screen width at
													// once, then moves it back over 0.3 s, so the screen
													// slides in and ends at its original position.
													getStage().addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0));
													getStage().addAction(Actions.moveBy(screenInfo.getScreenWidth(), 0, 0.3f));
												}
											}));
										}
										else{
											doInit();
										}
										showMessageMaintain();
										showMessageNetwork();
									}
								});
						return;
					default:
						break;
				}
			}
		}
			if (inited) {
				getStage().addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						changeScreenSound.play();
						// When the user arrived by going back, the slide runs the other way,
						// mirroring the direction of navigation.
						if (stateContext.isBack()) {
							getStage().addAction(Actions.moveBy(screenInfo.getScreenWidth(), 0));
							getStage().addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0, 0.3f));
						} else {
							getStage().addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0));
							getStage().addAction(Actions.moveBy(screenInfo.getScreenWidth(), 0, 0.3f));
						}
					}
				}));
				// Runs after the screen is built because both checks play popupSound, which is
				// assigned only in doInit.
				showMessageMaintain();
				showMessageNetwork();
			}
			else{
					doInit();
						getStage().addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							changeScreenSound.play();
							getStage().addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0));
							getStage().addAction(Actions.moveBy(screenInfo.getScreenWidth(), 0, 0.3f));
						}

						}));
				showMessageMaintain();
				showMessageNetwork();
			}
		}
		else{
			// Shown when the stored fingerprint does not match this device; its only action quits
			// the app.
			warningActor.showWarning(getStage(), Arrays.asList("Client có vấn đề.Vui lòng liên hệ admin."), new Runnable() {
				@Override
				public void run() {
					Gdx.app.exit();
				}
			});
		}
	}
	/**
	 * Plays the popup sound whenever metadata exists. If a maintenance message is set, it shows
	 * that message with quitting as the only action.
	 */
	final void showMessageMaintain(){
		final ServerMetaData serverMetaData = (ServerMetaData) serverMetaDataQuery.get();
		if(serverMetaData != null){
			popupSound.play();
			if(serverMetaData.getMainternanceMessage() != null){
				warningActor.showWarning(getStage(), Arrays.asList(serverMetaData.getMainternanceMessage()), new Runnable() {
					@Override
					public void run() {
						Gdx.app.exit();
					}
				});
			}
		}
	}
	/**
	 * Returns false only when metadata exists but lists no SFS servers, after showing an exit
	 * warning. Null metadata counts as success, and callers stop their login flow on false.
	 */
	final boolean showMessageNetwork(){
		final ServerMetaData serverMetaData = (ServerMetaData) serverMetaDataQuery.get();
		if(serverMetaData != null){
			popupSound.play();
			if(serverMetaData.getSfsServers() == null){
				warningActor.showWarning(getStage(), Arrays.asList("Kết nối đến nhà mạng có vấn đề. Mời bạn kiểm tra lại"), new Runnable() {
					@Override
					public void run() {
						Gdx.app.exit();
					}
				});
				return false;
			}
		}
		return true;
	}
	/**
	 * Builds every actor once, in order: buttons, layout, then either the auto-login path or the
	 * button table, then the hotline, logo, Facebook listener and popup group. inited is set last.
	 * Sounds are fetched first because listeners and later checks rely on them.
	 */
	final void doInit(){
		changeScreenSound = GameSounds.instance().soundChangeScreen;
		popupSound = GameSounds.instance().soundPopupScreen;
		loginBtn = CommonStyles.getGreenButton(assetManager,screenInfo,"Đăng nhập");
		loginBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				popupSound.play();
				// loginGroup is created at the end of doInit, so this click always finds it; the
				// remembered credentials are refilled each time the popup opens.
				getStage().addActor(loginGroup);
				initRememberMe();
			}
		});
		registerBtn = CommonStyles.getGreenButton(assetManager,screenInfo,"Đăng ký");
		registerBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				popupSound.play();
				stateContext.setState(registerState);
			}
		});
		playBtn = CommonStyles.getRedButton(assetManager, screenInfo, "Chơi ngay");
		playBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Play-now works only when loginService.hasRegister() is true; it logs in with
				// type 5, which processEvent answers with loginAccount.
				if(!loginService.hasRegister()) {
					loadingActor.showLoading(getStage(), "Phiên bản hạn chế chơi ngay.Cảm ơn",1);
				}
				else
				{
					progressDialog.showLoading(getStage(),"Đăng nhập facebook");
					login(5);
				}
			}
		});
		// A Table styled like a blue button and holding the icon and label; its click listener is
		// attached further down, after the layout.
		fbBtn =  new Table();
		fbBtn.setTouchable(Touchable.enabled);
		fbBtn.setBackground(CommonStyles.getBlueButtonStyle(assetManager,screenInfo).up);
		Image iconFb =  new Image(CommonTexture.instance().getFbRegion());
		LabelStyle labelFbStyle = new LabelStyle();
		labelFbStyle.fontColor = Color.WHITE;
		labelFbStyle.font = CommonStyles.getMediadProFont10(assetManager);
		Label labelFb =  new Label("Đăng nhập qua Facebook",labelFbStyle);
		fbBtn.add(iconFb).size(23,23).left().padLeft(10);
		iconFb.setTouchable(Touchable.disabled);
		fbBtn.add(labelFb).right().padRight(15).padLeft(10);
		Image bg = new Image(LoadingTexture.instance().bgRegion);
		bg.setSize(getStage().getWidth(),getStage().getHeight());
		buttonBtn = new Table();
		buttonBtn.top();
		buttonBtn.defaults().space(1);

		buttonBtn.add(loginBtn).size(58,25);
		buttonBtn.add(registerBtn).size(58,25);
		buttonBtn.add(playBtn).size(58,25);
		buttonBtn.row();
		buttonBtn.add(fbBtn).size(175,25).colspan(3);
		buttonBtn.setPosition((getStage().getWidth() - buttonBtn.getWidth()) / 2,100);
		userInfo = new Table();
		userInfo.top();
		UserInfoGroup userInfoGroup =  new UserInfoGroup(screenInfo,assetManager,CommonStyles.getMediadProFont10(assetManager));
		userInfo.add(userInfoGroup).left().expand().padLeft(-50).width(100);
		LabelStyle labelUseStyle = new LabelStyle();
		labelUseStyle.font = CommonStyles.getMediadProFont10(assetManager);
		labelUseStyle.fontColor = Color.GREEN;
		userInfo.row();
		// Centres the user info and then lowers it by 65 units, below the logo, which sits 50
		// units above the centre.
		userInfo.setPosition((getStage().getWidth() - userInfo.getWidth()) / 2,(getStage().getHeight() - userInfo.getHeight()) / 2 -65  );
		Label validVersionText = new Label("Phiên bản thử nghiệm.Bản quyền 2013.Studio.example",labelFbStyle);validVersionText.setAlignment(1);
		LabelStyle hotlineLabelStyle = new LabelStyle();
		hotlineLabelStyle.font = CommonStyles.getMediadProFont10(assetManager);
		hotlineLabelStyle.fontColor = new Color(0.89411765f, 0.34117648f, 0.015686275f, 1f);
		// Built even when hotline is null, but the group is added to the stage only when hotline
		// is non-null.
		Label hotlineLabel = new Label(" Hotline: "+hotline,hotlineLabelStyle);
			Table hotlineGroup = new Table();
			Image icon = new Image(CommonTexture.instance().phone);
			icon.setTouchable(Touchable.disabled);
			hotlineGroup.add(icon).size(9, 9);
			hotlineGroup.add(hotlineLabel).padLeft(3);
			hotlineGroup.setPosition((getStage().getWidth() - hotlineGroup.getWidth()) / 2,20);
			// Tapping the hotline passes the number to phoneCaller.
			hotlineGroup.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					phoneCaller.call(hotline);
				}
			});
		Image logo = new Image(LoadingTexture.instance().logoRegion);
		logo.setSize(183,63);logo.setPosition((getStage().getWidth() - logo.getWidth()) / 2,(getStage().getHeight() - logo.getHeight()) / 2 + 50);
		LabelStyle versionLabelStyle = new LabelStyle();
		versionLabelStyle.font = CommonStyles.getMediadProFont10(assetManager);
		versionLabelStyle.fontColor = Color.GREEN;
		Label versionLabel = new Label("Phiên bản: "+clientMetaData.getVersionCode(),versionLabelStyle);
		versionLabel.setPosition(10,getStage().getHeight() - versionLabel.getHeight() - 5);versionLabel.setAlignment(1);
		getStage().addActor(bg);getStage().addActor(versionLabel);
		// Auto-login runs only when a login is remembered and loginService.autoLogin() allows it;
		// otherwise the plain button table is shown.
		if(rememberMeService.getUsernamePasswordLogin() != null && loginService.autoLogin()) {
			if (loginService.autoLogin()) {
				getStage().addActor(userInfo);
				Avatar avatar = new Avatar((String) rememberMeService.getUsernamePasswordLogin().getLeft());
				// A stored avatar is applied only when its array has more than one element;
				// otherwise the Avatar keeps only the username.
				if (rememberMeService.getAvatar() != null && rememberMeService.getAvatar().length > 1) {
					avatar.setPicture(rememberMeService.getAvatar());
				}
				userInfoGroup.getAvatar().setAvatar(avatar);
				// If the server list is missing, doInit returns here, before the hotline, logo,
				// Facebook listener and loginGroup are added and before inited is set.
				if(!showMessageNetwork())
				{
					return;
				}
				// Skips opening a second progress dialog when one is already showing.
				if(!progressDialog.isShow()) {
					// Types "1" and "5" show the stored name as is. Facebook logins are stored as
					// "x|y", and only the part after '|' is shown, so "x|y" displays as "y".
					if ("1".equalsIgnoreCase((String) rememberMeService.getUsernamePasswordLogin().getType()) || "5".equalsIgnoreCase((String) rememberMeService.getUsernamePasswordLogin().getType())) {
						userInfoGroup.setUsername((String) rememberMeService.getUsernamePasswordLogin().getLeft());
						progressDialog.showLoading(getStage(), "Tự động đăng nhập...");
					} else {
						String username = (String) rememberMeService.getUsernamePasswordLogin().getLeft();
						if (username.contains("|")) {
							username = username.split("\\|")[1];
						}
						userInfoGroup.setUsername(username, 100);
						progressDialog.showLoading(getStage(), "Đăng nhập facebook");

					}
				}
				// The 2-second delay lets the dialog and user info appear first. Then the stored
				// type picks the login: "1" becomes 3, "5" becomes 6, and anything else is treated
				// as a remembered Facebook token.
				getStage().addAction(Actions.delay(2f, Actions.run(new Runnable() {
					@Override
					public void run() {
						if ("1".equalsIgnoreCase((String) rememberMeService.getUsernamePasswordLogin().getType())) {
							login(3);
						} else if ("5".equalsIgnoreCase((String) rememberMeService.getUsernamePasswordLogin().getType())) {
							login(6);
						} else {
							String token = (String) rememberMeService.getUsernamePasswordLogin().getRight();
							boolean invalidToken = facebookListener.checkTokenInvalid(token);
							// login(4) runs when checkTokenInvalid returns true; a false result
							// shows an expiry message and swaps userInfo back for the button
							// table.
							if (invalidToken) {
								login(4);
							} else {
								loadingActor.showLoading(getStage(), "Phiên đăng nhập facebook hết hiệu lực. Mời bạn đăng nhập lại", 3);
								progressDialog.dismiss();
								userInfo.remove();
								getStage().addActor(buttonBtn);
							}
						}
					}
				})));
			}
		}
		else {
			getStage().addActor(buttonBtn);
		}
		hotlineGroup.setHeight(20);
		hotlineGroup.setTouchable(Touchable.enabled);
		if(hotline != null){
			getStage().addActor(hotlineGroup);
		}
		getStage().addActor(logo);
		fbBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Deferred with postRunnable, so the Facebook flow starts on the render thread
				// after the current input handling.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(!loginService.hasRegister()) {
							loadingActor.showLoading(getStage(), "Phiên bản hạn chế fb.Cảm ơn",1);
						}
						else {
							progressDialog.showLoading(getStage(), "Đăng nhập facebook");
							loginService.getFbInfo(new LoginService.LoginFbCallBack() {

								@Override
								public void tokenCallBack(List list) {
									// A non-null list becomes fbInfo and starts login(2); either
									// way the dialog is dismissed once the callback has decided.
									if (list != null) {
										fbInfo = list;
										login(2);
									} else {
										loadingActor.showLoading(getStage(), "Chưa lấy được facebook token", 2);
									}
									progressDialog.dismiss();
								}

								@Override
								public void exception(String message) {
									progressDialog.dismiss();
									loadingActor.showLoading(getStage(), message, 2);
								}
							});
						}
					}
				});
			}
		});
		// Built last because its constructor creates usernameText and passwordText and calls
		// initRememberMe, which needs both fields.
		loginGroup = new LoginGroup(this);
		inited = true;
		getStage().getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
	}
	/**
	 * Prefills the form only when the remembered type is "1" and neither username nor password is
	 * empty. It switches the field to masked mode, because the placeholder handling may have left
	 * the field unmasked.
	 */
	final void initRememberMe(){
		Triple info = rememberMeService.getUsernamePassword();
		if(info != null){
			String username = (String) info.getLeft();
			String password = (String) info.getRight();
			String type = (String) info.getType();
			if(!Strings.isNullOrEmpty(username) && !Strings.isNullOrEmpty(password) && type.equalsIgnoreCase("1")){
				usernameText.setText(username);
				passwordText.setPasswordMode(true);
				passwordText.setPasswordCharacter('*');
				passwordText.setText(password);
			}
		}
	}
	/**
	 * Saves the typed fields under both remember keys, tagged with the current loginType. The
	 * "Login" entry is the one read back by auto-login and by the connection handler for types 0
	 * and 3.
	 */
	private void doRememberMe() {
		rememberMeService.storeUsernamePassword(usernameText.getText(), passwordText.getText(),String.valueOf(loginType));
		rememberMeService.storeUsernamePasswordLogin(usernameText.getText(), passwordText.getText(),String.valueOf(loginType));
	}
	private void storeInfo(){
		if(rememberMeService.getInfo()==null) {
			// The fingerprint is the Base64 of the device model concatenated with the device id,
			// stored only if none exists yet.
			rememberMeService.storeInfo(Base64.encodeBytes((clientMetaData.getDeviceModel() + clientMetaData.getDeviceId_2()).getBytes()));
		}
	}
	private boolean grantedDevice(){
		// True when no fingerprint is stored, or when this device's encoding matches the stored
		// one, ignoring case.
		return rememberMeService.getInfo() == null || Base64.encodeBytes((clientMetaData.getDeviceModel() + clientMetaData.getDeviceId_2()).getBytes()).equalsIgnoreCase(rememberMeService.getInfo());
	}
	/**
	 * Handles events in order. A successful LoginEvent or GameAuthEvent changes state and returns
	 * the sublist starting at that event; otherwise every event is handled and an empty list is
	 * returned.
	 */
	@Override
	public List processEvent(List events) {
		for (Object o : events) {
			Event e = (Event) o;
			if(e instanceof LoginEvent){
				LoginEvent loginEvent = (LoginEvent) e;
				if(loginEvent.hasError()) {
					loadingActor.hide();
					// facebook login
					if(loginEvent.getType() == 1) {
						logger.b("Login Facebook Error");
						// Even on this error the returned token is stored and the root is
						// initialised.
						Token token = loginEvent.getToken();
						tokenStore.put(token);
						rootInitiator.init();
					}
					else{
						StringBuilder err = new StringBuilder();
						// Each error key is resolved through messageResolver, giving one message
						// per line.
						for(ErrorMessage errorMessage : (List<ErrorMessage>) loginEvent.getErrors()){
							err.append(messageResolver.resolveMessage(errorMessage.getMessage())).append("\n");
						}
						warningActor.showWarning(getStage(), Arrays.asList(err.toString()));
					}
				}
				else{
					loadingActor.hide();
					Token token = loginEvent.getToken();
					// The metadata server list replaces whatever list the token carries, so later
					// reconnects use the same servers.
					if(servers!=null){
						token.setSfsServers(servers);
					}
					tokenStore.put(token);
					List<SfsServer> sfsServerList = token.getSfsServers();
					if(sfsServerList != null && sfsServerList.size() > 0) {
						SfsServer sfsServer = sfsServerList.get(0);
						gameConnector.connect(new Server(sfsServer.getIp(), sfsServer.getPort()));
					}

					rootInitiator.init();
					doRememberMe();
					// Switches to game select only when asset loading has finished; otherwise the
					// state does not change here.
					if (assetManager.update()) {
						changeScreenSound.play();
						stateContext.setState(gameSelectState);
						stateContext.setBack(false);
					}
					return events.subList(events.indexOf(o),events.size());
				}
			}
			else if(e instanceof RegisterEvent) {
				RegisterEvent registerEvent = (RegisterEvent) e;
				if(registerEvent.hasError()){
					loadingActor.hide();
					StringBuilder err =  new StringBuilder();
					for(ErrorMessage errorMessage : (List<ErrorMessage>) registerEvent.getErrors()){
						// Registration errors are shown as raw message strings, without
						// messageResolver.
						err.append(errorMessage.getMessage()).append("\n");
					}
					warningActor.showWarning(getStage(), Arrays.asList(err.toString()));
				}else{
					loadingActor.hide();
					tokenStore.put(registerEvent.getToken());
					// The root is initialised only after the user confirms the success dialog.
					warningActor.showWarning(getStage(), Arrays.asList("Chúc mừng bạn đã đăng ký thành công!"), new Runnable() {
						@Override
						public void run() {
							rootInitiator.init();
						}
					});
					usernameText.setText("");
				}
			}
			else if(e instanceof GameChannelLoginEvent){
				GameChannelLoginEvent loginEvent = (GameChannelLoginEvent) e;
				if(loginEvent.hasError()){
					// Error code 6 gets the "account already playing" message; any other error
					// gets a generic login failure message.
					if(loginEvent.getErrorCode() == 6) {
						loginError();
					}
					else{
						errorMessage("Có lỗi trong quá trình đăng nhập.");
					}
					// continue stops this event from reaching the type checks below, which are
					// separate if statements rather than else-if branches.
					continue;
				}
			}
			if(e instanceof GameChannelConnectionLostEvent) {
				GameChannelConnectionLostEvent gameChannelConnectionLostEvent = (GameChannelConnectionLostEvent) e;
				connectionLost(gameChannelConnectionLostEvent.getReason());
				continue;
			}
			if(e instanceof GameChannelConnectionEvent) {
				GameChannelConnectionEvent gameChannelConnectionEvent = (GameChannelConnectionEvent) e;
				if(gameChannelConnectionEvent.isSuccess()) {
					// log in on the game channel according to the pending login type; 0 after a registration, which remembered its account
					if (loginType == 4) {
						String token = (String) rememberMeService.getUsernamePasswordLogin().getRight();
						String username = (String) rememberMeService.getUsernamePasswordLogin().getLeft();
						// A remembered Facebook name has the form "a|b"; only "a" is sent with the
						// token.
						if(username.contains("|")){
							username = username.split("\\|")[0];
						}
						gameConnector.loginFacebook(token, username);
					} else if (loginType == 3 || loginType == 0) {
						String username = (String) rememberMeService.getUsernamePasswordLogin().getLeft();
						String password = (String) rememberMeService.getUsernamePasswordLogin().getRight();
						gameConnector.loginPassword(username, password);
					} else if (loginType == 1) {
						String username = usernameText.getText();
						String password = passwordText.getText();
						gameConnector.loginPassword(username, password);
					} else if (loginType == 2) {
						// If the Facebook data is missing, the login stops with a message instead
						// of sending empty credentials.
						if (fbInfo == null || fbInfo.size() <= 0) {
							loadingActor.showLoading(getStage(), "Chưa lấy được facebook token", 2);
							progressDialog.dismiss();
						} else {
							String token = (String) fbInfo.get(0);
							String username = (String) fbInfo.get(1);
							gameConnector.loginFacebook(token, username);
						}
					} else if (loginType == 5 || loginType == 6) {
						// Play-now types log in with loginAccount and send no stored credentials.
						gameConnector.loginAccount();
					}
				}
			}
			if(e instanceof GameAuthEvent){
				GameAuthEvent gameAuthEvent = (GameAuthEvent) e;
				loadingActor.hide();
				progressDialog.dismiss();
				Token token = gameAuthEvent.getToken();
				if(servers!=null){
					token.setSfsServers(servers);
				}
				tokenStore.put(token);
				rootInitiator.init();
				// What gets remembered depends on loginType. Type 5 stores the client e-mail with
				// an empty password, type 1 stores the typed fields, and type 2 stores
				// "name|extra" with the token. Any other type swaps userInfo back for the button
				// table.
				if(loginType == 5){
					rememberMeService.storeUsernamePasswordLogin(clientMetaData.getEmail(),"",String.valueOf(loginType));
				}
				else if (loginType == 1) {
										doRememberMe();
				}
				else if(loginType == 2){
					String token2 = (String)fbInfo.get(0);
					String username = (String) fbInfo.get(1) + "|" + (String) fbInfo.get(2);
					rememberMeService.storeUsernamePasswordLogin(username, token2,String.valueOf(loginType));
				}
				else {
					userInfo.remove();
					getStage().addActor(buttonBtn);
				}
				// Same gate as the LoginEvent path: the switch happens only once assetManager
				// reports loading complete.
				if (assetManager.update()) {
					stateContext.setState(gameSelectState);
					stateContext.setBack(false);
				}
				return events.subList(events.indexOf(o),events.size());
			}
			if(e instanceof GameErrorEvent){
				GameErrorEvent gameLoginErrorEvent = (GameErrorEvent) e;
				// A non-null message ends the channel session and shows the message. The
				// remembered-login types 3, 4 and 6 also bring the button table back in place of
				// userInfo.
				if(gameLoginErrorEvent.getMessage() != null){
					gameConnector.disconnect();
					errorMessage(gameLoginErrorEvent.getMessage());
				}
				if(loginType == 3 || loginType == 4 || loginType == 6) {
					userInfo.remove();
					getStage().addActor(buttonBtn);
				}
			}
			if(e instanceof AdminMessageEvent){
				AdminMessageEvent adminMessageEvent = (AdminMessageEvent) e;
				if(adminMessageEvent.getMessage() != null){
					warningActor.showWarning(getStage(),Arrays.asList(adminMessageEvent.getMessage()));
				}
			}
		}
		return Collections.emptyList();
	}
	private void loginError() {
		progressDialog.dismiss();
		loadingActor.showLoading(getStage(), "Tài khoản đang chơi.Vui lòng đăng nhập tài khoản khác", 2);
	}
	private void errorMessage(String s) {
		progressDialog.dismiss();
		loadingActor.showLoading(getStage(), s, 2);
	}
	/**
	 * The progress dialog is always dismissed. A MANUAL loss stays silent; every other reason
	 * offers a yes/no dialog whose "yes" reconnects.
	 */
	private void connectionLost(GameChannelConnectionLostEvent.LostReason reason) {
		progressDialog.dismiss();
		if(reason == GameChannelConnectionLostEvent.LostReason.MANUAL){
			return;
		}
		else if(reason == GameChannelConnectionLostEvent.LostReason.IDLE){
			warningActor.showWarningYesNo(getStage(), Arrays.asList("Mất kết nối. Bạn có muốn đăng nhập lại?"), new Runnable() {
				@Override
				public void run() {
					reConnect();
				}
			});
		}
		else if(reason == GameChannelConnectionLostEvent.LostReason.KICK){
			warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn bị kick ra. Mới đăng nhập lại?"), new Runnable() {
				@Override
				public void run() {
					reConnect();
				}
			});
		}
		else if(reason == GameChannelConnectionLostEvent.LostReason.BAN){
			warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn bị kick ra. Mới đăng nhập lại?"), new Runnable() {
				@Override
				public void run() {
					reConnect();
				}
			});
		}
		else {
			warningActor.showWarningYesNo(getStage(), Arrays.asList("Mất kết nối. Bạn có muốn đăng nhập lại?"), new Runnable() {
				@Override
				public void run() {
					reConnect();
				}
			});
		}
	}
	/**
	 * Reconnects to the first server in the stored token's list and does nothing without a token
	 * or servers. loginType is left as it is, so the connection event logs in again with the same
	 * credentials source.
	 */
	final void reConnect(){
		Token token = (Token) tokenStore.get();
		List<SfsServer> sfsServers;
		if(token!=null) {
			sfsServers = token.getSfsServers();
		}
		else{
			return;
		}
		if(sfsServers != null && sfsServers.size() > 0) {
			SfsServer sfsServer = sfsServers.get(0);
			gameConnector.connect(new Server(sfsServer.getIp(), sfsServer.getPort()));
		}
	}
	@Override
	public void render() {
		// Clears the colour buffer, advances actions by the frame delta, then draws, so the slide
		// animations run here.
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		getStage().act(Gdx.graphics.getDeltaTime());
		getStage().draw();
	}

	@Override
	public void dispose() {

	}
	@Override
	public Stage getStage() {
		return stage;
	}
	@Override
	protected void back() {
		// The "yes" choice disposes the state context before quitting the app.
		warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn có muốn thoát không ?"), new Runnable() {
			@Override
			public void run() {
				stateContext.dispose();
				Gdx.app.exit();
			}
		});
	}

	@Override
	public boolean inited() {
		// Always reports true, whatever the inited field holds.
		return true;
	}
	/**
	 * Connects to the first server and records type. The actual login happens when processEvent
	 * sees the GameChannelConnectionEvent. With no servers, a no-network message is shown but type
	 * is still recorded. If connect throws, loginType keeps its previous value and warnings are
	 * shown.
	 */
	final void login(int type){
        try {
            if (servers != null && servers.size() > 0) {
                SfsServer sfsServer = (SfsServer) servers.get(0);
                gameConnector.connect(new Server(sfsServer.getIp(), sfsServer.getPort()));
                logger.c("Connect to sfs server :{Ip: "+sfsServer.getIp()+" - Port: "+sfsServer.getPort());
            }
            else{
                progressDialog.dismiss();
                loadingActor.showLoading(getStage(), "Không có mạng",3);
            }
            loginType = type;
        } catch (Exception e) {
            progressDialog.showLoading(getStage(), "Không có mạng", 3L);
            loadingActor.hide();
            warningActor.showWarning(getStage(), Arrays.asList("Xin lỗi, xin bạn thử lại sau ít phút!"));
            logger.d("Login exception", e);
        }
    }
	public ClientMetaData getClientMetaData() {
		return clientMetaData;
	}
	/**
	 * Returns the remembered token only for the Facebook types 2 and 4, and null for every other
	 * type.
	 */
	public String getFbToken(){
		if(loginType == 2 || loginType == 4)
		{
			return (String) rememberMeService.getUsernamePasswordLogin().getRight();
		}
		return null;
	}
	/**
	 * An inner class, so stateContext here is the outer state's. It holds a full-screen
	 * background, the login form and a back button.
	 */
	class LoginGroup extends Group {
		private Button loginBtn;

		public LoginGroup(final LoginState loginState) {
			final TextFieldStyle usernameTextFieldStyle = CommonStyles.getCommonTextFieldStyle(loginState.assetManager, loginState.screenInfo, CommonStyles.getMediadProFont10(loginState.assetManager), Color.WHITE);
			final TextFieldStyle passwordTextFieldStyle = CommonStyles.getCommonTextFieldStyle(loginState.assetManager, loginState.screenInfo, CommonStyles.getMediadProFont10(loginState.assetManager), Color.WHITE);
			// Without a configured keyboard height, a value of 0 is used.
			OnscreenKeyboardHeightValue value = ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class);
			if(value == null)
			{
				value = new OnscreenKeyboardHeightValue() {
					@Override
					public int getOnscreenKeyboardHeight() {
						return 0;
					}
				};
			}
			// Each field gets its own style object, and the focus listeners below change that
			// style's fontColor to show the placeholder in gray and typing in white.
			loginState.usernameText = new AdjustableTextField("Tài khoản", usernameTextFieldStyle, loginState.screenInfo,value);
			usernameTextFieldStyle.fontColor = Color.GRAY;
			loginState.passwordText = new AdjustableTextField("Mật khẩu", passwordTextFieldStyle, loginState.screenInfo,value);
			passwordTextFieldStyle.fontColor = Color.GRAY;
			loginState.usernameText.addListener(new ClickListener() {
				@Override
				public void clicked (InputEvent event, float x, float y) {

				}
			});
			// Emulates a placeholder: on focus the hint text is cleared, and on blur an empty
			// field gets the hint back.
			loginState.usernameText.addListener(new FocusListener() {
				@Override
				public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
					if(focused){
						usernameTextFieldStyle.fontColor = Color.WHITE;
						if(loginState.usernameText.getText().equalsIgnoreCase("Tài khoản")){
							loginState.usernameText.setText("");
						}
					}
					else{
						if(loginState.usernameText.getText().equalsIgnoreCase("")){
							usernameTextFieldStyle.fontColor = Color.GRAY;
							loginState.usernameText.setText("Tài khoản");
						}
						else{
							usernameTextFieldStyle.fontColor = Color.GRAY;
						}
					}
				}
			});
			// On focus the password is masked. On blur an empty field shows the unmasked hint
			// again, and the on-screen keyboard is hidden either way.
			loginState.passwordText.addListener(new FocusListener() {
				@Override
				public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
					if (focused) {
						passwordTextFieldStyle.fontColor = Color.WHITE;
						loginState.passwordText.setPasswordCharacter('*');
						loginState.passwordText.setPasswordMode(true);
						if (loginState.passwordText.getText().equalsIgnoreCase("Mật khẩu")) {
							loginState.passwordText.setText("");
						}
					} else {
						if (loginState.passwordText.getText().equalsIgnoreCase("")) {
							loginState.passwordText.setText("Mật khẩu");
							passwordTextFieldStyle.fontColor = Color.GRAY;
							loginState.passwordText.setPasswordMode(false);
							Gdx.input.setOnscreenKeyboardVisible(false);
						} else {
							passwordTextFieldStyle.fontColor = Color.GRAY;
							Gdx.input.setOnscreenKeyboardVisible(false);
						}
					}
				}
			});
			loginState.passwordText.addListener(new ClickListener() {
				@Override
				public void clicked (InputEvent event, float x, float y) {

				}
			});
			Table form = new Table();
			form.defaults().padBottom(10);
			form.top();
			form.setBackground(CommonStyles.getPopupBackground(loginState.assetManager,loginState.screenInfo));
			form.setSize(196,223);
			form.setPosition((loginState.getStage().getWidth() - form.getWidth()) / 2,(loginState.getStage().getHeight() - form.getHeight()) / 2);
            form.add(new Image(CommonTexture.instance().dangnhap)).size(54,12).top().padTop(-22);
			form.row();
			form.add(loginState.usernameText).width(151).height(22).padTop(10);
			form.row();
			form.add(loginState.passwordText).width(151).height(22);
			form.row();
			loginBtn = CommonStyles.getGreenButton(loginState.assetManager,loginState.screenInfo,"Đăng nhập");
			form.add(loginBtn).width(150).height(22).center().expand().padTop(-10);
			final Image forgotPassPortrait = new Image(CommonTexture.instance().quenmatkhau);
			final ServerMetaData serverMetaData = (ServerMetaData) loginState.serverMetaDataQuery.get();
			// The forgot-password popup gets SMS info from metadata when metadata exists, and null
			// otherwise.
			final PopupForgotPassGroup forgotPassGroup =  new PopupForgotPassGroup(loginState.screenInfo,loginState.assetManager,CommonStyles.getMediadProFont10(loginState.assetManager),loginState.smsSender,loginState.smsFeatureChecker,loginState.toaster,serverMetaData != null ? serverMetaData.getSmsInfo() : null);
			forgotPassPortrait.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					forgotPassGroup.show(loginState.getStage());

				}
			});
			form.row();
			form.add(forgotPassPortrait).size(74,12).center().expand().padLeft(1*loginState.screenInfo.getWHRatio());
			loginBtn.addListener(new ClickListener() {

				@Override
				public void clicked (InputEvent event, float x, float y) {
					String username = loginState.usernameText.getText();
					String password = loginState.passwordText.getText();
					// Checks the server list first, then rejects empty values or values equal to
					// the hint texts, compared ignoring case.
					if(loginState.showMessageNetwork()) {
						if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(password) && !password.equalsIgnoreCase("Mật khẩu") && !username.equalsIgnoreCase("Tài khoản")) {
							// Avoids opening the progress dialog twice when it is already showing.
							if(!loginState.progressDialog.isShow()) {
								loginState.progressDialog.showLoading(loginState.getStage(), "Đăng nhập");
							}
							loginState.login(1);
							Gdx.input.setOnscreenKeyboardVisible(false);
						} else {
							loginState.loadingActor.showLoading(loginState.getStage(), "Vui lòng điền tên đăng nhập và mật khẩu.", 1);
						}
					}
				}
			});
			// Tapping anywhere on the full-screen background hides the on-screen keyboard.
			Image bg1 = new Image(LoadingTexture.instance().bgRegion);  bg1.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					Gdx.input.setOnscreenKeyboardVisible(false);
				}
			});
			bg1.setSize(loginState.getStage().getWidth(),loginState.getStage().getHeight());
			ImageButton.ImageButtonStyle backStyle = new ImageButton.ImageButtonStyle();
			backStyle.up = new TextureRegionDrawable(CommonTexture.instance().getBạckRegion());
			backStyle.down = new TextureRegionDrawable(CommonTexture.instance().backHoverRegion);
			final ImageButton backBtn =  new ImageButton(backStyle);
			backBtn.setSize(30, 30);
			backBtn.setPosition(10, loginState.getStage().getHeight() - backBtn.getHeight() - 10);
			backBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Removes this popup and asks the context to enter the login state again, then
					// records that the move was a back navigation.
					remove();
					stateContext.setState(loginState);
					stateContext.setBack(true);
				}
			});
			addActor(bg1);addActor(form);
			addActor(backBtn);
			// Called last because it writes into both text fields created above.
			loginState.initRememberMe();
		}
	}
}
