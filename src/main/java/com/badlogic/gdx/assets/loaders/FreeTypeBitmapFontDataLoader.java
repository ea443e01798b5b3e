/*
 * Loads FreeType bitmap font data from an asset name of the form file_size. load strips the size
 * suffix to resolve the font file and renders glyphs at a size scaled to the screen width.
 * setScale then rescales the metrics so they match the requested size.
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.Array;

public class FreeTypeBitmapFontDataLoader extends SynchronousAssetLoader<FreeTypeBitmapFontData, AssetLoaderParameters<FreeTypeBitmapFontData>> {
	private static final int			DEFAULT_SIZE	= 16;

	public FreeTypeBitmapFontDataLoader (FileHandleResolver resolver) {
		super(resolver);
	}

	/**
	 * Converts each metric from the data's current scale to the new one by dividing out the old
	 * scaleX or scaleY before multiplying. scaleX and scaleY must be assigned last, or the
	 * divisions would use the new values.
	 */
	private void setScale (FreeTypeBitmapFontData data, float scaleX, float scaleY) {
		data.lineHeight = data.lineHeight / data.scaleX * scaleX;
		data.spaceXadvance = data.spaceXadvance / data.scaleX * scaleX;
		data.xHeight = data.xHeight / data.scaleY * scaleY;
		data.capHeight = data.capHeight / data.scaleY * scaleY;
		data.ascent = data.ascent / data.scaleY * scaleY;
		data.descent = data.descent / data.scaleY * scaleY;
		data.down = data.down / data.scaleY * scaleY;
		data.scaleX = scaleX;
		data.scaleY = scaleY;
	}

	/**
	 * Size is the integer after the first underscore, so "font.ttf_24" gives 24. With no
	 * underscore, or one at index 0, DEFAULT_SIZE applies; a non-numeric suffix makes parseInt
	 * throw NumberFormatException.
	 */
	private int getSize (String fileName) {
		int size;
		int index = fileName.indexOf("_");
		if (index > 0) {
			size = Integer.parseInt(fileName.substring(index + 1));
		} else {
			size = DEFAULT_SIZE;
		}
		return size;
	}
	
	private String getRealFileName(String fileName) {
		int index = fileName.indexOf("_");
		if (index > 0) {
			return fileName.substring(0,index);
		} else {
			return fileName;
		}
	}

	@Override
	public FreeTypeBitmapFontData load (AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters param) {
		FileHandle res = resolve(getRealFileName(fileName));
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(res);
		// Screen width relative to 320 pixels. With size 24, width 640 gives scale 2 and scaleSize
		// 48, while width 240 gives scale 0.75 and scaleSize round(24/0.75)=32.
		float scale = (float) Gdx.graphics.getWidth() /320;
		int size = getSize(fileName);
		int scaleSize = scale < 1 ? Math.round(size/scale) : (int)(scale * size);
		
		final String VIET_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890\"!`?'.,;:()[]{}<>|/@\\^$-%+=#_&~*"
	               +"đĐáảãạàÁẢÃẠÀâấẩẫậầÂẤẨẪẬẦăắẳẵặằĂẮẲẴẶẰéẻẽẹèÉẺẼÊẸÈêếểễệềẾỂỄỆỀóỏõọòÓỎÕỌÒôốổỗộồÔỐỔỖỘỒơớởỡợờƠỚỞỠỢỜíỉĩịìÍỈĨỊÌýỷỹỵỳÝỶỸỴỲúủũụùÚỦŨỤÙưứửữựừƯỨỬỮỰỪ";
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = scaleSize;
		// Glyphs are generated only for the characters in this string.
		parameter.characters = VIET_CHARS;
		parameter.minFilter = TextureFilter.Nearest;
		parameter.magFilter = TextureFilter.Linear;
		FreeTypeBitmapFontData data = generator.generateData(parameter);

		// Requested size over rendered size, 24/48=0.5 in the first example, so the rescaled
		// metrics describe the requested size.
		float nscale = size / (float) scaleSize;
		setScale(data, nscale, nscale);

		return data;
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, AssetLoaderParameters param) {
		return null;
	}
}
