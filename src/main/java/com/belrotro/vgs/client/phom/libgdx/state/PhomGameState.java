/*
 * Runs the client screen for one Phom card table on a libGDX stage. doOnEnter rebuilds the whole
 * stage on each entry: table art, header buttons, four seat hands plus mainHand for the local
 * player, start controls and the chicken pot. processEvent then walks each event batch in order
 * and dispatches by type to handlers that change phomRoomState and drive the hand actors.
 * positions() derives the seating and refills handsByName, so findByPosition, findByName and every
 * handler built on them see only the latest seating. Own exit, lobby joins and lost connections
 * switch stateContext to another state and return the unprocessed rest of the batch for it.
 */
package com.belrotro.vgs.client.phom.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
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
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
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
import com.belrotro.vgs.client.config.PhomConfig;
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
import com.belrotro.vgs.client.gdx.actor.CountDownActor;
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MenuSettingGroup;
import com.belrotro.vgs.client.gdx.actor.MoneyGroup;
import com.belrotro.vgs.client.gdx.actor.ReadyActor;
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
import com.belrotro.vgs.client.gdx.card.CardActor;
import com.belrotro.vgs.client.gdx.card.FullCardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.state.AbstractInGameState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.phom.PhomHandPosition;
import com.belrotro.vgs.client.phom.SendCardInfo;
import com.belrotro.vgs.client.phom.command.PhomCommandSender;
import com.belrotro.vgs.client.phom.core.PhomGameType;
import com.belrotro.vgs.client.phom.core.room.PhomRoomState;
import com.belrotro.vgs.client.phom.event.PhomChickenEvent;
import com.belrotro.vgs.client.phom.event.PhomChickenOutEvent;
import com.belrotro.vgs.client.phom.event.PhomDealCardsEvent;
import com.belrotro.vgs.client.phom.event.PhomGameFinishedEvent;
import com.belrotro.vgs.client.phom.event.PhomRestartGameEvent;
import com.belrotro.vgs.client.phom.event.PhomTurnEvent;
import com.belrotro.vgs.client.phom.event.SequenceAwareEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickCardEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomPickOrTakeCardTurnEvent;
import com.belrotro.vgs.client.phom.event.picktake.PhomTakeCardEvent;
import com.belrotro.vgs.client.phom.event.reveal.PhomRevealPhomEvent;
import com.belrotro.vgs.client.phom.event.reveal.PhomRevealPhomTurnEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardEvent;
import com.belrotro.vgs.client.phom.event.send.PhomSendCardTurnEvent;
import com.belrotro.vgs.client.phom.event.table.HandInfo;
import com.belrotro.vgs.client.phom.event.table.PhomRoomData;
import com.belrotro.vgs.client.phom.event.table.PhomTableStateEvent;
import com.belrotro.vgs.client.phom.event.throwcard.PhomThrowCardEvent;
import com.belrotro.vgs.client.phom.event.throwcard.PhomThrowCardTurnEvent;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.ChickenActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.NocActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomCardActorFactory;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomResultActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PhomScoreActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.PickSignActor;
import com.belrotro.vgs.client.phom.libgdx.actor.cards.TakenSignActor;
import com.belrotro.vgs.client.phom.libgdx.actor.hand.PhomAbstractHandActor;
import com.belrotro.vgs.client.phom.libgdx.actor.hand.PhomMainHandActor;
import com.belrotro.vgs.client.phom.libgdx.actor.hand.PhomNonPlayerHandActor;
import com.belrotro.vgs.client.phom.libgdx.assets.PhomAssets;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.api.GameRTException;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.gdx.BackableStage;
import com.belrotro.vgs.gdx.actor.ProgressBarActor;
import com.belrotro.vgs.phom.core.constant.PhomResultType;
import com.belrotro.vgs.sfs2x.SFS2xRoomInf;
import com.belrotro.vgs.web.api.BuddyStatus;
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
import java.util.concurrent.ExecutorService;

/**
 * Table screen with state id "PHO". render clears the colour buffer, advances the stage by the
 * frame delta and draws it. All seat, owner and room-state fields are shared between the event
 * handlers and are rewritten whenever positions() runs.
 */
public class PhomGameState extends AbstractInGameState{
	/**
	 * Seat at the bottom of the table. It is used only when the local user is not among the seated
	 * players, for example a fourth player seen by an observer or a pending viewer; otherwise it
	 * is hidden and mainHand takes that spot.
	 */
	private PhomAbstractHandActor bottom;
	private PhomAbstractHandActor left;
	/**
	 * Snapshot of the table taken on entry. It supplies the game type variable "t", the stakes
	 * variable "r$", the room id and the room type. Room types 1 and 2 change the background, the
	 * start button and the start countdown.
	 */
	protected SFS2xRoomInf currentTable;
	/**
	 * Orders users by ascending seat position, comparing the unboxed Integer positions. For
	 * example, positions 3 and 1 compare as 1, so position 1 sorts first. positions() relies on
	 * this order both to number the seats relative to the local user and, through
	 * getTakenPosition, to find the previous player.
	 */
	protected final Comparator cardGameUserComparator = new Comparator() {

		@Override
		public int compare(Object o1, Object o2) {
			CardGameUser user1 = (CardGameUser) o1;
			CardGameUser user2 = (CardGameUser) o2;

			// A null position would fail on unboxing here. Equal positions return 0, so the sort
			// keeps their relative order.
			if (user1.getPosition() > user2.getPosition())
				return 1;
			else if (user1.getPosition() < user2.getPosition())
				return -1;
			else
				return 0;

		}

	};
	/**
	 * Package-private sound. It is played when the screen is entered and when the top-up panel
	 * slides in, from here or from the error-code prompt.
	 */
	Sound changeScreenSound;
	private Sound dealCardSound;
	private Sound throwCardSound;
	private Sound takenCardSound;
	private Sound koinOutSound;
	private Sound winSound;
	private Sound revealSound;
	private Sound sendSound;
	/**
	 * Shows the chicken pot. It is added to the stage on entry but made visible only when the game
	 * type is ChoiGa, either on entry or later in setTableInfo.
	 */
	private ChickenActor chickenActor;
	/**
	 * Value reported by inited(). doOnEnter sets it at its end, and the slide-in action sets it
	 * again only if it is still false.
	 */
	boolean inited;
	private Sound readySound;
	private Sound chatSound;
	// == table info ==
	private Image tableBgrImg;

	/**
	 * Top bar built in doOnEnter, holding the back, chat and top-up buttons, placed 3 units below
	 * the stage top.
	 */
	private Table header;
	/**
	 * Stakes text produced by formatMoney(getTableMoney()). setTableInfo refreshes it whenever a
	 * table state arrives.
	 */
	private Label moneyLbl;
	private Label idLbl;
	/**
	 * Small edit icon at (76,10). positions() shows it in WAITING when the local user is the owner
	 * or the room is not type 1.
	 */
	private Image editable;
	/**
	 * Button whose click asks the server to play now through commonCommandSender.playnow().
	 */
	private ImageButton jumpImg;
	private ImageButton errorImg;
	private Image infoImg;
	/**
	 * Centered status text filled by setStateDisplay. It starts hidden at y 90.
	 */
	private Label stateDisplayLabel;
	private MenuSettingGroup menuOption;
	private FriendInviteGroup inviteGroup;
	/**
	 * Game type. It is read from table variable "t" on entry and overwritten from the room data's
	 * game rule on each table state event. ChoiGa switches on the chicken pot display.
	 */
	private PhomGameType phomGameType;
	// == main table ==
	private PhomAbstractHandActor top;
	private PhomAbstractHandActor right;
	/**
	 * The local player's hand, carrying the action buttons. It is visible only when positions()
	 * finds the current avatar's username among cardGameUsers.
	 */
	PhomMainHandActor mainHand;
	/**
	 * Players seated in the current game, re-sorted by position in positions(). When the local
	 * user is not among them, more than four entries make positions() throw GameRTException.
	 */
	private final List cardGameUsers = new ArrayList(4);
	/**
	 * Users who entered while the room was RESTARTING, PLAYING or ENDED. positions() seats them as
	 * viewers, and restartGame clears the list when the next round's players arrive.
	 */
	private final List cardGameUsersPending = new ArrayList(4);
	/**
	 * Player name to hand actor, cleared and refilled by positions(). It is the only source for
	 * findByName and findByPosition, so a player missing here receives no card, chat or money
	 * updates.
	 */
	private final Map handsByName = new HashMap(4);
	/**
	 * All five hand actors in a fixed order (left, right, top, bottom, mainHand). It is used for
	 * visibility passes that must also touch empty seats.
	 */
	private final List handsIngame = new ArrayList(4);
	private PhomCardActorFactory cardActorFactory;
	private NocActor nocActor;
	private FriendRequestGroup friendRequestGroup;
	/**
	 * The local user's record in cardGameUsers, or null when the user is only watching. back() and
	 * avatarClicked branch on it.
	 */
	CardGameUser myself;
	/**
	 * Set by positions() when the local user is found among the pending users; that user is then
	 * shown on the bottom seat as a non-touchable viewer.
	 */
	CardGameUser selfPending;
	private CountDownActor restartGameCountDownActor;
	/**
	 * Owner's player name, compared case-insensitively against player names. It is reset to "" on
	 * entry and set from the table state owner position, new-owner events and "ro" table variable
	 * updates.
	 */
	public String ownerName = "";
	ProgressBarActor progressBarActor;
	/**
	 * The five per-seat countdown actors. List order does not matter, because hideCountdowns hides
	 * them all together.
	 */
	private final List countDownActors = new ArrayList(5);
	/**
	 * Room phase driving joins, exits, ready markers and start controls. It is unset until the
	 * first table state or start event arrives.
	 */
	PhomRoomState phomRoomState;
	Avatar currentAvatar;
	public Label startLbl;
	public Image startImg;
	public Button startBtn;
	private BitmapFont font14;
	private PhomRoomData phomRoomData;
	/**
	 * Friends as WebBuddy objects. avatarClicked checks it last, so a match here makes the status
	 * FRIEND even if a request is also pending.
	 */
	List buddies = new ArrayList();
	/**
	 * Received friend requests as WebBuddy objects. A non-empty update flags the main avatar and
	 * fills friendRequestGroup.
	 */
	List buddiesReceive = new ArrayList();
	/**
	 * Usernames (Strings) to whom a request was sent. avatarClicked treats these, like received
	 * requests, as status SENT.
	 */
	List buddiesSentName = new ArrayList();
	private ObjectStore phomConfigObjectQuery;
	/**
	 * Collaborators passed to the constructor and kept for the state's lifetime. Only some of the
	 * constructor's arguments are stored.
	 */
	private final GameChannelConnector gameConnector;
	private final WarningActor warningActor;
	final ProgressDialog progressDialog;
	private final LoadingActor loadingActor;
	final Toaster toaster;
	private ExecutorService executorService;
	final TimeLeft timeLeft;
	final PhomCommandSender phomCommandSender;
	private final ObjectQuery currentTableQuery;
	private final ObjectStore currentAvatarQuery;
	GameTableSelectState gameTableSelectState;
	final CommonCommandSender commonCommandSender;
	private final SizeBasedAvatarCache avatarCache;
	ScreenInfo screenInfo;
	ChatDialogActor chatDialogActor;
	final IngameUserInfoActor ingameUserInfoActor;
	private InGameAvatarPopup inGameAvatarPopup;
	private final ObjectQuery tokenQuery;
	final ObjectStore cfgTopup;
	private final AssetManager assetManager;
	private TimeBarActor timeBarActor;
	/**
	 * Stage for this table, created once in the constructor and cleared and rebuilt on every
	 * doOnEnter.
	 */
	final Stage stage;

	/**
	 * Stores the collaborators and builds the stage. Its world is 240 units high and 240 times the
	 * screen's width-to-height ratio wide, so the aspect matches the screen. For a ratio of 16/9
	 * the width is about 426.7. The back key is routed to back() and reported as handled.
	 */
	public PhomGameState(ObjectStore phomConfigObjectQuery, GameTableSelectState gameTableSelectState,
			ScreenInfo screenInfo, CommonCommandSender commonCommandSender, PhomCommandSender phomCommandSender,
			SizeBasedAvatarCache avatarCache, ObjectQuery tokenQuery, ObjectQuery currentTableQuery,
			ObjectStore currentAvatarQuery, TableExiter tableExiter, ProgressDialog progressDialog,
			LoadingActor loadingActor, WarningActor warningActor, ChatDialogActor chatDialogActor, Toaster toaster,
			TimeLeft timeLeft, InGameAvatarPopup inGameAvatarPopup, IngameUserInfoActor ingameUserInfoActor,
			AssetManager assetManager, SpriteBatch spriteBatch, Resolver resolver, ObjectQuery phomConfigQuery,
			GameChannelConnector gameConnector,ObjectStore cfgTopup,ExecutorService executorService) {
		this.phomConfigObjectQuery = phomConfigObjectQuery;
		this.gameConnector = gameConnector;
		this.warningActor = warningActor;
		this.progressDialog = progressDialog;
		this.loadingActor = loadingActor;
		this.toaster = toaster;
		this.executorService = executorService;
		this.timeLeft = timeLeft;
		this.phomCommandSender = phomCommandSender;
		this.currentTableQuery = currentTableQuery;
		this.currentAvatarQuery = currentAvatarQuery;
		this.gameTableSelectState = gameTableSelectState;
		this.commonCommandSender = commonCommandSender;
		this.avatarCache = avatarCache;
		this.screenInfo = screenInfo;
		this.chatDialogActor = chatDialogActor;
		this.ingameUserInfoActor = ingameUserInfoActor;
		this.inGameAvatarPopup = inGameAvatarPopup;
		this.tokenQuery = tokenQuery;
		this.cfgTopup=cfgTopup;
		this.assetManager = assetManager;
		// Returning true from onBackKey marks the key as consumed, so the back key does not fall
		// through to the default handling.
		stage = new BackableStage(240 * screenInfo.getWHRatio(), 240, false, spriteBatch) {
			@Override
			protected boolean onBackKey() {
				back();
				return true;
			}

		};
		// The third argument centers the camera, so stage coordinates start at the bottom-left of
		// the screen.
		stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
	}

