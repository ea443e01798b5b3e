/*
 * Builds and runs the main lobby screen shown after login, from which the player picks a card
 * game, opens the arena, free coins, leaderboard, friends, top-up and settings. The first
 * doOnEnter builds every actor once through doInit; later entries only reset popups and refresh
 * the name, avatar and balance. processEvent walks server events in order and either updates the
 * shared buddy, message and balance state or switches to another state, returning the unhandled
 * tail of the list. setLoginState and setStateContext must run before the first entry, because
 * doInit reads the login state and entry reads stateContext. A lost connection or a network change
 * goes back to the login state and reconnects from a background executor.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ManagedPixmapTextureData;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
import com.belrotro.vgs.client.api.common.WarningYesAction;
import com.belrotro.vgs.client.api.domain.GameId;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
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
import com.belrotro.vgs.client.core.event.server.common.BuddyEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyInvitationsEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyListEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyReceiveEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRequestConfirmEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddySentEvent;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangeMobileServerEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangePassServerEvent;
import com.belrotro.vgs.client.core.event.server.common.FreeCoinGetInfoEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserStatsEvent;
import com.belrotro.vgs.client.core.event.server.common.GoldLeaderBoardEvent;
import com.belrotro.vgs.client.core.event.server.common.GoogleBillingEvent;
import com.belrotro.vgs.client.core.event.server.common.JoinArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyJoinEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.NewUserMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.TopupHistoryEvent;
import com.belrotro.vgs.client.core.event.server.common.TransferXuEvent;
import com.belrotro.vgs.client.core.event.server.common.UpdateArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessage;
import com.belrotro.vgs.client.core.event.server.common.UserMessageDelete;
import com.belrotro.vgs.client.core.event.server.common.UserMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.UserMessageSeen;
import com.belrotro.vgs.client.core.event.server.common.UserMessageSent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent.LostReason;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelLoginEvent;
import com.belrotro.vgs.client.core.leaderboard.LeaderBoardService;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.promotion.PromotionIconDownloader;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.core.topup.FreeCoinUserDetails;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.actor.CommentGroup;
import com.belrotro.vgs.client.gdx.actor.ForumGroup;
import com.belrotro.vgs.client.gdx.actor.FriendGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.GameIcon;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MenuIcon;
import com.belrotro.vgs.client.gdx.actor.MenuSettingGroup;
import com.belrotro.vgs.client.gdx.actor.NapXuGroup;
import com.belrotro.vgs.client.gdx.actor.NotifyGroup;
import com.belrotro.vgs.client.gdx.actor.PopupChangeMobileGroup;
import com.belrotro.vgs.client.gdx.actor.SettingGameGroup;
import com.belrotro.vgs.client.gdx.actor.TopGoldInfoGroup;
import com.belrotro.vgs.client.gdx.actor.TopScoreInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserDetailInfoGroup;
import com.belrotro.vgs.client.gdx.actor.UserGuideGroup;
import com.belrotro.vgs.client.gdx.actor.UserInfoGroup;
import com.belrotro.vgs.client.gdx.actor.XuFreeGroup;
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
import com.belrotro.vgs.web.api.GoldBoardUser;
import com.belrotro.vgs.web.api.WebBuddy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.c.b_2;
import org.c.c_2;

/**
 * Extends the outgame state. The stateContext field set in setStateContext is used for every state
 * switch and for the back flag that picks the slide direction on entry.
 */
public class GameSelectState extends AbstractOutgameState {
	private static final b_2 logger = c_2.a("GameSelectState");
	/**
	 * Session token, read for the username, full name, mobile, money, session id and SFS server
	 * list.
	 */
	final ObjectStore tokenQuery;
	final ObjectQuery metaDataQuery;
	/**
	 * Current Avatar. moneyEvent writes it back after each matching receipt, and doOnEnter reads
	 * it to refresh the bottom bar.
	 */
	final ObjectStore avatarQuery;
	final WarningActor warningActor;
	final LoadingActor loadingActor;
	final ScreenInfo screenInfo;
	private final AssetManager assetManager;
	private FacebookListener facebookListener;
	WebBrowser webBrowser;
	/**
	 * Written with the chosen GameId before a game is selected or a room is joined. gameIdQuery
	 * reads the same value back to resolve the game state.
	 */
	final ObjectStorage gameIdStorage;

	final ObjectQuery gameIdQuery;
	UserDetailInfoGroup userDetailInfoGroup;
	final SFS2xCommonCommand commonCommand;
	private SpriteBatch spriteBatch;
	private final Resolver gameAssetLoaderResolver;
	private final LeaderBoardService leaderBoardService;
	private final BillingService billingService;
	/**
	 * Maps a game name read from gameIdQuery to the State entered once a room with a running game
	 * is joined.
	 */
	private final Resolver gameStateResolver;
	final GameChannelConnector gameConnector;
	private final SMSSender smsSender;
	final Toaster toaster;
	private AudioManager audioManager;
	final ProgressDialog progressDialog;
	final ObjectStore cfgTopup;
	private final SMSFeatureChecker smsFeatureChecker;

	PromotionIconDownloader iconDownloader;
	GooglePurchase googlePurchase;
	Sound changeScreenSound,popupSound;
	private GameTableAssetLoader gameTableAssetLoader;
	private ExecutorService executorService;
	FriendGroup friendInfo;
	/**
	 * The announcement list last received. It stays null until the first AnnouncementsEvent, and
	 * the note button passes it to notifyGroup as it stands.
	 */
	List messages;
	/**
	 * Set to true at the end of doInit. doOnEnter uses it to choose between the full build and the
	 * light refresh.
	 */
	private boolean inited;
	private UserGuideGroup userGuideGroup;

	CommentGroup commentGroup;
	XuInfoGroup xuInfo;
	UserInfoGroup userInfo;
	Label numMessage;
	Image numImage;
	MenuIcon playgame;
	/**
	 * The game last picked by an icon click or mapped from a RoomJoinedEvent. It is reused when a
	 * room's game code matches no case.
	 */
	GameId newGame;
	protected final Stage stage;
	LoginState loginState;
	Table gamesTable;
	Image transBg;
	Image transbg2;
	Table bottomTable;
	/**
	 * Pending friend requests received. Its size is the count shown on the friend button badge.
	 */
	List buddiesReceive = new ArrayList();
	/**
	 * The accepted buddy list, replaced whole by each BuddyListEvent and edited in place by the
	 * confirm, sent and remove events.
	 */
	List buddies = new ArrayList();
	/**
	 * The user's inbox. It is replaced by UserMessageEvent, appended to by NewUserMessageEvent,
	 * and edited by the delete and seen events.
	 */
	List userMessages = new ArrayList();
	List buddiesSent = new ArrayList();
	/**
	 * Set by the friend button click and consumed by the next BuddyListEvent, so only a click
	 * opens the friend panel.
	 */
	boolean isClickFriend = false;
	FriendPanelActor friendPanelActor;
	/**
	 * Match history cached from the last GameUserStatsEvent and reapplied to the detail panel on
	 * each re-entry.
	 */
	List userHistoryRefs = new ArrayList();
	FreeCoinUserDetails freeCoinUserDetails;
	NapXuGroup napXuGroup;
	SettingGameGroup settingGroup;
	private Label thongbaoLbl;
	ForumGroup forumGroup;
	XuFreeGroup xuFreeGroup;
	private TopGoldInfoGroup topGoldInfoGroup;
	private TopScoreInfoGroup topScoreInfoGroup;
	private GoldBoardUser mineArenaBoard;
	private List currentArenaBoard;
	private List previousArenaBoard;
	private GameTableSelectState gameTableSelectState;
	private EventGameSelectState eventGameSelectState;
	Avatar currentAvatar;
	NotifyGroup notifyGroup;
	private MarqueeActor notifyLabel;
	private String marquee;
	/**
	 * Starts true and is only changed through setProcess.
	 */
	boolean isProcess = true;

