/*
 * Runs the in-game table screen of a Lieng card game on libGDX. doOnEnter rebuilds the stage with
 * six seat hands, table labels, start controls and top buttons, and it must run before events
 * arrive, because every handler works on those actors. processEvent sends each queued server or
 * view event to a handler, and the handlers share liengRoomState, cardGameUsers, ownerName and
 * minRaise. Handlers that change who sits where reload cardGameUsers and call positions(). That
 * method seats users relative to the local player and refills the static handsByName map read by
 * findByPosition and findByName, and showStartBtnOrLabel then picks the start button, image or
 * label.
 */
package com.belrotro.vgs.client.lieng.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameInf.Server;
import com.belrotro.vgs.client.api.domain.table.TableExiter;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.config.LiengConfig;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.cache.SizeBasedAvatarCache;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyInvitationEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyListEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyReceiveEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRemoveEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddyRequestConfirmEvent;
import com.belrotro.vgs.client.core.event.server.common.BuddySentEvent;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.event.server.common.GameCancelStartEvent;
import com.belrotro.vgs.client.core.event.server.common.GameErrorEvent;
import com.belrotro.vgs.client.core.event.server.common.GameStartEvent;
import com.belrotro.vgs.client.core.event.server.common.GameStartedEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserCancelReadyEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserContinueEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserEnterEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserExitEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserReadyEvent;
import com.belrotro.vgs.client.core.event.server.common.JoinArenaLobbyEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyJoinEvent;
import com.belrotro.vgs.client.core.event.server.common.LobbyUsersEvent;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.NewPublicMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.NewRoomOwnerEvent;
import com.belrotro.vgs.client.core.event.server.common.OwnerChangeEvent;
import com.belrotro.vgs.client.core.event.server.common.PublicMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.TableVarsUpdateEvent;
import com.belrotro.vgs.client.core.event.server.common.TopupHistoryEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent.LostReason;
import com.belrotro.vgs.client.core.event.view.PublicMessageViewEvent;
import com.belrotro.vgs.client.core.message.chat.ChatMessage;
import com.belrotro.vgs.client.core.message.chat.ChatMessages;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.TimeBarActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.avatar.InGameAvatarActor;
import com.belrotro.vgs.client.gdx.card.FullCardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.state.AbstractInGameState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.lieng.command.LiengCommandSender;
import com.belrotro.vgs.client.lieng.event.LiengEvent;
import com.belrotro.vgs.client.lieng.event.LiengGameStateEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengDealCardsEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameFinishedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameRestartedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFoldEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFollowEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserRaiseEvent;
import com.belrotro.vgs.client.lieng.hand.LiengHandInfo;
import com.belrotro.vgs.client.lieng.hand.LiengHandPosition;
import com.belrotro.vgs.client.lieng.libgdx.BetInfoActor;
import com.belrotro.vgs.client.lieng.libgdx.BetRaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.CallActor;
import com.belrotro.vgs.client.lieng.libgdx.ChipGroup;
import com.belrotro.vgs.client.lieng.libgdx.FoldActor;
import com.belrotro.vgs.client.lieng.libgdx.LiengBetPopup;
import com.belrotro.vgs.client.lieng.libgdx.LiengScoreActor;
import com.belrotro.vgs.client.lieng.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.lieng.libgdx.RaiseActor;
import com.belrotro.vgs.client.lieng.libgdx.VerticalCardGroup;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengAbstractHandActor;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengMainHandActor;
import com.belrotro.vgs.client.lieng.libgdx.hand.LiengNonHandActor;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.gdx.actor.ClipProgressBarActor;
import com.belrotro.vgs.gdx.actor.TableInfoActor;
import com.belrotro.vgs.lieng.core.constant.LiengCountDown;
import com.belrotro.vgs.lieng.core.constant.LiengGameType;
import com.belrotro.vgs.lieng.core.constant.LiengRoomData;
import com.belrotro.vgs.lieng.core.constant.LiengRoomState;
import com.belrotro.vgs.sfs2x.SFS2xRoomInf;
import com.belrotro.vgs.web.api.WebBuddy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Each doOnEnter clears and rebuilds the stage and its per-visit actors, while the collaborators
 * given to the constructor are kept for the life of the instance, so the same object can be
 * entered again for a new table.
 */
public class LiengGameState extends AbstractInGameState {
	
	private InGameAvatarPopup inGameAvatarPopup;
	
	final IngameUserInfoActor ingameUserInfoActor;
	
	GameTableSelectState gameTableSelectState;
	LiengCommandSender liengCommandSender;

	/**
	 * Static, so the public static findByPosition can search it without an instance. Entries
	 * survive until positions() clears and refills it; keys are exact player names, and the local
	 * player maps to mainHand.
	 */
	private static final Map<String, LiengAbstractHandActor> handsByName = new HashMap<String, LiengAbstractHandActor>(8);
	private SizeBasedAvatarCache avatarCache;
	
	private final ObjectQuery tokenQuery;
	private ObjectQuery currentTableQuery;
	private ObjectStore currentAvatarQuery;
	private ObjectStore liengConfigStorage;
	
	final ProgressDialog progressDialog;
	private final WarningActor warningActor;
	private final LoadingActor loadingActor;
	final ChatDialogActor chatDialogActor;
	

	final Toaster toaster;
	TimeLeft timeLeft;
	final ScreenInfo screenInfo;
	private final AssetManager assetManager;
	
	CommonCommandSender commonCommandSender;

	Sound changeScreenSound;
	private Sound dealCardSound;
	private Sound dealOneSound;
	private Sound koinOutSound;
	private Sound winSound;
	private Sound readySound;
	
	private Sound chatSound;
	private Sound cardFlipSound;
	
	/**
	 * Sorts users by ascending seat position so positions() can rotate seats around the local
	 * player; for positions 3 and 1 it returns 2, which puts position 1 first.
	 */
	protected final Comparator<CardGameUser> cardGameUserComparator = new Comparator<CardGameUser>() {

		@Override
		public int compare(CardGameUser o1, CardGameUser o2) {
			return o1.getPosition() - o2.getPosition();
		}
	};
	
	private final GameChannelConnector gameConnector;
	
	final ObjectStore cfgTopup;
	
	/**
	 * Null until a handler sets it. gameState copies the server value, and the game-flow handlers
	 * move it through WAITING, STARTING, PLAYING and ENDED.
	 */
	LiengRoomState liengRoomState;
	protected SFS2xRoomInf currentTable;
	/**
	 * The local player's entry in cardGameUsers, found by positions(); null when the local user
	 * only watches, which back() and positions() use to tell a seated player from a viewer.
	 */
	CardGameUser myself;
	
	/**
	 * Remote seats named after clock positions around the table; positions() picks which of them
	 * get users from how many players sit at the table.
	 */
	private LiengAbstractHandActor clock2Hand;
	private LiengAbstractHandActor clock3Hand;
	private LiengAbstractHandActor clock6Hand;
	private LiengAbstractHandActor clock9Hand;
	private LiengAbstractHandActor clock10Hand;
	/**
	 * All six hands in the order clock2, clock3, clock6, mainHand, clock9, clock10; getUserHands,
	 * dealCards and resetHands iterate in this order.
	 */
	private final List<LiengAbstractHandActor> clockWiseHands = new ArrayList<LiengAbstractHandActor>(); 
	
	/**
	 * Users at the table as last reported; positions() sorts it by seat, and joins and leaves edit
	 * it only in waiting-type states.
	 */
	private final List<CardGameUser> cardGameUsers = new ArrayList<CardGameUser>(8);
	
	LiengMainHandActor mainHand;
	/**
	 * Room owner's name, compared with player names ignoring case to flag owners; doOnEnter resets
	 * it to empty, and gameState, newRoomOwner and tableVarsUpdate set it.
	 */
	public String ownerName = "";
	private ClipProgressBarActor progressBarActor;
	private LiengRoomData roomData;
	
	/**
	 * Every seat's timer, kept so hideCountdowns can hide them all before a new turn timer starts.
	 */
	private final List<CountDownActor> countDownActors = new ArrayList<CountDownActor>(6);
	
	private final EventQueue eventQueue;
	private ExecutorService executorService;
	
	Avatar currentAvatar;
	
	/**
	 * Friend lists used by the invite group and the friend request popup; doOnEnter takes them
	 * from the game select state when it has them, and buddy events edit them.
	 */
	List<WebBuddy> buddies = new ArrayList<WebBuddy>();
	List<WebBuddy> buddiesReceive = new ArrayList<WebBuddy>();
	List<String> buddiesSentName = new ArrayList<String>();
	
	/**
	 * Becomes true at the end of doOnEnter and is reported by inited().
	 */
	boolean inited;
	/**
	 * Amount of the last raise, zeroed on restart; the turn handlers compare the next player's
	 * balance with it to decide the flag passed to turn().
	 */
	int minRaise = 0;
	
	private FriendRequestGroup friendRequestGroup;
	private FriendInviteGroup inviteGroup;
	private TimeBarActor timeBarActor;

	
	
	/**
	 * Only stores collaborators and builds the stage, which gets 240 times the screen ratio and
	 * 240 as its sizes, for example 360 and 240 for a ratio of 1.5. Actors are created later, in
	 * doOnEnter.
	 */
	public LiengGameState(final ObjectStore liengConfigStorage, 
			final GameTableSelectState gameTableSelectState,
			final ScreenInfo screenInfo,
			final CommonCommandSender commonCommandSender,
			final LiengCommandSender liengCommandSender,			
			final SizeBasedAvatarCache avatarCache,
			final ObjectQuery tokenQuery,
			final ObjectQuery currentTableQuery,
			final ObjectStore currentAvatarQuery,
			final TableExiter tableExiter,
			final ProgressDialog progressDialog,
			final LoadingActor loadingActor,
			final WarningActor warningActor,
			final ChatDialogActor chatDialogActor,
			final Toaster toaster,
			final TimeLeft timeLeft,
			final InGameAvatarPopup inGameAvatarPopup,
			final IngameUserInfoActor ingameUserInfoActor,
			final AssetManager assetManager,
			final SpriteBatch spriteBatch, 
			Resolver resolver, 
			final ObjectQuery query,
			final GameChannelConnector gameConnector,			
			final ObjectStore cfgTopup,
			final ExecutorService executorService,
			final EventQueue eventQueue
			) {

		
		this.inGameAvatarPopup = inGameAvatarPopup;

		
		this.ingameUserInfoActor = ingameUserInfoActor;	
		this.gameTableSelectState = gameTableSelectState; 
		this.liengCommandSender = liengCommandSender;
		this.avatarCache = avatarCache; 
		this.tokenQuery = tokenQuery;
		this.currentTableQuery = currentTableQuery;
		this.currentAvatarQuery = currentAvatarQuery;		
		this.liengConfigStorage = liengConfigStorage;

		this.progressDialog = progressDialog;
		this.warningActor = warningActor;
		this.loadingActor = loadingActor;
		this.chatDialogActor = chatDialogActor;

		this.toaster = toaster;
		this.timeLeft = timeLeft;
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;


		this.commonCommandSender = commonCommandSender;
		this.liengCommandSender = liengCommandSender;

		this.gameConnector = gameConnector;

		this.cfgTopup = cfgTopup;
		this.eventQueue = eventQueue;
		this.executorService = executorService;
	
		this.stage = new LiengBackStage(this, 240f*screenInfo.getWHRatio(), 240f, false, spriteBatch);
        
        // Fits the viewport to the real screen; passing true centres the camera on the virtual
        // world.
        stage.getViewport().update(screenInfo.getScreenWidth(), 
        		screenInfo.getScreenHeight(),
                true);
	}

