/*
 * Drives the client's startup loading screen: onEnter synchronously loads a font and the
 * loading-screen textures, builds a stage with a background, a logo table and a progress bar, then
 * queues the remaining fonts, atlases, texture groups, sounds and per-game assets and asks the
 * resolver for server metadata. Each render call advances the AssetManager, and once loading is
 * complete and a metadata callback has set the flag, every queued texture group is assigned, the
 * checkbox skin style is patched and control passes to the login state. setStateContext must have
 * been called before loading completes, because render dereferences the context then. The progress
 * bar's repeating action shares the percent field and the metadata flag with render.
 */
package com.belrotro.vgs.client.gdx.state.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.meta.ClientMetaDataResolver;
import com.belrotro.vgs.client.api.meta.ServerMetaData;
import com.belrotro.vgs.client.core.resolver.MapBasedResolver;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.assets.GameAnimationTexture;
import com.belrotro.vgs.client.gdx.assets.GameSounds;
import com.belrotro.vgs.client.gdx.assets.GameTableTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.state.LoginState;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.common.api.TypedOperationListener;
import com.belrotro.vgs.gdx.actor.LoadingBarActor;
import com.belrotro.vgs.gdx.assets.GameAssetLoader;

import java.util.Collection;
import java.util.List;

public class RootLoadingState implements State {

    private String subcp;
    /**
     * Set by every resolver callback outcome; volatile so that a write made on a callback thread
     * is visible to the render loop, which needs it together with AssetManager completion before
     * leaving this state.
     */
    volatile boolean loadedClientMetaData;
    private final Stage stage;
    LoadingBarActor loadingBarActor;
    final AssetManager assetManager;
    private final ScreenInfo screenInfo;
    final ObjectStorage serverMetaDataStorage;
    private final ClientMetaData clientMetaData;
    final ServerMetaData defaultClientMetaData;
    private final ClientMetaDataResolver clientMetaDataResolver;
    private MapBasedResolver gameAssetLoaderResolver;
    private StateContext stateContext;
    private LoginState loginState;
    /**
     * Last AssetManager progress value, from 0 to 1, that the loading bar's action has recorded;
     * it is updated only when the manager's progress changes.
     */
    float percent = 0f;

    public RootLoadingState(ScreenInfo screenInfo, SpriteBatch spriteBatch,
                            AssetManager assetManager, ServerMetaData defaultClientMetaData,
                            ClientMetaData clientMetaData,
                            ClientMetaDataResolver clientMetaDataResolver,
                            ObjectStorage serverMetaDataStorage,
                            MapBasedResolver gameAssetLoaderResolver) {
        this.defaultClientMetaData = defaultClientMetaData;
        this.clientMetaDataResolver = clientMetaDataResolver;
        this.serverMetaDataStorage = serverMetaDataStorage;
        this.clientMetaData = clientMetaData;
        this.gameAssetLoaderResolver = gameAssetLoaderResolver;
        this.assetManager = assetManager;
        this.screenInfo = screenInfo;
        // The virtual height is fixed at 240 units and the width follows the aspect ratio, so a
        // ratio of 16/9 gives a stage of about 426.7 by 240, stretched over the real screen.
        float screenWidth = 240 * screenInfo.getWHRatio();
        stage = new Stage(new StretchViewport(screenWidth, 240), spriteBatch);
    }

    public void setLoginState(LoginState loginState) {
        this.loginState = loginState;
    }

    @Override
    public void setStateContext(StateContext stateContext) {
        this.stateContext = stateContext;
    }

    /**
     * The flag is ignored, and isProcess always reports true, so this state is always processed.
     */
    @Override
    public void setProcess(boolean processing) {

    }

    @Override
    public boolean isProcess() {
        return true;
    }

    @Override
    public String getStateId() {
        return "RLoad";
    }

