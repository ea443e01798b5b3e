/*
 * Lists the client's shared asset files as enum constants, each pairing a relative path with the
 * libGDX type used to load it: a UI skin, a texture, bitmap font data, texture atlases and sounds.
 * The texture holder classes read the name field of an atlas constant and append a suffix before
 * queueing it. CommonAssetLister hands the full constant list to code that works through
 * AssetLister.
 */
package com.belrotro.vgs.client.gdx.assets;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.belrotro.vgs.client.api.assets.GameAsset;
import com.belrotro.vgs.gdx.assets.AssetLister;

import java.util.Arrays;
import java.util.List;

public enum  CommonAssets implements GameAsset {
    UI_SKIN("skin/uiskin.json", Skin.class),
    UI_TEXTFIELD_BG("skin/textfield.png",Texture.class),
    /**
     * The font constants share two font files and differ only in the numeric suffix after the
     * extension, so each constant is a separate asset key.
     */
    FONT_MYRIADPRO_20("font/MyriadPro-Regular.otf_20", FreeTypeFontGenerator.FreeTypeBitmapFontData.class),
    FONT_MYRIADPRO_16("font/MyriadPro-Regular.otf_16", FreeTypeFontGenerator.FreeTypeBitmapFontData.class),
    FONT_MYRIADPRO_14("font/MyriadPro-Regular.otf_14", FreeTypeFontGenerator.FreeTypeBitmapFontData.class),
    FONT_MYRIADPRO_12("font/MyriadPro-Regular.otf_12", FreeTypeFontGenerator.FreeTypeBitmapFontData.class),
    FONT_MYRIADPRO_10("font/MyriadPro-Regular.otf_10", FreeTypeFontGenerator.FreeTypeBitmapFontData.class),
    FONT_MYRIADPRO_8("font/MyriadPro-Regular.otf_8", FreeTypeFontGenerator.FreeTypeBitmapFontData.class),
    FONT_MYRIADPRO_BOLD_10("font/MyriadPro-Semibold.otf_10", FreeTypeFontGenerator.FreeTypeBitmapFontData.class),
    LOADING_TEXTATLAS("loading/loading.txt", TextureAtlas.class),
    COMMON_TEXTATLAS("common/common.txt", TextureAtlas.class),
    GAMES_TEXTATLAS("listgame/games.txt", TextureAtlas.class),
    INGAME_TEXTATLAS("ingame/ingame.txt", TextureAtlas.class),
    ANIMATION_TEXTATLAS("ingame/animation.txt", TextureAtlas.class),
    TABLES_TEXTATLAS("selecttable/tables.txt", TextureAtlas.class),
    EVENT_GAME_TEXTATLAS("event/event.txt", TextureAtlas.class),
    USER_INFO_TEXTATLAS("thongtin/info.txt", TextureAtlas.class),
    NAPXU_TEXTATLAS("naptien/naptien.txt", TextureAtlas.class),
    SCORE_TEXTATLAS("score/score.txt",TextureAtlas.class),
    RANK_TEXTATLAS("rank/rank.txt",TextureAtlas.class),
    FULLCARDS_TEXTATLAS("cards/fullcard.txt",TextureAtlas.class),
    CHIPS_TEXTURE_ATLAS("ingame/chips.txt", TextureAtlas.class),
    COMMON_TEXTURE_ATLAS("thirdparty/thirdparty.txt", TextureAtlas.class),

    /**
     * Every sound constant loads as Sound, which libGDX holds fully in memory rather than
     * streaming.
     */
    SOUND_TAKEN_CARD("sound/an_quan.mp3",Sound.class),
    SOUND_BLIND_CHANGED("sound/blind_changed.mp3",Sound.class),
    SOUND_CARD_FLIP("sound/card_flip.mp3",Sound.class),
    SOUND_READY("sound/ready.mp3",Sound.class),
    SOUND_CHANGE_SCREEN("sound/change_screen.mp3",Sound.class),
    SOUND_POPUP_SCREEN("sound/pop.mp3",Sound.class),
    SOUND_CHAT("sound/chat.mp3",Sound.class),
    SOUND_THROW_CARD("sound/danh_bai.mp3",Sound.class),

    SOUND_DEAL_CARD("sound/deal_card.mp3",Sound.class),
    SOUND_KOIN_OUT("sound/koin_out.mp3",Sound.class),
    SOUND_REVEAL_PHOM("sound/phom_ha_bai.mp3",Sound.class),
    SOUND_SEND_PHOM("sound/phom_rut_bai.mp3",Sound.class),

    SOUND_DEAL_3("sound/sound_deal_3.mp3",Sound.class),
    SOUND_DEAL_10("sound/sound_deal_10.mp3",Sound.class),
    SOUND_DEAL_13("sound/sound_deal_13.mp3",Sound.class),
    SOUND_DEAL_1("sound/sound01.mp3",Sound.class),
    SOUND_WIN("sound/win.mp3",Sound.class);


    /**
     * The class handed to the asset loader together with name; it is a raw Class, so callers get
     * no generic type from it.
     */
    private final Class clazz;
    /**
     * The texture classes read this field directly and append their suffix to form AssetManager
     * keys, so changing a path here changes those keys too.
     */
    public final String name;

    CommonAssets(String name, Class clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public Class getAssetClass() {
        return clazz;
    }

    public String getName() {
        return name;
    }

    public static class CommonAssetLister implements AssetLister {
        /**
         * Wraps a fresh values() array in a fixed-size list in declaration order; add or remove on
         * it throws UnsupportedOperationException, and set writes only into that copy.
         */
        public List getAssets() {
            return Arrays.asList(values());

        }



    }
}
