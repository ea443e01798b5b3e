/*
 * Builds scene2d image buttons for the card table, each skinned from named regions of one texture
 * atlas. Every factory looks that atlas up in the AssetManager under the TLMN_CONTENT asset name,
 * so the atlas must finish loading before any button is requested. Each call makes a fresh style
 * and button, so no two buttons share a style object.
 */
package com.belrotro.vgs.client.tlmn.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.tlmn.libgdx.assets.TLMNAssets;

public class ButtonStyle {

    /**
     * Throw button with up, pressed and disabled images; while the button is disabled, scene2d
     * draws the disabled image instead of the other two.
     */
    public static Button getThrowButton(AssetManager manager, ScreenInfo screenInfo) {
        // AssetManager.get throws if this atlas is not loaded yet, so callers must wait until
        // loading completes.
        TextureAtlas packer = manager.get(TLMNAssets.TLMN_CONTENT.name, TextureAtlas.class);

        TextureAtlas.AtlasRegion chooseButton = packer.findRegion("chooseButton");
        TextureAtlas.AtlasRegion chooseButtonDown = packer.findRegion("chooseButtonDown");
        TextureAtlas.AtlasRegion chooseButtonDisable = packer.findRegion("chooseButtonDisable");

        // A new style per call means changing one button's drawables never affects another button.
        ImageButton.ImageButtonStyle btnStyle = new ImageButton.ImageButtonStyle();
        btnStyle.up = new TextureRegionDrawable(chooseButton);
        btnStyle.down = new TextureRegionDrawable(chooseButtonDown);
        btnStyle.disabled = new TextureRegionDrawable(chooseButtonDisable);

        return new ImageButton(btnStyle);
    }

    /**
     * Arrange button with only up and pressed images; with no disabled drawable set, a disabled
     * arrange button keeps drawing its up or pressed image.
     */
    public static Button getArrangeButton(AssetManager manager, ScreenInfo screenInfo) {
        TextureAtlas packer = manager.get(TLMNAssets.TLMN_CONTENT.name, TextureAtlas.class);

        TextureAtlas.AtlasRegion arrangeBtn = packer.findRegion("arrangeBtn");
        TextureAtlas.AtlasRegion arrangeBtnDown = packer.findRegion("arrangeBtnDown");

        ImageButton.ImageButtonStyle btnStyle = new ImageButton.ImageButtonStyle();
        btnStyle.up = new TextureRegionDrawable(arrangeBtn);
        btnStyle.down = new TextureRegionDrawable(arrangeBtnDown);

        return new ImageButton(btnStyle);
    }

    /**
     * Give-up button, skinned like the throw button with up, pressed and disabled images taken
     * from the cancelRound regions.
     */
    public static Button getGiveupButton(AssetManager manager, ScreenInfo screenInfo) {
        TextureAtlas packer = manager.get(TLMNAssets.TLMN_CONTENT.name, TextureAtlas.class);

        TextureAtlas.AtlasRegion cancelRound = packer.findRegion("cancelRound");
        TextureAtlas.AtlasRegion cancelRoundDown = packer.findRegion("cancelRoundDown");
        TextureAtlas.AtlasRegion cancelRoundDisable = packer.findRegion("cancelRoundDisable");

        ImageButton.ImageButtonStyle btnStyle = new ImageButton.ImageButtonStyle();
        btnStyle.up = new TextureRegionDrawable(cancelRound);
        btnStyle.down = new TextureRegionDrawable(cancelRoundDown);
        btnStyle.disabled = new TextureRegionDrawable(cancelRoundDisable);

        return new ImageButton(btnStyle);
    }

}
