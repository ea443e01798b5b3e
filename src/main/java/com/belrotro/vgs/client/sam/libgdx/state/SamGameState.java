/*
 * Runs the client side of one Sam card table. doOnEnter builds a libGDX stage with four other
 * seats, the current user's main hand, and the start, chat and top-up controls. processEvent turns
 * each batch of server and view events into changes on those actors. The seated users
 * (cardGameUsers), the mid-game joiners (cardGameUsersPending), ownerName and samRoomState are the
 * shared state; positions() places the users on seats relative to the current user and rebuilds
 * handsByName, which findByName and findByPosition search. doOnEnter must run before any event
 * arrives, and when the user leaves or joins a lobby, processEvent switches state and hands back
 * the rest of the batch.
 */
package com.belrotro.vgs.client.sam.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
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
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.domain.table.TableExiter;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.Event;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.config.SamConfig;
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
import com.belrotro.vgs.client.core.event.server.common.PublicMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.TableVarsUpdateEvent;
import com.belrotro.vgs.client.core.event.server.common.TopupHistoryEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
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
import com.belrotro.vgs.client.gdx.card.CardActorFactory;
import com.belrotro.vgs.client.gdx.card.FullCardActorFactory;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.state.AbstractInGameState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.sam.command.SamCommandSender;
import com.belrotro.vgs.client.sam.event.SamEvent;
import com.belrotro.vgs.client.sam.event.SamGameFinishedEvent;
import com.belrotro.vgs.client.sam.event.SamGameRestartEvent;
import com.belrotro.vgs.client.sam.event.SamTableStateEvent;
import com.belrotro.vgs.client.sam.event.logic.AnounceOneCardSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamAnounceSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamCancelAnounceSamEvent;
import com.belrotro.vgs.client.sam.event.logic.SamDealCardsEvent;
import com.belrotro.vgs.client.sam.event.logic.SamGiveUpEvent;
import com.belrotro.vgs.client.sam.event.logic.SamNextEvent;
import com.belrotro.vgs.client.sam.event.logic.SamRoundFinishedEvent;
import com.belrotro.vgs.client.sam.event.logic.SamThrowCardsEvent;
import com.belrotro.vgs.client.sam.hand.SamHandInfo;
import com.belrotro.vgs.client.sam.hand.SamHandPosition;
import com.belrotro.vgs.client.sam.libgdx.actors.GiveUpActor;
import com.belrotro.vgs.client.sam.libgdx.actors.SamActor;
import com.belrotro.vgs.client.sam.libgdx.actors.SamResultActor;
import com.belrotro.vgs.client.sam.libgdx.actors.ThrowAbleSignActor;
import com.belrotro.vgs.client.sam.libgdx.actors.hand.SamAbstractHand;
import com.belrotro.vgs.client.sam.libgdx.actors.hand.SamMainHand;
import com.belrotro.vgs.client.sam.libgdx.actors.hand.SamNonPlayerHand;
import com.belrotro.vgs.client.sam.libgdx.assets.SamAssets;
import com.belrotro.vgs.common.CountDown;
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.api.GameRTException;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.core.Rank;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.game.sam.share.SamRank;
import com.belrotro.vgs.game.sam.share.SamRoomData;
import com.belrotro.vgs.game.sam.share.SamRoomState;
import com.belrotro.vgs.gdx.BackableStage;
import com.belrotro.vgs.gdx.actor.ClipProgressBarActor;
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