	/**
	 * Leaves the table, asking first in two cases. During PLAYING with the local user seated, the
	 * dialog warns about being charged. When mainHand is ready but not the owner, it warns about a
	 * charge if the owner starts. Otherwise the user leaves at once. Leaving only sends leaveRoom
	 * and shows a loading dialog; the switch of screens happens later, when the server's exit
	 * event for this user reaches userExit.
	 */
	final void back() {
		// The "no" runnable in each dialog is empty, so declining only closes the dialog.
		if (phomRoomState == PhomRoomState.PLAYING && myself != null) {
			warningActor.showWarningYesNo(stage,
					Arrays.asList("Bạn sẽ bị trừ tiền khi bàn đang chơi. Đồng ý thoát?"),
					new Runnable() {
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
		} else  if(mainHand!=null && mainHand.isReady() && !mainHand.isOwner()){
			// Same leave steps as the playing case; only the warning text differs.
			warningActor.showWarningYesNo(stage,
					Arrays.asList("Bạn đang ở trạng thái sẵn sàng.\nNếu bạn thoát ra khi chủ bàn bắt đầu bạn sẽ bị trừ XU.\nĐồng ý thoát?"),
					new Runnable() {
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
	        }else{
			// Hides the timer and resets chat before leaving, so neither carries into the next
			// screen.
			timeLeft.hide();
			chatDialogActor.reset();
			commonCommandSender.leaveRoom();
			progressDialog.showLoading(getStage(), "");
		}
	}

	/**
	 * Fixed id by which this state is known to the state machinery.
	 */
	@Override
	public String getStateId() {
		return "PHO";
	}

	/**
	 * Rebuilds the screen for the table in currentTableQuery. It resets per-table fields, loads
	 * sounds and textures, creates every actor (hands, countdowns, money groups, chat bubbles,
	 * signs, header), adds them to the stage in drawing order and starts the slide-in. All Phom
	 * textures and sounds must already be loaded in assetManager, because AssetManager.get throws
	 * for assets that are not loaded.
	 */
	@Override
	public void doOnEnter(State prevState) {
		// Clears the previous table's owner so no player is marked as owner until this table's
		// state names one.
		ownerName = "";
		phomCommandSender.init();
		chatDialogActor.init();
		// Picks chat templates from the top-up config. The first ChatMessage whose game is 1
		// supplies the template list; if the list is non-empty but has no such entry, showTemplate
		// falls back to the dialog's own templates.
		ChatMessages	chatMessages =((TopupConfig) cfgTopup.get()).getChatMessages();
		if(chatMessages!=null && chatMessages.getChatMessagesList()!=null && chatMessages.getChatMessagesList().size()>0){
   		 	boolean check=false;
   		 	for(ChatMessage cm:chatMessages.getChatMessagesList()){
   		 		if(cm.getGame()!=null && cm.getGame()==1){
   		 			chatDialogActor.setChatTemplate(cm.getMessagesList());
   		 			check=true;
   		 			break;
   		 		}
   		 	}
   		 	// Reached only when the config list exists and is non-empty; a null or empty list
   		 	// leaves the dialog as init() set it.
   		 	if(check==false)chatDialogActor.showTemplate();
   		}
		warningActor.init();
		ingameUserInfoActor.init();
		inGameAvatarPopup.init();
		progressDialog.dismiss();
		// Takes fresh snapshots of the local avatar and the table; everything below reads these
		// rather than the queries.
		currentAvatar = (Avatar) currentAvatarQuery.get();
		currentTable = (SFS2xRoomInf) currentTableQuery.get();
		// Buddy lists are emptied here and replaced below from the select state when it has them.
		buddiesReceive.clear();
		buddiesSentName.clear();
		buddies.clear();
		// When the table has no "t" variable, phomGameType keeps its value from the previous entry
		// until a table state event sets it.
		Object obj = currentTable.getVariable("t");
		if (obj != null) {
			String	platform = (String) obj;
				  phomGameType=PhomGameType.fromString(platform);
		}
		// Both user lists and the stage start empty, so the table state event that follows
		// rebuilds the seating from scratch.
		cardGameUsers.clear();
		stage.clear();
		cardGameUsersPending.clear();
		stage.clear();
		// Shared sounds come from the GameSounds singleton; the reveal and send sounds come from
		// the Phom assets.
		changeScreenSound = GameSounds.instance().soundChangeScreen;
		dealCardSound = GameSounds.instance().soundDeal10;
		throwCardSound = GameSounds.instance().soundThrowCard;
		takenCardSound = GameSounds.instance().soundTakenCard;
		koinOutSound = GameSounds.instance().soundKoinout;
		winSound = GameSounds.instance().soundWin;
		readySound = GameSounds.instance().soundReady;
		chatSound = GameSounds.instance().soundChat;
		revealSound = assetManager.get(PhomAssets.SOUND_REVEAL_PHOM.name,Sound.class);
		sendSound = assetManager.get(PhomAssets.SOUND_SEND_CARD.name, Sound.class);
		TextureAtlas texureAtlas = assetManager.get(CommonAssets.COMMON_TEXTURE_ATLAS.name,
				TextureAtlas.class);
		TextureRegion chubanRegin =InGameTexture.instance().chuban;
		TextureRegion bluePhomCardRegion = new TextureRegion(assetManager.get(PhomAssets.BLUE_PHOM_CARD_TEXTURE.name, Texture.class));
		TextureRegion greenPhomCardRegion = new TextureRegion(assetManager.get(PhomAssets.GREEN_PHOM_CARD_TEXTURE.name, Texture.class));
		TextureRegion redPhomCardRegion = new TextureRegion(assetManager.get(PhomAssets.RED_PHOM_CARD_TEXTURE.name, Texture.class));
		// Three coloured phom card textures in the order blue, green, red, handed to
		// PhomCardActorFactory as a list.
		List phomCardTypes = new ArrayList();
		phomCardTypes.add(bluePhomCardRegion);
		phomCardTypes.add(greenPhomCardRegion);
		phomCardTypes.add(redPhomCardRegion);
		TextureRegion bg_th = InGameTexture.instance().moichoiHover;
		TextureAtlas fullCardsAtlas = assetManager.get(CommonAssets.FULLCARDS_TEXTATLAS.name,
				TextureAtlas.class);
		AtlasRegion bgCard = fullCardsAtlas.findRegion("bg");
		// == items ==
		font14 = CommonStyles.getMediadProFont10(assetManager);
		TextureRegion timLai = InGameTexture.instance().bgchat;
		TextureRegionDrawable avatarDrawable = new TextureRegionDrawable(InGameTexture.instance().user);
		TextureRegionDrawable owner = new TextureRegionDrawable(new TextureRegion(chubanRegin));
		TextureRegionDrawable cancel_owner = new TextureRegionDrawable(new TextureRegion(chubanRegin));
		TextureRegionDrawable viewed = new TextureRegionDrawable(CommonTexture.instance().mail);
		TextureRegion userBg = new TextureRegion(bgCard);
		// Frames "eat" 0 to 2 feed the taken-card sign; frames "eaten" 0 to 3 feed the card
		// factory.
		List eats = new ArrayList();
		for (int i = 0; i < 3; i++) {
			TextureRegion eat = texureAtlas.findRegion("eat", i);
			eats.add(eat);
		}
		List eatens = new ArrayList();
		for (int i = 0; i < 4; i++) {
			TextureRegion eat = texureAtlas.findRegion("eaten", i);
			eatens.add(eat);
		}
		TextureRegion muiten = GameAnimationTexture.instance().muiten;
		timeBarActor=new TimeBarActor(assetManager);
		// The start label, button and image are built here but go on the stage only when
		// showStartBtnOrLabel places them.
		initStartLabel(CommonTexture.instance().bgTransRegion, CommonStyles.getMediadProFont10(assetManager));
		initStartBtn();
		initStartImage();
		// A click sends the start command, then disables and fades the button to 30% for 3
		// seconds. This keeps repeated taps from sending more start commands inside that window.
		startBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Also stops clicks that arrive during the 3-second lockout.
				if (startBtn.isDisabled())
					return;
				phomCommandSender.start();
				startBtn.setDisabled(true);
				startBtn.addAction(Actions.alpha(0.3f));
				startBtn.addAction(Actions.delay(3, Actions.run(new Runnable() {
					@Override
					public void run() {
						startBtn.setDisabled(false);
						startBtn.addAction(Actions.alpha(1f));
					}
				})));
			}
		});
		// Five avatar actors, one per hand. Only the four non-player seats get the click listener
		// below.
		BitmapFont font = CommonStyles.getMediadProFont8(assetManager);
		InGameAvatarActor avatarActor1 = new InGameAvatarActor(avatarDrawable, font, owner, cancel_owner, viewed);
		InGameAvatarActor avatarActor2 = new InGameAvatarActor(avatarDrawable, font, owner, cancel_owner, viewed);
		InGameAvatarActor avatarActor3 = new InGameAvatarActor(avatarDrawable, font, owner, cancel_owner, viewed);
		InGameAvatarActor avatarActor4 = new InGameAvatarActor(avatarDrawable, font, owner, cancel_owner, viewed);
		InGameAvatarActor avatarActor5 = new InGameAvatarActor(avatarDrawable, font, owner, cancel_owner, viewed);
		// Every avatar gets its own drawable and viewer actor, so two seats never share one actor
		// instance.
		avatarActor1.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(bg_th)));
		avatarActor2.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(bg_th)));
		avatarActor3.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(bg_th)));
		avatarActor4.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(bg_th)));
		avatarActor5.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(bg_th)));
		avatarActor1.setViewActor(new ViewingActor(assetManager));
		avatarActor2.setViewActor(new ViewingActor(assetManager));
		avatarActor3.setViewActor(new ViewingActor(assetManager));
		avatarActor4.setViewActor(new ViewingActor(assetManager));
		avatarActor5.setViewActor(new ViewingActor(assetManager));
		// The fifth avatar belongs to mainHand and is not given this listener here.
		avatarClicked(avatarActor1);
		avatarClicked(avatarActor2);
		avatarClicked(avatarActor3);
		avatarClicked(avatarActor4);
		// Restart countdown, 40 by 40, created hidden.
		restartGameCountDownActor = new CountDownActor(new TextureRegion(timLai), font14);
		restartGameCountDownActor.setSize(40, 40);
		restartGameCountDownActor.setVisible(false);
		// == progress bar ==
		Drawable progressBarBg = CommonStyles.getProgressBarBackgroundDrawable(assetManager, screenInfo);
		// The progress bar is 100 wide, centered horizontally at y 88 and hidden by
		// resetProgressBar straight away.
		Drawable progressFrBg = CommonStyles.getProgressBarForegroundDrawable(assetManager, screenInfo);
		progressBarActor = new ProgressBarActor(progressBarBg, progressFrBg, font14);
		progressBarActor.setWidth(100);
		progressBarActor.setPosition((stage.getWidth() - progressBarActor.getWidth()) / 2, 88);
		resetProgressBar();
		// One 62 by 62 countdown per seat, each handed to its hand actor below.
		CountDownActor countdown1 = new CountDownActor(new TextureRegion(timLai), font14);
		countdown1.setSize(62, 62);
		CountDownActor countdown2 = new CountDownActor(new TextureRegion(timLai), font14);
		countdown2.setSize(62, 62);
		CountDownActor countdown3 = new CountDownActor(new TextureRegion(timLai), font14);
		countdown3.setSize(62, 62);
		CountDownActor countdown4 = new CountDownActor(new TextureRegion(timLai), font14);
		countdown4.setSize(62, 62);
		CountDownActor countdown5 = new CountDownActor(new TextureRegion(timLai), font14);
		countdown5.setSize(62, 62);
		countDownActors.add(countdown2);
		countDownActors.add(countdown1);
		countDownActors.add(countdown3);
		countDownActors.add(countdown4);
		countDownActors.add(countdown5);
		TextureAtlas numberAtlas2 = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name,
				TextureAtlas.class);
		// A single number factory from the score atlas is shared by all six money groups.
		MoneyNumbeActorFactory moneyNumbeActorFactory = new MoneyNumbeActorFactory(numberAtlas2);
		MoneyGroup moneyGroup1 = new MoneyGroup(moneyNumbeActorFactory);
		MoneyGroup moneyGroup2 = new MoneyGroup(moneyNumbeActorFactory);
		MoneyGroup moneyGroup3 = new MoneyGroup(moneyNumbeActorFactory);
		MoneyGroup moneyGroup4 = new MoneyGroup(moneyNumbeActorFactory);
		MoneyGroup moneyGroup5 = new MoneyGroup(moneyNumbeActorFactory);
		// The sixth money group is the chicken pot's amount display.
		MoneyGroup chikenActor =new MoneyGroup(moneyNumbeActorFactory);
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font14;
		labelStyle.fontColor = Color.BLACK;
		TextureRegionDrawable chatDrawable = new TextureRegionDrawable(InGameTexture.instance().bgchat);
		ChatBubbleActor chatBubbleActor1 = new ChatBubbleActor(this.screenInfo, 20, 150, chatDrawable,
				InGameTexture.instance().iconchat, labelStyle);
		ChatBubbleActor chatBubbleActor2 = new ChatBubbleActor(this.screenInfo, 20, 150, chatDrawable,
				InGameTexture.instance().iconchat, labelStyle);
		ChatBubbleActor chatBubbleActor3 = new ChatBubbleActor(this.screenInfo, 20, 150, chatDrawable,
				InGameTexture.instance().iconchat, labelStyle);
		ChatBubbleActor chatBubbleActor4 = new ChatBubbleActor(this.screenInfo, 20, 150, chatDrawable,
				InGameTexture.instance().iconchat, labelStyle);
		ChatBubbleActor chatBubbleActor5 = new ChatBubbleActor(this.screenInfo, 20, 150, chatDrawable,
				InGameTexture.instance().iconchat, labelStyle);
		// The card factory combines the full card atlas, the "eaten" frames and the three phom
		// colours; all hands share it.
		cardActorFactory = new PhomCardActorFactory(new FullCardActorFactory(fullCardsAtlas), eatens, phomCardTypes);
		nocActor = new NocActor(GameAnimationTexture.instance().khaydungbai, userBg);
		// Deck pile, 33 by 30, centered on the stage.
		nocActor.setSize(33, 30);
		nocActor.setPosition((stage.getWidth() - nocActor.getWidth()) / 2,
				(stage.getHeight() - nocActor.getHeight()) / 2);
		// Taken and pick signs start hidden; only mainHand receives them.
		TakenSignActor eatCardSignActor = new TakenSignActor(new TextureRegion(muiten), eats);
		eatCardSignActor.setVisible(false);
		PickSignActor pickSignActor = new PickSignActor(new TextureRegion(muiten));
		pickSignActor.setVisible(false);
		// One result actor and one score actor per seat.
		PhomResultActor phomResultActor1 = new PhomResultActor(assetManager);
		PhomResultActor phomResultActor2 = new PhomResultActor(assetManager);
		PhomResultActor phomResultActor3 = new PhomResultActor(assetManager);
		PhomResultActor phomResultActor4 = new PhomResultActor(assetManager);
		PhomResultActor phomResultActor5 = new PhomResultActor(assetManager);
		PhomScoreActor phomScoreActor1 = new PhomScoreActor(assetManager);
		PhomScoreActor phomScoreActor2 = new PhomScoreActor(assetManager);
		PhomScoreActor phomScoreActor3 = new PhomScoreActor(assetManager);
		PhomScoreActor phomScoreActor4 = new PhomScoreActor(assetManager);
		PhomScoreActor phomScoreActor5 = new PhomScoreActor(assetManager);
		// The pot starts at zero and drawn at 60% opacity.
		chickenActor=new ChickenActor(new TextureRegionDrawable(InGameTexture.instance().elipLoading), font14, chikenActor, this.screenInfo);
		// Places the pot just above the centered deck, using half of the stage height left after
		// the deck and pot heights, plus 10.
		chickenActor.setY((stage.getHeight() - nocActor.getHeight()-chickenActor.getHeight())/2+10);
		chickenActor.setChickenAmount(0);
		chickenActor.addAction(Actions.alpha(0.6f));
		// Defaults when no config is stored: a 50-second pick/take turn, a 15-second throw turn
		// and a 6-second restart. The default is stored so that gameFinished and the hands can
		// read it later.
		PhomConfig phomConfig = (PhomConfig) phomConfigObjectQuery.get();
		// Also covers the first entry after install, when no config has been stored yet.
		if (phomConfig == null) {
			phomConfig = new PhomConfig();
			phomConfig.setPickOrTakeTurnSeconds(50);
			phomConfig.setThrowTurnSeconds(15);
			phomConfig.setRestartSeconds(6);
			phomConfigObjectQuery.put(phomConfig);
		}
		// Each non-player hand gets its own avatar, money group, bubble, countdown, result, score
		// and ready actor, plus the shared card factory and config query for its turn times.
		top = new PhomNonPlayerHandActor(screenInfo, phomConfigObjectQuery, PhomHandPosition.TOP, avatarActor1, moneyGroup1,
				chatBubbleActor1, cardActorFactory, countdown1, phomResultActor1, phomScoreActor1,
				new ReadyActor(assetManager), userBg, timeLeft);
		left = new PhomNonPlayerHandActor(screenInfo, phomConfigObjectQuery, PhomHandPosition.LEFT, avatarActor2, moneyGroup2,
				chatBubbleActor2, cardActorFactory, countdown2, phomResultActor3, phomScoreActor3,
				new ReadyActor(assetManager), userBg, timeLeft);
		right = new PhomNonPlayerHandActor(screenInfo, phomConfigObjectQuery, PhomHandPosition.RIGHT, avatarActor3, moneyGroup3,
				chatBubbleActor3, cardActorFactory, countdown3, phomResultActor4, phomScoreActor4,
				new ReadyActor(assetManager), userBg, timeLeft);
		bottom = new PhomNonPlayerHandActor(screenInfo, phomConfigObjectQuery, PhomHandPosition.BOTTOM, avatarActor4, moneyGroup4,
				chatBubbleActor4, cardActorFactory, countdown4, phomResultActor2, phomScoreActor2,
				new ReadyActor(assetManager), userBg, timeLeft);
		// Hidden until positions() needs the bottom seat for an observer layout.
		bottom.setVisible(false);
		// The local hand also takes the command sender, the avatar popup, both sign actors and
		// nine green buttons in the order its constructor expects.
		mainHand = new PhomMainHandActor(screenInfo, phomConfigObjectQuery, phomCommandSender, avatarActor5, moneyGroup5,
				chatBubbleActor5, inGameAvatarPopup, cardActorFactory, countdown5, phomResultActor5, phomScoreActor5,
				eatCardSignActor, pickSignActor, new ReadyActor(assetManager),
				CommonStyles.getGreenButton(assetManager, screenInfo, "Bốc"),
				CommonStyles.getGreenButton(assetManager, screenInfo, "Đánh"),
				CommonStyles.getGreenButton(assetManager, screenInfo, "Hạ"),
				CommonStyles.getGreenButton(assetManager, screenInfo, "Gửi"),
				CommonStyles.getGreenButton(assetManager, screenInfo, "Bỏ gửi"),
				CommonStyles.getGreenButton(assetManager, screenInfo, "Xếp"),
				CommonStyles.getGreenButton(assetManager, screenInfo, "Sẵn sàng"),
				CommonStyles.getGreenButton(assetManager, screenInfo, "Bỏ sẵn sàng"),
				CommonStyles.getGreenButton(assetManager, screenInfo, "Tiếp tục"), timeLeft);
		// This order is the order of the visibility passes in positions() and phomDealCardsEvent.
		handsIngame.add(left);
		handsIngame.add(right);
		handsIngame.add(top);
		handsIngame.add(bottom);
		handsIngame.add(mainHand);
		// The status label's style uses the loading background.
		LabelStyle labelStyle2 = new LabelStyle();
		labelStyle2.font = font14;
		labelStyle2.background = CommonStyles.getLoadingBackground(assetManager, screenInfo);
		stateDisplayLabel = new Label("", labelStyle2);
		stateDisplayLabel.setY(90);
		stateDisplayLabel.setVisible(false);
		// Room type 2 uses the event table art; every other type uses the normal table.
		if(currentTable.getRoomType()==2)tableBgrImg = new Image(EventGameTexture.instance().table);
		else tableBgrImg = new Image(InGameTexture.instance().table);
		// Background is stretched to the full stage.
		tableBgrImg.setSize(stage.getWidth(), stage.getHeight());
		// The header width leaves a margin of 5 times the width ratio.
		header = new Table();
		header.setSize(stage.getWidth() - 5 * screenInfo.getWHRatio(), 21);
		// Back button on the left; expand() pushes the chat and top-up buttons to the right edge.
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(CommonTexture.instance().getBạckRegion());
		style.down = new TextureRegionDrawable(CommonTexture.instance().backHoverRegion);
		ImageButton backImg = new ImageButton(style);
		header.add(backImg).width(30).height(30).expand().left();
		ImageButtonStyle style2 = new ImageButtonStyle();
		style2.up = new TextureRegionDrawable(InGameTexture.instance().chat);
		style2.down = new TextureRegionDrawable(InGameTexture.instance().chatHover);
		ImageButton menuImg = new ImageButton(style2);
		// Chat button. The timer is sent behind so the chat dialog draws over it.
		menuImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent ev, float x, float y) {
				timeLeft.toBack();
				chatDialogActor.show(stage, timeLeft);
			}
		});
		// The header back button goes through the same confirmation logic as the device back key.
		backImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent ev, float x, float y) {
				back();
			}
		});
		// Space after the chat button scales with the width ratio.
		header.add(menuImg).width(30).height(30).spaceRight(5*screenInfo.getWHRatio());
		ImageButtonStyle style3 = new ImageButtonStyle();
		style3.up = new TextureRegionDrawable(InGameTexture.instance().naptien);
		style3.down = new TextureRegionDrawable(InGameTexture.instance().naptienHover);
		ImageButton questImg = new ImageButton(style3);
		// Top-up button. It acts only when the top-up config offers at least one channel (card,
		// SMS or in-app).
		questImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent ev, float x, float y) {
				if (cfgTopup.get() != null && (((TopupConfig) cfgTopup.get()).getCard() != null
						|| ((TopupConfig) cfgTopup.get()).getSms() != null || ((TopupConfig) cfgTopup.get()).getIap() != null)) {
					changeScreenSound.play();
					timeLeft.toBack();
					// The stage is shifted down one screen height, then slides back up over 0.3
					// seconds while the top-up group opens.
					stage.addAction(Actions.moveBy(0, -screenInfo.getScreenHeight()));
					stage.addAction(Actions.moveBy(0, screenInfo.getScreenHeight(), 0.3f));
					gameTableSelectState.getGameSelectState().getNapXuGroup().show(stage, timeLeft, PhomGameState.this);
				}
			}
		});
		header.add(questImg).width(30).height(30).right();
		ImageButtonStyle styleJump = new ImageButtonStyle();
		styleJump.up = new TextureRegionDrawable(InGameTexture.instance().jump);
		styleJump.down = new TextureRegionDrawable(InGameTexture.instance().jumpHover);
		jumpImg = new ImageButton(styleJump);
		// Jump button that asks the server to play now.
		jumpImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent ev, float x, float y) {
				commonCommandSender.playnow();
			}
		});
		// Error button style and an error button with an empty click listener.
		ImageButtonStyle styleError = new ImageButtonStyle();
		styleError.up = new TextureRegionDrawable(InGameTexture.instance().error);
		styleError.down = new TextureRegionDrawable(InGameTexture.instance().errorHover);
		errorImg = new ImageButton(styleJump);
		errorImg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent ev, float x, float y) {
			}
		});
		// Header placed 3 width-ratio units from the left and 3 units below the top.
		header.setPosition(screenInfo.getWHRatio() * 3, stage.getHeight() - header.getHeight() - 3);
		String info ="";
		if(phomGameType == PhomGameType.ChoiGa) info=info+ "Phỏm Gà";
	    else info=info+ "Phỏm";
		LabelStyle style4 = new LabelStyle();
		style4.font = CommonStyles.getMediadProFont8(assetManager);
		style4.fontColor = Color.GRAY;
		LabelStyle style5 = new LabelStyle();
		style5.font = CommonStyles.getMediadProFont8(assetManager);
		style5.fontColor = Color.YELLOW;
		// Empty image 73.5 by 10, centered 20 units above the stage middle.
		infoImg = new Image();
		infoImg.setSize(73.5f, 10);
		infoImg.setPosition((stage.getWidth() - infoImg.getWidth()) / 2,
				(stage.getHeight() - infoImg.getHeight()) / 2 + 20);
		// Two-row box at the top left showing the stakes on the first row and the table id on the
		// second.
		Table infoTable = new Table();
		infoTable.setBackground(new TextureRegionDrawable(InGameTexture.instance().muccuoc));
		Label moneyTitleLbl = new Label("Cược:", style4);
		moneyTitleLbl.setAlignment(Align.left);
		// Stakes at this point come from table variable "r$"; phomRoomData is not yet set for this
		// entry.
		moneyLbl = new Label(formatMoney(getTableMoney()), style5);
		Label idTitleLbl = new Label("Bàn:", style4);
		idTitleLbl.setAlignment(Align.left);
		idLbl = new Label("" + currentTable.getRoomId(), style5);
		infoTable.add(moneyTitleLbl).padLeft(9);
		infoTable.add(moneyLbl).padLeft(3);
		infoTable.row();
		infoTable.add(idTitleLbl).padLeft(3);
		infoTable.add(idLbl).padLeft(3);
		// The info box sits at x 40 inside a 70 by 30 group near the top.
		Group group2 = new Group();
		infoTable.setSize(70, 24);
		group2.setSize(70, 30);
		group2.setPosition(40, stage.getHeight() - infoTable.getHeight() - 3);
		group2.addActor(infoTable);
		// Edit icon, hidden until positions() shows it.
		editable = new Image(InGameTexture.instance().edit);
		editable.setPosition(76, 10);
		editable.setSize(11, 11);
		editable.setVisible(false);
		// Loading art under everything, so any transparent parts of the table art show it instead
		// of a cleared screen.
		Image bgrImg = new Image(LoadingTexture.instance().bgRegion);
		bgrImg.setSize(stage.getWidth(), stage.getHeight());
		// Add order is draw order: later actors draw on top. The start controls, the invite popup
		// and the chat dialog are added later and so draw above the table.
		stage.addActor(bgrImg);
		stage.addActor(tableBgrImg);
		stage.addActor(header);
		stage.addActor(nocActor);
		stage.addActor(top);
		stage.addActor(left);
		stage.addActor(right);
		stage.addActor(bottom);
		stage.addActor(mainHand);
		stage.addActor(eatCardSignActor);
		stage.addActor(pickSignActor);
		stage.addActor(group2);
		stage.addActor(chickenActor);
		// Added hidden; it is shown below only for ChoiGa tables.
		chickenActor.setVisible(false);
		stage.addActor(timeBarActor);
		stage.addActor(infoImg);
		stage.addActor(stateDisplayLabel);
		// Played once per entry, at the start of the slide-in.
		changeScreenSound.play();
		// The stage starts one screen width to the left and slides in over 0.2 s; inited is set
		// when the slide ends.
		for (Actor actor : stage.getActors()) {
			// Drops actions left from the previous visit so they cannot fire on the rebuilt stage.
			actor.clearActions();
		}
		// Moving the stage first without a duration jumps it off-screen, so the timed move that
		// follows brings it back to its normal place.
		stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0));
		stage.addAction(Actions.sequence(Actions.moveBy(screenInfo.getScreenWidth(), 0, 0.2f), Actions.run(new Runnable() {
					@Override
					public void run() {
					    if (!inited) {
						    inited = true;
					    }
					}
				})));
		// Each buddy list is replaced only when the select state offers one; otherwise the emptied
		// list from above stays.
		if(gameTableSelectState.getGameSelectState().getBuddies()!=null)buddies=gameTableSelectState.getGameSelectState().getBuddies();
		if(gameTableSelectState.getGameSelectState().getBuddiesSent()!=null)buddiesSentName=gameTableSelectState.getGameSelectState().getBuddiesSent();
		if(gameTableSelectState.getGameSelectState().getBuddiesReceive()!=null)buddiesReceive=gameTableSelectState.getGameSelectState().getBuddiesReceive();
		// Filled with requests later by the receive and invitation buddy events.
		friendRequestGroup=new FriendRequestGroup(this.screenInfo,assetManager,ingameUserInfoActor.getAvatarDownloader(),commonCommandSender,executorService);
		// Chicken display is shown for ChoiGa tables.
		if(phomGameType == PhomGameType.ChoiGa)chickenActor.setVisible(true);
		stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
		// Marks the state ready without waiting for the slide-in to finish.
		inited = true;
		progressDialog.dismiss();
	}

	/**
	 * Name shown by the local hand, used by subclasses and shared code.
	 */
	protected String getMainHandPlayerName() {
		return mainHand.getPlayerName();
	}

	/**
	 * Applies money receipts. It plays the coin sound once per event, then passes each receipt to
	 * the hand of its username. When that hand is mainHand, it also records the new balance and
	 * sequence on the cached avatar and stores it back, so other screens read the updated balance.
	 */
	protected void moneyEvent(MoneyEvent moneyEvent) {
		koinOutSound.play();
		// A receipt for a user without a hand here (not in handsByName) is skipped.
		for (Iterator iterator = moneyEvent.getReceipts().iterator(); iterator.hasNext();) {
			Receipt receipt = (Receipt) iterator.next();
			AbstractHandActor playerActor = findByName(receipt.getUsername());
			if (playerActor != null)
				playerActor.money(receipt);
			// A null hand fails instanceof, so only a found mainHand updates the stored avatar.
			if (playerActor instanceof PhomMainHandActor) {
				currentAvatar.setMoney(new BalanceSequence(receipt.getBalance(), receipt.getSequence()));
				currentAvatarQuery.put(currentAvatar);
			}
		}

	}
    /**
     * Shows the result of a card top-up. On success, the warning lists the amount and new balance,
     * and only when it is dismissed is a Receipt built from the result and applied to that user's
     * hand. On failure, a fixed hint about checking the card code and PIN is shown.
     */
    private void cardResult(CardBillingServerEvent event) {
		final CardBillingResult cardResult = event.getCardBillingResult();
		// A null result produces no message at all.
		if (cardResult != null) {
			// The receipt is built inside the runnable, so the balance on the table changes only
			// after the user closes the warning.
			if (cardResult.isStatus()) {
				warningActor.showWarning(getStage(),
						Arrays.asList("Bạn đã nạp thẻ thành công.Số Xu nhận được là " + cardResult.getAmount() + "\n"
								+ "Số Xu hiện tại của bạn là: " + cardResult.getBalance()),
								new Runnable() {
									@Override
									public void run() {
										Receipt receipt = new Receipt(cardResult.getUsername(), cardResult.getBalance(),
												cardResult.getAmount(), cardResult.getSequence(), cardResult.getReason());
										AbstractHandActor hand = findByName(receipt.getUsername());
										if (hand != null) {
											hand.money(receipt);
										}
									}
								});
			} else {
				// Exceptions from showing the failure warning are swallowed.
				String hint = null;
				try {
					hint = new String("Xin vui lòng check lại mã thẻ và mã pin. Cảm ơn !");
					warningActor.showWarning(getStage(), Arrays.asList("Giao dich thất bại.Lỗi:\n" + hint));
				} catch (Exception exception) {
					// do nothing
				}
			}
		}
	}

	/**
	 * Handles one batch of events in arrival order. Most branches end with continue, so an event
	 * is handled once. Returning a non-empty list switches state and leaves those events for the
	 * new state; returning the empty list means the whole batch was used here.
	 */
	@Override
	public List processEvent(List event) {
		// The batch is read through its iterator, and the early returns slice the same list, so it
		// must support indexOf and subList.
		Iterator eventIterator = event.iterator();
		while (eventIterator.hasNext()) {
			Event event1 = (Event) eventIterator.next();
			// Turn events only set up whose turn it is and which controls to show. They do not
			// continue, so they also pass through the checks below.
			if (event1 instanceof PhomTurnEvent) {
				if (event1 instanceof PhomPickOrTakeCardTurnEvent)
					pickOrTakeTurn((PhomPickOrTakeCardTurnEvent) event1);
				if (event1 instanceof PhomThrowCardTurnEvent)
					throwCardTurn((PhomThrowCardTurnEvent) event1);
				if (event1 instanceof PhomRevealPhomTurnEvent)
					revealPhomTurn((PhomRevealPhomTurnEvent) event1);
				if (event1 instanceof PhomSendCardTurnEvent)
					sendCardTurn((PhomSendCardTurnEvent) event1);
			}
			// Start-related events only change phomRoomState and the start controls.
			if (event1 instanceof GameStartedEvent) {
				gameStarted((GameStartedEvent) event1);
				continue;
			}
			if (event1 instanceof GameStartEvent) {
				gameStart((GameStartEvent) event1);
				continue;
			}
			if (event1 instanceof GameCancelStartEvent) {
				cancelStart((GameCancelStartEvent) event1);
				continue;
			}
			if (event1 instanceof RoomJoinedEvent){
			}
			// Every sequence-aware game action first hides the shared timer and all seat
			// countdowns, because the action ends the turn they were counting.
			if (event1 instanceof SequenceAwareEvent) {
				timeLeft.hide();
				hideCountdowns();
				if (event1 instanceof PhomThrowCardEvent)
					throwCard((PhomThrowCardEvent) event1);
				if (event1 instanceof PhomPickCardEvent)
					pickCard((PhomPickCardEvent) event1);
				if (event1 instanceof PhomTakeCardEvent) {
					phomTakeCardEvent((PhomTakeCardEvent) event1);
					continue;
				}
				if (event1 instanceof PhomRevealPhomEvent)
					revealPhom((PhomRevealPhomEvent) event1);
				if (event1 instanceof PhomSendCardEvent) {
					sendCard((PhomSendCardEvent) event1);
					continue;
				}
				if (event1 instanceof PhomDealCardsEvent) {
					phomDealCardsEvent((PhomDealCardsEvent) event1);
					continue;
				}
				if (event1 instanceof PhomTableStateEvent) {
					tableStateEvent((PhomTableStateEvent) event1);
					continue;
				}
			}
			// Chat sent by a player's name; it is shown only for senders that have a hand in
			// handsByName.
			if (event1 instanceof PublicMessageEvent) {
				publicMessage((PublicMessageEvent) event1);
				continue;
			}
	        // Chat addressed by seat position. The name shown is the full name when the username
	        // contains "fb" and a full name exists.
	        if (event1 instanceof NewPublicMessageEvent) {
				NewPublicMessageEvent event2 = (NewPublicMessageEvent) event1;
				AbstractHandActor actor = findByPosition(event2.getPosition());
				if (actor != null) {
					String str = actor.getAvatar().getUsername();
					// The braces here cover only this assignment; the emoticon test below runs for
					// every sender found.
					if (actor.getAvatar().getUsername().contains("fb") && actor.getAvatar().getFullname() != null)
						str = actor.getAvatar().getFullname();
						// emoticon messages carry the emoticon index after the "@emo_royal" prefix
						if (event2.getMessage().contains("@emo_royal")) {
							// "@emo_royal" is 10 characters, so substring(10) leaves the index:
							// "@emo_royal7" gives 7. A suffix that is not a number leaves index 0.
							int emoIndex = 0;
				    		try {
				    			String strEmo = event2.getMessage().substring(10, event2.getMessage().length());
				    			emoIndex = Integer.parseInt(strEmo);
				    		} catch (Exception e) {}
				    		// Emoticons show on the avatar instead of a bubble and are not added
				    		// to the chat log.
				    		actor.getInGameAvatarActor().setEmoticon(emoIndex);
						} else {
							actor.message(event2.getMessage());
							chatDialogActor.newMessage(str, event2.getMessage());
						}
					// The chat sound plays for both text and emoticons, but only when the seat was
					// found.
					chatSound.play();
				}
			}
			// The local user's outgoing chat from the dialog: it is sent to the server and the
			// dialog is closed; the server echo shows it on the table.
			if (event1 instanceof PublicMessageViewEvent) {
				PublicMessageViewEvent event2 = (PublicMessageViewEvent) event1;
				phomCommandSender.publicMessage(event2.getMessage());
				chatDialogActor.doHide();
				continue;
			}
			// Money and billing events are consumed here and never switch state.
			if (event1 instanceof MoneyEvent) {
				moneyEvent((MoneyEvent) event1);
				continue;
			}
		 	// Billing results are shown in place through cardResult.
		 	if (event1 instanceof CardBillingServerEvent) {
		 		final CardBillingServerEvent cardEvent = (CardBillingServerEvent) event1;
				cardResult(cardEvent);
				continue;
			}
			// Chicken events do not continue and fall through to the remaining checks.
			if (event1 instanceof PhomChickenEvent)
				chicken((PhomChickenEvent) event1);
			if (event1 instanceof PhomChickenOutEvent)
				chickenOut((PhomChickenOutEvent) event1);
			if (event1 instanceof GameUserExitEvent) {
				// The current user's own exit leaves the table: the exit and the events after it go
				// on to the table select state.
				List remaining = userExit((GameUserExitEvent) event1, event);
				// An exit by another player returns an empty list and the loop continues with the
				// next event.
				if (!remaining.isEmpty()) {
					timeLeft.hide();
					stateContext.setState(gameTableSelectState);
					stateContext.setBack(true);
					return remaining;
				}
				continue;
			}
			// Returns only the events after this one. For example, the batch [A, LobbyJoin, B, C]
			// hands [B, C] to the table select state. indexOf finds the first equal element.
			if (event1 instanceof LobbyJoinEvent) {
				timeLeft.hide();
				stateContext.setState(gameTableSelectState);
				stateContext.setBack(true);
				// setBack(true) is set before returning, so the next state is entered as a back
				// move.
				return event.subList(event.indexOf(event1) + 1, event.size());
			}
			// Arena lobby joins go to the event game select state instead of the table list.
			if (event1 instanceof JoinArenaLobbyEvent) {
				timeLeft.hide();
				stateContext.setState(gameTableSelectState.getGameSelectState().getEventGameSelectState());
				stateContext.setBack(true);
				return event.subList(event.indexOf(event1) + 1, event.size());
			}
			// Opens a new top-up history popup for each history event.
			if (event1 instanceof TopupHistoryEvent){
				LogPaymentGroup popup = new LogPaymentGroup(screenInfo, assetManager, CommonStyles.getMediadProFont10(assetManager));
				popup.setTopupHistories(((TopupHistoryEvent) event1).getTopups());
				popup.show(getStage());
			}
			if (event1 instanceof RoomJoinedEvent){

			}
			// Table variable changes may move ownership; see tableVarsUpdate.
			if (event1 instanceof TableVarsUpdateEvent) {
				tableVarsUpdate((TableVarsUpdateEvent) event1);
				continue;
			}
			if (event1 instanceof OwnerChangeEvent) {
				OwnerChangeEvent event2 = (OwnerChangeEvent) event1;
				continue;
			}
			// Join handling depends on phomRoomState; see userEnterEvent.
			if (event1 instanceof GameUserEnterEvent) {
				userEnterEvent((GameUserEnterEvent) event1);
				continue;
			}
			if (event1 instanceof NewRoomOwnerEvent) {
				newRoomOwner((NewRoomOwnerEvent) event1);
				continue;
			}
			if (event1 instanceof GameUserReadyEvent) {
				userReady((GameUserReadyEvent) event1);
				continue;
			}
			if (event1 instanceof GameUserCancelReadyEvent) {
				userCancelReady((GameUserCancelReadyEvent) event1);
				continue;
			}
			if (event1 instanceof GameUserContinueEvent) {
				userContinue((GameUserContinueEvent) event1);
				continue;
			}
			// Network changes may switch to the login state and reconnect without returning, so
			// later events in the batch are still handled here.
			if (event1 instanceof AndroidNetworkEvent) {
				changeNetwork((AndroidNetworkEvent) event1);
			}
			if (event1 instanceof GameUserReadyEvent) {
				userReady((GameUserReadyEvent) event1);
				continue;
			}
			if (event1 instanceof LobbyUsersEvent) {
				lobbyUser((LobbyUsersEvent) event1);
				continue;
			}
			if (event1 instanceof PhomGameFinishedEvent) {
				gameFinished((PhomGameFinishedEvent) event1);
				continue;
			}
			if (event1 instanceof PhomRestartGameEvent) {
				restartGame((PhomRestartGameEvent) event1);
				continue;
			}
			// UNKNOWN, MANUAL and IDLE losses show a short toast and go to the login state. KICK
			// and BAN go through connectionLost, which also reconnects to the first server.
			if (event1 instanceof GameChannelConnectionLostEvent) {
				LostReason lostReason;
				timeLeft.hide();
				lostReason = ((GameChannelConnectionLostEvent) event1).getReason();
				// Each continue inside the switch moves the outer loop on to the next event.
				switch (lostReason) {
				case UNKNOWN:
				case MANUAL:
				case IDLE:
					toaster.showShortTimeText("Mất kết nối");
					stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
					continue;
				case KICK:
				case BAN:
					connectionLost();
					continue;
				default:
					continue;
				}
			}
			if (event1 instanceof GameErrorEvent) {
				GameErrorEvent event2 = (GameErrorEvent) event1;
				if (event2.getMessage() != null)
					errorMessage(event2.getMessage());
			}
			if (event1 instanceof AdminMessageEvent) {
				AdminMessageEvent event2 = (AdminMessageEvent) event1;

				if (event2.getMessage() != null)
					warningActor.showWarning(getStage(), Arrays.asList(event2.getMessage()));
			}

			// Buddy events update the three friend lists used by avatarClicked and the friend
			// request popup.
			if (event1 instanceof BuddyEvent) {
				// The list object is replaced, not merged.
				if(event1 instanceof BuddyListEvent){
					buddies = ((BuddyListEvent) event1).getBuddies();
				}
				// The sent list is cleared and, when the event reports success, rebuilt from its
				// names. Each sent name is also dropped from the received requests, matched
				// case-insensitively.
				if(event1 instanceof BuddySentEvent){
					buddiesSentName.clear();
						if (((BuddySentEvent) event1).isStatus()) {
								List<String> list =((BuddySentEvent) event1).getBuddies();
								if(buddiesSentName!=null && list!=null && list.size()>0){
							for (String name : list) {
								buddiesSentName.add(name);
								Iterator iteratorNe = buddiesReceive.iterator();
							    while (iteratorNe.hasNext()) {
							     WebBuddy bud=(WebBuddy) iteratorNe.next();
							       if(bud.getUsername().equalsIgnoreCase(name)){
							    	   iteratorNe.remove();
							        }
							    }
							}
						}
						}
				}
				// On success, the event message holds the removed username, and the matching
				// friend is taken out of buddies, matched case-insensitively.
				if(event1 instanceof BuddyRemoveEvent){
					if( ((BuddyRemoveEvent) event1).isStatus()){
						String name = ((BuddyRemoveEvent) event1).getMessage();
						if (buddies!=null && buddies.size() > 0) {
							Iterator iterator = buddies.iterator();
						    while (iterator.hasNext()) {
						    	 WebBuddy bud=(WebBuddy) iterator.next();
						    	String u=bud.getUsername();
						       if(u.equalsIgnoreCase(name)){
						    	   iterator.remove();
								}
						       if(buddiesSentName!=null)buddiesSentName.remove(u);
						       Iterator iteratorNe = buddiesReceive.iterator();
						       while (iteratorNe.hasNext()) {
						     	     WebBuddy bud1=(WebBuddy) iteratorNe.next();
						     	      if(bud1.getUsername().equalsIgnoreCase(u)){
						     	    	 iteratorNe.remove();
						     	     }
						     	}
						    }
						}
					}
				}
				// Confirms a received request by invitation id matched against the buddy's user
				// id. Message "A" adds the buddy to friends; in every confirmed case the request
				// is removed.
				if(event1 instanceof BuddyRequestConfirmEvent){
					if(((BuddyRequestConfirmEvent) event1).isStatus()){
						BuddyRequestConfirmEvent event2=(BuddyRequestConfirmEvent)event1;
						String msg =event2.getMessage();
						int id= event2.getInvitationID();
						 Iterator iterator = buddiesReceive.iterator();
						    while (iterator.hasNext()) {
						     WebBuddy bud=(WebBuddy) iterator.next();
						       if(bud.getUserId()==(id)){
						    	   iterator.remove();
						    	  if(msg.equalsIgnoreCase("A"))buddies.add(bud);
						    	  buddiesSentName.remove(bud.getUsername());
						    	  buddiesReceive.remove(bud);
						        }
						    }
					}
				}
				// A null list is replaced by an empty one so later iteration and clear() work. A
				// non-empty list marks the main avatar with a new-message flag and loads the
				// requests into the popup.
				if(event1 instanceof BuddyReceiveEvent){
					buddiesReceive=((BuddyReceiveEvent) event1).getBuddies();
					if(buddiesReceive==null)buddiesReceive=new ArrayList();
					if(buddiesReceive!=null && buddiesReceive.size()>0 ){
						mainHand.getInGameAvatarActor().setNewMessage(true);
						friendRequestGroup.setFriends(buddiesReceive);
						inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					}
				}
				// An invitation replaces the received list with this single buddy, when present.
				if(event1 instanceof BuddyInvitationEvent){
					buddiesReceive.clear();
					WebBuddy bud = ((BuddyInvitationEvent) event1).getBuddy();
					if(((BuddyInvitationEvent) event1).getBuddy()!=null)buddiesReceive.add(bud);
					if(buddiesReceive!=null && buddiesReceive.size()>0){
						mainHand.getInGameAvatarActor().setNewMessage(true);
						friendRequestGroup.setFriends(buddiesReceive);
						inGameAvatarPopup.setFriendPopup(friendRequestGroup);
					}
				}
			}
			// Error events that carry a code go to the two-argument errorMessage, where code 1
			// offers a top-up.
			if (event1 instanceof GameErrorEvent) {
				GameErrorEvent event2 = (GameErrorEvent) event1;
				if (event2.getMessage() != null) {
				if(event2.getErrorCode() != null)errorMessage(event2.getMessage(),event2.getErrorCode().intValue());
				else errorMessage(event2.getMessage());
				}
			}
		}
		return Collections.emptyList();
	}
	/**
	 * Dismisses any loading dialog and shows the message as a short toast.
	 */
	private void errorMessage(String msg){
		progressDialog.dismiss();
		toaster.showShortTimeText(msg);
	}
	/**
	 * Dismisses the loading dialog. Code 1 (not enough coins) asks whether to top up, and a yes
	 * opens the top-up group with the same slide as the header button. Any other code only
	 * dismisses the dialog.
	 */
	private void errorMessage(String msg,int code){
		progressDialog.dismiss();
		if(code==1){
			warningActor.showWarningYesNo(getStage(), Arrays.asList("Bạn không đủ Xu để chơi tiếp, Bạn có muốn nạp thêm Xu ?"), new Runnable() {
				@Override
				public void run() {
					if (cfgTopup.get() != null) {
						timeLeft.hide();
						changeScreenSound.play();
						stage.addAction(Actions.moveBy(0, -screenInfo.getScreenHeight()));
						stage.addAction(Actions.moveBy(0, screenInfo.getScreenHeight(), 0.3f));
						gameTableSelectState.getGameSelectState().getNapXuGroup().show(stage, PhomGameState.this);
					}
				}
                });
		}
	}
	/**
	 * The message goes to the chat log and the sender's bubble only when the sender has a hand
	 * here.
	 */
	private void publicMessage(PublicMessageEvent publicMessageEvent) {
		AbstractHandActor phomAbstractHandActor = findByName(publicMessageEvent.getSender().getName());
		if (phomAbstractHandActor != null) {
			chatDialogActor.newMessage(publicMessageEvent.getSender().getName(), publicMessageEvent.getMessage());
			phomAbstractHandActor.message(publicMessageEvent.getMessage());
		}
	}
	/**
	 * Hides every seat countdown, including seats that are empty.
	 */
	private void hideCountdowns() {
		for (final Iterator iterator = countDownActors.iterator(); iterator.hasNext();) {
			CountDownActor countDownActor = (CountDownActor) iterator.next();
			countDownActor.setVisible(false);
		}
	}
	/**
	 * Updates the pot with the event's amount and remaining value.
	 */
	private void chicken(final PhomChickenEvent chickenEvent) {
		chickenActor.setAmount(chickenEvent.getAmount(), chickenEvent.getRemain());
	}
	/**
	 * Clears the pot display when the chicken is taken out.
	 */
	private void chickenOut(final PhomChickenOutEvent chickenOutEvent) {
		chickenActor.clear();
	}
	/**
	 * Each turn handler finds the hand at the event's seat position and lets it show its own turn
	 * state; the send turn also passes the cards that may be sent.
	 */
	private void sendCardTurn(PhomSendCardTurnEvent phomSendCardTurnEvent) {
		PhomAbstractHandActor phomAbstractHandActor = findByPosition(phomSendCardTurnEvent.getPosition());
		phomAbstractHandActor.sendCardTurn(phomSendCardTurnEvent.getCardsToSend());
	}
	private void revealPhomTurn(PhomRevealPhomTurnEvent phomRevealPhomTurnEvent) {
		PhomAbstractHandActor phomAbstractHandActor = findByPosition(phomRevealPhomTurnEvent.getPosition());
		phomAbstractHandActor.revealPhomTurn();
	}
	private void throwCardTurn(PhomThrowCardTurnEvent phomThrowCardTurnEvent) {
		PhomAbstractHandActor phomAbstractHandActor = findByPosition(phomThrowCardTurnEvent.getPosition());
		phomAbstractHandActor.throwCardTurn();
	}
	private void pickOrTakeTurn(PhomPickOrTakeCardTurnEvent phomPickOrTakeCardTurnEvent) {
		PhomAbstractHandActor phomAbstractHandActor = findByPosition(phomPickOrTakeCardTurnEvent.getPosition());
		phomAbstractHandActor.pickOrTakeCardTurn(phomPickOrTakeCardTurnEvent);
	}
	/**
	 * Starts a new round in WAITING. Each hand is restarted, the player list is replaced by the
	 * event's users (the earlier pending users are among them), the owner flag is set again from
	 * ownerName because the new records may lack it, and the seats are rebuilt.
	 */
	private void restartGame(PhomRestartGameEvent phomRestartGameEvent) {
		phomRoomState = PhomRoomState.WAITING;
		for (Iterator iterator = handsByName.values().iterator(); iterator.hasNext();) {
			PhomAbstractHandActor phomAbstractHandActor = (PhomAbstractHandActor) iterator.next();
			phomAbstractHandActor.restart();
		}
		// Pending users are cleared because the event's user list now decides who is seated.
		cardGameUsersPending.clear();
		cardGameUsers.clear();
		cardGameUsers.addAll(phomRestartGameEvent.getUsers());
		for (final Iterator iterator1 = cardGameUsers.iterator(); iterator1.hasNext();) {
			CardGameUser cardGameUser = (CardGameUser) iterator1.next();
			if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName()))
				cardGameUser.setRoomOwner(true);
		}
		// The progress bar and time bar are hidden before the start controls are chosen again.
		resetProgressBar();
		positions();
		chatDialogActor.reset();
		timeLeft.hide();
		showStartBtnOrLabel();
	}
	/**
	 * Ends the round: state ENDED, every result hand reveals its cards and shows its rank, and
	 * thrown piles are marked finished. The progress bar is reset after three quarters of the
	 * configured restart seconds, while the time bar counts the full restart time beside the
	 * "after" image.
	 */
	private void gameFinished(PhomGameFinishedEvent phomGameFinishedEvent) {
		winSound.play();
		timeLeft.hide();
		phomRoomState = PhomRoomState.ENDED;
		// phomGame becomes true when any result rank is U, U_KHAN or U_DEN. The same flag is
		// passed to every hand's rank display.
		boolean phomGame = false;
		CardGameUser cardGameUser;
		for (Iterator iterator = phomGameFinishedEvent.getResult().iterator(); iterator.hasNext();) {
			cardGameUser = (CardGameUser) iterator.next();
			PhomResultType phomResultType = PhomResultType.fromIntValue(cardGameUser.getRank());
		    phomGame = (phomResultType != PhomResultType.U && phomResultType != PhomResultType.U_KHAN && phomResultType != PhomResultType.U_DEN) ? phomGame : true;
		}
		PhomAbstractHandActor actor;
		// Result entries are matched by seat position; entries for positions without a hand are
		// skipped.
		for (Iterator iterator1 = phomGameFinishedEvent.getResult().iterator(); iterator1.hasNext();) {
			cardGameUser = (CardGameUser) iterator1.next();
			List cards = cardGameUser.getCardsList();
			actor = findByPosition(cardGameUser.getPosition());
			if (actor == null)
				continue;
			// Non-owner hands get the continue control; the owner is left out.
			if (actor != null && !actor.isOwner())
				actor.continueTurn();
			actor.finished(cards);
			actor.rank(PhomResultType.fromIntValue(cardGameUser.getRank()), cardGameUser.getCardsList(), phomGame);
			actor.getThrownCardGroup().finish(InGameTexture.instance().hoverCard);
		}
		// The config is read back from the query, which doOnEnter filled with defaults when it was
		// empty.
		stage.addAction(Actions.delay(((PhomConfig) phomConfigObjectQuery.get()).getRestartSeconds() * 3 / 4,
				Actions.run(new Runnable() {
					@Override
					public void run() {
						resetProgressBar();
					}
				})));
		// The "after" image and time bar replace the start controls until the restart event
		// arrives.
		startImg.setDrawable(CommonStyles.getAfterImage(assetManager, screenInfo));
		showStartImg();
		timeBarActor.setSeconds(((PhomConfig) phomConfigObjectQuery.get()).getRestartSeconds());
		timeBarActor.setVisible(true);
	}
	/**
	 * Moves sent cards between hands. For each SendCardInfo, the card actors are removed from the
	 * sender's hand and the same actors are added to the phom with the given id on the destination
	 * seat.
	 */
	private void sendCard(PhomSendCardEvent phomSendCardEvent) {
		sendSound.play();
		PhomAbstractHandActor fromHand = findByPosition(phomSendCardEvent.getSenderPosition());
		for (Iterator iterator = phomSendCardEvent.getSendCardInfos().iterator(); iterator.hasNext();) {
			SendCardInfo sendCardInfo = (SendCardInfo) iterator.next();
			// Removing first hands back the actual actors, so the cards move on screen instead of
			// being created anew.
			CardActor[] sentCards = fromHand.removeSendCard(sendCardInfo.getCards());
			findByPosition(sendCardInfo.getDestPosition()).acceptSendCard(sendCardInfo.getPhomId(), sentCards);
		}

	}
	/**
	 * Plays the reveal sound and lays the phoms down on the revealing seat's hand.
	 */
	private void revealPhom(PhomRevealPhomEvent phomRevealPhomEvent) {
      	revealSound.play();
		PhomAbstractHandActor phomAbstractHandActor = findByPosition(phomRevealPhomEvent.getPlayerPosition());
		phomAbstractHandActor.revealPhom(phomRevealPhomEvent.getPhoms());
	}
	/**
	 * Drawing a card uses the same sound as throwing one; the hand receives the card and its
	 * current phoms.
	 */
	private void pickCard(PhomPickCardEvent phomPickCardEvent) {
		throwCardSound.play();
		PhomAbstractHandActor phomAbstractHandActor = findByPosition(phomPickCardEvent.getPosition());
		phomAbstractHandActor.pickCard(phomPickCardEvent.getCard(), phomPickCardEvent.getPhoms());
	}
	/**
	 * Shows the card thrown by the seat at the event position and updates that hand's phoms.
	 */
	private void throwCard(PhomThrowCardEvent phomThrowCardEvent) {
		throwCardSound.play();
		PhomAbstractHandActor phomAbstractHandActor = findByPosition(phomThrowCardEvent.getPosition());
		phomAbstractHandActor.throwCard(phomThrowCardEvent.getCard(), phomThrowCardEvent.getPhoms());
	}
	/**
	 * A player takes the last card thrown by the previous player in seat order. The card's actor
	 * is removed from that pile, and a fresh "taken" card actor is placed at its spot and given to
	 * the taker with the new phoms. When the event also names a moved card, one thrown card moves
	 * from the moveFrom seat's pile to the moveTo seat's pile.
	 */
	private void phomTakeCardEvent(PhomTakeCardEvent phomTakeCardEvent) {
		takenCardSound.play();
		int eatPosition = phomTakeCardEvent.getTakerPosition();
		// The source seat is worked out from cardGameUsers rather than sent by the server, so the
		// list must hold the current players in sorted order.
		int bindEatPosition = getTakenPosition(eatPosition);
		Card bindCard = phomTakeCardEvent.getTakenCard();
		Card eatenCard = phomTakeCardEvent.getMoveCard();
		PhomAbstractHandActor bindPlayer = findByPosition(bindEatPosition);
		// The taken card must still be in the previous player's thrown group.
		CardActor bindCardActor = bindPlayer.getThrownCardGroup().removeCard(bindCard);
		// Placing the new actor where the old one was makes the taker's takeCard start the card
		// from the pile.
		CardActor tmpEaten = cardActorFactory.getTakenCardActor(bindCard);
		tmpEaten.setPosition(bindCardActor.getX(), bindCardActor.getY());
		PhomAbstractHandActor eatPlayer = findByPosition(eatPosition);
		eatPlayer.takeCard(tmpEaten, phomTakeCardEvent.getPhoms());
		// Only some takes carry a moved card; without one the piles stay as they are.
		if (eatenCard != null) {
			Card card = phomTakeCardEvent.getMoveCard();
			CardActor cardActor = findByPosition(phomTakeCardEvent.getMoveFrom()).getThrownCardGroup()
					.removeCard(card);
			findByPosition(phomTakeCardEvent.getMoveTo()).getThrownCardGroup().addCardActor(cardActor);
		}

	}
	/**
	 * Returns the seat position before the taker in cardGameUsers order, wrapping around. For
	 * sorted positions [0, 1, 3], taker 0 gives 3 and taker 3 gives 1. A taker not in the list
	 * gives index -1 and then get(-2), which throws.
	 */
	private int getTakenPosition(int eatPosition) {
		int bindEatPosition = 0;
		List arrangePosition = new ArrayList();
		CardGameUser cardGameUser;
		// The position is added in the loop's update clause, which runs after the body has read
		// the next user, so every user is added in list order.
		for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext(); arrangePosition
				.add(cardGameUser.getPosition())) {
			cardGameUser = (CardGameUser) iterator.next();
		}

		// indexOf gets a boxed Integer here, so it compares by value.
		int currentPlayerIndex = arrangePosition.indexOf(eatPosition);
		// The first player wraps to the last one in the list.
		if (currentPlayerIndex == 0) {
			bindEatPosition = ((Integer) arrangePosition.get(arrangePosition.size() - 1)).intValue();
		} else {
			int previousPlayerIndex = currentPlayerIndex - 1;
			bindEatPosition = ((Integer) arrangePosition.get(previousPlayerIndex)).intValue();
		}
		return bindEatPosition;
	}
	/**
	 * Starts play. It closes the invite popup and warnings, sets PLAYING, hides seats without an
	 * avatar, and deals to every seated hand with the first player position, cards and phoms.
	 * Ready markers are cleared both on the avatars and on mainHand.
	 */
	private void phomDealCardsEvent(PhomDealCardsEvent phomDealCardsEvent) {
		if (inviteGroup != null && inviteGroup.isVisible())inviteGroup.remove();
		dealCardSound.play();
		warningActor.doHide();
		// Set before the visibility pass, so the pass hides empty seats.
		phomRoomState = PhomRoomState.PLAYING;
		if (phomRoomState == PhomRoomState.PLAYING) {
			// Iterates handsIngame rather than handsByName so seats without players are reached
			// too.
			for (Iterator iterator = handsIngame.iterator(); iterator.hasNext();) {
				PhomAbstractHandActor phomAbstractHandActor = (PhomAbstractHandActor) iterator.next();
				if (phomAbstractHandActor.getAvatar() == null)
					phomAbstractHandActor.setVisible(false);
			}
		}
		Collection cards = phomDealCardsEvent.getCards();
		int firstPlayerPosition = phomDealCardsEvent.getFirstPlayerPosition();
		// Every hand gets the same card collection; each hand actor decides how to show it for its
		// seat.
		for (Iterator iterator1 = handsByName.values().iterator(); iterator1.hasNext();) {
			PhomAbstractHandActor phomAbstractHandActor1 = (PhomAbstractHandActor) iterator1.next();
			phomAbstractHandActor1.dealCards(firstPlayerPosition, cards, phomDealCardsEvent.getPhoms());
			phomAbstractHandActor1.getInGameAvatarActor().setReady(false);
			if (mainHand != null)
				mainHand.setReady(false);
		}
		// With PLAYING set, this removes the start button, label and image.
		showStartBtnOrLabel();
	}
	/**
	 * Applies a full table snapshot, as sent on joining or rejoining. It sets the room state, room
	 * data, game type and labels. In waiting phases it reseats from the user list. In PLAYING or
	 * ENDED it also seats pending viewers, restores each hand's state, and rebuilds the current
	 * turn and countdown. The chicken amount is applied last when present.
	 */
	private void tableStateEvent(PhomTableStateEvent phomTableStateEvent) {
		PhomRoomState roomState = phomRoomState = phomTableStateEvent.getRoomState();
		phomRoomData = phomTableStateEvent.getRoomData();
		phomGameType=(PhomGameType.fromValue(phomRoomData.getGameRule()));
		// The owner is sent as a seat position; the loops below turn it into ownerName.
		Integer ownerPosition = phomRoomData.getOwnerPosition();
		setTableInfo(phomRoomData);
		// A null room state would make this switch throw.
		switch (roomState) {
		case WAITING:
		case STARTING:
		case RESTARTING: {
			// Waiting phases have no pending viewers, so the pending list is emptied.
			cardGameUsers.clear();
			cardGameUsersPending.clear();
			cardGameUsers.addAll(phomTableStateEvent.getCardGameUsers());
			for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext();) {
				CardGameUser cardGameUser = (CardGameUser) iterator.next();
				if (ownerPosition != null && cardGameUser.getPosition().equals(ownerPosition))
					ownerName = cardGameUser.getPlayerName();
				if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName()))
					cardGameUser.setRoomOwner(true);
			}

			timeLeft.hide();
			hideCountdowns();
			positions();
			showStartBtnOrLabel();
			break;
		}
		// Playing and ended phases keep late joiners separate as pending viewers.
		case PLAYING:
		case ENDED: {
			List hands = phomTableStateEvent.getHands();
			cardGameUsers.clear();
			cardGameUsers.addAll(phomTableStateEvent.getCardGameUsers());
			for (Iterator iterator1 = cardGameUsers.iterator(); iterator1.hasNext();) {
				CardGameUser cardGameUser = (CardGameUser) iterator1.next();
				if (ownerPosition != null && cardGameUser.getPosition().equals(ownerPosition))
					ownerName = cardGameUser.getPlayerName();
				if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName()))
					cardGameUser.setRoomOwner(true);
			}
			// A null pending list from the server is treated as no pending users.
			cardGameUsersPending.clear();
			if (phomTableStateEvent.getCardGameUsersPending() != null)
				cardGameUsersPending.addAll(phomTableStateEvent.getCardGameUsersPending());
			positions();
			HandInfo handInfo;
			// Each HandInfo is applied through findByPosition in the loop's update clause, after
			// the body reads it, so positions() must run first to fill handsByName.
			for (Iterator iterator2 = hands.iterator(); iterator2.hasNext(); findByPosition(handInfo.getPosition())
					.setState(handInfo)) {
				handInfo = (HandInfo) iterator2.next();
			}

			// The matching turn event is rebuilt here, so the turn controls appear as if that turn
			// event had just arrived; the countdown seat then shows its remaining seconds.
			CountDownInfo countDownInfo = phomTableStateEvent.getCountDownInfo();
			// Without countdown info no turn controls are rebuilt.
			if (countDownInfo != null) {
				if (phomTableStateEvent.getPhomTurnState() != null)
					switch (phomTableStateEvent.getPhomTurnState()) {
					case PICK_OR_TAKE_CARD:
						pickOrTakeTurn(new PhomPickOrTakeCardTurnEvent(countDownInfo.getPosition(),
								phomTableStateEvent.isCanTake()));
						break;
					case THROW_CARD:
						throwCardTurn(new PhomThrowCardTurnEvent(countDownInfo.getPosition()));
						break;
					case REAVEAL_PHOM:
						PhomRevealPhomTurnEvent phomRevealPhomTurnEvent = new PhomRevealPhomTurnEvent();
						phomRevealPhomTurnEvent.setPosition(countDownInfo.getPosition());
						revealPhomTurn(phomRevealPhomTurnEvent);
						break;
					case SEND_CARD:
						PhomSendCardTurnEvent phomSendCardTurnEvent = new PhomSendCardTurnEvent();
						phomSendCardTurnEvent.setPosition(countDownInfo.getPosition());
						if (phomTableStateEvent.getSendCards() != null)
							phomSendCardTurnEvent.setCardsToSend(phomTableStateEvent.getSendCards());
						sendCardTurn(phomSendCardTurnEvent);
						break;
					default:
						break;
					}
				// The countdown seat must have a hand, or this lookup returns null.
				findByPosition(countDownInfo.getPosition())
						.countdown(countDownInfo.getRemainSeconds());
			}
			break;
		}
		default:
			break;
		}
		// The chicken amount is applied in every room state.
		if (phomTableStateEvent.getChicken() != null)
			chickenActor.setChickenAmount(phomTableStateEvent.getChicken());
	}
	/**
	 * Refreshes the stakes and table id labels, shows the chicken pot for ChoiGa, and switches a
	 * type-1 table to the second table art when stakes exceed 10000. For example, stakes of 20000
	 * give table2; 10000 does not.
	 */
	private void setTableInfo(PhomRoomData phomRoomData) {
		String info= "";
		if(phomGameType == PhomGameType.ChoiGa) info=info+ "Phỏm Gà";
	    else info=info+ "Phỏm   ";
		if(phomGameType == PhomGameType.ChoiGa)chickenActor.setVisible(true);
		if (this.moneyLbl != null) this.moneyLbl.setText(formatMoney(getTableMoney()));
		if (this.idLbl != null)this.idLbl.setText("" + currentTable.getRoomId());
    	// The art is only ever switched to table2 here, never back.
    	if( (getTableMoney()) > 10000 && tableBgrImg!=null && currentTable.getRoomType() == 1) {
    		tableBgrImg.setDrawable(new TextureRegionDrawable(InGameTexture.instance().table2));
    	}
	}
	/**
	 * Places a joining user. In WAITING or STARTING the user is seated and the owner flags are
	 * refreshed. In RESTARTING, PLAYING or ENDED the user waits in the pending list as a viewer.
	 * Both paths reseat through positions().
	 */
	private void userEnterEvent(GameUserEnterEvent gameUserEnterEvent) {
		switch (phomRoomState) {
		case WAITING:
		case STARTING: {
			cardGameUsers.add(gameUserEnterEvent.getNewUser());
			for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext();) {
				CardGameUser cardGameUser = (CardGameUser) iterator.next();
				if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName()))
					cardGameUser.setRoomOwner(true);
			}

			positions();
			showStartBtnOrLabel();
			break;
		}
		// Late joiners are not shown start controls because the round is already running or
		// ending.
		case RESTARTING:
		case PLAYING:
		case ENDED: {
			cardGameUsersPending.add(gameUserEnterEvent.getNewUser());
			positions();
			break;
		}
		default:
			break;
		}
	}
	/**
	 * Finds the new owner by seat position and stores the name. The second loop marks that
	 * player's hand and record as owner, reseats and refreshes the start controls, stopping at the
	 * first match.
	 */
	private void newRoomOwner(NewRoomOwnerEvent newRoomOwnerEvent) {
		for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext();) {
			CardGameUser cardGameUser = (CardGameUser) iterator.next();
			if (cardGameUser.getPosition().intValue() == newRoomOwnerEvent.getPos())
				ownerName = cardGameUser.getPlayerName();
		}

		// If no user sits at the given position, ownerName keeps the previous owner and that owner
		// is marked again.
		for (Iterator iterator1 = cardGameUsers.iterator(); iterator1.hasNext();) {
			CardGameUser cardGameUser = (CardGameUser) iterator1.next();
			if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
				findByName(ownerName).setOwner(true);
				cardGameUser.setRoomOwner(true);
				positions();
				showStartBtnOrLabel();
				break;
			}
		}
	}
	/**
	 * The second argument is the whole event batch. If the exiting user sits at the local hand's
	 * position, the batch from this exit event to the end is returned, for example [X, exit, Y]
	 * gives [exit, Y], so processEvent hands the exit itself to the table select state. Otherwise
	 * the user is removed by position and an empty list is returned.
	 */
	private List userExit(GameUserExitEvent event, List phomAbstractHandActor) {
		CardGameUser cardGameUser = event.getNewUser();
		PhomAbstractHandActor actor = findByName(currentAvatar.getUsername());
		if (cardGameUser != null) {
			// Own exit is detected by comparing seat positions, not names.
			if (actor != null && actor.getPosition() == cardGameUser.getPosition().intValue()) {
				return phomAbstractHandActor.subList(phomAbstractHandActor.indexOf(event),
						phomAbstractHandActor.size());
			}
			// The exit is looked up only in the list that matches the phase in which the user
			// would have joined.
			switch (phomRoomState) {
			case WAITING:
			case STARTING:
			case RESTARTING: {
				Iterator iterator = cardGameUsers.iterator();
				while (iterator.hasNext()) {
					CardGameUser c = (CardGameUser) iterator.next();
					if (c.getPosition().equals(cardGameUser.getPosition())) {
						iterator.remove();
						break;
					}
				}

				positions();
				showStartBtnOrLabel();
				break;
			}
			// During PLAYING or ENDED only pending viewers are removed; a seated player stays in
			// cardGameUsers until restartGame or a table state replaces the list.
			case PLAYING:
			case ENDED: {
				Iterator iterator1 = cardGameUsersPending.iterator();
				while (iterator1.hasNext()) {
					CardGameUser c = (CardGameUser) iterator1.next();
					if (c.getPosition().equals(cardGameUser.getPosition())) {
						iterator1.remove();
						break;
					}
				}
				positions();
				break;
			}
			default:
				break;
			}
		}
		return Collections.emptyList();
	}
	/**
	 * Shows an invite popup built from the lobby users and current friends. A new popup is created
	 * for every non-empty list, and an empty list shows nothing.
	 */
	private void lobbyUser(LobbyUsersEvent lobbyUsersEvent) {
		List list = lobbyUsersEvent.getLobbyUsers();
		if (list != null && list.size() > 0) {
			if (inviteGroup != null)inviteGroup = null;
			inviteGroup = new FriendInviteGroup(screenInfo, assetManager, font14, commonCommandSender, list,buddies);
			inviteGroup.show(stage);
		}
	}
	/**
	 * Marks the seat at the user's position as ready, except the owner. The record's ready flag is
	 * set too, so a later positions() can restore the marker.
	 */
	private void userReady(GameUserReadyEvent gameUserReadyEvent){
		Integer integer = gameUserReadyEvent.getNewUser().getPosition();
		if (integer != null) {
			PhomAbstractHandActor phomAbstractHandActor = findByPosition(integer.intValue());
			// The owner never shows the ready state; initPhomHand follows the same rule.
			if (phomAbstractHandActor != null && !phomAbstractHandActor.isOwner())
				phomAbstractHandActor.userReady();
			// The flag is set even when no hand was found for the position.
			for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext();) {
				CardGameUser cardGameUser = (CardGameUser) iterator.next();
				if (cardGameUser.getPosition().intValue() == integer.intValue())
					cardGameUser.setReady(true);
			}
		}
	}
	/**
	 * Shows the continue state for the named player. When the name matches the local username
	 * case-insensitively, mainHand also gets userContinue.
	 */
	private void userContinue(GameUserContinueEvent gameUserContinueEvent) {
		String string = gameUserContinueEvent.getNewUser().getPlayerName();
		PhomAbstractHandActor handActor = findByName(string);
		if (handActor != null)
			handActor.userContinue();
		if (currentAvatar.getUsername().equalsIgnoreCase(string))
			mainHand.userContinue();
	}
	/**
	 * Clears the ready marker on the seat at the user's position. Unlike userReady, it does not
	 * change the record's ready flag.
	 */
	private void userCancelReady(GameUserCancelReadyEvent gameUserCancelReadyEvent) {
		Integer integer = gameUserCancelReadyEvent.getNewUser().getPosition();
		if (integer != null) {
			PhomAbstractHandActor phomAbstractHandActor = findByPosition(integer.intValue());
			if (phomAbstractHandActor != null)
				phomAbstractHandActor.userCancelReady();
		}
	}
	/**
	 * Takes the owner name from the table reference when the update includes "ro" and not "$".
	 * Then it marks the first user whose name matches as owner, reseats and refreshes the start
	 * controls.
	 */
	private void tableVarsUpdate(TableVarsUpdateEvent tableVarsUpdateEvent) {
		TableRef tableRef = tableVarsUpdateEvent.getTableRef();
		Collection namesList = tableVarsUpdateEvent.getVariableNames();
		// An update that includes "$" leaves ownerName unchanged, even if "ro" is also listed.
		if (!namesList.contains("$") && namesList.contains("ro"))
			ownerName = tableRef.getOwnerName();
		for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext();) {
			CardGameUser cardGameUser = (CardGameUser) iterator.next();
			if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
				findByName(cardGameUser.getPlayerName()).setOwner(true);
				cardGameUser.setRoomOwner(true);
				positions();
				showStartBtnOrLabel();
				break;
			}
		}

	}
	/**
	 * Rebuilds the seating from cardGameUsers and cardGameUsersPending. With the local user
	 * seated, mainHand sits at the bottom and others are placed clockwise by position order.
	 * Without the local user, the players fill fixed seats and pending users become viewers.
	 * handsByName is refilled here, so every lookup depends on this running after each change to
	 * the user lists.
	 */
	private void positions() {
		// Sorting by position is what makes the relative seat numbering below and getTakenPosition
		// agree.
		Collections.sort(cardGameUsers, cardGameUserComparator);
		myself = null;
		// After the loop this holds the local user's index in the sorted list; when the user is
		// absent it equals the list size.
		int myselfIndex = 0;
		for (Iterator iterator = cardGameUsers.iterator(); iterator.hasNext();) {
			CardGameUser cardGameUser = (CardGameUser) iterator.next();
			if (cardGameUser.getPlayerName().equals(currentAvatar.getUsername())) {
				myself = cardGameUser;
				break;
			}
			myselfIndex++;
		}
		// Visibility uses the avatars of the previous seating, because they are cleared just
		// below; seats assigned afterwards are made visible again by initPhomHand.
		for (Iterator iterator1 = handsIngame.iterator(); iterator1.hasNext();) {
			PhomAbstractHandActor phomAbstractHandActor = (PhomAbstractHandActor) iterator1.next();
			if (phomRoomState == PhomRoomState.PLAYING && phomAbstractHandActor.getAvatar() == null)
				phomAbstractHandActor.setVisible(false);
			else
				phomAbstractHandActor.setVisible(true);
		}
		// Every seat is emptied and reset before reassignment, so nobody stays on a seat they
		// left.
		handsByName.clear();
		top.setAvatar(null);
		bottom.setAvatar(null);
		left.setAvatar(null);
		right.setAvatar(null);
		mainHand.setAvatar(null);
		top.reset();
		bottom.reset();
		left.reset();
		right.reset();
		mainHand.reset();
		// Observer layout. One player sits at top; two at right and left; three at right, top and
		// left; four at bottom, right, top and left. Pending viewers are shown only while fewer
		// than four are seated.
		if (myself == null) {
			mainHand.setVisible(false);
			bottom.setVisible(true);
			Iterator iterator5 = cardGameUsers.iterator();
			// A fifth seated user cannot be shown without the local hand, so this throws instead
			// of hiding someone.
			if (cardGameUsers.size() > 4) {
				throw new GameRTException("Cannot have more than 4 players in playing state");
			} else if (cardGameUsers.size() == 0)
				;
			else if (cardGameUsers.size() == 1) {
				initPhomHand((CardGameUser) iterator5.next(), top, true);
			} else if (cardGameUsers.size() == 2) {
				initPhomHand((CardGameUser) iterator5.next(), right, true);
				initPhomHand((CardGameUser) iterator5.next(), left, true);
			} else if (cardGameUsers.size() == 3) {
				initPhomHand((CardGameUser) iterator5.next(), right, true);
				initPhomHand((CardGameUser) iterator5.next(), top, true);
				initPhomHand((CardGameUser) iterator5.next(), left, true);
			} else {
				mainHand.setVisible(false);
				bottom.setVisible(true);
				initPhomHand((CardGameUser) iterator5.next(), bottom, true);
				initPhomHand((CardGameUser) iterator5.next(), right, true);
				initPhomHand((CardGameUser) iterator5.next(), top, true);
				initPhomHand((CardGameUser) iterator5.next(), left, true);
			}
			// myselfIndex is reused here for the local user's index among pending users.
			Collections.sort(cardGameUsersPending, cardGameUserComparator);
			myselfIndex = 0;
			for (Iterator iterator7 = cardGameUsersPending.iterator(); iterator7.hasNext();) {
				CardGameUser cardGameUser2 = (CardGameUser) iterator7.next();
				if (cardGameUser2.getPlayerName().equals(currentAvatar.getUsername())) {
					selfPending = cardGameUser2;
					break;
				}
				myselfIndex++;
			}
			// With four seated players every seat is taken, so pending users are not shown.
			if (cardGameUsers.size() < 4) {
				// The local pending user sits at the bottom as a non-touchable viewer. With two
				// pending users, the other one goes to top: index 0 becomes 1 and 1 % 2 gives 1;
				// index 1 becomes 2 and 2 % 2 gives 0.
				if (selfPending != null) {
					initPhomHand(selfPending, bottom, false);
					bottom.setViewer(true);
					bottom.setTouchable(Touchable.disabled);
					if (cardGameUsersPending.size() == 2) {
						myselfIndex++;
						initPhomHand((CardGameUser) cardGameUsersPending.get(myselfIndex % 2), top, false);
						top.getInGameAvatarActor().setViewer(true);
					}
				} else if (cardGameUsersPending != null && cardGameUsersPending.size() > 0) {
					switch (cardGameUsersPending.size()) {
					case 1:
						initPhomHand((CardGameUser) cardGameUsersPending.get(0), bottom, false);
						bottom.getInGameAvatarActor().setViewer(true);
						break;
					case 2:
						initPhomHand((CardGameUser) cardGameUsersPending.get(0), bottom, false);
						bottom.getInGameAvatarActor().setViewer(true);
						initPhomHand((CardGameUser) cardGameUsersPending.get(1), top, false);
						top.getInGameAvatarActor().setViewer(true);
						break;
					}
				}
			}
		} else {
			// Seated layout: mainHand takes the local user and the local position, and the bottom
			// seat is hidden.
			mainHand.setAvatar(currentAvatar);
			mainHand.setPosition(myself.getPosition().intValue());
			mainHand.setVisible(true);
			mainHand.getInGameAvatarActor().setHasUser(true);
			bottom.setVisible(false);
			if (ownerName != null && ownerName.equalsIgnoreCase(mainHand.getPlayerName()))
				mainHand.setOwner(true);
			// The record's money replaces the avatar money only when it equals the stored balance.
			if (myself.getMoney() != null && myself.getMoney().longValue() == ((Avatar) currentAvatarQuery.get())
					.getMoney().getBalance())
				currentAvatar.setMoneyUnCheck(myself.getMoney());
			// In WAITING, a non-owner on a type-1 table gets the ready control. The owner, or any
			// user on another room type, sees the edit icon and a reset hand instead.
			if (phomRoomState == PhomRoomState.WAITING) {
				if (!mainHand.isOwner() && currentTable.getRoomType() == 1)mainHand.readyTurn();
				else{
					editable.setVisible(true);
				    mainHand.handReset();
				    }
				// Restores a ready marker that came in before this reseat.
				if (myself.isReady() && !mainHand.isOwner())mainHand.userReady();
			}
			// mainHand is keyed by the player name, so findByName and findByPosition reach the
			// local hand too.
			handsByName.put(myself.getPlayerName(), mainHand);
			Collections.sort(cardGameUsersPending, cardGameUserComparator);
			// Seats are counted from the local index. With two players the other goes to top:
			// local index 1 becomes 2, and 2 % 2 gives 0. A lone player matches no case and gets
			// no other seats.
			switch (cardGameUsers.size()) {
			case 2:
				initPhomHand((CardGameUser) cardGameUsers.get(++myselfIndex % 2), top, true);
				// The previous thrown group is the pile of the player before the local user in
				// position order, the same player getTakenPosition picks; with two players that is
				// top.
				mainHand.setPreviousThrownCardGroup(top.getThrownCardGroup());
				if (cardGameUsersPending.size() == 1) {
					initPhomHand((CardGameUser) cardGameUsersPending.get(0), right, true);
					right.setViewer(true);
					right.getInGameAvatarActor().setTopViewer(true);
				} else if (cardGameUsersPending.size() == 2) {
					initPhomHand((CardGameUser) cardGameUsersPending.get(0), right, true);
					initPhomHand((CardGameUser) cardGameUsersPending.get(1), left, true);
					right.setViewer(true);
					left.setViewer(true);
					left.getInGameAvatarActor().setTopViewer(true);
					right.getInGameAvatarActor().setTopViewer(true);
				}
				break;
			// With three players, for sorted positions [0, 2, 3] and the local user at index 2,
			// the index becomes 3, so right gets index 0 (position 0) and left gets index 1
			// (position 2).
			case 3:
				initPhomHand((CardGameUser) cardGameUsers.get(++myselfIndex % 3), right, true);
				initPhomHand((CardGameUser) cardGameUsers.get((myselfIndex + 1) % 3), left, true);
				// Left holds the player just before the local user, whose thrown card the local
				// user can take.
				mainHand.setPreviousThrownCardGroup(left.getThrownCardGroup());
				if (cardGameUsersPending.size() == 1) {
					initPhomHand((CardGameUser) cardGameUsersPending.get(0), top, true);
					top.setViewer(true);
				}
				break;
			// With four players, right, top and left take the next three indices in order, and
			// left again holds the previous player.
			case 4:
				initPhomHand((CardGameUser) cardGameUsers.get(++myselfIndex % 4), right, true);
				initPhomHand((CardGameUser) cardGameUsers.get((myselfIndex + 1) % 4), top, true);
				initPhomHand((CardGameUser) cardGameUsers.get((myselfIndex + 2) % 4), left, true);
				mainHand.setPreviousThrownCardGroup(left.getThrownCardGroup());
				break;
			}
		}

	}
	/**
	 * Puts a user on the bottom seat without adding them to handsByName, and swaps the bottom seat
	 * in for mainHand.
	 */
	private void bottom(CardGameUser cardGameUser) {
		initPhomHand(cardGameUser, bottom, false);
		mainHand.setVisible(false);
		bottom.setVisible(true);
	}
	/**
	 * Fills a seat from a user record: an avatar from the cache with name, full name and win/loss
	 * counts, the position, the owner and ready markers and the money. addToHands decides whether
	 * the seat can be found through handsByName.
	 */
	private void initPhomHand(CardGameUser cardGameUser, PhomAbstractHandActor hand, boolean addToHands) {
		hand.setVisible(true);
		Avatar avatar = new Avatar(cardGameUser.getPlayerName());
		avatar.setAvatar(cardGameUser.getAvatar());
		// The cache may return a different Avatar object; the following fields are set on the
		// returned one.
		avatar = avatarCache.getAvatar(avatar);
		avatar.setFullname(cardGameUser.getFullName());
		avatar.setWinCount(cardGameUser.getWinCount());
		avatar.setLoseCount(cardGameUser.getLoseCount());
		hand.getInGameAvatarActor().setHasUser(true);
		hand.setAvatar(avatar);
		hand.setPosition(cardGameUser.getPosition().intValue());
		if (addToHands)handsByName.put(cardGameUser.getPlayerName(), hand);
		// The owner's ready marker is cleared because the owner never shows as ready.
		if (ownerName.equalsIgnoreCase(hand.getPlayerName())) {
			hand.setOwner(true);
			hand.userCancelReady();
		}
		// Ready markers are shown only in WAITING and never for the owner.
		if (phomRoomState == PhomRoomState.WAITING && cardGameUser.isReady() && !hand.isOwner())
			hand.userReady();
		if (cardGameUser.getMoney() != null)
			avatar.setMoneyUnCheck(cardGameUser.getMoney());
	}
	/**
	 * Linear search of handsByName for the hand at a seat position; it returns null when no
	 * indexed hand sits there. Non-indexed viewers cannot be found.
	 */
	protected PhomAbstractHandActor findByPosition(int position) {
		Iterator iterator = handsByName.values().iterator();
		PhomAbstractHandActor handActor;
		// The loop checks hasNext before each read, so an empty map returns null immediately.
		do {
			if (!iterator.hasNext())
				return null;
			handActor = (PhomAbstractHandActor) iterator.next();
		} while (handActor.getPosition() != position);
		return handActor;
	}
	/**
	 * Exact, case-sensitive map lookup, unlike the case-insensitive owner name checks.
	 */
	protected PhomAbstractHandActor findByName(String name) {
		return (PhomAbstractHandActor) handsByName.get(name);
	}
	/**
	 * Clears only the colour buffer, then advances and draws the stage with the frame delta.
	 */
	@Override
	public void render() {
		Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}
	/**
	 * The server cancelled a start, so the room goes back to WAITING and the start controls are
	 * shown again.
	 */
	private void cancelStart(GameCancelStartEvent gameCancelStartEvent) {
		phomRoomState = PhomRoomState.WAITING;
		showStartBtnOrLabel();
	}
	/**
	 * STARTING shows the 5-second start countdown on room type 2 and removes the controls
	 * otherwise.
	 */
	private void gameStart(GameStartEvent gameStartEvent) {
		phomRoomState = PhomRoomState.STARTING;
		showStartBtnOrLabel();
	}
	/**
	 * PLAYING removes all start controls.
	 */
	private void gameStarted(GameStartedEvent gameStartedEvent) {
		phomRoomState = PhomRoomState.PLAYING;
		showStartBtnOrLabel();
	}
	/**
	 * Chooses the start controls for the current phase. In WAITING the local owner sees the start
	 * button (room type 1 only) when at least two users are seated, or the start image when alone;
	 * everyone else sees the wait image and label. In STARTING on room type 2 it shows the "after"
	 * image with a 5-second time bar. Any other case removes the controls.
	 */
	private void showStartBtnOrLabel() {
		// Everything is removed first so only the chosen control remains on the stage.
		if(isWaitingState()){
				startBtn.remove();
				startLbl.remove();
				startImg.remove();
               timeBarActor.setVisible(false);
				// The local user's win/loss counts are copied from the record while searching for
				// it.
				List users = getCardGameUsers();
				for(CardGameUser user:(List<CardGameUser>) users){
				      if(user.getPlayerName().equals(currentAvatar.getUsername())){
					    currentAvatar.setWinCount(user.getWinCount());
					    currentAvatar.setLoseCount(user.getLoseCount());
					    Boolean b = user.isRoomOwner();
				        // Both the record's owner flag and mainHand's owner flag must agree before
				        // owner controls are shown.
				        if(b!=null && b && mainHand.isOwner()) {
					     // With two or more users the owner can start. The invite popup and chat
					     // dialog are raised after the button is added so they stay on top.
					     if(users.size()>=2){
	    	                // On other room types the owner sees no start button even when enough
	    	                // players are seated.
	    	                if(currentTable.getRoomType()==1) getStage().addActor(startBtn);
	                        if(inviteGroup !=null)inviteGroup.toFront();
	                        if(chatDialogActor.isVisible())chatDialogActor.toFront();
	                        startLbl.remove();
	                        startImg.remove();
		                    return;
	                         }
					     
						// An owner alone at the table sees the start image instead of a button.
						startImg.setDrawable(CommonStyles.getBatdauImage(assetManager, screenInfo));
						showStartImg();
						if(inviteGroup !=null)inviteGroup.toFront();
		                startBtn.remove();
		                return;
					}
				}
			}
				  // Reached by non-owners, and also when the local user is not among the players.
				  startImg.setDrawable(CommonStyles.getWaitImage(assetManager, screenInfo));
				  showStartImg();
					if(inviteGroup !=null)inviteGroup.toFront();
		    	    showStartLabel();
	                startBtn.remove();
        }else if(phomRoomState==PhomRoomState.STARTING && currentTable.getRoomType()==2){
        	// The time bar is fixed at 5 seconds here, independent of the config.
        	startImg.setDrawable(CommonStyles.getAfterImage(assetManager, screenInfo));
			showStartImg();
			resetProgressBar();
        	timeBarActor.setSeconds(5);
    		timeBarActor.setVisible(true);
        }else{ startBtn.remove();
		// Removing actors that are not on the stage is harmless, so this branch can run in any
		// phase.
		startLbl.remove();
		startImg.remove();
		timeBarActor.setVisible(false);
		}
	}
	@Override
	public Stage getStage() {
		return stage;
	}
	/**
	 * True only in WAITING; an unset state counts as not waiting.
	 */
	protected boolean isWaitingState() {
		return phomRoomState == PhomRoomState.WAITING;
	}
	/**
	 * Start label on a background made from the given region; its text starts empty.
	 */
	private void initStartLabel(TextureRegion region, BitmapFont font) {
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;
		labelStyle.background = new TextureRegionDrawable(new TextureRegion(region));
		startLbl = new Label("", labelStyle);
	}
	/**
	 * Start image 100 by 10, centered 5 below the middle; showStartImg moves it lower when shown.
	 */
	private void initStartImage() {
		startImg = new Image();
		startImg.setSize(100, 10);
		startImg.setPosition((getStage().getWidth() - startImg.getWidth()) / 2.0f, (getStage().getHeight() - startImg.getHeight()) / 2.0f - 5);
		 
	}
	/**
	 * Places the image 20 below the center and the time bar just past its right edge, then adds
	 * the image to the stage.
	 */
	private void showStartImg() {
		startImg.setPosition((getStage().getWidth() - startImg.getWidth()) / 2.0f, (getStage().getHeight() - startImg.getHeight()) / 2.0f - 20);
		timeBarActor.setPosition(startImg.getX()+startImg.getWidth()-5, startImg.getY()-5);
		getStage().addActor(startImg);
	}
	/**
	 * Start button 105 by 47, centered on the stage.
	 */
	private void initStartBtn() {
		startBtn = CommonStyles.getBatdauButton(assetManager, screenInfo);
		startBtn.setSize(105, 47);
		startBtn.setPosition((getStage().getWidth() - startBtn.getWidth()) / 2.0f, (getStage().getHeight() - startBtn.getHeight()) / 2.0f);
	}
	/**
	 * Sizes the label to its preferred size and centers it before adding it.
	 */
	private void showStartLabel() {
		startLbl.setWidth(startLbl.getPrefWidth());
		startLbl.setHeight(startLbl.getPrefHeight());
		startLbl.setPosition((getStage().getWidth() - startLbl.getPrefWidth()) / 2.0f, (getStage().getHeight() - startLbl.getPrefHeight()) / 2.0f);
		getStage().addActor(startLbl);
	}
	/**
	 * The live list, not a copy; callers see positions() re-sort it.
	 */
	protected List getCardGameUsers() {
		return cardGameUsers;
	}
	/**
	 * Nothing is released here; the stage and actors are rebuilt by doOnEnter instead.
	 */
	@Override
	public void dispose() {
	}
	/**
	 * Clears pending progress actions and hides both the progress bar and the time bar.
	 */
	private void resetProgressBar() {
		progressBarActor.clearActions();
		progressBarActor.reset();
		progressBarActor.setVisible(false);
		timeBarActor.setVisible(false);
	}
	/**
	 * Shows the bar at timeInsureMillis / timeRemainMillis, for example 3000 / 10000 gives 0.3,
	 * and adds a forever action that sets the same fraction each frame. A zero timeRemainMillis
	 * gives a float division result of infinity or NaN rather than an exception.
	 */
	private void setProgressBar(final int timeRemainMillis, final int timeInsureMillis) {
		progressBarActor.setProgress((float) timeInsureMillis / timeRemainMillis);
		progressBarActor.setVisible(true);
		timeBarActor.setVisible(true);
		progressBarActor.addAction(Actions.forever(Actions.run(new Runnable() {
			@Override
			public void run() {
				progressBarActor.setProgress((float) timeInsureMillis / timeRemainMillis);
			}
		})));
	}
	/**
	 * Shows the text centered horizontally, sized to its preferred size, at the fixed height set
	 * in doOnEnter.
	 */
	private void setStateDisplay(String info) {
		stateDisplayLabel.setVisible(true);
		stateDisplayLabel.setText(info);
		stateDisplayLabel.setWidth(stateDisplayLabel.getPrefWidth());
		stateDisplayLabel.setHeight(stateDisplayLabel.getPrefHeight());
		stateDisplayLabel.setX((stage.getWidth() - stateDisplayLabel.getWidth()) / 2);
	}
	/**
	 * Used for KICK and BAN. It shows a connecting dialog unless one is already up, switches to
	 * the login state and reconnects.
	 */
	private void connectionLost() {
		if (!progressDialog.isShow())
			progressDialog.showLoading(stage, "Kết nối...");
		timeLeft.hide();
		stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
		reConnect();
	}
	/**
	 * Connects to the first SFS server listed in the stored token; an empty or missing list leaves
	 * the connection alone.
	 */
	private void reConnect() {
		Token token = (Token) tokenQuery.get();
		List sfsServers = token.getSfsServers();
		// Only the first server is tried.
		if (sfsServers != null && sfsServers.size() > 0) {
			SfsServer s = (SfsServer) sfsServers.get(0);
			Server server = new Server(s.getIp(), s.getPort());
			gameConnector.connect(server);
		}
	}
	/**
	 * Reacts to Android network changes. Lost or connecting shows a loading dialog. Not online,
	 * changed network and online reset the dialogs, show a network-change loading dialog, switch
	 * to the login state and reconnect. A null type is ignored.
	 */
	private void changeNetwork(AndroidNetworkEvent networkEvent) {
		if (networkEvent.getType() != null) {
			AndroidNetworkState networkType = AndroidNetworkState.valueOf(networkEvent.getType().intValue());
			// valueOf maps the event's integer type to the enum before switching.
			switch (networkType) {
			case ISLOST:
			case CONNECTING: {
				progressDialog.showLoading(getStage(), "");
				break;
			}
			// All three of these cases reconnect, including ONLINE.
			case NOT_ONLINE:
			case CHANGE_NETWORK:
			case ONLINE: {
				progressDialog.dismiss();
				loadingActor.hide();
				if (!progressDialog.isShow())
					progressDialog.showLoading(stage, "Chuyển mạng...",3L);
				stateContext.setState(gameTableSelectState.getGameSelectState().getLoginState());
				reConnect();
				break;
			}
			default:
				break;
			}
		}
	}
	/**
	 * A click shows the info of whoever the actor currently shows, or on an empty seat asks for
	 * the lobby users to invite while the table waits.
	 */
	protected void avatarClicked(final InGameAvatarActor actor) {
		// The listener reads the actor's avatar at click time, so it follows whoever positions()
		// last seated there.
		actor.addListener(new ClickListener(){
			 @Override
		        public void clicked(InputEvent ev, float x, float y) {
				// A seated avatar opens the user info panel with a buddy status. An empty seat
				// either requests lobby users or shows a toast that the table is playing.
				Avatar avatar = actor.getAvatar();
				if (avatar != null) {
					// Status starts at REQUEST. A match in received requests or sent names makes
					// it SENT, and a match in friends then makes it FRIEND, so a friend match
					// overrides the others.
					int status = BuddyStatus.REQUEST.getIntValue();
					if (buddiesReceive != null) for (Object buddy : buddiesReceive) {
						if (((WebBuddy) buddy).getUsername().equalsIgnoreCase(avatar.getUsername())) {
							status = BuddyStatus.SENT.getIntValue();
							break;
						}
					}
					if (buddiesSentName != null) for (Object name : buddiesSentName) {
						if (((String) name).equalsIgnoreCase(avatar.getUsername())) {
							status = BuddyStatus.SENT.getIntValue();
							break;
						}
					}
					// Friend matching ignores case, as the other two checks do.
					if (buddies != null) for (Object buddy : buddies) {
						if (((WebBuddy) buddy).getUsername().equalsIgnoreCase(avatar.getUsername())) {
							status = BuddyStatus.FRIEND.getIntValue();
							break;
						}
					}
					// Owner-only options are enabled only when the local hand is the owner and the
					// room is WAITING.
					PhomAbstractHandActor hand = findByName(currentAvatar.getUsername());
					boolean isOwner = hand != null && hand.isOwner() && phomRoomState == PhomRoomState.WAITING;
					ingameUserInfoActor.show(stage, avatar, status, null, isOwner);
				} else if (phomRoomState == PhomRoomState.WAITING && myself != null) {
					// The lobby users reply arrives later as a LobbyUsersEvent and opens the
					// invite popup in lobbyUser.
					commonCommandSender.getLobbyUser();
				} else {
					toaster.showShortTimeText("Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng");
				}
		        }
		});
	}
	/**
	 * Formats stakes. Below 100,000 and from 10 billion up, the value is printed whole with '.'
	 * grouping, e.g. 12345 gives "12.345" and 500 gives "500". From 100,000 up it uses K, e.g.
	 * 150000 gives "150K" and 150500 gives "150.5K". From 1,000,000 up it uses M, e.g. 2000000
	 * gives "2M" and 2500000 gives "2.5M".
	 */
	public String formatMoney(long money) {
		long moneyKValue = money / 1000;
		String info = "";
		// moneyKValue is integer thousands, so 150500 gives 150 and lands in the K branch.
		if (moneyKValue >= 100 && moneyKValue < 1000) {
			info = money % 1000 == 0 ? moneyKValue + "K"
					: ("" + String.format("%.1f", (float) money / 1000)) + "K";
		} else if (moneyKValue >= 1000 && moneyKValue < 10000000) {
			// The M branch divides the thousands again. The decimal mark of String.format follows
			// the default locale.
			info = moneyKValue % 1000 == 0 ? (moneyKValue / 1000) + "M"
					: ("" + String.format("%.1f", (float) moneyKValue / 1000)) + "M";
		} else {
			// Grouping uses '.' and decimals use ',', independent of the locale.
			DecimalFormatSymbols symbols = new DecimalFormatSymbols();
			symbols.setDecimalSeparator(',');
			symbols.setGroupingSeparator('.');
			DecimalFormat formatter = new DecimalFormat("#,###,###", symbols);
			info = formatter.format(money);
		}
		return info;
	}
	/**
	 * Stakes come from table variable "r$" as an Integer when present, then from the room data's
	 * stakes, and are 0 when neither exists.
	 */
	protected int getTableMoney() {
		int money = 0;
		// The variable takes priority, so stakes set on the table win over the stakes in the last
		// table state.
		if (currentTable.getVariable("r$") != null)
			money = ((Integer) currentTable.getVariable("r$")).intValue();
		else if (phomRoomData != null)
			money = (phomRoomData.getRoomStakes());
		return money;
	}

	/**
	 * Reports the flag set at the end of doOnEnter.
	 */
	@Override
	public boolean inited() {
		return this.inited;
	}
}
