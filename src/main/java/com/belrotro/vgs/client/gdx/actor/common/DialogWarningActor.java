/*
 * Manages two modal warning dialogs on a stage: one with an OK button that can run a follow-up
 * action, and one with yes and no buttons that run yesAction or noAction. Both share a window
 * style and label style built once in init. The pending actions live in fields that the button
 * handlers read and clear. Showing either dialog removes the other, and doHide removes whichever
 * one is showing at once. init must run before any show method.
 */
package com.belrotro.vgs.client.gdx.actor.common;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.gdx.HiableDialog;

import java.util.List;

public class DialogWarningActor implements WarningActor {
    private final AssetManager assetManager;
    private final ScreenInfo screenInfo;
    private Dialog dialog;
    private Dialog yesNoDialog;
    private LabelStyle dialogLabelStyle;
    /**
     * Runs once after OK is clicked. It is set by showWarning and may be null.
     */
    Runnable action;
    /**
     * Runs on the yes button. It must be non-null whenever the yes/no dialog is shown, because
     * result calls it without a check.
     */
    Runnable yesAction;
    /**
     * Runs at most once, when the yes/no dialog is answered no or hidden, and is cleared after it
     * runs.
     */
    Runnable noAction;

    public DialogWarningActor(AssetManager assetManager, ScreenInfo screenInfo) {
        this.assetManager = assetManager;
        this.screenInfo = screenInfo;
    }