	/**
	 * Leaving mid-game while seated, or while ready as a non-owner, first asks for a yes/no
	 * confirmation; otherwise the table is left at once. Each leave path hides the timer, resets
	 * the chat, asks the server to leave and shows a loading dialog. The screen itself changes
	 * only later, when processEvent sees the local exit or a lobby join event.
	 */
	final void back(){
		
		if (liengRoomState == LiengRoomState.PLAYING && myself != null) {
			
			// The timer is sent behind so the dialog sits over it; the yes branch brings it
			// forward again with toFont before hiding it.
			timeLeft.toBack();
			
			this.warningActor.showWarningYesNo(this.stage, Arrays.asList("Bạn sẽ bị trừ tiền khi bàn đang chơi. Đồng ý thoát?"), new Runnable() {
				
				@Override
				public void run() {
					timeLeft.toFont();
					timeLeft.hide();
					chatDialogActor.reset();
					commonCommandSender.leaveRoom();
					progressDialog.showLoading(getStage(), "");
				}			
			}, new ToFontRunnable(this));
		} else if (mainHand != null && mainHand.isReady() && !mainHand.isOwner()) {
			
			timeLeft.toBack();

			this.warningActor.showWarningYesNo(LiengGameState.this.stage, Arrays
					.asList("Bạn đang ở trạng thái sẵn sàng.\n" +
							"Nếu bạn thoát ra khi chủ bàn bắt đầu bạn sẽ bị trừ XU.\n" +
							"Đồng ý thoát?"), new Runnable() {
				
				
				@Override
				public void run() {
					timeLeft.toFont();
					timeLeft.hide();
					chatDialogActor.reset();
					commonCommandSender.leaveRoom();
					progressDialog.showLoading(getStage(), "");
				}			
			}, new ToFontSecondRunnable(this));
		} else {
			
			// Reached when neither the mid-game case nor the ready non-owner case applies, so no
			// confirmation is needed.
			timeLeft.toFont();
			
			timeLeft.hide();
			
			chatDialogActor.reset();
			
			commonCommandSender.leaveRoom();
			
			this.progressDialog.showLoading(getStage(), "");
		}
	}
	
	@Override
	public String getStateId() {
		return "GBC";
	}
	
