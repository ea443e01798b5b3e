package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;

/** Pixmap texture data that always reports itself as managed and exposes its {@link Pixmap}. */
public class ManagedPixmapTextureData extends PixmapTextureData {

  public ManagedPixmapTextureData (Pixmap pixmap) {
    super(pixmap, null, false, false);
  }

  public ManagedPixmapTextureData (Pixmap pixmap, Format format, boolean useMipMaps, boolean managed) {
    super(pixmap, format, useMipMaps, managed);
  }

  /**
   * Always reports managed, even when the managed argument given to the second constructor is
   * false.
   */
  @Override
  public boolean isManaged () {
    return true;
  }

  public Pixmap getPixmap() {
    return super.pixmap;
  }
}
