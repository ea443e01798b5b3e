/*
 * Builds and wires the whole libGDX client in create(), then hands a root loading state to a
 * Director that render() advances once per frame. Along the way it creates the HTTP, billing,
 * leader-board and login services, a shared connection store, per-game object stores, event
 * decoders built over those stores, command senders, table helpers, and one state object per
 * screen and per game. Two GameAssembleConfig instances supply URLs and flags, and the test one is
 * picked whenever the remembered meta has exactly one entry. Keyed raw maps resolve per-game asset
 * loaders, states, configurators, views and joiners. setOnFinished must be called before create(),
 * and dispose() tears things down in a fixed order that ends with that callback.
 */
package com.game.royal.client.assembler;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FreeTypeBitmapFontDataLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.PrefixResolutionFileResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.ning.http.client.AsyncHttpClient;
import com.ning.http.client.AsyncHttpClientConfig;
import com.ning.http.client.providers.netty.NettyAsyncHttpProvider;
import com.ning.http.client.providers.netty.NettyAsyncHttpProviderConfig;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ConfigurationManager;
import com.belrotro.vgs.client.api.ConfigurationManager.Configuration;
import com.belrotro.vgs.client.api.ConfigurationManager.WritableConfiguration;
import com.belrotro.vgs.client.api.DefaultStateContext;
import com.belrotro.vgs.client.api.Director;
import com.belrotro.vgs.client.api.GooglePurchase;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.browser.OnFinished;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.http.HttpUtil;
import com.belrotro.vgs.client.api.http.ImageDownloadHttpUtil;
import com.belrotro.vgs.client.api.lifecycle.Disposable;
import com.belrotro.vgs.client.api.lifecycle.Initable;
import com.belrotro.vgs.client.api.loading.LoadingListener;
import com.belrotro.vgs.client.api.meta.ClientMetaDataResolver;
import com.belrotro.vgs.client.api.meta.CurrentVersion;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.api.meta.ServerVersionUpdate;
import com.belrotro.vgs.client.api.meta.VersionUpdater;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.bacay.libgdx.assets.BacayGameAssetLoader;
import com.belrotro.vgs.client.bacay.libgdx.state.BacayGameState;
import com.belrotro.vgs.client.bacay.libgdx.table.BacayTableConfiguratorView;
import com.belrotro.vgs.client.bacay.sfs2x.SFS2xBacayCommand;
import com.belrotro.vgs.client.bacay.sfs2x.event.BacaySFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.bacay.sfs2x.table.BacayTableConfigurator;
import com.belrotro.vgs.client.bacay.sfs2x.table.BacayTableJoiner;
import com.belrotro.vgs.client.common.sfs2x.command.SFS2xCommonCommand;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.belrotro.vgs.client.core.avatar.AvatarUploader;
import com.belrotro.vgs.client.core.avatar.RootAvatarInitiator;
import com.belrotro.vgs.client.core.avatar.ScreenSizeAwareHttpAvatarDownloader;
import com.belrotro.vgs.client.core.avatar.cache.SizeBasedAvatarCache;
import com.belrotro.vgs.client.core.billing.BillingService;
import com.belrotro.vgs.client.core.billing.HttpBillingService;
import com.belrotro.vgs.client.core.cfg.ClientConfiguration;
import com.belrotro.vgs.client.core.cfg.version.HttpClientMetaDataResolver;
import com.belrotro.vgs.client.core.cfg.version.MajorCompareVersionUpdateAbitor;
import com.belrotro.vgs.client.core.init.RootDisposer;
import com.belrotro.vgs.client.core.init.RootInitiator;
import com.belrotro.vgs.client.core.leaderboard.HttpLeaderBoardService;
import com.belrotro.vgs.client.core.leaderboard.LeaderBoardService;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.login.HttpLoginService;
import com.belrotro.vgs.client.core.login.LoginService;
import com.belrotro.vgs.client.core.login.RememberMeService;
import com.belrotro.vgs.client.core.login.TokenStorage;
import com.belrotro.vgs.client.core.message.MapBasedMessageResolver;
import com.belrotro.vgs.client.core.promotion.ScreenSizeAwareHttpIconDownloader;
import com.belrotro.vgs.client.core.resolver.MapBasedResolver;
import com.belrotro.vgs.client.core.util.http.AsyncHttpClientHttpUtil;
import com.belrotro.vgs.client.gdx.actor.IngameUserInfoActor;
import com.belrotro.vgs.client.gdx.actor.TableJoinerGroup;
import com.belrotro.vgs.client.gdx.actor.UserDetailInfoGroup;
import com.belrotro.vgs.client.gdx.actor.chat.ChatDialogActor;
import com.belrotro.vgs.client.gdx.actor.common.DialogLoadingActor;
import com.belrotro.vgs.client.gdx.actor.common.DialogWarningActor;
import com.belrotro.vgs.client.gdx.actor.common.LoadingActorToaster;
import com.belrotro.vgs.client.gdx.actor.common.ProgressLoadingActor;
import com.belrotro.vgs.client.gdx.common.GdxFileBasedRememberMeService;
import com.belrotro.vgs.client.gdx.common.LibgdxScreenInfo;
import com.belrotro.vgs.client.gdx.ingame.InGameAvatarPopup;
import com.belrotro.vgs.client.gdx.state.EventGameSelectState;
import com.belrotro.vgs.client.gdx.state.GameSelectState;
import com.belrotro.vgs.client.gdx.state.GameTableSelectState;
import com.belrotro.vgs.client.gdx.state.LoginState;
import com.belrotro.vgs.client.gdx.state.RegisterState;
import com.belrotro.vgs.client.gdx.state.loading.LoadingState;
import com.belrotro.vgs.client.gdx.state.loading.RootLoadingState;
import com.belrotro.vgs.client.gdx.statecontext.listenter.LibgdxStageAwareStateContextListener;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.client.lieng.libgdx.assets.LiengGameAssetLoader;
import com.belrotro.vgs.client.lieng.libgdx.state.LiengGameState;
import com.belrotro.vgs.client.lieng.libgdx.table.LiengTableConfiguratorView;
import com.belrotro.vgs.client.lieng.sfs2x.SFS2xLiengCommand;
import com.belrotro.vgs.client.lieng.sfs2x.event.LiengSFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.lieng.sfs2x.table.LiengTableConfigurator;
import com.belrotro.vgs.client.lieng.sfs2x.table.LiengTableJoiner;
import com.belrotro.vgs.client.phom.libgdx.assets.PhomGameAssetLoader;
import com.belrotro.vgs.client.phom.libgdx.state.PhomGameState;
import com.belrotro.vgs.client.phom.libgdx.table.PhomTableConfiguratorView;
import com.belrotro.vgs.client.phom.sfs2x.command.SFS2xPhomCommandSender;
import com.belrotro.vgs.client.phom.sfs2x.event.PhomSFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.phom.sfs2x.table.PhomTableConfigurator;
import com.belrotro.vgs.client.phom.sfs2x.table.PhomTableJoiner;
import com.belrotro.vgs.client.sam.libgdx.assets.SamGameAssetsLoader;
import com.belrotro.vgs.client.sam.libgdx.state.SamGameState;
import com.belrotro.vgs.client.sam.sfs2x.command.SamSFS2xCommandSender;
import com.belrotro.vgs.client.sam.sfs2x.event.SamSFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.tlmn.libgdx.assets.TLMNGameAssetLoader;
import com.belrotro.vgs.client.tlmn.libgdx.state.TLMNGameState;
import com.belrotro.vgs.client.tlmn.sfs2x.command.SFS2xTLMNCommandSender;
import com.belrotro.vgs.client.tlmn.sfs2x.event.TLMNSFS2xExtensionGameEventDecoderProtobuf;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.sfs2x.SmartfoxDisposer;
import com.belrotro.vgs.sfs2x.connector.SFS2xGameChannelConnector;
import com.belrotro.vgs.sfs2x.decoder.SFS2xCommonEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.extension.SFS2xCommonExtensionGameEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.extension.SFS2xCommonExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.sfs2x.table.SFS2xTableExiter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Raw Map and List types are used for the keyed resolver maps and the listener list, which is what
 * the rawtypes and unchecked suppressions cover.
 */
