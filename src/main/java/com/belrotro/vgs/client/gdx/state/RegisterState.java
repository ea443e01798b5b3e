/*
 * Shows the sign-up screen: a popup with username, password and phone fields over a background
 * image, plus a back arrow. The widgets are built on the first entry and reused on later entries
 * with a slide-in animation. Pressing the register button checks the fields locally, then connects
 * to the first game server from the server metadata on a worker thread. The registration request
 * is sent only when processEvent later sees a successful GameChannelConnectionEvent, and it reads
 * the fields again at that moment. A GameAuthEvent or a successful RegisterEvent stores the token,
 * runs the configuration initiator, saves the credentials through the remember-me service and
 * moves to the game selection state; both target states must be set through their setters first.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.AdjustableTextField;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.browser.OnFinished;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameInf.Server;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.GameAuthEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.RegisterEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionEvent;
import com.belrotro.vgs.client.core.init.RootInitiator;
import com.belrotro.vgs.client.core.login.LoginService;
import com.belrotro.vgs.client.core.login.RememberMeService;
import com.belrotro.vgs.client.core.message.MessageResolver;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.gdx.BackableStage;
import com.belrotro.vgs.web.api.ErrorMessage;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.c.b_2;
import org.c.c_2;

/**
 * Screen state for account creation; it navigates through the inherited stateContext to the states
 * injected through the setters.
 */
public class RegisterState extends AbstractNonLoginState {


    static final b_2 logger = c_2.a("RegisterState");

    /**
     * Set after the first doOnEnter builds the widgets; later entries only replay the slide-in
     * animation.
     */
    private boolean inited;

    /**
     * Raw list of SfsServer entries. It starts empty and is replaced from the server metadata on
     * each entry when metadata exists. The register button connects to its first element, and it
     * is copied into the token on GameAuthEvent.
     */
    List servers = new ArrayList();
    final ScreenInfo screenInfo;

    final ExecutorService executorService;

    final RememberMeService rememberMeService;

    final LoginService loginService;
    final OnFinished onFinished;

    private final RootInitiator cfgInitiator;

    final ObjectStore tokenStore;
    private final ObjectQuery serverMetaDataQuery;

    private Button registerBtn;
    TextField usernameText;
    TextField passwordText;
    TextField mobileText;
    final Stage stage;

    final LoadingActor loadingActor;

    final ProgressDialog progressDialog;

    private final WarningActor warningActor;

    private final AssetManager assetManager;

    /**
     * Navigation targets, null until the setters are called; back(), the back arrow and the
     * success paths pass them straight to stateContext.
     */
    State loginState;
    State gameSelectState;

    public void setLoginState(State loginState) {
        this.loginState = loginState;
    }

    public void setGameSelectState(State gameSelectState) {
        this.gameSelectState = gameSelectState;
    }

    /**
     * Opens the game channel and, once the channel reports success, sends the registration; it is
     * disconnected on a game error.
     */
    GameChannelConnector gameConnector;

