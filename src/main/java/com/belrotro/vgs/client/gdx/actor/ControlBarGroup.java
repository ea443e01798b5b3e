/*
 * Draws a two-state switch for either voice or vibration, chosen by type: 0 means voice, any other
 * value means vibration. A 77x27 track image and a 22x22 knob image are shown for the current
 * state. Tapping the visible knob swaps both images for the other state's pair, flips toggle and
 * reports the new value to the AudioManager. The group starts in the on state and makes no
 * AudioManager call at construction.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;

public class ControlBarGroup extends Group {
    /**
     * true while the on track and knob are the children shown; each knob tap flips it.
     */
    boolean toggle = true;
    Image onImg = new Image(CommonTexture.instance().on);
    Image offImg;
    Image hoverBarOnImg;
    Image hoverBarOffImg;

    public ControlBarGroup(AssetManager assetManager,ScreenInfo screenInfo, BitmapFont bmFont, final  AudioManager audioManager, final int type) {
        onImg.setSize(77, 27);

        offImg = new Image(CommonTexture.instance().off);
        offImg.setSize(77, 27);


        hoverBarOnImg = new Image(CommonTexture.instance().buttonOn);
        hoverBarOnImg.setTouchable(Touchable.enabled);
        hoverBarOnImg.setSize(22, 22);
        // The on knob sits at the right end: x = 77 - 22 - 2 = 53, and y = 2.5 centres it
        // vertically, because (27 - 22) / 2 = 2.5. The off knob mirrors it 2 units from the left.
        hoverBarOnImg.setPosition(onImg.getWidth() - hoverBarOnImg.getWidth() - 2, 2.5f);

        hoverBarOffImg = new Image(CommonTexture.instance().buttonOff);
        hoverBarOffImg.setTouchable(Touchable.enabled);
        hoverBarOffImg.setSize(22, 22);
        hoverBarOffImg.setPosition(2, 2.5f);

        addActor(onImg);
        addActor(hoverBarOnImg);
        // Only the knobs carry listeners, so a tap on the bare track does not toggle. The old pair
        // is removed before the new one is added, so exactly one track and one knob are children
        // at any time.
        hoverBarOnImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (toggle) {
                    removeActor(onImg);
                    removeActor(hoverBarOnImg);

                    addActor(offImg);
                    addActor(hoverBarOffImg);
                    // A value other than 0, including a negative one, selects vibration.
                    if (type == 0) {
                        audioManager.turnVoice(false);
                    } else {
                        audioManager.turnVibrate(false);
                    }

                    toggle = false;
                }
                else {
                    removeActor(offImg);
                    removeActor(hoverBarOffImg);

                    addActor(onImg);
                    addActor(hoverBarOnImg);
                    if (type == 0) {
                        audioManager.turnVoice(true);
                    } else {
                        audioManager.turnVibrate(true);
                    }
                    toggle = true;
                }
                Group tmp = getParent();

            }
        });
        // The same logic as the on knob's listener. It works from either state because it branches
        // on toggle rather than on which knob was tapped.
        hoverBarOffImg.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (toggle) {
                    removeActor(onImg);
                    removeActor(hoverBarOnImg);

                    addActor(offImg);
                    addActor(hoverBarOffImg);
                    if (type == 0) {
                        audioManager.turnVoice(false);
                    } else {
                        audioManager.turnVibrate(false);
                    }
                    toggle = false;
                }
                else {
                    removeActor(offImg);
                    removeActor(hoverBarOffImg);

                    addActor(onImg);
                    addActor(hoverBarOnImg);
                    if (type == 0) {
                        audioManager.turnVoice(true);
                    } else {
                        audioManager.turnVibrate(true);
                    }
                    toggle = true;
                }
                Group tmp = getParent();
            }
        });
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
