/*
 * Shows one modal, non-movable dialog with a line of text over a translucent stage backdrop, and
 * can close it by itself after a number of seconds. init builds the dialog and label style once,
 * and every showLoading call reuses that same dialog: it replaces the content and cancels any
 * earlier timer. init must run before showLoading or hide, because both use the dialog it creates.
 * The Object overloads cast their argument to Stage for callers that only know the interface.
 */
package com.belrotro.vgs.client.gdx.actor.common;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class DialogLoadingActor implements LoadingActor {

    private final AssetManager assetManager;
    private final ScreenInfo screenInfo;
    private Dialog dialog;
    private LabelStyle dialogLabelStyle;

    public DialogLoadingActor(AssetManager assetManager, ScreenInfo screenInfo) {
        this.assetManager = assetManager;
        this.screenInfo = screenInfo;
    }


    @Override
    public void init() {
        // This guard makes repeated init calls harmless, because the dialog and style are built
        // once and kept.
        if (this.dialog == null) {
            TextureRegion tr = CommonTexture.instance().getBgTransRegion();

            BitmapFont font = CommonStyles.getMediadProFont10(assetManager);
            WindowStyle windowStyle = new WindowStyle();
            windowStyle.background = CommonStyles.getLoadingBackground(assetManager, screenInfo);
            windowStyle.titleFont = font;
            windowStyle.stageBackground = new TextureRegionDrawable(new TextureRegion(tr));

            this.dialogLabelStyle = new LabelStyle();
            this.dialogLabelStyle.font = font;
            this.dialogLabelStyle.fontColor = Color.WHITE;

            this.dialog = new Dialog("", windowStyle);
            // This fixed size only lasts until the first showLoading, which resizes the dialog to
            // fit its label.
            this.dialog.setSize(360, 190);
            this.dialog.setModal(true);
            this.dialog.setMovable(false);
        }
    }

    @Override
    public void showLoading(Object stage, String text) {
        showLoading((Stage) stage, text);
    }

    @Override
    public void showLoading(Object stage, String text, int dur) {
        showLoading((Stage) stage, text, dur);
    }

    public void showLoading(Stage stage, String text) {
        this.showLoading(stage, text, 0);
    }

    public void showLoading(final Stage stage, String text, int dur) {
        // A null stage is ignored: nothing is shown and no timer starts.
        if (stage != null) {
            // Cancels an auto-hide left by an earlier call, so an old timer cannot close this new
            // message early.
            this.dialog.clearActions();
            this.dialog.getContentTable().clear();
            this.dialog.getContentTable().add(new Label(text, this.dialogLabelStyle)).padLeft(5).padRight(5);
            this.dialog.pack();
            // pack works out the preferred size for the new text, and the dialog takes exactly
            // that size, so a short word gives a small box and a long sentence a wide one.
            this.dialog.setSize(dialog.getPrefWidth(), dialog.getPrefHeight());
            this.dialog.show(stage);

            // The delay is in seconds, so 2 closes the dialog two seconds later. Zero or a
            // negative value keeps it up until hide is called.
            if (dur > 0) {
                this.dialog.addAction(Actions.delay(dur, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        DialogLoadingActor.this.hide();
                    }
                })));
            }
        }
    }

    @Override
    public void hide() {
        this.dialog.hide();
    }

}