@SuppressWarnings({ "unused", "rawtypes", "unchecked" })
public class GameAssemblerApplicationListener implements ApplicationListener {

    // Production settings; every URL and flag helper falls back to this one unless the remembered
    // meta has exactly one entry.
    private final GameAssembleConfig assembleConfig;

    // Alternate settings, chosen by the helpers below and by the inline leader-board choice in
    // create() when rememberMeService.getMeta() returns an array of length 1.
    private final GameAssembleConfig testAssembleConfig;

    private final SMSFeatureChecker smsFeatureChecker;

    private final SMSSender smsSender;

    private final AvatarFilePicker avatarFilePicker;

    // Not final because create() replaces a null value with a LoadingActorToaster before any actor
    // or game state receives it.
    private Toaster toaster;

    // Passed unchanged to every game state.
    private final TimeLeft timeLeftLoading;

    private final PhoneCaller phoneCaller;

    private final AudioManager audioManager;

    // Supplies getSubcp() for the asset prefix, and is also passed to the meta resolver, the
    // connector, the login state and the loading states.
    private final ClientMetaData clientMetaData;

    private final WebBrowser onBrowser;

    private final ImageDownloadHttpUtil imageDownloadHttpUtil;

    private final FacebookListener facebookListener;

    private final VersionUpdater versionUpdater;

    private final OnscreenKeyboardHeightValue onscreenKeyboardHeightValue;

    private final GooglePurchase googlePurchase;

    // A single batch created in create(), shared by every state and registered in the global
    // configuration.
    protected SpriteBatch spriteBatch;

    // Built by newAssetManager(). It is also installed as the Texture asset manager, polled by the
    // LoadingState that resume() pushes, and disposed in dispose().
    protected AssetManager assetManager;

    // Created early in create() because the config-selection helpers read its meta; before that
    // they see null and fall back to assembleConfig.
    private RememberMeService rememberMeService;

    protected ClientMetaDataResolver clientMetaDataResolver;

    protected Director director;

    // Built by stateContext() at the end of create(); resume() reads its current state and
    // replaces it.
    protected StateContext stateContext;

    // Comes from the constructor or, when that was null, from eventQueue() in create(). The same
    // queue goes to the connector, the billing service, the table views, the chat dialog, two game
    // states and the Director.
    protected EventQueue eventQueue;

    private LoginState loginState;

    private RegisterState registerState;

    private GameSelectState gameSelectState;

    private EventGameSelectState eventGameSelectState;

    private GameTableSelectState gameTableSelectState;

    // create() passes the current value into the register state and the chat dialog, so it must be
    // set before create(). dispose() reads the field itself and calls it last.
    private OnFinished onFinished;

    private TLMNGameState tlmnGameState;

    // A second TLMN state, built with the same store and sender as tlmnGameState but with 2
    // instead of 1 as its integer argument, and resolved under the key "tlmndl".
    private TLMNGameState tlmndlGameState;