	/**
	 * Stores every collaborator, creates the table asset loader and builds the stage. No actor is
	 * created here; doInit creates them on the first entry.
	 */
	public GameSelectState(final ScreenInfo screenInfo, final AssetManager assetManager, final SpriteBatch spriteBatch,
			final WarningActor warningActor, final LoadingActor loadingActor, final ObjectStore tokenQuery,
			final ObjectStore avatarQuery, final ObjectStorage gameIdStorage, final ObjectQuery gameIdQuery,
			final UserDetailInfoGroup userDetailInfoGroup, final SFS2xCommonCommand commonCommand,
			final Resolver gameAssetLoaderResolver, final LeaderBoardService leaderBoardService,
			final BillingService billingService, final GameChannelConnector gameConnector,
			final Resolver gameStateResolver, final SMSSender smsSender,
			final SMSFeatureChecker smsFeatureChecker, final ObjectStore cfgTopup, final Toaster toaster,
			final AudioManager audioManager, final WebBrowser webBrowser, final ProgressDialog progressDialog,
			final ObjectQuery metaDataQuery, final PromotionIconDownloader iconDownloader,
			final ExecutorService executorService, final GooglePurchase googlePurchase, final FacebookListener facebookListener) {
		super();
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
		this.gameTableAssetLoader = new GameTableAssetLoader(screenInfo, assetManager);
		// The stage is 240 units high and as wide as the screen's aspect ratio allows. For
		// example, a ratio of 16/9 gives 240 × 1.777… ≈ 426.7 units.
		final float width = 240.0f * screenInfo.getWHRatio();
		// The device back key is routed to back(), and returning true marks the key as handled by
		// this stage.
		this.stage = new BackableStage(width, 240.0f, false, spriteBatch) {
			@Override
			protected boolean onBackKey() {
				back();
				return true;
			}
		};
		// Passing true centres the camera, so stage coordinate (0, 0) is the bottom-left corner of
		// the screen.
		this.stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
	}

	@Override
	public String getStateId() {
		return "GMSS";
	}

	public void setGameTableSelectState(final GameTableSelectState gameTableSelectState) {
		this.gameTableSelectState = gameTableSelectState;
	}

	public void setEventGameSelectState(final EventGameSelectState eventGameSelectState) {
		this.eventGameSelectState = eventGameSelectState;
	}

	public EventGameSelectState getEventGameSelectState() {
		return this.eventGameSelectState;
	}

	/**
	 * Must be called before the first doOnEnter, because doInit reads the Facebook token and the
	 * client metadata from the login state.
	 */
	public void setLoginState(final LoginState loginState) {
		this.loginState = loginState;
	}

