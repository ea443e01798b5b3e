/*
 * Runs the event lobby screen, where the player picks a card game for a timed event. It shows a
 * leaderboard, a scrolling announcement banner, an optional countdown, and a bottom bar with the
 * player, coins, rules link and settings menu. The widgets are built once on the first doOnEnter
 * through doInit; later entries only refresh name, avatar, coins and cached history from the
 * shared stores. Tapping an enabled game stores its GameId and sends joinArenaGame; processEvent
 * then handles server events, hands the remaining events to the resolved game state on
 * RoomJoinedEvent, and returns to the game-select or login state on leave, disconnect or network
 * change. setLoginState must be called before the first entry, because doInit reads its client
 * metadata.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.GooglePurchase;
import com.belrotro.vgs.client.api.GooglePurchase.PurcharseDataCallBack;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameId;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.common.sfs2x.command.SFS2xCommonCommand;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.billing.BillingService;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;
import com.belrotro.vgs.client.core.event.server.PopupEvent;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.AnnouncementsEvent;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangeMobileServerEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangePassServerEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserStatsEvent;
import com.belrotro.vgs.client.core.event.server.common.GoldLeaderBoardEvent;
import com.belrotro.vgs.client.core.event.server.common.GoogleBillingEvent;
import com.belrotro.vgs.client.core.event.server.common.JoinArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LeaveArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.TopupHistoryEvent;
import com.belrotro.vgs.client.core.event.server.common.UpdateArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent.LostReason;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelLoginEvent;
import com.belrotro.vgs.client.core.leaderboard.LeaderBoardService;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.promotion.PromotionIconDownloader;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.actor.CommentGroup;
import com.belrotro.vgs.client.gdx.actor.EventTimeBarActor;
import com.belrotro.vgs.client.gdx.actor.ForumGroup;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MenuSettingGroup;
import com.belrotro.vgs.client.gdx.actor.NapXuGroup;
import com.belrotro.vgs.client.gdx.actor.NotifyGroup;
import com.belrotro.vgs.client.gdx.actor.PopupChangeMobileGroup;
import com.belrotro.vgs.client.gdx.actor.SettingGameGroup;
import com.belrotro.vgs.client.gdx.actor.TopEventInfoGroup;
import com.belrotro.vgs.client.gdx.actor.TopGoldInfoGroup;
import com.belrotro.vgs.client.gdx.actor.TopScoreInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserDetailInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserGuideGroup;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.actor.XuInfoGroup;
import com.belrotro.vgs.client.gdx.actor.userinfo.friend.FriendPanelActor;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.state.loading.GameTableAssetLoader;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.server.constant.Const;
import com.belrotro.vgs.gdx.BackableStage;
import com.belrotro.vgs.gdx.actor.MarqueeActor;
import com.belrotro.vgs.sfs2x.SFS2xRoomInf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.c.b_2;
import org.c.c_2;

/**
 * Builds the stage in the constructor but creates every widget lazily in doInit. The event
 * handlers, widget listeners and the render loop all read and update the same fields.
 */
public class EventGameSelectState extends AbstractOutgameState {
	private AudioManager audioManager;
	private static final b_2 logger = c_2
			.a("EventGameSelectState");
	private String marquee;

	/**
	 * Carries the welcome text that is copied into notifyLabel before any lobby event arrives.
	 */
	private Label thongbaoLbl;
	/**
	 * The scrolling banner inside thongbaoTbl. showTime switches its cull width between 270 and
	 * 345, depending on whether the countdown takes space in the header.
	 */
	private MarqueeActor notifyLabel;
	/**
	 * The header back button. showTime clears the header and re-adds it first on every rebuild, so
	 * it stays at the left edge.
	 */
	private ImageButton backImg;
	private Label numMessage;
	private Image numImage;
	
	private SpriteBatch spriteBatch;
	private final Resolver gameAssetLoaderResolver;
	private final LeaderBoardService leaderBoardService;
	private final BillingService billingService;
	/**
	 * Maps a game name to the State entered once the server reports that a room was joined.
	 */
	private final Resolver gameStateResolver;
	final LoadingActor loadingActor;
	private final WarningActor warningActor;
	/**
	 * Holds the session Token: username, full name, mobile, session id, user id, money and server
	 * list. The code reads it at each use instead of caching a copy.
	 */
	final ObjectStore tokenQuery;
	/**
	 * Holds the current Avatar. Money and card-billing events write the updated Avatar back here,
	 * and re-entry reads it to refresh the bottom bar.
	 */
	final ObjectStore avatarQuery;
	final GameChannelConnector gameConnector;
	/**
	 * Receives the GameId of a tapped game before the join request is sent.
	 */
	final ObjectStorage gameIdStorage;
	/**
	 * Read when RoomJoinedEvent arrives. The name of the returned GameId selects the next state.
	 */
	private final ObjectQuery gameIdQuery;
	final Toaster toaster;
	private final SMSSender smsSender;
	private final SMSFeatureChecker smsFeatureChecker;
	private final AssetManager assetManager;
	final ScreenInfo screenInfo;
	
	final ProgressDialog progressDialog;
	WebBrowser webBrowser;
	private GameTableAssetLoader gameTableAssetLoader;

	private final ObjectQuery metaDataQuery;

	/**
	 * Built in the constructor with a fixed height of 240 units. Every layout number in doInit is
	 * in these units.
	 */
	protected final Stage stage;

	/**
	 * Holds the TopupConfig. A null value means top-up is unsupported, and the coin button then
	 * shows a message instead of the top-up popup.
	 */
	final ObjectStore cfgTopup;
	private ExecutorService executorService;
	private FacebookListener facebookListener;
	final SFS2xCommonCommand commonCommand;
	private List messages;
	/**
	 * Base address of the event rules page. It is set only by lobby events that carry a non-null
	 * URL, so an update without one keeps the last value.
	 */
	String ruleUrl;
	private Table thongbaoTbl;

