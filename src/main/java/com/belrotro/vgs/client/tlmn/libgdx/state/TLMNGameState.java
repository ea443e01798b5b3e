/*
 * Runs the in-game screen for one card table on a libGDX stage. doOnEnter builds everything from
 * scratch: the table background, five hand actors (four seats plus the local player's main hand),
 * the buttons, the labels and the start widgets. processEvent then sends each server or view event
 * to a handler, and those handlers share a small set of fields. tLMNRoomState holds the phase,
 * cardGameUsers the seated players, cardGameUsersPending those who joined mid-game, ownerName the
 * owner and handsByName which hand shows which player. Each time those lists change, positions()
 * recomputes the seating around the local player, and showStartBtnOrLabel() picks the start
 * widgets for the phase. render() advances and draws the stage every frame.
 */
package com.belrotro.vgs.client.tlmn.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.card.tienlen.TLRank;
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
import com.belrotro.vgs.client.api.domain.CountDownInfo;
import com.belrotro.vgs.client.api.domain.GameInf.Server;
import com.belrotro.vgs.client.api.domain.table.TableExiter;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.config.TLMNConfig;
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
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.TableVarsUpdateEvent;
import com.belrotro.vgs.client.core.event.server.common.TopupHistoryEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent.LostReason;
import com.belrotro.vgs.client.core.event.view.PublicMessageViewEvent;
import com.belrotro.vgs.client.core.message.chat.ChatMessage;
import com.belrotro.vgs.client.core.message.chat.ChatMessages;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.actor.BackCardGroup;
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
import com.belrotro.vgs.client.gdx.actor.ThrownCardsAreaActor;
import com.belrotro.vgs.client.gdx.actor.TimeBarActor;
import com.belrotro.vgs.client.gdx.actor.ViewingActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatBubbleActor;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.actor.hand.AbstractHandActor;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GameAnimationTexture;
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
import com.belrotro.vgs.client.tlmn.command.TLMNCommandSender;
import com.belrotro.vgs.client.tlmn.event.TLMNEvent;
import com.belrotro.vgs.client.tlmn.event.TLMNTableStateEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNDealCardsEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGameFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNGiveUpEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNHandFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNNextEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRestartGameEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNRoundFinishedEvent;
import com.belrotro.vgs.client.tlmn.event.impl.TLMNThrownCardsEvent;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandInfo;
import com.belrotro.vgs.client.tlmn.hand.TLMNHandPosition;
import com.belrotro.vgs.client.tlmn.libgdx.actors.GiveUpActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.TLMNResultActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.ThrowAbleSignActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.card.TLMNCardActorFactory;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.TLMNAbstractHandActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.TLMNMainHandActor;
import com.belrotro.vgs.client.tlmn.libgdx.actors.hand.TLMNNonPlayerHandActor;
import com.belrotro.vgs.client.tlmn.libgdx.assets.TLMNAssets;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.api.GameRTException;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.game.tienlen.constant.TLMNGameType;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomData;
import com.belrotro.vgs.game.tienlen.constant.TLMNRoomState;
import com.belrotro.vgs.gdx.actor.ProgressBarActor;
import com.belrotro.vgs.sfs2x.SFS2xRoomInf;
import com.belrotro.vgs.web.api.WebBuddy;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;

/**
 * The in-game state for one table. doOnEnter must run before any events are processed, because
 * every actor the handlers touch is created there.
 */
public class TLMNGameState extends AbstractInGameState {

	private static SpriteBatch spriteBatch;

	/**
	 * Sends game moves. It is handed to the main hand actor and also used here to post public chat
	 * messages.
	 */
	final TLMNCommandSender tlmnCommandSender;
	/**
	 * Sends room-level requests, such as leaving the room in back(), and is handed to the invite
	 * and friend-request groups.
	 */
	final CommonCommandSender commonCommandSender;
	/**
	 * Resolves a player's Avatar in initHand, so that the same player can reuse an already loaded
	 * picture.
	 */
	private final SizeBasedAvatarCache avatarCache;

	/**
	 * Holds the TLMNConfig. doOnEnter stores a default with 15 give-up seconds and 6 restart
	 * seconds when it is empty, and gameFinished later reads restartSeconds from it.
	 */
	private final ObjectStore tlmnConfigObjectQuery;
	/**
	 * Read once on entry into currentTable.
	 */
	private final ObjectQuery currentTableQuery;
	/**
	 * Read on entry into currentAvatar. moneyEvent writes the local player's new balance back into
	 * it, and positions() compares against the balance stored here.
	 */
	private final ObjectStore currentAvatarStore;
	/**
	 * Supplies the Token whose server list reConnect uses.
	 */
	private final ObjectQuery tokenQuery;
	private final ObjectQuery gameIdQuery;
	/**
	 * Source of every texture atlas, font and sound used on this screen. The assets must already
	 * be loaded when doOnEnter runs.
	 */
	private final AssetManager assetManager;
	private final Resolver gameAssetLoaderResolver;

	/**
	 * Room info for the current table. getRoomType() 1 or 2 switches the table texture, the start
	 * button and the ready flow, and its "r$" variable gives the stake.
	 */
	protected SFS2xRoomInf currentTable;
	private final WarningActor warningActor;
	private final LoadingActor loadingActor;
	private final GameChannelConnector gameConnector;
	/**
	 * Shows short text notices, for example on a lost connection or for errors without a code.
	 */
	final Toaster toaster;
	/**
	 * Overlay that is hidden whenever a turn changes or the game restarts, and is pushed behind
	 * the chat and top-up panels.
	 */
	final TimeLeft timeLeft;
	final ProgressDialog progressDialog;
	final IngameUserInfoActor ingameUserInfoActor;
	/**
	 * Passed on to FriendRequestGroup when it is built in doOnEnter.
	 */
	private ExecutorService executorService;
	/**
	 * Holds a TopupConfig. doOnEnter reads the chat message templates from it.
	 */
	final ObjectStore cfgTopup;

	// view
	private Image tableBgrImg;
	/**
	 * Countdown shown beside startImg while the table waits to restart or start. It is hidden
	 * whenever the start widgets are cleared.
	 */
	private TimeBarActor timeBarActor;
	private BitmapFont font12;
	/**
	 * Centered message label at y 90. It stays hidden until the 10-second turn timeout in next()
	 * fires, and restartGame hides it again.
	 */
	private Label stateDisplayLabel;
	/**
	 * Never shown by this class's own flow except through setProgressBar. Its action list serves
	 * as the timer for the turn timeout in next().
	 */
	ProgressBarActor progressBarActor;
	/**
	 * Name of the room owner, compared without case against each player's name to set the owner
	 * flags. It is reset to empty on entry so that an owner from an earlier table marks nobody.
	 */
	public String ownerName = "";
	/**
	 * Stays false until the slide-in animation started in doOnEnter completes. inited() reports
	 * it.
	 */
	boolean inited;
	// sound
	Sound turnSound, changeScreenSound;
	/**
	 * Sounds are taken from the GameSounds singleton on every entry. turnSound comes from the
	 * game-specific asset instead.
	 */
	private Sound koinOutSound, dealCardSound, winSound, readySound, chatSound;
	private Sound throwCardSound;

	/**
	 * Chat panel shared with other screens. It is re-initialised on entry and reset when leaving
	 * or restarting.
	 */
	final ChatDialogActor chatDialogActor;
	/**
	 * Popup opened from an avatar. It also receives the friend-request group when new requests
	 * arrive.
	 */
	private InGameAvatarPopup inGameAvatarPopup;
	// core
	GameTableSelectState gameTableSelectState;
	/**
	 * Virtual stage 240 units high. Every position and size in this class is in those units.
	 */
	final Stage stage;
	final ScreenInfo screenInfo;

	/**
	 * Orders users by seat position, lowest first. Pairs with a null position, or objects that are
	 * not CardGameUser, compare as equal, and because Collections.sort is stable they keep their
	 * relative order.
	 */
	protected final Comparator cardGameUserComparator = new Comparator() {
		@Override
		public int compare(Object o1, Object o2) {
			if (o1 instanceof CardGameUser && o2 instanceof CardGameUser) {
				Integer pos1 = ((CardGameUser) o1).getPosition();
				Integer pos2 = ((CardGameUser) o2).getPosition();
				if (pos1 != null && pos2 != null) {
					return pos1.compareTo(pos2);
				}
			}
			return 0;
		}
	};

	/**
	 * The local player's entry in cardGameUsers. positions() recomputes it and leaves it null when
	 * the local user is not seated, for instance when spectating or waiting as pending.
	 */
	CardGameUser myself;
	/**
	 * The local player's entry among the pending users. positions() sets it when that user is
	 * found there, and the pending layout then uses it.
	 */
	CardGameUser seftPending;
	/**
	 * Players seated in the current or next game. The snapshot, restart and enter/exit events
	 * replace or edit it, and positions() sorts it in place.
	 */
	private final List cardGameUsers = new ArrayList(4);
	/**
	 * Users who entered during PLAYING. They are shown as viewers in free seats and are never put
	 * into handsByName.
	 */
	private final List cardGameUsersPending = new ArrayList(4);
	private final List throwCardSounds = new ArrayList();

	// hand actor
	TLMNMainHandActor mainHand;
	/**
	 * The three opponent seats plus a bottom seat. The bottom seat is used only when the local
	 * player is not seated.
	 */
	private TLMNAbstractHandActor leftHand;
	private TLMNAbstractHandActor rightHand;
	private TLMNAbstractHandActor topHand;
	private TLMNAbstractHandActor bottomHand;
	/**
	 * All five countdown bubbles, kept only so that hideCountdowns can hide them together. Their
	 * order does not matter.
	 */
	private final List countDownActors = new ArrayList(5);
	/**
	 * Maps a player name to the hand actor that shows that player. positions() rebuilds it.
	 * findByName and findByPosition search only this map, so viewers and empty seats resolve to
	 * null.
	 */
	private final Map handsByName = new HashMap(4);
	/**
	 * All five hand actors, whether or not a player sits there. Used to hide or show seats
	 * together.
	 */
	private final List handsIngame = new ArrayList(4);

	/**
	 * Continue button built green by initMainButton and handed to the main hand. The red variant
	 * does not restyle it.
	 */
	private Button coninueBtn;
	
	/**
	 * Waiting-message label. showStartLabel adds it centered; the other phases remove it.
	 */
	public Label startLbl;
	// table info
	private Image infoImg;
	private Label moneyLbl;
	private Label idLbl;
	// variables
	TLMNRoomState tLMNRoomState;
	/**
	 * Room data from the last table snapshot. getTableMoney falls back to its stakes when the room
	 * has no "r$" variable.
	 */
	private TLMNRoomData roomData;
	/**
	 * Last table snapshot received. It is kept here after tableState has handled it.
	 */
	private TLMNTableStateEvent tableStateEvent;

	// main buttons
	public Button startBtn;
	
	/**
	 * Button objects are created in initMainButton and passed to the main hand actor, which
	 * decides when they appear. A later restyle keeps the same objects.
	 */
	private Button arrangeBtn;
	
	private Button readyBtn;
	private Button unreadyBtn;
	private Button unselectedBtn;
	private Button giveUpBtn;
	private Button throwBtn;
	Avatar currentAvatar;
	// cards throw by players
	private ThrownCardsAreaActor thrownCardsAreaActor;
	/**
	 * Invite panel for lobby users. It is rebuilt on every non-empty LobbyUsersEvent and removed
	 * when cards are dealt.
	 */
	private FriendInviteGroup inviteGroup;
	private FriendRequestGroup friendRequestGroup;
	/**
	 * Builds card actors for hands and for cards restored from a snapshot. It is created in
	 * doOnEnter with the four "eaten" regions.
	 */
	private TLMNCardActorFactory cardActorFactory;
	/**
	 * Chosen from the numeric game id turned into text. It selects the chat template group and the
	 * table title image.
	 */
	private TLMNGameType tlmnGameType;
	private Sound heoSound;
	/**
	 * Centered image for the wait, start or after-game phase. showStartBtnOrLabel and gameFinished
	 * swap its drawable.
	 */
	public Image startImg;

