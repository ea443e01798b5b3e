/*
 * Shows a game icon with a 40x40 background image on top of it, which starts hidden.
 * `setBackground` and `removeBackground` toggle that background, and `setDisable` swaps the icon
 * for its disabled image. Both images ignore input, so touches go to the group itself.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.domain.GameId;

public class TopGameIcon extends Group {
    private final GameId game;
    private TextureRegion iconDis;
    private Image iconImg;
    private Image bgImg;

    public TopGameIcon(GameId game, TextureRegion icon, TextureRegion iconDis, TextureRegion background, BitmapFont font) {
        this.game = game;
        this.iconDis = iconDis;
        iconImg = new Image(icon);
        iconImg.setTouchable(Touchable.disabled);
        iconImg.setSize(33, 33);
        iconImg.setPosition(5, 2);
        addActor(iconImg);
        bgImg = new Image(background);
        bgImg.setSize(40, 40);
        bgImg.setPosition(0, 0);
        bgImg.setTouchable(Touchable.disabled);
        bgImg.setVisible(false);
        // The background is added after the icon, so when it is shown it is drawn over the icon.
        addActor(bgImg);
        setTouchable(Touchable.enabled);
    }

    /**
     * No method here restores the enabled icon after this call.
     */
    public void setDisable() {
        iconImg.setDrawable(new TextureRegionDrawable(iconDis));
    }

    public GameId getGame() {
        return game;
    }

    public Image getBgImg() {
        return bgImg;
    }

    public void setBackground() {
        bgImg.setVisible(true);
    }

    public void removeBackground() {
        bgImg.setVisible(false);
    }
}
