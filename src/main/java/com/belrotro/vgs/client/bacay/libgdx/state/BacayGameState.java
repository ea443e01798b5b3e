/*
 * Runs the in-game screen of a card-table game. doOnEnter builds a libGDX stage holding nine hand
 * actors (eight seat spots plus the player's own mainHand), a shared chip group, countdown bars,
 * start widgets and menus. After that, processEvent turns each batch of server and view events
 * into updates on those actors. Shared state ties the handlers together: the static handsByName
 * map (player name to seated hand) and cardGameUsers (the server's seat list) are rebuilt by
 * positions(), alongside bacayRoomState, chuongPosition, ownerName and the moneyBets side-bet
 * totals. Usual order: a state snapshot seats everyone, then chuong selection, betting, dealing,
 * finish, and a restart back to waiting. Handlers that switch screens return the unprocessed tail
 * of the batch for the next state.
 */
package com.belrotro.vgs.client.bacay.libgdx.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.google.common.collect.Lists;
import com.belrotro.vgs.bacay.core.constant.BacayCountDown;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.bacay.core.constant.BacayRoomData;
import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.charging.domain.Receipt;
import com.belrotro.vgs.client.api.AndroidNetworkState;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.MessageResponsor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.domain.table.TableExiter;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.SfsServer;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.bacay.command.BacayCommandSender;
import com.belrotro.vgs.client.bacay.event.BacayEvent;
import com.belrotro.vgs.client.bacay.event.BacayGameStateEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayButtonBoundClickEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongNewEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongSelectEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayDealCardsEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameFinishedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayGameRestartedEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealHandEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayRevealOneCardEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayStartBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserInviteBoundEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserReplyBoundEvent;
import com.belrotro.vgs.client.bacay.hand.BacayHandPosition;
import com.belrotro.vgs.client.bacay.libgdx.BacayBetPopup;
import com.belrotro.vgs.client.bacay.libgdx.BacayReplyBoundPopup;
import com.belrotro.vgs.client.bacay.libgdx.BacayScoreActor;
import com.belrotro.vgs.client.bacay.libgdx.BetBoundActor;
import com.belrotro.vgs.client.bacay.libgdx.BetInfoActor;
import com.belrotro.vgs.client.bacay.libgdx.ChipGroup;
import com.belrotro.vgs.client.bacay.libgdx.MainHandVerticalCardGroup;
import com.belrotro.vgs.client.bacay.libgdx.VerticalCardGroup;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayAbstractHandActor;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayMainHandActor;
import com.belrotro.vgs.client.bacay.libgdx.hand.BacayNonHandActor;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.config.BacayConfig;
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
import com.belrotro.vgs.client.core.event.view.PublicMessageViewEvent;
import com.belrotro.vgs.client.core.message.chat.ChatMessage;
import com.belrotro.vgs.client.core.message.chat.ChatMessages;
import com.belrotro.vgs.client.core.resolver.Resolver;
import com.belrotro.vgs.client.core.topup.TopupConfig;
import com.belrotro.vgs.client.gdx.actor.FriendInviteGroup;
import com.belrotro.vgs.client.gdx.actor.FriendRequestGroup;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.LogPaymentGroup;
import com.belrotro.vgs.client.gdx.actor.MenuSettingGroup;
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
import com.belrotro.vgs.common.api.BalanceSequence;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.gdx.BackableStage;
import com.belrotro.vgs.gdx.actor.ClipProgressBarActor;
import com.belrotro.vgs.gdx.actor.TableInfoActor;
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
 * Extends AbstractInGameState, whose inherited stateContext lets processEvent move to the
 * table-select, event-select or login screens. None of the actors exist until doOnEnter has run,
 * and inited() reports whether it has.
 */
public class BacayGameState extends AbstractInGameState {
    /**
     * Static, so every instance of this class shares it. It maps each seated player's name to the
     * hand actor showing them, and positions() clears and refills it. Only seated hands are in it,
     * so findByPosition and findByName return null for empty seats and for anyone watching.
     * Lookups here are exact and case-sensitive, while owner matching elsewhere ignores case.
     */
    private static final Map<String, BacayAbstractHandActor> handsByName = new HashMap<String, BacayAbstractHandActor>(8);
    /**
     * Server seat number of the current chuong, or null before any is known. newChuong,
     * selectChuong and setChuong write it. positions() and initHand read it to flag whichever hand
     * holds that seat after a reseat, so it has to outlive the flag resets positions() performs.
     */
    public Integer chuongPosition;
    /**
     * One chip group shared by every hand actor. doOnEnter builds it, and it is restarted after
     * money events and after a game restart.
     */
    private ChipGroup chipGroup;
    /**
     * Filled once per doOnEnter in the fixed order clock 12, 2, 3, 4, 6, main, 8, 9, 10. Loops
     * that reset hands, hide empty seats or cancel bets walk this list, and getUserHands filters
     * it down to seated hands.
     */
    final List<BacayAbstractHandActor> clockWiseHands = new ArrayList<BacayAbstractHandActor>();
    /**
     * Seated users as the server reports them. gameState and restartGame replace the contents,
     * userEnter appends, userExit removes. positions() sorts it by seat number before assigning
     * hands, so its order changes on each reseat.
     */
    private final List<CardGameUser> cardGameUsers = new ArrayList<CardGameUser>(8);
    Stage stage;
    /**
     * Sorts by ascending seat number. Positions are unboxed here, so a user with a null position
     * would throw during the sort.
     */
    protected final Comparator<CardGameUser> cardGameUserComparator = new Comparator<CardGameUser>() {
        @Override
        public int compare(CardGameUser o1, CardGameUser o2) {
            return o1.getPosition() - o2.getPosition();
        }
    };
    /**
     * Fixed non-main seat actors named by their clock-face spot. positions() empties all eight on
     * every reseat and gives users only to the ones its seating tables name. clock12Hand is built
     * but never added to the stage and never receives a user.
     */
    private BacayAbstractHandActor clock2Hand;
    private BacayAbstractHandActor clock3Hand;
    private BacayAbstractHandActor clock4Hand;
    private BacayAbstractHandActor clock6Hand;
    private BacayAbstractHandActor clock8Hand;
    private BacayAbstractHandActor clock9Hand;
    private BacayAbstractHandActor clock10Hand;
    private BacayAbstractHandActor clock12Hand;
    /**
     * The player's own entry in cardGameUsers, set by positions(). It is null when the player is
     * only watching; that selects the viewer seating and stops empty-seat clicks from fetching
     * lobby users.
     */
    CardGameUser myself;
    /**
     * Logged-in user's avatar, read from currentAvatarQuery on each enter. moneyEvent writes its
     * new balance back to that store.
     */
    Avatar currentAvatar;
    /**
     * The player's own hand actor. It is always in clockWiseHands, but in handsByName only while
     * the player holds a seat.
     */
    BacayMainHandActor mainHand;
    private MenuSettingGroup menuOption;
    private InGameAvatarPopup inGameAvatarPopup;
    private Label moneyLbl;
    private Label idLbl;
    final IngameUserInfoActor ingameUserInfoActor;
    /**
     * Room owner's player name, compared with player names ignoring case. Reset to empty on enter,
     * then set by newRoomOwner, tableVarsUpdate and state snapshots. Those handlers call
     * equalsIgnoreCase on it, so it must stay non-null.
     */
    public String ownerName = "";
    Sound changeScreenSound;
    private Sound dealCardSound;
    private Sound dealOneSound;
    private Sound koinOutSound;
    private Sound winSound;
    private Sound readySound;
    private Sound chatSound;
    private Sound cardFlipSound;
    /**
     * Created once per enter. showStartBtnOrLabel takes all three off the stage first, then adds
     * back only the ones the current room state calls for.
     */
    public Button startBtn;
    public Image startImg;
    public Label startLbl;
    private FriendRequestGroup friendRequestGroup;
    private Label stateDisplayLabel;
    private ClipProgressBarActor progressBarActor;
    private Image tableBgrImg;
    private TimeBarActor timeBarActor;
    GameTableSelectState gameTableSelectState;
    BacayCommandSender bacayCommandSender;
    protected SFS2xRoomInf currentTable;
    private SizeBasedAvatarCache avatarCache;
    /**
     * Incoming friend requests, names of sent requests, and friends. doOnEnter may swap these for
     * the lists the game select state returns. The buddy events in processEvent edit them, and
     * avatarClicked reads them to pick the relation shown in the info popup.
     */
    List buddiesReceive = new ArrayList();
    List buddiesSentName = new ArrayList();
    private Image editable;
    List buddies = new ArrayList();
    private FriendInviteGroup inviteGroup;
    protected TableInfoActor tableInfoActor;
    BacayGameType bacayGameType;
    BacayRoomState bacayRoomState;
    Image infoImg;
    /**
     * Maps seat number to a running side-bet total. Each accepted side bet adds twice its amount
     * to both inviter and invitee. startBet, gameFinished and restartGame clear it. userBoundClick
     * and showMainHandBets subtract twice each total from balances when sizing offers.
     */
    Map moneyBets = new HashMap();
    /**
     * Room data from the last state snapshot. getTableMoney falls back to its stakes when the
     * table carries no "r$" variable, and gameState reads the rule set and owner seat from it.
     */
    private BacayRoomData roomData;
    private final ProgressDialog progressDialog;
    final ChatDialogActor chatDialogActor;
    /**
     * Set at the end of doOnEnter and reported by inited(); it is never set back to false here.
     */
    boolean inited;
    final Toaster toaster;
    private final ObjectQuery tokenQuery;
    private ObjectQuery currentTableQuery;
    private ObjectStore currentAvatarQuery;
    private ObjectStore bacayConfigStorage;
    private final WarningActor warningActor;
    private final LoadingActor loadingActor;
    TimeLeft timeLeft;
    final ScreenInfo screenInfo;
    private final AssetManager assetManager;
    CommonCommandSender commonCommandSender;
    private final GameChannelConnector gameConnector;
    final ObjectStore cfgTopup;
    private final EventQueue eventQueue;
    private ExecutorService executorService;

    /**
     * Only stores collaborators and builds the stage. Every actor is made in doOnEnter, so
     * processEvent and render depend on an enter having happened first.
     */
    public BacayGameState(ObjectStore bacayConfigStorage,
                          final GameTableSelectState gameTableSelectState, final ScreenInfo screenInfo,
                          final CommonCommandSender commonCommandSender,
                          final BacayCommandSender bacayCommandSender,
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
                          final SpriteBatch batch,
                          final Resolver resolver,
                          final ObjectQuery query,
                          final GameChannelConnector gameConnector, final ObjectStore cfgTopup,
                          final ExecutorService executorService, final EventQueue eventQueue) {
        this.inGameAvatarPopup = inGameAvatarPopup;
        this.ingameUserInfoActor = ingameUserInfoActor;
        this.gameTableSelectState = gameTableSelectState;
        this.bacayCommandSender = bacayCommandSender;
        this.avatarCache = avatarCache;
        this.tokenQuery = tokenQuery;
        this.currentTableQuery = currentTableQuery;
        this.currentAvatarQuery = currentAvatarQuery;
        this.bacayConfigStorage = bacayConfigStorage;
        this.progressDialog = progressDialog;
        this.warningActor = warningActor;
        this.loadingActor = loadingActor;
        this.chatDialogActor = chatDialogActor;
        this.toaster = toaster;
        this.timeLeft = timeLeft;
        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.commonCommandSender = commonCommandSender;
        this.bacayCommandSender = bacayCommandSender;
        this.gameConnector = gameConnector;
        this.cfgTopup = cfgTopup;
        this.eventQueue = eventQueue;
        this.executorService = executorService;
        // The stage world is 240 units tall and 240 times the screen's width-to-height ratio wide.
        // Every size and position below is in these units: at 16:9 the world is about 426.7 by
        // 240. The back key runs the same leave flow as the back button and returns true so the
        // key is consumed.
        stage = new BackableStage(240 * screenInfo.getWHRatio(), 240, false, batch) {
            @Override
            protected boolean onBackKey() {
                back();
                return true;
            }
        };
        // Passing true for centerCamera puts world point (0, 0) at the bottom-left corner of the
        // screen.
        stage.getViewport().update(screenInfo.getScreenWidth(),
                screenInfo.getScreenHeight(), true);
    }

    /**
     * Clears chat, asks the server to leave the room, and shows a loading dialog. The screen
     * itself only changes later, when a GameUserExitEvent for this player or a LobbyJoinEvent
     * reaches processEvent.
     */
    final void back() {
        chatDialogActor.reset();
        commonCommandSender.leaveRoom();
        progressDialog.showLoading(getStage(), "");
    }

    @Override
    public String getStateId() {
        return "GBC";
    }