    @Override
    public void init() {
        if (this.dialog == null) {
            TextureRegion tr = CommonTexture.instance().getBgTransRegion();

            BitmapFont font = CommonStyles.getMediadProFont10(this.assetManager);
            WindowStyle windowStyle = new WindowStyle();
            windowStyle.background = CommonStyles.getPopupBackground(this.assetManager, this.screenInfo);
            windowStyle.titleFont = font;
            windowStyle.titleFontColor = Color.WHITE;
            windowStyle.stageBackground = new TextureRegionDrawable(new TextureRegion(tr));
            this.dialogLabelStyle = new LabelStyle();

            this.dialogLabelStyle.font = font;
            this.dialogLabelStyle.fontColor = Color.WHITE;

            // Hiding the OK dialog goes through doHide, so the dialog is removed at once instead
            // of through Dialog's default hide.
            this.dialog = new HiableDialog("Thông báo", windowStyle) {
                @Override
                public void hide() {
                    DialogWarningActor.this.doHide();
                }
            };


            Button buttonOk = CommonStyles.getGreenButton(this.assetManager, this.screenInfo, "OK");

            buttonOk.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The action is cleared and the dialog closed before the action runs, so a
                    // repeated click cannot run it again.
                    Runnable pending = action;
                    action = null;
                    hideDialog();
                    if (pending != null) {
                        pending.run();
                    }
                }
            });

            this.dialog.getButtonTable().add(buttonOk).width(51).height(18);

            this.dialog.setModal(true);
            this.dialog.setMovable(true);

            this.yesNoDialog = new HiableDialog("Thông báo", windowStyle) {
                @Override
                protected void result(Object object) {
                    // Each branch removes the dialog itself; Dialog's own hide() after a result
                    // would run noAction as if "no" had been chosen.
                    cancel();
                    // setObject boxes true to the cached Boolean.TRUE instance, so an identity
                    // check is enough to tell the yes button from the no button.
                    if (object == Boolean.TRUE) {
                        // Dropping noAction first means a later hide of this dialog cannot run it
                        // after yes was chosen.
                        noAction = null;
                        hideYesNo();
                        yesAction.run();
                    } else {
                        hideYesNo();
                        runNowAction();
                    }

                }

                @Override
                public void hide() {
                    // Any pending noAction runs before the dialog is removed, so closing the
                    // dialog counts as answering no.
                    runNowAction();
                    DialogWarningActor.this.doHide();
                }

                // Runs noAction and clears it, so only the first path to reach it runs it.
                private void runNowAction() {
                    if (noAction != null) {
                        noAction.run();
                        noAction = null;
                    }
                }
            };

            Button yes = CommonStyles.getGreenButton(this.assetManager, this.screenInfo, "Đồng ý");
            this.yesNoDialog.getButtonTable().add(yes).width(51).height(20).padRight(15);
            this.yesNoDialog.setObject(yes, true);
            Button no = CommonStyles.getGreenButton(this.assetManager, this.screenInfo, "Không");
            this.yesNoDialog.getButtonTable().add(no).width(51).height(20);
            this.yesNoDialog.setObject(no, false);
        }
    }


    @Override
    public void showWarning(Object stage, List Strings) {
        showWarning((Stage) stage, Strings);
    }

    @Override
    public void showWarning(Object stage, List Strings, Runnable action) {
        showWarning((Stage) stage, Strings, action);
    }

    @Override
    public void showWarningYesNo(Object stage, List Strings, Runnable action) {
        showWarningYesNo((Stage) stage, Strings, action);
    }

    @Override
    public void showWarningYesNo(Object stage, List Strings, Runnable yesAction, Runnable noAction) {
        showWarningYesNo((Stage) stage, Strings, yesAction, noAction);
    }

    public void showWarning(Stage stage, List Strings) {
        this.showWarning(stage, Strings, null);
    }

    public void showWarning(Stage stage, List Strings, Runnable action) {
        this.action = action;
        this.dialog.getContentTable().clear();

        // Each string becomes its own label on its own row. An element that is not a String throws
        // a ClassCastException at this cast.
        for (String s : (List<String>) Strings) {
            this.dialog.getContentTable().add(new Label(s, this.dialogLabelStyle)).padLeft(5).padRight(5);
            this.dialog.getContentTable().row();
        }

        this.dialog.pack();
        this.dialog.show(stage);
        this.dialog.toFront();
        // The yes/no dialog is removed directly, without running its noAction.
        hideYesNo();
    }

    @Override
    public void toFront() {
        this.dialog.toFront();
    }


    public void showWarningYesNo(Stage stage, List Strings, Runnable yesAction) {
        this.yesAction = yesAction;
        this.yesNoDialog.getContentTable().clear();

        for (String s : (List<String>) Strings) {
            this.yesNoDialog.getContentTable().add(new Label(s, this.dialogLabelStyle)).padLeft(5).padRight(5);
            this.yesNoDialog.getContentTable().row();
        }

        this.yesNoDialog.pack();
        this.yesNoDialog.show(stage);
        this.yesNoDialog.toFront();
        // Removes the OK dialog without running its pending action.
        hideDialog();
    }

    public void showWarningYesNo(Stage stage, List Strings, Runnable yesAction, Runnable noAction) {
        // noAction is set before delegating because the three-argument form does not touch it.
        this.noAction = noAction;
        showWarningYesNo(stage, Strings, yesAction);
    }


    @Override
    public boolean doHide() {
        // Returns true if either dialog was removed. The OK dialog is checked first, and the
        // yes/no dialog only when OK was not showing. In both cases yesAction and noAction are
        // cleared, while action is left as it is.
        boolean b = true;
        boolean r1 = hideDialog();
        if (r1) {
            disposeActions();
        } else {
            boolean r2 = hideYesNo();
            if (r2) {
                disposeActions();
            } else {
                b = false;
            }
        }
        return b;
    }

    private void disposeActions() {
        this.yesAction = null;
        this.noAction = null;
    }

    final boolean hideDialog() {
        boolean ret;
        if (this.dialog.hasParent()) {
            // Removes the dialog at once, with no fade. Returns false when the dialog was not on a
            // stage, which lets doHide tell which dialog was showing.
            this.dialog.clearActions();
            this.dialog.remove();
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    final boolean hideYesNo() {
        boolean ret;
        if (this.yesNoDialog.hasParent()) {
            // Works the same as hideDialog, and removing the dialog here never runs noAction.
            this.yesNoDialog.clearActions();
            this.yesNoDialog.remove();
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

}