	/**
	 * Stores the collaborators and builds the stage once. The stage keeps a fixed virtual height
	 * of 240, and its width is 240 times the ratio that ScreenInfo reports; a ratio of 1.5 gives
	 * 360 by 240. The viewport is then fitted to the real screen with the camera centered.
	 */
	public TLMNGameState(ObjectStore tlmnConfigObjectQuery, GameTableSelectState gameTableSelectState, ScreenInfo screenInfo, CommonCommandSender commonCommandSender,
			TLMNCommandSender tlmnCommandSender, SizeBasedAvatarCache avatarCache, ObjectQuery tokenQuery, ObjectQuery currentTableQuery,
			ObjectStore currentAvatarStore, TableExiter tableExiter, LoadingActor loadingActor, WarningActor warningActor, ChatDialogActor chatDialogActor,
			Toaster toaster, TimeLeft timeLeft, ProgressDialog progressDialog, InGameAvatarPopup inGameAvatarPopup,
			IngameUserInfoActor ingameUserInfoActor, AssetManager assetManager, SpriteBatch spriteBatch, Resolver gameAssetLoaderResolver,
			ObjectQuery gameIdQuery, GameChannelConnector gameConnector, int gameId, ObjectStore cfgTopup,ExecutorService executorService) {
		this.tlmnConfigObjectQuery = tlmnConfigObjectQuery;
		this.screenInfo = screenInfo;
		this.gameTableSelectState = gameTableSelectState;
		this.tlmnCommandSender = tlmnCommandSender;
		this.commonCommandSender = commonCommandSender;
		this.avatarCache = avatarCache;
		this.currentTableQuery = currentTableQuery;
		this.inGameAvatarPopup = inGameAvatarPopup;
		this.currentAvatarStore = currentAvatarStore;
		this.tokenQuery = tokenQuery;
		this.chatDialogActor = chatDialogActor;
		this.assetManager = assetManager;
		this.gameAssetLoaderResolver = gameAssetLoaderResolver;
		this.gameIdQuery = gameIdQuery;
		this.warningActor = warningActor;
		this.loadingActor = loadingActor;
		this.gameConnector = gameConnector;
		this.toaster = toaster;
		this.timeLeft = timeLeft;
		this.progressDialog = progressDialog;
		this.ingameUserInfoActor = ingameUserInfoActor;
		this.executorService = executorService;
		
		this.cfgTopup = cfgTopup;
		tlmnGameType = TLMNGameType.fromString(String.valueOf(gameId));
		// The constructor's spriteBatch is handed straight to the stage here.
		stage = new BackStage(this, 240 * screenInfo.getWHRatio(), 240, false, spriteBatch);
		stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
	}

	/**
	 * Leaves the table, asking for confirmation first in two cases: while PLAYING with the local
	 * player seated, or while the main hand is ready and not the owner. Declining does nothing.
	 * Confirming, or being in any other case, hides the overlay, resets the chat, sends leaveRoom
	 * and shows a loading dialog. The actual screen change happens later, when processEvent
	 * receives the LobbyJoinEvent.
	 */
	final void back() {
		if (tLMNRoomState == TLMNRoomState.PLAYING && myself != null) {
			warningActor.showWarningYesNo(stage, Arrays.asList("B\u1ea1n s\u1ebd b\u1ecb tr\u1eeb ti\u1ec1n khi b\u00e0n \u0111ang ch\u01a1i. \u0110\u1ed3ng \u00fd tho\u00e1t?"), new Runnable() {
				@Override
				public void run() {
					timeLeft.hide();
					chatDialogActor.reset();
					commonCommandSender.leaveRoom();
					progressDialog.showLoading(getStage(), "");
				}
			}, new Runnable() {
				@Override
				public void run() {

				}
			});
		} else if (mainHand != null && mainHand.isReady() && !mainHand.isOwner()) {
			warningActor.showWarningYesNo(stage, Arrays.asList("B\u1ea1n \u0111ang \u1edf tr\u1ea1ng th\u00e1i s\u1eb5n s\u00e0ng.\nN\u1ebfu b\u1ea1n tho\u00e1t ra khi ch\u1ee7 b\u00e0n b\u1eaft \u0111\u1ea7u b\u1ea1n s\u1ebd b\u1ecb tr\u1eeb XU.\n\u0110\u1ed3ng \u00fd tho\u00e1t?"), new Runnable() {
				@Override
				public void run() {
					timeLeft.hide();
					chatDialogActor.reset();
					commonCommandSender.leaveRoom();
					progressDialog.showLoading(getStage(), "");
				}
			}, new Runnable() {
				@Override
				public void run() {

				}
			});
		} else {
			timeLeft.hide();
			chatDialogActor.reset();
			commonCommandSender.leaveRoom();
			progressDialog.showLoading(getStage(), "");
		}
	}

	@Override
	public boolean inited() {
		// Becomes true only when the slide-in action started in doOnEnter finishes.
		return inited;
	}

	@Override
	public String getStateId() {
		return "TLN";
	}

