/*
 * Thin Image subclass that draws a single texture region with Image's default scaling and
 * alignment.
 */
package com.belrotro.vgs.gdx.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * An actor that draws one texture region.
 */
public class SimpleTextureActor extends Image {

    public SimpleTextureActor(TextureRegion region) {
        super(region);
    }
}