	/**
	 * The header row. It holds only the back button until the first lobby event, after which
	 * showTime rebuilds it.
	 */
	private Table gameInfo;
	PromotionIconDownloader iconDownloader;
	private NotifyGroup notifyGroup;
	UserInfoGroup userInfo;
	XuInfoGroup xuInfo;

	GooglePurchase googlePurchase;

	NapXuGroup napXuGroup;
	SettingGameGroup settingGroup;
	UserDetailInfoGroup userDetailInfoGroup;
	
	private TopGoldInfoGroup topGoldInfoGroup;
	private TopScoreInfoGroup topScoreInfoGroup;
	
	/**
	 * The state entered when the server confirms, through LeaveArenaLobbyEvent, that the player
	 * left the lobby.
	 */
	private GameSelectState gameSelectState;
	
	Sound popupSound;
	
	Sound changeScreenSound;
	
	private TopEventInfoGroup topEventInfoGroup;

	private FriendPanelActor friendPanelActor;
	private UserGuideGroup userGuideGroup;
	CommentGroup commentGroup;
	/**
	 * The avatar whose money the coin label and the detail popup show. On first entry its money is
	 * seeded from the token's money with sequence 0.
	 */
	Avatar currentAvatar;
	private Table gamesTable;
	/**
	 * The bottom bar. doOnEnter re-adds it on every return, because other screens may have taken
	 * it off the stage.
	 */
	private Table bottomTable;
	
	ForumGroup forumGroup;

	private List buddiesReceive = new ArrayList();
	private List buddies = new ArrayList();
	private List userMessages = new ArrayList();
	private List buddiesSent = new ArrayList();
	/**
	 * The countdown shown to the right of the banner, and only while the lobby reports a nonzero
	 * time left.
	 */
	private EventTimeBarActor timeTable;
	private Label timeLbl;
	/**
	 * The last time-left value, in seconds, taken from a lobby event.
	 */
	int second;
	boolean isClickFriend = false;

	/**
	 * User history taken from GameUserStatsEvent and re-applied to the detail popup on each
	 * re-entry.
	 */
	private List userHistoryRefs = new ArrayList();

	GameId newGame;
	/**
	 * Must be set before the first doOnEnter. doInit passes its client metadata to the top-up
	 * popup, and every disconnect and network path switches to this state.
	 */
	private LoginState loginState;

	boolean isProcess = true;

	/**
	 * Only stores the collaborators and builds the stage. The widgets wait until the first
	 * doOnEnter, after setLoginState and setGameSelectState can have been called.
	 */
	public EventGameSelectState(ScreenInfo screenInfo,
			final AssetManager assetManager, SpriteBatch spriteBatch,
			WarningActor warningActor, LoadingActor loadingActor,
			ObjectStore tokenQuery, ObjectStore avatarQuery,
			ObjectStorage gameIdStorage, ObjectQuery gameIdQuery,
			UserDetailInfoGroup userDetailInfoGroup,
			final SFS2xCommonCommand commonCommand,
			Resolver gameAssetLoaderResolver,
			final LeaderBoardService leaderBoardService,
			BillingService billingService, GameChannelConnector gameConnector,
			Resolver gameStateResolver,
			SMSSender smsSender, SMSFeatureChecker smsFeatureChecker,
			ObjectStore cfgTopup, final Toaster toaster, 
			AudioManager audioManager,
			WebBrowser webBrowser, ProgressDialog progressDialog,
			ObjectQuery metaDataQuery, PromotionIconDownloader iconDownloader,
			ExecutorService executorService, GooglePurchase googlePurchase,
			FacebookListener facebookListener) {
		this.executorService = executorService;
		this.tokenQuery = tokenQuery;
		this.metaDataQuery = metaDataQuery;
		this.avatarQuery = avatarQuery;
		this.warningActor = warningActor;
		this.loadingActor = loadingActor;
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.facebookListener = facebookListener;

		this.webBrowser = webBrowser;
		this.gameIdStorage = gameIdStorage;
		this.gameIdQuery = gameIdQuery;
		this.userDetailInfoGroup = userDetailInfoGroup;
		this.commonCommand = commonCommand;
		this.spriteBatch = spriteBatch;
		this.gameAssetLoaderResolver = gameAssetLoaderResolver;
		this.leaderBoardService = leaderBoardService;
		this.billingService = billingService;
		this.gameStateResolver = gameStateResolver;
		this.gameConnector = gameConnector;
		this.smsSender = smsSender;
		this.toaster = toaster;
		this.audioManager = audioManager;
		this.progressDialog = progressDialog;
		this.cfgTopup = cfgTopup;
		this.smsFeatureChecker = smsFeatureChecker;
		this.iconDownloader = iconDownloader;
		this.googlePurchase = googlePurchase;

		this.gameTableAssetLoader = new GameTableAssetLoader(screenInfo,
				assetManager);
		// Keeps the height at 240 units and scales the width by the screen's width/height ratio.
		// For example, a ratio of 1.78 gives a stage about 427 units wide.
		float stageWidth = 240 * screenInfo.getWHRatio();
		// Sends the device back key to back() and returns true, which marks the key as handled.
		stage = new BackableStage(stageWidth, 240, false, spriteBatch) {
			@Override
			protected boolean onBackKey() {
				back();
				return true;
			}

		};
		// Fits the virtual 240-high area to the real screen size and centres the camera on it.
		stage.getViewport().update(screenInfo.getScreenWidth(),
				screenInfo.getScreenHeight(), true);
	}

	@Override
	public String getStateId() {
		return "GMSS";
	}

	public void setLoginState(LoginState loginState) {
		this.loginState = loginState;
	}

	public void setGameSelectState(GameSelectState gameSelectState) {
		this.gameSelectState = gameSelectState;
	}

	private boolean inited = false;