    private PhomGameState phomGameState;

    private SamGameState samGameState;

    private BacayGameState bacayGameState;

    private LiengGameState liengGameState;

    protected ScreenInfo screenInfo;

    protected HttpUtil httpUtil;

    protected AsyncHttpClient asyncHttpClient;

    protected AvatarDownloader avatarDownloader;

    // Created in create() before billing, leader board and avatar upload, which all take it; it is
    // also shared with the connector and most states.
    protected TokenStorage tokenStore;

    // Built in create() and shared by many states and views; resume() also hands it to the
    // LoadingState it pushes.
    private ProgressDialog progressDialog;

    protected BillingService billingService;

    protected LeaderBoardService leaderBoardService;

    protected LoginService loginService;

    // Shared by the login, register, select and game states; it receives the event queue, the
    // token store and both event decoders.
    private GameChannelConnector gameConnector;

    // Always appended last to the state-context listener list. It also backs the default toaster
    // and is registered in the global configuration.
    private LibgdxStageAwareStateContextListener libgdxStageAwareStateContextListener;

    // Pool shared by the avatar cache, the initiator and disposer, and most states; dispose()
    // shuts it down.
    protected ScheduledExecutorService executorService;

    // Disposes the connection store. It is handed to the RootDisposer, and dispose() also runs it
    // on the executor.
    Disposable gameSFS2xDisposer;

    // Connection store shared by the disposer, the connector (passed twice), every command sender,
    // the table configurators and joiners, and the exiter.
    private ObjectStore smartFoxStore;

    /** The extension decoders, chained over the stores that the states read. */
    static SFS2xExtensionEventDecoder extensionEventDecoder(ObjectStore commonStore, ObjectStore protobufCommonStorage,
            ObjectStore tlmnStore, ObjectStore phomStore, ObjectStore samStore, ObjectStore bacayStore,
            ObjectStore liengStore) {
        // Maps extension keys to game stores for the common map-based decoder. There is no
        // "tlmndl" key; both TLMN states read tlmnStore.
        Map map = new HashMap();
        map.put("phom", phomStore);
        map.put("tlmn", tlmnStore);
        map.put("bacay", bacayStore);
        map.put("lieng", liengStore);
        map.put("sam", samStore);
        // The list holds the map-based common decoder, then the common protobuf decoder over
        // protobufCommonStorage and commonStore, then one protobuf decoder per game, each bound to
        // that game's store.
        return new SFS2xExtensionEventDecoder(
                Arrays.<SFS2xExtensionGameEventDecoder>asList(
                new SFS2xCommonExtensionGameEventDecoder(map),
                new SFS2xCommonExtensionGameEventProtobufDecoder(protobufCommonStorage, commonStore),
                new TLMNSFS2xExtensionGameEventDecoderProtobuf(tlmnStore),
                new PhomSFS2xExtensionGameEventProtobufDecoder(phomStore),
                new SamSFS2xExtensionGameEventProtobufDecoder(samStore),
                new BacaySFS2xExtensionGameEventProtobufDecoder(bacayStore),
                new LiengSFS2xExtensionGameEventProtobufDecoder(liengStore)));
    }

    public void setOnFinished(OnFinished onFinished) {
        this.onFinished = onFinished;
    }

    // Only stores collaborators. toaster and eventQueue1 may be null, and create() fills them in.
    // The "cfg" system property is set here, so it is already in place before create() or
    // dispose() reach ConfigurationManager.getInstance().
    public GameAssemblerApplicationListener(final GameAssembleConfig assembleConfig,
            final GameAssembleConfig testAssembleConfig, final SMSFeatureChecker checker, final SMSSender smsSender,
            final PhoneCaller phoneCaller, final AvatarFilePicker avatarFilePicker,
            final VersionUpdater versionUpdater, final Toaster toaster, final TimeLeft timeLeftLoading,
            final AudioManager audioManager, final ProgressDialog dialog, final FacebookListener facebookListener,
            final OnscreenKeyboardHeightValue onscreenKeyboardHeightValue, final EventQueue eventQueue1,
            final WebBrowser onBrowser, final ClientMetaData clientMetaData,
            final ImageDownloadHttpUtil imageDownloadHttpUtil, final GooglePurchase googlePurchase) {
        this.assembleConfig = assembleConfig;
        this.testAssembleConfig = testAssembleConfig;
        this.smsFeatureChecker = checker;
        this.smsSender = smsSender;
        this.avatarFilePicker = avatarFilePicker;
        this.toaster = toaster;
        this.timeLeftLoading = timeLeftLoading;
        this.phoneCaller = phoneCaller;
        this.audioManager = audioManager;
        this.clientMetaData = clientMetaData;
        this.onBrowser = onBrowser;
        this.imageDownloadHttpUtil = imageDownloadHttpUtil;
        this.facebookListener = facebookListener;
        this.versionUpdater = versionUpdater;
        this.onscreenKeyboardHeightValue = onscreenKeyboardHeightValue;
        this.eventQueue = eventQueue1;
        this.googlePurchase = googlePurchase;
        System.setProperty("cfg", ClientConfiguration.class.getName());
    }

    // Both resolutions, 240x320 and 480x800, carry the same prefix built from getSubcp(), so
    // whichever one the resolver picks, assets come from the same prefixed set; a getSubcp() of
    // "a" gives the prefix "800x480_a".
    protected AssetManager newAssetManager() {
        return new AssetManager(new PrefixResolutionFileResolver(new InternalFileHandleResolver(),
                new Resolution[] { new Resolution(240, 320, "800x480_" + this.clientMetaData.getSubcp()),
                        new Resolution(480, 800, "800x480_" + this.clientMetaData.getSubcp()) }));
    }