    @Override
    protected void doOnEnter(State prevState) {
        // Rebuilds the whole screen on every entry. stage.clear() below drops the previous visit's
        // actors, while the static handsByName map keeps its old hands until the first positions()
        // call clears it.
        ownerName = "";
        chatDialogActor.init();
        // cfgTopup must hold a TopupConfig here, since the cast result is dereferenced at once.
        // The first chat message group whose game number is 3 supplies the chat templates. If the
        // list has entries but none match, the default templates are shown; if it is null or
        // empty, neither happens.
        ChatMessages messages = ((TopupConfig) cfgTopup.get()).getChatMessages();
        if (messages != null && messages.getChatMessagesList() != null && messages.getChatMessagesList().size() > 0) {
            Iterator i = messages.getChatMessagesList().iterator();
            boolean isEvent = false;
            while (i.hasNext()) {
                ChatMessage c = (ChatMessage) i.next();
                if (c.getGame() != null && c.getGame().intValue() == 3) {
                    chatDialogActor.setChatTemplate(c.getMessagesList());
                    isEvent = true;
                    break;
                }
            }
            if (!isEvent) {
                chatDialogActor.showTemplate();
            }
        }
        warningActor.init();

        ingameUserInfoActor.init();

        inGameAvatarPopup.init();

        // The current table must already be stored, because its variables are read straight away.
        currentAvatar = (Avatar) currentAvatarQuery.get();
        currentTable = (SFS2xRoomInf) currentTableQuery.get();

        // The table variable "t" names the rule set. Without it ChoiChuong is assumed until a
        // state snapshot replaces bacayGameType with the room data's rule.
        Object gameTypeO = currentTable.getVariable("t");

        if (gameTypeO != null) {
            bacayGameType = BacayGameType.fromString((String) gameTypeO);
        } else {
            bacayGameType = BacayGameType.ChoiChuong;
        }

        bacayCommandSender.init();

        // Per-entry lists are emptied so users, hands and buddy lists from an earlier table cannot
        // carry over.
        cardGameUsers.clear();
        stage.clear();

        buddies.clear();
        buddiesReceive.clear();
        buddiesSentName.clear();
        clockWiseHands.clear();

        // Both the full deal and the single-card chuong deal play the same sound.
        changeScreenSound = GameSounds.instance().soundChangeScreen;
        dealCardSound = GameSounds.instance().soundDead3;
        dealOneSound = GameSounds.instance().soundDead3;
        koinOutSound = GameSounds.instance().soundKoinout;
        winSound = GameSounds.instance().soundWin;
        readySound = GameSounds.instance().soundReady;
        chatSound = GameSounds.instance().soundChat;
        cardFlipSound = GameSounds.instance().soundCardFlip;

        TextureRegion chubanRegion = InGameTexture.instance().chuban;
        TextureRegion moichoiRegion = InGameTexture.instance().moichoiHover;

        TextureAtlas fullCardAtlas = assetManager.get(
                CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);

        BitmapFont mediadFont8 = CommonStyles.getMediadProFont8(assetManager);
        BitmapFont mediadFont10 = CommonStyles.getMediadProFont10(assetManager);
        BitmapFont mediadFont12 = CommonStyles.getMediadProFont12(assetManager);

        TextureRegionDrawable userDrawable = new TextureRegionDrawable(InGameTexture.instance().user);

        // Separate TextureRegion copies give the hover and normal drawables independent regions
        // over the same image.
        TextureRegionDrawable hoverChubanDrawable = new TextureRegionDrawable(
                new TextureRegion(chubanRegion));
        TextureRegionDrawable chubanDrawable = new TextureRegionDrawable(
                new TextureRegion(chubanRegion));
        TextureRegionDrawable mailDrawable = new TextureRegionDrawable(CommonTexture.instance().mail);

        TextureRegion tableRegion = InGameTexture.instance().table;

        TextureAtlas chipTextureAtlas = assetManager.get(
                CommonAssets.CHIPS_TEXTURE_ATLAS.name, TextureAtlas.class);

        /**
         * Initialize user avatars (InGameAvatarActor)
         * */

        InGameAvatarActor clockAvatarActor = new InGameAvatarActor(userDrawable,
                mediadFont8, hoverChubanDrawable, chubanDrawable, mailDrawable);
        InGameAvatarActor clock2AvatarActor = new InGameAvatarActor(userDrawable,
                mediadFont8, hoverChubanDrawable, chubanDrawable, mailDrawable);
        InGameAvatarActor clock3AvatarActor = new InGameAvatarActor(userDrawable,
                mediadFont8, hoverChubanDrawable, chubanDrawable, mailDrawable);
        InGameAvatarActor clock4AvatarActor = new InGameAvatarActor(userDrawable,
                mediadFont8, hoverChubanDrawable, chubanDrawable, mailDrawable);
        InGameAvatarActor clock6AvatarActor = new InGameAvatarActor(userDrawable,
                mediadFont8, hoverChubanDrawable, chubanDrawable, mailDrawable);
        InGameAvatarActor clock8AvatarActor = new InGameAvatarActor(userDrawable,
                mediadFont8, hoverChubanDrawable, chubanDrawable, mailDrawable);
        InGameAvatarActor clock9AvatarActor = new InGameAvatarActor(userDrawable,
                mediadFont8, hoverChubanDrawable, chubanDrawable, mailDrawable);
        InGameAvatarActor clock10AvatarActor = new InGameAvatarActor(
                userDrawable, mediadFont8, hoverChubanDrawable, chubanDrawable,
                mailDrawable);
        InGameAvatarActor clock12AvatarActor = new InGameAvatarActor(
                userDrawable, mediadFont8, hoverChubanDrawable, chubanDrawable,
                mailDrawable);

        // Each avatar gets its own drawable and region copy of the invite image rather than one
        // shared drawable.
        clockAvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiRegion)));
        clock2AvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiRegion)));
        clock3AvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiRegion)));
        clock4AvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiRegion)));
        clock6AvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiRegion)));
        clock8AvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiRegion)));
        clock9AvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiRegion)));
        clock10AvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiRegion)));
        clock12AvatarActor.setInviteDrawable(new TextureRegionDrawable(new TextureRegion(moichoiRegion)));

        // Click handling is attached to eight of the nine avatars. clock12AvatarActor, which ends
        // up on mainHand, is not wired here.
        avatarClicked(clockAvatarActor);
        avatarClicked(clock2AvatarActor);
        avatarClicked(clock3AvatarActor);
        avatarClicked(clock4AvatarActor);
        avatarClicked(clock6AvatarActor);
        avatarClicked(clock8AvatarActor);
        avatarClicked(clock9AvatarActor);
        avatarClicked(clock10AvatarActor);

        /**
         * Initialize chat bubbles
         * */

        TextureRegionDrawable bgChatDrawable = new TextureRegionDrawable(
                InGameTexture.instance().bgchat);
        // Black text in the medium font, shared by all chat bubbles.
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = mediadFont10;
        labelStyle.fontColor = Color.BLACK;

        // One bubble per hand. chatbubble9Actor goes to mainHand, and the rest follow seat order,
        // with bubble 5 on clock 6.
        ChatBubbleActor chatbubbleActor = new ChatBubbleActor(screenInfo, 20,
                150, bgChatDrawable, InGameTexture.instance().iconchat, labelStyle);
        ChatBubbleActor chatbubble2Actor = new ChatBubbleActor(screenInfo, 20,
                150, bgChatDrawable, InGameTexture.instance().iconchat, labelStyle);
        ChatBubbleActor chatbubble3Actor = new ChatBubbleActor(screenInfo, 20,
                150, bgChatDrawable, InGameTexture.instance().iconchat, labelStyle);
        ChatBubbleActor chatbubble4Actor = new ChatBubbleActor(screenInfo, 20,
                150, bgChatDrawable, InGameTexture.instance().iconchat, labelStyle);
        ChatBubbleActor chatbubble5Actor = new ChatBubbleActor(screenInfo, 20,
                150, bgChatDrawable, InGameTexture.instance().iconchat, labelStyle);
        ChatBubbleActor chatbubble6Actor = new ChatBubbleActor(screenInfo, 20,
                150, bgChatDrawable, InGameTexture.instance().iconchat, labelStyle);
        ChatBubbleActor chatbubble7Actor = new ChatBubbleActor(screenInfo, 20,
                150, bgChatDrawable, InGameTexture.instance().iconchat, labelStyle);
        ChatBubbleActor chatbubble8Actor = new ChatBubbleActor(screenInfo, 20,
                150, bgChatDrawable, InGameTexture.instance().iconchat, labelStyle);
        ChatBubbleActor chatbubble9Actor = new ChatBubbleActor(screenInfo, 20,
                150, bgChatDrawable, InGameTexture.instance().iconchat, labelStyle);
        /**
         * Initialize InGame money group
         * */

        TextureAtlas scoreNumberTextureAtlas = assetManager.get(
                CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);

        // A single number factory serves all nine money groups.
        MoneyNumbeActorFactory moneyNumbeActorFactory = new MoneyNumbeActorFactory(
                scoreNumberTextureAtlas);

        MoneyGroup clockMoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup clock2MoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup clock3MoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup clock4MoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup clock6MoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup clock8MoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup clock9MoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup clock10MoneyGroup = new MoneyGroup(moneyNumbeActorFactory);
        MoneyGroup clock12MoneyGroup = new MoneyGroup(moneyNumbeActorFactory);

        /**
         * Initialize Cards Group
         * */
        FullCardActorFactory fullCardActorFactory = new FullCardActorFactory(
                fullCardAtlas);

        TextureRegion chuongRegion = InGameTexture.instance().chuong;

        /**
         * Initialize info actors
         * */
        TextureRegionDrawable chuongDrawable = new TextureRegionDrawable(
                new TextureRegion(chuongRegion));

        TextureRegionDrawable backroundInfoActorDrawable = new TextureRegionDrawable(
                InGameTexture.instance().boxcuoc);

        BetInfoActor clockInfoActor = new BetInfoActor(mediadFont8,
                backroundInfoActorDrawable);
        BetInfoActor clock2InfoActor = new BetInfoActor(mediadFont8,
                backroundInfoActorDrawable);
        BetInfoActor clock3InfoActor = new BetInfoActor(mediadFont8,
                backroundInfoActorDrawable);
        BetInfoActor clock4InfoActor = new BetInfoActor(mediadFont8,
                backroundInfoActorDrawable);
        BetInfoActor clock6InfoActor = new BetInfoActor(mediadFont8,
                backroundInfoActorDrawable);
        BetInfoActor clock8InfoActor = new BetInfoActor(mediadFont8,
                backroundInfoActorDrawable);
        BetInfoActor clock9InfoActor = new BetInfoActor(mediadFont8,
                backroundInfoActorDrawable);
        BetInfoActor clock10InfoActor = new BetInfoActor(mediadFont8,
                backroundInfoActorDrawable);
        BetInfoActor clock12InfoActor = new BetInfoActor(mediadFont8,
                backroundInfoActorDrawable);

        /**
         * Initialize buttons
         * */

        BetBoundActor clockBoundBtn = new BetBoundActor(mediadFont8);
        BetBoundActor clock2BoundBtn = new BetBoundActor(mediadFont8);
        BetBoundActor clock3BoundBtn = new BetBoundActor(mediadFont8);
        BetBoundActor clock4BoundBtn = new BetBoundActor(mediadFont8);
        BetBoundActor clock6BoundBtn = new BetBoundActor(mediadFont8);
        BetBoundActor clock8BoundBtn = new BetBoundActor(mediadFont8);
        BetBoundActor clock9BoundBtn = new BetBoundActor(mediadFont8);
        BetBoundActor clock10BoundBtn = new BetBoundActor(mediadFont8);
        BetBoundActor clock12BoundBtn = new BetBoundActor(mediadFont8);
        // One reply popup per hand, each handed bacayCommandSender so it can send the side-bet
        // answer itself.
        BacayReplyBoundPopup replyPopup = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, mediadFont10);
        BacayReplyBoundPopup replyPopup2 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, mediadFont10);
        BacayReplyBoundPopup replyPopup3 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, mediadFont10);
        BacayReplyBoundPopup replyPopup4 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, mediadFont10);
        BacayReplyBoundPopup replyPopup5 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, mediadFont10);
        BacayReplyBoundPopup replyPopup6 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, mediadFont10);
        BacayReplyBoundPopup replyPopup7 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, mediadFont10);
        BacayReplyBoundPopup replyPopup8 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, mediadFont10);
        BacayReplyBoundPopup replyPopup9 = new BacayReplyBoundPopup(bacayCommandSender, screenInfo, assetManager, mediadFont10);

        // One score actor per hand, all loading from the same asset manager.
        BacayScoreActor clockScoreActor = new BacayScoreActor(assetManager);
        BacayScoreActor clock2ScoreActor = new BacayScoreActor(assetManager);
        BacayScoreActor clock3ScoreActor = new BacayScoreActor(assetManager);
        BacayScoreActor clock4ScoreActor = new BacayScoreActor(assetManager);
        BacayScoreActor clock6ScoreActor = new BacayScoreActor(assetManager);
        BacayScoreActor clock8ScoreActor = new BacayScoreActor(assetManager);
        BacayScoreActor clock9ScoreActor = new BacayScoreActor(assetManager);
        BacayScoreActor clock10ScoreActor = new BacayScoreActor(assetManager);
        BacayScoreActor clock12ScoreActor = new BacayScoreActor(assetManager);

        // LabelStyle for the VerticalCardGroup
        Label.LabelStyle verticalCardLabelStyle = new Label.LabelStyle();
        verticalCardLabelStyle.font = mediadFont8;
        verticalCardLabelStyle.fontColor = Color.WHITE;

        TextureRegionDrawable chuongGroupDrawable = new TextureRegionDrawable(InGameTexture.instance().chuong);
        Rectangle chipBound = new Rectangle();
        // The chip strip's width is the smaller of the stage width minus 270 and the stage width
        // minus 360 divided by the ratio. At 16:9 the stage is 426.7 wide, so this is min(156.7,
        // 224.2) = 156.7 units.
        float chipsWidth = Math.min(stage.getWidth() - 270, stage.getWidth() - (360 / screenInfo.getWHRatio()));
        // The 30-unit strip is centred both ways. With the numbers above it starts at x = (426.7 -
        // 156.7) / 2 = 135 and y = (240 - 30) / 2 = 105.
        chipBound.set((stage.getWidth() - chipsWidth) / 2, (stage.getHeight() - 30) / 2, chipsWidth, 30f);
        chipGroup = new ChipGroup(chipBound, chipTextureAtlas);
        // Card groups for the eight non-main hands share one white label style and one chuong
        // marker drawable.
        VerticalCardGroup clockHandGroup = new VerticalCardGroup(verticalCardLabelStyle, chuongGroupDrawable);
        VerticalCardGroup clock2HandGroup = new VerticalCardGroup(verticalCardLabelStyle, chuongGroupDrawable);
        VerticalCardGroup clock3HandGroup = new VerticalCardGroup(verticalCardLabelStyle, chuongGroupDrawable);
        VerticalCardGroup clock4HandGroup = new VerticalCardGroup(verticalCardLabelStyle, chuongGroupDrawable);
        VerticalCardGroup clock6HandGroup = new VerticalCardGroup(verticalCardLabelStyle, chuongGroupDrawable);
        VerticalCardGroup clock8HandGroup = new VerticalCardGroup(verticalCardLabelStyle, chuongGroupDrawable);
        VerticalCardGroup clock9HandGroup = new VerticalCardGroup(verticalCardLabelStyle, chuongGroupDrawable);
        VerticalCardGroup clock10HandGroup = new VerticalCardGroup(verticalCardLabelStyle, chuongGroupDrawable);

        // The main hand's card group also gets the card factory and command sender. Its link back
        // to mainHand can only be set once mainHand exists, further down.
        MainHandVerticalCardGroup mainHandCardGroup = new MainHandVerticalCardGroup(
                fullCardActorFactory, bacayCommandSender, verticalCardLabelStyle, chuongGroupDrawable);

        /**
         * Initialize Hand actor for each position
         * */

        BacayConfig bacayConfig = (BacayConfig) bacayConfigStorage.get();

        // Without stored timing settings, defaults are built and stored. The later casts of
        // bacayConfigStorage.get() in gameFinished, dealCards, selectChuong and
        // showStartBtnOrLabel then always find a config.
        if (bacayConfig == null) {
            bacayConfig = new BacayConfig();
            bacayConfig.setBetToDealSeconds(15);
            bacayConfig.setFinishToRestartSeconds(15);
            bacayConfig.setDealToFinishSeconds(10);
            bacayConfig.setMinGoldTimeToJoin(10);
            bacayConfig.setSelectChuongSeconds(10);
            bacayConfigStorage.put(bacayConfig);
        }

        // clock12Hand takes the first avatar, bubble and card group. It stays hidden and
        // positions() never gives it a user, so it only matters to loops over clockWiseHands.
        clock12Hand = new BacayNonHandActor(screenInfo, BacayHandPosition.Clock_12, clockAvatarActor,
                chatbubbleActor, new ReadyActor(assetManager), clockScoreActor, clockMoneyGroup, chipGroup,
                clockHandGroup, fullCardActorFactory, clockInfoActor,
                clockBoundBtn, replyPopup, CommonStyles.getCuocbienButton(assetManager, screenInfo), chuongDrawable, eventQueue);
        // Every non-main hand shares chipGroup, the card factory and the event queue, and gets its
        // own side-bet button.
        clock2Hand = new BacayNonHandActor(screenInfo, BacayHandPosition.Clock_2, clock2AvatarActor,
                chatbubble2Actor, new ReadyActor(assetManager), clock2ScoreActor, clock2MoneyGroup, chipGroup,
                clock2HandGroup, fullCardActorFactory, clock2InfoActor,
                clock2BoundBtn, replyPopup2, CommonStyles.getCuocbienButton(assetManager, screenInfo), chuongDrawable, eventQueue);

        clock3Hand = new BacayNonHandActor(screenInfo, BacayHandPosition.Clock_3, clock3AvatarActor,
                chatbubble3Actor, new ReadyActor(assetManager), clock3ScoreActor, clock3MoneyGroup, chipGroup,
                clock3HandGroup, fullCardActorFactory, clock3InfoActor,
                clock3BoundBtn, replyPopup3, CommonStyles.getCuocbienButton(assetManager, screenInfo), chuongDrawable, eventQueue);

        clock4Hand = new BacayNonHandActor(screenInfo, BacayHandPosition.Clock_4, clock4AvatarActor,
                chatbubble4Actor, new ReadyActor(assetManager), clock4ScoreActor, clock4MoneyGroup, chipGroup,
                clock4HandGroup, fullCardActorFactory, clock4InfoActor,
                clock4BoundBtn, replyPopup4, CommonStyles.getCuocbienButton(assetManager, screenInfo), chuongDrawable, eventQueue);

        clock6Hand = new BacayNonHandActor(screenInfo, BacayHandPosition.Clock_6, clock6AvatarActor,
                chatbubble5Actor, new ReadyActor(assetManager), clock6ScoreActor, clock6MoneyGroup, chipGroup,
                clock6HandGroup, fullCardActorFactory, clock6InfoActor,
                clock6BoundBtn, replyPopup5, CommonStyles.getCuocbienButton(assetManager, screenInfo), chuongDrawable, eventQueue);

        clock8Hand = new BacayNonHandActor(screenInfo, BacayHandPosition.Clock_8, clock8AvatarActor,
                chatbubble6Actor, new ReadyActor(assetManager), clock8ScoreActor, clock8MoneyGroup, chipGroup,
                clock8HandGroup, fullCardActorFactory, clock8InfoActor,
                clock8BoundBtn, replyPopup6, CommonStyles.getCuocbienButton(assetManager, screenInfo), chuongDrawable, eventQueue);

        clock9Hand = new BacayNonHandActor(screenInfo, BacayHandPosition.Clock_9, clock9AvatarActor,
                chatbubble7Actor, new ReadyActor(assetManager), clock9ScoreActor, clock9MoneyGroup, chipGroup,
                clock9HandGroup, fullCardActorFactory, clock9InfoActor,
                clock9BoundBtn, replyPopup7, CommonStyles.getCuocbienButton(assetManager, screenInfo), chuongDrawable, eventQueue);

        clock10Hand = new BacayNonHandActor(screenInfo, BacayHandPosition.Clock_10,
                clock10AvatarActor, chatbubble8Actor, new ReadyActor(assetManager),
                clock10ScoreActor, clock10MoneyGroup, chipGroup,
                clock10HandGroup, fullCardActorFactory, clock10InfoActor,
                clock10BoundBtn, replyPopup8, CommonStyles.getCuocbienButton(assetManager, screenInfo), chuongDrawable, eventQueue);
        // Bet popup through which mainHand offers stake choices; it sends through
        // bacayCommandSender.
        BacayBetPopup betPopup = new BacayBetPopup(bacayCommandSender, screenInfo, assetManager, mediadFont8);
        // mainHand reuses the ninth avatar, bubble, score, money group and reply popup. It also
        // gets the avatar popup, the command sender, the bet popup and action buttons labelled
        // "Lật bài", "Cược", "Sẵn sàng", "Bỏ Sẵn sàng" and "Tiếp tục".
        mainHand = new BacayMainHandActor(screenInfo,
                clock12AvatarActor, chatbubble9Actor,
                new ReadyActor(assetManager), clock12ScoreActor,
                clock12MoneyGroup, chipGroup, mainHandCardGroup, fullCardActorFactory,
                clock12InfoActor, clock12BoundBtn, replyPopup9,
                inGameAvatarPopup,
                bacayCommandSender, chuongDrawable, new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTransRegion)),
                betPopup, CommonStyles.getBrownButton(assetManager, screenInfo, "Lật bài"),
                CommonStyles.getBrownButton(assetManager, screenInfo, "Cược"),
                CommonStyles.getGreenButton(assetManager, screenInfo, "Sẵn sàng"),
                CommonStyles.getGreenButton(assetManager, screenInfo, "Bỏ Sẵn sàng"),
                CommonStyles.getGreenButton(assetManager, screenInfo, "Tiếp tục"),
                CommonStyles.getCuocbienButton(assetManager, screenInfo), eventQueue);

        // The card group was built before mainHand, so its back-link is set only now.
        mainHandCardGroup.setActor(mainHand);

        // Hands in clockwise order
        clockWiseHands.addAll(Arrays.asList(clock12Hand, clock2Hand, clock3Hand, clock4Hand, clock6Hand,
                mainHand, clock8Hand, clock9Hand, clock10Hand));

        /**
         * Progress bars
         */

        timeBarActor = new TimeBarActor(assetManager);
        // Start label, button and image are only created here; showStartBtnOrLabel decides which
        // of them reach the stage.
        initStartLabel(CommonTexture.instance().bgTransRegion, mediadFont12);
        initStartBtn();
        initStartImage();
        // After sending start, the button is disabled and faded to 30 % for 3 seconds. A disabled
        // libGDX button fires no change events, so taps within that window send nothing more.
        startBtn.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                bacayCommandSender.start();
                startBtn.setDisabled(true);
                startBtn.addAction(Actions.alpha(0.3f));
                startBtn.addAction(Actions.delay(3f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        startBtn.setDisabled(false);
                        startBtn.addAction(Actions.alpha(1f));
                    }
                })));
            }
        });

        Label.LabelStyle tableInfoLabelStyle = new Label.LabelStyle();
        tableInfoLabelStyle.font = mediadFont8;
        tableInfoLabelStyle.fontColor = Color.WHITE;

        // Table info box on a translucent background. dealCards holds its alpha at 0.8 in
        // NhatAnTat games.
        tableInfoActor = new TableInfoActor(new TextureRegionDrawable(
                new TextureRegion(CommonTexture.instance().bgTransRegion)),
                mediadFont8);

        Label.LabelStyle moneyLabelStyle = new Label.LabelStyle();
        moneyLabelStyle.font = CommonStyles.getMediadProFont8(assetManager);
        moneyLabelStyle.fontColor = Color.GRAY;

        Label.LabelStyle idLabelStyle = new Label.LabelStyle();
        idLabelStyle.font = CommonStyles.getMediadProFont8(assetManager);
        idLabelStyle.fontColor = Color.YELLOW;

        // A 73.5 by 10 image centred horizontally and 30 units above the middle. startBet makes it
        // flicker for the betting time, then hides it.
        infoImg = new Image();
        infoImg.setSize(73.5f, 10f);
        infoImg.setPosition((stage.getWidth() - infoImg.getWidth()) / 2,
                (stage.getHeight() - infoImg.getHeight()) / 2 + 30);

        // Stake and room number box. setTableInfo refreshes both labels after each state snapshot.
        Table idbacayTable = new Table();
        idbacayTable.setBackground(new TextureRegionDrawable(InGameTexture.instance().muccuoc));

        Label moneyTypeLbl = new Label("Cược:", moneyLabelStyle);
        moneyTypeLbl.setAlignment(Align.left);
        // The stake label starts from getTableMoney(), which is still 0 before any snapshot unless
        // the table carries "r$".
        moneyLbl = new Label(formatMoney(getTableMoney()), idLabelStyle);

        Label idbangTypeLbl = new Label("Bàn:", moneyLabelStyle);
        idbangTypeLbl.setAlignment(Align.left);
        idLbl = new Label("" + currentTable.getRoomId(), idLabelStyle);

        idbacayTable.add(moneyTypeLbl).padLeft(9);
        idbacayTable.add(moneyLbl).padLeft(3);
        idbacayTable.row();
        idbacayTable.add(idbangTypeLbl).padLeft(3);
        idbacayTable.add(idLbl).padLeft(3);

        // With the box 24 high, the group sits at x = 40, y = 240 - 24 - 3 = 213, near the
        // top-left corner.
        Group group = new Group();
        idbacayTable.setSize(70, 24);
        group.setSize(70f, 30f);
        group.setPosition(40, stage.getHeight() - idbacayTable.getHeight() - 3);
        group.addActor(idbacayTable);

        editable = new Image(InGameTexture.instance().edit);
        editable.setPosition(76, 10);
        editable.setSize(11, 11);
        editable.setVisible(false);

        // State text in the medium font over the loading background.
        Label.LabelStyle stateLabelStyle = new Label.LabelStyle();
        stateLabelStyle.font = mediadFont10;
        stateLabelStyle.background = CommonStyles.getLoadingBackground(
                assetManager, screenInfo);

        // Placed at y = 90 and hidden until a snapshot supplies state text. setStateDisplay then
        // centres it horizontally.
        stateDisplayLabel = new Label("", stateLabelStyle);
        stateDisplayLabel.setY(90);
        stateDisplayLabel.setVisible(false);

        // Circular countdown bound to timeLeft, centred on the stage.
        progressBarActor = new ClipProgressBarActor(screenInfo,
                InGameTexture.instance().elipLoading, this.timeLeft, mediadFont8);

        progressBarActor.setPosition(
                (stage.getWidth() - progressBarActor.getWidth()) / 2,
                (stage.getHeight() - progressBarActor.getHeight()) / 2);

        // Touches both progressBarActor and timeBarActor, so it has to follow the creation of
        // both.
        resetProgressBar();

        /**
         * Initialize table background image
         * */
        if (currentTable.getRoomType() == 2) {
            tableBgrImg = new Image(EventGameTexture.instance().table);
        } else {
            tableBgrImg = new Image(InGameTexture.instance().table);
        }
        tableBgrImg.setSize(stage.getWidth(), stage.getHeight());

        /**
         * Initialize back and other buttons, with its group
         * */
        Table buttonTable = new Table();
        // Button row spans the stage width less 5 ratio units and is 21 high: back on the left,
        // chat and top-up on the right.
        buttonTable.setSize(stage.getWidth() - 5 * screenInfo.getWHRatio(), 21);

        ImageButton.ImageButtonStyle backButtonStyle = new ImageButton.ImageButtonStyle();
        backButtonStyle.up = new TextureRegionDrawable(CommonTexture.instance().getBạckRegion());
        backButtonStyle.down = new TextureRegionDrawable(CommonTexture.instance().backHoverRegion);
        ImageButton backBtn = new ImageButton(backButtonStyle);
        buttonTable.add(backBtn).width(30).height(30).expand().left();

        ImageButton.ImageButtonStyle chatButtonStyle = new ImageButton.ImageButtonStyle();
        chatButtonStyle.up = new TextureRegionDrawable(InGameTexture.instance().chat);
        chatButtonStyle.down = new TextureRegionDrawable(InGameTexture.instance().chatHover);
        ImageButton chatBtn = new ImageButton(chatButtonStyle);
        chatBtn.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // timeLeft is sent to the back before the chat dialog opens over the stage.
                timeLeft.toBack();
                chatDialogActor.show(stage, timeLeft);
            }
        });

        backBtn.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                back();
            }

        });

        buttonTable.add(chatBtn).width(30).height(30)
                .spaceRight(screenInfo.getWHRatio() * 5);

        ImageButton.ImageButtonStyle topupButtonStyle = new ImageButton.ImageButtonStyle();
        topupButtonStyle.up = new TextureRegionDrawable(InGameTexture.instance().naptien);
        topupButtonStyle.down = new TextureRegionDrawable(InGameTexture.instance().naptienHover);
        ImageButton topupBtn = new ImageButton(topupButtonStyle);
        topupBtn.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Top-up opens only when the stored config offers a card, SMS or in-app option.
                // The stage root jumps down one screen height and slides back over 0.3 s while the
                // top-up group appears over it.
                TopupConfig topupConfig = (TopupConfig) cfgTopup.get();
                if (topupConfig != null && (topupConfig.getCard() != null || topupConfig.getSms() != null
                        || topupConfig.getIap() != null)) {
                    changeScreenSound.play();
                    timeLeft.toBack();
                    stage.addAction(Actions.moveBy(0, -screenInfo.getScreenHeight()));
                    stage.addAction(Actions.moveBy(0, screenInfo.getScreenHeight(), 0.3f));
                    gameTableSelectState.getGameSelectState().getNapXuGroup().show(stage, timeLeft, BacayGameState.this);
                }
            }
        });

        buttonTable.add(topupBtn).width(30).height(30).right();

        // Pinned 3 ratio units from the left and 3 units below the top edge.
        buttonTable.setPosition(screenInfo.getWHRatio() * 3,
                stage.getHeight() - buttonTable.getHeight() - 3);

        /**
         * Add widgets to stage
         * */
        Image bgLogin = new Image(LoadingTexture.instance().bgRegion);
        bgLogin.setSize(stage.getWidth(), stage.getHeight());
        stage.addActor(bgLogin);
        stage.addActor(tableBgrImg);
        stage.addActor(buttonTable);
        clock12Hand.setVisible(false);
        stage.addActor(clock2Hand);
        stage.addActor(clock3Hand);
        stage.addActor(clock4Hand);
        stage.addActor(clock6Hand);
        stage.addActor(clock8Hand);
        stage.addActor(clock9Hand);
        stage.addActor(clock10Hand);

        stage.addActor(tableInfoActor);

        // Add chip group
        stage.addActor(chipGroup);

        stage.addActor(stateDisplayLabel);

        // Progress bar
        stage.addActor(progressBarActor);

        // Main hand
        stage.addActor(mainHand);

        stage.addActor(group);

        stage.addActor(timeBarActor);

        stage.addActor(infoImg);

        // Change screen
        changeScreenSound.play();

        // Drops any queued actions so the entrance slide starts clean.
        for (Actor actor : stage.getActors()) {
            actor.clearActions();
        }

        // Slide the stage in from the left
        stage.addAction(Actions.moveBy(-screenInfo.getScreenWidth(), 0));
        stage.addAction(Actions.sequence(Actions.moveBy(screenInfo.getScreenWidth(), 0,
                0.2f), Actions.run(new Runnable() {

            @Override
            public void run() {
            }
        })));
        // Rebuilt on each entry and fed incoming requests later by the buddy receive and
        // invitation events.
        friendRequestGroup = new FriendRequestGroup(screenInfo, assetManager, ingameUserInfoActor.getAvatarDownloader(), commonCommandSender, executorService);

        // Lists held by the game select state replace the emptied local ones when present; the
        // returned references are stored as they are.
        if (gameTableSelectState.getGameSelectState().getBuddies() != null) {
            buddies = gameTableSelectState.getGameSelectState().getBuddies();
        }

        if (gameTableSelectState.getGameSelectState().getBuddiesSent() != null) {
            buddiesSentName = gameTableSelectState.getGameSelectState().getBuddiesSent();
        }

        if (gameTableSelectState.getGameSelectState().getBuddiesReceive() != null) {
            buddiesReceive = gameTableSelectState.getGameSelectState().getBuddiesReceive();
        }
        // Viewport refreshed again once every actor is on the stage.
        stage.getViewport().update(screenInfo.getScreenWidth(),
                screenInfo.getScreenHeight(), true);

        // Marks the screen ready and closes any loading dialog still open.
        this.inited = true;
        progressDialog.dismiss();
    }

    /**
     * Handles a batch in order and returns the events it did not consume. Normally everything is
     * handled and an empty list comes back. When a handler moves to another screen, it returns the
     * tail of the batch so the new state processes the rest.
     */
    @Override
    public List processEvent(List events) {
        for (Object object : events) {
            // Game-specific events are tested first. Each match calls its handler and skips every
            // remaining test for that event.
            if (object instanceof BacayEvent) {
                if (object instanceof BacayChuongSelectEvent) {
                    selectChuong((BacayChuongSelectEvent) object);
                    continue;
                }
                if (object instanceof BacayChuongNewEvent) {
                    newChuong((BacayChuongNewEvent) object);
                    continue;
                }
                if (object instanceof BacayStartBetEvent) {
                    startBet((BacayStartBetEvent) object);
                    continue;
                }
                if (object instanceof BacayUserBetEvent) {
                    userBet((BacayUserBetEvent) object);
                    continue;
                }
                if (object instanceof BacayRevealHandEvent) {
                    revealHand((BacayRevealHandEvent) object);
                    continue;
                }
                if (object instanceof BacayRevealOneCardEvent) {
                    revealOne((BacayRevealOneCardEvent) object);
                    continue;
                }
                if (object instanceof BacayDealCardsEvent) {
                    dealCards((BacayDealCardsEvent) object);
                    continue;
                }
                if (object instanceof BacayGameFinishedEvent) {
                    gameFinished((BacayGameFinishedEvent) object);
                    continue;
                }
                if (object instanceof BacayGameRestartedEvent) {
                    restartGame((BacayGameRestartedEvent) object);
                    continue;
                }
                if (object instanceof BacayButtonBoundClickEvent) {
                    userBoundClick((BacayButtonBoundClickEvent) object);
                    continue;
                }
                if (object instanceof BacayUserInviteBoundEvent) {
                    userInviteBound((BacayUserInviteBoundEvent) object);
                    continue;
                }
                if (object instanceof BacayUserReplyBoundEvent) {
                    userReplyBound((BacayUserReplyBoundEvent) object);
                    continue;
                }
            }
            // Start lifecycle: a cancel returns to WAITING, a start request moves to STARTING, a
            // confirmed start to PLAYING.
            if (object instanceof GameCancelStartEvent) {
                cancelStart((GameCancelStartEvent) object);
                continue;
            }
            if (object instanceof GameStartedEvent) {
                gameStarted((GameStartedEvent) object);
                continue;
            }
            if (object instanceof GameStartEvent) {
                gameStart((GameStartEvent) object);
                continue;
            }
            if (object instanceof AndroidNetworkEvent) {
                changeNetwork((AndroidNetworkEvent) object);
            }
            if (object instanceof BacayGameStateEvent) {
                gameState((BacayGameStateEvent) object);
                continue;
            }
            if (object instanceof GameUserEnterEvent) {
                userEnter((GameUserEnterEvent) object);
                continue;
            }
            if (object instanceof NewRoomOwnerEvent) {
                newRoomOwner((NewRoomOwnerEvent) object);
                continue;
            }
            if (object instanceof GameUserReadyEvent) {
                userReady((GameUserReadyEvent) object);
                continue;
            }
            if (object instanceof GameUserCancelReadyEvent) {
                userCancelReady((GameUserCancelReadyEvent) object);
                continue;
            }
            if (object instanceof GameUserContinueEvent) {
                userContinue((GameUserContinueEvent) object);
                continue;
            }
            // A new payment log group is built and shown for every top-up history that arrives.
            if (object instanceof TopupHistoryEvent) {
                LogPaymentGroup logPaymentGroup = new LogPaymentGroup(
                        screenInfo, assetManager, CommonStyles
                        .getMediadProFont10(assetManager));
                logPaymentGroup
                        .setTopupHistories(((TopupHistoryEvent) object)
                                .getTopups());
                logPaymentGroup.show(getStage());
            }
            if (object instanceof LobbyUsersEvent) {
                lobbyUser((LobbyUsersEvent) object);
                continue;
            }
            // userExit returns a non-empty tail only when the leaving user is this player. That
            // tail begins with the exit event itself, so the table select state sees it too.
            if (object instanceof GameUserExitEvent) {
                List rest = userExit((GameUserExitEvent) object, events);
                if (!rest.isEmpty()) {
                    stateContext.setState(gameTableSelectState);
                    stateContext.setBack(true);
                    timeLeft.hide();
                    return rest;
                }
                continue;
            }
            // Going back to the lobby hands every event after this one to the table select state.
            if (object instanceof LobbyJoinEvent) {
                stateContext.setState(gameTableSelectState);
                stateContext.setBack(true);
                timeLeft.hide();
                return events.subList(events.indexOf(object) + 1, events.size());
            }
            // An arena lobby join hides timeLeft first, then hands the remaining events to the
            // event game select state.
            if (object instanceof JoinArenaLobbyEvent) {
                timeLeft.hide();
                stateContext.setState(gameTableSelectState.getGameSelectState().getEventGameSelectState());
                stateContext.setBack(true);
                return events.subList(events.indexOf(object) + 1, events.size());
            }
            if (object instanceof MoneyEvent) {
                moneyEvent((MoneyEvent) object);
                continue;
            }
            if (object instanceof CardBillingServerEvent) {
                cardResult((CardBillingServerEvent) object);
                continue;
            }
            // Chat is shown, as a bubble and in the chat log, only when the sender's name maps to
            // a hand at this table.
            if (object instanceof PublicMessageEvent) {
                PublicMessageEvent publicMessageEvent = (PublicMessageEvent) object;
                BacayAbstractHandActor currentHand = findByName(publicMessageEvent.getSender().getName());
                if (currentHand != null) {
                    chatDialogActor.newMessage(publicMessageEvent.getSender().getName(), publicMessageEvent.getMessage());
                    currentHand.message(publicMessageEvent.getMessage());
                }
                continue;
            }
            // Chat addressed by seat number. The shown name is the username, or the full name when
            // the username contains "fb" and a full name is known.
            if (object instanceof NewPublicMessageEvent) {
                NewPublicMessageEvent newPublicMessageEvent = (NewPublicMessageEvent) object;
                BacayAbstractHandActor currentHand = findByPosition(newPublicMessageEvent.getPosition());
                if (currentHand != null) {
                    String currentSender = currentHand.getAvatar().getUsername();
                    if (currentHand.getAvatar().getUsername().contains("fb")) {
                        if (currentHand.getAvatar().getFullname() != null) {
                            currentSender = currentHand.getAvatar().getFullname();
                        }
                    }
                    // Emoticon messages carry a number after their first ten characters, the
                    // length of "@emo_royal": "@emo_royal7" gives 7. Text that does not parse
                    // leaves 0. The chat log then records the word "emoticon" in place of the
                    // message.
                    if (newPublicMessageEvent.getMessage().contains("@emo_royal")) {
                        int emotion = 0;
                        try {
                            emotion = Integer
                                    .parseInt(newPublicMessageEvent
                                            .getMessage()
                                            .substring(
                                                    10,
                                                    newPublicMessageEvent
                                                            .getMessage().length()));
                        } catch (Exception e) {
                        }
                        currentHand.getInGameAvatarActor().setEmoticon(emotion);
                        chatDialogActor.newMessage(currentSender, "emoticon");
                    } else {
                        currentHand.message(newPublicMessageEvent.getMessage());
                        chatDialogActor.newMessage(currentSender, newPublicMessageEvent.getMessage());
                    }
                    chatSound.play();
                }
            }
            // The player's own chat typed in the dialog is sent to the server, and the dialog
            // hides.
            if (object instanceof PublicMessageViewEvent) {
                PublicMessageViewEvent publicMessageViewEvent = (PublicMessageViewEvent) object;
                bacayCommandSender.publicMessage(publicMessageViewEvent
                        .getMessage());
                chatDialogActor.doHide();
                continue;
            }
            // Owner changes of this kind are ignored. Ownership reaches this screen through
            // NewRoomOwnerEvent, table variable updates and snapshots.
            if (object instanceof OwnerChangeEvent) {
                continue;
            }
            // KICK and BAN go through connectionLost, which reconnects. UNKNOWN, MANUAL and IDLE
            // show a toast and switch to the login state without reconnecting here. In every case
            // timeLeft is hidden first.
            if (object instanceof GameChannelConnectionLostEvent) {
                GameChannelConnectionLostEvent connectionLostEvent = (GameChannelConnectionLostEvent) object;
                timeLeft.hide();
                switch (connectionLostEvent.getReason()) {
                    case KICK:
                    case BAN:
                        connectionLost();
                        break;
                    case UNKNOWN:
                    case MANUAL:
                    case IDLE:
                        toaster.showShortTimeText("Mất kết nối");
                        stateContext.setState(gameTableSelectState
                                .getGameSelectState().getLoginState());
                        break;
                    default:
                        break;
                }
                continue;
            }
            // Admin messages show as a warning only when they carry text.
            if (object instanceof AdminMessageEvent) {
                AdminMessageEvent adminMessageEvent = (AdminMessageEvent) object;
                if (adminMessageEvent.getMessage() != null) {
                    warningActor
                            .showWarning(
                                    getStage(),
                                    Arrays.asList(adminMessageEvent.getMessage()));
                }
            }
            if (object instanceof RoomJoinedEvent) {
            }
            // Table variable changes may move ownership; see tableVarsUpdate.
            if (object instanceof TableVarsUpdateEvent) {
                tableVarsUpdate((TableVarsUpdateEvent) object);
                continue;
            }
            if (object instanceof PublicMessageEvent) {
                PublicMessageEvent publicMessageEvent = (PublicMessageEvent) object;
                BacayAbstractHandActor currentHand = findByName(publicMessageEvent.getSender().getName());
                if (currentHand != null) {
                    chatDialogActor.newMessage(publicMessageEvent.getSender().getName(), publicMessageEvent.getMessage());
                    currentHand.message(publicMessageEvent.getMessage());
                }
            }
            if (object instanceof PublicMessageViewEvent) {
                PublicMessageViewEvent publicMessageViewEvent = (PublicMessageViewEvent) object;
                bacayCommandSender.publicMessage(publicMessageViewEvent
                        .getMessage());
                chatDialogActor.doHide();
                continue;
            }
            // Buddy events only change the local lists and the friend request popup; nothing is
            // sent back from here.
            if (object instanceof BuddyEvent) {
                if (object instanceof BuddyListEvent) {
                    BuddyListEvent buddyListEvent = (BuddyListEvent) object;
                    this.buddies = buddyListEvent.getBuddies();
                }
                // The sent list is emptied first. On success it is refilled with the event's
                // names, and any incoming request from the same user, compared ignoring case, is
                // dropped.
                if (object instanceof BuddySentEvent) {
                    buddiesSentName.clear();

                    BuddySentEvent buddySentEvent = (BuddySentEvent) object;
                    if (buddySentEvent.isStatus()) {
                        List sendNames = buddySentEvent.getBuddies();
                        if (buddiesSentName != null && sendNames != null
                                && sendNames.size() > 0) {
                            Iterator iter = sendNames.iterator();
                            while (iter.hasNext()) {
                                String name = (String) iter.next();
                                buddiesSentName.add(name);

                                // check lists
                                Iterator iter2 = buddiesReceive.iterator();
                                while (iter2.hasNext()) {
                                    WebBuddy webBuddy = (WebBuddy) iter2.next();
                                    if (webBuddy.getUsername().equalsIgnoreCase(
                                            name)) {
                                        iter2.remove();
                                    }
                                }
                            }
                        }
                    }

                }
                // On success, removes the friend whose username matches the event's message text,
                // ignoring case.
                if (object instanceof BuddyRemoveEvent) {
                    BuddyRemoveEvent buddyRemoveEvent = (BuddyRemoveEvent) object;
                    if (buddyRemoveEvent.isStatus()) {
                        String name = buddyRemoveEvent.getMessage();
                        if (this.buddies != null && this.buddies.size() > 0) {
                            Iterator iter = this.buddies.iterator();
                            while (iter.hasNext()) {
                                WebBuddy buddy = (WebBuddy) iter.next();
                                String userName = buddy.getUsername();
                                if (userName.equalsIgnoreCase(name)) {
                                    iter.remove();
                                }
                                if (buddiesSentName != null) {
                                    buddiesSentName.remove(userName);
                                }

                                // check lists
                                Iterator iter2 = buddiesReceive.iterator();
                                while (iter2.hasNext()) {
                                    WebBuddy webBuddy = (WebBuddy) iter2.next();
                                    if (webBuddy.getUsername().equalsIgnoreCase(
                                            userName)) {
                                        iter2.remove();
                                    }
                                }
                            }
                        }
                    }
                }
                // On success, drops the incoming request whose user id equals the invitation id.
                // When the status text is "A" in any case, that user joins the friend list. Their
                // name also leaves the sent list.
                if (object instanceof BuddyRequestConfirmEvent) {
                    BuddyRequestConfirmEvent buddyRequestConfirmEvent = (BuddyRequestConfirmEvent) object;
                    if (buddyRequestConfirmEvent.isStatus()) {
                        String status = buddyRequestConfirmEvent.getMessage();
                        int userId = buddyRequestConfirmEvent.getInvitationID();
                        Iterator iter = buddiesReceive.iterator();
                        while (iter.hasNext()) {
                            WebBuddy webBuddy = (WebBuddy) iter.next();
                            if (webBuddy.getUserId() == userId) {
                                iter.remove();
                                if (status.equalsIgnoreCase("A")) {
                                    this.buddies.add(webBuddy);
                                }
                                this.buddiesSentName
                                        .remove(webBuddy.getUsername());
                                this.buddiesReceive.remove(webBuddy);
                            }
                        }
                    }
                }
                // Replaces incoming requests wholesale, turning null into an empty list. Any
                // pending request lights the new-message mark on the player's avatar and loads the
                // friend request popup.
                if (object instanceof BuddyReceiveEvent) {
                    BuddyReceiveEvent buddyReceiveEvent = (BuddyReceiveEvent) object;
                    this.buddiesReceive = buddyReceiveEvent.getBuddies();
                    if (buddiesReceive == null) {
                        buddiesReceive = new ArrayList();
                    }
                    if (buddiesReceive != null && buddiesReceive.size() > 0) {
                        mainHand.getInGameAvatarActor().setNewMessage(true);
                        friendRequestGroup.setFriends(buddiesReceive);
                        inGameAvatarPopup.setFriendPopup(friendRequestGroup);
                    }
                }

                // A single invitation replaces all earlier incoming requests, then drives the same
                // mark and popup as above.
                if (object instanceof BuddyInvitationEvent) {
                    buddiesReceive.clear();
                    BuddyInvitationEvent buddyInvitationEvent = (BuddyInvitationEvent) object;
                    WebBuddy webBuddy = buddyInvitationEvent.getBuddy();
                    if (buddyInvitationEvent.getBuddy() != null) {
                        buddiesReceive.add(webBuddy);
                    }
                    if (buddiesReceive != null && buddiesReceive.size() > 0) {
                        mainHand.getInGameAvatarActor().setNewMessage(true);
                        friendRequestGroup.setFriends(buddiesReceive);
                        inGameAvatarPopup.setFriendPopup(friendRequestGroup);
                    }
                }
            }
            // Errors with a code go to the two-argument errorMessage, where only code 1 prompts
            // the player; other codes just close the loading dialog. Errors without a code show as
            // a toast.
            if (object instanceof GameErrorEvent) {
                GameErrorEvent gameErrorEvent = (GameErrorEvent) object;
                if (gameErrorEvent.getMessage() != null) {
                    if (gameErrorEvent.getErrorCode() != null) {
                        errorMessage(gameErrorEvent.getMessage(),
                                gameErrorEvent.getErrorCode().intValue());
                        continue;
                    }
                    errorMessage(gameErrorEvent.getMessage());
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Closes the loading dialog and shows the message as a short toast.
     */
    private void errorMessage(String message) {
        progressDialog.dismiss();
        toaster.showShortTimeText(message);
    }

    /**
     * Code 1 asks whether to top up. Yes opens the top-up group with the same slide as the top-up
     * button, provided a config is stored; no does nothing.
     */
    private void errorMessage(final String message, int errorCode) {
        progressDialog.dismiss();
        if (errorCode == 1) {
            warningActor
                    .showWarningYesNo(
                            getStage(),
                            Arrays.asList(("Bạn không đủ Xu để chơi tiếp, Bạn có muốn nạp thêm Xu ?")),
                            new MessageResponsor() {

                                @Override
                                public void doYes() {
                                    if (cfgTopup.get() != null) {
                                        changeScreenSound.play();
                                        timeLeft.hide();
                                        stage.addAction(Actions.moveBy(0, -screenInfo.getScreenHeight()));
                                        stage.addAction(Actions.moveBy(0, screenInfo.getScreenHeight(), 0.3f));
                                        gameTableSelectState.getGameSelectState().getNapXuGroup().show(stage, BacayGameState.this);
                                    }
                                }

                                @Override
                                public void doNo() {

                                }
                            });
        }
    }

    /**
     * Each receipt updates the hand of the user it names. The player's own receipt also updates
     * currentAvatar's balance and stores it back, so other screens see the new amount. receipts
     * must not be null. chipGroup restarts once every receipt is applied.
     */
    protected void moneyEvent(MoneyEvent moneyEvent) {
        koinOutSound.play();
        Collection receipts = moneyEvent.getReceipts();
        for (Object obj : receipts) {
            Receipt receipt = (Receipt) obj;
            BacayAbstractHandActor hand = findByName(receipt.getUsername());
            if (hand != null) {
                hand.money(receipt);
            }
            if (hand instanceof BacayMainHandActor) {
                currentAvatar.setMoney(new BalanceSequence(receipt.getBalance(), receipt.getSequence()));
                currentAvatarQuery.put(currentAvatar);
            }
        }
        chipGroup.restart();
    }

    /**
     * A successful card top-up shows the credited amount and new balance. Confirming builds a
     * Receipt from the result and applies it to the payer's hand when seated. A failure shows a
     * fixed retry message, and a null result shows nothing.
     */
    private void cardResult(CardBillingServerEvent cardBillingServerEvent) {
        final CardBillingResult cardBillingResult = cardBillingServerEvent
                .getCardBillingResult();
        if (cardBillingResult != null) {
            if (cardBillingResult.isStatus()) {
                warningActor
                        .showWarning(
                                getStage(),
                                Arrays.asList(("Bạn đã nạp thẻ thành công.Số Xu nhận được là "
                                        + cardBillingResult.getAmount()
                                        + "\nSố Xu hiện tại của bạn là: "
                                        + cardBillingResult.getBalance())),
                                new MessageResponsor() {

                                    @Override
                                    public void doYes() {
                                        Receipt receipt = new Receipt(cardBillingResult.getUsername(),
                                                cardBillingResult.getBalance(), cardBillingResult.getAmount(),
                                                cardBillingResult.getSequence(), cardBillingResult.getReason());
                                        AbstractHandActor player = findByName(receipt.getUsername());
                                        if (player != null) {
                                            player.money(receipt);
                                        }
                                    }

                                    @Override
                                    public void doNo() {

                                    }
                                });
            } else {
                try {
                    String errorText = new String(
                            "Xin vui lòng check lại mã thẻ và mã pin. Cảm ơn !");
                    warningActor.showWarning(getStage(), Arrays
                            .asList(("Giao dich thất bại." + "Lỗi:\n" + errorText)));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Picks the center widget for the current room state. While waiting, the owner with at least
     * two players gets the start button, the owner alone sees the start image, and everyone
     * else sees the wait image and label. While starting, the after-start image shows with a
     * chuong-selection countdown. Any other state hides all of them.
     */
    private void showStartBtnOrLabel() {
        // All three widgets come off first, so each branch adds back only what it needs.
        if (isWaitingState()) {
            startBtn.remove();
            startLbl.remove();
            startImg.remove();
            timeBarActor.setVisible(false);
            List cardGameUsers = getCardGameUsers();
            // Scans for the player's own entry and copies its win and lose counts onto
            // currentAvatar. The owner branch needs both the server's owner flag and
            // mainHand.isOwner().
            for (Object cardGameUser : cardGameUsers) {
                Boolean ownerStatus = null;
                if (((CardGameUser) cardGameUser).getPlayerName().equals(
                        currentAvatar.getUsername())) {
                    currentAvatar
                            .setWinCount(((CardGameUser) cardGameUser).getWinCount());
                    currentAvatar
                            .setLoseCount(((CardGameUser) cardGameUser).getLoseCount());
                    if ((ownerStatus = ((CardGameUser) cardGameUser)
                            .isRoomOwner()) != null && ownerStatus && mainHand.isOwner()) {
                        // Example: owner plus one guest makes a list of 2 and shows the start
                        // button. The owner alone gets the start image instead. An invite dialog
                        // or open chat dialog is raised above the button.
                        if (cardGameUsers.size() >= 2) {
                            getStage().addActor(startBtn);
                            if (inviteGroup != null) {
                                inviteGroup.toFront();
                            }
                            if (chatDialogActor.isVisible()) {
                                chatDialogActor.toFront();
                            }
                            startLbl.remove();
                            startImg.remove();
                            return;
                        } else {
                            startImg
                                    .setDrawable(CommonStyles.getBatdauImage(
                                            assetManager, screenInfo));
                            showStartImg();
                            if (inviteGroup != null) {
                                inviteGroup.toFront();
                            }
                            startBtn.remove();
                            return;
                        }
                    }

                }
            }

            // Reached by non-owners and by a watching player: the wait image plus the start label.
            startImg.setDrawable(CommonStyles.getWaitImage(assetManager,
                    screenInfo));
            showStartImg();
            if (inviteGroup != null) {
                inviteGroup.toFront();
            }
            showStartLabel();
            startBtn.remove();
        } else if (bacayRoomState == BacayRoomState.STARTING) {
            startImg.setDrawable(CommonStyles.getAfterImage(assetManager,
                    screenInfo));
            showStartImg();
            resetProgressBar();
            timeBarActor
                    .setSeconds(((BacayConfig) bacayConfigStorage.get()).getSelectChuongSeconds());
            timeBarActor.setVisible(true);
        } else {
            startBtn.remove();
            startLbl.remove();
            startImg.remove();
            timeBarActor.setVisible(false);
        }
    }

    /**
     * Server start request: the room enters STARTING and the centre shows the selection countdown.
     */
    private void gameStart(GameStartEvent gameStartEvent) {
        bacayRoomState = BacayRoomState.STARTING;
        showStartBtnOrLabel();
    }

    /**
     * Play confirmed: PLAYING hides every start widget.
     */
    private void gameStarted(GameStartedEvent gameStartedEvent) {
        bacayRoomState = BacayRoomState.PLAYING;

        showStartBtnOrLabel();
    }

    /**
     * Start cancelled: back to WAITING and the matching owner, guest or viewer widgets.
     */
    private void cancelStart(GameCancelStartEvent gameCancelStartEvent) {
        bacayRoomState = BacayRoomState.WAITING;
        showStartBtnOrLabel();
    }

    /**
     * The position must belong to a seated hand, since findByPosition returns null otherwise. The
     * card list is copied before it is passed on.
     */
    private void revealHand(BacayRevealHandEvent bacayRevealHandEvent) {
        cardFlipSound.play();
        BacayAbstractHandActor hand = findByPosition(bacayRevealHandEvent
                .getGameUser().getPosition());
        hand.revealCards(new ArrayList(bacayRevealHandEvent.getGameUser().getCardsList()));
    }

    /**
     * Same lookup as revealHand, but shows a single card and plays no sound.
     */
    private void revealOne(BacayRevealOneCardEvent bacayRevealHandEvent) {
        BacayAbstractHandActor hand = findByPosition(bacayRevealHandEvent
                .getGameUser().getPosition());
        hand.revealOneCard(new ArrayList(bacayRevealHandEvent.getGameUser().getCardsList()));
    }

    /**
     * Ends the round: state ENDED, continue prompts, revealed cards, and the finish-to-restart
     * countdown.
     */
    private void gameFinished(BacayGameFinishedEvent bacayGameFinishedEvent) {

        winSound.play();
        bacayRoomState = BacayRoomState.ENDED;

        // When the event lists users, every hand found reveals its cards, and non-owners also get
        // continueTurn. Without a list, the local users only get continueTurn, and each must have
        // a seated hand.
        if (bacayGameFinishedEvent.getGameUsers() != null
                && bacayGameFinishedEvent.getGameUsers().size() > 0) {
            List endUsers = bacayGameFinishedEvent.getGameUsers();
            Iterator iter = endUsers.iterator();

            while (iter.hasNext()) {
                CardGameUser cardGameUser = (CardGameUser) iter.next();
                BacayAbstractHandActor hand = findByPosition(cardGameUser
                        .getPosition());
                if (hand != null && (!hand.isOwner())) {
                    hand.continueTurn();
                }
                if (hand != null) {
                    hand.revealCards(Lists.newArrayList(cardGameUser.getCardsList()));
                }
            }
        } else {

            Iterator iter = cardGameUsers.iterator();
            while (iter.hasNext()) {
                CardGameUser cardGameUser = (CardGameUser) iter.next();
                BacayAbstractHandActor hand = findByPosition(cardGameUser
                        .getPosition());
                if (!hand.isOwner()) {
                    hand.continueTurn();
                }
            }
        }
        // mainHand can be reached again here, since its own seat may also appear in the lists
        // above.
        if (mainHand.isVisible() && !mainHand.isOwner()) {
            mainHand.continueTurn();
        }
        stage.addAction(Actions.delay(((BacayConfig) bacayConfigStorage.get()).getFinishToRestartSeconds() * 3 / 4, Actions.run(
                new Runnable() {
                    @Override
                    public void run() {
                    }
                })));
        timeLeft.hide();
        resetProgressBar();
        // Shows "Kết thúc" with the finish-to-restart seconds. Side-bet totals are dropped with
        // the round.
        setProgressBar("Kết thúc", ((BacayConfig) bacayConfigStorage.get()).getFinishToRestartSeconds());
        moneyBets.clear();
    }

    /**
     * Starts the card phase of a round.
     */
    private void dealCards(BacayDealCardsEvent bacayDealCardsEvent) {

        // A visible invite dialog is taken off the stage.
        if (inviteGroup != null && inviteGroup.isVisible()) {
            inviteGroup.remove();
        }

        // Empty seats are hidden and every hand reset before the deal.
        bacayRoomState = BacayRoomState.PLAYING;
        // Even cards in hands actor
        if (bacayRoomState == BacayRoomState.PLAYING) {
            for (BacayAbstractHandActor handActor : clockWiseHands) {
                if (handActor.getAvatar() == null) {
                    handActor.setVisible(false);
                }
                handActor.reset();
            }
        }

        dealCardSound.play();

        // Warnings and bet options close and the main hand resets. The bar then shows "Nặn bài"
        // with the deal-to-finish seconds.
        warningActor.doHide();
        mainHand.hideBetOptions();
        mainHand.handReset();
        resetProgressBar();

        setProgressBar("Nặn bài", ((BacayConfig) bacayConfigStorage.get())
                .getDealToFinishSeconds());

        List userHands = getUserHands();

        // A hand whose side-bet status is false, not null, gets userReplyBound(0, false) before
        // the deal.
        for (Object userHand : userHands) {
            BacayAbstractHandActor currentHand = (BacayAbstractHandActor) userHand;
            if (currentHand.isBoundStatus() != null && (!currentHand.isBoundStatus())) {
                currentHand.userReplyBound(0, false);
            }
        }

        // One copy of the event's cards is passed to every seated hand.
        final List dealedCards = new ArrayList(bacayDealCardsEvent.getCards());
        for (Object userHand : userHands) {
            final BacayAbstractHandActor userHandFinal = (BacayAbstractHandActor) userHand;
            userHandFinal.reset();
            userHandFinal.getInGameAvatarActor().setReady(false);

            if (mainHand != null) {
                mainHand.setReady(false);
            }
            // The zero delay runs the deal on the hand's next act. In NhatAnTat games each hand
            // also posts the table stake, and tableInfoActor is held at 0.8 alpha.
            userHandFinal.addAction(Actions.delay(0 * 0.3f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    userHandFinal.dealCards(dealedCards);
                    if (bacayGameType == BacayGameType.NhatAnTat) {
                        userHandFinal.userBet(getTableMoney(), bacayGameType);
                        tableInfoActor.addAction(Actions.forever(Actions.alpha(0.8f)));
                    }
                }
            })));
        }
    }

    /**
     * Sizes the label to its text and centres it horizontally; its y stays at 90.
     */
    private void setStateDisplay(String stateDisplay) {
        stateDisplayLabel.setVisible(true);
        stateDisplayLabel.setText(stateDisplay);
        stateDisplayLabel.setWidth(stateDisplayLabel.getPrefWidth());
        stateDisplayLabel.setHeight(stateDisplayLabel.getPrefHeight());
        stateDisplayLabel
                .setX((stage.getWidth() - stateDisplayLabel.getWidth()) / 2);
    }

    /**
     * Only sets the label and seconds and shows the bar. Most callers run resetProgressBar first
     * to stop any earlier countdown.
     */
    private void setProgressBar(String state, long seconds) {
        progressBarActor.setLabel(state);
        progressBarActor.setProgress(seconds);
        progressBarActor.setVisible(true);
    }

    /**
     * Hands given a seat by positions(), in clockWiseHands order. Seats left at -1 are empty and
     * excluded.
     */
    private List getUserHands() {
        List<BacayAbstractHandActor> userHands = new ArrayList<BacayAbstractHandActor>();
        for (Object handObj : clockWiseHands) {
            BacayAbstractHandActor hand = (BacayAbstractHandActor) handObj;
            if (hand.getPosition() != -1) {
                userHands.add(hand);
            }
        }
        return userHands;
    }

    /**
     * A null amount means the table stake.
     */
    private void userBet(BacayUserBetEvent bacayUserBetEvent) {
        BacayAbstractHandActor userHand = findByPosition(bacayUserBetEvent.getPosition());
        if (bacayUserBetEvent.getAmount() != null) {
            userHand.userBet(bacayUserBetEvent.getAmount(), bacayGameType);
        } else {
            userHand.userBet(getTableMoney(), bacayGameType);
        }
    }

    /**
     * Builds the side-bet choices for the clicked seat. Example: stake 1000, clicked balance 50000
     * with 4000 in side bets leaves 50000 - 2000 - 8000 = 40000. A main balance of 29500 leaves
     * 27500. The smaller, 27500, halves to 13750 and rounds down to 13000, giving choices [1000,
     * 13000].
     */
    private void userBoundClick(BacayButtonBoundClickEvent bacayButtonBoundClickEvent) {

        int position = bacayButtonBoundClickEvent.getPos();
        // Money left for a side bet after the table stake and previous side bets
        int floorCoin = getTableMoney();
        // Both the clicked seat and the main hand's seat must be seated, or findByPosition returns
        // null here.
        int currentMoney = (int) findByPosition(position).getAvatar().getMoney()
                .getBalance();

        currentMoney -= 2 * floorCoin;
        if (moneyBets.containsKey(position)) {
            int betMoney = (Integer) moneyBets.get(position);
            currentMoney -= 2 * betMoney;
        }
        int mainMoney = (int) findByPosition(mainHand.getPosition()).getAvatar().getMoney().getBalance();

        mainMoney -= 2 * floorCoin;
        if (moneyBets.containsKey(mainHand.getPosition())) {
            int mainPointBet = (Integer) moneyBets.get(mainHand.getPosition());
            mainMoney -= 2 * mainPointBet;
        }

        // The offer is capped by what the main hand has left.
        if (currentMoney > mainMoney) {
            currentMoney = mainMoney;
        }
        int floorCoinBet = formatBet(currentMoney / 2);

        // Never below the table stake, even when both balances are short.
        if (floorCoinBet < floorCoin) {
            floorCoinBet = floorCoin;
        }

        List bets = Arrays.asList(floorCoin, floorCoinBet);
        mainHand.showBetOptions(bets, position);
    }

    /**
     * Only the invitee gets the reply popup, on the inviter's hand. Everyone else sees the offered
     * amount on the invitee's hand. Both receive the inviter's seat.
     */
    private void userInviteBound(
            BacayUserInviteBoundEvent bacayUserInviteBoundEvent) {
        int inviter = bacayUserInviteBoundEvent.getInviter();
        if (mainHand != null) {
            if (mainHand.getPosition() != bacayUserInviteBoundEvent.getInvitee()) {
                BacayAbstractHandActor hand = findByPosition(bacayUserInviteBoundEvent.getInvitee());
                hand.userInviteBound(inviter, bacayUserInviteBoundEvent.getAmount());
            } else {
                BacayAbstractHandActor hand = findByPosition(inviter);
                hand.userInviteBound(inviter, bacayUserInviteBoundEvent.getAmount());
            }

        } else {
            BacayAbstractHandActor hand = findByPosition(inviter);
            hand.userInviteBound(inviter, bacayUserInviteBoundEvent.getAmount());
        }
    }

    /**
     * Applies an accepted or refused side-bet answer to the hands, toasts and totals.
     */
    private void userReplyBound(BacayUserReplyBoundEvent bacayUserReplyBoundEvent) {
        int invitee = bacayUserReplyBoundEvent.getInvitee();
        if (bacayUserReplyBoundEvent.isAceept()) {

            // When the player is the invitee, the toast names the inviter; otherwise it names the
            // invitee.
            if (mainHand != null) {
                if (mainHand.getPosition() == invitee) {
                    toaster.showShortTimeText("Đã đồng ý cược biên với "
                            + findByPosition(bacayUserReplyBoundEvent.getInviter()).getFulltime()
                            + ".\nSố Xu: "
                            + formatMoney2(bacayUserReplyBoundEvent.getAmount()));
                    BacayAbstractHandActor hand = findByPosition(bacayUserReplyBoundEvent.getInviter());
                    hand.userReplyBound(bacayUserReplyBoundEvent.getAmount(),
                            true);
                } else {
                    BacayAbstractHandActor hand = findByPosition(invitee);
                    hand.userReplyBound(bacayUserReplyBoundEvent.getAmount(),
                            true);
                    toaster.showShortTimeText("Đã đồng ý cược biên với "
                            + findByPosition(bacayUserReplyBoundEvent.getInvitee()).getFulltime()
                            + ".\nSố Xu: "
                            + formatMoney2(bacayUserReplyBoundEvent.getAmount()));
                }
            }
            // Both seats' totals grow by twice the amount. Example: amount 5000, invitee already
            // at 10000, inviter absent, gives invitee 20000 and inviter 10000.
            if (moneyBets.containsKey(invitee)) {
                int newMoney = (Integer) moneyBets.get(invitee)
                        + bacayUserReplyBoundEvent.getAmount() * 2;
                moneyBets.put(invitee, newMoney);
            } else {
                int newMoney = bacayUserReplyBoundEvent.getAmount() * 2;
                moneyBets.put(invitee, newMoney);
            }
            if (moneyBets.containsKey(bacayUserReplyBoundEvent.getInviter())) {
                int newMoney = (Integer) moneyBets.get(bacayUserReplyBoundEvent
                        .getInviter())
                        + bacayUserReplyBoundEvent.getAmount() * 2;
                moneyBets.put(bacayUserReplyBoundEvent.getInviter(), newMoney);
            } else {
                int newMoney = bacayUserReplyBoundEvent.getAmount() * 2;
                moneyBets.put(bacayUserReplyBoundEvent.getInviter(), newMoney);
            }

            // A visible main hand that is not chuong gets its bet options recomputed from the new
            // totals.
            if (mainHand != null) {
                if (!mainHand.isChuong() && mainHand.isVisible()) {
                    showMainHandBets();
                }
            }
        } else {
            // A refusal changes no totals, only the hand display and a toast.
            if (mainHand != null) {
                if (mainHand.getPosition() == invitee) {
                    BacayAbstractHandActor hand = findByPosition(bacayUserReplyBoundEvent.getInviter());
                    hand.userReplyBound(bacayUserReplyBoundEvent.getAmount(), false);
                    toaster.showShortTimeText("Đã từ chối cược biên với "
                            + findByPosition(bacayUserReplyBoundEvent.getInviter()).getFulltime()
                            + ".\nSố XU: "
                            + formatMoney2(bacayUserReplyBoundEvent.getAmount()));

                } else {
                    BacayAbstractHandActor hand = findByPosition(invitee);
                    hand.userReplyBound(bacayUserReplyBoundEvent.getAmount(), false);
                    toaster.showShortTimeText(findByPosition(bacayUserReplyBoundEvent.getInvitee()).getFulltime()
                            + " đã từ chối cược biên với bạn.\nSố XU: "
                            + formatMoney2(bacayUserReplyBoundEvent.getAmount()));
                }
            }

        }
    }

    /**
     * Opens betting for a round.
     */
    private void startBet(BacayStartBetEvent bacayStartBetEvent) {
        this.moneyBets.clear();
        // Every hand is reset, its ready mark and cards cleared, and each non-chuong hand posts
        // the table stake.
        for (BacayAbstractHandActor actor : clockWiseHands) {
            actor.reset();
            actor.getInGameAvatarActor().setReady(false);
            actor.hideCards();
            if (!actor.isChuong()) {
                actor.userBet(getTableMoney(),
                        bacayGameType);
            }

            // When the player is a visible non-chuong hand, each seated hand starts betting. The
            // main bet options are recomputed once per seated hand.
            if (mainHand != null) {
                if (!mainHand.isChuong()) {
                    if (actor.getAvatar() != null) {
                        if (mainHand.isVisible()) {
                            actor.startBet();
                            showMainHandBets();
                        }
                    }
                }
            }

            // Empty seats are hidden for the round.
            if (actor.getAvatar() == null) {
                actor.setVisible(false);
            }
        }

        resetProgressBar();
        setProgressBar("Đặt cược", bacayStartBetEvent.getTimebet());

        // Two parallel actions run. One flips infoImg's visibility on every act. The other waits
        // the bet time, then clears both, hides the image and cancels pending bets on all hands.
        // With a bet time of 15, the image flickers for 15 seconds.
        if (infoImg != null) {
            infoImg.addAction(Actions.parallel(
                    Actions.forever(Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            infoImg.setVisible(!infoImg.isVisible());
                        }
                    })),
                    Actions.delay(bacayStartBetEvent.getTimebet(), Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            infoImg.clearActions();
                            infoImg.setVisible(false);
                            for (BacayAbstractHandActor hand : clockWiseHands) {
                                hand.cancelBet();
                            }
                        }
                    }))));
        }

    }

    /**
     * Example: stake 1000 caps the offer at 20000. A main balance of 30000 with 6000 in side bets
     * leaves 18000, below 40000, so the cap becomes 9000. A chuong with 100000 and five seated
     * hands keeps 100000 - 3 × 2000 = 94000, above 18000, so 9000 stays. It is above the stake and
     * rounds to 9000: choices [1000, 9000].
     */
    private void showMainHandBets() {
        int floorCoin = getTableMoney();

        int mainPointId = mainHand.getPosition();

        int currentMainPoint = (int) findByPosition(mainPointId)
                .getAvatar().getMoney().getBalance();

        int floorCoinBet = 20 * floorCoin;

        if (moneyBets.containsKey(mainPointId)) {
            int betCoin = (Integer) moneyBets.get(mainPointId);
            if ((currentMainPoint - betCoin * 2) < floorCoinBet * 2) {
                floorCoinBet = (currentMainPoint - betCoin * 2) / 2;
            }
        } else {
            // With no side bets the cap is half the balance when the balance is below twice the
            // cap.
            if (currentMainPoint < floorCoinBet * 2) {
                floorCoinBet = (currentMainPoint) / 2;
            }
        }

        // Compare with chuong
        if (chuongPosition != null) {
            AbstractHandActor avatarActorChuong = findByPosition(chuongPosition);
            if (avatarActorChuong != null) {
                // handsByName holds only seated hands. Its size minus two, times twice the stake,
                // is taken off the chuong's balance before comparing.
                int pointChuong = (int) avatarActorChuong.getAvatar().getMoney()
                        .getBalance()
                        - (handsByName.values().size() - 2) * floorCoin * 2;
                if ((floorCoinBet * 2) > pointChuong) {
                    floorCoinBet = (pointChuong) / 2;
                }
            }
        }
        if (floorCoinBet < floorCoin) {
            floorCoinBet = floorCoin;
        }
        floorCoinBet = formatBet(floorCoinBet);
        List bets = Arrays.asList(floorCoin, floorCoinBet);
        mainHand.showBetOptions(bets, false);
    }

    /**
     * Truncates toward zero to a multiple of 1000 by way of text. 13750 gives "13" + "000" =
     * 13000, 999 gives "0000" = 0, and -1500 gives "-1000" = -1000.
     */
    private static int formatBet(int value) {
        String result = value / 1000 + "000";
        return Integer.parseInt(result);
    }

    /**
     * Records the new chuong seat, clears every flag, marks the new hand, and toasts its player's
     * name when that seat is held.
     */
    private void newChuong(BacayChuongNewEvent bacayChuongEvent) {
        final int currentChuongPosition = bacayChuongEvent.getChuongPosition();
        this.chuongPosition = currentChuongPosition;

        for (Object object : clockWiseHands) {
            ((BacayAbstractHandActor) object).setChuong(false);
        }
        setChuong(currentChuongPosition);
        BacayAbstractHandActor hand = findByPosition(currentChuongPosition);
        if (hand != null) {
            toaster.showLongTimeText("Chuyển chương cho người chơi " + hand.getPlayerName());
        }
    }

    /**
     * Runs chuong selection: hides empty seats, deals each player's selection cards and marks the
     * chuong near the end.
     */
    private void selectChuong(final BacayChuongSelectEvent bacaySelectChuongEvent) {
        dealOneSound.play();

        bacayRoomState = BacayRoomState.PLAYING;

        if (bacayRoomState == BacayRoomState.PLAYING) {
            for (BacayAbstractHandActor handActor : clockWiseHands) {
                if (handActor.getAvatar() == null) {
                    handActor.setVisible(false);
                }
            }
        }
        List userHands = getUserHands();

        List gameUsers = bacaySelectChuongEvent.getGameUsers();

        this.chuongPosition = bacaySelectChuongEvent.getChuongPosition();
        // Each seated hand is reset. One with a user and an entry in the event receives that
        // entry's cards through dealChuong on its next act.
        for (Object handO : userHands) {

            BacayAbstractHandActor hand = (BacayAbstractHandActor) handO;

            hand.reset();

            hand.getInGameAvatarActor().setReady(false);

            if (hand.hasUser()) {

                CardGameUser cardGameUser = findGameUserByPosition(gameUsers,
                        hand.getPosition());

                if (cardGameUser != null) {

                    final BacayAbstractHandActor handFinal = (BacayAbstractHandActor) handO;

                    final List dealOneCard = new ArrayList(cardGameUser.getCardsList());

                    handFinal.addAction(Actions.delay(0 * 0.2f, Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            handFinal.dealChuong(dealOneCard);
                        }
                    })));
                }
            }
        }
        int selectSeconds = ((BacayConfig) bacayConfigStorage.get())
                .getSelectChuongSeconds();
        setProgressBar("Chia chương", selectSeconds);
        // Two seconds before selection ends (8 s with the default 10), each listed user's cards go
        // to their hand again and the chuong is marked. setChuong reads the field when the action
        // runs, so a newChuong arriving in between decides the marked hand.
        stage.addAction(Actions.delay(selectSeconds - 2, Actions.run(new Runnable() {
            @Override
            public void run() {
                List chuongCardO = bacaySelectChuongEvent.getGameUsers();
                Iterator i = chuongCardO.iterator();
                while (i.hasNext()) {
                    CardGameUser c = (CardGameUser) i.next();
                    BacayAbstractHandActor hand = findByPosition(c.getPosition().intValue());
                    if (hand != null) {
                        hand.dealChuong(new ArrayList(c.getCardsList()));
                    }
                }
                setChuong(chuongPosition);
            }
        })));
    }

    /**
     * First user in the list with that seat, or null when none has it.
     */
    private CardGameUser findGameUserByPosition(List gameUsers, int position) {
        CardGameUser userCard = null;
        Iterator i = gameUsers.iterator();
        while (i.hasNext()) {
            CardGameUser c = (CardGameUser) i.next();
            if (c.getPosition().intValue() == position) {
                userCard = c;
                break;
            }
        }
        return userCard;
    }

    /**
     * Users joining mid-round are not added here; the next restart or snapshot brings them in.
     * bacayRoomState must already be set, as a switch on null throws.
     */
    private void userEnter(GameUserEnterEvent gameUserEnterEvent) {

        switch (bacayRoomState) {
            case WAITING:
            case STARTING:
                cardGameUsers.add(gameUserEnterEvent.getNewUser());

                // The newcomer may be the known owner, so owner flags are reapplied before
                // reseating.
                if (ownerName != null) {
                    Iterator iter = cardGameUsers.iterator();
                    while (iter.hasNext()) {
                        CardGameUser user = (CardGameUser) iter.next();
                        if (ownerName.equalsIgnoreCase(user.getPlayerName())) {
                            user.setRoomOwner(true);
                        }
                    }
                }
                positions();
                showStartBtnOrLabel();
                break;
            case RESTARTING:
            case ENDED:
            case PLAYING:
            default:
                break;
        }
    }

    /**
     * ownerName keeps its old value if no user sits at the event's seat. positions() then reseats,
     * and initHand sets the owner flag again from ownerName.
     */
    private void newRoomOwner(NewRoomOwnerEvent newRoomOwnerEvent) {
        Iterator cardGameUserIter = cardGameUsers.iterator();
        while (cardGameUserIter.hasNext()) {
            CardGameUser cardGameUser = (CardGameUser) cardGameUserIter.next();
            if (cardGameUser.getPosition().intValue() == newRoomOwnerEvent.getPos()) {
                ownerName = cardGameUser.getPlayerName();
            }
        }

        Iterator iter = cardGameUsers.iterator();
        while (iter.hasNext()) {
            CardGameUser user = (CardGameUser) iter.next();
            if (ownerName.equalsIgnoreCase(user.getPlayerName())) {
                findByName(user.getPlayerName()).setOwner(true);
                user.setRoomOwner(true);
                positions();
                showStartBtnOrLabel();
                break;
            }
        }
    }

    /**
     * The exit is this player's own when its seat matches the hand held under the player's name.
     * In that case the batch from this event on is handed to the next state.
     */
    private List userExit(GameUserExitEvent gameUserExitEvent, List events) {
        CardGameUser oldUser = gameUserExitEvent.getNewUser();
        BacayAbstractHandActor hand = findByName(currentAvatar.getUsername());
        if (hand != null) {
            if (hand.getPosition() == oldUser.getPosition().intValue()) {
                return events.subList(events.indexOf(gameUserExitEvent),
                        events.size());
            }
        }
        // Others leaving before play are dropped from the list, their chuong mark cleared, and the
        // table reseated. During play and after the end nothing changes until the restart list
        // arrives.
        switch (bacayRoomState) {
            case WAITING:
            case STARTING:
            case RESTARTING:
                Iterator cardGameUserIter = cardGameUsers.iterator();
                while (cardGameUserIter.hasNext()) {
                    CardGameUser cardGameUser = (CardGameUser) cardGameUserIter
                            .next();
                    if (cardGameUser.getPosition() == oldUser.getPosition()) {
                        cardGameUserIter.remove();
                        break;
                    }
                }
                // The leaver's hand must still be found; handsByName is only rebuilt by the
                // positions() call below.
                if (findByPosition(oldUser.getPosition()).isChuong()) {
                    clearChuong();
                }
                positions();
                showStartBtnOrLabel();

                break;
            case ENDED:
            case PLAYING:
            default:
                break;
        }

        return Collections.emptyList();
    }

    /**
     * Owners show no ready mark. The list entry is marked ready too, so a later positions()
     * restores the mark.
     */
    private void userReady(GameUserReadyEvent gameUserReadyEvent) {
        Integer userPosition = gameUserReadyEvent.getNewUser().getPosition();
        if (userPosition != null) {
            BacayAbstractHandActor currentHand = findByPosition(userPosition);
            if (currentHand != null && (!currentHand.isOwner())) {
                currentHand.userReady();
            }

            Iterator cur = cardGameUsers.iterator();
            while (cur.hasNext()) {
                CardGameUser cardGameUser = (CardGameUser) cur.next();
                if (cardGameUser.getPosition().intValue() == userPosition.intValue()) {
                    cardGameUser.setReady(true);
                }
            }

        }
    }

    /**
     * The named hand continues, and mainHand as well when the name is the player's, matched
     * ignoring case.
     */
    private void userContinue(GameUserContinueEvent gameUserReadyEvent) {
        String userName = gameUserReadyEvent.getNewUser().getPlayerName();
        BacayAbstractHandActor currentHand = findByName(userName);
        if (currentHand != null) {
            currentHand.userContinue();
        }
        if (currentAvatar.getUsername().equalsIgnoreCase(userName))
            mainHand.userContinue();

    }

    /**
     * A hand found at the user's seat drops its ready mark. The list entry's ready flag is left as
     * it is.
     */
    private void userCancelReady(
            GameUserCancelReadyEvent gameUserCancelReadyEvent) {
        Integer userPosition = gameUserCancelReadyEvent.getNewUser()
                .getPosition();
        if (userPosition != null) {
            BacayAbstractHandActor currentHand = findByPosition(userPosition);
            if (currentHand != null) {
                currentHand.userCancelReady();
            }
        }
    }

    /**
     * Answer to an empty-seat click. Each non-empty list replaces the invite dialog with a new one
     * listing lobby users and friends.
     */
    private void lobbyUser(LobbyUsersEvent lobbyUsersEvent) {

        List lobbyUsers = lobbyUsersEvent.getLobbyUsers();
        if (lobbyUsers != null && lobbyUsers.size() > 0) {
            if (inviteGroup != null) {
                inviteGroup = null;
            }
            inviteGroup = new FriendInviteGroup(screenInfo, assetManager,
                    CommonStyles.getMediadProFont10(assetManager),
                    commonCommandSender, lobbyUsers, this.buddies);
            inviteGroup.show(stage);
        }

    }

    /**
     * Back to WAITING with the server's user list. Hands are restarted, reseated and re-marked,
     * and the countdown, chips, chat and side-bet totals cleared.
     */
    private void restartGame(
            BacayGameRestartedEvent bacayGameRestartedEvent) {

        bacayRoomState = BacayRoomState.WAITING;

        Iterator handIter = handsByName.values().iterator();
        while (handIter.hasNext()) {
            ((BacayAbstractHandActor) handIter.next()).restart();
        }

        cardGameUsers.clear();
        cardGameUsers.addAll(bacayGameRestartedEvent.getGameUsers());

        if (ownerName != null) {
            Iterator iter = cardGameUsers.iterator();
            while (iter.hasNext()) {
                CardGameUser user = (CardGameUser) iter.next();
                if (ownerName.equalsIgnoreCase(user.getPlayerName())) {
                    user.setRoomOwner(true);
                }
            }
        }

        resetHands();
        positions();

        // Without a chuong in the event, the previous seat stays marked.
        if (bacayGameRestartedEvent.getChuongPosition() != null) {
            setChuong(bacayGameRestartedEvent.getChuongPosition());
        } else {
            setChuong(chuongPosition);
        }

        stateDisplayLabel.setVisible(false);

        resetProgressBar();
        timeLeft.hide();
        chipGroup.restart();
        chatDialogActor.reset();
        showStartBtnOrLabel();
        this.moneyBets.clear();
    }

    /**
     * Applies a full snapshot of the room: state, rule set, users, owner, chuong, countdowns, bets
     * and visible cards. roomData must not be null, as its rule is read at once.
     */
    private void gameState(BacayGameStateEvent bacayGameStateEvent) {
        bacayRoomState = bacayGameStateEvent.getBacayRoomState();
        roomData = bacayGameStateEvent.getRoomData();
        bacayGameType = BacayGameType.fromValue(roomData.getGameRule());
        Integer roomOwnerPosition = roomData.getOwnerPosition();
        setTableInfo();
        cardGameUsers.clear();
        cardGameUsers.addAll(bacayGameStateEvent.getCardGameUsers());

        // The owner name comes from the owner seat when the snapshot gives one; otherwise the
        // earlier ownerName stays. Matching users are flagged.
        Iterator cardGameUserIter = cardGameUsers.iterator();
        while (cardGameUserIter.hasNext()) {
            CardGameUser cardGameUser = (CardGameUser) cardGameUserIter.next();
            if (roomOwnerPosition != null) {
                if (cardGameUser.getPosition() == roomOwnerPosition) {
                    ownerName = cardGameUser.getPlayerName();
                }
            }
            if (ownerName != null) {
                if (ownerName.equalsIgnoreCase(cardGameUser.getPlayerName())) {
                    cardGameUser.setRoomOwner(true);
                }
            }
        }
        resetHands();

        // Called before positions() to update chuongPosition, which positions() uses to flag the
        // right hand. Flags set here on the old seating are reset there anyway.
        setChuong(bacayGameStateEvent.getChuongPosition());
        positions();
        stateDisplayLabel.setVisible(false);
        resetProgressBar();
        switch (bacayRoomState) {
            case WAITING:
            case STARTING:
                showStartBtnOrLabel();
                break;
            case PLAYING:
            case ENDED:
            case RESTARTING:
                // Each countdown present resets and reloads the bar, so when several are set the
                // last checked wins: bet, then deal, then chuong selection, then finished.
                if (bacayGameStateEvent.getCountDown() != null) {

                    BacayCountDown countDown = bacayGameStateEvent
                            .getCountDown();

                    resetProgressBar();

                    if (countDown.getBetCountDown() != null) {

                        // While betting runs, if the player's seat has no bet entry, all hands
                        // hide their cards.
                        if (bacayGameStateEvent.getPositionBetMap() != null) {
                            if (!(bacayGameStateEvent.getPositionBetMap()
                                    .containsKey(mainHand.getPosition()))) {

                                for (BacayAbstractHandActor handActor : clockWiseHands) {
                                    handActor.hideCards();
                                }
                            }
                        }

                        resetProgressBar();
                        setProgressBar("Đặt cược", countDown.getBetCountDown().intValue());
                    }
                    if (countDown.getDealCardToFinishCountdown() != null) {
                        resetProgressBar();
                        setProgressBar("Nặn bài", countDown.getDealCardToFinishCountdown().intValue());

                        // During the deal countdown the player's own cards are dealt to mainHand.
                        if (bacayGameStateEvent.getHandCards() != null) {
                            List mainCards = new ArrayList(bacayGameStateEvent.getHandCards());
                            mainHand.dealCards(mainCards);
                        }
                    }
                    if (countDown.getSelectChuongCountDown() != null) {
                        mainHand.message("Chia Chương");
                        resetProgressBar();
                        setProgressBar("Chia chương",
                                countDown.getSelectChuongCountDown().intValue());
                    }
                    if (countDown.getFinishedToRestartCountDown() != null) {
                        resetProgressBar();
                        setProgressBar("Kết thúc",
                                countDown.getFinishedToRestartCountDown().intValue());
                    }
                }

                if (bacayGameStateEvent.getStateDisplay() != null) {
                    setStateDisplay(bacayGameStateEvent.getStateDisplay());
                }
                // Non-chuong seated hands first post the table stake; each bet map entry then
                // overrides that with its own amount.
                if (bacayGameStateEvent.getPositionBetMap() != null) {
                    // Bets
                    Iterator handIter = handsByName.values().iterator();
                    while (handIter.hasNext()) {
                        BacayAbstractHandActor nonHand = (BacayAbstractHandActor) handIter
                                .next();
                        if (!nonHand.isChuong()) {
                            nonHand.userBet(getTableMoney(),
                                    bacayGameType);
                        }
                    }

                    Iterator iter2 = bacayGameStateEvent.getPositionBetMap()
                            .entrySet().iterator();
                    while (iter2.hasNext()) {
                        Map.Entry betMapEntry = (Map.Entry) iter2.next();
                        BacayAbstractHandActor userHand = findByPosition((Integer) betMapEntry
                                .getKey());
                        if (userHand != null) {
                            if (betMapEntry.getValue() != null) {
                                userHand.userBet((Integer) betMapEntry.getValue(), bacayGameType);
                            }
                        }
                    }
                }
                if (bacayGameStateEvent.getHandCards() != null) {

                }

                // Revealed cards and chuong cards are shown per seat, on hands that are seated.
                if (bacayGameStateEvent.getPositionCardMap() != null) {
                    Iterator iter = bacayGameStateEvent.getPositionCardMap()
                            .entrySet().iterator();

                    while (iter.hasNext()) {
                        Map.Entry positionCardEntry = (Map.Entry) iter.next();
                        List revealCards = (List) positionCardEntry.getValue();
                        BacayAbstractHandActor userHand = findByPosition((Integer) positionCardEntry
                                .getKey());
                        List newList = new ArrayList(revealCards);
                        if (userHand != null) {
                            userHand.revealCards(newList);
                        }
                    }
                }

                if (bacayGameStateEvent.getPositionChuongCardMap() != null) {
                    Iterator iter = bacayGameStateEvent
                            .getPositionChuongCardMap().entrySet().iterator();

                    while (iter.hasNext()) {
                        Map.Entry positionChuongCardMap = (Map.Entry) iter.next();
                        List revealCards = (List) positionChuongCardMap
                                .getValue();
                        BacayAbstractHandActor userHand = findByPosition((Integer) positionChuongCardMap
                                .getKey());
                        List newList = new ArrayList(revealCards);

                        if (userHand != null) {
                            userHand.dealChuong(newList);
                        }
                    }
                }
                // Marked again now that handsByName holds the new seating.
                if (bacayGameStateEvent.getChuongPosition() != null) {
                    setChuong(bacayGameStateEvent.getChuongPosition());
                }

                // In ChoiChuong, a seated player who has neither cards nor a bet is offered bet
                // options.
                if (bacayGameType == BacayGameType.ChoiChuong
                        && getMainHandPlayerName() != null) {
                    if ((!mainHand.isDealed()) && (!mainHand.isBet())) {
                        showMainHandBets();
                    }
                }

                break;
            default:
                break;
        }
        // Runs for every state; outside WAITING and STARTING it hides the start widgets.
        showStartBtnOrLabel();

    }

    /**
     * Clears every flag first. A null position only clears and leaves chuongPosition as it was. A
     * seat with no hand is still recorded.
     */
    final void setChuong(Integer position) {
        clearChuong();
        if (position != null) {
            BacayAbstractHandActor hand = findByPosition(position);
            if (hand != null) {
                hand.setChuong(true);
            }
            this.chuongPosition = position;
        }
    }

    /**
     * Drops the chuong mark from all nine hands, seated or not.
     */
    private void clearChuong() {
        for (Object object : clockWiseHands) {
            ((BacayAbstractHandActor) object).setChuong(false);
        }
    }

    /**
     * Seat of the first seated chuong hand in clockwise order, or 0 when none is marked.
     */
    private int getChuongPosition() {
        List userHands = getUserHands();
        for (Object userHandO : userHands) {
            BacayAbstractHandActor userHand = (BacayAbstractHandActor) userHandO;
            if (userHand.isChuong()) {
                return userHand.getPosition();
            }
        }
        return 0;

    }

    /**
     * Restarts all nine hands, seated or empty.
     */
    private void resetHands() {
        for (BacayAbstractHandActor clockwiseHand : clockWiseHands) {
            clockwiseHand.restart();
        }

    }

    /**
     * Reseats everyone: sorts users, finds the player, empties every hand, then fills hands from
     * cardGameUsers.
     */
    private void positions() {
        Collections.sort(cardGameUsers, cardGameUserComparator);
        myself = null;
        int position = 0;
        // After this loop, position is the player's index in the sorted list, or the list size
        // when the player is not seated.
        for (CardGameUser cardGameUser : cardGameUsers) {
            if (cardGameUser.getPlayerName().equals(currentAvatar.getUsername())) {
                myself = cardGameUser;
                break;
            }
            position++;
        }

        // While playing, only hands with an avatar stay visible. This runs before avatars are
        // cleared, so it reflects the previous seating.
        for (BacayAbstractHandActor bacayHand : clockWiseHands) {
            if (bacayRoomState == BacayRoomState.PLAYING) {
                if (bacayHand.getAvatar() == null) {
                    bacayHand.setVisible(false);

                } else {
                    bacayHand.setVisible(true);
                }
            } else {
                bacayHand.setVisible(true);
            }
        }
        // Every non-main hand is emptied: seat -1, no chuong mark, no avatar.
        handsByName.clear();
        clock12Hand.setPosition(-1);
        clock2Hand.setPosition(-1);
        clock3Hand.setPosition(-1);
        clock4Hand.setPosition(-1);
        clock6Hand.setPosition(-1);
        clock8Hand.setPosition(-1);
        clock9Hand.setPosition(-1);
        clock10Hand.setPosition(-1);

        clock12Hand.setChuong(false);
        clock2Hand.setChuong(false);
        clock3Hand.setChuong(false);
        clock4Hand.setChuong(false);
        clock6Hand.setChuong(false);
        clock8Hand.setChuong(false);
        clock9Hand.setChuong(false);
        clock10Hand.setChuong(false);

        clock12Hand.setAvatar(null);
        clock2Hand.setAvatar(null);
        clock3Hand.setAvatar(null);
        clock4Hand.setAvatar(null);
        clock6Hand.setAvatar(null);
        clock8Hand.setAvatar(null);
        clock9Hand.setAvatar(null);
        clock10Hand.setAvatar(null);

        // clock6Hand and mainHand start hidden; the branch below shows whichever applies.
        clock6Hand.setVisible(false);

        mainHand.setVisible(false);

        clock12Hand.reset();
        clock2Hand.reset();
        clock3Hand.reset();
        clock4Hand.reset();
        clock6Hand.reset();
        clock8Hand.reset();
        clock9Hand.reset();
        clock10Hand.reset();

        mainHand.reset();

        if (myself != null) {
            mainHand.setVisible(true);
            mainHand.setAvatar(currentAvatar);
            mainHand.getInGameAvatarActor().setHasUser(true);
            mainHand.setPosition(myself.getPosition());
            handsByName.put(myself.getPlayerName(), mainHand);

            // The main hand is chuong only when its seat equals chuongPosition.
            if (chuongPosition != null) {
                if (mainHand.getPosition() == chuongPosition) {
                    mainHand.setChuong(true);
                } else {
                    mainHand.setChuong(false);
                }
            } else {
                mainHand.setChuong(false);
            }
            if (ownerName != null) {
                if (ownerName.equalsIgnoreCase(mainHand.getPlayerName())) {
                    mainHand.setOwner(true);
                }
            }

            // The server's money for the player is copied onto currentAvatar only when it already
            // equals the stored balance.
            if (myself.getMoney() != null
                    && myself.getMoney().longValue() == (((Avatar) currentAvatarQuery
                    .get()).getMoney().getBalance())) {
                this.currentAvatar.setMoneyUnCheck(myself.getMoney());
            }
            // While waiting, a non-owner gets the ready prompt and the owner a plain reset. A
            // ready flag already in the list is restored.
            if (bacayRoomState == BacayRoomState.WAITING) {
                if (!mainHand.isOwner()) {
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

            // Seat the other players clockwise starting after the current user
            switch (cardGameUsers.size()) {
                // List sizes other than 2 to 7 seat no one else. Example: seats [1, 3, 5, 6] with
                // the player at index 1 (seat 3) visit indexes 2, 3, 0: seat 5 to clock 3, seat 6
                // to clock 10, seat 1 to clock 9.
                case 2:
                    initHand(
                            cardGameUsers
                                    .get(++position % cardGameUsers.size()),
                            clock10Hand);
                    break;
                case 3:
                    initHand(
                            cardGameUsers
                                    .get(++position % cardGameUsers.size()),
                            clock2Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock10Hand);
                    break;
                case 4:
                    initHand(
                            cardGameUsers
                                    .get(++position % cardGameUsers.size()),
                            clock3Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock10Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock9Hand);
                    break;
                case 5:
                    initHand(
                            cardGameUsers
                                    .get(++position % cardGameUsers.size()),
                            clock3Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock2Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock10Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock9Hand);
                    break;
                case 6:
                    initHand(
                            cardGameUsers
                                    .get(++position % cardGameUsers.size()),
                            clock4Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock2Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock10Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock9Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock8Hand);
                    break;
                case 7:
                    initHand(
                            cardGameUsers
                                    .get(++position % cardGameUsers.size()),
                            clock4Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock3Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock2Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock10Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock9Hand);
                    initHand(
                            cardGameUsers.get((++position)
                                    % cardGameUsers.size()), clock8Hand);
                    break;
                default:
                    break;
            }
        } else {

            // A watching player sees clock6Hand as a viewer marker. Users go in list order, lowest
            // seat first, onto fixed spots per count: two users take clock 3 then clock 9, and
            // with seven the first takes clock6Hand itself.
            clock6Hand.setVisible(true);
            clock6Hand.getInGameAvatarActor().setViewer(true);
            Iterator cardGameUsersIter = cardGameUsers.iterator();
            switch (cardGameUsers.size()) {
                case 1:
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock10Hand);
                    break;
                case 2:
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock3Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock9Hand);
                    break;
                case 3:
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock10Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock3Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock9Hand);
                    break;
                case 4:
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock2Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock3Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock9Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock10Hand);
                    break;
                case 5:
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock10Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock2Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock4Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock8Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock3Hand);
                    break;
                case 6:
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock2Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock3Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock4Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock8Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock9Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock10Hand);
                    break;
                case 7:

                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock6Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock2Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock3Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock4Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock8Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock9Hand);
                    initHand(((CardGameUser) cardGameUsersIter.next()),
                            clock10Hand);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds an avatar, swaps in the instance avatarCache returns, then sets win, loss and full
     * name on it, so these override any cached values.
     */
    private void initHand(CardGameUser cardGameUser, BacayAbstractHandActor hand) {
        hand.setVisible(true);
        Avatar avatarGot = new Avatar(cardGameUser.getPlayerName());
        avatarGot.setAvatar(cardGameUser.getAvatar());
        avatarGot = avatarCache.getAvatar(avatarGot);
        avatarGot.setWinCount(cardGameUser.getWinCount());
        avatarGot.setLoseCount(cardGameUser.getLoseCount());
        avatarGot.setFullname(cardGameUser.getFullName());

        hand.getInGameAvatarActor().setHasUser(true);

        hand.setAvatar(avatarGot);
        hand.setPosition(cardGameUser.getPosition());
        // Chuong and owner flags are set from the stored seat and name, the same way as for
        // mainHand.
        if (chuongPosition != null) {
            if (hand.getPosition() == chuongPosition) {
                hand.setChuong(true);
            } else {
                hand.setChuong(false);
            }
        } else {
            hand.setChuong(false);
        }
        if (ownerName != null) {
            if (ownerName.equalsIgnoreCase(hand.getPlayerName())) {
                hand.setOwner(true);
            }
        }
        // Apart from mainHand in positions(), this is the only place a hand enters handsByName.
        handsByName.put(cardGameUser.getPlayerName(), hand);

        if (cardGameUser.getMoney() != null) {
            avatarGot.setMoneyUnCheck(cardGameUser.getMoney());
        }
        // While waiting, a ready flag from the server is shown again on non-owner hands.
        if (bacayRoomState == BacayRoomState.WAITING) {
            if (cardGameUser.isReady()) {
                if (!hand.isOwner()) {
                    hand.userReady();
                }
            }
        }

    }

    /**
     * Stops and hides both countdowns and drops the progress bar's queued actions.
     */
    private void resetProgressBar() {
        progressBarActor.clearActions();
        progressBarActor.reset();
        progressBarActor.setVisible(false);
        timeBarActor.setVisible(false);
    }

    /**
     * The owner name is taken from the table only when "ro" changed and "$" did not. Any update
     * then reseats if the owner is among the users; ownerName must not be null.
     */
    private void tableVarsUpdate(TableVarsUpdateEvent gameTableVarsUpdateEvent) {
        TableRef table = gameTableVarsUpdateEvent.getTableRef();

        if (!gameTableVarsUpdateEvent.getVariableNames().contains("$")) {
            if (gameTableVarsUpdateEvent.getVariableNames().contains("ro")) {
                ownerName = table.getOwnerName();
            }
        }

        Iterator iter = cardGameUsers.iterator();
        while (iter.hasNext()) {
            CardGameUser user = (CardGameUser) iter.next();
            if (ownerName.equalsIgnoreCase(user.getPlayerName())) {
                findByName(user.getPlayerName()).setOwner(true);
                user.setRoomOwner(true);
                positions();
                showStartBtnOrLabel();
                break;
            }
        }
    }

    /**
     * Shows a loading dialog unless one is open, switches to the login state, and reconnects to
     * the first game server in the stored token.
     */
    private void connectionLost() {

        if (!progressDialog.isShow()) {
            progressDialog.showLoading(stage, "Kết nối...");
        }

        stateContext.setState(gameTableSelectState.getGameSelectState()
                .getLoginState());
        reConnect();
    }

    /**
     * Uses the first server the token lists; with none, nothing connects. A token must be stored,
     * since it is dereferenced at once.
     */
    private void reConnect() {
        Token token = (Token) tokenQuery.get();
        List sfsServers = token.getSfsServers();
        if (sfsServers != null && sfsServers.size() > 0) {
            SfsServer sfsServer = (SfsServer) sfsServers.get(0);
            this.gameConnector.connect(new GameInf.Server(sfsServer.getIp(),
                    sfsServer.getPort()));
        }
    }

    /**
     * A null type is ignored. CONNECTING and ISLOST only show loading. ONLINE, CHANGE_NETWORK and
     * NOT_ONLINE close dialogs, show a switching message, go to the login state and reconnect.
     */
    private void changeNetwork(AndroidNetworkEvent androidNetworkEvent) {
        if (androidNetworkEvent.getType() != null) {
            AndroidNetworkState androidNetworkState = AndroidNetworkState
                    .valueOf(androidNetworkEvent.getType().intValue());
            switch (androidNetworkState) {
                case CONNECTING:
                case ISLOST:
                    progressDialog.showLoading(getStage(), "");
                    break;
                case ONLINE:
                case CHANGE_NETWORK:
                case NOT_ONLINE:
                    progressDialog.dismiss();
                    loadingActor.hide();
                    if (!progressDialog.isShow()) {
                        progressDialog.showLoading(stage, "Chuyển mạng...", 3L);
                    }
                    stateContext.setState(gameTableSelectState
                            .getGameSelectState().getLoginState());
                    reConnect();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the colour buffer, advances every actor by the frame time, then draws.
     */
    @Override
    public void render() {
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();
    }

    protected boolean isWaitingState() {
        return bacayRoomState == BacayRoomState.WAITING;
    }

    protected List getCardGameUsers() {
        return cardGameUsers;
    }

    protected Avatar getCurrentAvatar() {
        return currentAvatar;
    }

    protected String getMainHandPlayerName() {
        return mainHand.getPlayerName();
    }

    /**
     * Static linear scan over seated hands; returns null when no hand holds that seat.
     */
    public static BacayAbstractHandActor findByPosition(int position) {
        Iterator handsByNameIter = handsByName.values().iterator();
        while (handsByNameIter.hasNext()) {
            BacayAbstractHandActor bacayHand = (BacayAbstractHandActor) handsByNameIter
                    .next();
            if (bacayHand.getPosition() == position) {
                return bacayHand;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive lookup in handsByName.
     */
    protected BacayAbstractHandActor findByName(String name) {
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
     * Text starts empty; the label is sized to its text each time showStartLabel adds it.
     */
    private void initStartLabel(TextureRegion background, BitmapFont labelFont) {
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = labelFont;
        labelStyle.background = new TextureRegionDrawable(new TextureRegion(
                background));
        startLbl = new Label("", labelStyle);
    }

    /**
     * A 100 by 10 image centred and 5 units below the middle; at height 240, y = 110.
     */
    private void initStartImage() {
        startImg = new Image();
        startImg.setSize(100, 10);
        startImg.setPosition((getStage().getWidth() - startImg.getWidth()) / 2,
                (getStage().getHeight() - startImg.getHeight()) / 2 - 5);
    }

    /**
     * Recentred each time. The time bar sits 5 units left of the image's right edge and 5 below
     * it: at width 426.7 the image is at x = 163.3 and the bar at x = 258.3, y = 105.
     */
    private void showStartImg() {
        startImg.setPosition((getStage().getWidth() - startImg.getWidth()) / 2,
                (getStage().getHeight() - startImg.getHeight()) / 2 - 5);
        timeBarActor.setPosition(startImg.getX() + startImg.getWidth() - 5,
                startImg.getY() - 5);

        getStage().addActor(startImg);
    }

    /**
     * 105 by 47 and centred, so y = (240 - 47) / 2 = 96.5.
     */
    private void initStartBtn() {
        // Show start button
        startBtn = CommonStyles.getBatdauButton(assetManager, screenInfo);
        startBtn.setSize(105, 47);
        startBtn.setPosition(
                (getStage().getWidth() - startBtn.getWidth()) / 2,
                (getStage().getHeight() - startBtn.getHeight()) / 2);
    }

    /**
     * Sized to its current text and centred before it is added.
     */
    private void showStartLabel() {
        startLbl.setWidth(startLbl.getPrefWidth());
        startLbl.setHeight(startLbl.getPrefHeight());
        startLbl.setPosition(
                (getStage().getWidth() - startLbl.getPrefWidth()) / 2,
                (getStage().getHeight() - startLbl.getPrefHeight()) / 2);
        getStage().addActor(startLbl);
    }

    /**
     * Amounts with 100 to 999 thousands show as K, and 1000 to 9,999,999 thousands as M, with one
     * decimal in the default locale's form when not whole. Everything else is grouped with dots.
     * 250000 gives "250K", 250500 gives "250.5K", 1500000 gives "1.5M", 2000000 gives "2M", 50000
     * gives "50.000".
     */
    public String formatMoney(long money) {
        long temp = money / 1000;
        String formatted = "";
        if (temp >= 100 && temp < 1000) {
            if (money % 1000 == 0) {
                formatted = temp + "K";
            } else {
                float test = money / 1000f;
                formatted = String.format("%.1f", test) + "K";
            }
        } else if (temp >= 1000 && temp < 10000000) {
            if (temp % 1000 == 0) {
                long g = temp / 1000;
                formatted = g + "M";
            } else {
                float test = temp / 1000f;
                formatted = String.format("%.1f", test) + "M";
            }
        } else {
            DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
            decimalFormatSymbols.setDecimalSeparator(',');
            decimalFormatSymbols.setGroupingSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###",
                    decimalFormatSymbols);
            formatted = decimalFormat.format(money);
        }
        return formatted;
    }

    /**
     * Always full digits grouped with dots: 1234567 gives "1.234.567".
     */
    public String formatMoney2(long money) {
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        decimalFormatSymbols.setGroupingSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###",
                decimalFormatSymbols);
        return decimalFormat.format(money);
    }

    /**
     * A seated avatar opens its info popup, with the owner actions while waiting. An empty seat
     * fetches the lobby users to invite while waiting, else a toast says the table is playing.
     */
    protected void avatarClicked(final InGameAvatarActor avatarActor) {
        avatarActor.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The relation starts as REQUEST. An incoming request or a sent name sets SENT,
                // and a friend match overrides both with FRIEND. Owner actions are offered only
                // when the player's hand is owner and the table is waiting.
                Avatar avatarClient = avatarActor.getAvatar();
                if (avatarClient != null) {
                    int state = BuddyStatus.REQUEST.getIntValue();
                    for (Object buddy : buddiesReceive != null ? buddiesReceive : Collections.emptyList()) {
                        if (((WebBuddy) buddy).getUsername().equalsIgnoreCase(avatarClient.getUsername())) {
                            state = BuddyStatus.SENT.getIntValue();
                            break;
                        }
                    }
                    for (Object name : buddiesSentName != null ? buddiesSentName : Collections.emptyList()) {
                        if (((String) name).equalsIgnoreCase(avatarClient.getUsername())) {
                            state = BuddyStatus.SENT.getIntValue();
                            break;
                        }
                    }
                    for (Object buddy : buddies != null ? buddies : Collections.emptyList()) {
                        if (((WebBuddy) buddy).getUsername().equalsIgnoreCase(avatarClient.getUsername())) {
                            state = BuddyStatus.FRIEND.getIntValue();
                            break;
                        }
                    }
                    BacayAbstractHandActor hand = findByName(currentAvatar.getUsername());
                    boolean owner = hand != null && hand.isOwner() && bacayRoomState == BacayRoomState.WAITING;
                    timeLeft.toBack();
                    ingameUserInfoActor.show(stage, avatarClient, state, null, owner, timeLeft);
                } else if (bacayRoomState == BacayRoomState.WAITING && myself != null) {
                    commonCommandSender.getLobbyUser();
                } else {
                    toaster.showShortTimeText("Bàn đang chơi.Chờ game kết thúc để mời bạn chơi cùng");
                }
            }
        });
    }

    /**
     * Refreshes the stake and room labels. A stake above 10000 on room type 1 switches the table
     * texture: 20000 switches it, 5000 does not.
     */
    private void setTableInfo() {
        if (moneyLbl != null) {
            int bet = getTableMoney();
            String money = formatMoney(bet);
            moneyLbl.setText(money);
        }
        if (idLbl != null) {
            idLbl.setText(currentTable.getRoomId() + "");
        }
        if (getTableMoney() > 10000 && tableBgrImg != null) {
            if (currentTable.getRoomType() == 1) {
                tableBgrImg.setDrawable(new TextureRegionDrawable(
                        InGameTexture.instance().table2));
            }
        }
    }

    /**
     * The table variable "r$" wins, then the snapshot's stakes, then 0 before either is known.
     */
    protected int getTableMoney() {
        if (currentTable.getVariable("r$") != null) {
            return ((Integer) currentTable.getVariable("r$"));
        } else if (roomData != null) {
            return roomData.getRoomStakes();
        } else {
            return 0;
        }
    }

    @Override
    public boolean inited() {
        return this.inited;
    }
}
