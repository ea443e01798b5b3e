/*
 * Shows a loading screen until the loading listener reports that loading is done, then hands
 * control to a wrapper around the next state. render() does all the work each frame: it clears the
 * screen, and if loading is finished it asks the state context to switch; otherwise it builds the
 * logo layout once, after the common texture atlas for the client's subcp is in the asset manager,
 * and then acts and draws the stage. onEnter clears the stage and resets the built flag, so the
 * layout is built again when the state is entered again.
 */
package com.belrotro.vgs.client.gdx.state.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.State;
import com.belrotro.vgs.client.api.StateContext;
import com.belrotro.vgs.client.api.WrappedState;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.loading.LoadingListener;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.LoadingTexture;

import java.util.List;

public class LoadingState implements State {
    private StateContext stateContext;
    /**
     * Set after the logo layout has been built, so the build runs only once; it is separate from
     * the inited() method, which always returns true.
     */
    boolean inited = false;
    private ScreenInfo screenInfo;
    private final AssetManager assetManager;
    final State nextState;
    private final Stage stage;
    private final LoadingListener loadingListener;
    /**
     * Optional callback, run by the wrapper's onEnter and then set to null, so it runs at most
     * once even if a wrapper is entered again.
     */
    Runnable loadedRunner;
    private ProgressDialog progressDialog;
    private ClientMetaData clientMetaData;

    public LoadingState(
            ScreenInfo screenInfo, SpriteBatch spriteBatch, AssetManager assetManager,
            ClientMetaData clientMetaData, ProgressDialog progressDialog, State nextState,
            LoadingListener loadingListener, Runnable loadedRunner) {
        this.screenInfo = screenInfo;
        this.assetManager = assetManager;
        this.nextState = nextState;
        // World height is fixed at 240 and width follows the screen ratio; a 16:9 screen gives
        // about 426.7 by 240, which StretchViewport then stretches to the full screen.
        float stageWidth = screenInfo.getWHRatio() * 240;
        this.stage = new Stage(new StretchViewport(stageWidth, 240), spriteBatch);
        this.loadingListener = loadingListener;
        this.loadedRunner = loadedRunner;
        this.progressDialog = progressDialog;
        this.clientMetaData = clientMetaData;
        // Sizes the viewport to the real screen in pixels, with the camera centred.
        stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
    }

    public LoadingState(
            ScreenInfo screenInfo, SpriteBatch spriteBatch, AssetManager assetManager,
            ClientMetaData clientMetaData, ProgressDialog progressDialog, State nextState,
            LoadingListener loadingListener) {
        // Same as the full constructor, but with no callback to run after loading.
        this(screenInfo, spriteBatch, assetManager, clientMetaData, progressDialog, nextState, loadingListener, null);
    }

    @Override
    public String getStateId() {
        return "Load";
    }

    @Override
    public void setStateContext(StateContext stateContext) {
        this.stateContext = stateContext;
    }

    @Override
    public void onEnter(State fromState) {
        // Removes actors from any earlier visit; together with the reset flag this makes the next
        // render rebuild the layout.
        stage.clear();
        inited = false;
    }

    /**
     * Returns the events unchanged; the loading screen handles none of them.
     */
    @Override
    public List processEvent(List events) {
        return events;
    }

    @Override
    public void render() {
        // Only the colour buffer is cleared each frame, before either branch draws.
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Polled every frame; once the listener reports loaded, this branch replaces the loading
        // state.
        if (loadingListener.isLoaded()) {
                // hand control over to the next state, running loadedRunner once on entry
                stateContext.setState(new WrappedState() {
                    @Override
                    public State getUnWrappedState() {
                        return nextState;
                    }

                    @Override
                    public String getStateId() {
                        return "WrappedState";
                    }

                    @Override
                    public void setStateContext(StateContext stateContext1) {
                        // Forwards the context so the next state can switch states by itself.
                        nextState.setStateContext(stateContext1);
                    }

                    @Override
                    public void render() {
                        nextState.render();
                    }

                    @Override
                    public List processEvent(List list) {
                        return nextState.processEvent(list);
                    }

                    @Override
                    public void pause() {
                        nextState.pause();
                    }

                    @Override
                    public void onEnter(State fromState) {
                        // The null check allows the constructor that passes no callback.
                        if (loadedRunner != null) {
                            loadedRunner.run();
                        }
                        loadedRunner = null;
                    }

                    @Override
                    public void dispose() {
                        nextState.dispose();
                    }

                    @Override
                    public boolean inited() {
                        // The wrapper always reports itself initialised and processing, whatever
                        // the next state would report.
                        return true;
                    }

                    @Override
                    public boolean isProcess() {
                        return true;
                    }

                    @Override
                    public void setProcess(boolean process) {

                    }
                });

        } else {
        	
            // Waits until the atlas named by the COMMON_TEXTATLAS name plus "_" plus the subcp is
            // loaded; the inited check stops this from running on every later frame.
            if (!inited && assetManager.isLoaded(CommonAssets.COMMON_TEXTATLAS.name + "_" + clientMetaData.getSubcp())) {
                // Loads the common textures with the same "_" + subcp suffix that the check above
                // uses.
                CommonTexture.instance().load(assetManager, "_" + clientMetaData.getSubcp());
                Image logoBg = new Image(LoadingTexture.instance().bgRegion);
                // The background is stretched to fill the whole stage.
                logoBg.setSize(stage.getWidth(), stage.getHeight());

                Image logoLoading = new Image(LoadingTexture.instance().logoRegion);
                logoLoading.setSize(163f, 58f);

                Image loadingg1 = new Image(LoadingTexture.instance().g1);
                Image loadingg2 = new Image(LoadingTexture.instance().g2);

                Table table = new Table();
                table.setPosition(10, 25);
                // Only an exact scale ratio of 1 gets the smaller layout: side images 60x140 and a
                // 140-wide logo with no padding in a 320-wide table; any other ratio uses 82x162
                // sides, a 163-wide logo and 5-unit padding in a 380-wide table.
                if (screenInfo.getDisplayResolution().getScaleRatio() == 1f) {
                    table.defaults().pad(0);
                    table.add(loadingg1).size(60f, 140f);
                    // The negative top padding moves the logo upward relative to the side images
                    // in the same row.
                    table.add(logoLoading).size(140f, 58f).padTop(-50f);
                    table.add(loadingg2).size(60f, 140f);
                    table.setSize(320, 170);
                } else {
                    table.defaults().pad(5f);
                    table.add(loadingg1).size(82f, 162f);
                    table.add(logoLoading).size(163f, 58f).padTop(-50f);
                    table.add(loadingg2).size(82f, 162f);
                    table.setSize(380, 170);
                }

                stage.addActor(logoBg);
                stage.addActor(table);
                // Applies the screen size and centred camera again once the new actors are on the
                // stage.
                stage.getViewport().update(screenInfo.getScreenWidth(), screenInfo.getScreenHeight(), true);
                inited = true;
            }

            // Runs every frame even before the layout exists, when the stage is still empty after
            // onEnter.
            stage.act();
            stage.draw();
        }
        // the loading screen ignores input
        for(Actor actor : stage.getActors()) {
        	actor.setTouchable(Touchable.disabled);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean inited() {
        // Always true, whatever the inited field says, so callers never wait on this state.
        return true;
    }

    @Override
    public boolean isProcess() {
        // Always reports processing, and setProcess below ignores its argument.
        return true;
    }

    @Override
    public void setProcess(boolean b) {

    }
}
