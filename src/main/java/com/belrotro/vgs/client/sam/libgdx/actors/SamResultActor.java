/*
 * Label that shows a sam result. The constructor fixes the font and the band background and turns
 * touch off. showRank then takes the color from the rank's int code and the text from the rank's
 * position in NAMES.
 */
package com.belrotro.vgs.client.sam.libgdx.actors;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;
import com.belrotro.vgs.game.sam.share.SamRank;

/**
 * A seat's result at the end of a game: the rank's name on a dark band, green for a win, red for a
 * loss and yellow for a draw. showRank sizes it to its text.
 */
public class SamResultActor extends Label {

    /**
     * One name per SamRank, in its declaration order.
     */
    private static final String[] NAMES = {"Hoà", "Thắng sâm", "Thắng chặn sâm", "Thắng", "Thua", "Thua sâm",
            "Thua chặn sâm"};

    public SamResultActor(AssetManager assetManager) {
        super("", new LabelStyle(CommonStyles.getMediadProFont10(assetManager), Color.WHITE));
        getStyle().background = new TextureRegionDrawable(CommonTexture.instance().bgTransRegion);
        // With touch disabled, the label does not catch taps aimed at the actors beneath it.
        setTouchable(Touchable.disabled);
    }

    /**
     * Worked example: for a code of 15, the test 15 < 10 fails and 15 < 20 holds, so the text is
     * drawn green.
     */
    public void showRank(SamRank samRank) {
        // Codes below 10 are draws, below 20 wins and the rest losses.
        getStyle().fontColor = samRank.getIntValue() < 10 ? Color.YELLOW : samRank.getIntValue() < 20 ? Color.GREEN : Color.RED;
        // NAMES is indexed by ordinal, so any added or reordered SamRank constant must be mirrored
        // in the array or the text no longer matches.
        setText(NAMES[samRank.ordinal()]);
        // Sizes the label straight from the preferred size of the new text.
        setSize(getPrefWidth(), getPrefHeight());
    }
}
