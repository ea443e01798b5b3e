/*
 * Frees both the texture and the backing Pixmap behind a scene2d Image, then clears the image's
 * drawable.
 */
package com.belrotro.vgs.gdx.util;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.ManagedPixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LibgdxUtil {

    private static void disposePixmapTexture(Texture texture) {
        texture.dispose();
        final TextureData textureData = texture.getTextureData();
        final Pixmap pixmap = ((ManagedPixmapTextureData) textureData).getPixmap();
        pixmap.dispose();
    }

    /**
     * A null image, or one without a drawable, is skipped. The drawable must be a
     * TextureRegionDrawable whose texture is backed by ManagedPixmapTextureData, or a cast throws
     * ClassCastException. Clearing the drawable afterwards keeps the image from drawing a disposed
     * texture.
     */
    public static void disposePixmapImage(Image image) {
        if (image != null && image.getDrawable() != null) {
            final TextureRegionDrawable textureRegionDrawable = (TextureRegionDrawable) image.getDrawable();
            disposePixmapTexture(textureRegionDrawable.getRegion().getTexture());
            image.setDrawable(null);
        }
    }
}