	@Override
	public void doOnEnter(final State fromState) {

		// Catching the back key keeps the platform from handling it, so BackableStage can turn it
		// into the exit prompt.
		Gdx.input.setCatchBackKey(true);

		// On re-entry, the panels and overlays that may still be on the stage from the last visit
		// are taken off, and the play icon is made touchable again.
		if (inited) {
			userDetailInfoGroup.remove();
			napXuGroup.remove();
			loadingActor.hide();
			warningActor.doHide();
			transBg.remove();
			transbg2.remove();
			gamesTable.remove();
			playgame.setTouchable(Touchable.enabled);
			friendPanelActor.remove();
			// Group.addActor first detaches an actor from its current parent, so this moves the
			// bottom bar to the top of the draw order.
			this.stage.addActor(bottomTable);
			setUsername();
			// Refreshes the avatar and balance from avatarQuery, which moneyEvent keeps current
			// while other states run.
			userInfo.getAvatar().setAvatar((Avatar) this.avatarQuery.get());
			currentAvatar = (Avatar) this.avatarQuery.get();
			currentAvatar.setMoney(((Avatar) this.avatarQuery.get()).getMoney());
			xuInfo.setMoney(currentAvatar.getMoney().getBalance());
			// The buddy list request, answered with the buddies and the messages, and the slide in
			// from the side of the navigation run on the next stage act, inside this state's render
			// loop.
			this.stage.addAction(Actions.run(new Runnable() {
				@Override
				public void run() {
					progressDialog.showLoading(stage, "");
					commonCommand.requestBuddyList();
					progressDialog.dismiss();
					if (changeScreenSound != null) {
						changeScreenSound.play();
					}
					// When returning (isBack), the stage jumps one screen width right and glides
					// back over 0.3 s, so it comes in from the right; otherwise it comes in from
					// the left. For a 1280-pixel screen, that is moveBy(1280, 0) and then
					// moveBy(-1280, 0, 0.3).
					final float slide = stateContext.isBack() ? screenInfo.getScreenWidth() : -screenInfo.getScreenWidth();
					stage.addAction(Actions.moveBy(slide, 0.0f));
					stage.addAction(Actions.moveBy(-slide, 0.0f, 0.3f));
				}
			}));
			userDetailInfoGroup.checkAndSetAvatar();
			// Reapplies the histories cached by processEvent, so the detail panel does not wait
			// for a fresh stats event.
			if (userHistoryRefs != null && userHistoryRefs.size() > 0) {
				userDetailInfoGroup.setUserHistorys(userHistoryRefs);
			}
			progressDialog.dismiss();
		} else {
			// On the first entry, the shared actors are initialised, and currentAvatar's money
			// starts from the token balance with sequence 0 before the screen is built.
			warningActor.init();
			loadingActor.init();
			progressDialog.init();
			progressDialog.dismiss();
			userDetailInfoGroup.init();
			currentAvatar = (Avatar) this.avatarQuery.get();
			currentAvatar.setMoney(new BalanceSequence(((Token) this.tokenQuery.get()).getMoney(), 0));

			doInit();
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds the whole screen once: the game icon row, the menu row, the top bar with back,
	 * promotion and notices, the bottom bar with user, balance, friends and settings, and the
	 * popup groups. Both sounds come from the GameSounds singleton, and clickSound depends on
	 * popupSound being set here.
	 */
	private void doInit() {
		changeScreenSound = GameSounds.instance().soundChangeScreen;
		popupSound = GameSounds.instance().soundPopupScreen;
		final BitmapFont bitmapFont = CommonStyles.getMediadProFont10(this.assetManager);
		notifyGroup = new NotifyGroup(screenInfo, assetManager, bitmapFont);
		friendInfo = new FriendGroup(screenInfo, assetManager, bitmapFont);
		this.playgame = new MenuIcon(GamesTexture.instance().choigame, GamesTexture.instance().choigameHover, null);
		final MenuIcon topUp = new MenuIcon(EventGameTexture.instance().topdaigia, EventGameTexture.instance().topdaigia, null);
		final MenuIcon dauTruong = new MenuIcon(GamesTexture.instance().giaidau, GamesTexture.instance().giaidauHover,
				EventGameTexture.instance().vip);
		final MenuIcon xuMienPhi = new MenuIcon(GamesTexture.instance().xumienphi, GamesTexture.instance().xumienphiHover, null);
		// Each GameIcon wraps a GameId. The name given first, such as "phom", is the key later
		// used for the select-game command map and the state resolver.
		final GameId game3 = new GameId("phom", "PHỎM", "Phỏm", true);
		final GameIcon phom = new GameIcon(game3, GamesTexture.instance().phom, GamesTexture.instance().phomHover, null,
				CommonStyles.getMediadProFont10(this.assetManager));
		final GameIcon game4 = new GameIcon(new GameId("tlmn", "TIẾN LÊN MIỀN NAM", "Tiến lên miền nam", true),
				GamesTexture.instance().tlmn, GamesTexture.instance().tlmnHover, null, CommonStyles.getMediadProFont10(this.assetManager));
		final GameIcon demla = new GameIcon(new GameId("tlmndl", "TIẾN LÊN ĐẾM LÁ", "TLMNDL", true), GamesTexture.instance().tldemla,
				GamesTexture.instance().tldemlaHover, null, CommonStyles.getMediadProFont10(this.assetManager));
		final GameIcon sam = new GameIcon(new GameId("sam", "SÂM", "Sâm", true), GamesTexture.instance().sam, GamesTexture.instance().samHover, null,
				CommonStyles.getMediadProFont10(this.assetManager));
		final GameIcon bacay = new GameIcon(new GameId("bacay", "BA CÂY", "Ba cây", true), GamesTexture.instance().bacay, GamesTexture.instance().bacayHover, GamesTexture.instance().newgame,
				CommonStyles.getMediadProFont10(this.assetManager));
		final GameIcon lieng = new GameIcon(new GameId("lieng", "LIÊNG", "Liêng", true), GamesTexture.instance().lieng, GamesTexture.instance().liengHover, GamesTexture.instance().newgame,
				CommonStyles.getMediadProFont10(this.assetManager));
		// Poker is the only GameId here built with false as the last argument, and it carries the
		// comingsoon overlay instead of newgame.
		final GameIcon poker = new GameIcon(new GameId("poker","POKER","Poker",false),EventGameTexture.instance().poker,
				EventGameTexture.instance().poker,GamesTexture.instance().comingsoon,
				CommonStyles.getMediadProFont10(this.assetManager));
		// Shared by all game icons. The event target is the icon image, and its parent is the
		// GameIcon that carries the game. A missing connection only shows a 3-unit notice; the
		// selection still goes ahead below.
		final ClickListener clickListener = new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				if (!gameConnector.connected()) {
					loadingActor.showLoading(getStage(), "Đang kết nối, Vui lòng chờ trong s lát !", 3);
				}
				if (((GameIcon) event.getTarget().getParent()).getGame().isEnable()) {
					progressDialog.showLoading(getStage(), "");
					GameSelectState.this.stage.addAction(Actions.run(new Runnable() {
						@Override
						public void run() {
							// This runs on a later stage act, after the select command below, so
							// the leaderboard request is for the chosen game.
							GameSelectState.this.commonCommand.requestGameLeaderboard();
						}
					}));
					newGame = ((com.belrotro.vgs.client.gdx.actor.GameIcon) event.getTarget().getParent()).getGame();
					// The id must be stored before the game is selected, because the table select
					// and game states read it back from gameIdQuery. The server answers with the
					// lobby join and the rooms.
					GameSelectState.this.gameIdStorage.put(newGame);
					// The command key comes from SELECT_GAME_CMD_MAP under the game's name. The
					// LobbyJoinEvent that answers it is handled in processEvent, which switches to
					// gameTableSelectState.
					GameSelectState.this.commonCommand.selectGame((String) Const.Keys.SELECT_GAME_CMD_MAP.get(newGame.getName()));
				} else {
					// A disabled game, such as the poker icon, only shows a short toast, and
					// nothing is stored or sent.
					toaster.showShortTimeText("Tựa game đang được cập nhật.");
				}
			}
		};
		// The seven game icons sit in one row. setScrollingDisabled(false, true) lets the pane
		// scroll horizontally only.
		Table iconGame = new Table();
		iconGame.defaults().padLeft(this.screenInfo.getDisplayResolution().getScaleRatio() * 5.0f);
		iconGame.add(phom);
		iconGame.add(game4);
		iconGame.add(bacay);
		iconGame.add(lieng);
		iconGame.add(sam);
		iconGame.add(demla);
		iconGame.add(poker);
		ScrollPane iconPane = new ScrollPane(iconGame);
		iconPane.setScrollingDisabled(false, true);
		iconPane.setFadeScrollBars(false);
		this.gamesTable = new Table();
		this.transBg = new Image(CommonTexture.instance().bgTransRegion);
		this.transbg2 = new Image(CommonTexture.instance().bgTransRegion);
		// The table is 20 units wider than the stage and starts at x = -20, so its left edge sits
		// off screen. It is 80 units high.
		this.gamesTable.setSize(this.stage.getWidth() + 20.0f, 80.0f);
		this.gamesTable.setPosition(-20.0f, 0.0f);
		this.gamesTable.setBackground(new TextureRegionDrawable(GamesTexture.instance().bgsublogo));
		this.gamesTable.add(iconPane).expand().fill().padTop(3f).padLeft(10.0f + 5.0f);

		this.playgame.addListener(new PlayGameListener(this));

		// Reads loginState.getFbToken() and the current ServerMetaData, so loginState must already
		// be set.
		this.xuFreeGroup = new XuFreeGroup(this.screenInfo, this.assetManager, this.loadingActor, bitmapFont,
				this.facebookListener, this.commonCommand, this.progressDialog, this.executorService,
				this.loginState.getFbToken(), (ServerMetaData) this.metaDataQuery.get(), this.cfgTopup);
		xuMienPhi.addListener(new FreeCoinListener(this));

		dauTruong.addListener(new JoinArenaListener(this));
		this.topGoldInfoGroup = new TopGoldInfoGroup(this.screenInfo, this.assetManager, bitmapFont,
				this.userDetailInfoGroup.getAvatarDownloader(), executorService);

		topUp.addListener(new LeaderboardListener(this));
		phom.getIcon().addListener(clickListener);
		game4.getIcon().addListener(clickListener);
		bacay.getIcon().addListener(clickListener);
		sam.getIcon().addListener(clickListener);
		lieng.getIcon().addListener(clickListener);
		demla.getIcon().addListener(clickListener);
		poker.getIcon().addListener(clickListener);
		this.topScoreInfoGroup = new TopScoreInfoGroup(this.screenInfo, this.assetManager, bitmapFont,
				this.userDetailInfoGroup.getAvatarDownloader(), executorService);
		// The menu row, 86 units high, drawn from y = 70 upward.
		final Table table2 = new Table();
		table2.setSize(this.stage.getWidth(), 86.0f);
		table2.setPosition(0.0f, 70.0f);
		final Image image = new Image(LoadingTexture.instance().bgRegion);
		image.setSize(this.stage.getWidth(), this.stage.getHeight());
		final Table table3 = new Table();
		// The top bar is 28 units high and narrower than the stage by 5 × the width/height ratio.
		// At 502 it is placed 3 units below the top edge.
		table3.setSize(this.stage.getWidth() - 5.0f * this.screenInfo.getWHRatio(), 28);
		final ImageButtonStyle back = new ImageButtonStyle();
		back.up = new TextureRegionDrawable(CommonTexture.instance().getBạckRegion());
		back.down = new TextureRegionDrawable(CommonTexture.instance().backHoverRegion);
		final ImageButton backBtn = new ImageButton(back);
		final ImageButtonStyle gift = new ImageButtonStyle();
		gift.up = new TextureRegionDrawable(GamesTexture.instance().gift);
		gift.down = new TextureRegionDrawable(GamesTexture.instance().giftHover);
		final ImageButton giftBtn = new ImageButton(gift);
		final ImageButtonStyle note = new ImageButtonStyle();
		note.up = new TextureRegionDrawable(GamesTexture.instance().note);
		note.down = new TextureRegionDrawable(GamesTexture.instance().noteHover);
		Group noteGroup = new Group();
		final ImageButton noteBtn = new ImageButton(note);
		noteBtn.setSize(30, 30);
		// The 12×12 badge is placed at (20, 20) on the 30×30 note button, so it overhangs the
		// corner by 2 units. Its count label starts as "2" and is replaced when announcements
		// arrive.
		numImage = new Image(GamesTexture.get_instance().number);
		numImage.setSize(12, 12);
		final LabelStyle numMessagesStyle = new LabelStyle();
		numMessagesStyle.fontColor = Color.WHITE;
		numMessagesStyle.font = CommonStyles.getMediadProFont8(this.assetManager);
		numMessage = new Label("2", numMessagesStyle);
		noteGroup.addActor(noteBtn);
		numImage.setPosition(noteBtn.getWidth()-10.0f, noteBtn.getHeight()-10.0f);
		noteGroup.addActor(numImage);
		numMessage.setPosition(numImage.getX() + 4.0f, numImage.getY() + 2.0f);
		noteGroup.addActor(numMessage);
		backBtn.addListener(new BackListener(this));
		giftBtn.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				clickSound();
				forumGroup.show(stage);
				forumGroup.setPosition(50f, 90f);
				// The forum panel starts at (50, 90) and, in parallel, eases to (0, 5) over 0.5 s
				// while its alpha runs toward 0.5 over 4 s.
				forumGroup.addAction(Actions.parallel(Actions.alpha(.5f, 4f), Actions.moveTo(0f,
						5f, .5f, Interpolation.fade)));
			}
		});
		noteGroup.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				clickSound();
				// Reopens the announcements last stored in messages, not fresh ones.
				notifyGroup.show(stage, messages, GameSelectState.this);
			}
		});
		table3.setPosition(3 * this.screenInfo.getWHRatio(), this.stage.getHeight() - table3.getHeight() - 3.0f);
		this.forumGroup = new ForumGroup(assetManager, screenInfo, CommonStyles.getMediadProFont12(this.assetManager), webBrowser);

		table3.add(backBtn).width(30).height(30).left().expand();

		table3.add(noteGroup).width(30).height(30).right().expand();
		// Show Hyperlink promotion
		if (((ServerMetaData) this.metaDataQuery.get()).getServerPromotion() != null) {
			try {
				byte[] serverPromotion = this.iconDownloader.getPicture(
						((ServerMetaData) this.metaDataQuery.get()).getServerPromotion().getIconUrl(), 128);
				Pixmap pmap = new Pixmap(serverPromotion, 0, serverPromotion.length);
				Image promotion = new Image();
				Texture t = new Texture(new ManagedPixmapTextureData(pmap));
				promotion.setDrawable(new TextureRegionDrawable(new TextureRegion(t)));
				// The note group is taken out and added again after the promotion, so the bar
				// reads back button, promotion icon, note button from left to right.
				noteGroup.remove();
				table3.add(promotion).width(30).height(30).spaceRight(5 * this.screenInfo.getWHRatio());
				table3.add(noteGroup).width(30).height(30).right();
				promotion.addListener(new ClickListener() {
					@Override
					public void clicked(final InputEvent event, final float x, final float y) {
						clickSound();
						// The promotion page, with the session, user id and user name as query
						// parameters.
						final Token token = (Token) tokenQuery.get();
						final ServerMetaData meta = (ServerMetaData) metaDataQuery.get();
						// The stage jumps up one screen height and settles back over 0.3 s, just
						// before the promotion page opens in the web browser.
						stage.addAction(Actions.moveBy(0.0f, screenInfo.getScreenHeight()));
						stage.addAction(Actions.moveBy(0.0f, -screenInfo.getScreenHeight(), 0.3f));
						webBrowser.showWeb(meta.getServerPromotion().getWebUrl() + "?s=" + token.getSessionId() + "&i="
								+ token.getUserId() + "&n=" + token.getUsername(), meta.getServerPromotion().getName());
					}
				});
			} catch (Exception e) {
			}
		}
		this.userGuideGroup = new UserGuideGroup(screenInfo, assetManager,
				CommonStyles.getMediadProFont10(this.assetManager));

		// The four main menu icons, each 94×73, sit in a horizontally scrolling row inside table2.
		final Table table5 = new Table();
		table5.defaults().padLeft(this.screenInfo.getDisplayResolution().getScaleRatio() * 5.0f);
		table5.add(this.playgame).size(94.0f, 73.0f);
		table5.add(dauTruong).size(94.0f, 73.0f);
		table5.add(xuMienPhi).size(94.0f, 73.0f);
		table5.add(topUp).size(94.0f, 73.0f);
		final ScrollPane scrollPane = new ScrollPane(table5);
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setFadeScrollBars(false);
		table2.add(scrollPane).expand().fill();
		// The bottom bar is 40 units high at y = 0 and holds the user info, the balance, the
		// friend button and the settings gear.
		this.bottomTable = new Table();
		this.bottomTable.setBackground(new TextureRegionDrawable(GamesTexture.instance().bg_bottom));
		this.bottomTable.setSize(this.stage.getWidth(), 40.0f);
		this.bottomTable.setPosition(0.0f, 0.0f);
		commentGroup = new CommentGroup(screenInfo, assetManager, bitmapFont, commonCommand, toaster);
		userInfo = new UserInfoGroup(screenInfo, assetManager, bitmapFont);
		userInfo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				clickSound();
				// The panel is filled from the token, with an empty text for a missing full name
				// or mobile, and from the current balance.
				final Token token = (Token) tokenQuery.get();
				userDetailInfoGroup.checkAndSetAvatar();
				userDetailInfoGroup.setUsername(token.getUsername());
				userDetailInfoGroup.setFullName(token.getFullname() != null ? token.getFullname() : "");
				userDetailInfoGroup.setMobile(token.getMobile() != null ? token.getMobile() : "");
				userDetailInfoGroup.setMoney(currentAvatar.getMoney().getBalance());
				// Moving the stage down and back up over 0.3 s makes the detail panel appear to
				// rise from below.
				stage.addAction(Actions.moveBy(0.0f, -screenInfo.getScreenHeight()));
				stage.addAction(Actions.moveBy(0.0f, screenInfo.getScreenHeight(), 0.3f));
				userDetailInfoGroup.show(GameSelectState.this.stage);
				
			}
		});
		this.napXuGroup = new NapXuGroup(this.assetManager, this.screenInfo, this.loadingActor, bitmapFont,
				this.billingService, this.smsSender, this.warningActor, this.toaster, this.progressDialog,
				this.smsFeatureChecker, this.cfgTopup, this.tokenQuery, this.googlePurchase,
				this.loginState.getClientMetaData(), this.commonCommand, this.executorService);
		this.xuInfo = new XuInfoGroup(this.screenInfo, this.assetManager, bitmapFont);
		xuInfo.setMoney(currentAvatar.getMoney().getBalance());
		this.xuInfo.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				clickSound();
				// Without a top-up config a notice shows; a config lacking card, SMS and IAP opens
				// nothing.
				final TopupConfig topupConfig = (TopupConfig) cfgTopup.get();
				if (topupConfig == null) {
					loadingActor.showLoading(getStage(), "Phiên bản không hỗ trợ tình năng nạp xu.", 2);
					return;
				}
				if (topupConfig.getCard() == null && topupConfig.getSms() == null && topupConfig.getIap() == null) {
					return;
				}
				// Any purchase data the query returns is sent on as a Google charge.
				googlePurchase.query(new PurcharseDataCallBack() {
					@Override
					public void getData(String purchaseData, String signature) {
						commonCommand.googleCharge(purchaseData, signature);
					}
				});
				// The same rise-from-below slide as the user panel, run after the purchase query
				// has started and before the top-up panel shows.
				stage.addAction(Actions.moveBy(0.0f, -screenInfo.getScreenHeight()));
				stage.addAction(Actions.moveBy(0.0f, screenInfo.getScreenHeight(), 0.3f));
				napXuGroup.show(GameSelectState.this.stage, GameSelectState.this);
			}
		});
		// The friend panel gets friendInfo, so it can update the same badge that processEvent
		// sets.
		this.friendPanelActor = new FriendPanelActor(this.assetManager, this.screenInfo,
				this.userDetailInfoGroup.getAvatarDownloader(), this.loadingActor,
				this.commonCommand, this.toaster, this.executorService, this.avatarQuery, friendInfo, progressDialog, warningActor);
		// Builds the panel's children now, since new messages and buddy changes reach it before it
		// is first shown.
		this.friendPanelActor.init();
		this.friendInfo.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				clickSound();
				isClickFriend = true;
				progressDialog.showLoading(stage, "");
				// The buddy list request is answered with the buddies and the messages.
				commonCommand.requestBuddyList();

				
			}
		});
		// The pop-up menu opened by the gear image. Its setting, comment, home and back rows are
		// wired below.
		final MenuSettingGroup menuGroup = new MenuSettingGroup(this.assetManager);
		this.settingGroup = new SettingGameGroup(this.screenInfo, this.assetManager,
				CommonStyles.getMediadProFont12(this.assetManager), this.audioManager);
		this.bottomTable.defaults().padLeft(2.0f).padTop(9);
		this.bottomTable.add(userInfo).height(40).left().expand().padLeft(2.0f).width(100);
		// The balance cell is 85 units wide when the display scale ratio is exactly 1.0 and 117
		// units otherwise.
		int width = 85;
		if(screenInfo.getDisplayResolution().getScaleRatio() == 1.0f){
			width = 85;
		}else 
			width = 117;
		bottomTable.add(this.xuInfo).height(25).width(width).left().expand();
		this.bottomTable.add(friendInfo).width(65).height(40);
		final Image image2 = new Image(GamesTexture.instance().setting);

		image2.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				clickSound();
				menuGroup.show(GameSelectState.this.stage);
			}
		});
		menuGroup.getSettingTbl().addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				clickSound();
				settingGroup.show(GameSelectState.this.stage);

			}
		});
		menuGroup.getCommentTbl().addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				clickSound();
				commentGroup.show(GameSelectState.this.stage);
			}
		});
		menuGroup.getHomeTbl().addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				clickSound();
				forumGroup.show(GameSelectState.this.stage);
			}
		});
		menuGroup.getBackTbl().addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				clickSound();
				back();
			}
		});
		this.bottomTable.add(image2).width(30).height(30).expand().right().padRight(2.0f * this.screenInfo.getWHRatio());
		// Add order is draw order: background first, then the top bar, the bottom bar, the menu
		// row, and the logo last.
		this.stage.addActor(image);
		this.stage.addActor(table3);		
		this.stage.addActor(this.bottomTable);
		this.stage.addActor(table2);
		final Image logo = new Image(LoadingTexture.instance().logoRegion);
		logo.setSize(105.0f, 37.0f);
		// The logo is centred horizontally and raised 95 units above the vertical centre. With a
		// stage height of 240, y = (240 − 37) / 2 + 95 = 196.5.
		logo.setPosition((this.stage.getWidth() - logo.getWidth()) / 2.0f,
				(this.stage.getHeight() - logo.getHeight()) / 2.0f + 95.0f);
		this.stage.addActor(logo);

		// Runs on the first stage act after entry, so the buddy list request, answered with the
		// buddies and the messages, goes out once the screen is live and slides in.
		this.stage.addAction(Actions.run(new Runnable() {
			@Override
			public void run() {
				changeScreenSound.play();
				// The 0.001 s move is effectively a jump one screen width left, and the next
				// action glides the stage back in over 0.3 s.
				stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0.0f, 0.001f));
				stage.addAction(Actions.moveBy(screenInfo.getScreenWidth(), 0.0f, 0.3f));
				progressDialog.showLoading(stage, "");
				commonCommand.requestBuddyList();
				progressDialog.dismiss();
				notifyGroup.setTouchable(Touchable.enabled);
		}
		}));
		
		// The name and avatar are set before inited becomes true. The viewport is updated again
		// now that all actors are placed.
		setUsername();
		userInfo.getAvatar().setAvatar((Avatar) this.avatarQuery.get());
		this.inited = true;
		this.stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
	}

	/**
	 * Shows the full name when the token has one and falls back to the username only when the full
	 * name is null. An empty full name is still shown as is.
	 */
	private void setUsername() {
		if(((Token)this.tokenQuery.get()).getFullname() != null){
			userInfo.setUsername(((Token)this.tokenQuery.get()).getFullname());
		}else userInfo.setUsername(((Token)this.tokenQuery.get()).getUsername());
	}

	/**
	 * Handles events in list order. When an event hands control to another state, it returns the
	 * sublist from that point to the end; otherwise it returns an empty list once all events are
	 * handled. The returned sublist is a view backed by the given list.
	 */
	@Override
	public List processEvent(List event) {
		for (Event e : (List<Event>) event) {
			if (e instanceof RoomJoinedEvent) {
				TableRef roomJoinedEvent = ((RoomJoinedEvent) e).getTable();
				// A joined room whose game state is 0 is skipped, and the loop moves on to the
				// next event.
				if(roomJoinedEvent.getGameState() == 0){
					continue;
				}else {
					this.commonCommand.init();

					// Maps the room's game code to a GameId. For example, 2 gives tlmn and 8 gives
					// lieng. Codes 6, 7 and any other unlisted value leave newGame as it was, so
					// the last chosen game is stored.
					switch (roomJoinedEvent.getGameState()) {
						case 1:
							newGame = new GameId("phom", "PHỎM", "Phỏm", true);
							break;
						case 2:
							newGame = new GameId("tlmn", "TIẾN LÊN MIỀN NAM", "TLMN", true);
							break;
						case 3:
							newGame = new GameId("bacay", "Ba cây", "Ba cây", true);
							break;
						case 4:
							newGame = new GameId("sam", "Sâm", "Sâm", true);
							break;
						case 5:
							newGame = new GameId("tlmndl", "TLMNDL", "TLMNDL", true);
							break;
						case 8:
							newGame = new GameId("lieng","LIENG","Liêng", true);
							break;
						default:
							break;
					}

					this.gameIdStorage.put(newGame);
					// The state is resolved from the name read back from gameIdQuery, which is the
					// GameId stored on the line above.
					this.stateContext.setState((State) this.gameStateResolver
							.resolve(((GameId) this.gameIdQuery.get()).getName()));
					// The RoomJoinedEvent is kept in the returned list. For example, [MoneyEvent,
					// RoomJoinedEvent, X] returns [RoomJoinedEvent, X] after the MoneyEvent has
					// been applied here.
					return event.subList(event.indexOf(e), event.size());
				}
			} else if (e instanceof LobbyJoinEvent) {
				this.stateContext.setState(this.gameTableSelectState);
				this.stateContext.setBack(false);
				// The LobbyJoinEvent itself is dropped, so [LobbyJoinEvent, A] returns [A].
				// setBack(false) marks this as a forward move for the next state.
				return event.subList(event.indexOf(e) + 1, event.size());
			} else if (e instanceof JoinArenaLobbyEvent) {
				// Both arena lobby events switch to the event game state and keep the triggering
				// event at the head of the returned list.
				this.stateContext.setState(this.eventGameSelectState);
				return event.subList(event.indexOf(e), event.size());
			} else if (e instanceof UpdateArenaLobbyEvent) {
				this.stateContext.setState(this.eventGameSelectState);
				return event.subList(event.indexOf(e), event.size());
			} else {
				// The purchase named by the event's product id and token is consumed on Google's
				// side after the server reports it.
				if(e instanceof GoogleBillingEvent){
					this.googlePurchase.consumeItem(((GoogleBillingEvent) e).getProductid(), ((GoogleBillingEvent) e).getToken());
					logger.b("Call consume item");
				}
				if (e instanceof AndroidNetworkEvent) {
					changeNetwork((AndroidNetworkEvent) e);
				}
				// A lost connection skips every other check for this event and goes to
				// connectionLost.
				if (e instanceof GameChannelConnectionLostEvent) {
					connectionLost(((GameChannelConnectionLostEvent) e).getReason());
				} else {
					// A card result is handled here, and continue skips the money, login and popup
					// checks for the same event.
					if (e instanceof CardBillingServerEvent) {
						this.progressDialog.dismiss();
						cardResult((CardBillingServerEvent) e);
						continue;
					}
					
					if (e instanceof ChangePassServerEvent) {
						changePass((ChangePassServerEvent) e);
					}
					if (e instanceof ChangeMobileServerEvent) {
						changeMobile((ChangeMobileServerEvent) e);
					}
					
					if(e instanceof TransferXuEvent){
						// A null username is treated as a failed transfer, and its error is shown.
						// friendPanelActor.disablePushXu runs for every TransferXuEvent, failed or
						// not.
						if(((TransferXuEvent) e).getUsername() == null){
							errorMessage(((TransferXuEvent) e).getError());
						}
						friendPanelActor.disablePushXu();
					}
					if (e instanceof UserMessageEvent) {
						// The inbox is cleared and then replaced by the event's list when that
						// list is non-null. A null list leaves the inbox empty.
						userMessages.clear();
						if (((UserMessageEvent) e).getMessage() != null)
							userMessages = ((UserMessageEvent) e).getMessage();
					}

					if (e instanceof UserMessageSent) {
						// The toast names the recipient by full name when a buddy with the same
						// username, compared ignoring case, has a non-empty full name. Otherwise
						// it uses the raw username.
						String usersent = ((UserMessageSent) e).getUsername();
						for (WebBuddy buddy : (List<WebBuddy>)buddies) {
							if (buddy.getUsername().equalsIgnoreCase(usersent)
								&& buddy.getFullName() != null && !buddy.getFullName().isEmpty()) {
								usersent = buddy.getFullName();
								break;
							}
						}
						this.toaster.showShortTimeText("Bạn đã gửi tin nhắn thành công tới " + usersent);					
						friendPanelActor.setMessageStatus();
					}

					if (e instanceof UserMessageDelete) {
						// Removing through the iterator avoids a ConcurrentModificationException,
						// and every message with the given id is removed, not only the first.
						for (Iterator<UserMessage> iterator = userMessages.iterator(); iterator.hasNext();) {
							if (iterator.next().getId().intValue() == ((UserMessageDelete) e).getId()) {
								iterator.remove();
							}
						}
					}
					if (e instanceof UserMessageSeen) {
						for (UserMessage message : (List<UserMessage>) this.userMessages) {
							if (message.getId().intValue() == ((UserMessageSeen) e).getId())
								message.setSeen(true);
						}

					}
					if (e instanceof NewUserMessageEvent) {
						// New messages are appended to the inbox, and the friend panel is
						// refreshed with the whole list.
						this.userMessages.addAll(((NewUserMessageEvent) e).getMessage());
						friendPanelActor.setNewMessage(userMessages);
					}
					if (e instanceof BuddyEvent) {
						if (e instanceof BuddyListEvent) {
							this.progressDialog.dismiss();
							this.buddies = ((BuddyListEvent) e).getBuddies();
							
							// The friend panel only opens after the friend button was clicked, once
							// per click. The list fetches sent from doOnEnter just refresh the data.
							// Posting through the stage shows the panel on the next act.
							if(isClickFriend){
								isClickFriend = false;
								this.stage.addAction(Actions.run(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										popupSound.play();
										stage.addAction(Actions.moveBy(0.0f, -screenInfo.getScreenHeight()));
										stage.addAction(Actions.moveBy(0.0f, screenInfo.getScreenHeight(), 0.3f));
										friendPanelActor.show(getStage(), buddies, buddiesReceive, userMessages, friendInfo);
									}
								}));
							}
							// The friend badge shows the number of pending received requests, not
							// the number of buddies.
							friendInfo.setNumber(buddiesReceive.size());
						}
						if (e instanceof BuddyInvitationsEvent) {
							final BuddyInvitationsEvent newBuddies = (BuddyInvitationsEvent) e;
							if (newBuddies.getBuddiesReceive() != null) {
								// Null invitation lists are skipped. Non-null ones are appended to
								// the current lists without clearing them first.
								this.buddiesReceive.addAll(newBuddies.getBuddiesReceive());
							}
							if (newBuddies.getBuddiesSent() != null) {
								this.buddiesSent.addAll(newBuddies.getBuddiesSent());
							}
							friendInfo.setNumber(buddiesReceive.size());
						}
						if (e instanceof BuddyRequestConfirmEvent) {
							this.progressDialog.dismiss();
							// Only a confirmation with true status changes anything. The matching
							// request is removed from buddiesReceive; message "A" also adds the
							// sender to buddies, and any other message counts as a refusal.
							if (((BuddyRequestConfirmEvent) e).isStatus()) {
								final BuddyRequestConfirmEvent reconfirm = (BuddyRequestConfirmEvent) e;
								final String message = reconfirm.getMessage();
								final int id = reconfirm.getInvitationID();
								for (Iterator<WebBuddy> iterator = this.buddiesReceive.iterator(); iterator.hasNext();) {
									final WebBuddy newbuddy = iterator.next();
									if (newbuddy.getUserId() == id) {
										iterator.remove();
										if (message.equalsIgnoreCase("A")) {
											this.toaster.showShortTimeText("Đã đồng ý kết bạn với " + newbuddy.getUsername());
											this.buddies.add(newbuddy);
											friendPanelActor.setData(buddies);
										} else {
											this.toaster.showShortTimeText("Đã từ chối kết bạn với " + newbuddy.getUsername());
											this.friendPanelActor.setRequest(buddiesReceive);
										}
									}
								}
								friendInfo.setNumber(buddiesReceive.size());
							}
						}
						// For each username the server reports, every received-request entry with
						// that name, compared ignoring case, is appended to buddies. The entry
						// stays in buddiesReceive.
						if (e instanceof BuddySentEvent && ((BuddySentEvent) e).isStatus()) {
							final List<String> buddys = ((BuddySentEvent) e).getBuddies();
							for (final String newbudd : buddys) {
								for (final WebBuddy webBuddy : (List<WebBuddy>) this.buddiesReceive) {
									if (webBuddy.getUsername().equalsIgnoreCase(newbudd)) {
										this.buddies.add(webBuddy);
									}
								}
							}
						}
						if (e instanceof BuddyRemoveEvent && ((BuddyRemoveEvent) e).isStatus()) {
							// The removed buddy's username arrives in getMessage. All matching
							// entries are dropped, and the panel is refreshed only when the list
							// was non-empty to begin with.
							final String username = ((BuddyRemoveEvent) e).getMessage();
							if (this.buddies != null && this.buddies.size() > 0) {
								for (Iterator<WebBuddy> iterator = this.buddies.iterator(); iterator.hasNext();) {
									final WebBuddy next = iterator.next();
									if (next.getUsername().equalsIgnoreCase(username)) {
										iterator.remove();
									}
								}
								friendPanelActor.setData(buddies);
							}
						}

						if (e instanceof BuddyReceiveEvent) {
							// New requests are appended, and a fresh FriendRequestGroup pops up
							// whenever the received list is non-empty after the append.
							this.buddiesReceive.addAll(((BuddyReceiveEvent) e).getBuddies());
							if(buddiesReceive != null && buddiesReceive.size() > 0 ){
								FriendRequestGroup friendRequestGroup = new FriendRequestGroup(
										this.screenInfo, this.assetManager,
										this.userDetailInfoGroup.getAvatarDownloader(), this.commonCommand,
										this.executorService);
								friendRequestGroup.show(this.stage);
							}
							friendInfo.setNumber(buddiesReceive.size());
						}
					}

					// A MoneyEvent skips the checks below it through continue. The login check
					// runs only for events that are not MoneyEvents.
					if (e instanceof MoneyEvent) {
						this.moneyEvent((MoneyEvent) e);
						continue;
					}
					else if (e instanceof GameChannelLoginEvent) {
						this.loginSfsError((GameChannelLoginEvent) e);
					}
					if (e instanceof GameUserStatsEvent) {
						final GameUserStatsEvent userStatEvents = (GameUserStatsEvent) e;
						// The histories are cached for doOnEnter to reapply and are also pushed to
						// the detail panel now.
						this.userHistoryRefs = userStatEvents.getUserHistoryRefs();
						this.userDetailInfoGroup.setUserHistorys(userStatEvents.getUserHistoryRefs());
					}
					if (e instanceof GoldLeaderBoardEvent) {
						this.progressDialog.dismiss();
						// The board from the event goes straight to the gold leaderboard panel. It
						// is not stored in currentArenaBoard.
						List<GoldBoardUser> arenaBoard = ((GoldLeaderBoardEvent) e).getGoldBoardUsers();
						topGoldInfoGroup.show(stage, arenaBoard);

					}
					if (e instanceof GameErrorEvent) {
						final GameErrorEvent error = (GameErrorEvent) e;
						if (error.getMessage() != null)
							errorMessage(error.getMessage());
					}
					if (e instanceof FreeCoinGetInfoEvent) {
						this.freeCoinUserDetails = ((FreeCoinGetInfoEvent) e).getFreeCoinUserDetails();
					}
					if (e instanceof TopupHistoryEvent) {
						// A new payment history panel is built and shown for each
						// TopupHistoryEvent.
						final LogPaymentGroup paymentHistory = new LogPaymentGroup(this.screenInfo, this.assetManager,
								CommonStyles.getMediadProFont10(this.assetManager));
						paymentHistory.setTopupHistories(((TopupHistoryEvent) e).getTopups());
						paymentHistory.show(getStage());
					}
					if (e instanceof PopupEvent) {
						if (e instanceof AdminMessageEvent) {
							final AdminMessageEvent message2 = (AdminMessageEvent) e;
							// A non-null admin message is shown as a one-line warning.
							if (message2.getMessage() != null) {
								this.warningActor.showWarning(getStage(), Arrays.asList(message2.getMessage()));
							}
						}
						if (e instanceof AnnouncementsEvent) {
							final AnnouncementsEvent annoucements = (AnnouncementsEvent) e;
							if (annoucements.getAnnouncements() != null) {
								// The announcement panel opens 0.5 s after the event, on a later
								// stage act, with a popup sound and a slide in from the right over
								// 0.3 s.
								this.stage.addAction(Actions.sequence(Actions.delay(.5f, Actions.run(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										popupSound.play();
										notifyGroup.addAction(Actions.moveBy(screenInfo.getScreenWidth(), 0.0f, 0.001f));
										notifyGroup.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0.0f, 0.3f));
										// The announcements replace the stored messages, and the
										// badge shows their count.
										messages = annoucements.getAnnouncements();
										// With zero announcements the badge is hidden and its
										// label is emptied. With three, the label reads "3".
										numImage.setVisible(messages.size() > 0);
										numMessage.setText(messages.size() > 0 ? "" + messages.size() : "");
										notifyGroup.show(getStage(), messages, GameSelectState.this);
										// Keeps the warning actor above the panel just shown.
										warningActor.toFront();
									}
								}))));
							}
						}
					}
				}
			}
		}
		// Reached when no event switched the state, so the caller gets nothing left to pass on.
		return Collections.emptyList();
	}

	/**
	 * Plays popupSound, which doInit sets, so this is only valid after the first entry.
	 */
	void clickSound() {
		popupSound.play();
	}

	/**
	 * Closes any progress dialog, then shows the message in the loading actor for 3 units.
	 */
	private void errorMessage(String message) {
					progressDialog.dismiss();
					loadingActor.showLoading(getStage(), message , 3);
	}

	/**
	 * Shows the success toast for a non-null event and the failure toast for null.
	 */
	private void changePass(ChangePassServerEvent e){
		if (e != null){
			toaster.showShortTimeText("Đổi mật khẩu thành công.");
		}else toaster.showShortTimeText("Đổi mật khẩu thất bại.");
	}
	
	/**
	 * On a non-null event, copies the static PopupChangeMobileGroup.mobileText into the detail
	 * panel.
	 */
	private void changeMobile(ChangeMobileServerEvent e){
		if (e != null){
			toaster.showShortTimeText("Đổi số điện thoại thành công.");
			userDetailInfoGroup.setMobile(PopupChangeMobileGroup.mobileText);
		}else toaster.showShortTimeText("Đổi số điện thoại thất bại.");
	}
	
	/**
	 * On success, the new balance is applied to currentAvatar, the balance label, the detail panel
	 * and the avatar only when the user confirms the warning. On failure, the reason is wrapped
	 * before it is shown.
	 */
	private void cardResult(final CardBillingServerEvent e) {
		final CardBillingResult cardCheck = e.getCardBillingResult();
		if (cardCheck != null) {
			if (cardCheck.isStatus()) {
				this.warningActor.showWarning(getStage(),
						Arrays.asList( new String[]{ "Bạn đã nạp thẻ thành công.\n"
								+ "Số Xu nhận được là "+cardCheck.getAmount()+"\n"
								+ "Số Xu hiện tại của bạn là: "+cardCheck.getBalance()}),
						new WarningYesAction(){
					@Override
					public void doAction() {
						currentAvatar.setMoney(new BalanceSequence(cardCheck.getBalance(),0));
						xuInfo.setMoney(cardCheck.getBalance());
						userDetailInfoGroup.setMoney(cardCheck.getBalance());
						userInfo.getAvatar().setAvatar(currentAvatar);
					}
				});
			} else {
				try {
					StringBuffer message = new StringBuffer();
					String mes = cardCheck.getReason();
					// Break the reason into lines of about 40 characters, cutting at spaces
					if (mes.length() > 40) {
						int n = mes.length() / 40;
						n = (mes.length() % 40 != 0) ? (n + 1) : n;
						int k = -1, l = 0;
						for (int i = 0; i < n; i++) {
							if (i != n - 1) {
								k = i * 40 + 40;
							} else
								k = mes.length() - 1;
							char a = mes.charAt(k);
							while (a != ' '&&k < mes.length()-1) {
								k++;
								a = mes.charAt(k);
							}
							message.append(mes.substring(l, k + 1));
							message.append("\n");
							l = k;
						}

					} else
						message.append(mes);
					this.warningActor.showWarning(getStage(),
							Arrays.asList("Giao dich thất bại.Lỗi:\n" + message));
				} catch (Exception exp) {
				}
			}
		}
	}
		
	/**
	 * A login error on the game channel shows a notice and returns to the login state. Without an
	 * error, nothing happens.
	 */
	private void loginSfsError(final GameChannelLoginEvent e) {
		if (e.hasError()) {
			this.loadingActor.showLoading(this.stage, "Hệ thống bận.Vui lòng đăng nhập lại.");
			this.stateContext.setState(this.loginState);
			return;
		}
	}

	/**
	 * Applies each receipt whose username matches the stored avatar, compared ignoring case, to
	 * the avatar, avatarQuery and the three balance displays. Receipts for other users are
	 * ignored, and when several receipts match, the last one wins.
	 */
	protected void moneyEvent(final MoneyEvent event) {
		final Collection<Receipt> receipts = event.getReceipts();
		for (final Receipt receipt : receipts) {
			final Avatar avatar = (Avatar) this.avatarQuery.get();
			// Each balance is paired with its receipt's sequence number in a BalanceSequence.
			final BalanceSequence sequence = new BalanceSequence(receipt.getBalance(), receipt.getSequence());
			if (avatar.getUsername().equalsIgnoreCase(receipt.getUsername())) {
				avatar.setMoney(sequence);
				this.avatarQuery.put(avatar);
				this.userInfo.getAvatar().getAvatar().setMoney(sequence);
				this.xuInfo.setMoney(sequence.getBalance());
				this.userDetailInfoGroup.setMoney(sequence.getBalance());
			}
		}
	}

	/**
	 * The getters and setters below return and replace the live list fields, so callers' changes
	 * affect the state used by processEvent.
	 */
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
	 * MANUAL goes straight to the login state with a long toast. IDLE, KICK, BAN and every other
	 * reason ask yes/no: yes calls reConnect, and no hides the warning and goes to the login
	 * state.
	 */
	private void connectionLost(final LostReason reason) {
		progressDialog.dismiss();
		if (reason == LostReason.MANUAL) {
			this.stateContext.setState(getLoginState());
			this.toaster.showLongTimeText("Mất kết nối");
		} else {
			if (reason == LostReason.IDLE) {
				this.warningActor.showWarningYesNo(getStage(),
						Arrays.asList(new String[] { "Mất kết nối. Bạn có muốn đăng nhập lại?" }),
						new com.belrotro.vgs.client.api.common.WarningYesAction() {
							public void doAction() {

								reConnect();
							}
						}, new com.belrotro.vgs.client.api.common.WarningNoAction() {
							public void doAction() {
								warningActor.doHide();
								stateContext.setState(getLoginState());
							}
						});
			} else {
				if ((reason == LostReason.KICK) || (reason == LostReason.BAN)) {
					this.warningActor.showWarningYesNo(getStage(),
							Arrays.asList(new String[] { "Bạn bị kick ra. Mới đăng nhập lại?" }),
							new com.belrotro.vgs.client.api.common.WarningYesAction() {
								public void doAction() {

									reConnect();
								}
							}, new com.belrotro.vgs.client.api.common.WarningNoAction() {
								public void doAction() {
									warningActor.doHide();
									stateContext.setState(getLoginState());
								}
							});
				} else {
					this.warningActor.showWarningYesNo(getStage(),
							Arrays.asList(new String[] { "Mất kết nối. Bạn có muốn đăng nhập lại?" }),
							new com.belrotro.vgs.client.api.common.WarningYesAction() {
								public void doAction() {

									reConnect();
								}
							}, new com.belrotro.vgs.client.api.common.WarningNoAction() {
								public void doAction() {
									warningActor.doHide();
									stateContext.setState(getLoginState());
								}
							});
				}
			}
		}
	}

	/**
	 * Switches to the login state first. If the token lists SFS servers, it connects to the first
	 * one on the executor. With a null or empty list, only the state switch happens.
	 */
	final void reConnect() {
		this.stateContext.setState(getLoginState());
		final List<SfsServer> sfsServers = ((Token) this.tokenQuery.get()).getSfsServers();
		if (sfsServers != null && sfsServers.size() > 0) {
			final SfsServer server = sfsServers.get(0);
			// Made after the login state's disposal of the old connection has run, since it would close a new one.
			this.executorService.execute(new Runnable() {
				@Override
				public void run() {
					// Blocks the executor thread, not the render thread, until the login state
					// reports its cleanup done.
					getLoginState().awaitDisposed();
					gameConnector.connect(new GameInf.Server(server.getIp(), server.getPort()));
				}
			});

		}
	}

	/**
	 * The event's integer type is mapped through AndroidNetworkState.valueOf, and a null type is
	 * ignored.
	 */
	private void changeNetwork(final AndroidNetworkEvent event) {
		if (event.getType() != null) {
			final AndroidNetworkState state = AndroidNetworkState.valueOf(event.getType().intValue());
			switch (state) {
			case CONNECTING:
			case ISLOST:
				// While connecting or after a loss, a loading dialog shows, and reConnect runs 3 s
				// later as a stage action, which depends on this stage still being acted.
				progressDialog.showLoading(getStage(), "");
				this.stage.addAction(Actions.delay(3f, Actions.run(new Runnable() {
					public void run() {
						reConnect();
					}
				})));
				break;
			case ONLINE:
			case CHANGE_NETWORK:
			case NOT_ONLINE:
				// When the network is online, changed or offline, the overlays are cleared, a
				// 3-unit notice shows unless a dialog is still up, and the login state and
				// reconnect follow at once.
				this.progressDialog.dismiss();
				this.loadingActor.hide();
				if (!this.progressDialog.isShow()) {
					this.progressDialog.showLoading(this.stage, "Chuyển mạng...", 3L);
				}
				this.stateContext.setState(getLoginState());
				reConnect();
				break;
			default:
				break;
			}
		}
	}
		
	/**
	 * Asks before leaving. Confirming clears the per-user history and buddy lists, disconnects the
	 * game channel and returns to login with the back flag set, so the login screen slides in from
	 * the back side.
	 */
	@Override
	protected void back() {
		progressDialog.dismiss();
		warningActor.showWarningYesNo(stage,
			Arrays.asList("Bạn có muốn thoát không ?"), new WarningYesAction() {
				@Override
				public void doAction() {
					// Logs out: the lists of this user are cleared, the connection is closed and the
					// login screen slides in from the back side.
					userHistoryRefs.clear();
					buddies.clear();
					buddiesReceive.clear();
					buddiesSent.clear();
					gameConnector.disconnect();
					stateContext.setState(loginState);
					stateContext.setBack(true);
				}
			});
		
	}

	@Override
	public void render() {
		// 16384 is GL_COLOR_BUFFER_BIT, so only the colour buffer is cleared each frame.
		Gdx.graphics.getGL20().glClear(16384);
		// act runs the queued Actions.run runnables from the event and click handlers, so they
		// execute on the render thread before the draw.
		this.stage.act(Gdx.graphics.getDeltaTime());
		this.stage.draw();
	}

	@Override
	public void setStateContext(final StateContext stateContext) {
		this.stateContext = stateContext;
	}

	@Override
	public void dispose() {
	}

	@Override
	public Stage getStage() {
		return this.stage;
	}

	/**
	 * Returns null; this state keeps its avatar in currentAvatar and avatarQuery.
	 */
	@Override
	protected Avatar getAvatar() {
		return null;
	}

	@Override
	protected AssetManager getAssetManager() {
		return this.assetManager;
	}

	@Override
	protected ScreenInfo getScreenInfo() {
		return this.screenInfo;
	}

	public LoginState getLoginState() {
		return this.loginState;
	}

	public NapXuGroup getNapXuGroup() {
		return this.napXuGroup;
	}

	public SettingGameGroup getSettingGroup() {
		return this.settingGroup;
	}

	public CommentGroup getCommentGroup() {
		return this.commentGroup;
	}

	public ObjectStore<Avatar> getAvatarQuery() {
		return this.avatarQuery;
	}

	public XuInfoGroup getXuInfo() {
		return this.xuInfo;
	}

	public UserDetailInfoGroup getUserDetailInfoGroup() {
		return this.userDetailInfoGroup;
	}

	public UserInfoGroup getUserInfoGroup() {
		return this.userInfo;
	}

	public TopGoldInfoGroup getTopGoldInfoGroup() {
		return this.topGoldInfoGroup;
	}

	public TopScoreInfoGroup getTopScoreInfoGroup() {
		return this.topScoreInfoGroup;
	}

	public UserGuideGroup getUserGuildGroup() {
		return this.userGuideGroup;
	}

	/**
	 * True after the first doInit has completed.
	 */
	@Override
	public boolean inited() {
		return this.inited;
	}

	@Override
	public boolean isProcess() {
		return this.isProcess;
	}

	public GoldBoardUser getMineArenaBoard() {
		return this.mineArenaBoard;
	}

	public List getCurrentArenaBoard() {
		return this.currentArenaBoard;
	}

	public List getPreviousArenaBoard() {
		return this.previousArenaBoard;
	}

	@Override
	public void setProcess(final boolean isProcess) {
		this.isProcess = isProcess;
	}
}