    public RegisterState(ScreenInfo screenInfo,
                         ObjectQuery serverMetaDataQuery,
                         ExecutorService executorService,
                         LoginService loginService,
                         RememberMeService rememberMeService,
                         RootInitiator cfgInitiator,
                         ObjectStore tokenStore,
                         MessageResolver resolver,
                         LoadingActor loadingActor,
                         ProgressDialog progressDialog,
                         WarningActor warningActor,
                         AssetManager assetManager, SpriteBatch batch, GameChannelConnector gameConnector, OnFinished onFinished) {
        this.screenInfo = screenInfo;

        this.executorService = executorService;

        this.rememberMeService = rememberMeService;

        this.loginService = loginService;
        this.onFinished = onFinished;
        this.cfgInitiator = cfgInitiator;

        this.tokenStore = tokenStore;
        this.serverMetaDataQuery = serverMetaDataQuery;

        this.loadingActor = loadingActor;

        this.progressDialog = progressDialog;

        this.warningActor = warningActor;

        this.assetManager = assetManager;

        this.gameConnector = gameConnector;
        // The virtual height is fixed at 240 units and the width is scaled by the screen's
        // width-to-height ratio, so the stage keeps the screen's aspect; for example a ratio of
        // 1.5 gives a 360 by 240 stage.
        float wd = 240 * screenInfo.getWHRatio();
        float hg = 240;
        stage = new BackableStage(wd, hg, false, batch) {
            // The hardware back key goes to the login screen through back(), and returning true
            // marks the key as handled.
            protected boolean onBackKey() {
                back();
                return true;
            }
        };
        // Maps the virtual stage onto the real screen size; the true argument centres the camera.
        stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);


    }

    @Override
    public String getStateId() {
        return "REGS";
    }

    @Override
    public void doOnEnter(State previousState) {
        // The shared overlay actors are initialised again on every entry, before any of them can
        // be shown on this stage.
        loadingActor.init();
        warningActor.init();
        progressDialog.init();
        // When metadata is present, its server list replaces the current one. A null list means no
        // server is available, so the screen shows a network message, then disposes the state
        // context and exits the application.
        ServerMetaData serverMetaData = (ServerMetaData) serverMetaDataQuery.get();
        if (serverMetaData != null) {
            servers = serverMetaData.getSfsServers();

            if (servers == null) {
                loadingActor.showLoading(getStage(), "Vui lòng kiểm tra lại mạng.");

                stateContext.dispose();
                Gdx.app.exit();

            }
        }


        // On re-entry the widgets already exist. The stage is shifted left by one screen width at
        // once and then slid back over 0.6 seconds, ending where it started; wrapping both moves
        // in Actions.run queues them to start on the next act.
        if (inited) {
            stage.addAction(Actions.run(new Runnable() {

                @Override
                public void run() {
                    stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0));
                    stage.addAction(Actions.moveBy(screenInfo.getScreenWidth(), 0, 0.6f));
                }
            }));
            return;
        }
        // The first entry builds the widgets; the flag is set only after doInit returns, so an
        // exception during setup leaves it false.
        doInit();
        inited = true;
    }

    /**
     * Saves the current contents of the username and password fields through both remember-me
     * stores with the same flag value. It reads the widgets directly, so callers must run it
     * before the fields are reset.
     */
    final void doRememberMe() {
        rememberMeService.storeUsernamePassword(usernameText.getText(), passwordText.getText(), "1");
        rememberMeService.storeUsernamePasswordLogin(usernameText.getText(), passwordText.getText(), String.valueOf(1));
    }

    private void doInit() {


        // Each field gets its own style variable because the focus listeners below recolour a
        // field by changing that style's fontColor in place.
        final TextFieldStyle usernameTextFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo,
                CommonStyles.getMediadProFont10(assetManager), Color.WHITE);
        final TextFieldStyle passwordTextFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo,
                CommonStyles.getMediadProFont10(assetManager), Color.WHITE);
        final TextFieldStyle mobileTextFieldStyle = CommonStyles.getCommonTextFieldStyle(assetManager, screenInfo,
                CommonStyles.getMediadProFont10(assetManager), Color.WHITE);
        // When the configuration provides no value, a provider reporting zero keyboard height is
        // used, so the adjustable fields always receive a non-null provider.
        OnscreenKeyboardHeightValue onscreenKeyboardHeightValue = ConfigurationManager.getInstance().getConfiguration()
                .get(OnscreenKeyboardHeightValue.class);
        if (onscreenKeyboardHeightValue == null) {
            onscreenKeyboardHeightValue = new OnscreenKeyboardHeightValue() {

                @Override
                public int getOnscreenKeyboardHeight() {
                    return 0;
                }
            };
        }
        // Each field starts with its placeholder as real text, and the placeholder colour is set
        // on the style after the field is created.
        usernameText = new AdjustableTextField("Tài khoản", usernameTextFieldStyle, screenInfo, onscreenKeyboardHeightValue);
        usernameTextFieldStyle.fontColor = Color.GRAY;
        passwordText = new AdjustableTextField("Mật khẩu", passwordTextFieldStyle, screenInfo, onscreenKeyboardHeightValue);
        passwordTextFieldStyle.fontColor = Color.GRAY;
        mobileText = new AdjustableTextField("Số điện thoại", mobileTextFieldStyle, screenInfo, onscreenKeyboardHeightValue);
        mobileTextFieldStyle.fontColor = Color.GRAY;
        // Any click empties the username field, including text the user has already typed.
        usernameText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                usernameText.setText("");
            }
        });


        // On focus the placeholder is removed and the text turns white. On blur an empty field
        // gets its placeholder back in grey. The comparison ignores case, so the placeholder typed
        // in another case is also cleared.
        usernameText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (focused) {
                    usernameTextFieldStyle.fontColor = Color.WHITE;
                    if (usernameText.getText().equalsIgnoreCase("Tài khoản")) {
                        usernameText.setText("");
                    }
                } else if (usernameText.getText().equalsIgnoreCase("")) {
                    usernameTextFieldStyle.fontColor = Color.GRAY;
                    usernameText.setText("Tài khoản");
                }
            }
        });
        // Password mode is switched on at focus. It is switched off again only when an empty field
        // gets its placeholder back on blur, so the placeholder stays readable.
        passwordText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (focused) {
                    passwordTextFieldStyle.fontColor = Color.WHITE;
                    passwordText.setPasswordMode(true);
                    if (passwordText.getText().equalsIgnoreCase("Mật khẩu")) {
                        passwordText.setText("");
                    }
                } else if (passwordText.getText().equalsIgnoreCase("")) {
                    passwordTextFieldStyle.fontColor = Color.WHITE;
                    passwordText.setText("Mật khẩu");
                    passwordText.setPasswordMode(false);
                }
            }
        });
        passwordText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                passwordText.setText("");
            }
        });

        // Losing focus always hides the on-screen keyboard, whether or not the placeholder is
        // restored, and the text stays white in both cases.
        mobileText.addListener(new FocusListener() {
            @Override
            public void keyboardFocusChanged(FocusEvent event, Actor actor, boolean focused) {
                if (focused) {
                    mobileTextFieldStyle.fontColor = Color.WHITE;
                    if (mobileText.getText().equalsIgnoreCase("Số điện thoại")) {
                        mobileText.setText("");
                    }
                } else if (mobileText.getText().equalsIgnoreCase("")) {
                    mobileTextFieldStyle.fontColor = Color.WHITE;
                    mobileText.setText("Số điện thoại");
                    Gdx.input.setOnscreenKeyboardVisible(false);
                } else {
                    mobileTextFieldStyle.fontColor = Color.WHITE;
                    Gdx.input.setOnscreenKeyboardVisible(false);
                }
            }
        });
        mobileText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mobileText.setText("");
            }
        });

        // The popup is 196 by 223 stage units, centred on the stage; with the 240-unit stage
        // height that leaves 8.5 units above and below.
        Table table = new Table();
        table.defaults().padBottom(10);
        table.top();
        table.setBackground(CommonStyles.getPopupBackground(assetManager, screenInfo));
        table.setSize(196, 223);
        table.setPosition((stage.getWidth() - table.getWidth()) / 2, (stage.getHeight() - table.getHeight()) / 2);
        // Negative top padding lifts the title image by 22 units, so it sits over the upper edge
        // of the popup background.
        table.add(new Image(CommonTexture.instance().dangky)).size(41, 12).top().padTop(-22);
        table.row();
        table.add(usernameText).width(151).height(22).padTop(10);
        table.row();
        table.add(passwordText).width(151).height(22);
        table.row();
        table.add(mobileText).width(151).height(22);
        table.row();


        LabelStyle ls = new LabelStyle();
        ls.font = CommonStyles.getMediadProFont8(assetManager);
        ls.fontColor = Color.WHITE;
        // Wrapping is on, so the long note breaks inside the column width set by the 151-unit
        // fields above.
        Label dis = new Label("(*)Số điện thoại dùng để khôi phục mật khẩu trong trường hợp quên hoặc mất.", ls);

        dis.setWrap(true);
        dis.setAlignment(Align.center);
        table.add(dis).center().expand().padLeft(1 * screenInfo.getWHRatio()).fill();

        table.row();


        // Set Button Register
        registerBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Đăng ký");
        // Negative top padding pulls the button 10 units closer to the note above it.
        table.add(registerBtn).width(150).height(22).center().expand().padTop(-10);

        registerBtn.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent buttonEvent, float x, float y) {
                // The values are read once here for the checks. processEvent reads the fields
                // again when the connection succeeds, so the data sent is whatever the fields hold
                // at that point.
                String email = usernameText.getText();
                String password = passwordText.getText();
                String mobile = mobileText.getText();
                if (!Strings.isNullOrEmpty(usernameText.getText())
                        && !usernameText.getText().equalsIgnoreCase("Tài khoản")) {


                    // Two username commands store a meta value through the remember-me service and
                    // ask onFinished to reload. Neither branch returns, so the checks below still
                    // run afterwards.
                    if (usernameText.getText().equalsIgnoreCase("/sw/test")) {
                        rememberMeService.storeMeta(new byte[1]);
                        onFinished.onReload();
                    }

                    if (usernameText.getText().equalsIgnoreCase("/sw/server")) {
                        rememberMeService.storeMeta(new byte[2]);
                        onFinished.onReload();
                    }

                }
                // When registration is unavailable, a notice is shown and nothing else happens.
                // Otherwise the checks run in order and only the first failing one shows a
                // message. Example: with a username filled, the password left as its placeholder
                // and an empty phone, only the password prompt appears.
                if (!loginService.hasRegister()) {
                    loadingActor.showLoading(stage, "Phiên bản hạn chế đăng kí.Cảm ơn", 1);
                } else {
                    if (email.length() == 0 || email.equalsIgnoreCase("Tài khoản")) {
                        loadingActor.showLoading(stage, "Vui lòng điền tên đăng nhập.", 1);
                    } else if (password.length() == 0 || password.equalsIgnoreCase("Mật khẩu")) {
                        loadingActor.showLoading(stage, "Vui lòng nhập mật khẩu.", 1);
                    } else if (mobile.length() == 0 || mobile.equalsIgnoreCase("Số điện thoại")) {
                        loadingActor.showLoading(stage, "Vui lòng nhập số điện thoại.", 1);
                    } else if (mobile.length() < 10 || mobile.length() > 11) {
                        loadingActor.showLoading(stage, "Số điện thoại phải đủ 10 đến 11 chữ số", 1);
                    } else {
                        // The connection runs on the executor so the UI thread is not blocked.
                        // With an empty server list nothing connects, so no
                        // GameChannelConnectionEvent comes back and no registration is sent.
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    progressDialog.showLoading(stage, "Đăng kí", 3L);

                                    if (servers != null && servers.size() > 0) {
                                        SfsServer sfsServer = (SfsServer) servers.get(0);
                                        gameConnector.connect(new Server(sfsServer.getIp(), sfsServer.getPort()));
                                        logger.c("Connect to sfs server :{" + "Ip: " + sfsServer.getIp() + " - Port: " + sfsServer.getPort());
                                    }
                                } catch (Exception e) {
                                    // An exception while connecting hides the loading overlay and
                                    // is logged; the progress dialog is not dismissed on this
                                    // path.
                                    loadingActor.hide();
                                    logger.d("Register exception", e);
                                }
                            }
                        });
                        // The keyboard is hidden on the UI thread right after the task is
                        // scheduled, without waiting for the connection.
                        Gdx.input.setOnscreenKeyboardVisible(false);
                    }
                }
            }
        });