	@Override
	public void doOnEnter(State prevState) {
		// Makes the Android back key reach the stage's onBackKey instead of the platform's default
		// handling.
		Gdx.input.setCatchBackKey(true);
		// Re-entry path. It removes popups left over from the last visit, hides the overlays, and
		// reloads name, avatar and coins from the stores, which other screens may have changed.
		if (inited) {
			userDetailInfoGroup.remove();
			napXuGroup.remove();
			loadingActor.hide();
			warningActor.doHide();
			// Puts the bottom bar back on the stage and on top of the draw order (libGDX 1.11's
			// addActor leaves a child where it is).
			stage.addActor(bottomTable);
			bottomTable.toFront();

			setUsername();
			userInfo.getAvatar().setAvatar((Avatar) avatarQuery.get());
			currentAvatar = (Avatar) avatarQuery.get();
			currentAvatar
					.setMoney(((Avatar) avatarQuery.get()).getMoney());
			// The coin label always follows the balance held by the stored avatar.
			xuInfo.setMoney(currentAvatar.getMoney().getBalance());
			userDetailInfoGroup.checkAndSetAvatar();

			// The cached history is re-applied only when it holds at least one entry.
			if (userHistoryRefs != null) {
				if (userHistoryRefs.size() > 0) {
					userDetailInfoGroup.setUserHistorys(userHistoryRefs);
				}
			}
			progressDialog.dismiss();
		} else {
			// First-entry path. It initialises the overlays, seeds the avatar's money, and then
			// builds the UI exactly once through doInit.
			warningActor.init();
			loadingActor.init();
			progressDialog.init();
			progressDialog.dismiss();
			userDetailInfoGroup.init();
			currentAvatar = (Avatar) avatarQuery.get();
			// Uses the token's money with sequence 0, because no BalanceSequence has been received
			// yet.
			currentAvatar.setMoney(new BalanceSequence(
					((Token) tokenQuery.get()).getMoney(), 0));

			doInit();
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Each of the three leaderboard parts is updated only when the event carries it. A partial
	 * update therefore leaves the other parts as they were.
	 */
	private void showTop(JoinArenaLobbyEvent event) {
		if (event.getCurrentLeaders() != null) {
			topEventInfoGroup.setGoldBoardUsers(event.getCurrentLeaders());
		}
		if (event.getMine() != null) {
			topEventInfoGroup.setMine(event.getMine());
		}
		if (event.getPreviousLeaders() != null) {
			topEventInfoGroup.setPriviousBoardUsers(event.getPreviousLeaders());
		}
	}
	
	/**
	 * Joins all marquee strings into one banner text. When there are two or more strings, a run of
	 * spaces follows each one, including the last; a single string is used as-is. A null list
	 * clears the banner.
	 */
	private void showAnnoucement(JoinArenaLobbyEvent event) {		
		if (event.getMarquees() != null) {
			List marquees = event.getMarquees();
			StringBuilder message = new StringBuilder();
			for (String s : (List<String>) marquees) {
				message.append(s);
				if (marquees.size() > 1) {
					message.append("          ");
				}
			}
			
			notifyLabel.setText(message.toString());
		} else {
			notifyLabel.setText("");
		}
		
		
	}
	
	/**
	 * Leaves ruleUrl unchanged when the event has no URL.
	 */
	private void showUrl(JoinArenaLobbyEvent event) {
		if (event.getRuleUrl() != null) {
			ruleUrl = event.getRuleUrl();
		}
	}
	
	/**
	 * Rebuilds the header from scratch on each event. With time left, the banner shares the row
	 * with a 75-wide countdown and culls at 270. With zero, the countdown is left out and the cull
	 * width grows by the same 75 to 345. Any nonzero value, negative included, takes the countdown
	 * branch.
	 */
	private void showTime(JoinArenaLobbyEvent event) {
		second = event.getTimeLeftInSec();
		if (second != 0) {
			gameInfo.clear();
			gameInfo.add(backImg).width(30).height(30).left();
			gameInfo.add(thongbaoTbl).expand().fill().pad(5).height(22);
			gameInfo.add(timeTable).width(75).height(22).right().padRight(5);
			notifyLabel.setCullWidth(270);
			timeTable.setSeconds(second);
		} else {
			gameInfo.clear();
			gameInfo.add(backImg).width(30).height(30).left();
			gameInfo.add(thongbaoTbl).expand().fill().pad(5).height(22);
			notifyLabel.setCullWidth(345);
		}
	}

	@SuppressWarnings("unchecked")
	private void doInit() {
		changeScreenSound = GameSounds.instance().soundChangeScreen;
		popupSound = GameSounds.instance().soundPopupScreen;

		BitmapFont font = CommonStyles
				.getMediadProFont10(assetManager);
		final GameIcon phom = new GameIcon(new GameId("phom", "PHỎM", "Phỏm",
				true), GamesTexture.instance().phom,
				GamesTexture.instance().phomHover, null,
				CommonStyles.getMediadProFont10(assetManager));
		final GameIcon tlmn = new GameIcon(new GameId("tlmn",
				"TIẾN LÊN MIỀN NAM", "Tiến lên miền nam", true),
				GamesTexture.instance().tlmn,
				GamesTexture.instance().tlmnHover, null,
				CommonStyles.getMediadProFont10(assetManager));

		final GameIcon tlmndl = new GameIcon(new GameId("tlmndl",
				"TIẾN LÊN ĐẾM LÁ", "TLMNDL", true),
				GamesTexture.instance().tldemla,
				GamesTexture.instance().tldemlaHover, null,
				CommonStyles.getMediadProFont10(assetManager));

		final GameIcon sam = new GameIcon(new GameId("sam", "SÂM", "Sâm", true),
				GamesTexture.instance().sam,
				GamesTexture.instance().samHover, null, CommonStyles
						.getMediadProFont10(assetManager));
		final GameIcon bacay = new GameIcon(new GameId("bacay", "BA CÂY",
				"Ba cây", true), GamesTexture.instance().bacay,
				GamesTexture.instance().bacayHover,
				GamesTexture.instance().newgame, CommonStyles
						.getMediadProFont10(assetManager));
		final GameIcon lieng = new GameIcon(new GameId("lieng", "LIENG",
				"Liêng", false), GamesTexture.instance().lieng,
				GamesTexture.instance().liengHover,
				GamesTexture.instance().comingsoon, CommonStyles
						.getMediadProFont10(assetManager));

		// Shared by every game icon. The listener is attached to the icon child, so the event
		// target's parent is the GameIcon. A missing connection shows a notice but does not stop
		// the request. For an enabled game, it stores the id, maps its name to an index through
		// EVENT_GAME_MAP, sends the join request, and shows progress until a room-joined or error
		// event arrives.
		ClickListener gameListener = new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				GameIcon gameIcon = (GameIcon) event.getTarget().getParent();
				if (!gameConnector.connected()) {
					loadingActor.showLoading(getStage(),
							"Đang kết nối, Vui lòng chờ trong s lát !", 3);
				}
				if (gameIcon.getGame().isEnable()) {
					newGame = gameIcon.getGame();
					gameIdStorage.put(newGame);
					int gameIndex = (Integer) Const.Keys.EVENT_GAME_MAP.get(newGame.getName());
					commonCommand.joinArenaGame(gameIndex);
					progressDialog.showLoading(getStage(), "");
				} else {
					toaster.showShortTimeText("Game sẽ ra mắt trong phiên bản tới");
				}
			}
		};

		// A single column with one game per row. The left padding scales with the display scale
		// ratio: 5 at ratio 1, 10 at ratio 2.
		Table gameTable = new Table();
		
		gameTable.defaults().padLeft(screenInfo.getDisplayResolution().getScaleRatio() * 5);
		gameTable.add(phom);
		gameTable.row();
		gameTable.add(tlmn);
		gameTable.row();
		gameTable.add(sam);
		gameTable.row();
		gameTable.add(tlmndl);
		gameTable.row();
		
		ScrollPane scrollPane = new ScrollPane(gameTable);
		// Turns off horizontal scrolling and keeps vertical scrolling, so the list only scrolls up
		// and down.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setFadeScrollBars(false);
		gamesTable  = new Table();
		gamesTable.setBackground(new TextureRegionDrawable(
				EventGameTexture.instance().bgselect));
		// The top and bottom arrow images use a negative pad of 6 so they overlap the frame's
		// edges.
		gamesTable.add(new Image(EventGameTexture.instance().top)).size(16, 12).padTop(-6);
		gamesTable.row();
		gamesTable.add(scrollPane).expand().fill().padRight(7).padTop(3).padBottom(3);
		gamesTable.row();
		gamesTable.add(new Image(EventGameTexture.instance().down)).size(16, 12).padBottom(-6);
		
		phom.getIcon().addListener(gameListener);
		tlmn.getIcon().addListener(gameListener);
		bacay.getIcon().addListener(gameListener);
		sam.getIcon().addListener(gameListener);
		lieng.getIcon().addListener(gameListener);
		tlmndl.getIcon().addListener(gameListener);
		
		// The leaderboard on the left. It is filled by showTop and by GoldLeaderBoardEvent.
		this.topEventInfoGroup = new TopEventInfoGroup(tokenQuery, screenInfo, assetManager,
				font, userDetailInfoGroup.getAvatarDownloader(), executorService);
		
		// leaderboard on the left, game list on the right
		Table contentTable = new Table();
		// Placed at y=45, 160 high, which puts it above the 40-high bottom bar and below the
		// header. On the 240-high stage the header starts at y=209, and the content spans 45 to
		// 205.
		contentTable.setSize(stage.getWidth(), 160);
		contentTable.setPosition(0, 45);
		contentTable.add(topEventInfoGroup).expand().left()
		.width(170 * screenInfo.getWHRatio())
		.height(154).padLeft(10).padRight(10);
		contentTable.add(gamesTable).expand().right().width(90).height(154).padRight(10);
		
		Image bg = new Image(LoadingTexture.instance().bgRegion);
		bg.setSize(stage.getWidth(), stage.getHeight());

		gameInfo = new Table();
		// Width is the stage width minus 5*ratio. Together with the x offset of 3*ratio set below,
		// this leaves a margin of about 2*ratio on the right.
		gameInfo.setSize(stage.getWidth() - 5 * screenInfo.getWHRatio(), 28);
		
		ImageButtonStyle backImgStyle = new ImageButtonStyle();
		backImgStyle.up = new TextureRegionDrawable(CommonTexture
				.instance().getBạckRegion());
		backImgStyle.down = new TextureRegionDrawable(CommonTexture
				.instance().backHoverRegion);
		backImg = new ImageButton(backImgStyle);
		timeTable = new EventTimeBarActor(assetManager, screenInfo);

		thongbaoTbl = new Table();

		thongbaoTbl.setBackground(new TextureRegionDrawable(
				EventGameTexture.instance().bgslide));
		LabelStyle likeLabelStyle = new LabelStyle();
		likeLabelStyle.font = font;
		likeLabelStyle.fontColor = Color.WHITE;

		thongbaoLbl = new Label(
				"Chào mừng bạn đến với Bài Hoàng Gia. Chúc bạn chơi game vui vẻ.",
				likeLabelStyle);
		
		notifyLabel = new MarqueeActor(likeLabelStyle);
		notifyLabel.setText(thongbaoLbl.getText().toString());
		
		thongbaoLbl.setAlignment(Align.center);
		notifyLabel.setCullWidth(270);
		
		thongbaoTbl.add(notifyLabel).expand().fill().padBottom(2);

		backImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				back();
			}
		});

		// Sits 3 units below the top edge: 240 - 28 - 3 = 209.
		gameInfo.setPosition(3 * screenInfo.getWHRatio(),
				stage.getHeight() - gameInfo.getHeight() - 3);

		forumGroup = new ForumGroup(assetManager, screenInfo,
				CommonStyles.getMediadProFont12(assetManager), webBrowser);

		// Only the back button is added here. The banner and the countdown join the header when
		// the first lobby event reaches showTime.
		gameInfo.add(backImg).width(30).height(30).left();
		userGuideGroup = new UserGuideGroup(screenInfo, assetManager,
				CommonStyles.getMediadProFont10(assetManager));

		bottomTable = new Table();
		bottomTable.setBackground(new TextureRegionDrawable(GamesTexture
				.instance().bg_bottom));
		bottomTable.setSize(stage.getWidth(), 40);
		bottomTable.setPosition(0, 0);
		
		commentGroup = new CommentGroup(screenInfo, assetManager, font, commonCommand, toaster);

		userInfo = new UserInfoGroup(screenInfo, assetManager, font);
		// Refills the detail popup from the token on every tap, so name, full name and mobile are
		// never stale. A null full name or mobile is shown as an empty string.
		userInfo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				userDetailInfoGroup.checkAndSetAvatar();
				userDetailInfoGroup.setUsername(((Token) tokenQuery.get())
						.getUsername());
				if (((Token) tokenQuery.get()).getFullname() != null) {
					userDetailInfoGroup.setFullName(((Token) tokenQuery.get())
							.getFullname());
				} else {
					userDetailInfoGroup.setFullName("");
				}
				if (((Token) tokenQuery.get()).getMobile() != null) {
					userDetailInfoGroup.setMobile(((Token) tokenQuery.get())
							.getMobile());
				} else {
					userDetailInfoGroup.setMobile("");
				}
				userDetailInfoGroup.setMoney(currentAvatar.getMoney()
						.getBalance());
				// The work runs as a stage action on the next act. The root is moved down one
				// screen height at once and then moved back over 0.3 seconds, which slides the
				// popup in.
				stage.addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						popupSound.play();
						stage.addAction(Actions.moveBy(0, -screenInfo.getScreenHeight()));
						stage.addAction(Actions.moveBy(0,
								screenInfo.getScreenHeight(), .3f));
						userDetailInfoGroup.show(stage);
					}
				}));
			}
		});
		
		/******************* napxu *******************/
		napXuGroup = new NapXuGroup(assetManager, screenInfo, loadingActor,
				font, billingService,
				smsSender, warningActor, toaster, progressDialog,
				smsFeatureChecker, cfgTopup, tokenQuery, googlePurchase,
				loginState.getClientMetaData(), commonCommand, executorService);

		xuInfo = new XuInfoGroup(screenInfo, assetManager, font);
		xuInfo.setMoney(currentAvatar.getMoney().getBalance());
		
		// Opens top-up only when a config exists and offers at least one of card, SMS or in-app
		// purchase. A config with all three null does nothing, and a missing config shows the
		// unsupported message. It also forwards each purchase reported by the Google query to the
		// server through googleCharge. The server's later GoogleBillingEvent leads processEvent to
		// consume the item.
		xuInfo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				stage.addAction(Actions.run(new Runnable() {
					@Override
					public void run() {
						if (cfgTopup.get() != null) {
							if (((TopupConfig) cfgTopup.get()).getCard() != null
									|| ((TopupConfig) cfgTopup.get()).getSms() != null
									|| (((TopupConfig) cfgTopup.get()).getIap()) != null) {
								changeScreenSound.play();
								stage.addAction(Actions.moveBy(0,
										-screenInfo.getScreenHeight()));
								stage.addAction(Actions.moveBy(0,
										screenInfo.getScreenHeight(), .3f));
								googlePurchase
										.query(new PurcharseDataCallBack() {
											@Override
											public void getData(
													String purcharseData,
													String signature) {
												commonCommand.googleCharge(
														purcharseData,
														signature);
											}
										});
								napXuGroup.show(stage, EventGameSelectState.this);
							}

						} else {
							loadingActor
									.showLoading(getStage(),
											"Phiên bản không hỗ trợ tình năng nạp xu.",
											2);
						}
					}
				}));
			}
		});
		
		Image thele = new Image(EventGameTexture.instance().thele);
		// Builds the rules address as ruleUrl followed by ?s=session&i=userId&n=username, with the
		// values unencoded. For example, base R, session abc, id 7 and user bob give
		// R?s=abc&i=7&n=bob. If ruleUrl is null, the address starts at the question mark. This
		// slide runs the opposite way: up first, then back down.
		thele.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				StringBuilder sb = new StringBuilder();
				
				if (ruleUrl != null) {
					sb.append(ruleUrl);
				}
				sb.append("?");
				sb.append("s=" + ((Token) tokenQuery.get()).getSessionId()).append("&");
				sb.append("i=" + ((Token) tokenQuery.get()).getUserId()).append("&");
				sb.append("n=" + ((Token) tokenQuery.get()).getUsername());
				
				popupSound.play();
				stage.addAction(Actions.moveBy(0, screenInfo.getScreenHeight()));
				stage.addAction(Actions.moveBy(0, -screenInfo.getScreenHeight(),
						0.3f));
				webBrowser.showWeb(sb.toString(), "Thể lệ");
			}
		});

		// The menu opened by the gear icon. Its four entries open settings, comments and the
		// forum, or call back().
		final MenuSettingGroup group = new MenuSettingGroup(assetManager);
		settingGroup = new SettingGameGroup(screenInfo, assetManager,
				CommonStyles.getMediadProFont12(assetManager), audioManager);

		notifyGroup = new NotifyGroup(screenInfo, assetManager, font);

		bottomTable.defaults().padLeft(2).padTop(9);
		bottomTable.add(userInfo).height(40).left().expand().padLeft(2)
				.width(100);
		// The coin box is 85 wide at a scale ratio of exactly 1, and 117 at any other ratio.
		int width = 85;
		if (screenInfo.getDisplayResolution().getScaleRatio() == 1) {
			width = 85;
		} else {
			width = 117;
		}
		bottomTable.add(xuInfo).height(25).width(width)
				.left().expand();
		bottomTable.add(thele).width(47).height(11);
		Image settingImage = new Image(
				GamesTexture.instance().setting);
		settingImage.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				group.show(stage);
			}
		});
		group.getSettingTbl().addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				settingGroup.show(stage);
			}
		});
		group.getCommentTbl().addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				commentGroup.show(stage);
			}
		});
		
		group.getHomeTbl().addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				forumGroup.show(stage);
			}
		});

		group.getBackTbl().addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				back();
			}
		});

		bottomTable
				.add(settingImage)
				.width(30)
				.height(30)
				.expand()
				.right()
				.padRight(2 * screenInfo.getWHRatio());
		// The order of adding sets the draw order: background at the back, then header, bottom
		// bar, and content in front.
		stage.addActor(bg);
		stage.addActor(gameInfo);
		stage.addActor(bottomTable);
		stage.addActor(contentTable);

		setUsername();
		userInfo.getAvatar().setAvatar((Avatar) avatarQuery.get());
		inited = true;
		// Updated again after the actors are added, so the viewport matches the current screen
		// size.
		stage.getViewport().update(screenInfo.getScreenWidth(),
				screenInfo.getScreenHeight(), true);
		progressDialog.dismiss();
	}
	
	/**
	 * Shows the full name when the token has one, and the username otherwise.
	 */
	private void setUsername() {
		if (((Token) tokenQuery.get()).getFullname() != null) {
			userInfo.setUsername(((Token) tokenQuery.get()).getFullname());
		} else {
			userInfo.setUsername(((Token) tokenQuery.get()).getUsername());
		}
	}

	@Override
	public List processEvent(List events) {
		List remainLst = null;

		for (Event inEvent : (List<Event>) events) {

			if (inEvent instanceof LeaveArenaLobbyEvent) {
				stateContext.setState(gameSelectState);
			}

			if (inEvent instanceof RoomJoinedEvent) {
				SFS2xRoomInf roomInf = (SFS2xRoomInf) (((RoomJoinedEvent) inEvent).getTable());
				// The common command is re-initialised before the switch to the game state
				// resolved from the stored game name.
				commonCommand.init();
				stateContext
						.setState((State) gameStateResolver
								.resolve(((GameId) gameIdQuery.get())
										.getName()));
				// subList returns a view of the incoming list, starting at the RoomJoinedEvent
				// itself.
				remainLst = events
						.subList(events.indexOf(inEvent), events.size());
				break;
			}
			if (inEvent instanceof GoogleBillingEvent) {
				googlePurchase.consumeItem(
						((GoogleBillingEvent) inEvent).getProductid(),
						((GoogleBillingEvent) inEvent).getToken());
				logger.b("Call consume item");
			}

			if (inEvent instanceof AndroidNetworkEvent) {
				changeNetwork((AndroidNetworkEvent) inEvent);
			}

			if (inEvent instanceof GameChannelConnectionLostEvent) {
				GameChannelConnectionLostEvent event = (GameChannelConnectionLostEvent) inEvent;
				connectionLost(event.getReason());
				continue;
			}

			// Progress is dismissed before the billing result is shown, so the two dialogs do not
			// overlap.
			if (inEvent instanceof CardBillingServerEvent) {
				progressDialog.dismiss();
				cardResult((CardBillingServerEvent) inEvent);
				continue;
			}
			if (inEvent instanceof ChangePassServerEvent) {
				changePass((ChangePassServerEvent) inEvent);

			}
			if (inEvent instanceof ChangeMobileServerEvent) {
				changeMobile((ChangeMobileServerEvent) inEvent);

			}
			if (inEvent instanceof MoneyEvent) {
				moneyEvent((MoneyEvent) inEvent);
				continue;
			}

			if (inEvent instanceof GameChannelLoginEvent) {
				loginSfsError((GameChannelLoginEvent) inEvent);
			}
			
			if (inEvent instanceof GoldLeaderBoardEvent) {
				progressDialog.dismiss();
				List goldBoardUsers = ((GoldLeaderBoardEvent) inEvent)
						.getGoldBoardUsers();
				topEventInfoGroup.setGoldBoardUsers(goldBoardUsers);
			}

			if (inEvent instanceof GameUserStatsEvent) {
				GameUserStatsEvent event = (GameUserStatsEvent) inEvent;
				// Cached so that doOnEnter can restore the history after a return from another
				// state.
				this.userHistoryRefs = event.getUserHistoryRefs();
				userDetailInfoGroup.setUserHistorys(event.getUserHistoryRefs());
			}

			if (inEvent instanceof GameErrorEvent) {
				GameErrorEvent event = (GameErrorEvent) inEvent;
				if (event.getMessage() != null) {
					errorMessage(event.getMessage());
				}
			}


			if (inEvent instanceof TopupHistoryEvent) {
				// Creates a new history popup for each TopupHistoryEvent and shows it at once.
				LogPaymentGroup paymentGroup = new LogPaymentGroup(screenInfo,
						assetManager, CommonStyles.getMediadProFont10(assetManager));
				paymentGroup.setTopupHistories(((TopupHistoryEvent) inEvent)
						.getTopups());
				paymentGroup.show(getStage());

			}
			if (inEvent instanceof PopupEvent) {
				if (inEvent instanceof AdminMessageEvent) {
					AdminMessageEvent event = (AdminMessageEvent) inEvent;

					if (event.getMessage() != null) {
						warningActor.showWarning(getStage(),
								Arrays.asList(new String[] { (event
										.getMessage()) }));
					}
				}
				if (inEvent instanceof AnnouncementsEvent) {
					AnnouncementsEvent event = (AnnouncementsEvent) inEvent;
				}
			}
			
			// JoinArenaLobbyEvent and UpdateArenaLobbyEvent refresh the leaderboard, banner,
			// countdown and rules URL through the same four helpers. An update wraps a
			// JoinArenaLobbyEvent.
			if (inEvent instanceof JoinArenaLobbyEvent) {
				JoinArenaLobbyEvent e = (JoinArenaLobbyEvent) inEvent;
				showTop(e);
				showAnnoucement(e);
				showTime(e);
				showUrl(e);
			}
			
			if (inEvent instanceof UpdateArenaLobbyEvent) {
				JoinArenaLobbyEvent e = ((UpdateArenaLobbyEvent) inEvent).getJoinArenaLobbyEvent();
				showTop(e);
				showAnnoucement(e);
				showTime(e);
				showUrl(e);
			}

		}
		// When nothing is passed on, the method returns an empty immutable list rather than null.
		if (remainLst == null) {
			remainLst = Collections.emptyList();
		}

		return remainLst;
	}

	/**
	 * Dismisses any running progress before showing the server's error text.
	 */
	private void errorMessage(String message) {
		progressDialog.dismiss();
		loadingActor.showLoading(getStage(), message, 3);
	}

	private void changePass(ChangePassServerEvent event) {
		if (event != null) {
			toaster.showShortTimeText("Đổi mật khẩu thành công.");
		} else {
			toaster.showShortTimeText("Đổi mật khẩu thất bại.");
		}
	}

	/**
	 * On success, copies the mobile number held in PopupChangeMobileGroup's static field into the
	 * detail popup.
	 */
	private void changeMobile(ChangeMobileServerEvent event) {
		if (event != null) {
			toaster.showShortTimeText("Đổi số điện thoại thành công.");
			userDetailInfoGroup
					.setMobile(PopupChangeMobileGroup.mobileText);
		} else {
			toaster.showShortTimeText("Đổi số điện thoại thất bại.");
		}
	}

	/**
	 * A null result is ignored. On success, a warning shows the amount and the new balance. Its
	 * Runnable builds a Receipt and then a BalanceSequence and applies them the same way
	 * moneyEvent does. On failure, the reason is wrapped into lines before it is shown.
	 */
	private void cardResult(CardBillingServerEvent event) {
		final CardBillingResult cardBillingResult = event
				.getCardBillingResult();
		if (cardBillingResult != null) {
			if (cardBillingResult.isStatus()) {
				warningActor
						.showWarning(
								getStage(),
								Arrays.asList(new String[] { "Bạn đã nạp thẻ thành công.\nSố Xu nhận được là "
										+ cardBillingResult.getAmount()
										+ "\nSố Xu hiện tại của bạn là: "
										+ cardBillingResult.getBalance() }),
								new Runnable() {
									@Override
									public void run() {
										Avatar avatar = ((Avatar) avatarQuery
												.get());
										Receipt receipt = new Receipt(
												cardBillingResult.getUsername(),
												cardBillingResult.getBalance(),
												cardBillingResult.getAmount(),
												cardBillingResult
														.getSequence(),
												cardBillingResult.getReason());
										BalanceSequence balanceSequence = new BalanceSequence(
												receipt.getBalance(),
												receipt.getSequence());
										avatar.setMoney(balanceSequence);
										avatarQuery.put(avatar);
										userInfo.getAvatar().getAvatar()
												.setMoney(balanceSequence);
										xuInfo.setMoney(balanceSequence.getBalance());
										userDetailInfoGroup
												.setMoney(balanceSequence
														.getBalance());
									}
								});
			} else {
				try {

					String reason = cardBillingResult.getReason();
					StringBuffer strReadable = new StringBuffer();

					// Wraps long reasons near every 40 characters. For length 85: 85/40 = 2 with
					// remainder 5, so there are 3 lines, aimed at indexes 40, 80 and 84 (the last
					// index). Each target moves forward to the next space or to the last
					// character. The text from leftBound through the target is appended with a
					// newline, and the next line starts at that target.
					if (reason.length() > 40) {
						// process the reason string. It is too long

						// determine how many lines will be
						int noLines = reason.length() / 40;
						if (reason.length() % 40 != 0) {
							noLines = noLines + 1;
						}

						// break the string each 40 characters, at the next space.
						int leftBound = 0;
						int rightBound = 0;

						for (int i = 0; i < noLines; ++i) {
							if (i != noLines - 1) {
								rightBound = 40 * (i + 1);
							} else {
								rightBound = reason.length() - 1;
							}

							char endChar = reason.charAt(rightBound);

							while (endChar != ' '
									&& rightBound < reason.length() - 1) {
								rightBound++;
								endChar = reason.charAt(rightBound);
							}

							strReadable.append(reason.substring(leftBound,
									rightBound + 1));
							strReadable.append("\n");

							leftBound = rightBound;
						}

					} else {
						strReadable.append(reason);
					}

					// Any exception in this block, such as one caused by a null reason, is caught,
					// and then no failure warning is shown.
					warningActor.showWarning(getStage(), Arrays
							.asList(new String[] { "Giao dich thất bại.Lỗi:\n"
									+ strReadable }));
				} catch (Exception ex) {

				}
			}

		}
	}

	/**
	 * On a login error, shows the busy message and returns to the login state. Without an error,
	 * the event has no effect here.
	 */
	private void loginSfsError(GameChannelLoginEvent event) {
		if (event.hasError()) {
			loadingActor.showLoading(stage,
					"Hệ thống bận.Vui lòng đăng nhập lại.");
			stateContext.setState(loginState);
		}
	}

	/**
	 * Applies only receipts whose username matches the current avatar's, ignoring case. The avatar
	 * is re-read for each receipt, so when several match, the last one sets the final balance and
	 * sequence.
	 */
	protected void moneyEvent(MoneyEvent moneyEvent) {

		for (Receipt receipt : moneyEvent.getReceipts()) {
			Avatar avatar = ((Avatar) avatarQuery.get());
			BalanceSequence balanceSequence = new BalanceSequence(
					receipt.getBalance(), receipt.getSequence());
			if (avatar.getUsername().equalsIgnoreCase(receipt.getUsername())) {
				avatar.setMoney(balanceSequence);
				avatarQuery.put(avatar);
				userInfo.getAvatar().getAvatar().setMoney(balanceSequence);
				xuInfo.setMoney(balanceSequence.getBalance());
				userDetailInfoGroup.setMoney(balanceSequence.getBalance());
			}
		}

	}

	public List getBuddies() {
		return buddies;
	}

	public void setBuddies(List buddies) {
		this.buddies = buddies;
	}

	public List getBuddiesSent() {
		return buddiesSent;
	}

	public List getBuddiesReceive() {
		return buddiesReceive;
	}

	public void setBuddiesSent(List buddiesSent) {
		this.buddiesSent = buddiesSent;
	}

	/**
	 * MANUAL goes straight to the login state with a long toast. Every other reason asks the
	 * player, using its own text for KICK and BAN: yes calls reConnect, no switches to the login
	 * state.
	 */
	private void connectionLost(LostReason reason) {
		progressDialog.dismiss();
		if (reason == LostReason.MANUAL) {
			stateContext.setState(getLoginState());
			toaster.showLongTimeText("Mất kết nối");
		} else if (reason == LostReason.IDLE) {

			warningActor.showWarningYesNo(getStage(), Arrays
					.asList(new String[] { "Mất kết nối. Bạn có muốn đăng nhập lại?" }),
					new Runnable() {
						@Override
						public void run() {
							reConnect();
						}
					}, new Runnable() {
						@Override
						public void run() {
							stateContext.setState(getLoginState());
						}
					});
		} else if (reason == LostReason.KICK || reason == LostReason.BAN) {
			warningActor
					.showWarningYesNo(
							getStage(),
							Arrays.asList(new String[] { "Bạn bị kick ra. Mới đăng nhập lại?" }),
							new Runnable() {
								@Override
								public void run() {
									reConnect();
								}
							}, new Runnable() {
								@Override
								public void run() {
									stateContext.setState(getLoginState());
								}
							});
		} else {
			warningActor.showWarningYesNo(getStage(), Arrays
					.asList(new String[] { "Mất kết nối. Bạn có muốn đăng nhập lại?" }),
					new Runnable() {
						@Override
						public void run() {
							reConnect();
						}
					}, new Runnable() {
						@Override
						public void run() {
							stateContext.setState(getLoginState());
						}
					});
		}

	}

	/**
	 * Switches to the login state and then connects to the first server listed in the token. If
	 * there are no servers, only the switch happens. The connect runs on the executor, not on the
	 * render thread.
	 */
	final void reConnect() {
		stateContext.setState(getLoginState());
		List<SfsServer> sfsServers = (((Token) tokenQuery.get())
				.getSfsServers());
		if (sfsServers != null && sfsServers.size() > 0) {
			final SfsServer sfsServer = sfsServers.get(0);
			// Made after the login state's disposal of the old connection has run, since it would close a new one.
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					getLoginState().awaitDisposed();
					gameConnector.connect(new GameInf.Server(sfsServer.getIp(),
							sfsServer.getPort()));
				}
			});
		}
	}

	/**
	 * A null type is ignored. CHANGE_NETWORK, ONLINE and NOT_ONLINE each show the network-change
	 * progress, switch to the login state and reconnect. ISLOST and CONNECTING only show a
	 * progress dialog, which a stage action dismisses after 3 seconds.
	 */
	private void changeNetwork(AndroidNetworkEvent inEvent) {
		if (inEvent.getType() != null) {
			final AndroidNetworkState state = AndroidNetworkState.valueOf(inEvent.getType().intValue());

			switch (state) {
			case CHANGE_NETWORK:
				progressDialog.dismiss();
				loadingActor.hide();
				if (!progressDialog.isShow()) {
					progressDialog.showLoading(stage, "Chuyển mạng...", 3L);
				}
				stateContext.setState(getLoginState());
				reConnect();
				break;
			case ONLINE:
				progressDialog.dismiss();
				loadingActor.hide();
				if (!progressDialog.isShow()) {
					progressDialog.showLoading(stage, "Chuyển mạng...", 3L);
				}
				stateContext.setState(getLoginState());
				reConnect();
				break;
			case NOT_ONLINE:
				progressDialog.dismiss();
				loadingActor.hide();
				if (!progressDialog.isShow()) {
					progressDialog.showLoading(stage, "Chuyển mạng...", 3L);
				}
				stateContext.setState(getLoginState());
				reConnect();
				break;
			case ISLOST:
				progressDialog.showLoading(getStage(), "");

				stage.addAction(Actions.delay(3f, Actions.run(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
					}
				})));

				break;

			case CONNECTING:
				progressDialog.showLoading(getStage(), "");
				stage.addAction(Actions.delay(3f, Actions.run(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
					}
				})));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void back() {
		progressDialog.showLoading(getStage(), "");
		commonCommand.leaveArenaLobby();
	}

	@Override
	public void render() {
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void setStateContext(StateContext stateContext) {
		this.stateContext = stateContext;
	}

	@Override
	public void dispose() {

	}

	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	protected Avatar getAvatar() {
		return null;
	}

	@Override
	protected AssetManager getAssetManager() {
		return assetManager;
	}

	@Override
	protected ScreenInfo getScreenInfo() {
		return screenInfo;
	}

	public LoginState getLoginState() {
		return loginState;
	}

	public NapXuGroup getNapXuGroup() {
		return napXuGroup;
	}

	public SettingGameGroup getSettingGroup() {
		return settingGroup;
	}

	public CommentGroup getCommentGroup() {
		return commentGroup;
	}

	public ObjectStore getAvatarQuery() {
		return avatarQuery;
	}

	public XuInfoGroup getXuInfo() {
		return xuInfo;
	}

	public UserDetailInfoGroup getUserDetailInfoGroup() {
		return userDetailInfoGroup;
	}

	public UserInfoGroup getUserInfoGroup() {
		return userInfo;
	}

	@Override
	public boolean inited() {
		return true;
	}

	public TopGoldInfoGroup getTopGoldInfoGroup() {
		return topGoldInfoGroup;
	}

	public TopScoreInfoGroup getTopScoreInfoGroup() {
		return topScoreInfoGroup;
	}

	public UserGuideGroup getUserGuildGroup() {
		return userGuideGroup;
	}

	@Override
	public boolean isProcess() {
		return isProcess;
	}

	@Override
	public void setProcess(boolean isProcess) {
		this.isProcess = isProcess;
	}

}