public class SamGameState
        extends AbstractInGameState {
    /**
     * Set to true once doOnEnter has built the stage, and reported by inited(). This class never
     * sets it back to false, so it stays true after the first visit.
     */
    boolean inited;
    private ExecutorService executorService;
    /**
     * Holds the TopupConfig. doOnEnter reads its chat templates from it, and both the top-up
     * button and the not-enough-coins dialog check it before opening the top-up panel.
     */
    final ObjectStore cfgTopup;
    private final AssetManager assetManager;
    final Stage stage;
    final CommonCommandSender commonCommandSender;
    final SamCommandSender samCommandSender;
    private final WarningActor warningActor;
    private final LoadingActor loadingActor;
    final IngameUserInfoActor ingameUserInfoActor;
    final ProgressDialog progressDialog;
    final TimeLeft timeLeft;
    private final InGameAvatarPopup inGameAvatarPopup;
    final GameTableSelectState gameTableSelectState;
    private final GameChannelConnector gameConnector;
    /**
     * Phase of the table, set by table state, start, deal, finish and restart events. It decides
     * where entering and leaving users are stored, whether empty seats hide, and which start
     * control shows. It starts as null, and doOnEnter does not reset it.
     */
    SamRoomState samRoomState;
    final ChatDialogActor chatDialogActor;
    /**
     * The logged-in user's avatar, read from currentAvatarQuery on entry. positions() matches its
     * username to find myself, and money and billing results write it back to the same store.
     */
    Avatar currentAvatar;
    private final SizeBasedAvatarCache avatarCache;
    protected SFS2xRoomInf currentTable;
    private final ObjectQuery currentTableQuery;
    private final ObjectStore currentAvatarQuery;
    private final ObjectQuery tokenQuery;
    /**
     * Users seated at the table; positions() sorts it by position. tableState and gameRestart
     * replace its contents, userEnter adds to it while waiting or starting, and userExit removes
     * from it while waiting, restarting or starting.
     */
    private final List<CardGameUser> cardGameUsers = new ArrayList<>(5);
    /**
     * Users who entered while a game was in play. positions() shows them as viewers on free seats
     * without registering them in handsByName, so name and position lookups never return their
     * hands. gameRestart and waiting-type table states empty it.
     */
    private final List<CardGameUser> cardGameUsersPending = new ArrayList<>(4);
    private ObjectStore samConfigObjectQuery;
    private final List throwCardSounds = new ArrayList();
    private final List<CountDownActor> countDownActors = new ArrayList<>(6);
    /**
     * The current user's entry in the pending list, found by positions() when the user is not
     * seated; that entry then takes the bottom seat as a viewer.
     */
    private CardGameUser seftPending;
    /**
     * The current user's own hand, holding the action buttons. It is registered under the user's
     * name only while myself is non-null.
     */
    SamMainHand mainHand;
    private SamAbstractHand topHand;
    private SamAbstractHand leftHand;
    private SamAbstractHand bottomHand;
    private SamAbstractHand rightHand;
    private ThrownCardsAreaActor thrownCardsAreaActor;
    /**
     * Hands of the users taking part, keyed by exact player name: the main hand and each seated
     * user that positions() places. positions() clears and refills it, so the deal, next-turn,
     * round-end and restart handlers that loop over it reach only these hands.
     */
    private final Map<String, SamAbstractHand> handsByName = new HashMap<>(4);
    /**
     * All five hands in a fixed order, empty or not. It is used by the visibility passes in
     * positions() and dealCards.
     */
    private final List<SamAbstractHand> handsIngame = new ArrayList<>(4);
    private ClipProgressBarActor progressBarActor;
    private TimeBarActor timeBarActor;
    private CardActorFactory cardActorFactory;
    private Sound throwCardSound;
    private Sound dealCardSound;
    private Sound heoSound;
    private Sound winSound;
    private Sound chatSound;
    Sound readySound;
    private Sound koinOutSound;
    public Image startImg;
    final Toaster toaster;
    Sound changeScreenSound;
    Sound turnSound;
    private Image tableBgrImg;
    private Label idLbl;
    /**
     * Name of the room owner, compared case-insensitively with player names. doOnEnter resets it
     * to empty; it is then set from the owner position in a table state, from a new owner event,
     * or from the 'ro' table variable.
     */
    public String ownerName = "";
    private Label moneyLbl;
    ScreenInfo screenInfo;
    private Label stateDisplayLabel;
    /**
     * These three lists decide the buddy status shown for a clicked seat. buddies holds WebBuddy
     * friends, buddiesReceive holds WebBuddy incoming requests, and buddiesSentName holds the
     * usernames this user has sent requests to.
     */
    List buddies = new ArrayList();
    List buddiesReceive = new ArrayList();
    List buddiesSentName = new ArrayList();
    private SamRoomData roomData;
    private Image infoImg;
    private FriendInviteGroup inviteGroup;
    private FriendRequestGroup friendRequestGroup;
    public Button startBtn;
    public Label startLbl;
    /**
     * The current user's entry in cardGameUsers, or null when the user only watches. positions()
     * sets it, and back(), the avatar click handler and the main-hand layout test it.
     */
    CardGameUser myself;
    /**
     * Orders users by ascending seat position, so positions 3, 0, 2 sort to 0, 2, 3. The
     * subtraction unboxes both Integer positions.
     */
    protected final Comparator cardGameUserComparator = new Comparator<CardGameUser>() {
        public int compare(CardGameUser first, CardGameUser second) {
            return first.getPosition() - second.getPosition();
        }
    };
    /**
     * Set by a card throw and cleared by the next turn and by a restart. The ten-second turn
     * reminder started in next() plays only if no throw came in between.
     */
    boolean isThrow = false;

    /**
     * Only stores the collaborators and builds the stage. Every actor is made later in doOnEnter,
     * which must run before render or any event handler.
     */
    public SamGameState(ObjectStore samConfigObjectQuery, GameTableSelectState gameTableSelectState, ScreenInfo screenInfo, CommonCommandSender commonCommandSender, SamCommandSender samCommandSender, SizeBasedAvatarCache avatarCache, ObjectQuery tokenQuery, ObjectQuery currentTableQuery, ObjectStore currentAvatarQuery, TableExiter exiter, ProgressDialog progressDialog, LoadingActor loadingActor, WarningActor warningActor, ChatDialogActor chatDialogActor, Toaster toaster, TimeLeft timeLeft, InGameAvatarPopup inGameAvatarPopup, IngameUserInfoActor ingameUserInfoActor, AssetManager assetManager, SpriteBatch batch, Resolver resolver, ObjectQuery query, GameChannelConnector gameConnector, ObjectStore cfgTopup, ExecutorService executorService) {
        this.inGameAvatarPopup = inGameAvatarPopup;
        this.ingameUserInfoActor = ingameUserInfoActor;
        this.samConfigObjectQuery = samConfigObjectQuery;
        this.samCommandSender = samCommandSender;
        this.commonCommandSender = commonCommandSender;
        this.avatarCache = avatarCache;
        this.currentTableQuery = currentTableQuery;
        this.currentAvatarQuery = currentAvatarQuery;
        this.tokenQuery = tokenQuery;
        this.progressDialog = progressDialog;
        this.warningActor = warningActor;
        this.loadingActor = loadingActor;
        this.chatDialogActor = chatDialogActor;
        this.toaster = toaster;
        this.timeLeft = timeLeft;
        this.assetManager = assetManager;
        this.screenInfo = screenInfo;
        this.gameConnector = gameConnector;
        this.gameTableSelectState = gameTableSelectState;
        this.executorService = executorService;
        this.cfgTopup = cfgTopup;
        // The virtual size is 240 units high and 240 times the width-to-height ratio wide; at 16:9
        // that is about 427 by 240. The back key leaves the table through back().
        this.stage = new BackableStage(240.0F * screenInfo.getWHRatio(), 240.0F, false, batch) {
            @Override
            protected boolean onBackKey() {
                SamGameState.this.back();
                return true;
            }
        };
        // Sizes the viewport to the real screen and centres the camera, so the virtual stage fills
        // the display.
        this.stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
    }

    /**
     * Two cases ask for confirmation before leaving: a seated user while the game is playing, and
     * a ready user who is not the owner. Every other case leaves at once. Each path only hides the
     * timer, resets chat, sends leaveRoom and shows a loading dialog. The switch to the table
     * select state happens in processEvent, when the user's own exit or a lobby join event
     * arrives.
     */
    final void back() {
        if ((this.samRoomState == SamRoomState.PLAYING) && (this.myself != null)) {
            this.warningActor.showWarningYesNo(getStage(), Arrays.asList(new String[]{"Bạn sẽ bị trừ tiền khi bàn đang chơi. Đồng ý thoát?"}), new Runnable() {
                public void run() {
                    SamGameState.this.timeLeft.hide();
                    SamGameState.this.chatDialogActor.reset();
                    SamGameState.this.commonCommandSender.leaveRoom();
                    SamGameState.this.progressDialog.showLoading(SamGameState.this.getStage(), "");

                    SamGameState.this.warningActor.doHide();
                }
            }, new Runnable() {
                public void run() {
                    SamGameState.this.warningActor.doHide();
                }
            });
        } else if ((this.mainHand != null) && (this.mainHand.isReady()) && (!this.mainHand.isOwner())) {
            this.warningActor.showWarningYesNo(getStage(), Arrays.asList(new String[]{"Bạn đang ở trạng thái sẵn sàng.\nNếu bạn thoát ra khi chủ bàn bắt đầu bạn sẽ bị trừ XU.\nĐồng ý thoát?"}), new Runnable() {
                public void run() {
                    SamGameState.this.warningActor.doHide();

                    SamGameState.this.chatDialogActor.reset();
                    SamGameState.this.timeLeft.hide();
                    SamGameState.this.commonCommandSender.leaveRoom();

                    SamGameState.this.progressDialog.showLoading(SamGameState.this.getStage(), "");
                }
            }, new Runnable() {
                public void run() {
                    SamGameState.this.warningActor.doHide();
                }
            });
        } else {
            this.timeLeft.hide();

            this.chatDialogActor.reset();

            this.commonCommandSender.leaveRoom();

            this.progressDialog.showLoading(getStage(), "");
        }
    }

    @Override
    public String getStateId() {
        return "SAM";
    }

    /**
     * Rebuilds the whole table screen each time the state is entered. It clears the user lists and
     * the stage, takes sounds and textures from the asset manager, creates four SamNonPlayerHand
     * seats and the SamMainHand with their avatar, chat, money, countdown, ready, give-up, sam and
     * result actors, adds everything to the stage in drawing order, and slides the stage in from
     * the left. The assets must already be loaded, because assetManager.get is called directly.
     */
    @Override
    public void doOnEnter(State oldState) {

        // Cleared so that no owner is known until a table state, owner event or table variable
        // names one.
        this.ownerName = "";

        this.samCommandSender.init();


        this.chatDialogActor.init();
        ChatMessages chatMessagesStore = ((TopupConfig) this.cfgTopup.get()).getChatMessages();
        // Templates come from the first chat message set whose game value is 4. If the list has
        // entries but none carries that value, the dialog's default template is shown instead.
        // With no list, or an empty one, neither call runs.
        if ((chatMessagesStore != null) && (chatMessagesStore.getChatMessagesList() != null) && (chatMessagesStore.getChatMessagesList().size() > 0)) {
            boolean hasList = false;
            for (ChatMessage chatMessages : (Iterable<ChatMessage>) chatMessagesStore.getChatMessagesList()) {
                if ((chatMessages.getGame() != null) && (chatMessages.getGame().intValue() == 4)) {
                    this.chatDialogActor.setChatTemplate(chatMessages.getMessagesList());
                    hasList = true;
                    break;
                }
            }
            if (!hasList) {
                this.chatDialogActor.showTemplate();
            }
        }

        this.warningActor.init();

        this.commonCommandSender.init();

        this.ingameUserInfoActor.init();

        this.inGameAvatarPopup.init();

        this.currentAvatar = ((Avatar) this.currentAvatarQuery.get());
        this.currentTable = ((SFS2xRoomInf) this.currentTableQuery.get());


        // Lists from a previous visit are emptied before any event can lay out the seats. The
        // three buddy lists may be replaced again further down.
        this.cardGameUsers.clear();
        this.cardGameUsersPending.clear();
        this.buddies.clear();
        this.buddiesReceive.clear();
        this.buddiesSentName.clear();


        // Removes every actor from the previous visit; everything added below is new.
        this.stage.clear();

        this.changeScreenSound = GameSounds.instance().soundChangeScreen;
        this.dealCardSound = GameSounds.instance().soundDeal10;
        this.throwCardSound = GameSounds.instance().soundThrowCard;
        this.koinOutSound = GameSounds.instance().soundKoinout;
        this.winSound = GameSounds.instance().soundWin;
        this.readySound = GameSounds.instance().soundReady;
        this.chatSound = GameSounds.instance().soundChat;

        // The turn sound is the only sound taken from the Sam assets; the others come from the
        // shared GameSounds set.
        this.turnSound = this.assetManager.get(SamAssets.SOUND_TURN.name, Sound.class);

        TextureAtlas textureAtlas = this.assetManager.get(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
        TextureRegion commonRegion = InGameTexture.instance().chuban;

        TextureAtlas fullCardTextureAtlas = this.assetManager.get(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);

        TextureRegion moichoiHoverRegion = InGameTexture.instance().moichoiHover;

        TextureAtlas.AtlasRegion cardHiddenRegion = fullCardTextureAtlas.findRegion("bg");

        BitmapFont smallFont = CommonStyles.getMediadProFont8(this.assetManager);

        BitmapFont smallFontYellow = CommonStyles.getMediadProFont10(this.assetManager);

        BitmapFont smallFontOlive = CommonStyles.getMediadProFont10(this.assetManager);
        TextureRegion chatBgRegion = InGameTexture.instance().bgchat;

        TextureRegion tableRegion = InGameTexture.instance().table;

        TextureRegion userRegion = InGameTexture.instance().user;
        TextureRegionDrawable avatar = new TextureRegionDrawable(new TextureRegion(userRegion));
        // The dealer, sabong and rank drawables all wrap the same region. These drawables are
        // shared by all five avatar actors, while each avatar actor gets its own invite drawable
        // and ViewingActor.
        TextureRegionDrawable dealer = new TextureRegionDrawable(new TextureRegion(commonRegion));
        TextureRegionDrawable sabong = new TextureRegionDrawable(new TextureRegion(commonRegion));
        TextureRegionDrawable rank = new TextureRegionDrawable(new TextureRegion(commonRegion));

        TextureRegion iconchatRegion = InGameTexture.instance().iconchat;
        TextureRegion muItem = GameAnimationTexture.instance().muiten;


        List effects = new ArrayList();
        for (int i = 0; i < 4; i++) {
            effects.add(textureAtlas.findRegion("eaten", i));
        }


        this.timeBarActor = new TimeBarActor(this.assetManager);


        // The start label, button and image must exist before the click listener below and before
        // showStartBtnOrLabel, which adds and removes them as the phase changes.
        initStartLabel(CommonTexture.instance().bgTransRegion, smallFontOlive);

        initStartBtn();

        initStartImage();


        // Only the owner may start. A null ownerName lets anyone send start; an empty ownerName
        // makes every user get the toast. The button stays disabled for three seconds after.
        this.startBtn.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (SamGameState.this.startBtn.isDisabled()) {
                    return;
                }
                String user = SamGameState.this.getMainHandPlayerName();
                if ((SamGameState.this.ownerName != null) && (!SamGameState.this.ownerName.equalsIgnoreCase(user))) {
                    SamGameState.this.toaster.showShortTimeText("Bạn không phải là ông chủ bàn chơi.");
                } else {
                    SamGameState.this.samCommandSender.start();
                    SamGameState.this.startBtn.setDisabled(true);
                    SamGameState.this.startBtn.addAction(Actions.alpha(0.3f));
                    SamGameState.this.startBtn.addAction(Actions.delay(3, Actions.run(new Runnable() {
                        public void run() {
                            SamGameState.this.startBtn.setDisabled(false);
                            SamGameState.this.startBtn.addAction(Actions.alpha(1.0f));
                        }
                    })));
                }
            }
        });

        // One avatar actor for each other seat, plus one for the main hand. The main one gets no
        // click handler from avatarClicked, so only the four other seats open user info or
        // invitations.
        InGameAvatarActor topAvatarActor = new InGameAvatarActor(avatar, smallFont, dealer, sabong, rank);
        InGameAvatarActor leftAvatarActor = new InGameAvatarActor(avatar, smallFont, dealer, sabong, rank);
        InGameAvatarActor rightAvatarActor = new InGameAvatarActor(avatar, smallFont, dealer, sabong, rank);
        InGameAvatarActor bottomAvatarActor = new InGameAvatarActor(avatar, smallFont, dealer, sabong, rank);
        InGameAvatarActor mainAvatarActor = new InGameAvatarActor(avatar, smallFont, dealer, sabong, rank);


        topAvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiHoverRegion)));
        leftAvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiHoverRegion)));
        rightAvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiHoverRegion)));
        bottomAvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiHoverRegion)));
        mainAvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiHoverRegion)));

        topAvatarActor.setViewActor(new ViewingActor(this.assetManager));
        leftAvatarActor.setViewActor(new ViewingActor(this.assetManager));
        rightAvatarActor.setViewActor(new ViewingActor(this.assetManager));
        bottomAvatarActor.setViewActor(new ViewingActor(this.assetManager));
        mainAvatarActor.setViewActor(new ViewingActor(this.assetManager));

        avatarClicked(topAvatarActor);
        avatarClicked(leftAvatarActor);
        avatarClicked(rightAvatarActor);
        avatarClicked(bottomAvatarActor);


        TextureAtlas scoreTextureAtlas = this.assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);

        MoneyNumbeActorFactory moneyNumbeActorFactory = new MoneyNumbeActorFactory(scoreTextureAtlas);

        // Each hand gets its own MoneyGroup, built from one number factory over the shared score
        // atlas.
        MoneyGroup topMoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup leftMoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup rightMoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup bottomMoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup mainMoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup moneyEffect = new MoneyGroup(moneyNumbeActorFactory);


        TextureRegionDrawable bongchatRegion = new TextureRegionDrawable(InGameTexture.instance().bgchat);

        Label.LabelStyle bocgchatStyle = new Label.LabelStyle();
        bocgchatStyle.font = smallFont;
        bocgchatStyle.fontColor = Color.BLACK;

        ChatBubbleActor topChatBubbleActor = new ChatBubbleActor(this.screenInfo, 20, 150.0F, bongchatRegion, iconchatRegion, bocgchatStyle);
        ChatBubbleActor leftChatBubbleActor = new ChatBubbleActor(this.screenInfo, 20, 150.0F, bongchatRegion, iconchatRegion, bocgchatStyle);
        ChatBubbleActor rightChatBubbleActor = new ChatBubbleActor(this.screenInfo, 20, 150.0F, bongchatRegion, iconchatRegion, bocgchatStyle);
        ChatBubbleActor bottomChatBubbleActor = new ChatBubbleActor(this.screenInfo, 20, 150.0F, bongchatRegion, iconchatRegion, bocgchatStyle);
        ChatBubbleActor centreChatBubbleActor = new ChatBubbleActor(this.screenInfo, 20, 150.0F, bongchatRegion, iconchatRegion, bocgchatStyle);

        // Countdowns are 38 by 34 units on the chat background. They are also kept in
        // countDownActors so that hideCountdowns can hide all five at once.
        CountDownActor countDownActorSamTop = new CountDownActor(new TextureRegion(chatBgRegion), smallFontYellow);
        countDownActorSamTop.setSize(38.0F, 34.0F);

        CountDownActor countDownActorSamLeft = new CountDownActor(new TextureRegion(chatBgRegion), smallFontYellow);

        countDownActorSamLeft.setSize(38.0F, 34.0F);

        CountDownActor countDownActorSamRight = new CountDownActor(new TextureRegion(chatBgRegion), smallFontYellow);
        countDownActorSamRight.setSize(38.0F, 34.0F);

        CountDownActor countDownActorSamDown = new CountDownActor(new TextureRegion(chatBgRegion), smallFontYellow);
        countDownActorSamDown.setSize(38.0F, 34.0F);

        CountDownActor countDownActorSamMain = new CountDownActor(new TextureRegion(chatBgRegion), smallFontYellow);
        countDownActorSamMain.setSize(38.0F, 34.0F);


        // Only hideCountdowns reads this list, and it hides every entry, so the order has no
        // effect.
        this.countDownActors.add(countDownActorSamLeft);

        this.countDownActors.add(countDownActorSamTop);

        this.countDownActors.add(countDownActorSamRight);

        this.countDownActors.add(countDownActorSamDown);

        this.countDownActors.add(countDownActorSamMain);

        // One card factory serves the thrown-cards area, every hand, and the table-state replay of
        // the last cards out.
        this.cardActorFactory = new FullCardActorFactory(fullCardTextureAtlas);
        this.thrownCardsAreaActor = new ThrownCardsAreaActor(this.screenInfo, cardHiddenRegion, new TextureRegion(InGameTexture.instance().hoverCard));

        LabelStyle style = new LabelStyle();
        style.font = smallFontYellow;
        style.fontColor = new Color(0.89411765F, 0.34117648F, 0.015686275F, 1.0F);

        BackCardGroup topBackCardGroup = new BackCardGroup(10, cardHiddenRegion, style);
        BackCardGroup leftBackCardGroup = new BackCardGroup(10, cardHiddenRegion, style);
        BackCardGroup rightBackCardGroup = new BackCardGroup(10, cardHiddenRegion, style);
        BackCardGroup bottomBackCardGroup = new BackCardGroup(10, cardHiddenRegion, style);

        LabelStyle messageStyle = new LabelStyle();
        messageStyle.fontColor = Color.ORANGE;
        messageStyle.font = smallFont;

        GiveUpActor topGiveUpActor = new GiveUpActor(this.assetManager);
        GiveUpActor leftGiveUpActor = new GiveUpActor(this.assetManager);
        GiveUpActor rightGiveUpActor = new GiveUpActor(this.assetManager);
        GiveUpActor bottomGiveUpActor = new GiveUpActor(this.assetManager);
        GiveUpActor centreGiveUpActor = new GiveUpActor(this.assetManager);

        ReadyActor topReady = new ReadyActor(this.assetManager);
        ReadyActor leftReady = new ReadyActor(this.assetManager);
        ReadyActor rightReady = new ReadyActor(this.assetManager);
        ReadyActor bottomReady = new ReadyActor(this.assetManager);
        ReadyActor centreReady = new ReadyActor(this.assetManager);

        ThrowAbleSignActor throwAbleSignActor = new ThrowAbleSignActor(new TextureRegion(muItem));
        throwAbleSignActor.setVisible(false);

        SamResultActor topResultActor = new SamResultActor(this.assetManager);
        SamResultActor leftResultActor = new SamResultActor(this.assetManager);
        SamResultActor rightResultActor = new SamResultActor(this.assetManager);
        SamResultActor bottomResultActor = new SamResultActor(this.assetManager);
        SamResultActor centreResultActor = new SamResultActor(this.assetManager);

        SamActor topSamActor = new SamActor(this.assetManager);
        SamActor leftSamActor = new SamActor(this.assetManager);
        SamActor rightSamActor = new SamActor(this.assetManager);
        SamActor bottomSamActor = new SamActor(this.assetManager);
        SamActor centreSamActor = new SamActor(this.assetManager);

        // With no Sam config stored yet, a default is stored before the hands are built, since
        // every hand receives the store: 50 s to give up, 60 s to restart, 100 s to announce sam.
        if (samConfigObjectQuery.get() == null) {
            SamConfig samConfig = new SamConfig();
            samConfig.setGiveUpSeconds(50);
            samConfig.setRestartSeconds(60);
            samConfig.setAnnounceSamSeconds(100);

            samConfigObjectQuery.put(samConfig);
        }


        // The four other seats share the thrown-cards area, the config store and the turn timer
        // with the main hand. Each seat gets its own set of seat actors and the SamHandPosition
        // for its place.
        this.topHand = new SamNonPlayerHand(this.screenInfo, SamHandPosition.TOP, topBackCardGroup, samConfigObjectQuery, topAvatarActor, topChatBubbleActor, topMoneyGroup, this.cardActorFactory, countDownActorSamTop, this.thrownCardsAreaActor, topReady, topGiveUpActor, topSamActor, topResultActor, cardHiddenRegion, this.timeLeft);
        this.leftHand = new SamNonPlayerHand(this.screenInfo, SamHandPosition.LEFT, leftBackCardGroup, samConfigObjectQuery, leftAvatarActor, leftChatBubbleActor, leftMoneyGroup, this.cardActorFactory, countDownActorSamLeft, this.thrownCardsAreaActor, leftReady, leftGiveUpActor, leftSamActor, leftResultActor, cardHiddenRegion, this.timeLeft);
        this.rightHand = new SamNonPlayerHand(this.screenInfo, SamHandPosition.RIGHT, rightBackCardGroup, samConfigObjectQuery, rightAvatarActor, rightChatBubbleActor, rightMoneyGroup, this.cardActorFactory, countDownActorSamRight, this.thrownCardsAreaActor, rightReady, rightGiveUpActor, rightSamActor, rightResultActor, cardHiddenRegion, this.timeLeft);
        this.bottomHand = new SamNonPlayerHand(this.screenInfo, SamHandPosition.BOTTOM, bottomBackCardGroup, samConfigObjectQuery, bottomAvatarActor, bottomChatBubbleActor, bottomMoneyGroup, this.cardActorFactory, countDownActorSamDown, this.thrownCardsAreaActor, bottomReady, bottomGiveUpActor, bottomSamActor, bottomResultActor, cardHiddenRegion, this.timeLeft);

        // The main hand gets eight green buttons in a fixed argument order, the Sam command sender
        // to act on them, and the toaster and warning actor for its messages.
        this.mainHand = new SamMainHand(this.screenInfo, samCommandSender, this.inGameAvatarPopup, CommonStyles.getGreenButton(this.assetManager, screenInfo, "Báo sâm"), CommonStyles.getGreenButton(this.assetManager, screenInfo, "Huỷ sâm"), CommonStyles.getGreenButton(this.assetManager, screenInfo, "Đánh"), CommonStyles.getGreenButton(this.assetManager, screenInfo, "Bỏ lượt"), CommonStyles.getGreenButton(this.assetManager, screenInfo, "Bỏ chọn"), CommonStyles.getGreenButton(this.assetManager, screenInfo, "Sẵn sàng"), CommonStyles.getGreenButton(this.assetManager, screenInfo, "Bỏ Sẵn sàng"), CommonStyles.getGreenButton(this.assetManager, screenInfo, "Tiếp tục"), samConfigObjectQuery, mainAvatarActor, centreChatBubbleActor, mainMoneyGroup, this.cardActorFactory, countDownActorSamMain, this.thrownCardsAreaActor, throwAbleSignActor, centreReady, centreGiveUpActor, centreSamActor, centreResultActor, this.toaster, this.timeLeft, this.warningActor);

        // This order is only the visit order of the visibility passes; seats are chosen in
        // positions().
        this.handsIngame.add(this.leftHand);
        this.handsIngame.add(this.rightHand);
        this.handsIngame.add(this.topHand);
        this.handsIngame.add(this.bottomHand);
        this.handsIngame.add(this.mainHand);


        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = smallFontYellow;
        labelStyle.background = CommonStyles.getChatBackground(this.screenInfo);

        // The state label is fixed at y 90 here; setStateDisplay sizes it and centres it
        // horizontally each time it shows.
        this.stateDisplayLabel = new Label("", labelStyle);

        this.stateDisplayLabel.setY(90.0F);
        this.stateDisplayLabel.setVisible(false);

        // The progress bar is centred on the stage once and stays hidden until setProgressBar
        // shows it.
        this.progressBarActor = new ClipProgressBarActor(this.screenInfo, InGameTexture.instance().elipLoading, this.timeLeft, smallFont);


        this.progressBarActor.setPosition((this.stage.getWidth() - this.progressBarActor.getWidth()) / 2.0F, (this.stage.getHeight() - this.progressBarActor.getHeight()) / 2.0F);

        resetProgressBar();

        // Room type 2 gets the event table texture and any other type gets the normal table.
        // setTableInfo may later swap in table2 for room type 1.
        if (this.currentTable.getRoomType() == 2) {
            this.tableBgrImg = new Image(EventGameTexture.instance().table);
        } else {
            this.tableBgrImg = new Image(InGameTexture.instance().table);
        }
        this.tableBgrImg.setSize(this.stage.getWidth(), this.stage.getHeight());

        // The top bar spans the stage width minus five ratio-scaled units. The back button sits on
        // the left, and the chat and top-up buttons sit on the right.
        Table menuTable = new Table();
        menuTable.setSize(this.stage.getWidth() - 5.0F * screenInfo.getWHRatio(), 21.0F);
        ImageButton.ImageButtonStyle backStyle = new ImageButton.ImageButtonStyle();
        backStyle.up = new TextureRegionDrawable(CommonTexture.instance().getBạckRegion());
        backStyle.down = new TextureRegionDrawable(CommonTexture.instance().backHoverRegion);
        ImageButton backImageButton = new ImageButton(backStyle);

        menuTable.add(backImageButton).width(30.0F).height(30.0F).expand().left();
        ImageButton.ImageButtonStyle chatButtonStyle = new ImageButton.ImageButtonStyle();
        chatButtonStyle.up = new TextureRegionDrawable(InGameTexture.instance().chat);
        chatButtonStyle.down = new TextureRegionDrawable(InGameTexture.instance().chatHover);
        ImageButton chatImageButton = new ImageButton(chatButtonStyle);
        chatImageButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Sends the turn timer behind before the chat dialog opens over it.
                SamGameState.this.timeLeft.toBack();
                SamGameState.this.chatDialogActor.show(SamGameState.this.getStage(), SamGameState.this.timeLeft);
            }
        });
        backImageButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SamGameState.this.back();
            }
        });
        menuTable.add(chatImageButton).width(30.0F).height(30.0F).spaceRight(5.0F * screenInfo.getWHRatio());


        ImageButton.ImageButtonStyle naptienStyle = new ImageButton.ImageButtonStyle();
        naptienStyle.up = new TextureRegionDrawable(InGameTexture.instance().naptien);
        naptienStyle.down = new TextureRegionDrawable(InGameTexture.instance().naptienHover);
        ImageButton naptienImageButton = new ImageButton(naptienStyle);
        // Top-up opens only when its config is loaded and offers a card, SMS or in-app purchase.
        // The stage drops one screen at once and slides back over 0.3 s.
        naptienImageButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                TopupConfig topupConfig = (TopupConfig) SamGameState.this.cfgTopup.get();
                if ((topupConfig != null) && ((topupConfig.getCard() != null) || (topupConfig.getSms() != null) || (topupConfig.getIap() != null))) {
                    SamGameState.this.changeScreenSound.play();
                    SamGameState.this.timeLeft.toBack();
                    SamGameState.this.stage.addAction(Actions.moveBy(0, -SamGameState.this.screenInfo.getScreenHeight()));
                    SamGameState.this.stage.addAction(Actions.moveBy(0, SamGameState.this.screenInfo.getScreenHeight(), 0.3f));
                    SamGameState.this.gameTableSelectState.getGameSelectState().getNapXuGroup().show(SamGameState.this.stage, SamGameState.this.timeLeft, SamGameState.this);
                }
            }
        });
        menuTable.add(naptienImageButton).width(30.0F).height(30.0F).right();

        // Anchored three units below the top edge and three ratio-scaled units from the left.
        menuTable.setPosition(3.0F * screenInfo.getWHRatio(), this.stage.getHeight() - menuTable.getHeight() - 3.0F);

        LabelStyle inforLbStyle = new LabelStyle();
        inforLbStyle.font = CommonStyles.getMediadProFont8(this.assetManager);
        inforLbStyle.fontColor = Color.GRAY;


        LabelStyle inforLbStyle2 = new LabelStyle();
        inforLbStyle2.font = CommonStyles.getMediadProFont8(this.assetManager);
        inforLbStyle2.fontColor = Color.YELLOW;

        this.infoImg = new Image();
        this.infoImg.setSize(73.5F, 10.0F);
        // A 73.5 by 10 image centred horizontally, 20 units above the vertical middle.
        this.infoImg.setPosition((this.stage.getWidth() - this.infoImg.getWidth()) / 2.0F, (this.stage.getHeight() - this.infoImg.getHeight()) / 2.0F + 20.0F);


        Table playTable = new Table();
        playTable.setBackground(new TextureRegionDrawable(InGameTexture.instance().muccuoc));

        Label nameLb = new Label("Cược:", inforLbStyle);
        nameLb.setAlignment(8);


        // The stake is shown through formatMoney, so a stake of 150000 reads 150K. setTableInfo
        // refreshes this label and the room id label when a table state arrives.
        this.moneyLbl = new Label(formatMoney(getTableMoney()), inforLbStyle2);
        Label roomIdLB = new Label("Bàn:", inforLbStyle);
        roomIdLB.setAlignment(8);

        this.idLbl = new Label("" + this.currentTable.getRoomId(), inforLbStyle2);


        playTable.add(nameLb).padLeft(9.0F);
        playTable.add(this.moneyLbl).padLeft(3.0F);
        playTable.row();
        playTable.add(roomIdLB).padLeft(3.0F);
        playTable.add(this.idLbl).padLeft(3.0F);

        playTable.setSize(75.0F, 24.0F);
        // The stake box sits at x 40, three units below the top edge, beside the back button.
        playTable.setPosition(40.0F, this.stage.getHeight() - playTable.getHeight() - 3.0F);

        Image bgTable = new Image(LoadingTexture.instance().bgRegion);


        bgTable.setSize(this.stage.getWidth(), this.stage.getHeight());

        // Actors are added back to front: screen background, table, menu, the four other seats,
        // thrown cards, the throwable sign, the progress and time bars, the stake box and info
        // image, and the main hand last so it draws over everything.
        this.stage.addActor(bgTable);

        this.stage.addActor(this.tableBgrImg);
        this.stage.addActor(menuTable);


        this.stage.addActor(this.topHand);
        this.stage.addActor(this.leftHand);
        this.stage.addActor(this.rightHand);
        this.stage.addActor(this.bottomHand);


        this.stage.addActor(this.thrownCardsAreaActor);


        this.stage.addActor(throwAbleSignActor);


        this.stage.addActor(this.progressBarActor);


        this.stage.addActor(this.timeBarActor);


        this.stage.addActor(playTable);
        this.stage.addActor(this.infoImg);
        this.stage.addActor(this.mainHand);


        this.changeScreenSound.play();
        for (Actor actor : this.stage.getActors()) {
            actor.clearActions();
        }

        // Moves the stage one screen width to the left at once, then slides it back over 0.2 s.
        // When the slide ends, it marks inited and dismisses the loading dialog.
        this.stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0.0F));

        this.stage.addAction(Actions.sequence(Actions.moveBy(screenInfo.getScreenWidth(), 0.0f, 0.2f), Actions.run(new Runnable() {
            public void run() {
                SamGameState.this.inited = true;

                SamGameState.this.progressDialog.dismiss();
            }
        })));
        // Each buddy list is replaced by the one held by the game select state when that one is
        // non-null; otherwise the emptied list stays.
        if (gameTableSelectState.getGameSelectState().getBuddies() != null) {
            this.buddies = gameTableSelectState.getGameSelectState().getBuddies();
        }

        if (gameTableSelectState.getGameSelectState().getBuddiesSent() != null) {
            this.buddiesSentName = gameTableSelectState.getGameSelectState().getBuddiesSent();
        }

        if (gameTableSelectState.getGameSelectState().getBuddiesReceive() != null) {
            this.buddiesReceive = gameTableSelectState.getGameSelectState().getBuddiesReceive();
        }


        // Built last. Buddy receive and invitation events feed it and install it as the avatar
        // popup's friend panel, so those events depend on doOnEnter having run.
        this.friendRequestGroup = new FriendRequestGroup(this.screenInfo, this.assetManager, this.ingameUserInfoActor.getAvatarDownloader(), this.commonCommandSender, this.executorService);


        // Refits the viewport to the screen after the stage was rebuilt, centring the camera
        // again.
        this.stage.getViewport().update(this.screenInfo.getScreenWidth(), this.screenInfo.getScreenHeight(), true);

        this.inited = true;

        this.progressDialog.dismiss();
    }

    /**
     * Clears the bar's queued actions, which also cancels the turn reminder that next() hangs on
     * it. It then resets the bar and hides both the progress bar and the time bar.
     */
    private void resetProgressBar() {
        this.progressBarActor.clearActions();
        this.progressBarActor.reset();
        this.progressBarActor.setVisible(false);

        this.timeBarActor.setVisible(false);
    }

    /**
     * Shows the bar with a label and a value. The callers in this class pass seconds, taken either
     * from the config or from a game countdown.
     */
    private void setProgressBar(String text, long percent) {
        this.progressBarActor.setLabel(text);
        this.progressBarActor.setProgress(percent);

        this.progressBarActor.setVisible(true);
    }

    /**
     * Makes the label visible, sizes it to its text and centres it horizontally; its y stays at
     * the 90 set on entry.
     */
    private void setStateDisplay(String text) {
        this.stateDisplayLabel.setVisible(true);
        this.stateDisplayLabel.setText(text);
        this.stateDisplayLabel.setWidth(this.stateDisplayLabel.getPrefWidth());
        this.stateDisplayLabel.setHeight(this.stateDisplayLabel.getPrefHeight());
        this.stateDisplayLabel.setX((this.stage.getWidth() - this.stateDisplayLabel.getWidth()) / 2.0F);
    }

    /**
     * Lays out the users on the five hands relative to the current user and rebuilds handsByName.
     * Seated users are sorted by position. When the current user is among them (myself), the main
     * hand takes that user and the others go right, top and left, counting up from the user's
     * index and wrapping round. Otherwise the user only watches: seated users fill the four other
     * seats and pending users take bottom or top as viewers. Every call resets all five hands
     * first, so it can run after any change to the lists.
     */
    private void positions() {
        Collections.sort(this.cardGameUsers, this.cardGameUserComparator);


        // index ends as the current user's index in the sorted list, or as the list size when the
        // user is not seated.
        this.myself = null;
        int index = 0;
        for (CardGameUser cardGameUser : this.cardGameUsers) {
            if (cardGameUser.getPlayerName().equals(this.currentAvatar.getUsername())) {
                this.myself = cardGameUser;

                break;
            }
            index++;
        }


        // This pass reads the avatars still set from the previous layout, before the lines below
        // clear them. Outside play every hand shows; during play, a hand that had no avatar is
        // hidden. Hands not filled again below keep this visibility.
        for (SamAbstractHand samAbstractHand : this.handsIngame) {
            if ((this.samRoomState != SamRoomState.PLAYING) || (samAbstractHand.getAvatar() != null)) {
                samAbstractHand.setVisible(true);
            } else {
                samAbstractHand.setVisible(false);
            }
        }
        this.handsByName.clear();


        this.topHand.setAvatar(null);


        this.bottomHand.setAvatar(null);


        this.leftHand.setAvatar(null);


        this.rightHand.setAvatar(null);


        this.mainHand.setAvatar(null);


        // Bottom and main are both hidden here; only one comes back: the bottom for a watcher, the
        // main hand for a seated user.
        this.bottomHand.setVisible(false);


        this.mainHand.setVisible(false);


        this.topHand.reset();

        this.bottomHand.reset();

        this.leftHand.reset();

        this.rightHand.reset();

        this.mainHand.reset();

        int i;
        Iterator iterator;
        // When the current user has no seat, the bottom becomes a seat for others and the main
        // hand stays hidden. More than four seated users is rejected with GameRTException.
        if (this.myself == null) {
            if (this.cardGameUsers.size() > 4) {
                throw new GameRTException("Cannot have more than 4 players in playing state");
            }
            if (this.cardGameUsers.size() < 2) {
            }
            this.bottomHand.setVisible(true);
            if (this.cardGameUsers.size() != 0) {
                iterator = this.cardGameUsers.iterator();


                // Seated users fill seats in position order. One user goes to the top; two go
                // right then left; three go right, top, left; four go bottom, right, top, left.
                if (this.cardGameUsers.size() == 1) {
                    initHand((CardGameUser) iterator.next(), this.topHand, true);
                } else if (this.cardGameUsers.size() == 2) {
                    initHand((CardGameUser) iterator.next(), this.rightHand, true);


                    initHand((CardGameUser) iterator.next(), this.leftHand, true);
                } else if (this.cardGameUsers.size() == 3) {
                    initHand((CardGameUser) iterator.next(), this.rightHand, true);


                    initHand((CardGameUser) iterator.next(), this.topHand, true);


                    initHand((CardGameUser) iterator.next(), this.leftHand, true);
                } else {
                    initHand((CardGameUser) iterator.next(), this.bottomHand, true);


                    initHand((CardGameUser) iterator.next(), this.rightHand, true);


                    initHand((CardGameUser) iterator.next(), this.topHand, true);


                    initHand((CardGameUser) iterator.next(), this.leftHand, true);
                }
            }
            Collections.sort(this.cardGameUsersPending, this.cardGameUserComparator);


            // i ends as the current user's index in the sorted pending list, or as the list size
            // when the user is not there.
            i = 0;
            for (CardGameUser cardGameUser : this.cardGameUsersPending) {
                if (cardGameUser.getPlayerName().equals(this.currentAvatar.getUsername())) {
                    this.seftPending = cardGameUser;

                    break;
                }
                i++;
            }
            if (this.cardGameUsers.size() < 4) {
                // A watching current user takes the bottom seat as a viewer with touches disabled.
                // With two pending users, ++i % 2 picks the other one for the top seat, for
                // example i = 1 gives index 0.
                if (this.seftPending != null) {
                    initHand(this.seftPending, this.bottomHand, false);

                    this.bottomHand.setTouchable(Touchable.disabled);
                    this.bottomHand.setViewer(true);
                    if (this.cardGameUsersPending.size() == 2) {
                        initHand(this.cardGameUsersPending.get(++i % 2), this.topHand, false);

                        this.topHand.getInGameAvatarActor().setViewer(true);
                    }
                } else if ((this.cardGameUsersPending != null) && (this.cardGameUsersPending.size() > 0)) {
                    switch (this.cardGameUsersPending.size()) {
                        case 1:
                            initHand(this.cardGameUsersPending.get(0), this.bottomHand, false);

                            this.bottomHand.getInGameAvatarActor().setViewer(true);
                            break;
                        case 2:
                            initHand(this.cardGameUsersPending.get(0), this.bottomHand, false);

                            this.bottomHand.getInGameAvatarActor().setViewer(true);


                            initHand(this.cardGameUsersPending.get(1), this.topHand, false);

                            this.topHand.getInGameAvatarActor().setViewer(true);
                            break;
                    }
                }
            }

            return;
        }
        // The seated current user always sits in the main hand, with the logged-in avatar rather
        // than one from the cache.
        this.mainHand.setVisible(true);

        this.mainHand.getInGameAvatarActor().setHasUser(true);

        this.mainHand.setAvatar(this.currentAvatar);


        // The main hand takes the user's server position, which findByPosition matches against
        // event positions.
        this.mainHand.setPosition(this.myself.getPosition().intValue());
        // Owner status is decided by name, ignoring case; a null owner name leaves the mark as
        // reset.
        if ((this.ownerName != null) && (this.ownerName.equalsIgnoreCase(this.mainHand.getPlayerName()))) {
            this.mainHand.setOwner(true);
        }
        // The seat's money is copied onto the avatar only when it equals the balance stored in the
        // avatar store, compared as long values.
        if ((this.myself.getMoney() != null) && (Long.valueOf(this.myself.getMoney().longValue()).longValue() == ((Avatar) this.currentAvatarQuery.get()).getMoney().getBalance())) {
            this.currentAvatar.setMoneyUnCheck(this.myself.getMoney());
        }
        // While waiting, the owner, or anyone at a room type other than 1, gets a plain reset. A
        // non-owner at room type 1 gets the ready turn instead, and if already ready is shown as
        // ready.
        if (this.samRoomState == SamRoomState.WAITING) {
            if ((this.mainHand.isOwner()) || (this.currentTable.getRoomType() != 1)) {
                this.mainHand.handReset();
            } else {
                this.mainHand.readyTurn();
            }
            if ((this.myself.isReady()) && (!this.mainHand.isOwner())) {
                this.mainHand.userReady();
            }
        }
        // Registered under the user's own name, so findByName with the current username returns
        // the main hand.
        this.handsByName.put(this.myself.getPlayerName(), this.mainHand);


        Collections.sort(this.cardGameUsersPending, this.cardGameUserComparator);
        // The others are taken from the sorted list starting after the user's index and wrapping
        // round. With four seated and myself at index 1, right gets index 2, top 3 and left 0.
        // With three seated and myself at index 2, right gets 0 and left gets 1. With two, the
        // other user sits on top. A lone seated user places nobody.
        switch (this.cardGameUsers.size()) {
            case 2:
                initHand(this.cardGameUsers.get(++index % 2), this.topHand, true);

                // With two seated users both side seats are free. One pending user views from the
                // right; two view from right and left, with their avatars marked as top viewers.
                if (this.cardGameUsersPending.size() == 1) {
                    initHand(this.cardGameUsersPending.get(0), this.rightHand, false);

                    this.rightHand.setViewer(true);
                    this.rightHand.getInGameAvatarActor().setTopViewer(true);
                    break;
                }
                if (this.cardGameUsersPending.size() != 2) {
                    break;
                }
                initHand(this.cardGameUsersPending.get(0), this.rightHand, false);


                initHand(this.cardGameUsersPending.get(1), this.leftHand, false);

                this.rightHand.setViewer(true);
                this.leftHand.setViewer(true);

                this.leftHand.getInGameAvatarActor().setTopViewer(true);
                this.rightHand.getInGameAvatarActor().setTopViewer(true);

                break;
            case 3:
                initHand(this.cardGameUsers.get(++index % 3), this.rightHand, true);


                initHand(this.cardGameUsers.get((index + 1) % 3), this.leftHand, true);

                // With three seated users only the top is free, so at most one pending user is
                // shown, there.
                if (this.cardGameUsersPending.size() == 1) {
                    initHand(this.cardGameUsersPending.get(0), this.topHand, false);

                    this.topHand.setViewer(true);
                    break;
                }
                break;
            case 4:
                initHand(this.cardGameUsers.get(++index % 4), this.rightHand, true);


                initHand(this.cardGameUsers.get(++index % 4), this.topHand, true);


                initHand(this.cardGameUsers.get((index + 1) % 4), this.leftHand, true);
        }
    }

    /**
     * Shows one user on a hand. The avatar comes from the size-based cache, keyed by a request
     * built from the player name and avatar, and is refreshed with the full name, wins, losses
     * and, when given, money. The owner's hand is marked and has its ready mark cleared. A ready
     * non-owner is marked ready only while waiting. Only when flag is true is the hand registered
     * in handsByName, which makes it a target for game events.
     */
    private void initHand(CardGameUser cardGameUser, SamAbstractHand handActor, boolean flag) {
        handActor.setVisible(true);
        Avatar requested = new Avatar(cardGameUser.getPlayerName());
        requested.setAvatar(cardGameUser.getAvatar());
        Avatar avatar = this.avatarCache.getAvatar(requested);

        avatar.setFullname(cardGameUser.getFullName());
        avatar.setWinCount(cardGameUser.getWinCount());
        avatar.setLoseCount(cardGameUser.getLoseCount());

        handActor.getInGameAvatarActor().setHasUser(true);


        handActor.setAvatar(avatar);


        handActor.setPosition(cardGameUser.getPosition().intValue());
        if (this.ownerName.equalsIgnoreCase(handActor.getPlayerName())) {
            handActor.setOwner(true);
            handActor.userCancelReady();
        }
        if ((this.samRoomState == SamRoomState.WAITING) && (cardGameUser.isReady()) && (!handActor.isOwner())) {
            handActor.userReady();
        }
        if (flag) {
            this.handsByName.put(cardGameUser.getPlayerName(), handActor);
        }
        if (cardGameUser.getMoney() != null) {
            avatar.setMoneyUnCheck(cardGameUser.getMoney());
        }
    }

    /**
     * Handles events in list order. Sam events go to their handlers by type, then room, chat,
     * money, user, buddy and connection events follow. Leaving for another state returns the tail
     * of the list for that state to process: from the user's own exit onward, or everything after
     * a lobby or arena lobby join. Otherwise the whole batch is consumed and an empty list is
     * returned.
     */
    @Override
    public List processEvent(List events) {
        Iterator iterator = events.iterator();

        while (iterator.hasNext()) {
            Event event = (Event) iterator.next();
            if ((event instanceof SamEvent)) {
                if ((event instanceof SamNextEvent)) {
                    next((SamNextEvent) event);
                } else if ((event instanceof SamGiveUpEvent)) {
                    giveUp((SamGiveUpEvent) event);
                } else if ((event instanceof SamThrowCardsEvent)) {
                    throwCards((SamThrowCardsEvent) event);
                } else if ((event instanceof SamRoundFinishedEvent)) {
                    roundFinished((SamRoundFinishedEvent) event);
                } else if ((event instanceof SamDealCardsEvent)) {
                    dealCards((SamDealCardsEvent) event);
                } else if ((event instanceof AnounceOneCardSamEvent)) {
                    samAnounceOneCard((AnounceOneCardSamEvent) event);
                } else if ((event instanceof SamAnounceSamEvent)) {
                    announceSam((SamAnounceSamEvent) event);
                } else if ((event instanceof SamCancelAnounceSamEvent)) {
                    cancelAnnounceSam((SamCancelAnounceSamEvent) event);
                } else if ((event instanceof SamGameFinishedEvent)) {
                    gameFinished((SamGameFinishedEvent) event);
                } else if ((event instanceof SamGameRestartEvent)) {
                    gameRestart((SamGameRestartEvent) event);
                } else if ((event instanceof SamTableStateEvent)) {
                    tableState((SamTableStateEvent) event);
                }
            } else if ((event instanceof GameStartedEvent)) {
                gameStarted((GameStartedEvent) event);
            } else if ((event instanceof GameStartEvent)) {
                gameStart((GameStartEvent) event);
            } else if ((event instanceof GameCancelStartEvent)) {
                cancelStart((GameCancelStartEvent) event);
            } else if ((event instanceof PublicMessageEvent)) {
                PublicMessageEvent messageEvent = (PublicMessageEvent) event;

                // Chat is matched to a hand by the sender's exact name, so messages from watchers
                // or from users not seated here are dropped.
                AbstractHandActor handActor = findByName(messageEvent.getSender().getName());

                if (handActor != null) {
                    this.chatDialogActor.newMessage(messageEvent.getSender().getName(), messageEvent.getMessage());
                    handActor.message(messageEvent.getMessage());
                }
                continue;
            }
            if ((event instanceof TopupHistoryEvent)) {
                // A new payment log panel is built for each topup history event and shown on the
                // stage.
                LogPaymentGroup logPaymentGroup = new LogPaymentGroup(this.screenInfo, this.assetManager, CommonStyles.getMediadProFont10(this.assetManager));


                logPaymentGroup.setTopupHistories(((TopupHistoryEvent) event).getTopups());

                logPaymentGroup.show(getStage());
            }
            if ((event instanceof NewPublicMessageEvent)) {
                NewPublicMessageEvent messageEvent = (NewPublicMessageEvent) event;

                // New public messages are matched by seat position; the chat sound plays only when
                // a registered hand is found.
                AbstractHandActor handActor = findByPosition(messageEvent.getPosition());

                if (handActor != null) {
                    // A username containing 'fb' is shown in the chat log by its full name when
                    // one is set.
                    String name = handActor.getAvatar().getUsername();
                    if (handActor.getAvatar().getUsername().contains("fb")) {
                        if (handActor.getAvatar().getFullname() != null) {
                            name = handActor.getAvatar().getFullname();
                        }
                    }

                    // '@emo_royal' is ten characters, so substring(10) reads the number after it:
                    // '@emo_royal7' sets emoticon 7. If the tag is not at the start of the
                    // message, parsing fails. Emoticons go only to the avatar, not to the chat
                    // log.
                    if (messageEvent.getMessage().contains("@emo_royal")) {
                        int emotionID = 0;
                        try {
                            emotionID = Integer.parseInt(messageEvent.getMessage().substring(10, messageEvent.getMessage().length()));
                        } catch (Exception ignored) {
                            // a malformed emoticon id falls back to 0
                        }
                        handActor.getInGameAvatarActor().setEmoticon(emotionID);
                    } else {
                        handActor.message(messageEvent.getMessage());
                        this.chatDialogActor.newMessage(name, messageEvent.getMessage());
                    }
                    this.chatSound.play();
                }
            }
            if ((event instanceof PublicMessageViewEvent)) {
                PublicMessageViewEvent viewEvent = (PublicMessageViewEvent) event;

                // Chat typed in the dialog is sent through the Sam command sender, and the dialog
                // then closes.
                this.samCommandSender.publicMessage(viewEvent.getMessage());


                this.chatDialogActor.doHide();
            } else if ((event instanceof MoneyEvent)) {
                moneyEvent((MoneyEvent) event);
            } else if ((event instanceof CardBillingServerEvent)) {
                // Billing results end this event's handling at once, so none of the checks below
                // see it.
                CardBillingServerEvent cardBillingServerEvent = (CardBillingServerEvent) event;
                cardResult(cardBillingServerEvent);
                continue;
            } else if ((event instanceof GameUserEnterEvent)) {
                userEnter((GameUserEnterEvent) event);
            } else if ((event instanceof NewRoomOwnerEvent)) {
                newRoomOwner((NewRoomOwnerEvent) event);
            } else if ((event instanceof GameUserReadyEvent)) {
                userReady((GameUserReadyEvent) event);
            } else if ((event instanceof GameUserCancelReadyEvent)) {
                userCancelReady((GameUserCancelReadyEvent) event);
            } else if ((event instanceof GameUserContinueEvent)) {
                userContinue((GameUserContinueEvent) event);
            } else if ((event instanceof LobbyUsersEvent)) {
                lobbyUser((LobbyUsersEvent) event);
            } else if ((event instanceof GameUserExitEvent)) {
                // The current user's own exit leaves the table: the exit and the events after it go
                // on to the table select state.
                List remaining = userExit((GameUserExitEvent) event, events);
                if (!remaining.isEmpty()) {
                    this.timeLeft.hide();

                    stateContext.setState(this.gameTableSelectState);

                    stateContext.setBack(true);
                    return remaining;
                }
            } else {
                if ((event instanceof LobbyJoinEvent)) {
                    this.timeLeft.hide();

                    stateContext.setState(this.gameTableSelectState);

                    stateContext.setBack(true);


                    // Everything after the lobby join is handed to the table select state; the
                    // join event itself is consumed here.
                    return events.subList(events.indexOf(event) + 1, events.size());
                }
                // An arena lobby join goes to the event game select state with the events after
                // it.
                if ((event instanceof JoinArenaLobbyEvent)) {
                    this.timeLeft.hide();

                    stateContext.setState(this.gameTableSelectState.getGameSelectState().getEventGameSelectState());

                    stateContext.setBack(true);


                    return events.subList(events.indexOf(event) + 1, events.size());
                }
                if ((event instanceof GameChannelConnectionLostEvent)) {
                    this.timeLeft.hide();
                    GameChannelConnectionLostEvent.LostReason lostReason = ((GameChannelConnectionLostEvent) event).getReason();

                    // Kick and ban go through connectionLost, which also reconnects. Unknown,
                    // manual and idle losses show a toast and go to the login state without
                    // reconnecting here. Every case moves on to the next event.
                    switch (lostReason) {
                        case KICK:
                        case BAN:
                            connectionLost();
                            continue;
                        case UNKNOWN:
                        case MANUAL:
                        case IDLE:
                            this.toaster.showShortTimeText("Mất kết nối");

                            stateContext.setState(this.gameTableSelectState.getGameSelectState().getLoginState());
                            continue;
                        default:
                            continue;
                    }
                } else if ((event instanceof RoomJoinedEvent)) {
                }
                // Table variable changes may name a new owner.
                if ((event instanceof TableVarsUpdateEvent)) {
                    tableVarsUpdate((TableVarsUpdateEvent) event);
                } else if ((event instanceof PublicMessageEvent)) {
                    PublicMessageEvent messageEvent = (PublicMessageEvent) event;

                    AbstractHandActor handActor = findByName(messageEvent.getSender().getName());

                    if (handActor != null) {
                        this.chatDialogActor.newMessage(messageEvent.getSender().getName(), messageEvent.getMessage());
                        handActor.message(messageEvent.getMessage());
                    }
                } else if ((event instanceof PublicMessageViewEvent)) {
                    PublicMessageViewEvent viewEvent = (PublicMessageViewEvent) event;

                    this.samCommandSender.publicMessage(viewEvent.getMessage());


                    this.chatDialogActor.doHide();
                } else if ((event instanceof GameChannelConnectionLostEvent)) {
                    connectionLost();
                }
                // An error that carries a message is first shown as a toast.
                if ((event instanceof GameErrorEvent)) {
                    GameErrorEvent gameErrorEvent = (GameErrorEvent) event;
                    if (gameErrorEvent.getMessage() != null) {
                        errorMessage(gameErrorEvent.getMessage());
                    }
                }
                if ((event instanceof AdminMessageEvent)) {
                    AdminMessageEvent adminEvent = (AdminMessageEvent) event;
                    if (adminEvent.getMessage() != null) {
                        this.warningActor.showWarning(getStage(), Arrays.asList(new String[]{adminEvent.getMessage()}));
                    }
                }
                if ((event instanceof AndroidNetworkEvent)) {
                    changeNetwork((AndroidNetworkEvent) event);
                }
                // Buddy events update the three friend lists that avatar clicks read; more than
                // one of the checks below can apply to the same event.
                if ((event instanceof BuddyEvent)) {
                    if ((event instanceof BuddyListEvent)) {
                        this.buddies = ((BuddyListEvent) event).getBuddies();
                    }
                    if ((event instanceof BuddySentEvent)) {
                        this.buddiesSentName.clear();
                        // The sent names are always cleared, but only a successful event refills
                        // them. Each name sent is also dropped from the received requests, matched
                        // ignoring case.
                        if (((BuddySentEvent) event).isStatus()) {
                            List userBuddieSentName = ((BuddySentEvent) event).getBuddies();
                            if ((this.buddiesSentName != null) && (userBuddieSentName != null) && (userBuddieSentName.size() > 0)) {
                                for (String username : (List<String>) userBuddieSentName) {
                                    this.buddiesSentName.add(username);
                                    Iterator iter = this.buddiesReceive.iterator();
                                    while (iter.hasNext()) {
                                        WebBuddy buddyReceive = (WebBuddy) iter.next();
                                        if (buddyReceive.getUsername().equalsIgnoreCase(username)) {
                                            iter.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }


                    if (((event instanceof BuddyRemoveEvent)) &&
                            (((BuddyRemoveEvent) event).isStatus())) {
                        // A successful remove carries the removed username in its message, and a
                        // matching friend is dropped ignoring case.
                        String username = ((BuddyRemoveEvent) event).getMessage();
                        if ((this.buddies != null) && (this.buddies.size() > 0)) {
                            Iterator iter = this.buddies.iterator();
                            while (iter.hasNext()) {
                                WebBuddy buddy = (WebBuddy) iter.next();
                                String name = buddy.getUsername();
                                if (name.equalsIgnoreCase(username)) {
                                    iter.remove();
                                }
                                if (this.buddiesSentName != null) {
                                    this.buddiesSentName.remove(name);
                                }

                                Iterator itereceive = this.buddiesReceive.iterator();
                                while (itereceive.hasNext()) {
                                    WebBuddy buddyReceive = (WebBuddy) itereceive.next();
                                    if (buddyReceive.getUsername().equalsIgnoreCase(name)) {
                                        itereceive.remove();
                                    }
                                }
                            }
                        }
                    }

                    if (((event instanceof BuddyRequestConfirmEvent)) &&
                            (((BuddyRequestConfirmEvent) event).isStatus())) {
                        BuddyRequestConfirmEvent buddyRequestConfirmEvent = (BuddyRequestConfirmEvent) event;

                        String message = buddyRequestConfirmEvent.getMessage();
                        // The confirmation is matched to a received request by user id. An 'A'
                        // message, in either case, adds that user to the friends, and the request
                        // leaves both the received and the sent lists.
                        int invitationID = buddyRequestConfirmEvent.getInvitationID();

                        Iterator itereceive = this.buddiesReceive.iterator();
                        while (itereceive.hasNext()) {
                            WebBuddy buddyReceive = (WebBuddy) itereceive.next();
                            if (buddyReceive.getUserId() == invitationID) {
                                itereceive.remove();

                                if (message.equalsIgnoreCase("A")) {
                                    this.buddies.add(buddyReceive);
                                }
                                this.buddiesSentName.remove(buddyReceive.getUsername());
                                this.buddiesReceive.remove(buddyReceive);
                            }
                        }
                    }


                    if ((event instanceof BuddyReceiveEvent)) {
                        // The received list is replaced, with null turned into an empty list. A
                        // non-empty list flags the main avatar and installs the friend request
                        // panel built in doOnEnter.
                        this.buddiesReceive = ((BuddyReceiveEvent) event).getBuddies();
                        if (this.buddiesReceive == null) {
                            this.buddiesReceive = new ArrayList();
                        }
                        if ((this.buddiesReceive != null) && (this.buddiesReceive.size() > 0)) {
                            this.mainHand.getInGameAvatarActor().setNewMessage(true);
                            this.friendRequestGroup.setFriends(this.buddiesReceive);
                            this.inGameAvatarPopup.setFriendPopup(this.friendRequestGroup);
                        }
                    }

                    if ((event instanceof BuddyInvitationEvent)) {
                        // One invitation replaces the whole received list with its single buddy.
                        this.buddiesReceive.clear();
                        WebBuddy buddyReceive = ((BuddyInvitationEvent) event).getBuddy();
                        if (((BuddyInvitationEvent) event).getBuddy() != null) {
                            this.buddiesReceive.add(buddyReceive);
                        }
                        if ((this.buddiesReceive != null) && (this.buddiesReceive.size() > 0)) {
                            this.mainHand.getInGameAvatarActor().setNewMessage(true);
                            this.friendRequestGroup.setFriends(this.buddiesReceive);
                            this.inGameAvatarPopup.setFriendPopup(this.friendRequestGroup);
                        }
                    }
                }

                // The same error is checked again here: with an error code it goes to the
                // two-argument errorMessage, which may open the top-up dialog, and without one it
                // shows the toast.
                if ((event instanceof GameErrorEvent)) {
                    GameErrorEvent gameErrorEvent = (GameErrorEvent) event;
                    if (gameErrorEvent.getMessage() != null) {
                        if (gameErrorEvent.getErrorCode() != null) {
                            errorMessage(gameErrorEvent.getMessage(), gameErrorEvent.getErrorCode().intValue());
                        } else {
                            errorMessage(gameErrorEvent.getMessage());
                        }
                    }
                }
            }
        }
        return Collections.emptyList();
    }


    /**
     * The event position must belong to a registered hand, since findByPosition returns null for
     * any other.
     */
    private void samAnounceOneCard(AnounceOneCardSamEvent event) {
        SamAbstractHand handActor = findByPosition(event.getPosition());
        handActor.announceOneCard();
    }

    /**
     * Dismisses the loading dialog before showing the message as a short toast.
     */
    private void errorMessage(String message) {

        this.progressDialog.dismiss();

        this.toaster.showShortTimeText(message);
    }

    /**
     * Only error code 1 opens a dialog; other codes just dismiss the loading dialog. Confirming
     * the dialog opens the top-up panel.
     */
    private void errorMessage(String message, int errorCode) {

        this.progressDialog.dismiss();


        if (errorCode == 1) {
            this.warningActor.showWarningYesNo(getStage(), Arrays.asList(new String[]{"Bạn không đủ Xu để chơi tiếp, Bạn có muốn nạp thêm Xu ?"}), new Runnable() {
                public void run() {
                    if (SamGameState.this.cfgTopup.get() != null) {
                        SamGameState.this.timeLeft.hide();
                        SamGameState.this.changeScreenSound.play();
                        SamGameState.this.stage.addAction(Actions.moveBy(0, -SamGameState.this.screenInfo.getScreenHeight()));
                        SamGameState.this.stage.addAction(Actions.moveBy(0, SamGameState.this.screenInfo.getScreenHeight(), 0.3f));
                        SamGameState.this.gameTableSelectState.getGameSelectState().getNapXuGroup().show(SamGameState.this.stage, SamGameState.this);
                    }
                }
            });
        }
    }

    /**
     * Returns the table to waiting for the next game. Registered hands restart before positions()
     * clears and rebuilds handsByName. The seated list is replaced with the event's users and the
     * pending users are dropped, so those who joined mid-game come back only if the event lists
     * them.
     */
    private void gameRestart(SamGameRestartEvent event) {
        this.isThrow = false;

        this.samRoomState = SamRoomState.WAITING;
        for (SamAbstractHand hand : this.handsByName.values()) {
            hand.restart();
        }
        this.cardGameUsers.clear();
        this.cardGameUsers.addAll(event.getUsers());

        this.cardGameUsersPending.clear();


        resetProgressBar();

        // The owner flag is put back on the new user entries by name before the layout runs.
        for (CardGameUser cardGameUser : this.cardGameUsers) {
            if (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName()))
                cardGameUser.setRoomOwner(Boolean.valueOf(true));
        }
        this.stateDisplayLabel.setVisible(false);

        positions();

        this.timeLeft.hide();

        hideCountdowns();

        this.thrownCardsAreaActor.reset();

        this.chatDialogActor.reset();

        // The phase is now waiting, so this brings back the start button, the batdau image or the
        // wait image.
        showStartBtnOrLabel();
    }

    /**
     * Ends the game. Every user in the event is revealed and ranked at its hand; a user whose
     * position has no registered hand is skipped.
     */
    private void gameFinished(SamGameFinishedEvent event) {
        this.winSound.play();

        this.samRoomState = SamRoomState.ENDED;
        for (CardGameUser cardGameUser : (List<CardGameUser>) event.getUsers()) {
            SamAbstractHand samAbstractHand = findByPosition(cardGameUser.getPosition().intValue());
            if (samAbstractHand == null) {
                continue;
            }
            if (!samAbstractHand.isOwner()) {
                samAbstractHand.continueTurn();
            }
            List cardsList = cardGameUser.getCardsList();
            if ((cardsList != null) && (cardsList.size() > 0)) {
                samAbstractHand.reveal(cardsList);
            }
            samAbstractHand.rank(SamRank.fromIntValue(cardGameUser.getRank()));
        }
        // The delay is three quarters of the restart seconds in integer arithmetic: the default 60
        // gives 45 s, and 50 would give 37 s. After it, the main hand's ready mark clears, and the
        // ready sound plays when the user has neither continued nor owns the room.
        this.stage.addAction(Actions.delay(((SamConfig) this.samConfigObjectQuery.get()).getRestartSeconds() * 3 / 4, Actions.run(new Runnable() {
            public void run() {
                SamGameState.this.mainHand.userCancelReady();
                if ((!SamGameState.this.mainHand.isContinue()) && (!SamGameState.this.mainHand.isOwner())) {
                    SamGameState.this.readySound.play();
                }
            }
        })));

        hideCountdowns();

        this.timeLeft.hide();

        this.thrownCardsAreaActor.finish();

        // The after image and the time bar set to the full restart seconds show the wait before
        // the next game.
        this.startImg.setDrawable(CommonStyles.getAfterImage(this.assetManager, this.screenInfo));

        showStartImg();

        this.timeBarActor.setSeconds(((SamConfig) this.samConfigObjectQuery.get()).getRestartSeconds());
        this.timeBarActor.setVisible(true);
    }

    /**
     * Plays the coin sound once per event, then applies each receipt to the hand with that exact
     * username; receipts for unknown users are skipped.
     */
    protected void moneyEvent(MoneyEvent event) {
        this.koinOutSound.play();
        for (Receipt receipt : event.getReceipts()) {
            AbstractHandActor actor = findByName(receipt.getUsername());
            if (actor != null) {
                actor.money(receipt);
            }
            // A receipt for the main hand also updates the current avatar's balance and sequence
            // and writes the avatar back to the store. A null actor fails the instanceof test.
            if ((actor instanceof SamMainHand)) {
                this.currentAvatar.setMoney(new BalanceSequence(receipt.getBalance(), receipt.getSequence()));
                this.currentAvatarQuery.put(this.currentAvatar);
            }
        }
    }

    /**
     * A null result is ignored. On success, the balance changes only once the user dismisses the
     * warning: the avatar gets the new balance and sequence, a receipt built from the result
     * animates on the matching hand, and the avatar is stored. A failure shows a fixed warning.
     */
    private void cardResult(CardBillingServerEvent event) {
        CardBillingResult cardBillingResult = event.getCardBillingResult();
        if (cardBillingResult != null) {
            if (cardBillingResult.isStatus()) {
                this.warningActor.showWarning(getStage(), Arrays.asList(new String[]{"Bạn đã nạp thẻ thành công.Số Xu nhận được là " + cardBillingResult.getAmount() + "\n" + "Số Xu hiện tại của bạn là: " + cardBillingResult.getBalance()}), new Runnable() {
                    public void run() {
                        SamGameState.this.currentAvatar.setMoney(new BalanceSequence(cardBillingResult.getBalance(), cardBillingResult.getSequence()));
                        Receipt receipt = new Receipt(cardBillingResult.getUsername(), cardBillingResult.getBalance(), cardBillingResult.getAmount(), cardBillingResult.getSequence(), cardBillingResult.getReason());
                        AbstractHandActor hand = SamGameState.this.findByName(receipt.getUsername());
                        if (hand != null) {
                            hand.money(receipt);
                        }

                        SamGameState.this.warningActor.doHide();

                        SamGameState.this.currentAvatarQuery.put(SamGameState.this.currentAvatar);
                    }
                });
            } else {
                try {
                    String describe = new String("Xin vui lòng check lại mã thẻ và mã pin. Cảm ơn !");
                    this.warningActor.showWarning(getStage(), Arrays.asList(new String[]{"Giao dich thất bại.Lỗi:\n" + describe}));
                } catch (Exception e) {
                    return;
                }
            }
        }
    }

    /**
     * The announcer must sit at a registered hand's position.
     */
    private void announceSam(SamAnounceSamEvent event) {
        SamAbstractHand handActor = findByPosition(event.getPosition());
        handActor.announceSam();
    }

    private void cancelAnnounceSam(SamCancelAnounceSamEvent event) {
        SamAbstractHand handActor = findByPosition(event.getPosition());
        handActor.cancelSam();
    }

    /**
     * Starts play. It removes a visible invite panel, hides any warning, sets PLAYING, hides the
     * seats without an avatar, and shows the state label and the announce-sam progress bar.
     */
    private void dealCards(SamDealCardsEvent event) {
        if ((this.inviteGroup != null) && (this.inviteGroup.isVisible())) {
            this.inviteGroup.remove();
        }
        this.warningActor.doHide();

        this.dealCardSound.play();

        this.samRoomState = SamRoomState.PLAYING;
        if (this.samRoomState == SamRoomState.PLAYING) {
            for (SamAbstractHand samAbstractHand : this.handsIngame) {
                if (samAbstractHand.getAvatar() == null) {
                    samAbstractHand.setVisible(false);
                }
            }
        }
        // Every registered hand receives the same card collection from the event and loses its
        // ready mark, and the main hand's ready flag is cleared as well.
        for (SamAbstractHand hand : this.handsByName.values()) {
            hand.dealCards(event.getCards());
            hand.getInGameAvatarActor().setReady(false);
            if (this.mainHand != null) {
                this.mainHand.setReady(false);
            }
        }
        setStateDisplay("Mời Sâm");


        // The bar starts with the config's announce-sam seconds, which is 100 unless a stored
        // config says otherwise.
        setProgressBar("Mời sâm", ((SamConfig) this.samConfigObjectQuery.get()).getAnnounceSamSeconds());

        // The phase is now PLAYING, so this removes the start button, label and image and hides
        // the time bar.
        showStartBtnOrLabel();
    }

    /**
     * The thrown-cards area closes the round first, then each registered hand does.
     */
    private void roundFinished(SamRoundFinishedEvent event) {
        this.thrownCardsAreaActor.roundFinished();
        for (SamAbstractHand hand : this.handsByName.values()) {
            hand.roundFinished();
        }
    }

    /**
     * The throw stops a running turn sound and sets isThrow, which keeps the pending reminder from
     * next() silent. The event position must belong to a registered hand.
     */
    private void throwCards(SamThrowCardsEvent event) {
        this.isThrow = true;
        this.turnSound.stop();
        this.throwCardSound.play();

        SamAbstractHand hand = findByPosition(event.getPosition());
        hand.throwCards(event.getCards());
        if (event.getCards() != null) {
            for (Card card : (Iterable<Card>) event.getCards()) {
                if (card.getRank() == Rank.DEUCE) {
                    break;
                }
            }
        }
    }

    private void giveUp(SamGiveUpEvent event) {
        SamAbstractHand hand = findByPosition(event.getPosition());
        hand.giveUp();
    }

    /**
     * Starts a turn. It clears the previous turn's bar, label, countdowns and timer, then passes
     * the event to every registered hand. After 10 s it plays the turn sound unless a card was
     * thrown in the meantime. The reminder is an action on the progress bar, so resetProgressBar
     * or a later next() cancels it.
     */
    private void next(SamNextEvent event) {
        this.isThrow = false;

        resetProgressBar();

        this.stateDisplayLabel.setVisible(false);

        hideCountdowns();
        this.timeLeft.hide();

        for (SamAbstractHand hand : this.handsByName.values()) {
            hand.next(event);
        }
        this.progressBarActor.clearActions();
        this.progressBarActor.addAction(Actions.delay(10.0F, Actions.run(new Runnable() {
            public void run() {
                if (!SamGameState.this.isThrow) {
                    SamGameState.this.turnSound.play();
                }
            }
        })));
    }

    /**
     * Where a new user goes depends on the phase. Waiting or starting seats them and refreshes
     * owner flags and the start control. Playing keeps them pending as a viewer. Restarting, ended
     * and any other phase ignore the event.
     */
    private void userEnter(GameUserEnterEvent event) {
        switch (this.samRoomState) {
            case WAITING:
            case STARTING:
                this.cardGameUsers.add(event.getNewUser());
                for (CardGameUser cardGameUser : this.cardGameUsers) {
                    if ((this.ownerName != null) && (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())))
                        cardGameUser.setRoomOwner(Boolean.valueOf(true));
                }
                positions();
                showStartBtnOrLabel();
                break;
            case PLAYING:
                this.cardGameUsersPending.add(event.getNewUser());

                positions();
                break;
            default:
                break;
        }
    }

    /**
     * The owner name comes from the seated user at the event's position; with no user there, the
     * old name is kept and marked again. Only the first seated user with that name is processed,
     * after which the layout and start control are refreshed.
     */
    private void newRoomOwner(NewRoomOwnerEvent event) {
        for (CardGameUser cardGameUser : this.cardGameUsers) {
            if (cardGameUser.getPosition().intValue() == event.getPos()) {
                this.ownerName = cardGameUser.getPlayerName();
            }
        }
        for (CardGameUser cardGameUser : this.cardGameUsers) {
            if (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
                findByName(this.ownerName).setOwner(true);

                cardGameUser.setRoomOwner(Boolean.valueOf(true));

                positions();

                showStartBtnOrLabel();
                break;
            }
        }
    }

    /**
     * Returns the rest of the batch, starting at this event, when the leaver sits at the current
     * user's own hand position; processEvent then switches to the table select state. For anyone
     * else it removes the first user at that position and returns an empty list. That user is
     * removed from the seated list while waiting, restarting or starting, and only from the
     * pending list while playing or ended.
     */
    private List userExit(GameUserExitEvent event, List events) {
        CardGameUser left = event.getNewUser();
        SamAbstractHand hand = findByName(this.currentAvatar.getUsername());
        if ((hand != null) && (hand.getPosition() == left.getPosition().intValue())) {
            return events.subList(events.indexOf(event), events.size());
        }
        Iterator userIterator;
        switch (this.samRoomState) {
            case WAITING:
            case RESTARTING:
            case STARTING:
                for (userIterator = this.cardGameUsers.iterator(); userIterator.hasNext(); ) {
                    CardGameUser cardGameUser = (CardGameUser) userIterator.next();
                    if (cardGameUser.getPosition() == left.getPosition()) {
                        userIterator.remove();
                        break;
                    }
                }
                positions();

                showStartBtnOrLabel();
                break;
            case PLAYING:
            case ENDED:
                for (userIterator = this.cardGameUsersPending.iterator(); userIterator.hasNext(); ) {
                    CardGameUser cardGameUser = (CardGameUser) userIterator.next();
                    if (cardGameUser.getPosition() == left.getPosition()) {
                        userIterator.remove();
                        break;
                    }
                }
                positions();
                break;
            default:
                break;
        }
        return Collections.emptyList();
    }

    /**
     * Marks the seat at the event's position as ready unless it is the owner's. It also records
     * ready on the seated user, so the next positions() call keeps the mark.
     */
    private void userReady(GameUserReadyEvent event) {
        Integer ready = event.getNewUser().getPosition();
        if (ready != null) {
            SamAbstractHand hand = findByPosition(ready.intValue());
            if ((hand != null) && (!hand.isOwner())) {
                hand.userReady();
            }
            for (CardGameUser cardGameUser : this.cardGameUsers) {
                if (cardGameUser.getPosition().intValue() == ready.intValue()) {
                    cardGameUser.setReady(true);
                }
            }
        }
    }

    /**
     * Looks the continuing user up by exact name, then checks the current user ignoring case, so
     * the main hand is told as well when it is the current user.
     */
    private void userContinue(GameUserContinueEvent event) {
        String continueSam = event.getNewUser().getPlayerName();
        SamAbstractHand samMainHand = findByName(continueSam);
        if (samMainHand != null) {
            samMainHand.userContinue();
        }
        if (this.currentAvatar.getUsername().equalsIgnoreCase(continueSam))
            this.mainHand.userContinue();
    }

    /**
     * A missing position, or one with no registered hand, is ignored.
     */
    private void userCancelReady(GameUserCancelReadyEvent event) {
        Integer cancelReady = event.getNewUser().getPosition();
        if (cancelReady != null) {
            SamAbstractHand hand = findByPosition(cancelReady.intValue());
            if (hand != null) {
                hand.userCancelReady();
            }
        }
    }

    /**
     * A non-empty lobby list replaces the invite panel with a new one, listing those users against
     * the current buddies, and shows it on the stage. dealCards removes it if it is still visible.
     */
    private void lobbyUser(LobbyUsersEvent event) {
        List lobbyUsers = event.getLobbyUsers();

        if ((lobbyUsers != null) && (lobbyUsers.size() > 0)) {
            if (this.inviteGroup != null) {
                this.inviteGroup = null;
            }
            this.inviteGroup = new FriendInviteGroup(this.screenInfo, this.assetManager, CommonStyles.getMediadProFont10(this.assetManager), this.commonCommandSender, lobbyUsers, this.buddies);

            this.inviteGroup.show(this.stage);
        }
    }

    /**
     * Applies a full snapshot of the table: phase, room data, stake and id, users and owner.
     * Waiting-type phases rebuild the seats and start control. Playing and ended phases also
     * restore each hand's state, the turn countdown, the progress bar, the last cards out, the sam
     * announcer and the given-up seats.
     */
    private void tableState(SamTableStateEvent event) {
        this.samRoomState = event.getState();


        this.roomData = event.getRoomData();

        Integer roomOwner = this.roomData.getOwnerPosition();

        setTableInfo();
        Iterator iterator;
        switch (this.samRoomState) {
            case WAITING:
            case RESTARTING:
            case STARTING:
                this.cardGameUsers.clear();
                this.cardGameUsersPending.clear();

                this.cardGameUsers.addAll(event.getCardGameUsers());

                for (CardGameUser cardGameUser : this.cardGameUsers) {
                    // The owner name is taken from the user at the room data's owner position.
                    // When no user matches, the previous owner name is kept and marked.
                    if ((roomOwner != null) && (cardGameUser.getPosition() == roomOwner)) {
                        this.ownerName = cardGameUser.getPlayerName();
                    }
                    if ((this.ownerName != null) && (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())))
                        cardGameUser.setRoomOwner(Boolean.valueOf(true));
                }
                hideCountdowns();
                this.timeLeft.hide();

                positions();

                showStartBtnOrLabel();
                break;
            case PLAYING:
            case ENDED:
                List initialHands = event.getHands();

                this.cardGameUsers.clear();
                this.cardGameUsers.addAll(event.getCardGameUsers());

                for (CardGameUser cardGameUser : this.cardGameUsers) {
                    if ((roomOwner != null) && (cardGameUser.getPosition() == roomOwner)) {
                        this.ownerName = cardGameUser.getPlayerName();
                    }
                    if ((this.ownerName != null) && (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())))
                        cardGameUser.setRoomOwner(Boolean.valueOf(true));
                }
                this.cardGameUsersPending.clear();
                if (event.getCardGameUsersPending() != null) {
                    this.cardGameUsersPending.addAll(event.getCardGameUsersPending());
                }
                this.timeLeft.hide();

                positions();


                // The turn countdown's nonce is copied into the matching hand info before the hand
                // states are applied below.
                CountDownInfo countDownInfo = event.getHandCountDownInfo();
                if (countDownInfo != null) {
                    for (SamHandInfo handInfo : (List<SamHandInfo>) initialHands) {
                        if (handInfo.getPosition() == countDownInfo.getPosition().intValue()) {
                            handInfo.setNonce(countDownInfo.getNonce());
                        }
                    }
                }
                if (event.getGameCountDown() != null) {
                    CountDown gameCountDown = event.getGameCountDown();

                    // The bar gets the elapsed seconds, the countdown minus the remaining time:
                    // 100 with 30 left gives 70.
                    setProgressBar("Mời sâm", gameCountDown.getCountDownSeconds() - gameCountDown.getRemainTimeSeconds());

                    setStateDisplay(event.getGameStateTitle());
                }
                // Each hand info must match a registered hand. The main hand takes its state, with
                // the hand cards, only when that card list is non-empty.
                for (iterator = initialHands.iterator(); iterator.hasNext(); ) {
                    SamHandInfo samHandInfo = (SamHandInfo) iterator.next();
                    SamAbstractHand samAbstractHand = findByPosition(samHandInfo.getPosition());
                    if ((samAbstractHand instanceof SamNonPlayerHand)) {
                        samAbstractHand.setState(samHandInfo);
                    }
                    if ((samHandInfo.getGiveup() != null) && (samHandInfo.getGiveup().booleanValue())) {
                        samAbstractHand.giveUp();
                    }
                    if (samHandInfo.getRank() != null) {
                    }
                    if ((samHandInfo.getIsOneCard() != null) && (samHandInfo.getIsOneCard().booleanValue())) {
                        samAbstractHand.announceOneCard();
                    }
                    if ((samAbstractHand instanceof SamMainHand)) {
                        Collection selectedCards = event.getHandCards();

                        if ((selectedCards != null) && (selectedCards.size() > 0)) {
                            samHandInfo.setOnHandCards(selectedCards);
                            samAbstractHand.setState(samHandInfo);
                        }
                    }
                }
                // The turn is applied after the hand states, so the hand in turn keeps its buttons
                // and every other hand leaves the deal's sam buttons; the countdown then shows the
                // seconds left rather than the full turn.
                if (countDownInfo != null) {
                    SamAbstractHand handActor = findByPosition(countDownInfo.getPosition().intValue());
                    if (countDownInfo.getPosition() != null) {
                        next(new SamNextEvent(countDownInfo.getPosition(), null));
                    }
                    if (countDownInfo.getRemainSeconds() != null) {
                        handActor.countdown(countDownInfo.getRemainSeconds());
                    }
                }
                // The last cards thrown are rebuilt through the card factory and placed in the
                // thrown-cards area.
                if (event.getLastestCardsOut() != null) {
                    List throwCardActors = new ArrayList(event.getLastestCardsOut().size());

                    for (Card card : (Collection<Card>) event.getLastestCardsOut()) {
                        throwCardActors.add(this.cardActorFactory.getCardActor(card));
                    }
                    this.thrownCardsAreaActor.throwCards(throwCardActors);
                }
                // The sam announcer and each give-up position must belong to registered hands,
                // since findByPosition returns null for any other.
                if (event.getSamPosition() != null) {
                    findByPosition(event.getSamPosition().intValue()).announceSam();
                }
                if (event.getGiveUpPositions() != null) {
                    for (Integer giveupSample : (List<Integer>) event.getGiveUpPositions()) {
                        findByPosition(giveupSample.intValue()).giveUp();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The owner name is taken from the table reference only when the changed variable names
     * include 'ro' and not '$'. The first seated user with that name is then marked owner on its
     * hand and entry, and the layout and start control are refreshed.
     */
    private void tableVarsUpdate(TableVarsUpdateEvent event) {
        TableRef tableRef = event.getTableRef();

        if ((!event.getVariableNames().contains("$")) &&
                (event.getVariableNames().contains("ro"))) {
            this.ownerName = tableRef.getOwnerName();
        }
        for (CardGameUser cardGameUser : this.cardGameUsers) {
            if (this.ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
                findByName(cardGameUser.getPlayerName()).setOwner(true);

                cardGameUser.setRoomOwner(Boolean.valueOf(true));

                positions();

                showStartBtnOrLabel();
                break;
            }
        }
    }

    private void hideCountdowns() {
        for (CountDownActor countDownActor : this.countDownActors) {
            countDownActor.setVisible(false);
        }
    }

    /**
     * Shows a connecting dialog unless one is already up, hides the timer, moves to the login
     * state and reconnects.
     */
    private void connectionLost() {
        if (!this.progressDialog.isShow()) {
            this.progressDialog.showLoading(this.stage, "Kết nối...");
        }
        this.timeLeft.hide();

        stateContext.setState(this.gameTableSelectState.getGameSelectState().getLoginState());

        reConnect();
    }

    /**
     * Only the first server in the token's list is tried; with no servers listed, no connection is
     * made.
     */
    private void reConnect() {
        List servers = ((Token) this.tokenQuery.get()).getSfsServers();

        if ((servers != null) && (servers.size() > 0)) {
            SfsServer server = (SfsServer) servers.get(0);

            this.gameConnector.connect(new GameInf.Server(server.getIp(), server.getPort()));
        }
    }

    /**
     * Maps the event type to AndroidNetworkState and ignores a null type. Connecting and lost show
     * a loading dialog. Online, network change and not-online all reset the dialogs, show a short
     * network-switch dialog, go to the login state and reconnect.
     */
    private void changeNetwork(AndroidNetworkEvent event) {
        if (event.getType() != null) {
            AndroidNetworkState androidNetworkState = AndroidNetworkState.valueOf(event.getType().intValue());
            switch (androidNetworkState) {
                case CONNECTING:
                case ISLOST:
                    this.progressDialog.showLoading(getStage(), "");
                    break;
                case ONLINE:
                case CHANGE_NETWORK:
                case NOT_ONLINE:
                    this.progressDialog.dismiss();
                    this.loadingActor.hide();
                    if (!this.progressDialog.isShow()) {
                        this.progressDialog.showLoading(this.stage, "Chuyển mạng...", 3L);
                    }
                    stateContext.setState(this.gameTableSelectState.getGameSelectState().getLoginState());

                    reConnect();
                    break;
                default:
                    break;
            }
        }
    }

    protected boolean isWaitingState() {
        return this.samRoomState == SamRoomState.WAITING;
    }

    /**
     * Returns the live seated list rather than a copy.
     */
    protected List getCardGameUsers() {
        return this.cardGameUsers;
    }

    protected Avatar getCurrentAvatar() {
        return this.currentAvatar;
    }

    protected String getMainHandPlayerName() {
        return this.mainHand.getPlayerName();
    }

    /**
     * Exact, case-sensitive lookup; returns null for watchers, empty seats and users not yet laid
     * out.
     */
    protected SamAbstractHand findByName(String name) {
        return this.handsByName.get(name);

    }

    /**
     * Linear scan over at most five registered hands, returning the first one at that position, or
     * null.
     */
    protected SamAbstractHand findByPosition(int position) {

        for (SamAbstractHand handActor : this.handsByName.values()) {
            if (handActor.getPosition() == position) {
                return handActor;
            }
        }
        return null;
    }

    protected AssetManager getAssetManager() {
        return this.assetManager;
    }

    @Override
    public Stage getStage() {
        return this.stage;
    }

    /**
     * Clears the colour buffer (GL_COLOR_BUFFER_BIT, 16384), advances the stage's actions by the
     * frame time, then draws it.
     */
    @Override
    public void render() {
        Gdx.graphics.getGL20().glClear(16384);


        this.stage.act(Gdx.graphics.getDeltaTime());
        this.stage.draw();
    }

    @Override
    public void dispose() {
    }

    /**
     * A cancelled start goes back to waiting, which restores the waiting start controls.
     */
    private void cancelStart(GameCancelStartEvent event) {
        this.samRoomState = SamRoomState.WAITING;

        showStartBtnOrLabel();
    }

    /**
     * Starting shows the after image with a 5 s time bar only at room type 2; other room types
     * just clear the start controls.
     */
    private void gameStart(GameStartEvent event) {
        this.samRoomState = SamRoomState.STARTING;

        showStartBtnOrLabel();
    }

    /**
     * Playing removes every start control.
     */
    private void gameStarted(GameStartedEvent event) {
        this.samRoomState = SamRoomState.PLAYING;

        showStartBtnOrLabel();
    }

    /**
     * Chooses the centre control from the phase. While waiting it first clears everything. A
     * seated owner then sees the start button when at least two users sit and the room type is 1,
     * or the batdau image when alone; everyone else sees the wait image and the start label.
     * Starting at room type 2 shows the after image with a 5 s bar. Every other case clears the
     * controls.
     */
    private void showStartBtnOrLabel() {
        if (isWaitingState()) {
            this.startBtn.remove();
            this.startLbl.remove();

            this.startImg.remove();

            this.timeBarActor.setVisible(false);

            List gameUsers = getCardGameUsers();
            for (CardGameUser cardGameUser : (List<CardGameUser>) gameUsers) {
                // While looking for the current user, it also copies that user's win and loss
                // counts onto the current avatar.
                if (cardGameUser.getPlayerName().equals(this.currentAvatar.getUsername())) {
                    this.currentAvatar.setWinCount(cardGameUser.getWinCount());
                    this.currentAvatar.setLoseCount(cardGameUser.getLoseCount());

                    Boolean roomOwner = cardGameUser.isRoomOwner();
                    // Both the server's owner flag and the main hand's owner mark must be set
                    // before the owner controls show.
                    if ((roomOwner != null) && (roomOwner.booleanValue()) && (this.mainHand.isOwner())) {
                        if (gameUsers.size() >= 2) {
                            if (this.currentTable.getRoomType() == 1) {
                                getStage().addActor(this.startBtn);
                            }
                            if (this.inviteGroup != null) {
                                this.inviteGroup.toFront();
                            }
                            if (this.chatDialogActor.isVisible()) {
                                this.chatDialogActor.toFront();
                            }
                            this.startLbl.remove();

                            this.startImg.remove();
                        } else {
                            this.startImg.setDrawable(CommonStyles.getBatdauImage(this.assetManager, this.screenInfo));

                            showStartImg();
                            if (this.inviteGroup != null) {
                                this.inviteGroup.toFront();
                            }
                            this.startBtn.remove();
                        }
                        return;
                    }
                }
            }
            this.startImg.setDrawable(CommonStyles.getWaitImage(this.assetManager, this.screenInfo));

            showStartImg();
            if (this.inviteGroup != null) {
                this.inviteGroup.toFront();
            }
            showStartLabel();

            this.startBtn.remove();
        } else if ((this.samRoomState == SamRoomState.STARTING) && (this.currentTable.getRoomType() == 2)) {
            this.startImg.setDrawable(CommonStyles.getAfterImage(this.assetManager, this.screenInfo));

            showStartImg();

            resetProgressBar();

            this.timeBarActor.setSeconds(5.0F);
            this.timeBarActor.setVisible(true);
        } else {
            this.startBtn.remove();
            this.startLbl.remove();

            this.startImg.remove();

            this.timeBarActor.setVisible(false);
        }
    }

    /**
     * The label starts with empty text; showStartLabel sizes it to its preferred size and centres
     * it each time it is shown.
     */
    private void initStartLabel(TextureRegion bgRegion, BitmapFont font) {
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = font;

        labelStyle.background = new TextureRegionDrawable(new TextureRegion(bgRegion));


        this.startLbl = new Label("", labelStyle);
    }

    /**
     * The image is 100 by 10, placed 5 units below the middle; showStartImg recentres it exactly
     * before each show.
     */
    private void initStartImage() {
        this.startImg = new Image();
        this.startImg.setSize(100.0F, 10.0F);
        this.startImg.setPosition((getStage().getWidth() - this.startImg.getWidth()) / 2.0F, (getStage().getHeight() - this.startImg.getHeight()) / 2.0F - 5.0F);
    }

    /**
     * Centres the image and pins the time bar near its right end, 5 units in and 5 below. On a 427
     * by 240 stage the 100 by 10 image sits at (163.5, 115) and the bar at (258.5, 110).
     */
    private void showStartImg() {
        this.startImg.setPosition((getStage().getWidth() - this.startImg.getWidth()) / 2.0F, (getStage().getHeight() - this.startImg.getHeight()) / 2.0F);
        this.timeBarActor.setPosition(this.startImg.getX() + this.startImg.getWidth() - 5.0F, this.startImg.getY() - 5.0F);

        getStage().addActor(this.startImg);
    }

    /**
     * The button is 105 by 47 units, centred on the stage.
     */
    private void initStartBtn() {
        this.startBtn = CommonStyles.getBatdauButton(this.assetManager, this.screenInfo);
        this.startBtn.setSize(105.0F, 47.0F);
        this.startBtn.setPosition((getStage().getWidth() - this.startBtn.getWidth()) / 2.0F, (getStage().getHeight() - this.startBtn.getHeight()) / 2.0F);
    }

    private void showStartLabel() {
        this.startLbl.setWidth(this.startLbl.getPrefWidth());
        this.startLbl.setHeight(this.startLbl.getPrefHeight());
        this.startLbl.setPosition((getStage().getWidth() - this.startLbl.getPrefWidth()) / 2.0F, (getStage().getHeight() - this.startLbl.getPrefHeight()) / 2.0F);

        getStage().addActor(this.startLbl);
    }

    /**
     * Formats an amount in short form from m, the amount divided by 1000 with truncation. Below
     * 100,000 it uses dotted groups, so 5000 gives 5.000. From 100,000 to below 1,000,000 it uses
     * K: 150000 gives 150K and 150500 gives 150.5K. From 1,000,000 to below 10,000,000,000 it uses
     * M on m: 2000000 gives 2M, and 1234567 gives 1.2M because m is 1234. Larger amounts and
     * negatives fall back to dotted groups.
     */
    public String formatMoney(long money) {
        long m = money / 1000L;
        String value = "";
        if ((m < 100L) || (m >= 1000L)) {
            if ((m >= 1000L) && (m < 10000000L)) {
                if (m % 1000L == 0L) {
                    long hang = m / 1000L;
                    value = hang + "M";
                } else {
                    // String.format uses the default locale, so the decimal mark printed here may
                    // be a comma.
                    value = String.format("%.1f", Float.valueOf((float) m / 1000.0F));
                    value = value + "M";
                }
            } else {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator(',');
                symbols.setGroupingSeparator('.');
                // The pattern groups every three digits with '.' as separator; ',' is set as the
                // decimal separator, but no decimals are printed.
                DecimalFormat format = new DecimalFormat("#,###,###", symbols);
                value = format.format(money);
            }
        } else if (money % 1000L == 0L) {
            value = m + "K";
        } else {
            value = String.format("%.1f", Float.valueOf((float) money / 1000.0F));

            value = value + "K";
        }

        return value;
    }

    /**
     * Clicking a seat shows that user's info with the buddy status: FRIEND beats SENT, and SENT
     * beats the REQUEST default. Kick is offered to an owner while waiting. Clicking an empty seat
     * asks for the lobby users to invite while waiting, and otherwise only shows a toast.
     */
    protected void avatarClicked(final InGameAvatarActor actor) {
        actor.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                Avatar inWorldAvatar = actor.getAvatar();
                if (inWorldAvatar != null) {
                    int friendStatus = BuddyStatus.REQUEST.getIntValue();
                    if (SamGameState.this.buddiesReceive != null) {
                        for (WebBuddy buddy : (List<WebBuddy>) SamGameState.this.buddiesReceive) {
                            if (buddy.getUsername().equalsIgnoreCase(inWorldAvatar.getUsername())) {
                                friendStatus = BuddyStatus.SENT.getIntValue();
                                break;
                            }
                        }
                    }
                    if (SamGameState.this.buddiesSentName != null) {
                        for (String name : (List<String>) SamGameState.this.buddiesSentName) {
                            if (name.equalsIgnoreCase(inWorldAvatar.getUsername())) {
                                friendStatus = BuddyStatus.SENT.getIntValue();
                                break;
                            }
                        }
                    }
                    if (SamGameState.this.buddies != null) {
                        for (WebBuddy buddy : (List<WebBuddy>) SamGameState.this.buddies) {
                            if (buddy.getUsername().equalsIgnoreCase(inWorldAvatar.getUsername())) {
                                friendStatus = BuddyStatus.FRIEND.getIntValue();
                                break;
                            }
                        }
                    }
                    // Kick rights come from the current user's registered hand, so a watcher never
                    // gets them.
                    SamAbstractHand hand = findByName(SamGameState.this.currentAvatar.getUsername());
                    boolean kick = (hand != null) && (hand.isOwner()) && (SamGameState.this.samRoomState == SamRoomState.WAITING);
                    SamGameState.this.ingameUserInfoActor.show(getStage(), inWorldAvatar, friendStatus, null, kick);
                } else if ((SamGameState.this.samRoomState == SamRoomState.WAITING) && (SamGameState.this.myself != null)) {
                    SamGameState.this.commonCommandSender.getLobbyUser();
                } else {
                    SamGameState.this.toaster.showShortTimeText("Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng");
                }
            }
        });
    }

    /**
     * Refreshes the stake and id labels. A stake over 10000 at room type 1 switches the table to
     * table2, which stays until the next doOnEnter builds a new background.
     */
    private void setTableInfo() {
        if (this.moneyLbl != null) {
            this.moneyLbl.setText(formatMoney(getTableMoney()));
        }
        if (this.idLbl != null) {
            this.idLbl.setText("" + this.currentTable.getRoomId());
        }
        if ((getTableMoney() > 10000) &&
                (this.tableBgrImg != null) && (this.currentTable.getRoomType() == 1)) {
            this.tableBgrImg.setDrawable(new TextureRegionDrawable(InGameTexture.instance().table2));
        }
    }

    /**
     * The stake comes from the room variable 'r$' when it is set, otherwise from the last room
     * data's stakes, otherwise 0.
     */
    protected int getTableMoney() {
        Integer money = (Integer) this.currentTable.getVariable("r$");
        int res = 0;
        if (money != null) {
            res = money.intValue();
        } else if (this.roomData != null) {
            res = this.roomData.getRoomStakes().intValue();
        }
        return res;
    }

    /**
     * Reports the flag set at the end of doOnEnter and after the slide-in.
     */
    @Override
    public boolean inited() {
        return this.inited;
    }
}
