package com.belrotro.vgs.gdx;

/**
 * mark interface cho các object chứa các image động
 */
public interface DynamicImageContainer {
}
