/*
 * Enum of asset paths for the Phom game: three card textures, a content pack path and a set of
 * sound files. Each constant carries its relative path, and getName returns that path for the
 * GameAsset interface.
 */
package com.belrotro.vgs.client.phom.libgdx.assets;

import com.belrotro.vgs.client.api.assets.GameAsset;

public enum PhomAssets implements GameAsset {
    BLUE_PHOM_CARD_TEXTURE("game/phom/blue.png"),
    RED_PHOM_CARD_TEXTURE("game/phom/red.png"),
    GREEN_PHOM_CARD_TEXTURE("game/phom/green.png"),

    PHOM_CONTENT("game/phom/content/pack"),

    SOUND_TAKEN_CARD("sound/phom/AnBaiRac.mp3"),
    SOUND_RANK_BA("sound/phom/Ba.mp3"),
    SOUND_RANK_BET("sound/phom/Bet.mp3"),
    SOUND_RANK_NHAT("sound/phom/Nhat.mp3"),
    SOUND_RANK_U("sound/phom/U.mp3"),
    SOUND_RANK_MOM("sound/phom/Mom.mp3"),
    SOUND_START("sound/phom/BatDauGame.mp3"),
    SOUND_SELECT_CARD("sound/phom/Chon_bai.mp3"),
    /**
     * Unlike the other sounds, this path and the next one sit outside the phom folder.
     */
    SOUND_SEND_CARD("sound/guibai.mp3"),

    SOUND_REVEAL_PHOM("sound/haphom.mp3"),
    SOUND_ARRANGE_CARD("sound/phom/XepBai.mp3");

    /**
     * The loader reads this relative path directly as PhomAssets.X.name instead of calling
     * getName.
     */
    public final String name;

    private PhomAssets(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class getAssetClass() {
        return null;
    }

}
