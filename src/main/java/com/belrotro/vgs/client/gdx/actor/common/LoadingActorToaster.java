/*
 * Sends toast messages to the loading dialog when a stage is available, and falls back to another
 * toaster when it is not. Long texts stay for four seconds and short ones for two, each closing on
 * its own timer. A null fallback is replaced by a toaster that does nothing, so messages that
 * arrive with no stage are then dropped.
 */
package com.belrotro.vgs.client.gdx.actor.common;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.gdx.StageAware;

public class LoadingActorToaster implements Toaster {


    private final StageAware stageAware;
    private final DialogLoadingActor loadingActor;
    private final Toaster innerToaster;

    public LoadingActorToaster(Toaster foryTimeToaster, StageAware stageAware, DialogLoadingActor loadingActor) {
        if (foryTimeToaster == null) {
            foryTimeToaster = new Toaster() {
                @Override
                public void init() {

                }

                @Override
                public void showShortTimeText(String text) {

                }

                @Override
                public void showLongTimeText(String text) {

                }
            };
        }
        this.innerToaster = foryTimeToaster;
        this.stageAware = stageAware;
        this.loadingActor = loadingActor;
    }

    @Override
    public void init() {
        // Only the loading dialog is initialised here; the fallback toaster's init is not called.
        this.loadingActor.init();
    }

    @Override
    public void showLongTimeText(String text) {
        // The stage is fetched on every call, so this toaster follows stage changes and uses the
        // fallback whenever no stage is set.
        Stage stage = stageAware.getStage();
        if (stage != null) {
            this.loadingActor.showLoading(stage, text, 4);
        } else this.innerToaster.showLongTimeText(text);
    }

    @Override
    public void showShortTimeText(String text) {
        Stage stage = stageAware.getStage();
        if (stage != null) {
            this.loadingActor.showLoading(stage, text, 2);
        } else this.innerToaster.showShortTimeText(text);
    }
}