    public EventQueue getEventQueue() {
        return this.eventQueue;
    }

    @Override
    public void create() {
        // The steps below depend on order, because later constructors and helper methods read
        // fields that earlier steps set.
        this.spriteBatch = new SpriteBatch();
        // A caller-supplied queue wins; the eventQueue() hook runs only when the constructor got
        // null.
        if (eventQueue == null) {
            this.eventQueue = eventQueue();
        }
        this.assetManager = newAssetManager();
        this.rememberMeService = new GdxFileBasedRememberMeService();
        // FreeType bitmap font data is loaded through a plain internal resolver rather than the
        // prefix resolver used for other assets.
        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        this.assetManager.setLoader(FreeTypeBitmapFontData.class, new FreeTypeBitmapFontDataLoader(resolver));
        // Lets libGDX reload managed textures through this manager after the graphics context is
        // lost.
        Texture.setAssetManager(this.assetManager);
        // The pool size is twice the processor count, for example 8 threads on 4 cores. The atomic
        // counter names the threads "Client Scheduler #1", "#2" and so on.
        executorService = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2,
                new ThreadFactory() {
                    private final AtomicInteger threadNum = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "Client Scheduler #" + threadNum.incrementAndGet());
                    }
                });

        // HTTP client over the Netty provider that follows at most 3 redirects and never retries a
        // failed request (max retry 0).
        NettyAsyncHttpProviderConfig config = new NettyAsyncHttpProviderConfig();
        AsyncHttpClientConfig.Builder builder = new AsyncHttpClientConfig.Builder();
        builder.setMaximumNumberOfRedirects(3);
        builder.setMaxRequestRetry(0);
        builder.setAsyncHttpClientProviderConfig(config);
        asyncHttpClient = new AsyncHttpClient(new NettyAsyncHttpProvider(builder.build()), builder.build());
        httpUtil = new AsyncHttpClientHttpUtil(asyncHttpClient);
        screenInfo = new LibgdxScreenInfo(LibgdxScreenInfo.getResolutions());
        // The user avatar URL comes from userAvatarURLString(), so rememberMeService must already
        // exist here for the test config to apply.
        avatarDownloader = new ScreenSizeAwareHttpAvatarDownloader(screenInfo, httpUtil, imageDownloadHttpUtil,
                defaultAvatarURLString(), userAvatarURLString());
        ScreenSizeAwareHttpIconDownloader iconDownloader = new ScreenSizeAwareHttpIconDownloader(httpUtil);
        tokenStore = new TokenStorage();
        // Overridable hook; it needs tokenStore, httpUtil and eventQueue, all set above.
        billingService();
        // Inline form of the helper rule: it takes the leader-board URLs from testAssembleConfig
        // or assembleConfig.
        leaderBoardService = new HttpLeaderBoardService(tokenStore, asyncHttpClient,
                (rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1 ? testAssembleConfig
                        : assembleConfig).getLeaderBoardUrls());
        // The resolver reads metaUrl(), which follows the test-config rule. The login service
        // below reads serversURL(), which does not.
        clientMetaDataResolver = new HttpClientMetaDataResolver(metaUrl(), asyncHttpClient, clientMetaData);
        loginService(httpUtil);
        smartFoxStore = new ObjectStore();
        gameSFS2xDisposer = new SmartfoxDisposer(smartFoxStore);
        // loginStore goes to the login, register, select and root loading states. userStore goes
        // to the user-info actors and most states. commonStore is shared by decoders, senders and
        // game states, and each game store goes to its own decoder and game state.
        ObjectStore loginStore = new ObjectStore();
        ObjectStore userStore = new ObjectStore();
        ObjectStore commonStore = new ObjectStore();
        ObjectStore phomStore = new ObjectStore();
        ObjectStore tlmnStore = new ObjectStore();
        ObjectStore bacayStore = new ObjectStore();
        ObjectStore liengStore = new ObjectStore();
        ObjectStore samStore = new ObjectStore();
        ObjectStore protobufCommonStorage = new ObjectStore();
        MapBasedMessageResolver messageResolver = new MapBasedMessageResolver();
        DialogLoadingActor loadingDialog = new DialogLoadingActor(assetManager, screenInfo);
        DialogWarningActor warningDialog = new DialogWarningActor(assetManager, screenInfo);
        progressDialog = new ProgressLoadingActor(assetManager, screenInfo);
        // One avatar cache, running on the shared executor, serves all six game states.
        SizeBasedAvatarCache cache = new SizeBasedAvatarCache(80, executorService, avatarDownloader);
        // The upload URL comes from getAvatarUploadURL(), so it follows the remembered-meta rule.
        AvatarUploader uploader = new AvatarUploader(tokenStore, httpUtil, this.getAvatarUploadURL());
        SFS2xCommonEventDecoder commonEventDecoder = new SFS2xCommonEventDecoder(commonStore);
        SFS2xExtensionEventDecoder extensionEventDecoder = extensionEventDecoder(commonStore, protobufCommonStorage,
                tlmnStore, phomStore, samStore, bacayStore, liengStore);
        // The connector gets both decoders, which were built over the same stores the states are
        // later given.
        gameConnector = new SFS2xGameChannelConnector(eventQueue, tokenStore, smartFoxStore, smartFoxStore,
                commonEventDecoder, extensionEventDecoder, clientMetaData);
        SFS2xCommonCommand commonCommand = new SFS2xCommonCommand(smartFoxStore, commonStore);
        this.libgdxStageAwareStateContextListener = new LibgdxStageAwareStateContextListener();
        // Fills in a missing toaster before the actors and states below read this.toaster, so
        // every later consumer gets a non-null toaster.
        if (this.toaster == null) {
            this.toaster = new LoadingActorToaster(toaster, libgdxStageAwareStateContextListener, loadingDialog);
        }
        UserDetailInfoGroup userDetailGroup = new UserDetailInfoGroup(screenInfo, assetManager, userStore,
                avatarDownloader, executorService, avatarFilePicker, uploader, loadingDialog, warningDialog,
                commonCommand, tokenStore);
        IngameUserInfoActor ingameUserInfo = new IngameUserInfoActor(screenInfo, executorService, avatarDownloader,
                assetManager, commonCommand, toaster);
        // The initiator holds a single Initable, the avatar initiator, and the disposer holds a
        // single Disposable, the connection-store disposer. Both go to the login state, and the
        // initiator also goes to the register state.
        RootInitiator initiator = new RootInitiator(executorService,
                Arrays.asList((Initable) new RootAvatarInitiator(tokenStore, userStore, avatarDownloader,
                        executorService, rememberMeService)));
        RootDisposer disposer = new RootDisposer(executorService, Arrays.<Disposable>asList(gameSFS2xDisposer));
        MajorCompareVersionUpdateAbitor abitor = new MajorCompareVersionUpdateAbitor();
        // The sibling states do not exist yet, so the login state is linked to them by setters
        // further down.
        loginState = new LoginState(screenInfo, clientMetaDataResolver, loginStore, clientMetaData, abitor,
                versionUpdater, executorService, loginService, rememberMeService, tokenStore, messageResolver,
                loadingDialog, progressDialog, warningDialog, initiator, disposer, assetManager, spriteBatch,
                gameConnector, phoneCaller, facebookListener, smsSender, smsFeatureChecker, toaster);

        // Shares loginStore, the initiator and the connector with the login state, and takes the
        // current onFinished.
        registerState = new RegisterState(screenInfo, loginStore, executorService, loginService, rememberMeService,
                initiator, tokenStore, messageResolver, loadingDialog, progressDialog, warningDialog, assetManager,
                spriteBatch, gameConnector, onFinished);

        // One shared store, passed twice to each select state and once to the table-select and
        // game states.
        ObjectStore gameSharedStorage = new ObjectStore();

        // Each game's command sender writes through the connection store, with the common store
        // and the same char card encryptor.
        SFS2xTLMNCommandSender tlmnSender = new SFS2xTLMNCommandSender(smartFoxStore, commonStore,
                CardEncryptors.getCharCardEncryptor());
        SFS2xPhomCommandSender phomSender = new SFS2xPhomCommandSender(smartFoxStore, commonStore,
                CardEncryptors.getCharCardEncryptor());
        SamSFS2xCommandSender samSender = new SamSFS2xCommandSender(smartFoxStore, commonStore,
                CardEncryptors.getCharCardEncryptor());
        SFS2xBacayCommand bacaySender = new SFS2xBacayCommand(smartFoxStore, commonStore,
                CardEncryptors.getCharCardEncryptor());
        SFS2xLiengCommand liengSender = new SFS2xLiengCommand(smartFoxStore, commonStore,
                CardEncryptors.getCharCardEncryptor());
        // Asset loaders by game key; "tlmn" and "tlmndl" get separate TLMNGameAssetLoader
        // instances. The resolver goes to the select states, the table-select state, every game
        // state and the root loading state.
        Map gameAssetLoaders = new HashMap();

        gameAssetLoaders.put("tlmn", new TLMNGameAssetLoader());
        gameAssetLoaders.put("tlmndl", new TLMNGameAssetLoader());
        gameAssetLoaders.put("phom", new PhomGameAssetLoader());
        gameAssetLoaders.put("sam", new SamGameAssetsLoader());
        gameAssetLoaders.put("bacay", new BacayGameAssetLoader());
        gameAssetLoaders.put("lieng", new LiengGameAssetLoader());

        MapBasedResolver assetLoaderResolver = new MapBasedResolver(gameAssetLoaders);
        // filled with the game states once they are created below
        Map map1 = new HashMap();
        MapBasedResolver gameStateResolver = new MapBasedResolver(map1);

        // Table configurators exist only for "phom", "bacay" and "lieng"; the other three keys
        // have no entry here or in the matching view map.
        PhomTableConfigurator phomTableConfigurator = new PhomTableConfigurator(smartFoxStore);
        BacayTableConfigurator bacayTableConfigurator = new BacayTableConfigurator(smartFoxStore);
        LiengTableConfigurator liengTableConfigurator = new LiengTableConfigurator(smartFoxStore);

        Map tableConfiguratorBuilderMap = new HashMap();
        tableConfiguratorBuilderMap.put("phom", phomTableConfigurator);
        tableConfiguratorBuilderMap.put("bacay", bacayTableConfigurator);
        tableConfiguratorBuilderMap.put("lieng", liengTableConfigurator);
        MapBasedResolver configuratorResolver = new MapBasedResolver(tableConfiguratorBuilderMap);

        // Each configurator view sends through its own game's command sender and reports progress
        // on the shared progress dialog.
        PhomTableConfiguratorView phomTableConfiguratorView = new PhomTableConfiguratorView(screenInfo, eventQueue,
                executorService, assetManager, phomSender, progressDialog);
        BacayTableConfiguratorView bacayTableConfiguratorView = new BacayTableConfiguratorView(screenInfo, eventQueue,
                executorService, assetManager, bacaySender, progressDialog);
        LiengTableConfiguratorView liengTableConfiguratorView = new LiengTableConfiguratorView(screenInfo, eventQueue,
                executorService, assetManager, liengSender, progressDialog);
        Map tableConfiguratorViewMap = new HashMap();
        tableConfiguratorViewMap.put("phom", phomTableConfiguratorView);
        tableConfiguratorViewMap.put("bacay", bacayTableConfiguratorView);
        tableConfiguratorViewMap.put("lieng", liengTableConfiguratorView);
        MapBasedResolver viewResolver = new MapBasedResolver(tableConfiguratorViewMap);

        PhomTableJoiner phomTableJoiner = new PhomTableJoiner(smartFoxStore);
        BacayTableJoiner bacayTableJoiner = new BacayTableJoiner(smartFoxStore);
        LiengTableJoiner liengTableJoiner = new LiengTableJoiner(smartFoxStore);

        Map tableJoinerBuilderMap = new HashMap();
        tableJoinerBuilderMap.put("phom", phomTableJoiner);
        tableJoinerBuilderMap.put("bacay", bacayTableJoiner);
        tableJoinerBuilderMap.put("lieng", liengTableJoiner);
        // "sam" maps to the same PhomTableJoiner instance as "phom", and "tlmn" and "tlmndl" have
        // no joiner entry.
        tableJoinerBuilderMap.put("sam", phomTableJoiner);
        MapBasedResolver joinerResolver = new MapBasedResolver(tableJoinerBuilderMap);

        TableJoinerGroup tableJoinerGroup = new TableJoinerGroup(screenInfo, assetManager, commonCommand,
                progressDialog);

        // All six keys share one TableJoinerGroup instance.
        Map tableJoinerViewMap = new HashMap();
        tableJoinerViewMap.put("phom", tableJoinerGroup);
        tableJoinerViewMap.put("bacay", tableJoinerGroup);
        tableJoinerViewMap.put("tlmn", tableJoinerGroup);
        tableJoinerViewMap.put("tlmndl", tableJoinerGroup);
        tableJoinerViewMap.put("sam", tableJoinerGroup);
        tableJoinerViewMap.put("lieng", tableJoinerGroup);

        MapBasedResolver groupResolver = new MapBasedResolver(tableJoinerViewMap);

        // Both select states take the same argument list, including gameSharedStorage twice and
        // gameStateResolver, whose map is still empty at this point.
        gameSelectState = new GameSelectState(screenInfo, assetManager, spriteBatch, warningDialog, loadingDialog,
                tokenStore, userStore, gameSharedStorage, gameSharedStorage, userDetailGroup, commonCommand,
                assetLoaderResolver, leaderBoardService, billingService, gameConnector, gameStateResolver, smsSender,
                smsFeatureChecker, protobufCommonStorage, toaster, audioManager, onBrowser, progressDialog, loginStore,
                iconDownloader, executorService, googlePurchase, facebookListener);
        eventGameSelectState = new EventGameSelectState(screenInfo, assetManager, spriteBatch, warningDialog,
                loadingDialog, tokenStore, userStore, gameSharedStorage, gameSharedStorage, userDetailGroup,
                commonCommand, assetLoaderResolver, leaderBoardService, billingService, gameConnector,
                gameStateResolver, smsSender, smsFeatureChecker, protobufCommonStorage, toaster, audioManager,
                onBrowser, progressDialog, loginStore, iconDownloader, executorService, googlePurchase,
                facebookListener);
        // The table-select state collects all four table resolvers, along with the game-state and
        // asset-loader resolvers.
        gameTableSelectState = new GameTableSelectState(screenInfo, assetManager, spriteBatch, gameSharedStorage,
                userStore, tokenStore, commonCommand, assetLoaderResolver, warningDialog, loadingDialog, progressDialog,
                gameConnector, gameStateResolver, configuratorResolver, viewResolver, joinerResolver, groupResolver,
                protobufCommonStorage, executorService);

        // One exiter, shared by all game states.
        SFS2xTableExiter exiter = new SFS2xTableExiter(smartFoxStore);

        InGameAvatarPopup ingameAvatarPopup = new InGameAvatarPopup(screenInfo, assetManager, userStore,
                avatarDownloader, executorService, avatarFilePicker, uploader, loadingDialog, warningDialog,
                commonCommand);
        // Like the register state, the chat dialog takes onFinished as it is at this moment.
        ChatDialogActor chatDialogActor = new ChatDialogActor(screenInfo, executorService, eventQueue, assetManager,
                rememberMeService, onFinished);
        // The two TLMN states differ only in the integer argument, 1 here and 2 for
        // tlmndlGameState; everything else, store and sender included, is shared.
        tlmnGameState = new TLMNGameState(tlmnStore, gameTableSelectState, screenInfo, commonCommand, tlmnSender, cache,
                tokenStore, commonStore, userStore, exiter, loadingDialog, warningDialog, chatDialogActor, toaster,
                timeLeftLoading, progressDialog, ingameAvatarPopup, ingameUserInfo, assetManager, spriteBatch,
                assetLoaderResolver, gameSharedStorage, gameConnector, 1, protobufCommonStorage, executorService);
        tlmndlGameState = new TLMNGameState(tlmnStore, gameTableSelectState, screenInfo, commonCommand, tlmnSender,
                cache, tokenStore, commonStore, userStore, exiter, loadingDialog, warningDialog, chatDialogActor,
                toaster, timeLeftLoading, progressDialog, ingameAvatarPopup, ingameUserInfo, assetManager, spriteBatch,
                assetLoaderResolver, gameSharedStorage, gameConnector, 2, protobufCommonStorage, executorService);

        phomGameState = new PhomGameState(phomStore, gameTableSelectState, screenInfo, commonCommand, phomSender,
                cache, tokenStore, commonStore, userStore, exiter, progressDialog, loadingDialog, warningDialog,
                chatDialogActor, toaster, timeLeftLoading, ingameAvatarPopup, ingameUserInfo, assetManager, spriteBatch,
                assetLoaderResolver, gameSharedStorage, gameConnector, protobufCommonStorage, executorService);
        // The Bacay and Lieng states also receive the event queue; the TLMN, Phom and Sam states
        // do not.
        bacayGameState = new BacayGameState(bacayStore, gameTableSelectState, screenInfo, commonCommand, bacaySender,
                cache, tokenStore, commonStore, userStore, exiter, progressDialog, loadingDialog, warningDialog,
                chatDialogActor, toaster, timeLeftLoading, ingameAvatarPopup, ingameUserInfo, assetManager, spriteBatch,
                assetLoaderResolver, gameSharedStorage, gameConnector, protobufCommonStorage, executorService,
                eventQueue);
        liengGameState = new LiengGameState(liengStore, gameTableSelectState, screenInfo, commonCommand, liengSender,
                cache, tokenStore, commonStore, userStore, exiter, progressDialog, loadingDialog, warningDialog,
                chatDialogActor, toaster, timeLeftLoading, ingameAvatarPopup, ingameUserInfo, assetManager, spriteBatch,
                assetLoaderResolver, gameSharedStorage, gameConnector, protobufCommonStorage, executorService,
                eventQueue);
        samGameState = new SamGameState(samStore, gameTableSelectState, screenInfo, commonCommand, samSender, cache,
                tokenStore, commonStore, userStore, exiter, progressDialog, loadingDialog, warningDialog,
                chatDialogActor, toaster, timeLeftLoading, ingameAvatarPopup, ingameUserInfo, assetManager, spriteBatch,
                assetLoaderResolver, gameSharedStorage, gameConnector, protobufCommonStorage, executorService);
        // Cross-links are set after construction because the states refer to each other in a
        // cycle; for example, login points to register and register points back to login.
        this.loginState.setRegisterState(registerState);
        this.loginState.setGameSelectState(this.gameSelectState);
        this.registerState.setLoginState(this.loginState);
        this.registerState.setGameSelectState(this.gameSelectState);
        this.gameSelectState.setLoginState(loginState);
        this.gameSelectState.setGameTableSelectState(gameTableSelectState);
        this.gameSelectState.setEventGameSelectState(this.eventGameSelectState);
        this.gameTableSelectState.setGameSelectState(gameSelectState);
        this.eventGameSelectState.setLoginState(this.loginState);
        this.eventGameSelectState.setGameSelectState(gameSelectState);
        // map1 is filled only here, once every game state exists; the select and table-select
        // states already received gameStateResolver built over it.
        map1.put("phom", phomGameState);
        map1.put("tlmn", tlmnGameState);
        map1.put("tlmndl", tlmndlGameState);
        map1.put("bacay", bacayGameState);
        map1.put("sam", samGameState);
        map1.put("lieng", liengGameState);

        // The root loading state starts from defaultServerMetaData() and the meta resolver, and is
        // linked to loginState.
        RootLoadingState rootLoadingState = new RootLoadingState(screenInfo, spriteBatch, assetManager,
                defaultServerMetaData(), clientMetaData, clientMetaDataResolver, loginStore, assetLoaderResolver);
        rootLoadingState.setLoginState(loginState);

        // The global configuration is complete before the Director is created and started.
        this.setConfiguration();
        this.stateContext = stateContext();
        // stateContext() is overridable. The Director takes the context, the root loading state
        // and the shared queue.
        this.director = new Director(this.stateContext, rootLoadingState, eventQueue);
        this.director.start();
    }

    // Built-in server meta handed to the root loading state: a version-update entry carrying
    // CurrentVersion.CURRENT_VERSION plus a fixed app name, store link and hotline.
    protected ServerMetaData defaultServerMetaData() {
        ServerMetaData meta = new ServerMetaData();
        ServerVersionUpdate update = new ServerVersionUpdate();
        update.setVersion(CurrentVersion.CURRENT_VERSION);
        update.setAppName("com.game.gdg");
        update.setAppLink("https://play.google.com/store/apps/details?id=com.game.gdg&hl=vi");
        update.setHotline("5550100");
        meta.setVersionUpdate(update);
        return meta;
    }

    // Refills the shared configuration with this listener's services. If the configuration is not
    // writable, nothing is registered; dispose() clears it again.
    private void setConfiguration() {
        Configuration configuration = ConfigurationManager.getInstance().getConfiguration();
        if (configuration instanceof WritableConfiguration) {
            WritableConfiguration writable = (WritableConfiguration) configuration;
            // Clearing first drops any entries left from an earlier run.
            writable.clear();
            writable.set(smsFeatureChecker);
            writable.set(smsSender);
            writable.set(avatarFilePicker);
            writable.set(httpUtil);
            writable.set(tokenStore);
            writable.set(clientMetaDataResolver);
            writable.set(executorService);
            writable.set(asyncHttpClient);
            writable.set(avatarDownloader);
            writable.set(libgdxStageAwareStateContextListener);
            writable.set(onscreenKeyboardHeightValue);
            writable.set(screenInfo);
            writable.set(assetManager);
            writable.set(spriteBatch);
        }
    }

    // Subclass listeners come first and the stage listener always comes last. The copy is needed
    // because the default stateContextListeners() returns Collections.emptyList(), which is
    // immutable and throws UnsupportedOperationException on add.
    protected StateContext stateContext() {
        List temp = stateContextListeners();
        List listeners = new ArrayList();
        listeners.addAll(temp);
        listeners.add(libgdxStageAwareStateContextListener);
        return new DefaultStateContext(listeners);
    }

    // Hook for subclasses to add state-context listeners; the default adds none.
    protected List stateContextListeners() {
        return Collections.emptyList();
    }

    // Billing gets a one-element URL list from getCardBillingURL(), so it also follows the
    // remembered-meta rule.
    protected void billingService() {
        this.billingService = new HttpBillingService(tokenStore, httpUtil, Arrays.asList(getCardBillingURL()),
                eventQueue);
    }

    // Default queue, used only when the constructor was given none.
    protected EventQueue eventQueue() {
        return new LockBasedEventQueue();
    }

    // A remembered meta of exactly one entry selects the test configuration.
    protected String getAvatarUploadURL() {

        // Each helper checks rememberMeService for null first, so calls made before create() sets
        // it fall back to assembleConfig.
        if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
            return testAssembleConfig.getAvatarUploadUrl();
        } else {
            return assembleConfig.getAvatarUploadUrl();
        }
    }

    // Card top-up URL under the same rule; it is read once, when billingService() runs in
    // create().
    protected String getCardBillingURL() {

        if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
            return testAssembleConfig.getCardTopupUrl();
        } else {
            return assembleConfig.getCardTopupUrl();
        }
    }

    // The meta URL, whose config answer holds the server list and the version. Always read from
    // assembleConfig; the remembered meta does not affect it.
    protected String serversURL() {
        return assembleConfig.getMetaUrl();
    }

    // The register and auto-login flags follow the remembered-meta rule; the URL from serversURL()
    // does not.
    protected void loginService(HttpUtil httpUtil) {
        loginService = new HttpLoginService(httpUtil, serversURL(), facebookListener, isRegister(), isAutoLogin());
    }

    // This and isAutoLogin() are read only when loginService() builds HttpLoginService, which
    // receives plain booleans, so later meta changes do not reach it.
    private boolean isRegister() {
        if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
            return testAssembleConfig.isRegister();
        } else {
            return assembleConfig.isRegister();
        }
    }

    private boolean isAutoLogin() {
        if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
            return testAssembleConfig.isAutoLogin();
        } else {
            return assembleConfig.isAutoLogin();
        }
    }

    // Format pattern with one %d slot, handed to the avatar downloader; unlike the user avatar
    // URL, it does not depend on the chosen config.
    protected String defaultAvatarURLString() {
        return "http://avatars.example/user/default%d.jpg";
    }

    // User avatar URL under the remembered-meta rule; read once when create() builds the avatar
    // downloader.
    protected String userAvatarURLString() {
        if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
            return testAssembleConfig.getAvatarUrl();
        } else {
            return assembleConfig.getAvatarUrl();
        }
    }

    // Meta URL under the remembered-meta rule, unlike serversURL(), which always reads
    // assembleConfig; the client meta resolver uses it.
    protected String metaUrl() {
        if (rememberMeService != null && rememberMeService.getMeta() != null && rememberMeService.getMeta().length == 1) {
            return testAssembleConfig.getMetaUrl();
        } else {
            return assembleConfig.getMetaUrl();
        }
    }

    // Empty; size changes are not forwarded to the director or the states.
    @Override
    public void resize(int width, int height) {
    }

    // Each frame advances the director; the null check covers frames before create() finishes and
    // after dispose() clears it.
    @Override
    public void render() {
        if (director != null) {
            director.loop();
        }
    }

    // Empty; nothing is saved or released on pause.
    @Override
    public void pause() {
    }

    // Pushes a LoadingState that is given the current state, and whose listener reports loaded
    // once AssetManager.update() returns true, which libGDX does when every queued asset has
    // finished loading.
    @Override
    public void resume() {

        stateContext
                .setState(new LoadingState(screenInfo, spriteBatch, assetManager, clientMetaData, progressDialog,
                        stateContext.getState(), new LoadingListener() {
                            @Override
                            public boolean isLoaded() {
                                return assetManager.update();
                            }
                        }));

    }

    // Teardown order: the director first, then the state references, the global configuration,
    // assets and styles, then the executor and the HTTP client, and the onFinished callback last.
    @Override
    public void dispose() {
        this.director.dispose();
        this.director = null;
        this.eventQueue = null;
        this.stateContext = null;
        this.loginState = null;
        this.registerState = null;
        this.gameSelectState = null;
        this.gameTableSelectState = null;

        Configuration configuration = ConfigurationManager.getInstance().getConfiguration();
        if (configuration instanceof WritableConfiguration) {
            WritableConfiguration writable = (WritableConfiguration) configuration;
            writable.clear();
        }

        this.assetManager.dispose();
        CommonStyles.clear();

        // Queued before shutdown(), which still runs tasks already submitted, so the connection
        // store is disposed on a pool thread.
        this.executorService.execute(new Runnable() {
            @Override
            public void run() {
                gameSFS2xDisposer.dispose();
            }
        });
        this.executorService.shutdown();
        try {
            // Waits up to 10 seconds. The HTTP client is closed once the wait returns, whether or
            // not the pool finished; if the wait is interrupted, the client is not closed and the
            // interrupt flag is restored.
            this.executorService.awaitTermination(10, TimeUnit.SECONDS);
            this.asyncHttpClient.close();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // Null when setOnFinished was never called.
        if (this.onFinished != null) {
            onFinished.onFinished();
        }
    }

}
