/*
 * Builds a 94x73 image button with separate up and pressed textures. When an icon is given, it is
 * overlaid at (4, 38) at 33x33 and made untouchable, so presses on it still reach the button
 * beneath.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MenuIcon extends Group {
    private ImageButton iconImg;

    public MenuIcon(TextureRegion upTexture, TextureRegion downTexture,
                    TextureRegion icon) {
        ImageButton.ImageButtonStyle btnStyle = new ImageButton.ImageButtonStyle();
        btnStyle.down = new TextureRegionDrawable(downTexture);
        btnStyle.up = new TextureRegionDrawable(upTexture);
        iconImg = new ImageButton(btnStyle);
        iconImg.setPosition(0, 0);
        iconImg.setSize(94, 73);
        addActor(iconImg);
        if(icon!=null) {
            // This local shadows the field, so the field keeps pointing at the button, not the
            // overlay.
            Image iconImg = new Image(icon);
            iconImg.setPosition(4, 38);
            iconImg.setTouchable(Touchable.disabled);
            iconImg.setSize(33, 33);
            addActor(iconImg);
        }
        setTouchable(Touchable.enabled);
    }
}
