/*
 * Shows a progress actor over a stage and removes it again, either on dismiss or after a delay in
 * seconds, and tracks visibility in a flag. Each show clears the actor's earlier actions, so only
 * the latest timer can dismiss it.
 */
package com.belrotro.vgs.client.gdx.actor.common;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.actor.ProgressActor;

public class ProgressLoadingActor implements ProgressDialog {


    ProgressActor progressActor;


    /**
     * True between a show and the next dismiss, including the automatic one; isShow reports it.
     */
    boolean show;

    public ProgressLoadingActor(AssetManager assetManager, ScreenInfo screenInfo) {

        this.progressActor = new ProgressActor(assetManager);

    }

    @Override
    public void init() {
        progressActor.init();

    }

    @Override
    public void showLoading(Object stage, String text) {
        showLoading((Stage) stage, text);
    }

    @Override
    public void showLoading(Object stage, String text, long dur) {
        showLoading((Stage) stage, text, dur);
    }

    public void showLoading(Stage stage, String text) {
        // With no duration given, the overlay dismisses itself after 10 seconds.
        this.showLoading(stage, text, 10);
    }

    public void showLoading(final Stage stage, String text, long dur) {

        // The stage must be non-null, because its width and height are read at once.
        this.progressActor.clearActions();
        this.progressActor.setSize(stage.getWidth(), stage.getHeight());
        // Offsets the actor by (size − 40) / 2 on each axis, so an 800 by 480 stage places it at
        // 380, 220.
        this.progressActor.setPosition((stage.getWidth() - 40) / 2, (stage.getHeight() - 40) / 2);
        stage.addActor(this.progressActor);
        this.progressActor.toFront();
        show = true;

        // Zero or a negative value leaves the overlay up until dismiss is called.
        if (dur > 0) {
            this.progressActor.addAction(Actions.delay(dur, Actions.run(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            })));
        }
    }

    @Override
    public void dismiss() {
        this.progressActor.clearActions();
        this.progressActor.remove();
        show = false;
    }

    @Override
    public boolean isShow() {
        return show;
    }


}