//		 Image bg
        final Image bgImg = new Image(LoadingTexture.instance().bgRegion);
        // Tapping the background outside the popup hides the on-screen keyboard.
        bgImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                Gdx.input.setOnscreenKeyboardVisible(false);
            }
        });
        // The background covers the whole virtual stage.
        bgImg.setSize(stage.getWidth(), stage.getHeight());

        final Image backImg = new Image(CommonTexture.instance().getBạckRegion());
        backImg.setSize(30, 30);
        // The back arrow is 30 by 30 units, placed 10 units from the stage's left and top edges.
        backImg.setPosition(10, stage.getHeight() - backImg.getHeight() - 10);

        // The arrow navigates like the back key: it goes to the login state with the back flag
        // set.
        backImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                stateContext.setState(loginState);
                stateContext.setBack(true);
            }
        });
        // Adding order sets drawing order: the background first, the popup above it and the back
        // arrow on top.
        stage.addActor(bgImg);
        stage.addActor(table);
        stage.addActor(backImg);
        stage.getViewport().update(
                screenInfo.getScreenWidth(),
                screenInfo.getScreenHeight(), true);
    }

    /**
     * Handles a batch of server events in order. It normally consumes the whole batch and returns
     * an empty list. On a GameAuthEvent it stops and returns the rest of the batch, starting with
     * that event, to the caller.
     */
    @Override
    public List processEvent(List events) {

        for (Event event : (List<Event>) events) {
            if (event instanceof RegisterEvent) {
                RegisterEvent registerEvent = (RegisterEvent) event;
                // The error messages are joined, each followed by a newline, and shown together in
                // a single warning.
                if (registerEvent.hasError()) {
                    loadingActor.hide();
                    StringBuilder msg = new StringBuilder();
                    for (ErrorMessage errorMessage: (List<ErrorMessage>) registerEvent.getErrors()) {
                        msg.append(errorMessage.getMessage()).append("\n");
                    }
                    warningActor.showWarning(stage, Arrays.asList(msg.toString()));
                } else {
                    // On success the token is stored and the configuration initialised at once.
                    // Connecting, remembering the credentials and leaving the screen happen only
                    // in the callback that the welcome warning receives.
                    tokenStore.put(registerEvent.getToken());
                    cfgInitiator.init();
                    warningActor.showWarning(
                            getStage(),
                            Arrays.asList("Chào mừng bạn gia nhập cộng đồng Game Dân Gian. Hệ thống tặng bạn 20.000 Xu. Chúc bạn chơi game vui vẻ!"),
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the token back from the store and puts it again, then
                                    // connects to the first server listed in the token, if it
                                    // lists any.
                                    Token token = (Token)tokenStore.get();
                                    tokenStore.put(token);
                                    List sfsServers = token.getSfsServers();
                                    if (sfsServers != null && sfsServers.size() > 0) {
                                        SfsServer sfsServer = (SfsServer) sfsServers.get(0);
                                        gameConnector.connect(new Server(sfsServer.getIp(), sfsServer.getPort()));
                                    }
                                    // The credentials are remembered before the fields are
                                    // cleared; in the reverse order, empty strings would be saved.
                                    doRememberMe();
                                    stateContext.setState(gameSelectState);
                                    stateContext.setBack(false);
                                    usernameText.setText("");
                                    passwordText.setText("");
                                    mobileText.setText("");
                                }
                            }
                    );
                }
            }

            // A successful game channel connection is what triggers the registration request. It
            // uses the fields' current contents and is sent only while registration is available.
            if (event instanceof GameChannelConnectionEvent) {
                GameChannelConnectionEvent gameChannelConnectionEvent = (GameChannelConnectionEvent) event;
                if (gameChannelConnectionEvent.isSuccess()) {


                    String email = usernameText.getText();
                    String password = passwordText.getText();
                    String mobile = mobileText.getText();


                    if (loginService.hasRegister()) {
                        gameConnector.registerPassword(email, password, mobile);
                    }
                }
            }

            // Authentication closes both overlays, puts the metadata server list into the token
            // when one is present, and stores the token before the configuration runs.
            if (event instanceof GameAuthEvent) {
                GameAuthEvent gameAuthEvent = (GameAuthEvent) event;
                loadingActor.hide();
                progressDialog.dismiss();
                Token token = gameAuthEvent.getToken();


                if (servers != null) {
                    token.setSfsServers(servers);
                }

                tokenStore.put(token);
                cfgInitiator.init();
                // Set remember me for username + password
                doRememberMe();
                // The state changes only if the asset manager reports all queued assets loaded in
                // this call; otherwise the screen stays, but the fields are still reset.
                if (assetManager.update()) {
                    stateContext.setState(gameSelectState);
                    stateContext.setBack(false);
                }
                // The fields go back to their placeholders, with password mode off so the password
                // placeholder is readable.
                usernameText.setText("Tài khoản");
                passwordText.setText("Mật khẩu");
                passwordText.setPasswordMode(false);
                mobileText.setText("Số điện thoại");

                // indexOf finds the first element equal to this event, so the returned view
                // normally starts at this event and includes everything after it.
                return events.subList(events.indexOf(event), events.size());
            }

            // A game error with a message drops the connection and shows the message; errors
            // without a message are ignored.
            if (event instanceof GameErrorEvent) {
                GameErrorEvent gameErrorEvent = (GameErrorEvent) event;
                if (gameErrorEvent.getMessage() != null) {
                    gameConnector.disconnect();


                    errorMessage(gameErrorEvent.getMessage());
                }
            }

            // Admin messages that carry text are shown as a warning on this stage.
            if (event instanceof AdminMessageEvent) {
                AdminMessageEvent adminMessageEvent = (AdminMessageEvent) event;
                if (adminMessageEvent.getMessage() != null) {
                    warningActor.showWarning(getStage(), Arrays.asList(adminMessageEvent.getMessage()));
                }
            }
        }

        return Collections.emptyList();
    }

    /**
     * Dismisses the progress dialog first, then shows the message in the loading overlay with 3 as
     * its third argument.
     */
    private void errorMessage(String message) {
        progressDialog.dismiss();
        loadingActor.showLoading(getStage(), message, 3);
    }

    /**
     * Clears only the colour buffer, then advances actions by the frame time, which runs the
     * slide-in animation, and draws the stage.
     */
    @Override
    public void render() {
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    /**
     * Releases nothing; the stage and the overlay actors are not disposed here.
     */
    @Override
    public void dispose() {

    }

    @Override
    public Stage getStage() {
        return stage;
    }

    /**
     * Called by the hardware back key; it goes to the login state with the back flag set, the same
     * as the back arrow.
     */
    @Override
    protected void back() {
        stateContext.setState(loginState);
        stateContext.setBack(true);

    }

    /**
     * Always reports true, whatever the inited field holds; that field only tracks whether the
     * widgets exist.
     */
    @Override
    public boolean inited() {
        return true;
    }

}
