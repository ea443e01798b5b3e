/*
 * Fixed set of font-size parameters for asset loading, with Void as the asset type. The
 * constructor is private, so the only instances this class creates are the five SIZE_ presets,
 * each returning its size from getSize.
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;

public class FreeTypeFontLoaderParameters extends AssetLoaderParameters<Void> {

	public static FreeTypeFontLoaderParameters SIZE_8 = new FreeTypeFontLoaderParameters(8);
	public static FreeTypeFontLoaderParameters SIZE_10 = new FreeTypeFontLoaderParameters(10);
	public static FreeTypeFontLoaderParameters SIZE_12 = new FreeTypeFontLoaderParameters(12);
	public static FreeTypeFontLoaderParameters SIZE_14 = new FreeTypeFontLoaderParameters(14);
	public static FreeTypeFontLoaderParameters SIZE_16 = new FreeTypeFontLoaderParameters(16);

	private final int size;

	private FreeTypeFontLoaderParameters(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}
}