	/**
	 * Rebuilds the whole screen for the table just joined. It clears the old actors and player
	 * lists, fetches assets, creates the hand actors and widgets, adds them to the stage in
	 * drawing order, then slides the stage in from the left. Room state is not set here; the table
	 * snapshot event sets it later.
	 */
	@Override
	protected void doOnEnter(State prevState) {
		ownerName = "";
		chatDialogActor.init();
		// Chat templates: the first ChatMessage whose game number is 2, or 5 for ChoiDemLa,
		// supplies the template list, and the loop stops there. If messages exist but none match,
		// showTemplate is called instead. If the list is empty or missing, neither call happens.
		ChatMessages chatMessages = ((TopupConfig) cfgTopup.get()).getChatMessages();
		boolean check = false;
		if (chatMessages != null && chatMessages.getChatMessagesList() != null && chatMessages.getChatMessagesList().size() > 0) {
			Iterator<ChatMessage> iterator = chatMessages.getChatMessagesList().iterator();
			while (iterator.hasNext()) {
				ChatMessage message = iterator.next();
				
				int game = 2;
				if (tlmnGameType == TLMNGameType.ChoiDemLa) {
					game = 5;
				}
				if (message.getGame() != null && message.getGame().intValue() == game) {
					List messages = message.getMessagesList();
					chatDialogActor.setChatTemplate(messages);
					check = true;
					break;
				}
			}
			if (!check) {
				chatDialogActor.showTemplate();

			}
		}
		// The shared actors are re-initialised before this screen uses them again.
		warningActor.init();
		ingameUserInfoActor.init();
		inGameAvatarPopup.init();
		tlmnCommandSender.init();

		// The avatar and table must be read before the widgets are built, because getTableMoney,
		// the room type and the room id below all depend on currentTable.
		currentAvatar = (Avatar) currentAvatarStore.get();
		currentTable = (SFS2xRoomInf) currentTableQuery.get();

		// Lists left over from a previous table are emptied so that positions() and the buddy
		// handlers start clean. stage.clear drops every actor of the last visit.
		cardGameUsersPending.clear();
		cardGameUsers.clear();
		buddiesReceive.clear();
		buddiesSentName.clear();
		buddies.clear();
		stage.clear();
		changeScreenSound = GameSounds.instance().soundChangeScreen;
		dealCardSound = GameSounds.instance().soundDeal13;
		throwCardSound = GameSounds.instance().soundThrowCard;
		koinOutSound = GameSounds.instance().soundKoinout;
		winSound = GameSounds.instance().soundWin;
		readySound = GameSounds.instance().soundReady;
		chatSound = GameSounds.instance().soundChat;
		turnSound = assetManager.get(TLMNAssets.SOUND_TURN.name, Sound.class);

		TextureAtlas commonAtlas = assetManager.get(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
		TextureRegion chubanHeight = InGameTexture.instance().chuban;
		TextureRegion chubanWidth = InGameTexture.instance().chuban;
		TextureAtlas cardsAtlas = assetManager.get(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);

		TextureRegion moichoiHoverRegion = InGameTexture.instance().moichoiHover;
		AtlasRegion bg = cardsAtlas.findRegion("bg");

		BitmapFont font8 = CommonStyles.getMediadProFont8(assetManager);

		font12 = CommonStyles.getMediadProFont10(assetManager);

		final BitmapFont font = CommonStyles.getMediadProFont10(assetManager);

		TextureRegion bgchat = InGameTexture.instance().bgchat;

		TextureRegion table = InGameTexture.instance().table;
		TextureRegion user = InGameTexture.instance().user;

		TextureRegionDrawable uDrawable = new TextureRegionDrawable(new TextureRegion(user));

		TextureRegionDrawable ccUnRegionDrawable = new TextureRegionDrawable(new TextureRegion(chubanHeight));
		TextureRegionDrawable ccUnchaDrawable = new TextureRegionDrawable(new TextureRegion(chubanWidth));
		TextureRegionDrawable ccChkDrawable = new TextureRegionDrawable(new TextureRegion(chubanHeight));
		TextureRegion iconchat = InGameTexture.instance().iconchat;
		TextureRegion muiten = GameAnimationTexture.instance().muiten;

		// Four "eaten" regions, indexes 0 to 3 of the common atlas, are handed to the card factory
		// together with the full card atlas.
		List eatenRegions = new ArrayList();
		for (int i = 0; i < 4; i++) {
			eatenRegions.add(commonAtlas.findRegion("eaten", i));
		}

		timeBarActor = new TimeBarActor(assetManager);
		// The start widgets are created before any event can call showStartBtnOrLabel, which
		// dereferences all three.
		initStartLabel(CommonTexture.instance().bgTransRegion, font);
		initStartBtn();
		initStartImage();
		startBtn.addListener(new StartClickListener(this));

		// One avatar actor per seat. Going by the hand constructors below, 1 is top, 2 left, 3 the
		// main hand, 4 right and 5 bottom.
		final InGameAvatarActor avatarActor1 = new InGameAvatarActor(uDrawable, font8, ccUnRegionDrawable, ccUnchaDrawable, ccChkDrawable);

		final InGameAvatarActor avatarActor2 = new InGameAvatarActor(uDrawable, font8, ccUnRegionDrawable, ccUnchaDrawable, ccChkDrawable);

		final InGameAvatarActor avatarActor3 = new InGameAvatarActor(uDrawable, font8, ccUnRegionDrawable, ccUnchaDrawable, ccChkDrawable);

		final InGameAvatarActor avatarActor4 = new InGameAvatarActor(uDrawable, font8, ccUnRegionDrawable, ccUnchaDrawable, ccChkDrawable);

		final InGameAvatarActor avatarActor5 = new InGameAvatarActor(uDrawable, font8, ccUnRegionDrawable, ccUnchaDrawable, ccChkDrawable);
		avatarActor1.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiHoverRegion)));
		avatarActor2.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiHoverRegion)));
		avatarActor3.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiHoverRegion)));
		avatarActor4.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiHoverRegion)));
		avatarActor5.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiHoverRegion)));

		avatarActor1.setViewActor(new ViewingActor(assetManager));
		avatarActor2.setViewActor(new ViewingActor(assetManager));
		avatarActor3.setViewActor(new ViewingActor(assetManager));
		avatarActor4.setViewActor(new ViewingActor(assetManager));
		avatarActor5.setViewActor(new ViewingActor(assetManager));

		// Click listeners go only to the four seats of other players. Avatar 3, the local player's
		// own, gets none here.
		avatarClicked(avatarActor1);
		avatarClicked(avatarActor2);
		avatarClicked(avatarActor4);
		avatarClicked(avatarActor5);

		TextureAtlas scoreAtlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
		MoneyNumbeActorFactory moneyNumbeActorFactory = new MoneyNumbeActorFactory(scoreAtlas);
		// All five money groups share one number-actor factory built from the score atlas.
		final MoneyGroup moneyGroup1 = new MoneyGroup(moneyNumbeActorFactory);

		final MoneyGroup moneyGroup2 = new MoneyGroup(moneyNumbeActorFactory);

		final MoneyGroup moneyGroup3 = new MoneyGroup(moneyNumbeActorFactory);

		final MoneyGroup moneyGroup4 = new MoneyGroup(moneyNumbeActorFactory);

		final MoneyGroup moneyGroup5 = new MoneyGroup(moneyNumbeActorFactory);

		TextureRegionDrawable chatListRegionDrawable = new TextureRegionDrawable(InGameTexture.instance().bgchat);

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font8;
		labelStyle.fontColor = Color.BLACK;

		final ChatBubbleActor chatBub1 = new ChatBubbleActor(screenInfo, 20, 150f, chatListRegionDrawable, iconchat, labelStyle);
		final ChatBubbleActor chatBub2 = new ChatBubbleActor(screenInfo, 20, 150f, chatListRegionDrawable, iconchat, labelStyle);
		final ChatBubbleActor chatBub3 = new ChatBubbleActor(screenInfo, 20, 150f, chatListRegionDrawable, iconchat, labelStyle);
		final ChatBubbleActor chatBub4 = new ChatBubbleActor(screenInfo, 20, 150f, chatListRegionDrawable, iconchat, labelStyle);
		final ChatBubbleActor chatBub5 = new ChatBubbleActor(screenInfo, 20, 150f, chatListRegionDrawable, iconchat, labelStyle);

		// Countdown bubbles are 38 by 34 stage units and drawn with the 10-size font held in
		// font12.
		final CountDownActor countDownActor1 = new CountDownActor(new TextureRegion(bgchat), font12);
		countDownActor1.setSize(38, 34);

		final CountDownActor countDownActor2 = new CountDownActor(new TextureRegion(bgchat), font12);
		countDownActor2.setSize(38, 34);

		final CountDownActor countDownActor3 = new CountDownActor(new TextureRegion(bgchat), font12);
		countDownActor3.setSize(38, 34);

		final CountDownActor countDownActor4 = new CountDownActor(new TextureRegion(bgchat), font12);
		countDownActor4.setSize(38, 34);

		final CountDownActor countDownActor5 = new CountDownActor(new TextureRegion(bgchat), font12);
		countDownActor5.setSize(38, 34);

		countDownActors.add(countDownActor2);
		countDownActors.add(countDownActor1);
		countDownActors.add(countDownActor4);
		countDownActors.add(countDownActor5);
		countDownActors.add(countDownActor3);
		

		FullCardActorFactory fullCardActorFactory = new FullCardActorFactory(cardsAtlas);
		cardActorFactory = new TLMNCardActorFactory(fullCardActorFactory, eatenRegions);
		// A single thrown-cards area is shared by all five hands, so every throw lands in the same
		// central pile.
		thrownCardsAreaActor = new ThrownCardsAreaActor(screenInfo, bg, InGameTexture.instance().hoverCard);

		LabelStyle labelStyle12 = new LabelStyle();
		labelStyle12.font = font12;
		// Orange label colour from RGB 228, 87, 4, each divided by 255 into the 0 to 1 range.
		labelStyle12.fontColor = new Color(228f / 255f, 87f / 255f, 4f / 255f, 1f);
		// Back-of-card groups exist only for the four non-player seats; the main hand shows real
		// cards instead.
		BackCardGroup backCardGroup1 = new BackCardGroup(13, bg, labelStyle12);
		BackCardGroup backCardGroup2 = new BackCardGroup(13, bg, labelStyle12);
		BackCardGroup backCardGroup4 = new BackCardGroup(13, bg, labelStyle12);

		BackCardGroup backCardGroup5 = new BackCardGroup(13, bg, labelStyle12);

		LabelStyle labelStyle10green = new LabelStyle();
		labelStyle10green.font = font8;
		labelStyle10green.fontColor = Color.GREEN;
		final GiveUpActor giveUpActor1 = new GiveUpActor(assetManager);
		final GiveUpActor giveUpActor2 = new GiveUpActor(assetManager);
		final GiveUpActor giveUpActor3 = new GiveUpActor(assetManager);
		final GiveUpActor giveUpActor4 = new GiveUpActor(assetManager);
		final GiveUpActor giveUpActor5 = new GiveUpActor(assetManager);
		// The sign is passed to the main hand and starts hidden. Only that hand's code shows it.
		final ThrowAbleSignActor throwAbleSignActor = new ThrowAbleSignActor(new TextureRegion(muiten));
		throwAbleSignActor.setVisible(false);

		final ReadyActor readyActor1 = new ReadyActor(assetManager);
		final ReadyActor readyActor2 = new ReadyActor(assetManager);
		final ReadyActor readyActor4 = new ReadyActor(assetManager);
		final ReadyActor readyActor5 = new ReadyActor(assetManager);
		final ReadyActor readyActor3 = new ReadyActor(assetManager);
		final TLMNResultActor resultActor1 = new TLMNResultActor(assetManager);
		final TLMNResultActor resultActor2 = new TLMNResultActor(assetManager);
		final TLMNResultActor resultActor3 = new TLMNResultActor(assetManager);
		final TLMNResultActor resultActor4 = new TLMNResultActor(assetManager);
		final TLMNResultActor resultActor5 = new TLMNResultActor(assetManager);
		// If no config is stored yet, a default is created and put back into the store, so later
		// reads such as gameFinished's getRestartSeconds find it.
		TLMNConfig tlmnConfig = (TLMNConfig) tlmnConfigObjectQuery.get();
		if (tlmnConfig == null) {
			tlmnConfig = new TLMNConfig();
			tlmnConfig.setGiveUpSeconds(15);
			tlmnConfig.setRestartSeconds(6);
			tlmnConfigObjectQuery.put(tlmnConfig);
		}
		topHand = new TLMNNonPlayerHandActor(tlmnConfig, screenInfo, TLMNHandPosition.TOP, avatarActor1, chatBub1, moneyGroup1, cardActorFactory, countDownActor1,
				thrownCardsAreaActor, giveUpActor1, readyActor1, resultActor1, backCardGroup1, bg, timeLeft);
		leftHand = new TLMNNonPlayerHandActor(tlmnConfig, screenInfo, TLMNHandPosition.LEFT, avatarActor2, chatBub2, moneyGroup2, cardActorFactory,
				countDownActor2, thrownCardsAreaActor, giveUpActor2, readyActor2, resultActor2, backCardGroup2, bg, timeLeft);
		rightHand = new TLMNNonPlayerHandActor(tlmnConfig, screenInfo, TLMNHandPosition.RIGHT, avatarActor4, chatBub4, moneyGroup4, cardActorFactory,
				countDownActor4, thrownCardsAreaActor, giveUpActor4, readyActor4, resultActor4, backCardGroup4, bg, timeLeft);
		bottomHand = new TLMNNonPlayerHandActor(tlmnConfig, screenInfo, TLMNHandPosition.BOTTOM, avatarActor5, chatBub5, moneyGroup5, cardActorFactory,
				countDownActor5, thrownCardsAreaActor, giveUpActor5, readyActor5, resultActor5, backCardGroup5, bg, timeLeft);
		// The bottom seat starts hidden. positions() shows it only when the local user is not
		// seated.
		bottomHand.setVisible(false);
		// The buttons must exist before mainHand is constructed, because it receives them as
		// arguments.
		initMainButton(true);

		mainHand = new TLMNMainHandActor(screenInfo, tlmnCommandSender, inGameAvatarPopup, throwBtn, giveUpBtn, unselectedBtn, arrangeBtn, readyBtn, unreadyBtn,
				coninueBtn, tlmnConfig, avatarActor3, chatBub3, moneyGroup3, cardActorFactory, countDownActor3, thrownCardsAreaActor, throwAbleSignActor,
				giveUpActor3, readyActor3, resultActor3, toaster, timeLeft);

		// The order here only affects the loops that toggle visibility.
		handsIngame.add(leftHand);
		handsIngame.add(rightHand);
		handsIngame.add(topHand);
		handsIngame.add(bottomHand);
		handsIngame.add(mainHand);

		LabelStyle stateLabelStyle = new LabelStyle();
		stateLabelStyle.font = font12;
		stateLabelStyle.background = CommonStyles.getLoadingBackground(assetManager, screenInfo);

		stateDisplayLabel = new Label("", stateLabelStyle);
		stateDisplayLabel.setY(90);
		stateDisplayLabel.setVisible(false);

		progressBarActor = new ProgressBarActor(CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo),
				CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo), font8);

		progressBarActor.setWidth(100);
		// Centered horizontally at y 60. The width is set first, because the centering reads it.
		progressBarActor.setPosition((stage.getWidth() - progressBarActor.getWidth()) / 2, 60);

		resetProgressBar();
		// Room type 2 takes its table texture from EventGameTexture; every other type uses the
		// regular InGameTexture table.
		if (currentTable.getRoomType() == 2) {
			TextureRegion tablegold = EventGameTexture.instance().table;
			tableBgrImg = new Image(tablegold);
		} else {
			TextureRegion table1 = InGameTexture.instance().table;
			tableBgrImg = new Image(table1);
		}

		tableBgrImg.setSize(stage.getWidth(), stage.getHeight());
		Table buttons = new Table();
		// Top toolbar row: back button on the left, then chat and top-up on the right. It spans
		// the stage width minus 5 times the screen ratio and sits 3 units below the top edge.
		buttons.setSize(stage.getWidth() - 5 * screenInfo.getWHRatio(), 21f);

		ImageButtonStyle imgBtnStyle = new ImageButtonStyle();
		TextureRegion backRegions = CommonTexture.instance().getBạckRegion();
		imgBtnStyle.up = new TextureRegionDrawable(backRegions);
		imgBtnStyle.down = new TextureRegionDrawable(CommonTexture.instance().backHoverRegion);

		final ImageButton backButton = new ImageButton(imgBtnStyle);

		buttons.add(backButton).width(30).height(30).expand().left();
		buttons.setPosition(screenInfo.getWHRatio() * 3, stage.getHeight() - buttons.getHeight() - 3);

		ImageButtonStyle imgBtnStyle1 = new ImageButtonStyle();
		imgBtnStyle1.up = new TextureRegionDrawable(InGameTexture.instance().chat);
		imgBtnStyle1.down = new TextureRegionDrawable(InGameTexture.instance().chatHover);

		ImageButton chatButton = new ImageButton(imgBtnStyle1);
		// Toggles the chat panel. When opening it, the overlay is pushed back first so that the
		// panel is not covered.
		chatButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (chatDialogActor.hasParent()) {
					chatDialogActor.doHide();
				} else {
					timeLeft.toBack();
					chatDialogActor.show(stage, timeLeft);
				}
			}
		});

		backButton.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The click is ignored whenever the back button has been made non-touchable.
				if (backButton.getTouchable() == Touchable.enabled) {					
					back();
				}
			}
		});
		buttons.add(chatButton).width(30).height(30).spaceRight(screenInfo.getWHRatio() * 5);

		ImageButtonStyle topupButtonStyle = new ImageButtonStyle();
		topupButtonStyle.up = new TextureRegionDrawable(InGameTexture.instance().naptien);
		topupButtonStyle.down = new TextureRegionDrawable(InGameTexture.instance().naptienHover);

		ImageButton topupButton = new ImageButton(topupButtonStyle);
		topupButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				timeLeft.toBack();
				// Opens the NapXu panel from the game select state on this stage, with this state
				// passed in.
				gameTableSelectState.getGameSelectState().getNapXuGroup().show(stage, timeLeft, TLMNGameState.this);
			}
		});
		buttons.add(topupButton).width(30).height(30).right();

		// Captions use the gray style and values use the yellow style, whatever the variable names
		// say.
		LabelStyle yellowNumbers12 = new LabelStyle();
		yellowNumbers12.font = CommonStyles.getMediadProFont8(assetManager);
		yellowNumbers12.fontColor = Color.GRAY;

		LabelStyle yellowNumbers10 = new LabelStyle();
		yellowNumbers10.font = CommonStyles.getMediadProFont8(assetManager);
		yellowNumbers10.fontColor = Color.YELLOW;
		infoImg = new Image();
		// Title image 73.5 by 10, centered horizontally and placed 20 units above the vertical
		// middle. setTableInfo chooses its drawable later.
		infoImg.setSize(73.5f, 10f);
		infoImg.setPosition((stage.getWidth() - infoImg.getWidth()) / 2, (stage.getHeight() - infoImg.getHeight()) / 2 + 20);

		Table tableMoney = new Table();
		tableMoney.setBackground(new TextureRegionDrawable(InGameTexture.instance().muccuoc));

		Label labelMoney = new Label("Cược:", yellowNumbers12);
		// 8 = left alignment
		labelMoney.setAlignment(8);

		// No snapshot has arrived yet at this point, so this shows the "r$" room variable if it is
		// present and 0 otherwise. setTableInfo refreshes it.
		moneyLbl = new Label(formatMoney(Long.valueOf(getTableMoney())), yellowNumbers10);

		Label labelTableId = new Label("Bàn:", yellowNumbers12);
		labelTableId.setAlignment(8);

		idLbl = new Label(currentTable.getRoomId() + "", yellowNumbers10);

		tableMoney.add(labelMoney).padLeft(9);
		tableMoney.add(moneyLbl).padLeft(3);
		tableMoney.row();
		tableMoney.add(labelTableId).padLeft(3);
		tableMoney.add(idLbl).padLeft(3);
		tableMoney.setSize(75, 24);
		tableMoney.setPosition(40, stage.getHeight() - tableMoney.getHeight() - 3);

		// Actors are drawn in the order they are added. The loading image lies at the back, and
		// mainHand and the thrown-cards area are added last so that they draw above the seats and
		// widgets.
		Image loadingImage = new Image(LoadingTexture.instance().bgRegion);
		loadingImage.setSize(stage.getWidth(), stage.getHeight());
		stage.addActor(loadingImage);
		stage.addActor(tableBgrImg);
		stage.addActor(buttons);
		stage.addActor(topHand);
		stage.addActor(leftHand);
		stage.addActor(rightHand);
		stage.addActor(bottomHand);
		stage.addActor(throwAbleSignActor);
		stage.addActor(stateDisplayLabel);
		stage.addActor(progressBarActor);
		stage.addActor(timeBarActor);
		stage.addActor(tableMoney);
		stage.addActor(infoImg);
		stage.addActor(mainHand);
		stage.addActor(thrownCardsAreaActor);

		// The buddy lists held by the game select state replace this state's lists whenever they
		// are non-null.
		if (gameTableSelectState.getGameSelectState().getBuddies() != null) {
			buddies = gameTableSelectState.getGameSelectState().getBuddies();
		}
		if (gameTableSelectState.getGameSelectState().getBuddiesSent() != null) {
			buddiesSentName = gameTableSelectState.getGameSelectState().getBuddiesSent();
		}
		if (gameTableSelectState.getGameSelectState().getBuddiesReceive() != null) {
			buddiesReceive = gameTableSelectState.getGameSelectState().getBuddiesReceive();
		}
		friendRequestGroup = new FriendRequestGroup(screenInfo, assetManager, ingameUserInfoActor.getAvatarDownloader(), commonCommandSender, this.executorService);
		changeScreenSound.play();

		// Leftover actions are cleared before the slide: the stage root jumps one screen width to
		// the left, then moves back over 0.2 seconds and sets inited.
		for (Actor actor : stage.getActors()) {
			actor.clearActions();
		}
		stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0));
		stage.addAction(Actions.sequence(Actions.moveBy(screenInfo.getScreenWidth(), 0, 0.2f), Actions.run(new Runnable() {

			@Override
			public void run() {
				inited = true;
			}
		})));

		// The viewport is fitted again after the rebuild, and the loading dialog from the previous
		// screen is dismissed.
		stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
		progressDialog.dismiss();

	}

	/**
	 * Cancels every pending action on the progress bar, which also drops any turn timeout armed in
	 * next(), and hides both timers.
	 */
	private void resetProgressBar() {
		progressBarActor.clearActions();
		progressBarActor.reset();
		progressBarActor.setVisible(false);
		timeBarActor.setVisible(false);
	}

	/**
	 * Progress is seconds divided by total; 3 of 10 seconds gives 0.3. The progress bar and the
	 * time bar are then made visible.
	 */
	private void setProgressBar(final int total, int seconds) {
		progressBarActor.setProgress((float) seconds / (float) total);
		progressBarActor.setVisible(true);
		timeBarActor.setVisible(true);
		progressBarActor.addAction(Actions.forever(Actions.run(new Runnable() {
			@Override
			public void run() {

			}
		})));
	}

	/**
	 * Sizes the label to its preferred size for the new text, then centers it horizontally. Its y
	 * stays at 90, as set in doOnEnter.
	 */
	private void setStateDisplay(String message) {
		stateDisplayLabel.setVisible(true);
		stateDisplayLabel.setText(message);
		stateDisplayLabel.setWidth(stateDisplayLabel.getPrefWidth());
		stateDisplayLabel.setHeight(stateDisplayLabel.getPrefHeight());
		stateDisplayLabel.setX((stage.getWidth() - stateDisplayLabel.getWidth()) / 2);
	}

	

	/**
	 * Handles a batch of events in order. It normally returns an empty list. After a switch to
	 * another screen it returns the events that follow the switch event, so the new state can
	 * handle them; for [A, LobbyJoin, B, C] it returns [B, C]. Game-specific events are checked
	 * first. Events without a continue fall through the later instanceof checks, which do not
	 * match them.
	 */
	@Override
	public List processEvent(List events) {
		for (Event event : (List<Event>) events) {
			if (event instanceof TLMNEvent) {
				if (event instanceof TLMNNextEvent) {
					next((TLMNNextEvent) event);
					continue;
				}
				if (event instanceof TLMNGiveUpEvent) {
					giveUp((TLMNGiveUpEvent) event);
					continue;
				}
				if (event instanceof TLMNThrownCardsEvent) {
					throwCards((TLMNThrownCardsEvent) event);
					continue;
				}
				if (event instanceof TLMNRoundFinishedEvent) {
					roundFinished();
					continue;
				}
				if (event instanceof TLMNDealCardsEvent) {
					dealCards((TLMNDealCardsEvent) event);
					continue;
				}
				if (event instanceof TLMNGameFinishedEvent) {
					gameFinished((TLMNGameFinishedEvent) event);
					continue;
				}
				if (event instanceof TLMNHandFinishedEvent) {
					handFinished((TLMNHandFinishedEvent) event);
					continue;
				}
				if (event instanceof TLMNRestartGameEvent) {
					restartGame((TLMNRestartGameEvent) event);
					continue;
				}
				if (event instanceof TLMNTableStateEvent) {
					// The snapshot is kept in a field before it is applied.
					tableStateEvent = (TLMNTableStateEvent) event;
					tableState(tableStateEvent);
					continue;
				}
			}
			if (event instanceof GameStartedEvent) {
				gameStarted((GameStartedEvent) event);
				continue;
			}
			if (event instanceof GameStartEvent) {
				gameStart((GameStartEvent) event);
				continue;
			}
			if (event instanceof GameCancelStartEvent) {
				cancelStart((GameCancelStartEvent) event);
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
			if (event instanceof LobbyUsersEvent) {
				lobbyUser((LobbyUsersEvent) event);
				continue;
			}
			if (event instanceof MoneyEvent) {
				moneyEvent((MoneyEvent) event);
				continue;
			}
			if (event instanceof CardBillingServerEvent) {
				CardBillingServerEvent cardBillingServerEvent = (CardBillingServerEvent) event;
				cardResult(cardBillingServerEvent);
				continue;
			}
			if (event instanceof GameUserExitEvent) {
				// userExit's result is not used here.
				if (!userExit((GameUserExitEvent) event, events).isEmpty())
					;
				continue;
			}
			if (event instanceof LobbyJoinEvent) {
				// The lobby was joined, for example after back() sent leaveRoom, so control moves
				// to table selection with the back flag set.
				stateContext.setState(gameTableSelectState);
				timeLeft.hide();
				stateContext.setBack(true);
				int index = events.indexOf(event);
				List remains = events.subList(index + 1, events.size());
				return remains;
			}
			// The arena lobby join goes to the event game select screen instead of the table list.
			if (event instanceof JoinArenaLobbyEvent) {
				timeLeft.hide();
				stateContext.setState(gameTableSelectState.getGameSelectState().getEventGameSelectState());
				stateContext.setBack(true);
				int index = events.indexOf(event);
				List remains = events.subList(index + 1, events.size());
				return remains;
			}
			if (event instanceof GameChannelConnectionLostEvent) {
				timeLeft.hide();
				final LostReason reason = ((GameChannelConnectionLostEvent) event).getReason();
				// KICK and BAN go through connectionLost, which also reconnects. UNKNOWN, MANUAL
				// and IDLE only show a notice and move to the login state without reconnecting.
				switch (reason) {
				case KICK:
				case BAN:
					connectionLost();
					break;

				case UNKNOWN:
				case MANUAL:
				case IDLE:
					toaster.showShortTimeText("M\u1ea5t k\u1ebft n\u1ed1i");
					stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
					break;
				}
				continue;
			}
			if (event instanceof RoomJoinedEvent) {
				continue;
			}
			if (event instanceof TableVarsUpdateEvent) {
				tableVarsUpdate((TableVarsUpdateEvent) event);
				continue;
			}
			if (event instanceof NewPublicMessageEvent) {

				NewPublicMessageEvent publicMessage = (NewPublicMessageEvent) event;
				// Only seated players are found, because viewers are never in handsByName, so chat
				// from a pending viewer is not shown.
				final AbstractHandActor actor = findByPosition(publicMessage.getPosition());

				if (actor != null) {
					String playerName = actor.getAvatar().getUsername();
					// For usernames containing "fb", the full name is shown when one is present.
					if (actor.getAvatar().getUsername().contains("fb") && actor.getAvatar().getFullname() != null) {
						playerName = actor.getAvatar().getFullname();
					}
					// "@emo_royal" is 10 characters long, so for a message that starts with it,
					// substring(10) is the number after the tag: "@emo_royal3" gives 3. If parsing
					// fails, the emoticon number stays 0.
					if (publicMessage.getMessage().contains("@emo_royal")) {
						int royalEmo = 0;
						try {
							royalEmo = Integer.parseInt(publicMessage.getMessage().substring(10, publicMessage.getMessage().length()));
						} catch (Exception e) {
						}
						actor.getInGameAvatarActor().setEmoticon(royalEmo);
					} else {
						actor.message(publicMessage.getMessage());
						chatDialogActor.newMessage(playerName, publicMessage.getMessage());
					}
					chatSound.play();
				}
			}
			if (event instanceof AndroidNetworkEvent) {
				changeNetwork((AndroidNetworkEvent) event);
			}
			if (event instanceof TopupHistoryEvent) {
				// A fresh log panel is built and shown for each history event.
				LogPaymentGroup logPaymentGroup = new LogPaymentGroup(screenInfo, assetManager, CommonStyles.getMediadProFont10(assetManager));
				List topupHistories = ((TopupHistoryEvent) event).getTopups();
				logPaymentGroup.setTopupHistories(topupHistories);
				logPaymentGroup.show(getStage());
			}
			if (event instanceof PublicMessageViewEvent) {
				PublicMessageViewEvent publicMessageViewEvent = (PublicMessageViewEvent) event;
				// Text the player picked or typed in the chat dialog is sent to the room, and the
				// dialog closes.
				tlmnCommandSender.publicMessage(publicMessageViewEvent.getMessage());
				chatDialogActor.doHide();
				continue;
			}

			// request friend
			if (event instanceof BuddyEvent) {
				if (event instanceof BuddyListEvent) {
					// The whole buddy list is replaced by the event's list.
					buddies = ((BuddyListEvent) event).getBuddies();
				}
				if (event instanceof BuddySentEvent) {
					// The sent-names list is emptied even when the event reports failure. On
					// success it is refilled, and any received request from the same name,
					// ignoring case, is dropped.
					buddiesSentName.clear();
					if (((BuddySentEvent) event).isStatus()) {
						List<String> buddiesSent = ((BuddySentEvent) event).getBuddies();
						if (buddiesSentName != null && buddiesSent != null && buddiesSent.size() > 0) {
							for (String info : buddiesSent) {
								buddiesSentName.add(info);
								Iterator<WebBuddy> iterator = buddiesReceive.iterator();
								while (iterator.hasNext()) {
									WebBuddy webBuddy = iterator.next();
									if (webBuddy.getUsername().equalsIgnoreCase(info)) {
										iterator.remove();
									}
								}
							}
						}
					}
				}
				if (event instanceof BuddyRemoveEvent) {
					// On success, the buddy whose username equals the event message, ignoring
					// case, is dropped from the buddy list.
					if (((BuddyRemoveEvent) event).isStatus()) {
						String removeMess = ((BuddyRemoveEvent) event).getMessage();
						if (buddies != null && buddies.size() > 0) {
							Iterator<WebBuddy> iterator = buddies.iterator();
							while (iterator.hasNext()) {
								WebBuddy buddy = iterator.next();
								String name = buddy.getUsername();
								if (name.equalsIgnoreCase(removeMess)) {
									iterator.remove();
								}
								if (buddiesSentName != null) {
									buddiesSentName.remove(name);
								}
								Iterator<WebBuddy> iterator2 = buddiesReceive.iterator();
								while (iterator2.hasNext()) {
									WebBuddy webBuddy = iterator2.next();
									if (webBuddy.getUsername().equalsIgnoreCase(name)) {
										iterator2.remove();
									}
								}
							}
						}
					}
				}
				if (event instanceof BuddyRequestConfirmEvent) {
					// On success, the received request whose user id equals the invitation id is
					// removed. Type "A" also adds that user to the buddy list, and the name is
					// dropped from sent names.
					if (((BuddyRequestConfirmEvent) event).isStatus()) {
						String type = ((BuddyRequestConfirmEvent) event).getMessage();
						int myId = ((BuddyRequestConfirmEvent) event).getInvitationID();
						Iterator<WebBuddy> iterator = buddiesReceive.iterator();
						while (iterator.hasNext()) {
							WebBuddy webBuddy = iterator.next();
							if (webBuddy.getUserId() == myId) {
								iterator.remove();
								if (type.equalsIgnoreCase("A")) {
									buddies.add(webBuddy);
								}
								buddiesSentName.remove(webBuddy.getUsername());
								buddiesReceive.remove(webBuddy);
							}
						}
					}
				}
				if (event instanceof BuddyReceiveEvent) {
					// Replaces the list reference with the event's list, or with an empty list when
					// the event has none.
					buddiesReceive = ((BuddyReceiveEvent) event).getBuddies();
					if (buddiesReceive == null) {
						buddiesReceive = new ArrayList();
					}
					// Any pending requests flag the main avatar and give the list to the friend
					// popup.
					if (buddiesReceive != null && buddiesReceive.size() > 0) {
						mainHand.getInGameAvatarActor().setNewMessage(true);
						friendRequestGroup.setFriends(buddiesReceive);
						inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					}
				}
				 if (event instanceof BuddyInvitationEvent) {
					// An invitation replaces all received requests with this one buddy, or with
					// none when the event carries no buddy.
					buddiesReceive.clear();
					WebBuddy buddy = ((BuddyInvitationEvent) event).getBuddy();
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

			// endrequest friend
			if (event instanceof GameErrorEvent) {
				// An error without a message is ignored. An error with a code goes to the
				// two-argument version.
				if (((GameErrorEvent) event).getMessage() != null) {
					if (((GameErrorEvent) event).getErrorCode() != null) {
						errorMessage(((GameErrorEvent) event).getMessage(), ((GameErrorEvent) event).getErrorCode().intValue());
					} else {
						errorMessage(((GameErrorEvent) event).getMessage());
					}
				}
			}
			if (event instanceof AdminMessageEvent) {
				if (((AdminMessageEvent) event).getMessage() != null) {
					// Admin messages are shown as a warning box on this stage.
					warningActor.showWarning(getStage(), Arrays.asList(((AdminMessageEvent) event).getMessage()));
				}
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Closes any loading dialog first so that the notice is not hidden behind it.
	 */
	private void errorMessage(String error) {
		progressDialog.dismiss();
		toaster.showShortTimeText(error);
	}

	/**
	 * Only code 1 shows a prompt, which offers the top-up panel. Other codes just
	 * dismiss the progress dialog and show nothing.
	 */
	private void errorMessage(String error, int errorCode) {
		// The dialog is dismissed even when the code is not 1 and nothing else is shown.
		progressDialog.dismiss();
		if (errorCode == 1) {
			warningActor.showWarningYesNo(getStage(), Arrays.asList("B\u1ea1n kh\u00f4ng \u0111\u1ee7 Xu \u0111\u1ec3 ch\u01a1i ti\u1ebfp, B\u1ea1n c\u00f3 mu\u1ed1n n\u1ea1p th\u00eam Xu ?"), new Runnable() {
				@Override
				public void run() {
					// Choosing yes opens the NapXu top-up panel on this stage.
					gameTableSelectState.getGameSelectState().getNapXuGroup().show(stage, TLMNGameState.this);
				}
			});
		}
	}

	/**
	 * Set by throwCards and cleared by next and restartGame. The turn timeout armed in next()
	 * plays the turn sound only when no throw has happened since that turn began.
	 */
	boolean isThrow = false;

	/**
	 * Plays the throw, stops the turn sound and lets the hand at the event's position show the
	 * thrown cards. When another player threw, the cards are also passed to
	 * mainHand.checkThrowCard.
	 */
	private void throwCards(TLMNThrownCardsEvent event) {
		isThrow = true;
		turnSound.stop();
		throwCardSound.play();

		final TLMNAbstractHandActor actor = findByPosition(event.getPosition());
		findByPosition(event.getPosition()).throwCards(event.getCards());
		if (!(actor instanceof TLMNMainHandActor)) {
			if (mainHand != null) {
				mainHand.checkThrowCard(event.getCards());
			}
		}
		if (event.getCards() != null) {
			for (Card card : (Collection<Card>) event.getCards()) {
				if (card.getRank() == Rank.DEUCE) {
					return;
				}
			}
		}
		new Random().nextInt(4);
	}

	/**
	 * Clears the central pile, then lets each seated hand end its round. Viewers are not in
	 * handsByName and are skipped.
	 */
	private void roundFinished() {
		thrownCardsAreaActor.roundFinished();
		Collection<TLMNAbstractHandActor> hands = handsByName.values();
		for (TLMNAbstractHandActor hand : hands) {
			hand.roundFinished();
		}
	}

	/**
	 * Moves to the login state, shows a connecting dialog unless one is already showing, then
	 * reconnects.
	 */
	private void connectionLost() {
		stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
		if (!progressDialog.isShow()) {
			progressDialog.showLoading(stage, "K\u1ebft n\u1ed1i...");
		}
		reConnect();
	}

	/**
	 * Reconnects to the first server in the stored token's list. An empty or missing list makes
	 * this do nothing.
	 */
	private void reConnect() {
		Token token = (Token) tokenQuery.get();
		List<SfsServer> sfsServers = token.getSfsServers();
		if (sfsServers != null && sfsServers.size() > 0) {
			SfsServer sfsServer = sfsServers.get(0);
			gameConnector.connect(new Server(sfsServer.getIp(), sfsServer.getPort()));
		}
	}

	/**
	 * Maps the integer type to AndroidNetworkState; a null type is ignored. CONNECTING and ISLOST
	 * only show loading. The other three drop the current dialogs, show a network-change dialog,
	 * move to login and reconnect.
	 */
	private void changeNetwork(AndroidNetworkEvent networkEvent) {
		if (networkEvent.getType() != null) {
			final AndroidNetworkState networkState = AndroidNetworkState.valueOf(networkEvent.getType().intValue());
			switch (networkState) {
			case CONNECTING:
			case ISLOST:
				progressDialog.showLoading(getStage(), "");
				break;
			case CHANGE_NETWORK:
			case ONLINE:
			case NOT_ONLINE:
				progressDialog.dismiss();
				loadingActor.hide();
				if (!progressDialog.isShow()) {
					progressDialog.showLoading(stage, "Chuy\u1ec3n m\u1ea1ng...", 3L);
				}
				stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
				reConnect();
				break;
			}
		}
	}

	/**
	 * Marks each listed user's rank on their hand, and lets the main hand run its own end-of-hand
	 * step.
	 */
	private void handFinished(TLMNHandFinishedEvent event) {
		List<CardGameUser> users = event.getUsers();
		for (CardGameUser user : users) {
			TLMNAbstractHandActor handActor = findByPosition(user.getPosition());
			handActor.rank(TLRank.fromIntValue(user.getRank()));
			if (handActor instanceof TLMNMainHandActor) {
				((TLMNMainHandActor) handActor).handFinish();
			}
		}

	}

	/**
	 * Sets ENDED. For each listed user found at a seat, a non-owner hand moves to its continue
	 * step, any remaining cards are revealed and the rank is shown. Then the countdowns and
	 * overlay are hidden, the pile is finished, and the after-game image is shown with a time bar
	 * set to the configured restart seconds.
	 */
	private void gameFinished(TLMNGameFinishedEvent event) {
		winSound.play();
		tLMNRoomState = TLMNRoomState.ENDED;
		List<CardGameUser> users = event.getUsers();
		for (CardGameUser user : users) {
			TLMNAbstractHandActor actor = findByPosition(user.getPosition());
			if (actor == null) {
				continue;
			}
			if (!actor.isOwner()) {
				actor.continueTurn();
			}
			List cards = user.getCardsList();
			if (cards != null && cards.size() > 0) {
				actor.reveal(cards);
			}
			actor.rank(TLRank.fromIntValue(user.getRank()));
		}
		stage.addAction(Actions.delay(((TLMNConfig) tlmnConfigObjectQuery.get()).getRestartSeconds() * 3 / 4, Actions.run(new Runnable() {
			@Override
			public void run() {
			}
		})));
		hideCountdowns();
		timeLeft.hide();
		thrownCardsAreaActor.finish();
		startImg.setDrawable(CommonStyles.getAfterImage(assetManager, screenInfo));
		showStartImg();
		// The restart seconds are 6 when doOnEnter created the default config.
		timeBarActor.setSeconds(((TLMNConfig) tlmnConfigObjectQuery.get()).getRestartSeconds());
		timeBarActor.setVisible(true);

	}

	/**
	 * Returns the table to WAITING using the event's user list. Pending users are dropped and only
	 * the event's users are seated. The owner flag is reapplied from ownerName before positions()
	 * reseats everyone, and the start widgets are chosen for the waiting phase.
	 */
	private void restartGame(TLMNRestartGameEvent event) {
		isThrow = false;
		tLMNRoomState = TLMNRoomState.WAITING;
		Collection<TLMNAbstractHandActor> hands = handsByName.values();
		for (TLMNAbstractHandActor hand : hands) {
			hand.restart();
		}
		cardGameUsersPending.clear();
		cardGameUsers.clear();
		cardGameUsers.addAll(event.getUsers());
		Iterator<CardGameUser> iterator = cardGameUsers.iterator();
		while (iterator.hasNext()) {
			CardGameUser cardGameUser = iterator.next();
			if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
				cardGameUser.setRoomOwner(true);
			}
		}
		resetProgressBar();
		stateDisplayLabel.setVisible(false);
		positions();
		thrownCardsAreaActor.reset();
		chatDialogActor.reset();
		timeLeft.hide();
		hideCountdowns();
		showStartBtnOrLabel();
	}

	/**
	 * Marks a pass on the hand at that position. Only seated players are found.
	 */
	private void giveUp(TLMNGiveUpEvent event) {
		TLMNAbstractHandActor actor = findByPosition(event.getPosition());
		actor.giveUp();
	}

	/**
	 * Moves the turn. It clears isThrow, hides the countdowns and overlay, and lets every seated
	 * hand react to the event. clearActions cancels the previous turn's timeout, so only the
	 * latest 10-second timer can fire; when it does, it shows the timeout message, plays the throw
	 * sound and, if nothing was thrown since, the turn sound.
	 */
	private void next(TLMNNextEvent event) {
		isThrow = false;
		hideCountdowns();
		timeLeft.hide();
		Collection<TLMNAbstractHandActor> hands = handsByName.values();
		for (TLMNAbstractHandActor hand : hands) {
			hand.next(event);
		}
		progressBarActor.clearActions();
		progressBarActor.addAction(Actions.delay(10, Actions.run(new Runnable() {
			@Override
			public void run() {
				setStateDisplay("Quá thời gian...");
				throwCardSound.play();
				if (!isThrow) turnSound.play();
			}
		})));
	}

	/**
	 * Hides all five countdown bubbles, including those of empty seats.
	 */
	private void hideCountdowns() {
		for (CountDownActor actor : (List<CountDownActor>) countDownActors) {
			actor.setVisible(false);
		}
	}

	/**
	 * Starts play. It removes a visible invite panel, closes any warning and sets PLAYING. Seats
	 * without an avatar are hidden, every seated hand is cleared of its ready mark and given the
	 * event's cards, and then the start widgets are removed because the phase is no longer
	 * waiting.
	 */
	private void dealCards(TLMNDealCardsEvent event) {
		if (inviteGroup != null && inviteGroup.isVisible()) {
			inviteGroup.remove();
		}
		warningActor.doHide();
		tLMNRoomState = TLMNRoomState.PLAYING;
		if (tLMNRoomState == TLMNRoomState.PLAYING) {
			Iterator iterator2 = handsIngame.iterator();
			while (iterator2.hasNext()) {
				AbstractHandActor actor = (AbstractHandActor) iterator2.next();
				if (actor.getAvatar() == null) {
					actor.setVisible(false);
				}
			}
		}

		Collection<TLMNAbstractHandActor> hands = handsByName.values();
		for (TLMNAbstractHandActor hand : hands) {
			hand.getInGameAvatarActor().setReady(false);
			if(mainHand != null){
				mainHand.setReady(false);
			}
			dealCardSound.play();
			hand.dealCards(event.getCards());
		}
		showStartBtnOrLabel();
	}

	/**
	 * During WAITING or STARTING a new user is seated, gets the owner mark if their name matches,
	 * and the start widgets are refreshed. During PLAYING the user becomes pending and is shown as
	 * a viewer. The enter is ignored in other phases.
	 */
	private void userEnter(GameUserEnterEvent event) {
		switch (tLMNRoomState) {
		case WAITING:
		case STARTING:
			cardGameUsers.add(event.getNewUser());		
			Iterator<CardGameUser> iterator = cardGameUsers.iterator();
			while (iterator.hasNext()) {
				CardGameUser cardGameUser = iterator.next();
				if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
					cardGameUser.setRoomOwner(true);
				}
			}
			positions();
			showStartBtnOrLabel();
			break;
		case PLAYING:
			cardGameUsersPending.add(event.getNewUser());
			positions();
			break;
		}
	}

	/**
	 * Takes the owner's name from the seated user at the event's position; if none is there,
	 * ownerName keeps its old value. The matching user and hand are then marked as owner, and the
	 * seating and start widgets are refreshed.
	 */
	private void newRoomOwner(NewRoomOwnerEvent newRoomOwnerEvent) {
		for (CardGameUser user : (List<CardGameUser>) cardGameUsers) {
			if (user.getPosition().intValue() == newRoomOwnerEvent.getPos()) {
				ownerName = user.getPlayerName();
			}
		}
		Iterator iterator = cardGameUsers.iterator();
		while (iterator.hasNext()) {
			CardGameUser cardGameUser = (CardGameUser) iterator.next();
			if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
				TLMNAbstractHandActor tlmnAbstractHandActor = findByName(ownerName);
				tlmnAbstractHandActor.setOwner(true);
				cardGameUser.setRoomOwner(true);
				positions();
				showStartBtnOrLabel();
				break;
			}
		}
	}

	/**
	 * If the exiting position is the local player's seat, it returns the events from this one
	 * onward and changes nothing. Otherwise, in the waiting phases the seated user at that
	 * position is removed, and in PLAYING or ENDED only a pending user at that position is removed
	 * before reseating.
	 */
	private List userExit(GameUserExitEvent event, List events) {
		CardGameUser user = event.getNewUser();
		TLMNAbstractHandActor actor = findByName(currentAvatar.getUsername());
		if (user != null) {
			if (actor != null && actor.getPosition() == user.getPosition()) {
				int index = events.indexOf(event);
				List remains = events.subList(index, events.size());
				return remains;
			}
			switch (tLMNRoomState) {
			case WAITING:
			case STARTING:
			case RESTARTING:
				Iterator<CardGameUser> iterator = this.cardGameUsers.iterator();
				while (iterator.hasNext()) {
					CardGameUser user2 = iterator.next();
					if (user2.getPosition() == user.getPosition()) {
						iterator.remove();
						break;
					}
				}
				positions();
				showStartBtnOrLabel();
				break;
			case ENDED:
			case PLAYING:
				Iterator<CardGameUser> iterator1 = cardGameUsersPending.iterator();
				while (iterator1.hasNext()) {
					CardGameUser user2 = iterator1.next();
					if (user2.getPosition() == user.getPosition()) {
						iterator1.remove();
						break;
					}
				}
				positions();
				break;
			}
		}
		return Collections.emptyList();
	}

	/**
	 * Marks a seated player ready, except the owner's hand, and sets the ready flag on their entry
	 * so that positions() applies it again after a reseat.
	 */
	private void userReady(GameUserReadyEvent event) {
		Integer pos = event.getNewUser().getPosition();
		if (pos != null) {
			TLMNAbstractHandActor actor = findByPosition(pos);
			if (actor != null) {
				if (!actor.isOwner()) {
					actor.userReady();
				}
			}
			for (CardGameUser user : (List<CardGameUser>) cardGameUsers) {
				if (user.getPosition().intValue() == pos.intValue()) {
					user.setReady(true);
				}
			}
		}
	}

	/**
	 * Lets the named player's hand show it has continued. If the name is the local user's, the
	 * main hand is told as well.
	 */
	private void userContinue(GameUserContinueEvent event) {
		String name = event.getNewUser().getPlayerName();
		TLMNAbstractHandActor actor = findByName(name);
		if (actor != null) {
			actor.userContinue();
		}
		if (currentAvatar.getUsername().equalsIgnoreCase(name)) {
			mainHand.userContinue();
		}
	}

	/**
	 * Clears the ready mark on the hand at that position when one is seated there.
	 */
	private void userCancelReady(GameUserCancelReadyEvent event) {
		Integer pos = event.getNewUser().getPosition();
		if (pos != null) {
			TLMNAbstractHandActor actor = findByPosition(pos);
			if (actor != null) {
				actor.userCancelReady();
			}
		}
	}

	/**
	 * A non-empty lobby list replaces the invite panel with a new one built from those users and
	 * the current buddies, and shows it. An empty list leaves the old panel as it is.
	 */
	private void lobbyUser(LobbyUsersEvent event) {
		List lobbies = event.getLobbyUsers();
		if (lobbies != null && lobbies.size() > 0) {
			if (inviteGroup != null) {
				inviteGroup = null;
			}
			inviteGroup = new FriendInviteGroup(screenInfo, assetManager, font12, commonCommandSender, lobbies, buddies);

			inviteGroup.show(stage);
		}
	}

	/**
	 * Applies a full table snapshot. It sets the room state and room data, refreshes the table
	 * info, then rebuilds the player lists. The owner name comes from the user sitting at the
	 * snapshot's owner position and is kept when no owner position is given. In the waiting
	 * phases, pending users are dropped.
	 */
	private void tableState(TLMNTableStateEvent event) {
		tLMNRoomState = event.getRoomState();
		roomData = event.getRoomData();
		Integer owner = roomData.getOwnerPosition();
		// setTableInfo runs after roomData is set, because getTableMoney can fall back to its
		// stakes.
		setTableInfo();
		switch (tLMNRoomState) {
		case WAITING:
		case STARTING:
		case RESTARTING:
			this.cardGameUsers.clear();
			cardGameUsersPending.clear();
			cardGameUsers.addAll(event.getCardGameUsers());
			Iterator<CardGameUser> iterator = cardGameUsers.iterator();
			while (iterator.hasNext()) {
				CardGameUser cardGameUser = iterator.next();
				if (owner != null) {
					if (cardGameUser.getPosition() == owner.intValue()) {
						ownerName = cardGameUser.getPlayerName();
					}
				}
				if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
					cardGameUser.setRoomOwner(true);
				}
			}
			hideCountdowns();
			timeLeft.hide();
			positions();
			showStartBtnOrLabel();
			break;
		case ENDED:
		case PLAYING:
			// While ended or playing, the snapshot also restores pending users, each hand's give-up
			// and rank marks, the main hand's cards, the last thrown cards and then the running
			// turn, which the hand in turn weighs against those cards.
			List<TLMNHandInfo> infos = event.getHands();
			this.cardGameUsers.clear();
			cardGameUsers.addAll(event.getCardGameUsers());
			Iterator<CardGameUser> iterator2 = cardGameUsers.iterator();
			while (iterator2.hasNext()) {
				CardGameUser cardGameUser = iterator2.next();
				if (owner != null) {
					if (cardGameUser.getPosition() == owner.intValue()) {
						ownerName = cardGameUser.getPlayerName();
					}
				}
				if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
					cardGameUser.setRoomOwner(true);
				}
			}
			cardGameUsersPending.clear();
			if (event.getCardGameUsersPending() != null) {
				cardGameUsersPending.addAll(event.getCardGameUsersPending());
			}
			timeLeft.hide();
			positions();

			for (TLMNHandInfo info : infos) {
				TLMNAbstractHandActor actor = findByPosition(info.getPosition());
				// Only opponent hands take the per-hand info. The main hand instead takes the
				// snapshot's hand cards further down, and only when there are any.
				if (actor instanceof TLMNNonPlayerHandActor) {
					actor.setState(info);
				}
				if (Boolean.TRUE.equals(info.getGiveup())) {
					actor.giveUp();
				}
				if (info.getRank() != null) {
					actor.rank(TLRank.fromIntValue(info.getRank()));
				}
				if (actor instanceof TLMNMainHandActor) {
					Collection cardActors = event.getHandCards();
					if (cardActors != null && cardActors.size() > 0) {
						((TLMNMainHandActor) actor).setState(cardActors);
					}
				}
			}

			if (event.getLastestCardsOut() != null) {
				// The last thrown cards are rebuilt as card actors through the factory before
				// going into the pile.
				List actors = new ArrayList(event.getLastestCardsOut().size());
				for (Card card : (Collection<Card>) event.getLastestCardsOut()) {
					actors.add(cardActorFactory.getCardActor(card));
				}
				thrownCardsAreaActor.throwCards(actors);
			}

			CountDownInfo countDownInfo = event.getCountDownInfo();
			if (countDownInfo != null) {
				TLMNAbstractHandActor currentHand = findByPosition(countDownInfo.getPosition());
				// The running turn is replayed as a synthetic next event at that position, then
				// its countdown resumes with the remaining seconds.
				currentHand.next(new TLMNNextEvent(countDownInfo.getPosition()));
				currentHand.countdown(countDownInfo.getRemainSeconds());
			}
			break;
		}
	}

	/**
	 * When the changed variables include "ro" but not "$", the owner name is taken from the table
	 * reference. Then the first seated user with that name, ignoring case, is marked as owner and
	 * the seating is refreshed.
	 */
	private void tableVarsUpdate(TableVarsUpdateEvent tableVarsUpdateEvent) {
		final TableRef tableRef = tableVarsUpdateEvent.getTableRef();
		if (!tableVarsUpdateEvent.getVariableNames().contains("$")) {
			if (tableVarsUpdateEvent.getVariableNames().contains("ro")) {
				ownerName = tableRef.getOwnerName();
			}
		}

		Iterator<CardGameUser> iterator = cardGameUsers.iterator();
		while (iterator.hasNext()) {
			CardGameUser cardGameUser = iterator.next();
			if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
				TLMNAbstractHandActor tlmnAbstractHandActor = findByName(cardGameUser.getPlayerName());
				tlmnAbstractHandActor.setOwner(true);
				cardGameUser.setRoomOwner(true);
				positions();
				showStartBtnOrLabel();
				break;
			}
		}
	}

	/**
	 * Seats every user around the local player. It sorts by position, finds the local user's
	 * index, hides and clears all hands, then assigns seats. A seated local player takes the main
	 * hand, and the others follow in sorted order after them, wrapping around. With four players
	 * at sorted index 2, right gets index 3, top gets index 0 and left gets index 1. Pending users
	 * fill free seats as viewers.
	 */
	private synchronized void positions() {
		Collections.sort(cardGameUsers, cardGameUserComparator);
		myself = null;
		int index = 0;
		for (CardGameUser user : (List<CardGameUser>) cardGameUsers) {
			if (user.getPlayerName().equals(currentAvatar.getUsername())) {
				myself = user;
				break;
			}
			index++;
		}
		// Visibility is decided from the avatars of the previous layout, because they are cleared
		// only after this loop.
		for (TLMNAbstractHandActor actor : (List<TLMNAbstractHandActor>) handsIngame) {
			if (tLMNRoomState == TLMNRoomState.PLAYING && actor.getAvatar() == null) {
				actor.setVisible(false);
			} else {
				actor.setVisible(true);
			}
		}
		// Clearing the map and every avatar makes findByName and findByPosition see only the seats
		// assigned below.
		handsByName.clear();
		topHand.setAvatar(null);
		bottomHand.setAvatar(null);
		leftHand.setAvatar(null);
		rightHand.setAvatar(null);
		mainHand.setAvatar(null);
		bottomHand.setVisible(false);
		mainHand.setVisible(false);
		topHand.reset();
		bottomHand.reset();
		leftHand.reset();
		rightHand.reset();
		mainHand.reset();
		if (myself == null) {
			// Spectator layout. More than four seated users is rejected. One user goes to top; two
			// go to right then left; three go to right, top, left; four go to bottom, right, top,
			// left.
			if (cardGameUsers.size() > 4) {
				throw new GameRTException("Cannot have more than 4 players in playing state");
			}
			if (cardGameUsers.size() < 2) {
			}

			bottomHand.setVisible(true);
			Iterator<CardGameUser> iterator = cardGameUsers.iterator();
			if (cardGameUsers.size() != 0) {
				if (cardGameUsers.size() == 1) {
					initHand(iterator.next(), topHand, true);
				} else if (cardGameUsers.size() == 2) {
					initHand(iterator.next(), rightHand, true);
					initHand(iterator.next(), leftHand, true);
				} else if (cardGameUsers.size() == 3) {
					initHand(iterator.next(), rightHand, true);
					initHand(iterator.next(), topHand, true);
					initHand(iterator.next(), leftHand, true);
				} else {
					initHand(iterator.next(), bottomHand, true);
					initHand(iterator.next(), rightHand, true);
					initHand(iterator.next(), topHand, true);
					initHand(iterator.next(), leftHand, true);
				}
			}

			Collections.sort(cardGameUsersPending, cardGameUserComparator);
			index = 0;
			for (CardGameUser user : (List<CardGameUser>) cardGameUsersPending) {
				if (user.getPlayerName().equals(currentAvatar.getUsername())) {
					seftPending = user;
					break;
				}
				index++;
			}
			// Pending viewers are placed only when a seat is free. If the local user is pending,
			// they take the bottom seat, which cannot be touched. With two pending users, the
			// other one goes to top: index 0 picks entry 1 and index 1 picks entry 0.
			if (cardGameUsers.size() < 4) {
				if (seftPending != null) {
					initHand(seftPending, bottomHand, false);
					bottomHand.setTouchable(Touchable.disabled);
					bottomHand.setViewer(true);
					if (cardGameUsersPending.size() == 2) {
						initHand((CardGameUser) cardGameUsersPending.get(++index % 2), topHand, false);
						topHand.getInGameAvatarActor().setViewer(true);
					}
					return;
				}
				// Without a pending local user, one viewer goes to bottom and two go to bottom and
				// top. A third pending user is not placed.
				if (cardGameUsersPending != null && cardGameUsersPending.size() > 0) {
					switch (cardGameUsersPending.size()) {
					case 1:
						initHand((CardGameUser) cardGameUsersPending.get(0), bottomHand, false);
						bottomHand.getInGameAvatarActor().setViewer(true);
						break;
					case 2:
						initHand((CardGameUser) cardGameUsersPending.get(0), bottomHand, false);
						bottomHand.getInGameAvatarActor().setViewer(true);
						initHand((CardGameUser) cardGameUsersPending.get(1), topHand, false);
						topHand.getInGameAvatarActor().setViewer(true);
						break;
					}
				}
			}
			return;
		}
		// From here on the local player is seated and takes the main hand at their own position.
		mainHand.setVisible(true);
		mainHand.userContinue();
		mainHand.getInGameAvatarActor().setHasUser(true);
		mainHand.setAvatar(currentAvatar);
		mainHand.setPosition(myself.getPosition().intValue());
		if (ownerName != null) {
			if (ownerName.equalsIgnoreCase(mainHand.getPlayerName())) {
				mainHand.setOwner(true);
			}
		}
		if (myself.getMoney() != null) {
			// The money from the table list is written into the avatar only when it equals the
			// balance held in the avatar store.
			if (myself.getMoney().longValue() == ((Avatar) currentAvatarStore.get()).getMoney().getBalance()) {
				currentAvatar.setMoneyUnCheck(myself.getMoney());
			}
		}
		// While waiting, a non-owner in room type 1 is prompted to ready up, and everyone else
		// gets a plain reset. A user already marked ready shows as ready unless they own the room.
		if (tLMNRoomState == TLMNRoomState.WAITING) {
			if (!mainHand.isOwner() && currentTable.getRoomType() == 1) {
				mainHand.readyTurn();
			} else {
				mainHand.handReset();
			}
			if (myself.isReady()) {
				if (!mainHand.isOwner()) {
					mainHand.userReady();
				}
			}
		}
		handsByName.put(myself.getPlayerName(), mainHand);
		Collections.sort(cardGameUsersPending, cardGameUserComparator);
		// Other players follow the local index around the table: with two players, the other sits
		// on top; with three, on right then left; with four, on right, top, left. Free seats take
		// pending viewers: one goes right, two go right and left with two seated, and one goes top
		// with three seated.
		switch (cardGameUsers.size()) {
		case 2:
			initHand((CardGameUser) cardGameUsers.get((++index) % 2), topHand, true);
			if (cardGameUsersPending.size() == 1) {
				initHand((CardGameUser) cardGameUsersPending.get(0), rightHand, false);
				rightHand.setViewer(true);
				rightHand.getInGameAvatarActor().setTopViewer(true);
			} else if (cardGameUsersPending.size() == 2) {
				initHand((CardGameUser) cardGameUsersPending.get(0), rightHand, false);
				initHand((CardGameUser) cardGameUsersPending.get(1), leftHand, false);
				rightHand.setViewer(true);
				leftHand.setViewer(true);
				leftHand.getInGameAvatarActor().setTopViewer(true);
				rightHand.getInGameAvatarActor().setTopViewer(true);
			}
			break;
		case 3:
			initHand((CardGameUser) cardGameUsers.get((++index) % 3), rightHand, true);
			initHand((CardGameUser) cardGameUsers.get((++index) % 3), leftHand, true);
			if (cardGameUsersPending.size() == 1) {
				initHand((CardGameUser) cardGameUsersPending.get(0), topHand, false);
				topHand.setViewer(true);
			}
			break;
		case 4:
			initHand((CardGameUser) cardGameUsers.get((++index) % 4), rightHand, true);
			initHand((CardGameUser) cardGameUsers.get((++index) % 4), topHand, true);
			initHand((CardGameUser) cardGameUsers.get((++index) % 4), leftHand, true);
			break;
		}
	}

	/**
	 * Shows a user at a seat. It builds an Avatar from the name and avatar id, resolves it through
	 * the cache, then fills in the full name and the win and loss counts. The hand's position is
	 * set, and the user is added to handsByName only when putToMap is true, which viewers never
	 * are. The owner check comes last, so the owner's hand ends with its ready mark cleared even
	 * if the user was ready.
	 */
	private void initHand(CardGameUser user, TLMNAbstractHandActor actor, boolean putToMap) {
		actor.setVisible(true);
		Avatar buddyAvatar = new Avatar(user.getPlayerName());
		buddyAvatar.setAvatar(user.getAvatar());
		// The cached instance may replace the new one, so the later setters apply to whatever the
		// cache returns.
		buddyAvatar = avatarCache.getAvatar(buddyAvatar);
		buddyAvatar.setFullname(user.getFullName());
		buddyAvatar.setWinCount(user.getWinCount());
		buddyAvatar.setLoseCount(user.getLoseCount());
		actor.getInGameAvatarActor().setHasUser(true);
		actor.setAvatar(buddyAvatar);
		actor.setPosition(user.getPosition().intValue());
		if (ownerName.equalsIgnoreCase(actor.getPlayerName())) {
			actor.setOwner(true);
		}
		if (tLMNRoomState == TLMNRoomState.WAITING) {
			if (user.isReady()) {
				if (!actor.isOwner()) {
					actor.userReady();
				}
			}
		}
		if (putToMap) {
			handsByName.put(user.getPlayerName(), actor);
		}
		if (user.getMoney() != null) {
			buddyAvatar.setMoneyUnCheck(user.getMoney());
		}
		if (ownerName.equalsIgnoreCase(actor.getPlayerName())) {
			actor.setOwner(true);
			actor.userCancelReady();
		}

	}

	/**
	 * Linear search over the seated hands. It returns null for a position with no seated player,
	 * including viewer seats.
	 */
	protected TLMNAbstractHandActor findByPosition(int pos) {
		Collection<TLMNAbstractHandActor> hands = handsByName.values();
		for (TLMNAbstractHandActor hand : hands) {
			if (hand.getPosition() == pos) {
				return hand;
			}
		}

		return null;
	}

	/**
	 * An exact, case-sensitive map lookup, unlike the owner checks, which ignore case.
	 */
	protected TLMNAbstractHandActor findByName(String name) {
		return (TLMNAbstractHandActor) handsByName.get(name);
	}

	@Override
	public Stage getStage() {
		return stage;
	}

	/**
	 * True only in WAITING. Any other phase, or no phase set yet, counts as not waiting.
	 */
	protected boolean isWaitingState() {
		return tLMNRoomState == TLMNRoomState.WAITING;
	}

	protected List getCardGameUsers() {
		return cardGameUsers;
	}

	protected AssetManager getAssetManager() {
		return assetManager;
	}

	@Override
	public void render() {
		// Clears the colour buffer, then advances the stage's actions by the frame time before
		// drawing, so the timers and slide-in progress each frame.
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	@Override
	public void dispose() {

	}

	/**
	 * The server called off the start, so the table is back to waiting and the start widgets are
	 * refreshed.
	 */
	private void cancelStart(GameCancelStartEvent event) {
		tLMNRoomState = TLMNRoomState.WAITING;
		showStartBtnOrLabel();
	}

	/**
	 * STARTING: room type 2 shows a 5-second countdown, and other types clear the start widgets.
	 */
	private void gameStart(GameStartEvent event) {
		tLMNRoomState = TLMNRoomState.STARTING;
		showStartBtnOrLabel();
	}

	private void gameStarted(GameStartedEvent event) {
		tLMNRoomState = TLMNRoomState.PLAYING;
		showStartBtnOrLabel();
	}

	/**
	 * Chooses the centered start widgets for the phase. In WAITING it first copies the local
	 * user's win and loss counts into the avatar. When the local user is owner by both the list
	 * flag and the main hand, two or more players show the start button (room type 1 only); fewer
	 * show the start image. Everyone else gets the wait image and label. STARTING in room type 2
	 * shows the after image with a 5-second bar. All other cases remove everything.
	 */
	private void showStartBtnOrLabel() {
		if (isWaitingState()) {
			startBtn.remove();
			startLbl.remove();
			startImg.remove();
			timeBarActor.setVisible(false);
			List cardGameUsers = getCardGameUsers();
			Iterator<CardGameUser> iterator = cardGameUsers.iterator();
			while (iterator.hasNext()) {
				CardGameUser cardGameUser = iterator.next();
				if (cardGameUser.getPlayerName().equals(currentAvatar.getUsername())) {
					currentAvatar.setWinCount(cardGameUser.getWinCount());
					currentAvatar.setLoseCount(cardGameUser.getLoseCount());
					Boolean roomOwner = cardGameUser.isRoomOwner();
					if (roomOwner != null && roomOwner) {
						if (mainHand.isOwner()) {
							if (cardGameUsers.size() >= 2) {
								if (currentTable.getRoomType() == 1) {
									getStage().addActor(startBtn);
								}
								if (inviteGroup != null) {
									inviteGroup.toFront();
								}
								// The invite and chat panels are raised so that the newly added
								// start button does not cover them.
								if (chatDialogActor.isVisible()) {
									chatDialogActor.toFront();
								}
								startLbl.remove();
								startImg.remove();
							} else {
								startImg.setDrawable(CommonStyles.getBatdauImage(assetManager, screenInfo));
								showStartImg();
								if (inviteGroup != null) {
									inviteGroup.toFront();
								}
								startBtn.remove();
							}
							return;
						}
					}
				}
			}
			// not the owner: show the waiting image and label
			startImg.setDrawable(CommonStyles.getWaitImage(assetManager, screenInfo));
			showStartImg();
			if (inviteGroup != null) {
				inviteGroup.toFront();
			}
			showStartLabel();
			startBtn.remove();
		} else if (tLMNRoomState == TLMNRoomState.STARTING) {
			if (currentTable.getRoomType() == 2) {
				startImg.setDrawable(CommonStyles.getAfterImage(assetManager, screenInfo));
				showStartImg();
				resetProgressBar();
				timeBarActor.setSeconds(5);
				timeBarActor.setVisible(true);
			} else {
				startBtn.remove();
				startLbl.remove();
				startImg.remove();
				timeBarActor.setVisible(false);
			}
		} else {
			startBtn.remove();
			startLbl.remove();
			startImg.remove();
			timeBarActor.setVisible(false);
		}
	}

	/**
	 * Plays the coin sound and applies each receipt to the hand of the player named in it. For the
	 * local player's hand, the avatar's balance and sequence are also updated from the receipt and
	 * stored again.
	 */
	protected void moneyEvent(MoneyEvent event) {
		koinOutSound.play();
		Collection<Receipt> receipts = event.getReceipts();
		for (Receipt receipt : receipts) {
			AbstractHandActor actor = findByName(receipt.getUsername());
			if (actor != null) {
				actor.money(receipt);
			}
			if (actor instanceof TLMNMainHandActor) {
				currentAvatar.setMoney(new BalanceSequence(receipt.getBalance(), receipt.getSequence()));
				currentAvatarStore.put(currentAvatar);
			}
		}
	}

	/**
	 * Reports a card top-up. Success shows the amount and the new balance and passes MoneyRunnable
	 * with the result to the warning. Failure shows a fixed message. A null result shows nothing.
	 */
	private void cardResult(CardBillingServerEvent event) {
		CardBillingResult billingResult = event.getCardBillingResult();
		if (billingResult != null) {
			if (billingResult.isStatus()) {
				warningActor.showWarning(getStage(),
						Arrays.asList("B\u1ea1n \u0111\u00e3 n\u1ea1p th\u1ebb th\u00e0nh c\u00f4ng."
								+ "S\u1ed1 Xu nh\u1eadn \u0111\u01b0\u1ee3c l\u00e0 " + billingResult.getAmount() + "\n"
								+ "S\u1ed1 Xu hi\u1ec7n t\u1ea1i c\u1ee7a b\u1ea1n l\u00e0: " + billingResult.getBalance()),
						new MoneyRunnable(this, billingResult));
			} else {
				try {
					String mes = new String("Xin vui l\u00f2ng check l\u1ea1i m\u00e3 th\u1ebb v\u00e0 m\u00e3 pin. C\u1ea3m \u01a1n !");
					warningActor.showWarning(getStage(), Arrays.asList("Giao dich th\u1ea5t b\u1ea1i." + "L\u1ed7i:" + "\n" + mes));
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * The label gets a solid background from the given region, and its text is set later.
	 */
	private void initStartLabel(TextureRegion bgKoin, BitmapFont font) {
		LabelStyle style = new LabelStyle();
		style.font = font;
		style.background = new TextureRegionDrawable(new TextureRegion(bgKoin));
		startLbl = new Label("", style);
	}

	/**
	 * true builds the green set and false turns the same buttons red; coninueBtn stays green.
	 */
	private void initMainButton(boolean check) {
		if (check) {
			throwBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "\u0110\u00e1nh");
			giveUpBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "B\u1ecf l\u01b0\u1ee3t");
			unselectedBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "B\u1ecf ch\u1ecdn");
			arrangeBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "X\u1ebfp");
			readyBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "S\u1eb5n s\u00e0ng");
			unreadyBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "B\u1ecf s\u1eb5n s\u00e0ng");
			coninueBtn = CommonStyles.getGreenButton(assetManager, screenInfo, "Ti\u1ebfp t\u1ee5c");

		} else {
			// Red styles are copied onto the existing button objects, so the main hand, which
			// holds these same objects, shows the new look. This branch needs an earlier call with
			// true, or the fields are still null.
			throwBtn.setStyle(CommonStyles.getRedButton(assetManager, screenInfo, "\u0110\u00e1nh").getStyle());
			giveUpBtn.setStyle(CommonStyles.getRedButton(assetManager, screenInfo, "B\u1ecf l\u01b0\u1ee3t").getStyle());
			unselectedBtn.setStyle(CommonStyles.getRedButton(assetManager, screenInfo, "B\u1ecf ch\u1ecdn").getStyle());
			arrangeBtn.setStyle(CommonStyles.getRedButton(assetManager, screenInfo, "X\u1ebfp").getStyle());
			readyBtn.setStyle(CommonStyles.getRedButton(assetManager, screenInfo, "S\u1eb5n s\u00e0ng").getStyle());
			unreadyBtn.setStyle(CommonStyles.getRedButton(assetManager, screenInfo, "B\u1ecf s\u1eb5n s\u00e0ng").getStyle());
		}
	}

	/**
	 * Sized 100 by 10 and first placed 5 units below center. showStartImg re-centers it exactly
	 * each time it is shown.
	 */
	private void initStartImage() {
		startImg = new Image();
		startImg.setSize(100, 10);
		startImg.setPosition((getStage().getWidth() - startImg.getWidth()) / 2, (getStage().getHeight() - startImg.getHeight()) / 2 - 5);
	}

	/**
	 * Centers the image and puts the time bar at its right edge, 5 units in and 5 units lower, so
	 * the countdown sits beside whichever image is shown.
	 */
	private void showStartImg() {
		startImg.setPosition((getStage().getWidth() - startImg.getWidth()) / 2, (getStage().getHeight() - startImg.getHeight()) / 2);
		timeBarActor.setPosition(startImg.getX() + startImg.getWidth() - 5, startImg.getY() - 5);
		getStage().addActor(startImg);
	}

	/**
	 * The start button is 105 by 47, centered on the stage, and only added when
	 * showStartBtnOrLabel decides the local owner may start.
	 */
	private void initStartBtn() {
		startBtn = CommonStyles.getBatdauButton(assetManager, screenInfo);
		startBtn.setSize(105, 47);
		startBtn.setPosition((getStage().getWidth() - startBtn.getWidth()) / 2, (getStage().getHeight() - startBtn.getHeight()) / 2);
	}

	/**
	 * Sizes the label to its current text, then centers it using its preferred size.
	 */
	private void showStartLabel() {
		startLbl.setWidth(startLbl.getPrefWidth());
		startLbl.setHeight(startLbl.getPrefHeight());
		startLbl.setPosition((getStage().getWidth() - startLbl.getPrefWidth()) / 2, (getStage().getHeight() - startLbl.getPrefHeight()) / 2);
		getStage().addActor(startLbl);
	}

	/**
	 * An occupied seat opens the player's info; an empty one asks for lobby users to invite.
	 */
	protected void avatarClicked(final InGameAvatarActor avatarActor) {
		// AvatarClickListener gets this state together with the clicked avatar.
		avatarActor.addListener(new AvatarClickListener(this, avatarActor));
	}
	/**
	 * Buddy data for the invite and friend panels. doOnEnter swaps in the game select state's
	 * lists when they exist, and the buddy events replace or edit them.
	 */
	List buddies = new ArrayList();
	List buddiesReceive = new ArrayList();
	List buddiesSentName = new ArrayList();

	/**
	 * Formats an amount in the units given. number/1000 is whole thousands. From 100 to 999
	 * thousand it gives "250K", or one decimal for odd amounts: 150500 gives "150.5K". From 1000
	 * up to 10,000,000 thousand it gives millions, with a decimal taken from the truncated
	 * thousands: 1,234,567 gives "1.2M". Smaller, larger and negative amounts are grouped with
	 * dots: 50000 gives "50.000". The %.1f decimal mark follows the default locale.
	 */
	public String formatMoney(long number) {
		long money = number / 1000;
		String s;
		if (money >= 100 && money < 1000) {
			if (number % 1000 == 0) {
				s = money + "K";
			} else {
				s = (String.format("%.1f", (float) number / 1000)) + "K";
			}
		} else if (money >= 1000 && money < 10000000) {
			if (money % 1000 == 0) {
				s = (money / 1000) + "M";

			} else {
				s = String.format("%.1f", (float) money / 1000) + "M";
			}
		} else {
			DecimalFormatSymbols custom = new DecimalFormatSymbols();
			custom.setDecimalSeparator(',');
			custom.setGroupingSeparator('.');
			DecimalFormat decimalFormat = new DecimalFormat("#,###,###", custom);
			s = decimalFormat.format(number);
		}
		return s;
	}

	/**
	 * The table title depends on the game type. Stakes above 10000 in room type 1 switch to the
	 * second table texture and turn the main buttons red.
	 */
	private void setTableInfo() {
		if (tlmnGameType == TLMNGameType.ChoiDemLa) {
			infoImg.setDrawable(new TextureRegionDrawable(InGameTexture.instance().tldmtext));
		} else {
			infoImg.setDrawable(new TextureRegionDrawable(InGameTexture.instance().tlmntext));
		}
		// The labels exist only after doOnEnter, and a snapshot may arrive before them.
		if (moneyLbl != null) {
			moneyLbl.setText(formatMoney(Long.valueOf(getTableMoney())));
		}
		if (idLbl != null) {
			idLbl.setText(currentTable.getRoomId() + "");
		}
		if (getTableMoney() > 10000) {
			if (tableBgrImg != null && currentTable.getRoomType() == 1) {
				tableBgrImg.setDrawable(new TextureRegionDrawable(InGameTexture.instance().table2));
				initMainButton(false);			
			}
		} 
	}

	/**
	 * Gives the table stake. The room's "r$" variable wins and must hold an Integer, because it is
	 * cast directly. Without that variable, the last snapshot's stakes are used, and with neither
	 * the stake is 0.
	 */
	protected int getTableMoney() {
		if(currentTable.getVariable("r$") != null){
			return (Integer) currentTable.getVariable("r$");
		}else{
			if(roomData != null){
				return roomData.getRoomStakes();
			}
		}
		return 0;
	}
}
