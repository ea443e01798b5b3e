/*
 * Yellow label that shows a tien len player's rank in words.
 */
package com.belrotro.vgs.client.tlmn.libgdx.actors;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.belrotro.vgs.card.tienlen.TLRank;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class TLMNResultActor extends Label {

    private static final String[] RANK_TEXTS = {"Nhất", "Nhì", "Ba", "Bét", "Tới trắng", "Thua", "Cóng"};

    public TLMNResultActor(AssetManager assetManager) {
        super("", new LabelStyle(CommonStyles.getMediadProFont12(assetManager), Color.YELLOW));
    }

    public void showRank(TLRank rank) {
        // RANK_TEXTS is indexed by TLRank ordinal, so its seven entries must follow the enum's
        // declaration order; pack then fits the label to the text.
        setText(RANK_TEXTS[rank.ordinal()]);
        pack();
    }
}