	/**
	 * Order matters here: config, table and avatar are read before any actor is built, stage.clear
	 * drops the previous visit's actors, all seat hands exist before the start controls and labels
	 * are made, and actors are added to the stage near the end. The method then slides the stage
	 * in, restores the friend lists and marks the state inited.
	 */
	@Override
	protected void doOnEnter(State previousState){
	
		// Cleared so that an owner from a previous table cannot flag anyone before the first state
		// event names the new one.
		this.ownerName = "";
		
		chatDialogActor.init();
		
		// Uses the first chat message set whose game number is 3 as the template. When messages
		// exist but none match, the dialog shows its own template instead; an empty or missing
		// list leaves the dialog as init left it.
		final ChatMessages chatMessages = ((TopupConfig) cfgTopup.get()).getChatMessages();
		if (chatMessages != null && 
				chatMessages.getChatMessagesList() != null &&
				chatMessages.getChatMessagesList().size() > 0) {

			boolean checkTemplateFound = false;
			for (ChatMessage chatMessage : chatMessages.getChatMessagesList()) {
				
				if (chatMessage.getGame() != null && chatMessage.getGame().intValue() == 3){
					
					checkTemplateFound = true;
					
					chatDialogActor.setChatTemplate(chatMessage.getMessagesList());
					
					break;
				}
			}
			
			if (!checkTemplateFound)
				chatDialogActor.showTemplate();
		}
		
		this.warningActor.init();

		this.ingameUserInfoActor.init();
		this.inGameAvatarPopup.init();
		
		
		currentAvatar = (Avatar) this.currentAvatarQuery.get();
		currentTable = (SFS2xRoomInf) this.currentTableQuery.get();
		
		// Table variable t selects the game type; a table without it is treated as ChoiChuong.
		Object object = currentTable.getVariable("t");
		if (object != null) {
			liengGameType = LiengGameType.fromString((String) object);
		}else{
			liengGameType = LiengGameType.ChoiChuong;
		}
		
		liengCommandSender.init();
		
		// The instance is reused across visits, so the per-table lists are emptied before the
		// stage is rebuilt.
		cardGameUsers.clear();
		
		
		
		// Removes every actor of the previous visit, including any start button, invite group or
		// dialog left on the stage.
		stage.clear();
		
		buddies.clear();
		buddiesReceive.clear();
		buddiesSentName.clear();
		
		clockWiseHands.clear();
		
		// Sounds are looked up on every entry from the shared GameSounds instance; the deal and
		// single-deal fields get the same sound.
		changeScreenSound = GameSounds.instance().soundChangeScreen;
		dealCardSound = GameSounds.instance().soundDead3;
		dealOneSound = GameSounds.instance().soundDead3;
		koinOutSound = GameSounds.instance().soundKoinout;
		winSound = GameSounds.instance().soundWin;
		readySound = GameSounds.instance().soundReady;
		chatSound = GameSounds.instance().soundChat;
		cardFlipSound = GameSounds.instance().soundCardFlip;

		TextureRegion chubanRegion = InGameTexture.instance().chuban;
		TextureRegion chubanHoverRegion = InGameTexture.instance().moichoiHover;

		
		// AssetManager.get throws if the atlas is not loaded yet, so asset loading must have
		// finished before this state is entered.
		final TextureAtlas fullCardsTextAtlas = assetManager.get(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);
		
		
		BitmapFont bitmapFont = CommonStyles.getMediadProFont8(assetManager);
		BitmapFont bitmapFont2 = CommonStyles.getMediadProFont10(assetManager);
		BitmapFont bitmapFont3 = CommonStyles.getMediadProFont12(assetManager);
		
		TextureAtlas chipsAtlas = assetManager.get(CommonAssets.CHIPS_TEXTURE_ATLAS.name, TextureAtlas.class);	

		TextureRegionDrawable transRegionDrawable = 
				new TextureRegionDrawable(InGameTexture.instance().user);
		
		TextureRegionDrawable chubanDrawable = 
				new TextureRegionDrawable(new TextureRegion(chubanRegion));
		
		TextureRegionDrawable chubanHoverDrawable = 
				new TextureRegionDrawable(new TextureRegion(chubanRegion));
		
		TextureRegionDrawable mailDrawable = 
				new TextureRegionDrawable(CommonTexture.instance().mail);
		
		// One avatar actor per seat, all sharing the same drawables and font; each suffix matches
		// the seat hand it is passed to below, with 6 for the main hand and 4 for clock6.
		final InGameAvatarActor avatarActor2 = new InGameAvatarActor(
				transRegionDrawable, bitmapFont, chubanDrawable, chubanHoverDrawable, mailDrawable);		

		final InGameAvatarActor avatarActor3 = new InGameAvatarActor(
				transRegionDrawable, bitmapFont, chubanDrawable, chubanHoverDrawable, mailDrawable);

		final InGameAvatarActor avatarActor4 = new InGameAvatarActor(
				transRegionDrawable, bitmapFont, chubanDrawable, chubanHoverDrawable, mailDrawable);

		final InGameAvatarActor avatarActor9 = new InGameAvatarActor(
				transRegionDrawable, bitmapFont, chubanDrawable, chubanHoverDrawable, mailDrawable);

		final InGameAvatarActor avatarActor10 = new InGameAvatarActor(
				transRegionDrawable, bitmapFont, chubanDrawable, chubanHoverDrawable, mailDrawable);
		

		final InGameAvatarActor avatarActor6 = new InGameAvatarActor(
				transRegionDrawable, bitmapFont, chubanDrawable, chubanHoverDrawable, mailDrawable);
		
		
		
		avatarActor2.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(chubanHoverRegion)));
		avatarActor3.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(chubanHoverRegion)));
		avatarActor4.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(chubanHoverRegion)));
		avatarActor9.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(chubanHoverRegion)));
		avatarActor10.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(chubanHoverRegion)));
		avatarActor6.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(chubanHoverRegion)));

		// Click listeners go on the avatars of the five remote seats; avatarActor6 gets none here.
		this.avatarClicked(avatarActor2);
		avatarClicked(avatarActor3);
		this.avatarClicked(avatarActor4);
		this.avatarClicked(avatarActor9);
		this.avatarClicked(avatarActor10);

		TextureRegionDrawable chatChannelDrawable = new TextureRegionDrawable(InGameTexture.instance().bgchat);
		
		Label.LabelStyle chatLabelStyle = new Label.LabelStyle();
		
		chatLabelStyle.font = bitmapFont2;
		chatLabelStyle.fontColor = Color.BLACK;
		
		// One chat bubble per seat, each with the same background, icon and black label style.
		ChatBubbleActor chatBubbleActor2 = new ChatBubbleActor(this.screenInfo, 20,	150f, 
				chatChannelDrawable, InGameTexture.instance().iconchat, chatLabelStyle);
		ChatBubbleActor chatBubbleActor3 = new ChatBubbleActor(this.screenInfo, 20,	150f, 
				chatChannelDrawable, InGameTexture.instance().iconchat, chatLabelStyle);
		ChatBubbleActor chatBubbleActor4 = new ChatBubbleActor(this.screenInfo, 20,	150f, 
				chatChannelDrawable, InGameTexture.instance().iconchat, chatLabelStyle);
		ChatBubbleActor chatBubbleActor9 = new ChatBubbleActor(this.screenInfo, 20,	150f, 
				chatChannelDrawable, InGameTexture.instance().iconchat, chatLabelStyle);
		ChatBubbleActor chatBubbleActor10 = new ChatBubbleActor(this.screenInfo, 20,	150f, 
				chatChannelDrawable, InGameTexture.instance().iconchat, chatLabelStyle);
		ChatBubbleActor chatBubbleActor6 = new ChatBubbleActor(this.screenInfo, 20,	150f, 
				chatChannelDrawable, InGameTexture.instance().iconchat, chatLabelStyle);		
		

		final TextureAtlas tableTextAtlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
		
		final MoneyNumbeActorFactory tableNumberActorFactory = new MoneyNumbeActorFactory(tableTextAtlas);
		
		// The money counters share one number factory built from the score atlas.
		final MoneyGroup moneyActor2 = new MoneyGroup(tableNumberActorFactory);
		final MoneyGroup moneyActor3 = new MoneyGroup(tableNumberActorFactory);
		final MoneyGroup moneyActor4 = new MoneyGroup(tableNumberActorFactory);
		final MoneyGroup moneyActor9 = new MoneyGroup(tableNumberActorFactory);
		final MoneyGroup moneyActor10 = new MoneyGroup(tableNumberActorFactory);
		final MoneyGroup moneyActor6 = new MoneyGroup(tableNumberActorFactory);

		
		final FullCardActorFactory fullCardActorFactory = new FullCardActorFactory(fullCardsTextAtlas);
		
		TextureRegion chuongRegion = InGameTexture.instance().chuong;
		
		new TextureRegionDrawable(new TextureRegion(chuongRegion));
		
		TextureRegionDrawable betBgrDrawable = new TextureRegionDrawable(InGameTexture.instance().boxcuoc);	
		// Per-seat bet box and raise text actors, passed into the hands below.
		final BetInfoActor betInfoActor2 = new BetInfoActor(bitmapFont, betBgrDrawable);
		final BetInfoActor betInfoActor3 = new BetInfoActor(bitmapFont, betBgrDrawable);
		final BetInfoActor betInfoActor4 = new BetInfoActor(bitmapFont, betBgrDrawable);
		final BetInfoActor betInfoActor9 = new BetInfoActor(bitmapFont, betBgrDrawable);
		final BetInfoActor betInfoActor10 = new BetInfoActor(bitmapFont, betBgrDrawable);
		final BetInfoActor betInfoActor6 = new BetInfoActor(bitmapFont, betBgrDrawable);
		
		final BetRaiseActor betRaiseActor2 = new BetRaiseActor(bitmapFont);
		final BetRaiseActor betRaiseActor3 = new BetRaiseActor(bitmapFont);
		final BetRaiseActor betRaiseActor4 = new BetRaiseActor(bitmapFont);
		final BetRaiseActor betRaiseActor9 = new BetRaiseActor(bitmapFont);
		final BetRaiseActor betRaiseActor10 = new BetRaiseActor(bitmapFont);
		final BetRaiseActor betRaiseActor6 = new BetRaiseActor(bitmapFont);
		
		final LiengScoreActor ThangThuaActor2 = new LiengScoreActor(assetManager);
		final LiengScoreActor ThangThuaActor3 = new LiengScoreActor(assetManager);
		final LiengScoreActor ThangThuaActor4 = new LiengScoreActor(assetManager);
		final LiengScoreActor ThangThuaActor9 = new LiengScoreActor(assetManager);
		final LiengScoreActor ThangThuaActor10 = new LiengScoreActor(assetManager);
		final LiengScoreActor ThangThuaActor6 = new LiengScoreActor(assetManager);

		final Label.LabelStyle styletbg = new Label.LabelStyle();
		
		styletbg.font = bitmapFont;
		styletbg.fontColor = Color.WHITE;
		
		
		TextureRegionDrawable ragdrawable = new TextureRegionDrawable(InGameTexture.instance().chuong);
		
		Rectangle rect = new Rectangle();
		
		// Chip pile area near the centre, 30 by 30; on a 360 by 240 stage it starts at (160, 100).
		// One ChipGroup is shared by all six hands.
		rect.set(stage.getWidth()/2 -20, stage.getHeight()/2 - 20, 30, 30);
		this.chipGroup = new ChipGroup(rect,chipsAtlas);
		
		final VerticalCardGroup cardActor2 = new VerticalCardGroup(styletbg, ragdrawable);
		final VerticalCardGroup cardActor3 = new VerticalCardGroup(styletbg, ragdrawable);
		final VerticalCardGroup cardActor4 = new VerticalCardGroup(styletbg, ragdrawable);
		final VerticalCardGroup cardActor9 = new VerticalCardGroup(styletbg, ragdrawable);
		final VerticalCardGroup cardActor10 = new VerticalCardGroup(styletbg, ragdrawable);
		// Only the main hand's card group gets the card factory and the command sender; it is
		// linked back to mainHand once that hand exists.
		final MainHandVerticalCardGroup cardActor6 = new MainHandVerticalCardGroup(fullCardActorFactory, liengCommandSender, styletbg, ragdrawable);
		// Stores a default config when none exists, since the turn and finish timings are read
		// from it on every turn and at game end.
		if(this.liengConfigStorage.get() == null){
			LiengConfig liengConfig = new LiengConfig();
			this.liengConfigStorage.put(liengConfig);
		}
		
		TextureRegion bgrDrawableTimmer = CommonTexture.instance().bgTransRegion;
		
		// One 38 by 34 countdown per seat, each also kept in countDownActors so hideCountdowns can
		// reach it.
		final CountDownActor countDownActor2 = new CountDownActor(new TextureRegion(bgrDrawableTimmer), bitmapFont2);
		countDownActor2.setSize(38f, 34f);
		final CountDownActor countDownActor3 = 	new CountDownActor(new TextureRegion(bgrDrawableTimmer), bitmapFont2);
		countDownActor3.setSize(38f, 34f);
		final CountDownActor countDownActor4 = new CountDownActor(new TextureRegion(bgrDrawableTimmer), bitmapFont2);
		countDownActor4.setSize(38f, 34f);
		final CountDownActor countDownActor9 = new CountDownActor(new TextureRegion(bgrDrawableTimmer), bitmapFont2);
		countDownActor9.setSize(38f, 34f);
		final CountDownActor countDownActor10 = new CountDownActor(new TextureRegion(bgrDrawableTimmer), bitmapFont2);
		countDownActor10.setSize(38f, 34f);
		final CountDownActor countDownActor6 = new CountDownActor(new TextureRegion(bgrDrawableTimmer), bitmapFont2);
		countDownActor6.setSize(38f, 34f);		
		
		countDownActors.add(countDownActor2);
		countDownActors.add(countDownActor3);
		countDownActors.add(countDownActor4);
		countDownActors.add(countDownActor9);
		countDownActors.add(countDownActor10);
		countDownActors.add(countDownActor6);	
		
		
		
		// Each remote hand gets its fixed clock position and its own actors, while chipGroup,
		// eventQueue and timeLeft are shared by all hands.
		clock2Hand = new LiengNonHandActor(screenInfo, LiengHandPosition.Clock_2, avatarActor2, chatBubbleActor2,
				new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager),
				new RaiseActor(assetManager), ThangThuaActor2, moneyActor2, chipGroup,
				cardActor2, fullCardActorFactory, betInfoActor2,
				betRaiseActor2,
				eventQueue,
				countDownActor2, timeLeft);
		
		clock3Hand = new LiengNonHandActor(screenInfo, LiengHandPosition.Clock_3, avatarActor3, chatBubbleActor3,
				new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager),
				new RaiseActor(assetManager), ThangThuaActor3, moneyActor3, chipGroup,
				cardActor3, fullCardActorFactory, betInfoActor3,
				betRaiseActor3,
				eventQueue,countDownActor3,timeLeft);
		
		clock6Hand = new LiengNonHandActor(screenInfo, LiengHandPosition.Clock_6, avatarActor4, chatBubbleActor4,
				new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager),
				new RaiseActor(assetManager), ThangThuaActor4, moneyActor4, chipGroup,
				cardActor4, fullCardActorFactory, betInfoActor4,
				betRaiseActor4,
				eventQueue, countDownActor4, timeLeft);
		
		clock9Hand = new LiengNonHandActor(screenInfo, LiengHandPosition.Clock_9, avatarActor9, chatBubbleActor9,
				new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager),
				new RaiseActor(assetManager), ThangThuaActor9, moneyActor9, chipGroup,
				cardActor9, fullCardActorFactory, betInfoActor9,
				betRaiseActor9,
				eventQueue, countDownActor9, timeLeft);
		
		clock10Hand = new LiengNonHandActor(screenInfo, LiengHandPosition.Clock_10, avatarActor10, chatBubbleActor10,
				new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager),
				new RaiseActor(assetManager), ThangThuaActor10, moneyActor10, chipGroup,
				cardActor10, fullCardActorFactory, betInfoActor10,
				betRaiseActor10,
				eventQueue, countDownActor10,timeLeft);
		
		
		TextureRegionDrawable betControlBgrDrawable = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTransRegion));
		LiengBetPopup betPopup = new LiengBetPopup(this.liengCommandSender, this.screenInfo, this.assetManager, bitmapFont);

		// The main hand also gets the bet popup, the command sender, the toaster and six labelled
		// buttons created here.
		mainHand = new LiengMainHandActor(screenInfo, avatarActor6, chatBubbleActor6,
				new ReadyActor(assetManager), new FoldActor(assetManager), new CallActor(assetManager),
				new RaiseActor(assetManager), ThangThuaActor6, moneyActor6, chipGroup,
				cardActor6, fullCardActorFactory,betInfoActor6, betRaiseActor6, inGameAvatarPopup,
				this.liengCommandSender,
				betControlBgrDrawable, betPopup,
				CommonStyles.getBrownButton(assetManager, this.screenInfo, "Tố"),
				CommonStyles.getBrownButton(assetManager, this.screenInfo, "Theo"),
				CommonStyles.getBrownButton(assetManager, this.screenInfo, "Úp bỏ"),
				CommonStyles.getGreenButton(assetManager, this.screenInfo, "Sẵn sàng"),
				CommonStyles.getGreenButton(assetManager, this.screenInfo, "Bỏ Sẵn sàng"),
				CommonStyles.getGreenButton(assetManager, this.screenInfo, "Tiếp tục"),
				this.eventQueue,				countDownActor6, timeLeft, toaster);
		// Done after construction because the hand and its card group each need a reference to the
		// other.
		cardActor6.setActor(mainHand);
		
		// Fixes the iteration order of clockWiseHands for this visit; the list was cleared earlier
		// in this method.
		clockWiseHands.addAll(Arrays.asList(clock2Hand , clock3Hand, clock6Hand, mainHand, clock9Hand, clock10Hand));
		timeBarActor = new TimeBarActor(assetManager);
		
		//Start
		initStartLabel(bgrDrawableTimmer, bitmapFont3);
		// The start label, button and image are created but not added to the stage;
		// showStartBtnOrLabel adds or removes them as the room state changes.
		initStartBtn();
		initStartImage();
		
		// Attached on every entry to the button that initStartBtn just set up.
		startBtn.addListener(new StartClickListener(this));
		
		final Label.LabelStyle styleTable = new Label.LabelStyle();
		styleTable.font = bitmapFont;
		styleTable.fontColor = Color.WHITE;
		
		final TextureRegionDrawable bgTrans = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTransRegion));
		tableInfoActor = new TableInfoActor(bgTrans, bitmapFont);
		// Centres the table info box, shifted 25 units left and 20 up.
		tableInfoActor.setPosition((stage.getWidth() - tableInfoActor.getWidth()) / 2 -25f,
				(stage.getHeight() - tableInfoActor.getHeight()) / 2 +20);	
		
		/////////Table Bai info
		Label.LabelStyle styleLabel = new Label.LabelStyle();
		styleLabel.font = CommonStyles.getMediadProFont8(assetManager);
		styleLabel.fontColor = Color.GRAY;
		
		Label.LabelStyle styleMoney = new Label.LabelStyle();
		styleMoney.font = CommonStyles.getMediadProFont8(assetManager);
		styleMoney.fontColor = Color.YELLOW;		
		
		infoImg = new Image();
		infoImg.setSize(73.5f, 10);
		infoImg.setPosition((stage.getWidth() - infoImg.getWidth()) / 2,
				(stage.getHeight() - infoImg.getHeight()) / 2 + 30);
		
		Table tableInfo = new Table();
		tableInfo.setBackground(new TextureRegionDrawable( InGameTexture.instance().muccuoc));
		Label tblb2 = new Label("Cược:", styleLabel);
		tblb2.setAlignment(Align.left);
		// The stake comes from getTableMoney; setTableInfo rewrites this label when a game state
		// event arrives.
		moneyLbl = new Label(formatMoney(getTableMoney()), styleMoney);
		Label tblb4 = new Label("Bàn:", styleLabel);
		tblb4.setAlignment(Align.left);
		idLbl = new Label(currentTable.getRoomId() +"", styleMoney);
		tableInfo.add(tblb2).padLeft(9);
		tableInfo.add(moneyLbl).padLeft(3);
		tableInfo.row();
		tableInfo.add(tblb4).padLeft(3);
		tableInfo.add(idLbl).padLeft(3);
		
		Group grInfo = new Group();
		tableInfo.setSize(70, 24);
		grInfo.setSize(70, 30);
		// Places the info group at x 40, 3 units below the top edge.
		grInfo.setPosition(40f, stage.getHeight() - tableInfo.getHeight()  - 3);
				
		grInfo.addActor(tableInfo);
		editable = new Image(InGameTexture.instance().edit);
		editable.setPosition(76f, 10f);
		
		editable.setSize(11f, 11f);
		editable.setVisible(false);
				
		final Label.LabelStyle styleState = new Label.LabelStyle();
		styleState.font = bitmapFont2;
		styleState.background = CommonStyles.getLoadingBackground(assetManager, screenInfo);
		
		// Created empty and hidden; restartGame and gameState hide it again on every reload.
		stateDisplayLabel = new Label("", styleState);
		stateDisplayLabel.setY(90f);
		stateDisplayLabel.setVisible(false);
		
		// Centred on the stage and hidden at once by resetProgressBar until gameFinished shows it.
		progressBarActor = new ClipProgressBarActor(screenInfo, InGameTexture.instance().elipLoading, timeLeft, bitmapFont);
		progressBarActor.setPosition((stage.getWidth()-progressBarActor.getWidth()) / 2,
						(stage.getHeight()-progressBarActor.getHeight()) / 2);
		
		resetProgressBar();
		
		// Room type 2 uses the event table texture; setTableInfo may later swap a type 1 table to
		// another texture.
		if (currentTable.getRoomType() == 2)	
			tableBgrImg = new Image(EventGameTexture.instance().table);
		else tableBgrImg = new Image(InGameTexture.instance().table);
		tableBgrImg.setSize(stage.getWidth(), stage.getHeight());
		
		Table topTable = new Table();
		// The top bar spans the stage width minus a small ratio-based margin, with the back button
		// on the left and the chat and top-up buttons on the right.
		topTable.setSize(stage.getWidth() - screenInfo.getWHRatio() * 5, 21);
		
		
		final ImageButton.ImageButtonStyle styleExit = new ImageButton.ImageButtonStyle();
		styleExit.up = new TextureRegionDrawable(CommonTexture.instance().getBạckRegion());		
		styleExit.down = new TextureRegionDrawable(CommonTexture.instance().backHoverRegion);				
		final ImageButton backButton = new ImageButton(styleExit);
		
		
		topTable.add(backButton).width(30).height(30).expand().left();
		
		
		final ImageButton.ImageButtonStyle stylechat = new ImageButton.ImageButtonStyle();
		stylechat.up = new TextureRegionDrawable(
				InGameTexture.instance().chat);
		stylechat.down = new TextureRegionDrawable(
				InGameTexture.instance().chatHover);
		
		final ImageButton chatButton = new ImageButton(stylechat);
		chatButton.addListener(new ChatClickListener(this));
		
		// The back button goes through back(), so it follows the same confirmation rules as any
		// other leave.
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y){
				
				back();
			}
		});
		
		
		topTable.add(chatButton).width(30).height(30).spaceRight(screenInfo.getWHRatio() * 5);
		
		final ImageButton.ImageButtonStyle styleTopup = new ImageButton.ImageButtonStyle();
		styleTopup.up = new TextureRegionDrawable(InGameTexture.instance().naptien);
		styleTopup.down = new TextureRegionDrawable(InGameTexture.instance().naptienHover);
		final ImageButton topupButton = new ImageButton(styleTopup);
		
		topupButton.addListener(new NapXuClickListener(this));
		
		topTable.add(topupButton).width(30).height(30).right();
		topTable.setPosition(screenInfo.getWHRatio() * 3, stage.getHeight() - topTable.getHeight() - 3);
		
		// Full-stage loading background, added first so that it is drawn behind the table.
		final Image image = new Image(LoadingTexture.instance().bgRegion);
		image.setSize(stage.getWidth(), stage.getHeight());
		
		// Add order is draw order. The background comes first, and the main hand is above the other
		// hands and the chips.
		stage.addActor(image);
		
		stage.addActor(tableBgrImg);
		stage.addActor(topTable);
		
		stage.addActor(clock2Hand);
		stage.addActor(clock3Hand);
		stage.addActor(clock6Hand);
		stage.addActor(clock9Hand);
		stage.addActor(clock10Hand);
		stage.addActor(tableInfoActor);
		
		stage.addActor(chipGroup);
		
		stage.addActor(stateDisplayLabel);
		stage.addActor(progressBarActor);
		
		stage.addActor(mainHand);
		
		stage.addActor(grInfo);
		stage.addActor(timeBarActor);

		stage.addActor(infoImg);
	
        changeScreenSound.play();

		// Stops any actions left from earlier, so only the slide-in below runs.
		for(Actor actor: stage.getActors()){
			
			actor.clearActions();
		}
		
		// The first moveBy has no duration, so the stage root jumps one screen width left on the
		// first act; the sequence then moves it back over 0.2 seconds and runs InitRunnable when
		// it arrives.
		stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0f));
		stage.addAction(Actions.sequence(
				Actions.moveBy(screenInfo.getScreenWidth(), 0f, 0.2F),
				Actions.run(new InitRunnable(this))
		));

		// Built on every entry; BuddyReceiveEvent and BuddyInvitationEvent fill it and install it
		// in the avatar popup.
		friendRequestGroup = new FriendRequestGroup(screenInfo, assetManager, ingameUserInfoActor.getAvatarDownloader(), commonCommandSender, executorService);
		
		// Each friend list is taken from the game select state only when that state has one;
		// otherwise the list cleared above stays.
		if (this.gameTableSelectState.getGameSelectState().getBuddies() != null) {
			buddies = this.gameTableSelectState.getGameSelectState().getBuddies(); 
			
		}
		
		if (this.gameTableSelectState.getGameSelectState().getBuddiesSent() != null) {
			this.buddiesSentName = this.gameTableSelectState.getGameSelectState().getBuddiesSent();
			}
		
		if (this.gameTableSelectState.getGameSelectState().getBuddiesReceive() != null) {
			this.buddiesReceive = this.gameTableSelectState.getGameSelectState().getBuddiesReceive();
			}
		
		// Refits the viewport after the rebuild, as the constructor did.
		stage.getViewport().update(screenInfo.getScreenWidth(),
                screenInfo.getScreenHeight(),
                true);
		
		// Marks setup as done and closes the progress dialog.
		inited = true;
		this.progressDialog.dismiss();
	}
	
	/**
	 * Handles events in order, and most branches end with continue. When the local player leaves
	 * or a lobby is joined, it switches stateContext to a select state and returns the events that
	 * remain, so the caller can hand them on; otherwise it returns an empty list once all events
	 * are consumed. Branches without continue fall through to the remaining instanceof checks.
	 */
	@Override
	public List processEvent(List events) {
		
		for (Event event : (List<Event>) events) {
			
			// Lieng-specific events are checked first; one that matches none of these falls
			// through to the general checks below.
			if (event instanceof LiengEvent) {
				
				if (event instanceof LiengUserRaiseEvent) {
					userRaise((LiengUserRaiseEvent) event);
					continue;
				}
				if (event instanceof LiengUserFollowEvent) {
					userFollow((LiengUserFollowEvent) event);
					continue;
				}
				if (event instanceof LiengUserFoldEvent) {
					userFold((LiengUserFoldEvent) event);
					continue;
				}
				if (event instanceof LiengDealCardsEvent) {
					dealCards((LiengDealCardsEvent) event);
					continue;
				}
				if (event instanceof LiengGameFinishedEvent) {
					gameFinished((LiengGameFinishedEvent) event);
					continue;
				}
				if (event instanceof LiengGameRestartedEvent) {
					restartGame((LiengGameRestartedEvent) event);
					continue;
				}
			}
			
			if (event instanceof GameCancelStartEvent) {
				cancelStart((GameCancelStartEvent) event);
				continue;
			}
			if (event instanceof GameStartedEvent) {
				gameStarted((GameStartedEvent) event);
				continue;
			}
			if (event instanceof GameStartEvent) {
				gameStart((GameStartEvent) event);
				continue;
			}
			// No continue here, so the checks that follow are still tried for this event.
			if (event instanceof AndroidNetworkEvent) {
				changeNetwork((AndroidNetworkEvent) event);
			}
			if (event instanceof LiengGameStateEvent) {
				gameState((LiengGameStateEvent) event);
				continue;
			}
			if (event instanceof GameUserEnterEvent) {
				userEnter((GameUserEnterEvent) event);
				continue;
			}
			if (event instanceof NewRoomOwnerEvent) {
				newRoomOwner((NewRoomOwnerEvent) event);
				continue;
			}
			if (event instanceof GameUserReadyEvent) {
				userReady((GameUserReadyEvent) event);
				continue;
			}
			if (event instanceof GameUserCancelReadyEvent) {
				userCancelReady((GameUserCancelReadyEvent) event);
				continue;
			}
			if (event instanceof GameUserContinueEvent) {
				userContinue((GameUserContinueEvent) event);
				continue;
			}
			// A new payment log group is built and shown for every topup history event.
			if (event instanceof TopupHistoryEvent) {
				final LogPaymentGroup logPaymentGroup = new LogPaymentGroup(screenInfo, assetManager,
						CommonStyles.getMediadProFont10(assetManager));
				logPaymentGroup.setTopupHistories(((TopupHistoryEvent) event).getTopups());
				logPaymentGroup.show(getStage());
			}
			if (event instanceof LobbyUsersEvent) {
				lobbyUser((LobbyUsersEvent) event);
				continue;
			}
			if (event instanceof GameUserExitEvent) {
				// userExit returns a non-empty list only when the local player is the one leaving.
				// That list starts at the exit event itself, so the next state sees it too: with
				// events [A, exit(me), B] it returns [exit(me), B].
				final List<Event> rest = userExit((GameUserExitEvent) event, events);
				if (!rest.isEmpty()) {
					stateContext.setState(gameTableSelectState);
					stateContext.setBack(true);
					timeLeft.hide();
					return rest;
				}
				continue;
			}
			if (event instanceof LobbyJoinEvent) {
				stateContext.setState(gameTableSelectState);
				stateContext.setBack(true);
				timeLeft.hide();
				// Returns the events after the lobby join event; indexOf finds the first element
				// equal to it.
				return events.subList(events.indexOf(event) + 1, events.size());
			}
			if (event instanceof JoinArenaLobbyEvent) {
				timeLeft.hide();
				stateContext.setState(gameTableSelectState.getGameSelectState().getEventGameSelectState());
				stateContext.setBack(true);
				return events.subList(events.indexOf(event) + 1, events.size());
			}
			if (event instanceof MoneyEvent) {
				moneyEvent((MoneyEvent) event);
				continue;
			}
			if (event instanceof CardBillingServerEvent) {
				cardResult((CardBillingServerEvent) event);
				continue;
			}
			if (event instanceof PublicMessageEvent) {
				final PublicMessageEvent publicMessageEvent = (PublicMessageEvent) event;
				// Messages from senders without a hand at this table are ignored.
				final AbstractHandActor hand = findByName(publicMessageEvent.getSender().getName());
				if (hand != null) {
					chatDialogActor.newMessage(publicMessageEvent.getSender().getName(), publicMessageEvent.getMessage());
					hand.message(publicMessageEvent.getMessage());
				}
			}
			if (event instanceof NewPublicMessageEvent) {
				final NewPublicMessageEvent newPublicMessageEvent = (NewPublicMessageEvent) event;
				final AbstractHandActor hand = findByPosition(newPublicMessageEvent.getPosition());
				if (hand != null) {
					String username = hand.getAvatar().getUsername();
					// Facebook accounts show their full name instead
					if (hand.getAvatar().getUsername().contains("fb") && hand.getAvatar().getFullname() != null) {
						username = hand.getAvatar().getFullname();
					}
					// A message containing @emo_royal carries an emoticon number after its first
					// ten characters: @emo_royal5 has length 11, so substring(10) is 5. A parse
					// failure leaves 0, and the dialog logs the word emoticon instead of the text.
					if (newPublicMessageEvent.getMessage().contains("@emo_royal")) {
						int emoticon = 0;
						try {
							emoticon = Integer.parseInt(newPublicMessageEvent.getMessage().substring(10,
									newPublicMessageEvent.getMessage().length()));
						} catch (Exception e) {
						}
						hand.getInGameAvatarActor().setEmoticon(emoticon);
						chatDialogActor.newMessage(username, "emoticon");
					} else {
						hand.message(newPublicMessageEvent.getMessage());
						chatDialogActor.newMessage(username, newPublicMessageEvent.getMessage());
					}
					// The chat sound plays only when the message reached a hand.
					chatSound.play();
				}
			}
			// A message typed locally is sent to the server and the chat dialog is hidden.
			if (event instanceof PublicMessageViewEvent) {
				final PublicMessageViewEvent publicMessageViewEvent = (PublicMessageViewEvent) event;
				liengCommandSender.publicMessage(publicMessageViewEvent.getMessage());
				chatDialogActor.doHide();
				continue;
			}
			if (event instanceof OwnerChangeEvent) {
				continue;
			}
			// Kick and ban go to connectionLost, which shows a loading dialog, moves to the login
			// state and reconnects. Unknown, manual and idle show a toast and move to the login
			// state without reconnecting, and any other reason only hides the timer.
			if (event instanceof GameChannelConnectionLostEvent) {
				final GameChannelConnectionLostEvent connectionLostEvent = (GameChannelConnectionLostEvent) event;
				timeLeft.hide();
				final LostReason reason = connectionLostEvent.getReason();
				switch (reason) {
				case KICK:
				case BAN:
					connectionLost();
					break;
				case UNKNOWN:
				case MANUAL:
				case IDLE:
					toaster.showShortTimeText("Mất kết nối");
					stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
					break;
				default:
					break;
				}
				continue;
			}
			if (event instanceof AdminMessageEvent) {
				final AdminMessageEvent adminMessageEvent = (AdminMessageEvent) event;
				// Admin messages with text appear in a warning dialog; the event then falls
				// through the remaining checks.
				if (adminMessageEvent.getMessage() != null) {
					warningActor.showWarning(getStage(), Arrays.asList(adminMessageEvent.getMessage()));
				}
			}
			if (event instanceof TableVarsUpdateEvent) {
				tableVarsUpdate((TableVarsUpdateEvent) event);
				continue;
			}
			if (event instanceof BuddyEvent) {
				
				// Buddy events edit the three friend lists in place; each subtype check is
				// independent, so an event runs every branch it matches.
				if (event instanceof BuddyListEvent) {
					this.buddies = ((BuddyListEvent) event).getBuddies();
				}
				
				// The sent list is emptied first, so a failed event leaves it empty. On success
				// each sent name is added, and any received request from the same name, compared
				// ignoring case, is dropped.
				if (event instanceof BuddySentEvent) {
					buddiesSentName.clear();
					if (((BuddySentEvent) event).isStatus()) {
						final List<String> sentBuddies = ((BuddySentEvent) event).getBuddies();
						if (buddiesSentName != null && sentBuddies != null && sentBuddies.size() > 0) {
							for (String sentName : sentBuddies) {
								buddiesSentName.add(sentName);
								for (Iterator<WebBuddy> iter = buddiesReceive.iterator(); iter.hasNext();) {
									if (iter.next().getUsername().equalsIgnoreCase(sentName)) {
										iter.remove();
									}
								}
							}
						}
					}
				}
				
				// On success getMessage holds the removed user's name, which is matched against
				// the buddies ignoring case.
				if (event instanceof BuddyRemoveEvent && ((BuddyRemoveEvent) event).isStatus()) {
					final String removedName = ((BuddyRemoveEvent) event).getMessage();
					if (this.buddies != null && this.buddies.size() > 0) {
						for (Iterator<WebBuddy> iter = this.buddies.iterator(); iter.hasNext();) {
							final String username = iter.next().getUsername();
							if (username.equalsIgnoreCase(removedName)) {
								iter.remove();
							}
							if (buddiesSentName != null) {
								buddiesSentName.remove(username);
							}
							for (Iterator<WebBuddy> receiveIter = buddiesReceive.iterator(); receiveIter.hasNext();) {
								if (receiveIter.next().getUsername().equalsIgnoreCase(username)) {
									receiveIter.remove();
								}
							}
						}
					}
				}
				
				// The confirmed request is found by comparing each received buddy's user id with
				// the invitation id. It leaves the received list and the sent names, and joins
				// buddies only for the answer checked below.
				if (event instanceof BuddyRequestConfirmEvent && ((BuddyRequestConfirmEvent) event).isStatus()) {
					final BuddyRequestConfirmEvent confirmEvent = (BuddyRequestConfirmEvent) event;
					final String answer = confirmEvent.getMessage();
					final int invitationID = confirmEvent.getInvitationID();
					for (Iterator<WebBuddy> iter = buddiesReceive.iterator(); iter.hasNext();) {
						final WebBuddy buddy = iter.next();
						if (buddy.getUserId() == invitationID) {
							iter.remove();
							// "A" means the request was accepted
							if (answer.equalsIgnoreCase("A")) {
								this.buddies.add(buddy);
							}
							buddiesSentName.remove(buddy.getUsername());
							buddiesReceive.remove(buddy);
						}
					}
				}
				
				// Replaces the received list with the event's list, and a null list becomes empty.
				// Any pending request sets the new-message flag on the main avatar and installs
				// friendRequestGroup in the avatar popup.
				if (event instanceof BuddyReceiveEvent) {
					buddiesReceive = ((BuddyReceiveEvent) event).getBuddies();
					if (buddiesReceive == null) {
						buddiesReceive = new ArrayList<WebBuddy>();
					}
					if (buddiesReceive != null && buddiesReceive.size() > 0) {
						mainHand.getInGameAvatarActor().setNewMessage(true);
						friendRequestGroup.setFriends(buddiesReceive);
						inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					}
				}
				
				// Replaces the received list with the single invited buddy, or leaves it empty
				// when the event carries none.
				if (event instanceof BuddyInvitationEvent) {
					buddiesReceive.clear();
					final WebBuddy buddy = ((BuddyInvitationEvent) event).getBuddy();
					if (((BuddyInvitationEvent) event).getBuddy() != null) {
						buddiesReceive.add(buddy);
					}
					if (buddiesReceive != null && buddiesReceive.size() > 0) {
						mainHand.getInGameAvatarActor().setNewMessage(true);
						friendRequestGroup.setFriends(buddiesReceive);
						inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					}
				}
			}
			// Errors without a message are ignored. With an error code the coded handler runs;
			// otherwise the message is shown as a short toast.
			if (event instanceof GameErrorEvent) {
				final GameErrorEvent gameErrorEvent = (GameErrorEvent) event;
				if (gameErrorEvent.getMessage() != null) {
					if (gameErrorEvent.getErrorCode() != null) {
						errorMessage(gameErrorEvent.getMessage(), gameErrorEvent.getErrorCode().intValue());
						continue;
					}
					errorMessage(gameErrorEvent.getMessage());
				}
			}
		}
		
		return Collections.emptyList();
	}
	
	/**
	 * Created in doOnEnter and shared by every hand; moneyEvent and restartGame restart it.
	 */
	private ChipGroup chipGroup;

	public Integer chuongPosition;

	/**
	 * Created once in the constructor; doOnEnter clears and refills it on every entry.
	 */
	Stage stage;

	private Label stateDisplayLabel;

	/**
	 * Set from table variable t on every entry.
	 */
	private LiengGameType liengGameType;

	private Label moneyLbl;

	private Label idLbl;

	private Image infoImg;

	private Image tableBgrImg;

	protected TableInfoActor tableInfoActor;
	
	private Image editable;
	
	
	/**
	 * Hides all timers, applies the raise on the raiser's seat and stores it as minRaise. When
	 * another turn follows, that seat gets a countdown of the configured turn time. If it is the
	 * local seat, the flag for turn() starts true, becomes the negation of the server's
	 * raiseDisabled when that is given, and becomes false when the balance is below minRaise. With
	 * raiseDisabled false, balance 500 and minRaise 1000, turn receives false.
	 */
	private void userRaise(LiengUserRaiseEvent userRaiseEvent) {
		hideCountdowns();

		this.findByPosition(userRaiseEvent.getPosition()).userRaise((int) userRaiseEvent.getAmount().longValue());
		
		// Later follow and fold turns reuse this value for their balance check.
		minRaise = (int) userRaiseEvent.getAmount().longValue();
		if (userRaiseEvent.getNextPos() != null) {
			this.findByPosition(userRaiseEvent.getNextPos()).countdown(((LiengConfig)liengConfigStorage.get()).getTurnTimeSeconds());
			if (userRaiseEvent.getNextPos() == mainHand.getPosition()) {
				
				boolean raiseDisable = true;

				if(userRaiseEvent.getRaiseDisabled() != null){
					raiseDisable = !userRaiseEvent.getRaiseDisabled();
				}
				
				if (this.findByPosition(userRaiseEvent.getNextPos()).getAvatar().getMoney().getBalance() < minRaise) {
					raiseDisable = false;
				}
				
				this.findByPosition(userRaiseEvent.getNextPos()).turn(raiseDisable);

				// Offers the local player the table stake and the capped second amount from
				// showMainHandBets.
				showMainHandBets(minRaise);
			}
		}
		
	}

	/**
	 * Same flow as userRaise, except that a follow does not change minRaise, so the local balance
	 * check uses the last raise amount.
	 */
	private void userFollow(LiengUserFollowEvent userFollowEvent) {
		hideCountdowns();

		this.findByPosition(userFollowEvent.getPosition()).userFollow((int) userFollowEvent.getAmount().longValue());
		
		if (userFollowEvent.getNextPos() != null) {
			this.findByPosition(userFollowEvent.getNextPos()).countdown(((LiengConfig)liengConfigStorage.get()).getTurnTimeSeconds());
			if (userFollowEvent.getNextPos() == mainHand.getPosition()) {
				
				boolean raiseDisable = true;

				if(userFollowEvent.getRaiseDisabled() != null){
					raiseDisable = !userFollowEvent.getRaiseDisabled();
				}
				
				if (this.findByPosition(userFollowEvent.getNextPos()).getAvatar().getMoney().getBalance() < minRaise) {
					raiseDisable = false;
				}
				
				this.findByPosition(userFollowEvent.getNextPos()).turn(raiseDisable);
				
				showMainHandBets(minRaise);
			}
		}
		
	}

	/**
	 * Same flow as userFollow, for a fold; minRaise stays as it was.
	 */
	private void userFold(LiengUserFoldEvent userFoldEvent) {
		hideCountdowns();

		findByPosition(userFoldEvent.getPosition()).userFold((int) userFoldEvent.getAmount().longValue());
		
		if (userFoldEvent.getNextPos() != null) {
			findByPosition(userFoldEvent.getNextPos()).countdown(((LiengConfig)liengConfigStorage.get()).getTurnTimeSeconds());
			if (userFoldEvent.getNextPos() == mainHand.getPosition()) {
				
				boolean raiseDisable = true;

				if(userFoldEvent.getRaiseDisabled() != null){
					raiseDisable = !userFoldEvent.getRaiseDisabled();
				}
				
				
				if (this.findByPosition(userFoldEvent.getNextPos()).getAvatar().getMoney().getBalance() < minRaise) {
					raiseDisable = false;
				}
				
				this.findByPosition(userFoldEvent.getNextPos()).turn(raiseDisable);
				
				showMainHandBets(minRaise);
			}
		}
		
	}

	/**
	 * Closes the progress dialog and shows the status as a short toast.
	 */
	private void errorMessage(String status) {
		this.progressDialog.dismiss();
		
		this.toaster.showShortTimeText(status);
	}
	
	/**
	 * Only error code 1 shows anything: a yes/no warning whose yes branch runs TopupRunnable.
	 * Other codes only close the progress dialog and do not show the status.
	 */
	private void errorMessage(String status, int errorCode) {
		this.progressDialog.dismiss();
		
		if(errorCode == 1){
			
			this.warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn không đủ Xu để chơi tiếp, Bạn có muốn nạp thêm Xu ?"), new TopupRunnable(this));
		}
	}

	/**
	 * Applies each receipt to the seat whose player name matches exactly, and receipts for names
	 * with no hand are skipped. A receipt for the main hand also copies balance and sequence into
	 * currentAvatar and stores it back through currentAvatarQuery. chipGroup is restarted once
	 * after all receipts.
	 */
	protected void moneyEvent(MoneyEvent moneyEvent) {

		koinOutSound.play();
		
		for(Receipt receipt: moneyEvent.getReceipts()){
			
			final AbstractHandActor abstractHandActor = findByName(receipt.getUsername());
			
			if(abstractHandActor != null)
				abstractHandActor.money(receipt);

			if(abstractHandActor instanceof LiengMainHandActor){
				currentAvatar.setMoney(new BalanceSequence(
						receipt.getBalance(),
						receipt.getSequence())
				);
				
				currentAvatarQuery.put(currentAvatar);
			}
		}
		
		chipGroup.restart();
	}

	/**
	 * A null result is ignored. Success shows the amount and the new balance, and that balance is
	 * written to currentAvatar only when the warning's runnable runs; failure shows a fixed
	 * message.
	 */
	private void cardResult(CardBillingServerEvent cardBillingServerEvent) {
		
		final CardBillingResult cardBillingResult = cardBillingServerEvent.getCardBillingResult();
		
		if (cardBillingResult != null) {
			
			if (cardBillingResult.isStatus()) {
				
				warningActor.showWarning(getStage(), Arrays.asList("Bạn đã nạp thẻ thành công."
						+ "Số Xu nhận được là " + cardBillingResult.getAmount()
						+ "\nSố Xu hiện tại của bạn là: " + cardBillingResult.getBalance()),new Runnable() {
					

					@Override
					public void run() {
						
						currentAvatar.setMoneyUnCheck(Long.valueOf(cardBillingResult.getBalance()));
					
					}
				});			
			} else {
				
				try {
					final String errorMessage = new String("Xin vui lòng check lại mã thẻ và mã pin. Cảm ơn !");
					warningActor.showWarning(getStage(), Arrays.asList("Giao dich thất bại." + "Lỗi:" +"\n" + errorMessage));
				} catch (Exception e) {
				}
				
			}
		}
	}

	
	/**
	 * Outside WAITING all start controls and the time bar are removed. In WAITING the local
	 * player's row updates the win and lose counts. If both that row and mainHand say owner, two
	 * or more users show the start button and a lone owner sees the batdau image; everyone else
	 * gets the wait image plus the label. With 3 users and a local owner the button appears; with
	 * 1, the image.
	 */
	private void showStartBtnOrLabel(){
		
		if (isWaitingState()) {
			
			startBtn.remove();
			startLbl.remove();
			startImg.remove();
			timeBarActor.setVisible(false);
			// chi hien thi voi chu ban
			for(CardGameUser user: getCardGameUsers()){
				
				// Matches on the exact username, so only the local player's row can reach the
				// owner branch.
				if(user.getPlayerName().equals(currentAvatar.getUsername())){
					// nap win lose cho currentAvatar
					currentAvatar.setWinCount(user.getWinCount());
					currentAvatar.setLoseCount(user.getLoseCount());
					
					Boolean owner = user.isRoomOwner();
					
					if(owner != null 
							&& owner
							&& mainHand.isOwner()){
						
						// Bringing the invite group and chat dialog to the front keeps them over
						// the newly added button.
						if(getCardGameUsers().size() >= 2){
							getStage().addActor(startBtn);
							
							if (inviteGroup != null) inviteGroup.toFront();
							if (chatDialogActor.isVisible()) chatDialogActor.toFront();

							startLbl.remove();
							startImg.remove();
						
						} else {
							startImg.setDrawable(CommonStyles.getBatdauImage(assetManager, screenInfo));
							showStartImg();
							if (inviteGroup != null) inviteGroup.toFront();
							
							startBtn.remove();
						}
						return;
					}
				}
			}
			
			startImg.setDrawable(CommonStyles.getWaitImage(assetManager, screenInfo));
			showStartImg();
			if (inviteGroup != null) inviteGroup.toFront();
			showStartLabel();
			
			startBtn.remove();
			
		} else {
			
			startBtn.remove();
			startLbl.remove();
			startImg.remove();
			timeBarActor.setVisible(false);
		}
	}
	
	/**
	 * This handler and the next two only record the new room state and refresh the start controls.
	 */
	private void gameStart(GameStartEvent event) {
		
		liengRoomState = LiengRoomState.STARTING;
		
		showStartBtnOrLabel();
	}
	
	private void gameStarted(GameStartedEvent event) {
		
		liengRoomState = LiengRoomState.PLAYING;

		showStartBtnOrLabel();
	}
	
	private void cancelStart(GameCancelStartEvent event){
		
		liengRoomState = LiengRoomState.WAITING;
		
		showStartBtnOrLabel();
	}
	
	/**
	 * Marks the game ENDED, then for each listed user lets a non-owner seat continue and reveals
	 * that user's cards; with no list it only offers continue to the seats of cardGameUsers.
	 * Timers are hidden now and again after three quarters of the configured finish time, for
	 * example 6 seconds of 8, and the progress bar shows the full finish time.
	 */
	private void gameFinished(LiengGameFinishedEvent liengGameFinishedEvent){
		
		winSound.play();
		
		liengRoomState = LiengRoomState.ENDED;
		
		if(liengGameFinishedEvent.getGameUsers() != null &&
				liengGameFinishedEvent.getGameUsers().size() > 0){
			
			for(CardGameUser player: liengGameFinishedEvent.getGameUsers()){
				
				final LiengAbstractHandActor hand = findByPosition(player.getPosition());
				
				// Users without a seat are skipped, so no cards are revealed for them.
				if(hand == null) continue;
				if(hand != null && !hand.isOwner()){
					hand.continueTurn();
				}
				
				hand.revealCards(Lists.newArrayList(player.getCardsList()));				
			}
		} else {
			for(CardGameUser player: cardGameUsers){
				
				final LiengAbstractHandActor hand = findByPosition(player.getPosition());
				
				if(!hand.isOwner()){
					hand.continueTurn();
				}
			}

		}
		
		// The local player, when visible and not owner, is offered continue even if the list did
		// not include them.
		if(mainHand.isVisible() && !mainHand.isOwner())mainHand.continueTurn();
		
		// Scheduled on the stage, so it runs during a later stage.act in render().
		stage.addAction(Actions.delay(((LiengConfig)liengConfigStorage.get()).getFinishToRestartSeconds() * 3 / 4, Actions.run(new Runnable() {
			
			@Override
			public void run() {

				hideCountdowns();
			}
		})));
		
		hideCountdowns();
		timeLeft.hide();
		resetProgressBar();
		setProgressBar("Kết thúc", ((LiengConfig)liengConfigStorage.get()).getFinishToRestartSeconds());
	}
	
	/**
	 * Sets PLAYING, hides hands without avatars and resets all six, clears bets, warnings,
	 * progress and timers, then removes the start controls through showStartBtnOrLabel. Each
	 * seated hand loses its ready state and gets a DealRunnable sharing one copy of the dealt
	 * cards; the seat at getNextPos gets the turn timer and turn(true).
	 */
	private void dealCards(LiengDealCardsEvent liengDealCardsEvent){

		if(this.inviteGroup!=null && this.inviteGroup.isVisible()){
			this.inviteGroup.remove();
		}
		
		liengRoomState = LiengRoomState.PLAYING;
		
		if (liengRoomState == LiengRoomState.PLAYING) {
			for(LiengAbstractHandActor hand: clockWiseHands){
				
				if(hand.getAvatar()==null){
					hand.setVisible(false);
				}
				
				hand.reset();
			}
		}
		dealCardSound.play();
		
		warningActor.doHide();
		mainHand.hideBetOptions();
		mainHand.handReset();
		resetProgressBar();
		
		hideCountdowns();
		
		showStartBtnOrLabel();
		
		// Seated hands are those with a position other than -1 after the last positions().
		final List<LiengAbstractHandActor> showingHands = getUserHands();

		final ArrayList<Card> cards = new ArrayList<Card>(liengDealCardsEvent.getCards());
		
		for (final LiengAbstractHandActor hand : showingHands) {
				
			hand.reset();
			hand.getInGameAvatarActor().setReady(false);
			if (mainHand != null)
				mainHand.setReady(false);
			
			// The delay works out to 0, so each DealRunnable runs on its hand's next act; all of
			// them share the same cards list.
			hand.addAction(Actions.delay(0 * 0.3F, Actions.run(new DealRunnable(this, hand, cards))));
		}
		
		this.findByPosition(liengDealCardsEvent.getNextPos()).countdown(((LiengConfig)liengConfigStorage.get()).getTurnTimeSeconds());

		this.findByPosition(liengDealCardsEvent.getNextPos()).turn(true);
	}
	
	/**
	 * Resizes the label to fit its text and centres it horizontally; y stays at the 90 set in
	 * doOnEnter.
	 */
	private void setStateDisplay(String value) {
		
		stateDisplayLabel.setVisible(true);
		stateDisplayLabel.setText(value);
		stateDisplayLabel.setWidth(stateDisplayLabel.getPrefWidth());
		stateDisplayLabel.setHeight(stateDisplayLabel.getPrefHeight());
		stateDisplayLabel.setX((stage.getWidth() - stateDisplayLabel.getWidth()) / 2);
	}
	
	/**
	 * Shows the progress bar with a label and the seconds value; resetProgressBar hides it again.
	 */
	private void setProgressBar(String label, long seconds) {
				
		progressBarActor.setLabel(label);
		
		progressBarActor.setProgress(seconds);
		
		progressBarActor.setVisible(true);
	}
	
	/**
	 * Keeps the clockWiseHands order; a hand counts only when positions() gave it a seat, since
	 * all remote hands are set to -1 first.
	 */
	private List<LiengAbstractHandActor> getUserHands() {

		final List<LiengAbstractHandActor> result = new ArrayList<LiengAbstractHandActor>();
		
		for(LiengAbstractHandActor hand: clockWiseHands){
			
			if(hand.getPosition() != -1){
				result.add(hand);
			}
		}
		
		return result;
	}

	//Hien thi bet mainhand
	final void showMainHandBets(int min) {
		
		
		// The second option is 20 times the stake, capped at the main balance. With stake 1000 and
		// balance 15000, muccuoc is 20000 and the options are [1000, 15000]; with balance 50000
		// they are [1000, 20000].
		final int muccuoc = getTableMoney() * 20;
		
		if(mainHand.getAvatar().getMoney().getBalance() < min){
			min = 0;
		}
		
		int tocuoc = 0;
		if(mainHand.getAvatar().getMoney().getBalance() >= muccuoc){
			tocuoc = muccuoc;
		} else tocuoc = (int) mainHand.getAvatar().getMoney().getBalance();
		
		List<Integer> betValues = Arrays.asList(getTableMoney(), tocuoc);
		
		mainHand.showBetOptions(betValues);
	}
	
	/**
	 * Rounds down to whole thousands by integer division and then appending three zeros: 12345
	 * gives 12 and then 12000, and anything from 0 to 999 gives 0.
	 */
	private static int formatBet(int arg) {
		return Integer.parseInt(arg/1000 + "000");
	}

	/**
	 * Returns the first user at pos in the given list, or null when nobody sits there.
	 */
	private CardGameUser findGameUserByPosition(List<CardGameUser> cardGameUsers,
			int pos) {
		
		for (CardGameUser cardGameUser : cardGameUsers) {
			if (cardGameUser.getPosition() == pos)
				return cardGameUser;
		}
		
		return null;
	}
	
	/**
	 * Joins change the list only in WAITING or STARTING; later joins appear when a restart or
	 * state event reloads cardGameUsers. After adding, owner flags are applied again, seats are
	 * recomputed and the start controls refreshed.
	 */
	private void userEnter(GameUserEnterEvent gameUserEnterEvent) {
		switch (liengRoomState) {
			case WAITING:
			case STARTING:				
				cardGameUsers.add(gameUserEnterEvent.getNewUser());
				for(CardGameUser user: cardGameUsers){
					if(ownerName != null && ownerName.equalsIgnoreCase(user.getPlayerName())){
						user.setRoomOwner(true);
					}
				}
				
				positions();
				
				showStartBtnOrLabel();
				break;				
			default:				
				break;
		}
		
	}
	
	/**
	 * Takes the owner's name from the user at the event's position and keeps the old name if
	 * nobody sits there. It then flags that user's hand and row, recomputes seats and refreshes
	 * the start controls.
	 */
	private void newRoomOwner(NewRoomOwnerEvent newRoomOwnerEvent) {
		for(CardGameUser user: cardGameUsers){
			if(user.getPosition().intValue() == newRoomOwnerEvent.getPos()){
				this.ownerName = user.getPlayerName();
			}
		}
		for(CardGameUser user: cardGameUsers){
			if(ownerName.equalsIgnoreCase(user.getPlayerName())){
				findByName(ownerName).setOwner(true);		
				user.setRoomOwner(true);		
				positions();
				
				showStartBtnOrLabel();
				break;
			}
		}
		
	}
	
	/**
	 * When the local player's seat is the one leaving, returns the events from this exit event
	 * onward so processEvent can switch state and pass them on. Another player's exit removes the
	 * first user at that position in waiting, starting or restarting states and recomputes seats;
	 * in other states the list waits for the next reload. The result is empty unless the local
	 * player left.
	 */
	private List<Event> userExit(GameUserExitEvent gameUserExitEvent, List<Event> events) {
		
		final CardGameUser exitUser = gameUserExitEvent.getNewUser();
		
		// Looks up the local player's hand, which positions() maps to mainHand when the local user
		// is seated.
		final LiengAbstractHandActor handExitUser = findByName(currentAvatar.getUsername());
		
		if (handExitUser != null && handExitUser.getPosition() == exitUser.getPosition()) {
			
			return events.subList(events.indexOf(gameUserExitEvent), events.size());
			
		} else {
		
			switch (liengRoomState) {

			case WAITING:
			case STARTING:
			case RESTARTING:

				for (Iterator<CardGameUser> iter = cardGameUsers.iterator(); iter.hasNext();) {

					CardGameUser cardGameUser = iter.next();

					if (cardGameUser.getPosition() == exitUser.getPosition()) {

						iter.remove();
						break;
					}
				}
				
				positions();
				
				showStartBtnOrLabel();
				
				break;
			default:
				break;
			}
		
			return Collections.emptyList();
		}
	}
	
	/**
	 * A non-owner seat shows ready, and the user's row is also flagged, so a later positions()
	 * restores the ready state through initHand or the main hand.
	 */
	private void userReady(GameUserReadyEvent event) {
		final Integer position = event.getNewUser().getPosition();
		
		if (position != null) {
			
			final LiengAbstractHandActor hand = findByPosition(position);

			if (hand != null){
				if (!hand.isOwner()) 
					hand.userReady();
			}
		
			for(CardGameUser user: cardGameUsers){
				if(user.getPosition().intValue() == position.intValue()){
					user.setReady(true);
				}
			}
		}
	}
	
	/**
	 * Looks up the hand by exact name; when the name matches the local username ignoring case,
	 * mainHand is told as well.
	 */
	private void userContinue(GameUserContinueEvent event){
		String name = event.getNewUser().getPlayerName();
		
		final LiengAbstractHandActor hand = findByName(name);
		
		if(hand != null){
			hand.userContinue();
		}
		
		if(currentAvatar.getUsername().equalsIgnoreCase(name)){
			mainHand.userContinue();
		}
	}
	
	/**
	 * Clears the ready display on the seat at that position, if one holds it.
	 */
	private void userCancelReady(GameUserCancelReadyEvent event) {
		final Integer position = event.getNewUser().getPosition();
		
		if (position != null) {
			
			final LiengAbstractHandActor hand = findByPosition(position);

			if (hand != null){
				hand.userCancelReady();
			}
		}
	}
	
	/**
	 * A non-empty lobby list builds a new invite group from those users and the buddy list and
	 * shows it on the stage; an empty or null list changes nothing.
	 */
	private void lobbyUser(LobbyUsersEvent lobbyUsersEvent){
		List lobbyUserAvatars = lobbyUsersEvent.getLobbyUsers(); 
		if(lobbyUserAvatars != null && 
				lobbyUserAvatars.size() > 0){
			if(inviteGroup!=null)
				inviteGroup = null;
			inviteGroup = new FriendInviteGroup(screenInfo, assetManager, CommonStyles.getMediadProFont10(assetManager), commonCommandSender, lobbyUserAvatars, buddies);
			inviteGroup.show(stage);
		}
	}
	
	/**
	 * Resets to WAITING and reloads from the event: the table info is cleared, hands restarted,
	 * the user list replaced, owner flags applied, minRaise zeroed and seats recomputed. Labels,
	 * progress, timer, chips and chat are then reset before the start controls are refreshed.
	 */
	private void restartGame(LiengGameRestartedEvent liengGameRestartedEvent){
		
		liengRoomState = LiengRoomState.WAITING;
		
		// xoa ban
		tableInfoActor.clear();
		
		// Restarts the hands mapped before the reload; resetHands below restarts all six again.
		for(LiengAbstractHandActor hand: handsByName.values()){
			hand.restart();
		}
		
		// prepare users
		cardGameUsers.clear();
		cardGameUsers.addAll(liengGameRestartedEvent.getGameUsers());
		
		for(CardGameUser user: cardGameUsers){
			if(ownerName != null && ownerName.equalsIgnoreCase(user.getPlayerName())){
				user.setRoomOwner(true);
			}
		}
		
		minRaise = 0;
		
		resetHands();
		
		positions();
		
		// reset labels
		
		stateDisplayLabel.setVisible(false);
		resetProgressBar();
		
		timeLeft.hide();
		
		chipGroup.restart();
		chatDialogActor.reset();
		
		showStartBtnOrLabel();
	}
	
	/**
	 * Applies a full snapshot of the room. roomData is stored before setTableInfo so the stake can
	 * fall back to it, the owner is taken from the owner position, and seats are recomputed. For
	 * PLAYING, ENDED or RESTARTING it restarts the timer on the reported seat and replays each
	 * hand's bets and cards.
	 */
	private void gameState(LiengGameStateEvent stateEvent) {
		liengRoomState = stateEvent.getLiengRoomState();
		
		roomData = stateEvent.getRoomData();
		final Integer ownPosition = roomData.getOwnerPosition();
		setTableInfo();
		

		cardGameUsers.clear();
		cardGameUsers.addAll(stateEvent.getCardGameUsers());
		
		// The owner's name comes from the user at the owner position, and the same loop flags
		// every row with that name.
		for(CardGameUser user: cardGameUsers){
			if(ownPosition != null && user.getPosition() == ownPosition){
				this.ownerName = user.getPlayerName();
			}
			if(ownerName != null && ownerName.equalsIgnoreCase(user.getPlayerName())){
				user.setRoomOwner(true);
			}
		}
		
		resetHands();
		
		positions();
		
		stateDisplayLabel.setVisible(false);
		resetProgressBar();
		
		switch (liengRoomState) {
		
		case WAITING:
		case STARTING:
			
			showStartBtnOrLabel();
			break;
			
		case PLAYING:
		case ENDED:
		case RESTARTING:
			
			if (stateEvent.getCountDown() != null) {				
				final LiengCountDown countDown = stateEvent.getCountDown();
				final LiengAbstractHandActor hand = this.findByPosition(countDown.getPosition());
				// Resumes the active seat's timer with the seconds given in the snapshot.
				hand.countdown(countDown.getSeconds());
			}			
			
			if (stateEvent.getLiengHandInfos() != null) {
				for (LiengHandInfo handInfo : (List<LiengHandInfo>) stateEvent.getLiengHandInfos()) {
					// Every listed hand posts the table stake, then the action codes map to actions
					// as follows: 1 replays a raise, 2 a follow and 4 a fold. The hand then
					// receives its on-hand cards.
					this.findByPosition(handInfo.getPosition()).userBet(getTableMoney());
					if(handInfo.getAction() != null && handInfo.getAction() == 1){
						this.findByPosition(handInfo.getPosition()).userRaise((int) handInfo.getAmount().longValue());
					}else if(handInfo.getAction() != null && handInfo.getAction() == 2){
						this.findByPosition(handInfo.getPosition()).userFollow((int) handInfo.getAmount().longValue());
					}else if(handInfo.getAction() != null && handInfo.getAction() == 4){
						this.findByPosition(handInfo.getPosition()).userFold((int) handInfo.getAmount().longValue());
					}
					
					this.findByPosition(handInfo.getPosition()).dealCards(handInfo.getOnHandCards());
				}
			}
			
			
			break;
		default:
			break;
		}
		
		// Runs for every state; outside WAITING it removes the start controls.
		showStartBtnOrLabel();
		
	}
	
	/**
	 * Restarts all six hands, including seats with no user.
	 */
	private void resetHands() {
		
		for(LiengAbstractHandActor hand: clockWiseHands){
			hand.restart();
		}
	}
	/**
	 * Render players
	 */
	private void positions(){
		
		// Sorts users by seat and finds i, the local player's index; if the local user is not in
		// the list, myself stays null and the viewer layout is used. Every seat is then cleared
		// and handsByName emptied and refilled: the main hand takes the local player, and the
		// remote seats take the others by offset from i.
		Collections.sort(cardGameUsers, cardGameUserComparator);
		
		int i = 0;
		myself = null;
		
		for(CardGameUser user: cardGameUsers){
			
			if(user.getPlayerName().equals(this.currentAvatar.getUsername())){
				
				myself = user;
				
				break;
			}
			
			i++;
		}
		
		// In PLAYING only hands that still have an avatar stay visible; in other states every hand
		// is shown before the reset below.
		for(LiengAbstractHandActor hand: clockWiseHands){
			if(liengRoomState == LiengRoomState.PLAYING){
				
				if(hand.getAvatar()==null){
					hand.setVisible(false);
					
				}else
					hand.setVisible(true);
			} else{
				hand.setVisible(true);
			}
		}
		
		handsByName.clear();
		
		// Remote seats are set to -1 and lose their avatars, so users who have left cannot be
		// found by position.
		clock2Hand.setPosition(-1);
		clock3Hand.setPosition(-1);
		clock6Hand.setPosition(-1);
		clock9Hand.setPosition(-1);
		clock10Hand.setPosition(-1);
		
		clock2Hand.setAvatar(null);
		clock3Hand.setAvatar(null);
		clock6Hand.setAvatar(null);
		clock9Hand.setAvatar(null);
		clock10Hand.setAvatar(null);
		
		clock6Hand.setVisible(false);
		mainHand.setVisible(false);
		
		clock2Hand.reset();
		clock3Hand.reset();
		clock6Hand.reset();
		clock9Hand.reset();
		clock10Hand.reset();
		mainHand.reset();
		
		if (myself != null) {
			
			mainHand.setVisible(true);
					
			mainHand.setAvatar(currentAvatar);
			
			mainHand.getInGameAvatarActor().setHasUser(true);
			
			
			mainHand.setPosition(myself.getPosition().intValue());
			
			handsByName.put(myself.getPlayerName(), mainHand);
			
			if (ownerName != null && ownerName.equalsIgnoreCase(mainHand.getPlayerName())) {
				mainHand.setOwner(true);
			}
			
			// Copies the table's money into currentAvatar only when it equals the balance stored
			// in currentAvatarQuery.
			if(myself.getMoney() != null && 
					myself.getMoney().longValue() == ((Avatar) this.currentAvatarQuery.get()).getMoney().getBalance()){
				currentAvatar.setMoneyUnCheck(myself.getMoney());
			}
			
			// While waiting, a non-owner gets the ready controls and an owner a plain reset; a
			// user already marked ready is shown as ready.
			if(liengRoomState == LiengRoomState.WAITING){
				if(!mainHand.isOwner())mainHand.readyTurn();
				else mainHand.handReset();
				
				if(myself.isReady() && !mainHand.isOwner()){
					mainHand.userReady();
				}
			}
		
			// Remote seats follow the local player by offset. With 4 users sorted as positions 0
			// to 3 and the local player at index 2, index 3 goes to clock3, index 0 to clock10 and
			// index 1 to clock9. A table of 1, or of more than 5, places no remote hands.
			switch (cardGameUsers.size()) {
			
			case 2:
				
				initHand(cardGameUsers.get((i+1) % 2), clock10Hand);
				
				break;
			case 3:
				
				initHand(cardGameUsers.get((i+1) % 3), clock2Hand);
				initHand(cardGameUsers.get((i+2) % 3), clock10Hand);
				
				break;
			case 4:
				
				initHand(cardGameUsers.get((i+1) % 4), clock3Hand);
				initHand(cardGameUsers.get((i+2) % 4), clock10Hand);
				initHand(cardGameUsers.get((i+3) % 4), clock9Hand);
				
				break;
			case 5:				
				
				initHand(cardGameUsers.get((i+1) % 5), clock3Hand);
				initHand(cardGameUsers.get((i+2) % 5), clock2Hand);
				initHand(cardGameUsers.get((i+3) % 5), clock10Hand);
				initHand(cardGameUsers.get((i+4) % 5), clock9Hand);
				
				break;
			}
		} else {
			// A viewer sees clock6 marked as viewer, and users fill seats in sorted order; only
			// with 5 users does clock6 receive a player, and sizes of 0 or above 5 place nobody.
			clock6Hand.setVisible(true);
			
			clock6Hand.getInGameAvatarActor().setViewer(true);
			
			Iterator<CardGameUser> iter = cardGameUsers.iterator();
			
			switch (cardGameUsers.size()) {
			
			case 1:
				
				initHand(iter.next(), clock10Hand);
				
				break;
			case 2:
				
				initHand(iter.next(), clock3Hand);
				initHand(iter.next(), clock9Hand);
				
				break;
			case 3:
				initHand(iter.next(), clock10Hand);
				initHand(iter.next(), clock3Hand);
				initHand(iter.next(), clock9Hand);
				
				break;
			case 4:
				
				initHand(iter.next(), clock2Hand);
				initHand(iter.next(), clock3Hand);
				initHand(iter.next(), clock9Hand);
				initHand(iter.next(), clock10Hand);
				
				break;
			case 5:
				
				initHand(iter.next(), clock10Hand);
				initHand(iter.next(), clock2Hand);
				initHand(iter.next(), clock6Hand);
				initHand(iter.next(), clock9Hand);
				initHand(iter.next(), clock3Hand);
				
				break;
			}
		}
	}
	
	/**
	 * Builds the seat's avatar from name and avatar id, passes it through avatarCache.getAvatar
	 * and uses whatever that returns, then sets its stats, full name and, when given, money. The
	 * hand gets the user's position, is flagged owner when its name matches ownerName ignoring
	 * case, is entered in handsByName and, while waiting, shows the user's ready state.
	 */
	private void initHand(CardGameUser user, LiengAbstractHandActor hand) {
		
		hand.setVisible(true);
		
		Avatar avatar2 = new Avatar(user.getPlayerName());
		
		avatar2.setAvatar(user.getAvatar());
		
		avatar2 = this.avatarCache.getAvatar(avatar2);
		
		avatar2.setWinCount(user.getWinCount());
		avatar2.setLoseCount(user.getLoseCount());
		avatar2.setFullname(user.getFullName());
		
		hand.getInGameAvatarActor().setHasUser(true);
		
		hand.setAvatar(avatar2);
		
		hand.setPosition(user.getPosition().intValue());
		
		if (ownerName != null && ownerName.equalsIgnoreCase(hand.getPlayerName())) {
			hand.setOwner(true);
		}
		
		handsByName.put(user.getPlayerName(), hand);
		
		if(user.getMoney() != null){
			avatar2.setMoneyUnCheck(user.getMoney());
		}
		
		if(liengRoomState == LiengRoomState.WAITING){
			if(user.isReady() && !hand.isOwner()){
				hand.userReady();
			}
		}
	}
	
	/**
	 * Stops pending actions, resets and hides the progress bar, and also hides the time bar.
	 */
	private void resetProgressBar() {
		
		progressBarActor.clearActions();
		progressBarActor.reset();
		progressBarActor.setVisible(false);
		timeBarActor.setVisible(false);
	}
	
	/**
	 * Takes the owner from the table reference only when the changed variables include ro and not
	 * $. Then, as in newRoomOwner, it flags the first matching user and recomputes seats, so other
	 * updates still apply the current owner again.
	 */
	private void tableVarsUpdate(TableVarsUpdateEvent event) {
		final TableRef tableRef = event.getTableRef();
		
		if(!event.getVariableNames().contains("$") && event.getVariableNames().contains("ro") ){
			this.ownerName = tableRef.getOwnerName();
		}
		
		for(CardGameUser user: cardGameUsers){
			if(ownerName.equalsIgnoreCase(user.getPlayerName())){
				findByName(user.getPlayerName()).setOwner(true);		
				user.setRoomOwner(true);		
				positions();
				
				showStartBtnOrLabel();
				break;
			}
		}
		
	}
	
	/**
	 * Shows the reconnect dialog unless one is already showing, moves to the login state and
	 * starts a reconnect.
	 */
	private void connectionLost() {
		
		if(!progressDialog.isShow())
			progressDialog.showLoading(stage, "Kết nối...");		
		
		stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
		
		reConnect();
	}
	
	/**
	 * Reconnects to the first game server listed in the token; with no servers listed nothing
	 * happens.
	 */
	private void reConnect() {
		
		final List<SfsServer> sfsServers = ((Token) tokenQuery.get()).getSfsServers();
		
		if (sfsServers != null && sfsServers.size() > 0) {
			
			final SfsServer server = sfsServers.get(0);
			
			gameConnector.connect(new Server(server.getIp(), server.getPort()));
		}
	}
	
	/**
	 * Lost and connecting states only show a loading dialog. Online, not-online and network-change
	 * states close the dialogs, show a loading dialog when none is showing, move to the login
	 * state and reconnect. A null type is ignored.
	 */
	private void changeNetwork(
			AndroidNetworkEvent androidNetworkEvent
			) {

		if (androidNetworkEvent.getType() != null) {
			
			AndroidNetworkState androidNetworkState = AndroidNetworkState.valueOf(androidNetworkEvent.getType().intValue());
			
			switch (androidNetworkState) {
				case ISLOST:
				case CONNECTING:
					
					progressDialog.showLoading(getStage(), "");
					
					break;
					
				case ONLINE:				
				case NOT_ONLINE:
				case CHANGE_NETWORK:
					
					progressDialog.dismiss();					
					loadingActor.hide();

					if(!progressDialog.isShow())
						progressDialog.showLoading(stage, "Chuyển mạng...", 3L);
					
					stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
					
					reConnect();
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Hides every seat's countdown and the shared timer; called before a new turn starts and at
	 * game end.
	 */
	private void hideCountdowns() {
		
		for(CountDownActor countDownActor: countDownActors){
			
			countDownActor.setVisible(false);
		}
		
		timeLeft.hide();
	}
	
	@Override
	public void render() {

		// Clears the colour buffer, advances actions such as the slide-in and delayed runnables by
		// the frame delta, and draws.
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
	}
	
	protected boolean isWaitingState() {
		
		return liengRoomState == LiengRoomState.WAITING;
	}
	
	protected List<CardGameUser> getCardGameUsers() {
		return cardGameUsers;
	}
	
	protected Avatar getCurrentAvatar() {
		return currentAvatar;
	}
	
	protected String getMainHandPlayerName() {
		return mainHand.getPlayerName();
	}
	
	/**
	 * Linear scan of handsByName for the first hand at position, returning null when no mapped
	 * hand has it. Being static, it reads whatever the last positions() of any instance stored.
	 */
	public static LiengAbstractHandActor findByPosition(int position) {
		
		for (LiengAbstractHandActor hand : handsByName.values()) {
			if (hand.getPosition() == position) return hand;
		}
		
		return null;
	}
	
	/**
	 * Exact, case-sensitive lookup, unlike the owner checks, which ignore case; null for unseated
	 * names.
	 */
	protected LiengAbstractHandActor findByName(String name) {
		
		return handsByName.get(name);
	}
	
	protected AssetManager getAssetManager() {
		
		return assetManager;
	}

	@Override
	public Stage getStage() {
		
		return stage;
	}
	

	@Override
	public void dispose() {
	}
	
	/**
	 * Start controls kept off the stage until showStartBtnOrLabel adds them; doOnEnter sets them
	 * up again on every entry.
	 */
	public Label startLbl;
	public Button startBtn;
	public Image startImg;
	
	/**
	 * 105 by 47 and centred; on a 360 by 240 stage it sits at (127.5, 96.5).
	 */
	private void initStartBtn() {
		
		startBtn = CommonStyles.getBatdauButton(assetManager, screenInfo);
		startBtn.setSize(105, 47);
		startBtn.setPosition(
				(getStage().getWidth() - startBtn.getWidth()) / 2,
				(getStage().getHeight() - startBtn.getHeight()) / 2);
		
		
	}
	
	/**
	 * Starts empty with the timer background; showStartLabel sizes it to its text when it is
	 * shown.
	 */
	private void initStartLabel(TextureRegion bgrTimmer, BitmapFont
			tableBitmatFont10){

		final Label.LabelStyle styletbg = new Label.LabelStyle();
		
		styletbg.font = tableBitmatFont10;
		styletbg.background = new TextureRegionDrawable(new TextureRegion(bgrTimmer));
		
		startLbl = new Label("", styletbg);
	}
	
	
	/**
	 * 100 by 10, centred and 5 units below the middle.
	 */
	private void initStartImage() {
		
		startImg = new Image();
		startImg.setSize(100, 10);
		startImg.setPosition(
				(getStage().getWidth() - startImg.getWidth()) / 2,
				(getStage().getHeight() - startImg.getHeight()) / 2 - 5f);
	}
	
	/**
	 * Re-centres the image and places the time bar at its right edge, 5 units in and 5 below,
	 * before adding the image.
	 */
	private void showStartImg(){
		startImg.setPosition(
				(getStage().getWidth() - startImg.getWidth()) / 2,
				(getStage().getHeight() - startImg.getHeight()) / 2 - 5f);
		timeBarActor.setPosition(startImg.getX() + startImg.getWidth() -5f, startImg.getY() - 5f);
		getStage().addActor(startImg);
	}
	/**
	 * Sizes the label to its preferred size and centres it before adding it.
	 */
	private void showStartLabel(){
		startLbl.setWidth(startLbl.getPrefWidth());
		startLbl.setHeight(startLbl.getPrefHeight());
		startLbl.setPosition(
				(getStage().getWidth() - startLbl.getPrefWidth()) / 2,
				(getStage().getHeight() - startLbl.getPrefHeight()) / 2);
		
		getStage().addActor(startLbl);
	}
	
	/**
	 * Thousands from 100 to 999 become K, thousands from 1000 to 9,999,999 become M, and anything
	 * else is grouped with dots. So 250000 gives 250K, 250500 gives 250.5K, 2000000 gives 2M,
	 * 2500000 gives 2.5M and 50000 gives 50.000. The one-decimal cases use String.format, so their
	 * decimal separator follows the default locale.
	 */
	public String formatMoney( long value) {
		
		long temp = value/1000;
		
		String result = "";
			
		if(temp >= 100 && temp < 1000){
			
			if((value % 1000) == 0){
				result = (temp + "")+ "K";
			}else
				result = String.format("%.1f", (value/1000f)) + "K";
		}else if (temp >= 1000  && temp <10000000) {
						
			if((temp % 1000) == 0){
				result = ((temp / 1000) + "")+ "M";
			}else
				result = String.format("%.1f", (temp/1000f)) + "M";
		}else{
			DecimalFormatSymbols s=new DecimalFormatSymbols();
			s.setDecimalSeparator(',');
			s.setGroupingSeparator('.');
			DecimalFormat df = new DecimalFormat("#,###,###",s);
			  result = df.format(value);
			
		} 
		return result;
	}
	
	/**
	 * Always groups by thousands with dots; 1234567 gives 1.234.567.
	 */
	public String formatMoney2(long v) {

		DecimalFormatSymbols s = new DecimalFormatSymbols();
		s.setDecimalSeparator(',');
		s.setGroupingSeparator('.');
		DecimalFormat df = new DecimalFormat("#,###,###", s);
		String result = df.format(v);

		return result;
	}

	/**
	 * AvatarClickListener gets both this state and the clicked actor.
	 */
	protected void avatarClicked(final InGameAvatarActor inGameAvatarActor) {
		
		inGameAvatarActor.addListener(new AvatarClickListener(this, inGameAvatarActor));
	}
	
	/**
	 * Refreshes the stake and room id labels when they exist; a stake above 10000 in a room of
	 * type 1 switches the table background to table2.
	 */
	private void setTableInfo(){
		if(moneyLbl!=null)
		moneyLbl.setText(formatMoney(getTableMoney()));
		if(idLbl!=null)
			idLbl.setText(currentTable.getRoomId()+"");
		
		if(getTableMoney() > 10000){
			if(tableBgrImg!=null && currentTable.getRoomType() == 1){
				tableBgrImg.setDrawable(new TextureRegionDrawable(InGameTexture.instance().table2));
			}
		}
	}
	
	/**
	 * Prefers table variable r$, cast to Integer, then the stakes in the last roomData, else 0.
	 */
	protected  int getTableMoney(){
		
		if(currentTable.getVariable("r$") != null)
			return ((Integer) currentTable.getVariable("r$"));
		else
			if(roomData != null){
				return roomData.getRoomStakes();
			}else
				return 0;
	}

	@Override
	public boolean inited() {
		return inited;
	}
}