    @Override
    public void onEnter(State previousState) {

        // The underscore-prefixed value is passed to each texture group's load as a suffix, so a
        // subcp of "abc" becomes "_abc".
        subcp = "_" + clientMetaData.getSubcp();
        assetManager.load(CommonAssets.FONT_MYRIADPRO_10.name, FreeTypeBitmapFontData.class);
        LoadingTexture loadingTexture = LoadingTexture.instance();
        loadingTexture.load(assetManager, subcp);
        // Blocks until the font and loading textures are ready, because assign and the font lookup
        // below need them immediately to build the screen.
        assetManager.finishLoading();
        loadingTexture.assign();
        Image bgImage = new Image(loadingTexture.bgRegion);
        bgImage.setSize(stage.getWidth(), stage.getHeight());
        loadingBarActor = new LoadingBarActor(loadingTexture.loadingRegion,
                loadingTexture.iconloadingRegion,
                CommonStyles.getMediadProFont10(assetManager));
        loadingBarActor.setSize(192, 15);
        // Centres the bar horizontally at 32 units from the bottom: on a 426.7-wide stage x is
        // (426.7 - 192) / 2, about 117.3.
        loadingBarActor.setPosition((stage.getWidth() - loadingBarActor.getWidth()) / 2F, 32);
        // Clears any leftover actions and hides the bar; setLoadingBar below shows it again with a
        // fresh action.
        resetLoadingBar();

        Image logoImage = new Image(loadingTexture.logoRegion);
        logoImage.setSize(163, 58);

        Image i1 = new Image(loadingTexture.g1);
        Image i2 = new Image(loadingTexture.g2);

        Table t = new Table();
        t.setPosition(10, 25);

        // An exact scale ratio of 1.0 uses smaller images with no padding; any other ratio uses
        // larger, padded cells. In both cases the negative top pad lifts the logo between the two
        // side images.
        if (screenInfo.getDisplayResolution().getScaleRatio() == 1.0f) {
            t.defaults().pad(0);
            t.add(i1).size(60, 140);
            t.add(logoImage).size(140, 58).padTop(-50);
            t.add(i2).size(60, 140);
            t.setSize(320, 170);
        } else {
            t.defaults().pad(5);
            t.add(i1).size(82, 162);
            t.add(logoImage).size(163, 58).padTop(-50);
            t.add(i2).size(82, 162);
            t.setSize(380, 170);
        }

        stage.addActor(bgImage);
        stage.addActor(t);
        stage.addActor(loadingBarActor);
        // Centring the camera maps the 240-unit virtual stage onto the current screen size before
        // anything is drawn.
        stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
        setLoadingBar(10, 0);

        // Everything queued from here loads incrementally through assetManager.update() in render
        // and in the bar's action, and none of it is usable until assigned in render.
        assetManager.load(CommonAssets.FONT_MYRIADPRO_8.name, FreeTypeBitmapFontData.class);
        assetManager.load(CommonAssets.FONT_MYRIADPRO_12.name, FreeTypeBitmapFontData.class);

        assetManager.load(CommonAssets.UI_SKIN.name, Skin.class);
        assetManager.load(CommonAssets.UI_TEXTFIELD_BG.name, Texture.class);
        assetManager.load(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
        assetManager.load(CommonAssets.RANK_TEXTATLAS.name, TextureAtlas.class);
        assetManager.load(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
        assetManager.load(CommonAssets.FULLCARDS_TEXTATLAS.name, TextureAtlas.class);
        GamesTexture.instance().load(assetManager, subcp);
        UserInfoTexture.instance().load(assetManager, subcp);
        NapXuTexture.instance().load(assetManager, subcp);
        GameTableTexture.instance().load(assetManager, subcp);
        InGameTexture.instance().load(assetManager, subcp);
        GameAnimationTexture.instance().load(assetManager, subcp);
        CommonTexture.instance().load(assetManager, subcp);
        EventGameTexture.instance().load(assetManager, subcp);
        GameSounds.instance().load(assetManager);

        // Each registered per-game loader queues its assets on the same manager, so they count
        // toward the progress shown and toward the completion check in render.
        if (gameAssetLoaderResolver != null) {
            for (GameAssetLoader loader : (Collection<GameAssetLoader>) gameAssetLoaderResolver.getMap().values()) {
                loader.loadGameAssets(assetManager);
            }

        }
        // All three outcomes store metadata and set the flag, so failure or error falls back to
        // the default metadata instead of leaving the loading screen waiting.
        clientMetaDataResolver.resolveServerMetaData(new TypedOperationListener<ServerMetaData>() {
            @Override
            public void success(ServerMetaData serverMetaData) {
                serverMetaDataStorage.put(serverMetaData);
                loadedClientMetaData = true;
            }

            @Override
            public void fail() {
                serverMetaDataStorage.put(defaultClientMetaData);
                loadedClientMetaData = true;
            }

            @Override
            public void error(Throwable e) {
                serverMetaDataStorage.put(defaultClientMetaData);
                loadedClientMetaData = true;
            }
        });
    }

    /**
     * Stops the bar's repeating action, resets it and hides it; used before building the screen
     * and again after switching to the login state.
     */
    private void resetLoadingBar() {
        loadingBarActor.clearActions();
        loadingBarActor.reset();
        loadingBarActor.setVisible(false);
    }

    /**
     * Shows the bar at the current progress and attaches an action that runs on every stage act.
     * When progress changes, the bar is first set to the previously recorded percent and then
     * percent takes the new value, while the label always shows the latest. Once the bar reports
     * done, it is reset to animate again only if assets are still loading and metadata has
     * arrived; otherwise the action is removed.
     */
    private void setLoadingBar(int loadingLength, final int elapstedTime) {
        loadingBarActor.setProgress(assetManager.getProgress());
        loadingBarActor.setVisible(true);
        loadingBarActor.addAction(Actions.forever(Actions.run(new Runnable() {
            private float time = elapstedTime;

            @Override
            public void run() {
                time += Gdx.graphics.getDeltaTime();
                if (percent != assetManager.getProgress()) {
                    loadingBarActor.setProgress(percent);
                    percent = assetManager.getProgress();
                }
                loadingBarActor.setLabel(percent);
                if (loadingBarActor.isDone()) {
                    // This update call also advances asset loading, in addition to the call made
                    // in render.
                    if (!assetManager.update() && loadedClientMetaData) {
                        loadingBarActor.reset();
                    } else {
                        loadingBarActor.clearActions();
                    }
                }
            }
        })));
    }

    @Override
    public boolean inited() {
        return true;
    }

    @Override
    public List processEvent(List events) {
        return events;
    }

    @Override
    public void render() {
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);

        // update() both performs a loading step and reports whether the queue is empty; the
        // metadata flag must also be set so the login state finds server metadata stored.
        if (assetManager.update() && loadedClientMetaData) {
            // Each group now pulls its regions or sounds from the finished manager, which is why
            // assignment waits for loading to complete.
            GamesTexture.instance().assign();
            UserInfoTexture.instance().assign();
            NapXuTexture.instance().assign();
            GameTableTexture.instance().assign();
            CommonTexture.instance().assign();
            InGameTexture.instance().assign();
            GameAnimationTexture.instance().assign();
            GameSounds.instance().assign();
            EventGameTexture.instance().assign();
            initSKin();
            stateContext.setState(loginState);
            // Resetting after the switch removes the bar's repeating action so it stops calling
            // assetManager.update().
            resetLoadingBar();
        } else {
            stage.act();
            stage.draw();
        }

    }

    /**
     * Linear filtering on the text field background smooths it when it is scaled on screens whose
     * size differs from the 240-unit stage.
     */
    public void initSKin() {
        assetManager.get(CommonAssets.UI_TEXTFIELD_BG.name, Texture.class)
                .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        initSkinStyle();
    }

    private void initSkinStyle() {
        Skin uiSkin = assetManager.get(CommonAssets.UI_SKIN.name, Skin.class);
        CheckBoxStyle checkBoxStyle = CommonStyles.getCheckBoxStyle(assetManager, screenInfo, CommonStyles.getMediadProFont10(assetManager),
                Color.WHITE);
        // The skin's default CheckBoxStyle is changed in place, so every checkbox built from the
        // skin uses the shared on and off drawables while keeping the skin's other fields;
        // Skin.get throws if no default style is registered.
        CheckBoxStyle checkBoxStyleInSkin = uiSkin.get(CheckBoxStyle.class);
        checkBoxStyleInSkin.checkboxOn = checkBoxStyle.checkboxOn;
        checkBoxStyleInSkin.checkboxOff = checkBoxStyle.checkboxOff;
    }

    @Override
    public void pause() {

    }

    @Override
    public void dispose() {

    }
}
