/*
 * Builds the scene2d fonts, nine-patch backgrounds, button styles and simple image widgets used
 * across the client's screens, from the AssetManager, the CommonAssets keys and texture singletons
 * such as CommonTexture, UserInfoTexture, InGameTexture, GamesTexture, NapXuTexture and
 * GameAnimationTexture. Each nine-patch getter builds two patches over one texture region. A
 * ScalableNinePatch built from the current display resolution's split sizes and scale ratio is
 * wrapped in the returned NinePatchDrawable. A plain NinePatch built from the default resolution's
 * split sizes supplies that drawable's padding. The colour button getters first obtain a cached
 * ButtonStyle, then copy its up, down and disabled drawables into a new TextButtonStyle with the
 * bold 10 font. The font, text field style and atlas getters read through AssetManager.get, so
 * their assets must finish loading before the first call.
 */
package com.belrotro.vgs.client.gdx.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ScalableNinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.graphics.DisplayResolution;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GameAnimationTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.assets.InGameTexture;
import com.belrotro.vgs.client.gdx.assets.NapXuTexture;
import com.belrotro.vgs.client.gdx.assets.UserInfoTexture;
import com.belrotro.vgs.client.gdx.assets.ninepatch.CommonNinePatches;

/**
 * Every font, drawable and button style here is cached in a static field. The field is filled on
 * the first call and kept until clear(), so the AssetManager and ScreenInfo passed to that first call
 * fix the result until then. Later calls with another display resolution get the
 * cached objects unchanged. Methods that return buttons, images, check box styles or text field
 * styles build new wrapper objects on each call, but they reuse the cached drawables and fonts
 * inside them. Changing a drawable taken from one widget therefore changes every widget that holds
 * it.
 */
public class CommonStyles {
	
	/**
	 * Cached 12-size font built from FONT_MYRIADPRO_12. It is null until getMediadProFont12 first
	 * succeeds, and null again after clear().
	 */
	private static BitmapFont mediadProfont12;
	/**
	 * Cached 10-size font built from FONT_MYRIADPRO_10. It is null until getMediadProFont10 first
	 * succeeds.
	 */
	private static BitmapFont mediadProfont10;
	/**
	 * Kept apart from mediadProfont10 although both are built from the same FONT_MYRIADPRO_10
	 * asset, so the two getters hand out different BitmapFont objects over shared font data.
	 */
	private static BitmapFont boldMediadProfont10;
	/**
	 * Cached 8-size font built from FONT_MYRIADPRO_8. It is null until getMediadProFont8 first
	 * succeeds.
	 */
	private static BitmapFont mediadProfont8;
	
	/**
	 * Looks up the preloaded FreeType font data, turns on linear filtering for its first page
	 * texture, and wraps data and page regions in a BitmapFont that is stored and returned on
	 * every later call. If FONT_MYRIADPRO_12 is not loaded yet, AssetManager.get throws before the
	 * field is assigned, so the field stays null and the next call tries again.
	 */
	public static BitmapFont getMediadProFont12(AssetManager assetManager) {
		if (mediadProfont12 == null) {
			FreeTypeBitmapFontData bitmapFontData = assetManager.get(CommonAssets.FONT_MYRIADPRO_12.name, FreeTypeBitmapFontData.class);
			// Linear min and mag filters smooth glyph edges when text is drawn scaled. Only the
			// texture of the first page region is changed. That texture is owned by the
			// AssetManager, so every other user of it also gets the filter.
			bitmapFontData.regions.first().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			// The false flag keeps glyph positions fractional instead of rounding them to whole
			// pixels. The page regions passed in are the ones the FreeType data already holds, so
			// no new texture is made.
			mediadProfont12 = new BitmapFont(bitmapFontData, bitmapFontData.regions, false);
		}
		return mediadProfont12;
	}
	
	/**
	 * Same steps as getMediadProFont10's siblings, reading FONT_MYRIADPRO_10. The result is cached
	 * in mediadProfont10 until clear().
	 */
	public static BitmapFont getMediadProFont10(AssetManager assetManager) {
		if (mediadProfont10 == null) {
			FreeTypeBitmapFontData bitmapFontData = assetManager.get(CommonAssets.FONT_MYRIADPRO_10.name, FreeTypeBitmapFontData.class);
			// Filters the same first page texture that getBoldMediadProFont10 also filters, since
			// both read the same asset key.
			bitmapFontData.regions.first().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			mediadProfont10 = new BitmapFont(bitmapFontData, bitmapFontData.regions, false);
		}
		return mediadProfont10;
	}

	/**
	 * Builds its own BitmapFont from the FONT_MYRIADPRO_10 data that getMediadProFont10 uses.
	 * Every colour button from getBlueButton, getRedButton, getGreenButton and getBrownButton
	 * takes its text font from here.
	 */
	public static BitmapFont getBoldMediadProFont10(AssetManager assetManager) {
		if (boldMediadProfont10 == null) {
			// Same asset key as getMediadProFont10, so both BitmapFont objects wrap the one
			// FreeTypeBitmapFontData and its textures.
			FreeTypeBitmapFontData bitmapFontData = assetManager.get(CommonAssets.FONT_MYRIADPRO_10.name, FreeTypeBitmapFontData.class);
			bitmapFontData.regions.first().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			boldMediadProfont10 = new BitmapFont(bitmapFontData, bitmapFontData.regions, false);
		}
		return boldMediadProfont10;
	}
	
	/**
	 * Same steps for FONT_MYRIADPRO_8, cached in mediadProfont8.
	 */
	public static BitmapFont getMediadProFont8(AssetManager assetManager) {
		if (mediadProfont8 == null) {
			FreeTypeBitmapFontData bitmapFontData = assetManager.get(CommonAssets.FONT_MYRIADPRO_8.name, FreeTypeBitmapFontData.class);
			bitmapFontData.regions.first().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			mediadProfont8 = new BitmapFont(bitmapFontData, bitmapFontData.regions, false);
		}
		return mediadProfont8;
	}
	
	/**
	 * Filled drawable for the progress bar, built once from UserInfoTexture's load region and
	 * PROGRESS_BAR_NINEPATCH.
	 */
	private static Drawable progressBarForegroundDrawable;
	
	/**
	 * Builds the filled drawable in the following order. First it builds a ScalableNinePatch over
	 * the load region with the display resolution's splits and ratio, and wraps it in a
	 * NinePatchDrawable. Next it builds a plain NinePatch over the same region with the default
	 * resolution's splits. Last it overwrites the drawable's minimum size with 12 by 12 and copies
	 * the plain patch's column and row sizes into the drawable's padding. assetManager is not read
	 * here; the region comes from the UserInfoTexture singleton.
	 */
	public static Drawable getProgressBarForegroundDrawable(AssetManager assetManager, ScreenInfo screenInfo) {
		if (progressBarForegroundDrawable == null) {
			// Both resolutions are read only on this first build, so a later change of display
			// resolution does not reach the cached drawable until clear() runs.
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			// This patch carries the display-resolution splits and the scale ratio, and is the one
			// that gets drawn; the plain NinePatch below is used only to read sizes.
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					UserInfoTexture.instance().load,
					CommonNinePatches.PROGRESS_BAR_NINEPATCH.left(displayResolution),
					CommonNinePatches.PROGRESS_BAR_NINEPATCH.right(displayResolution),
					CommonNinePatches.PROGRESS_BAR_NINEPATCH.top(displayResolution),
					CommonNinePatches.PROGRESS_BAR_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio());
			// The setters that follow replace the minimum size and padding that the constructor
			// derived from the scalable patch.
			NinePatchDrawable tmp = new NinePatchDrawable(scalableNinePatch);
			// Padding is taken from the unscaled default-resolution patch
			NinePatch patch = new NinePatch(
					UserInfoTexture.instance().load,
					CommonNinePatches.PROGRESS_BAR_NINEPATCH.left(defaultResolution),
					CommonNinePatches.PROGRESS_BAR_NINEPATCH.right(defaultResolution),
					CommonNinePatches.PROGRESS_BAR_NINEPATCH.top(defaultResolution),
					CommonNinePatches.PROGRESS_BAR_NINEPATCH.bottom(defaultResolution)
			);
			// The minimum of 12 in each direction is a fixed value that is not multiplied by the
			// scale ratio. A layout can shrink the bar down to 12 units, but not below.
			tmp.setMinWidth(12);
			tmp.setMinHeight(12);
			// Worked case: if PROGRESS_BAR_NINEPATCH.left(defaultResolution) is 6, the plain
			// patch's left column is 6 wide. The drawable then pads content by 6f on the left even
			// when the display-resolution split given to the scalable patch is larger.
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			// The field is assigned only after every setter has run, so a later caller never
			// receives a drawable still missing its padding.
			progressBarForegroundDrawable = tmp;
		}
		return progressBarForegroundDrawable;
	}

	/**
	 * Track drawable for the progress bar, built once from UserInfoTexture's load_bg region and
	 * PROGRESS_BAR_BG_NINEPATCH.
	 */
	private static Drawable progressBarBackgroundDrawable;

	/**
	 * Mirrors getProgressBarForegroundDrawable step for step, using the load_bg region and the
	 * PROGRESS_BAR_BG_NINEPATCH splits. Both drawables get the same 12 by 12 minimum. Their
	 * padding can differ, because each reads its own split table.
	 */
	public static Drawable getProgressBarBackgroundDrawable(AssetManager assetManager, ScreenInfo screenInfo) {
		if (progressBarBackgroundDrawable == null) {
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			// The drawn patch uses the display resolution's splits and scale ratio.
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					UserInfoTexture.instance().load_bg,
					CommonNinePatches.PROGRESS_BAR_BG_NINEPATCH.left(displayResolution),
					CommonNinePatches.PROGRESS_BAR_BG_NINEPATCH.right(displayResolution),
					CommonNinePatches.PROGRESS_BAR_BG_NINEPATCH.top(displayResolution),
					CommonNinePatches.PROGRESS_BAR_BG_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio());
			// This patch is built only to read its column and row widths for the padding below.
			NinePatchDrawable tmp = new NinePatchDrawable(scalableNinePatch);
			NinePatch patch = new NinePatch(
					UserInfoTexture.instance().load_bg,
					CommonNinePatches.PROGRESS_BAR_BG_NINEPATCH.left(defaultResolution),
					CommonNinePatches.PROGRESS_BAR_BG_NINEPATCH.right(defaultResolution),
					CommonNinePatches.PROGRESS_BAR_BG_NINEPATCH.top(defaultResolution),
					CommonNinePatches.PROGRESS_BAR_BG_NINEPATCH.bottom(defaultResolution)
			);
			// The same fixed 12 by 12 minimum as the filled drawable keeps track and fill at equal
			// minimum sizes.
			tmp.setMinWidth(12);
			tmp.setMinHeight(12);
			// Padding comes from the default-resolution PROGRESS_BAR_BG_NINEPATCH splits; with a
			// left split of 4, content is inset by 4f.
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			progressBarBackgroundDrawable = tmp;
		}
		return progressBarBackgroundDrawable;
	}
	
	/**
	 * Cached style whose up, down and disabled drawables are shared by every button from
	 * getBlueButton.
	 */
	private static ButtonStyle blueButtonStyle;

	/**
	 * Builds three NinePatchDrawables from BLUE_BTN_NINEPATCH. down and disabled are drawn from
	 * the hover region, and up from the normal region. All three take their padding from one
	 * default-resolution NinePatch. The style is cached, so every caller shares the same three
	 * drawables. assetManager is not read; the regions come from the CommonTexture singleton.
	 */
	public static ButtonStyle getBlueButtonStyle(AssetManager assetManager, ScreenInfo screenInfo) {
		if (blueButtonStyle == null) {
			// The hover region is read as a field and the normal region through
			// getBluebtnRegion(). Each is read once and reused for the states below.
			TextureRegion blueBtnHoverRegion = CommonTexture.instance().bluebtnHoverRegion;
			TextureRegion blueBtnRegion = CommonTexture.instance().getBluebtnRegion();
			ButtonStyle buttonStyle = new ButtonStyle();

			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			// One plain patch supplies the padding for all three states. Its column and row sizes
			// come from the split values, so building it on the hover region gives the same
			// padding the normal region would.
			NinePatch patch = new NinePatch(
					blueBtnHoverRegion,
					CommonNinePatches.BLUE_BTN_NINEPATCH.left(defaultResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.right(defaultResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.top(defaultResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.bottom(defaultResolution)
			);
			// down state: the hover region with the display-resolution splits and scale ratio.
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					blueBtnHoverRegion,
					CommonNinePatches.BLUE_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			// Each state drawable gets identical padding, so button text does not shift when the
			// button is pressed or disabled.
			NinePatchDrawable down = new NinePatchDrawable(scalableNinePatch);
			down.setLeftWidth(patch.getLeftWidth());
			down.setRightWidth(patch.getRightWidth());
			down.setTopHeight(patch.getTopHeight());
			down.setBottomHeight(patch.getBottomHeight());
			// ButtonStyle.down is drawn while the button is pressed.
			buttonStyle.down = down;

			// scalableNinePatch is reassigned for each state. The previous patch stays referenced
			// by the drawable that already wraps it, so the states do not interfere.
			scalableNinePatch = new ScalableNinePatch(
					blueBtnRegion,
					CommonNinePatches.BLUE_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			// up state: the normal blue region, with the same splits and ratio as the other
			// states.
			NinePatchDrawable up = new NinePatchDrawable(scalableNinePatch);
			up.setLeftWidth(patch.getLeftWidth());
			up.setRightWidth(patch.getRightWidth());
			up.setTopHeight(patch.getTopHeight());
			up.setBottomHeight(patch.getBottomHeight());
			buttonStyle.up = up;

			// The disabled state also uses the hover region, so a disabled blue button looks like
			// a pressed one.
			scalableNinePatch = new ScalableNinePatch(
					blueBtnHoverRegion,
					CommonNinePatches.BLUE_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable disable = new NinePatchDrawable(scalableNinePatch);
			disable.setLeftWidth(patch.getLeftWidth());
			disable.setRightWidth(patch.getRightWidth());
			disable.setTopHeight(patch.getTopHeight());
			disable.setBottomHeight(patch.getBottomHeight());
			// ButtonStyle.disabled is drawn when the button's disabled flag is set.
			buttonStyle.disabled = disable;

			// The field is set only after all three states are filled, so a partly built style is
			// never cached.
			blueButtonStyle = buttonStyle;
		}
		return blueButtonStyle;
	}
	
	/**
	 * Cached style whose drawables are shared by every button from getRedButton.
	 */
	private static ButtonStyle redButtonStyle;

	/**
	 * Builds up, down and disabled from three separate red regions: normal, hover and disable. The
	 * split sizes come from GREEN_BTN_NINEPATCH, and padding comes from a default-resolution patch
	 * on the hover region. The result is cached until clear().
	 */
	public static ButtonStyle getRedButtonStyle(AssetManager assetManager, ScreenInfo screenInfo) {
		if (redButtonStyle == null) {
			TextureRegion redhoverRegion = CommonTexture.instance().redBtnHoverRegion;
			TextureRegion redRegion = CommonTexture.instance().redBtn;
			// The red style is one of two styles, with green, that has a region of its own for the
			// disabled state.
			TextureRegion disableRegion =  CommonTexture.instance().redBtnDisableRegion;
			ButtonStyle buttonStyle = new ButtonStyle();

			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			// Splits are read from GREEN_BTN_NINEPATCH, so red and green buttons share corner
			// sizes and padding, and editing that table changes both.
			NinePatch patch = new NinePatch(
					redhoverRegion,
					CommonNinePatches.GREEN_BTN_NINEPATCH.left(defaultResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.right(defaultResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.top(defaultResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.bottom(defaultResolution)
			);
			// down state: the hover region, drawn with display-resolution splits and scale ratio.
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					redhoverRegion,
					CommonNinePatches.GREEN_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable down = new NinePatchDrawable(scalableNinePatch);
			down.setLeftWidth(patch.getLeftWidth());
			down.setRightWidth(patch.getRightWidth());
			down.setTopHeight(patch.getTopHeight());
			down.setBottomHeight(patch.getBottomHeight());
			// Pressed red buttons draw the hover region.
			buttonStyle.down = down;

			// up state: the normal red region, via the redBtn field.
			scalableNinePatch = new ScalableNinePatch(
					redRegion,
					CommonNinePatches.GREEN_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable up = new NinePatchDrawable(scalableNinePatch);
			up.setLeftWidth(patch.getLeftWidth());
			up.setRightWidth(patch.getRightWidth());
			up.setTopHeight(patch.getTopHeight());
			up.setBottomHeight(patch.getBottomHeight());
			// The up drawable is the one shown when the button is neither pressed nor disabled.
			buttonStyle.up = up;

			// disabled state: redBtnDisableRegion with the same splits, so the disabled look has
			// the same border sizes as the others.
			scalableNinePatch = new ScalableNinePatch(
					disableRegion,
					CommonNinePatches.GREEN_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable disable = new NinePatchDrawable(scalableNinePatch);
			disable.setLeftWidth(patch.getLeftWidth());
			disable.setRightWidth(patch.getRightWidth());
			disable.setTopHeight(patch.getTopHeight());
			disable.setBottomHeight(patch.getBottomHeight());
			buttonStyle.disabled = disable;

			// The field is assigned after all states are set, so callers never see a style with a
			// missing drawable.
			redButtonStyle = buttonStyle;
		}
		return redButtonStyle;
	}

	/**
	 * Cached style shared by every button from getGreenButton.
	 */
	private static ButtonStyle greenButtonStyle;

	/**
	 * Same layout as getRedButton's style: hover region for down, normal region for up, a separate
	 * disable region for disabled, all with GREEN_BTN_NINEPATCH splits. Padding comes from one
	 * default-resolution patch on the hover region.
	 */
	public static ButtonStyle getGreenButtonStyle(AssetManager assetManager, ScreenInfo screenInfo) {
		if (greenButtonStyle == null) {
			TextureRegion greenbtnHoverRegion = CommonTexture.instance().greenbtnHoverRegion;
			// The normal region is read through getGreenbtnRegion(); the hover and disable regions
			// are read as fields.
			TextureRegion greenbtnRegion = CommonTexture.instance().getGreenbtnRegion();
			TextureRegion greenbtnDisableRegion = CommonTexture.instance().greenbtnDisableRegion;
			ButtonStyle buttonStyle = new ButtonStyle();

			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			// The padding source for all three states is built from the default resolution,
			// whatever the current display is.
			NinePatch patch = new NinePatch(
					greenbtnHoverRegion,
					CommonNinePatches.GREEN_BTN_NINEPATCH.left(defaultResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.right(defaultResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.top(defaultResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.bottom(defaultResolution)
			);
			// down state: the hover region, with display-resolution splits and ratio.
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					greenbtnHoverRegion,
					CommonNinePatches.GREEN_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable down = new NinePatchDrawable(scalableNinePatch);
			down.setLeftWidth(patch.getLeftWidth());
			down.setRightWidth(patch.getRightWidth());
			down.setTopHeight(patch.getTopHeight());
			down.setBottomHeight(patch.getBottomHeight());
			buttonStyle.down = down;

			// up state: the normal green region.
			scalableNinePatch = new ScalableNinePatch(
					greenbtnRegion,
					CommonNinePatches.GREEN_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable up = new NinePatchDrawable(scalableNinePatch);
			up.setLeftWidth(patch.getLeftWidth());
			up.setRightWidth(patch.getRightWidth());
			up.setTopHeight(patch.getTopHeight());
			up.setBottomHeight(patch.getBottomHeight());
			buttonStyle.up = up;

			// disabled state: greenbtnDisableRegion.
			scalableNinePatch = new ScalableNinePatch(
					greenbtnDisableRegion,
					CommonNinePatches.GREEN_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.GREEN_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable disable = new NinePatchDrawable(scalableNinePatch);
			disable.setLeftWidth(patch.getLeftWidth());
			disable.setRightWidth(patch.getRightWidth());
			disable.setTopHeight(patch.getTopHeight());
			disable.setBottomHeight(patch.getBottomHeight());
			buttonStyle.disabled = disable;

			// The green style is cached only once it is complete.
			greenButtonStyle = buttonStyle;
		}
		return greenButtonStyle;
	}

	/**
	 * Cached style shared by every button from getBrownButton.
	 */
	private static ButtonStyle brownButtonStyle;

	/**
	 * Built like the blue style: BLUE_BTN_NINEPATCH splits, the hover region for both down and
	 * disabled, and the normal region for up. Brown and blue buttons therefore share border and
	 * padding sizes.
	 */
	public static ButtonStyle getBrownButtonStyle(AssetManager assetManager, ScreenInfo screenInfo) {
		if (brownButtonStyle == null) {
			TextureRegion brownbtnHoverRegion = CommonTexture.instance().brownbtnHoverRegion;
			TextureRegion brownbtnRegion = CommonTexture.instance().getBrownbtnRegion();
			ButtonStyle buttonStyle = new ButtonStyle();

			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			// The padding is read from BLUE_BTN_NINEPATCH at the default resolution, the same
			// values the blue style uses.
			NinePatch patch = new NinePatch(
					brownbtnHoverRegion,
					CommonNinePatches.BLUE_BTN_NINEPATCH.left(defaultResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.right(defaultResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.top(defaultResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.bottom(defaultResolution)
			);
			// down state: the brown hover region.
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					brownbtnHoverRegion,
					CommonNinePatches.BLUE_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable down = new NinePatchDrawable(scalableNinePatch);
			down.setLeftWidth(patch.getLeftWidth());
			down.setRightWidth(patch.getRightWidth());
			down.setTopHeight(patch.getTopHeight());
			down.setBottomHeight(patch.getBottomHeight());
			buttonStyle.down = down;

			// up state: the normal brown region via getBrownbtnRegion().
			scalableNinePatch = new ScalableNinePatch(
					brownbtnRegion,
					CommonNinePatches.BLUE_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable up = new NinePatchDrawable(scalableNinePatch);
			up.setLeftWidth(patch.getLeftWidth());
			up.setRightWidth(patch.getRightWidth());
			up.setTopHeight(patch.getTopHeight());
			up.setBottomHeight(patch.getBottomHeight());
			buttonStyle.up = up;

			// The disabled state reuses the hover region, so a disabled brown button draws like a
			// pressed one.
			scalableNinePatch = new ScalableNinePatch(
					brownbtnHoverRegion,
					CommonNinePatches.BLUE_BTN_NINEPATCH.left(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.right(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.top(displayResolution),
					CommonNinePatches.BLUE_BTN_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable disable = new NinePatchDrawable(scalableNinePatch);
			disable.setLeftWidth(patch.getLeftWidth());
			disable.setRightWidth(patch.getRightWidth());
			disable.setTopHeight(patch.getTopHeight());
			disable.setBottomHeight(patch.getBottomHeight());
			buttonStyle.disabled = disable;

			// The field is assigned after all states are filled.
			brownButtonStyle = buttonStyle;
		}
		return brownButtonStyle;
	}
	
	/**
	 * Returns a new TextButton on each call. Its TextButtonStyle is new too, but the up, down and
	 * disabled fields point at the cached blue drawables. Replacing a field of this style affects
	 * only this button; mutating one of its drawables affects every blue and brown-free blue
	 * button alike.
	 */
	public static Button getBlueButton(AssetManager assetManager, ScreenInfo screenInfo, String buttonText) {
		ButtonStyle blueButtonStyle = CommonStyles.getBlueButtonStyle(assetManager, screenInfo);
		// A fresh TextButtonStyle lets each button hold its own font and colour fields without
		// touching the cached ButtonStyle.
		TextButtonStyle s = new TextButtonStyle();
		s.up = blueButtonStyle.up;
		s.down = blueButtonStyle.down;
		s.disabled = blueButtonStyle.disabled;
		// All colour buttons get the bold 10 font; fontColor is not set here and is left at the
		// style's default.
		s.font = CommonStyles.getBoldMediadProFont10(assetManager);
		// buttonText goes to TextButton as given; the return type is Button, so callers need a
		// cast to reach TextButton methods.
		return new TextButton(buttonText, s);
	}
	
	/**
	 * Same steps as getBlueButton over the cached red style, giving a fresh TextButton and
	 * TextButtonStyle that share the red drawables.
	 */
	public static Button getRedButton(AssetManager assetManager, ScreenInfo screenInfo, String buttonText) {
		ButtonStyle redButtonStyle = CommonStyles.getRedButtonStyle(assetManager, screenInfo);
		TextButtonStyle s = new TextButtonStyle();
		s.up = redButtonStyle.up;
		s.down = redButtonStyle.down;
		s.disabled = redButtonStyle.disabled;
		s.font = CommonStyles.getBoldMediadProFont10(assetManager);
		return new TextButton(buttonText, s);
	}

	/**
	 * Same steps as getBlueButton over the cached green style and the bold 10 font.
	 */
	public static Button getGreenButton(AssetManager assetManager, ScreenInfo screenInfo, String buttonText) {
		ButtonStyle greenButtonStyle = CommonStyles.getGreenButtonStyle(assetManager, screenInfo);
		TextButtonStyle s = new TextButtonStyle();
		s.up = greenButtonStyle.up;
		s.down = greenButtonStyle.down;
		s.disabled = greenButtonStyle.disabled;
		s.font = CommonStyles.getBoldMediadProFont10(assetManager);
		return new TextButton(buttonText, s);
	}

	/**
	 * Returns a new ImageButton whose up and disabled backgrounds are two separate drawables over
	 * GameAnimationTexture's likeButton region. The button therefore looks the same when disabled.
	 * With no down drawable set, a pressed button keeps showing up.
	 */
	public static Button getLikeButton(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureRegion likeButton = GameAnimationTexture.instance().likeButton;
		ImageButtonStyle style = new ImageButtonStyle();
		// The region goes into style.up, which is the button's background, not imageUp. The
		// ImageButton's image slot is left empty and the background supplies the picture.
		style.up = new TextureRegionDrawable(likeButton);
		style.disabled = new TextureRegionDrawable(likeButton);
		return new ImageButton(style);
	}

	/**
	 * Only up is set, so the same shareButton image shows whether the button is pressed, checked
	 * or disabled. A new style and button are made on each call.
	 */
	public static Button getShareButton(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureRegion likeButton = GameAnimationTexture.instance().shareButton;
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(likeButton);
		return new ImageButton(style);
	}

	/**
	 * Same pattern as getShareButton with the inviteButton region: background only, no state
	 * variants.
	 */
	public static Button getInviteButton(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureRegion likeButton = GameAnimationTexture.instance().inviteButton;
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(likeButton);
		return new ImageButton(style);
	}

	/**
	 * Builds an ImageButton whose only drawable is GamesTexture's choingay region. The drawable
	 * and button are new on each call.
	 */
	public static Button getPlayNowButton(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureRegion choingay = GamesTexture.instance().choingay;
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(choingay);
		return new ImageButton(style);
	}

	/**
	 * Single-state ImageButton over GamesTexture's tinnhan region.
	 */
	public static Button getPushMessageButton(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureRegion choingay = GamesTexture.instance().tinnhan;
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(choingay);
		return new ImageButton(style);
	}

	/**
	 * Single-state ImageButton over GamesTexture's chuyenxu region.
	 */
	public static Button getPushXuButton(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureRegion choingayButton = GamesTexture.instance().chuyenxu;
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(choingayButton);
		return new ImageButton(style);
	}

	/**
	 * Single-state ImageButton over GamesTexture's xoa region.
	 */
	public static Button getDeleteButton(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureRegion choingayButton = GamesTexture.instance().xoa;
		ImageButtonStyle style = new ImageButtonStyle();
		style.up = new TextureRegionDrawable(choingayButton);
		return new ImageButton(style);
	}

	/**
	 * Same steps as getBlueButton over the cached brown style.
	 */
	public static Button getBrownButton(AssetManager assetManager, ScreenInfo screenInfo, String buttonText) {
		ButtonStyle brownButtonStyle = CommonStyles.getBrownButtonStyle(assetManager, screenInfo);
		TextButtonStyle s = new TextButtonStyle();
		s.up = brownButtonStyle.up;
		s.down = brownButtonStyle.down;
		s.disabled = brownButtonStyle.disabled;
		s.font = CommonStyles.getBoldMediadProFont10(assetManager);
		return new TextButton(buttonText, s);
	}

	/**
	 * Cached text field background, built once from CommonTexture's input region and
	 * INPUT_TEXTFIELD_BG_NINEPATCH.
	 */
	private static Drawable commonTextFieldBackground;

	/**
	 * Builds the plain default-resolution patch for padding, then the scalable display-resolution
	 * patch for drawing. It sets a minimum height of 16 and copies the padding.
	 * getCommonTextFieldStyle puts this same drawable into every style it returns.
	 */
	public static Drawable getCommonTextFieldBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (commonTextFieldBackground == null) {
			TextureRegion region = CommonTexture.instance().getInputRegion();
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.INPUT_TEXTFIELD_BG_NINEPATCH.left(defaultResolution),
					CommonNinePatches.INPUT_TEXTFIELD_BG_NINEPATCH.right(defaultResolution),
					CommonNinePatches.INPUT_TEXTFIELD_BG_NINEPATCH.top(defaultResolution),
					CommonNinePatches.INPUT_TEXTFIELD_BG_NINEPATCH.bottom(defaultResolution)
			);
			// The drawn patch gets the display-resolution splits and scale ratio.
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.INPUT_TEXTFIELD_BG_NINEPATCH.left(displayResolution),
					CommonNinePatches.INPUT_TEXTFIELD_BG_NINEPATCH.right(displayResolution),
					CommonNinePatches.INPUT_TEXTFIELD_BG_NINEPATCH.top(displayResolution),
					CommonNinePatches.INPUT_TEXTFIELD_BG_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			// Only the minimum height is overridden, to 16. The minimum width stays whatever
			// NinePatchDrawable took from the scalable patch.
			tmp.setMinHeight(16);
			// Padding here is the text inset a TextField uses; with a default left split of 8,
			// text starts 8f from the left edge.
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			commonTextFieldBackground = tmp;
		}
		return commonTextFieldBackground;
	}

	/**
	 * Cached background built from UserInfoTexture's bg region; it is separate from
	 * infoBackground, which getPopupInfoBackground fills.
	 */
	private static Drawable userInfoBackground;

	/**
	 * Same two-patch build as the text field background, using USER_INFO_BG_NINEPATCH splits and
	 * the same 16 minimum height. Its result is kept in userInfoBackground.
	 */
	public static Drawable getInfoBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (userInfoBackground == null) {
			TextureRegion region = UserInfoTexture.instance().bg;
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.USER_INFO_BG_NINEPATCH.left(defaultResolution),
					CommonNinePatches.USER_INFO_BG_NINEPATCH.right(defaultResolution),
					CommonNinePatches.USER_INFO_BG_NINEPATCH.top(defaultResolution),
					CommonNinePatches.USER_INFO_BG_NINEPATCH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.USER_INFO_BG_NINEPATCH.left(displayResolution),
					CommonNinePatches.USER_INFO_BG_NINEPATCH.right(displayResolution),
					CommonNinePatches.USER_INFO_BG_NINEPATCH.top(displayResolution),
					CommonNinePatches.USER_INFO_BG_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			// A fixed minimum height of 16, not scaled by the display ratio.
			tmp.setMinHeight(16);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			userInfoBackground = tmp;
		}
		return userInfoBackground;
	}

	/**
	 * Copies the skin's default TextFieldStyle, then sets font and fontColor from the arguments
	 * and the background from the cached text field drawable. Cursor, selection and any other
	 * fields keep the skin's values. A new style object comes back on each call, but its
	 * background is shared. Skin.get throws if the skin has no TextFieldStyle under the default
	 * name.
	 */
	public static TextFieldStyle getCommonTextFieldStyle(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font, Color fontColor) {
		// UI_SKIN must already be loaded, or AssetManager.get throws.
		Skin uiSkin = assetManager.get(CommonAssets.UI_SKIN.name, Skin.class);
		TextFieldStyle textFieldStyle = uiSkin.get(TextFieldStyle.class);
		// The copy constructor keeps the skin's own style untouched, so changing this style's
		// fields does not alter other widgets built from the skin.
		TextFieldStyle tmp = new TextFieldStyle(textFieldStyle);
		// font and fontColor are stored as given, including null.
		tmp.font = font;
		tmp.fontColor = fontColor;
		// The background is the cached drawable, so every text field from this method shares one
		// instance, and its padding sets the text inset.
		tmp.background = CommonStyles.getCommonTextFieldBackground(assetManager, screenInfo);
		return tmp;
	}
	
	/**
	 * Cached loading-screen background from CommonTexture's bg loading region and
	 * BG_LOADING_NINEPATCH.
	 */
	private static Drawable loadingBackground;

	/**
	 * Two-patch build with no minimum size override. The minimum width and height stay whatever
	 * NinePatchDrawable derived from the scalable patch; only the padding is replaced.
	 */
	public static Drawable getLoadingBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (loadingBackground == null) {
			TextureRegion region = CommonTexture.instance().getBgLoadingRegion();
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.BG_LOADING_NINEPATCH.left(defaultResolution),
					CommonNinePatches.BG_LOADING_NINEPATCH.right(defaultResolution),
					CommonNinePatches.BG_LOADING_NINEPATCH.top(defaultResolution),
					CommonNinePatches.BG_LOADING_NINEPATCH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.BG_LOADING_NINEPATCH.left(displayResolution),
					CommonNinePatches.BG_LOADING_NINEPATCH.right(displayResolution),
					CommonNinePatches.BG_LOADING_NINEPATCH.top(displayResolution),
					CommonNinePatches.BG_LOADING_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp = new NinePatchDrawable(scalableNinePatch);
			// Padding from the default-resolution splits; no setMinHeight call is made for this
			// drawable.
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			loadingBackground = tmp;
		}
		return loadingBackground;
	}
	
	/**
	 * Cached chat history background from InGameTexture's backchat region and BG_CHAT_NINEPATCH.
	 * getWinLoseBackground also returns this same object when the scale ratio is 1.
	 */
	private static Drawable historyChatBg;

	/**
	 * Two-patch build with no minimum size override. Because getWinLoseBackground can hand out
	 * this same instance, a change made to a drawable obtained from either method shows in both
	 * places.
	 */
	public static Drawable getChatHistoryBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (historyChatBg == null) {
			TextureRegion region = InGameTexture.instance().backchat;
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.BG_CHAT_NINEPATCH.left(defaultResolution),
					CommonNinePatches.BG_CHAT_NINEPATCH.right(defaultResolution),
					CommonNinePatches.BG_CHAT_NINEPATCH.top(defaultResolution),
					CommonNinePatches.BG_CHAT_NINEPATCH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.BG_CHAT_NINEPATCH.left(displayResolution),
					CommonNinePatches.BG_CHAT_NINEPATCH.right(displayResolution),
					CommonNinePatches.BG_CHAT_NINEPATCH.top(displayResolution),
					CommonNinePatches.BG_CHAT_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			// The minimum size is left as the constructor set it; only the padding is replaced
			// below.
			NinePatchDrawable tmp = new NinePatchDrawable(scalableNinePatch);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			historyChatBg = tmp;
		}
		return historyChatBg;
	}
	
	/**
	 * Cached popup background from CommonTexture's bg popup region with POPUP_BG_NINEPATH splits.
	 */
	private static Drawable popupBackground;

	/**
	 * Two-patch build with a minimum height of 32. getRateBackground draws from the same region
	 * but with its own splits and its own cache field.
	 */
	public static Drawable getPopupBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (popupBackground == null) {
			TextureRegion region = CommonTexture.instance().getBgPopupRegion();
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.POPUP_BG_NINEPATH.left(defaultResolution),
					CommonNinePatches.POPUP_BG_NINEPATH.right(defaultResolution),
					CommonNinePatches.POPUP_BG_NINEPATH.top(defaultResolution),
					CommonNinePatches.POPUP_BG_NINEPATH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.POPUP_BG_NINEPATH.left(displayResolution),
					CommonNinePatches.POPUP_BG_NINEPATH.right(displayResolution),
					CommonNinePatches.POPUP_BG_NINEPATH.top(displayResolution),
					CommonNinePatches.POPUP_BG_NINEPATH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp = new NinePatchDrawable(scalableNinePatch);
			// Minimum height of 32, a fixed value that the scale ratio does not change.
			tmp.setMinHeight(32);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			popupBackground = tmp;
		}
		return popupBackground;
	}

	/**
	 * Cached rating popup background; same region as popupBackground, different split table.
	 */
	private static Drawable popupRateBackground;

	/**
	 * Uses the bg popup region like getPopupBackground, but with RATE_BG_NINEPATH splits. The same
	 * texture can therefore give different corner sizes and padding. The result is cached
	 * separately, with a minimum height of 32.
	 */
	public static Drawable getRateBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (popupRateBackground == null) {
			TextureRegion region = CommonTexture.instance().getBgPopupRegion();
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.RATE_BG_NINEPATH.left(defaultResolution),
					CommonNinePatches.RATE_BG_NINEPATH.right(defaultResolution),
					CommonNinePatches.RATE_BG_NINEPATH.top(defaultResolution),
					CommonNinePatches.RATE_BG_NINEPATH.bottom(defaultResolution)
			);
			// The display-resolution splits come from RATE_BG_NINEPATH, not the popup table.
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.RATE_BG_NINEPATH.left(displayResolution),
					CommonNinePatches.RATE_BG_NINEPATH.right(displayResolution),
					CommonNinePatches.RATE_BG_NINEPATH.top(displayResolution),
					CommonNinePatches.RATE_BG_NINEPATH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp = new NinePatchDrawable(scalableNinePatch);
			tmp.setMinHeight(32);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			popupRateBackground = tmp;
		}
		return popupRateBackground;
	}


	/**
	 * Cached background over CommonTexture's frame region, filled by getPopupInfoBackground; it is
	 * distinct from userInfoBackground.
	 */
	private static Drawable infoBackground;

	/**
	 * Two-patch build with POPUP_INFO_BG_NINEPATH splits and a minimum height of 32, stored in
	 * infoBackground.
	 */
	public static Drawable getPopupInfoBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (infoBackground == null) {
			TextureRegion region = CommonTexture.instance().frame;
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.POPUP_INFO_BG_NINEPATH.left(defaultResolution),
					CommonNinePatches.POPUP_INFO_BG_NINEPATH.right(defaultResolution),
					CommonNinePatches.POPUP_INFO_BG_NINEPATH.top(defaultResolution),
					CommonNinePatches.POPUP_INFO_BG_NINEPATH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.POPUP_INFO_BG_NINEPATH.left(displayResolution),
					CommonNinePatches.POPUP_INFO_BG_NINEPATH.right(displayResolution),
					CommonNinePatches.POPUP_INFO_BG_NINEPATH.top(displayResolution),
					CommonNinePatches.POPUP_INFO_BG_NINEPATH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			// Minimum height of 32, as for the other popup backgrounds.
			tmp.setMinHeight(32);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			infoBackground = tmp;
		}
		return infoBackground;
	}
	/**
	 * Cached background over GamesTexture's frame region with XU_INFO_BG_NINEPATCH splits.
	 */
	private static Drawable xuBackground;

	/**
	 * Two-patch build with a minimum height of 16. getWinLoseBackground reads the same
	 * XU_INFO_BG_NINEPATCH splits, so both drawables share padding values.
	 */
	public static Drawable geXuInfoBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (xuBackground == null) {
			TextureRegion region = GamesTexture.instance().frame;
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.XU_INFO_BG_NINEPATCH.left(defaultResolution),
					CommonNinePatches.XU_INFO_BG_NINEPATCH.right(defaultResolution),
					CommonNinePatches.XU_INFO_BG_NINEPATCH.top(defaultResolution),
					CommonNinePatches.XU_INFO_BG_NINEPATCH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.XU_INFO_BG_NINEPATCH.left(displayResolution),
					CommonNinePatches.XU_INFO_BG_NINEPATCH.right(displayResolution),
					CommonNinePatches.XU_INFO_BG_NINEPATCH.top(displayResolution),
					CommonNinePatches.XU_INFO_BG_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			// Minimum height of 16, not scaled.
			tmp.setMinHeight(16);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			xuBackground = tmp;
		}
		return xuBackground;
	}

	/**
	 * Cached win/lose background over UserInfoTexture's bgwin region. It is filled only by a call
	 * whose scale ratio is not 1.
	 */
	private static Drawable winloseBackground;

	/**
	 * Unlike the other getters, it reads the scale ratio on every call, so the branch follows the
	 * current display. With ratio 1 it returns the cached chat history drawable. With any other
	 * ratio it builds, or returns, the cached bgwin drawable. If every call has ratio 1,
	 * winloseBackground is never assigned and clear() has nothing to drop.
	 */
	public static Drawable getWinLoseBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		Drawable bg = null;
		// The comparison is exact float equality, so a ratio of 1.0f takes the first branch and
		// 0.999f takes the second.
		float scaleRatio = screenInfo.getDisplayResolution().getScaleRatio();
		// Unscaled displays reuse the chat history background
		if (scaleRatio == 1) {
			bg = getChatHistoryBackground(assetManager, screenInfo);
		} else {
			// Cached on first use in this branch; a later call with a different non-1 ratio still
			// gets the drawable built with the first ratio.
			if (winloseBackground == null) {
				TextureRegion region =  UserInfoTexture.instance().bgwin;
				DisplayResolution displayResolution = screenInfo.getDisplayResolution();
				DisplayResolution defaultResolution = displayResolution.getDefault();
				// The splits come from XU_INFO_BG_NINEPATCH, the table the xu info background
				// uses, so the padding matches that drawable.
				NinePatch patch = new NinePatch(
						region,
						CommonNinePatches.XU_INFO_BG_NINEPATCH.left(defaultResolution),
						CommonNinePatches.XU_INFO_BG_NINEPATCH.right(defaultResolution),
						CommonNinePatches.XU_INFO_BG_NINEPATCH.top(defaultResolution),
						CommonNinePatches.XU_INFO_BG_NINEPATCH.bottom(defaultResolution)
				);
				ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
						region,
						CommonNinePatches.XU_INFO_BG_NINEPATCH.left(displayResolution),
						CommonNinePatches.XU_INFO_BG_NINEPATCH.right(displayResolution),
						CommonNinePatches.XU_INFO_BG_NINEPATCH.top(displayResolution),
						CommonNinePatches.XU_INFO_BG_NINEPATCH.bottom(displayResolution),
						displayResolution.getScaleRatio()
				);
				NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
				// Minimum height of 16, not scaled.
				tmp.setMinHeight(16);
				tmp.setLeftWidth(patch.getLeftWidth());
				tmp.setBottomHeight(patch.getBottomHeight());
				tmp.setRightWidth(patch.getRightWidth());
				tmp.setTopHeight(patch.getTopHeight());
				winloseBackground = tmp;
			}
			// bg is non-null on both branches, because the first branch calls
			// getChatHistoryBackground and this branch assigns the cache first.
			bg = winloseBackground;
		}
		return bg;
	}

	/**
	 * Cached selected-tab background for the NapXu tabs, over NapXuTexture's tab region.
	 */
	private static Drawable tabSelectBackground;

	/**
	 * Two-patch build with NAPXU_TAB_BG_NINEPATH splits and a minimum height of 32. The unselected
	 * variant uses the same splits, so switching between the two keeps tab content in place.
	 */
	public static Drawable getTabNapXuSelectBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (tabSelectBackground == null) {
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			// The region is read twice from NapXuTexture.instance(), once for each patch.
			NinePatch patch = new NinePatch(
					NapXuTexture.instance().tab,
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.left(defaultResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.right(defaultResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.top(defaultResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					NapXuTexture.instance().tab,
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.left(displayResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.right(displayResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.top(displayResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			// Minimum height of 32, fixed.
			tmp.setMinHeight(32);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			tabSelectBackground = tmp;
		}
		return tabSelectBackground;
	}

	/**
	 * Cached unselected-tab background over NapXuTexture's tab_un region.
	 */
	private static Drawable tabUnSelectBackground;

	/**
	 * Identical to the selected version apart from the tab_un region, so both tab states share
	 * padding and minimum height.
	 */
	public static Drawable getTabNapXuUnSelectBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (tabUnSelectBackground == null) {
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					NapXuTexture.instance().tab_un,
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.left(defaultResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.right(defaultResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.top(defaultResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					NapXuTexture.instance().tab_un,
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.left(displayResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.right(displayResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.top(displayResolution),
					CommonNinePatches.NAPXU_TAB_BG_NINEPATH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			tmp.setMinHeight(32);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			tabUnSelectBackground = tmp;
		}
		return tabUnSelectBackground;
	}

	/**
	 * Cached selected friend-tab background over CommonTexture's tab region.
	 */
	private static Drawable tabFriendBackground;

	/**
	 * Two-patch build with FRIEND_TAB_BG_NINEPATH splits and a minimum height of 32. It pairs with
	 * getTabFriendUnSelectBackground, which uses the same splits on tab_dis.
	 */
	public static Drawable getTabFriendSelectBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (tabFriendBackground == null) {
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					CommonTexture.instance().tab,
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.left(defaultResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.right(defaultResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.top(defaultResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					CommonTexture.instance().tab,
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.left(displayResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.right(displayResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.top(displayResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			// Minimum height of 32, matching the unselected friend tab.
			tmp.setMinHeight(32);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			tabFriendBackground = tmp;
		}
		return tabFriendBackground;
	}

	/**
	 * Cached unselected friend-tab background over CommonTexture's tab_dis region.
	 */
	private static Drawable tabFriendUnSelectBackground;

	/**
	 * Same splits and minimum height as the selected friend tab, so content stays put when the
	 * selection changes.
	 */
	public static Drawable getTabFriendUnSelectBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (tabFriendUnSelectBackground == null) {
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					CommonTexture.instance().tab_dis,
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.left(defaultResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.right(defaultResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.top(defaultResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					CommonTexture.instance().tab_dis,
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.left(displayResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.right(displayResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.top(displayResolution),
					CommonNinePatches.FRIEND_TAB_BG_NINEPATH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			tmp.setMinHeight(32);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			tabFriendUnSelectBackground = tmp;
		}
		return tabFriendUnSelectBackground;
	}

	/**
	 * Cached friend list box background over CommonTexture's bgBanbe region.
	 */
	private static Drawable boxFriendBg;

	/**
	 * Two-patch build with POPUP_BANBE_BG_NINEPATH splits and a minimum height of 32.
	 */
	public static Drawable getBoxFriendBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (boxFriendBg == null) {
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					CommonTexture.instance().bgBanbe,
					CommonNinePatches.POPUP_BANBE_BG_NINEPATH.left(defaultResolution),
					CommonNinePatches.POPUP_BANBE_BG_NINEPATH.right(defaultResolution),
					CommonNinePatches.POPUP_BANBE_BG_NINEPATH.top(defaultResolution),
					CommonNinePatches.POPUP_BANBE_BG_NINEPATH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					CommonTexture.instance().bgBanbe,
					CommonNinePatches.POPUP_BANBE_BG_NINEPATH.left(displayResolution),
					CommonNinePatches.POPUP_BANBE_BG_NINEPATH.right(displayResolution),
					CommonNinePatches.POPUP_BANBE_BG_NINEPATH.top(displayResolution),
					CommonNinePatches.POPUP_BANBE_BG_NINEPATH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			tmp.setMinHeight(32);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			boxFriendBg = tmp;
		}
		return boxFriendBg;
	}

	/**
	 * Cached in-game chat background over InGameTexture's bgchat region. It is distinct from
	 * historyChatBg, which uses the backchat region.
	 */
	private static Drawable chatBackground;
	/**
	 * Takes only ScreenInfo, because the region comes from the InGameTexture singleton and no
	 * asset lookup is made. It is built from CHAT_BG_NINEPATCH with a minimum height of 16.
	 */
	public static Drawable getChatBackground(ScreenInfo screenInfo) {
		if (chatBackground == null) {
			TextureRegion region = InGameTexture.instance().bgchat;
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.CHAT_BG_NINEPATCH.left(defaultResolution),
					CommonNinePatches.CHAT_BG_NINEPATCH.right(defaultResolution),
					CommonNinePatches.CHAT_BG_NINEPATCH.top(defaultResolution),
					CommonNinePatches.CHAT_BG_NINEPATCH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.CHAT_BG_NINEPATCH.left(displayResolution),
					CommonNinePatches.CHAT_BG_NINEPATCH.right(displayResolution),
					CommonNinePatches.CHAT_BG_NINEPATCH.top(displayResolution),
					CommonNinePatches.CHAT_BG_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			// Minimum height of 16, fixed.
			tmp.setMinHeight(16);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			chatBackground = tmp;
		}
		return chatBackground;
	}

	/**
	 * Cached bottom bar background over UserInfoTexture's bglogo region.
	 */
	private static Drawable bgBottomGame;
	/**
	 * Takes only ScreenInfo. It is a two-patch build with GAMEBOTTOM_BG_NINEPATCH splits and a
	 * minimum height of 16.
	 */
	public static Drawable getBgBottomGame(ScreenInfo screenInfo) {
		if (bgBottomGame == null) {
			TextureRegion region = UserInfoTexture.instance().bglogo;
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.GAMEBOTTOM_BG_NINEPATCH.left(defaultResolution),
					CommonNinePatches.GAMEBOTTOM_BG_NINEPATCH.right(defaultResolution),
					CommonNinePatches.GAMEBOTTOM_BG_NINEPATCH.top(defaultResolution),
					CommonNinePatches.GAMEBOTTOM_BG_NINEPATCH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.GAMEBOTTOM_BG_NINEPATCH.left(displayResolution),
					CommonNinePatches.GAMEBOTTOM_BG_NINEPATCH.right(displayResolution),
					CommonNinePatches.GAMEBOTTOM_BG_NINEPATCH.top(displayResolution),
					CommonNinePatches.GAMEBOTTOM_BG_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp = new NinePatchDrawable(scalableNinePatch);
			// Minimum height of 16, not scaled.
			tmp.setMinHeight(16);
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			bgBottomGame = tmp;
		}
		return bgBottomGame;
	}

	/**
	 * Builds a fresh CheckBoxStyle with new off and on drawables on every call. Nothing is cached
	 * here, so each check box gets its own drawables, and resizing one does not affect another.
	 * font and fontColor are stored as passed. Fields the style does not set, such as the disabled
	 * or over images, keep their defaults.
	 */
	public static CheckBoxStyle getCheckBoxStyle(AssetManager assetManager, ScreenInfo screenInfo, BitmapFont font, Color fontColor) {
		TextureRegionDrawable checkOff = new TextureRegionDrawable(CommonTexture.instance().checkOffRegion);
		// The 14 by 14 minimum is set on each new drawable and is not scaled by the display ratio,
		// so the box keeps the same layout size on every resolution.
		checkOff.setMinHeight(14);
		checkOff.setMinWidth(14);
		// The checked image gets the same 14 by 14 minimum, so toggling the box does not change
		// the check box's preferred size.
		TextureRegionDrawable checkOn = new TextureRegionDrawable(CommonTexture.instance().checkOnRegion);
		checkOn.setMinHeight(14);
		checkOn.setMinWidth(14);
		CheckBoxStyle checkBoxStyle = new CheckBoxStyle();
		checkBoxStyle.checkboxOff = checkOff;
		checkBoxStyle.checkboxOn = checkOn;
		checkBoxStyle.font = font;
		checkBoxStyle.fontColor = fontColor;
		return checkBoxStyle;
	}

	/**
	 * Looks up the common atlas on each call and returns a new ImageButton whose background is the
	 * region named startBtn. COMMON_TEXTURE_ATLAS must be loaded, or AssetManager.get throws.
	 */
	public static Button getBatdauButton(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureAtlas atlas = assetManager.get(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
		// TextureAtlas.findRegion returns null when no region has this exact name, so the string
		// must match the atlas entry.
		TextureAtlas.AtlasRegion btnUpRegion = atlas.findRegion("startBtn");
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		// Only up is set; the button shows the same region in every state.
		style.up = new TextureRegionDrawable(btnUpRegion);

		return new ImageButton(style);
	}

	/**
	 * Returns a new drawable over the atlas region chuChoNguoiKhac on each call. It reads the
	 * atlas from the AssetManager and is not cached.
	 */
	public static Drawable getBatdauImage(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureAtlas atlas = assetManager.get(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
		TextureAtlas.AtlasRegion region = atlas.findRegion("chuChoNguoiKhac");
		return new TextureRegionDrawable(region);
	}

	/**
	 * Returns a new drawable over the atlas region waitNextGame on each call; findRegion yields
	 * null for an unknown name.
	 */
	public static Drawable getWaitImage(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureAtlas atlas = assetManager.get(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
		TextureAtlas.AtlasRegion region = atlas.findRegion("waitNextGame");
		return new TextureRegionDrawable(region);
	}

	/**
	 * Returns a new drawable over the atlas region afterTime, read from the loaded common atlas on
	 * each call.
	 */
	public static Drawable getAfterImage(AssetManager assetManager, ScreenInfo screenInfo) {
		TextureAtlas atlas = assetManager.get(CommonAssets.COMMON_TEXTURE_ATLAS.name, TextureAtlas.class);
		TextureAtlas.AtlasRegion region = atlas.findRegion("afterTime");
		return new TextureRegionDrawable(region);
	}

	/**
	 * Cached bet box background over InGameTexture's boxcuoc region.
	 */
	private static Drawable bacayTienCuocBg;
	/**
	 * Two-patch build with BACAY_TIENCUOC_NINEPATCH splits and no minimum size override. Minimum
	 * width and height stay as NinePatchDrawable derived them from the scalable patch.
	 */
	public static Drawable getBacayTienCuocBackground(AssetManager assetManager, ScreenInfo screenInfo) {
		if (bacayTienCuocBg == null) {
			TextureRegion region = InGameTexture.instance().boxcuoc;
			DisplayResolution displayResolution = screenInfo.getDisplayResolution();
			DisplayResolution defaultResolution = displayResolution.getDefault();
			NinePatch patch = new NinePatch(
					region,
					CommonNinePatches.BACAY_TIENCUOC_NINEPATCH.left(defaultResolution),
					CommonNinePatches.BACAY_TIENCUOC_NINEPATCH.right(defaultResolution),
					CommonNinePatches.BACAY_TIENCUOC_NINEPATCH.top(defaultResolution),
					CommonNinePatches.BACAY_TIENCUOC_NINEPATCH.bottom(defaultResolution)
			);
			ScalableNinePatch scalableNinePatch = new ScalableNinePatch(
					region,
					CommonNinePatches.BACAY_TIENCUOC_NINEPATCH.left(displayResolution),
					CommonNinePatches.BACAY_TIENCUOC_NINEPATCH.right(displayResolution),
					CommonNinePatches.BACAY_TIENCUOC_NINEPATCH.top(displayResolution),
					CommonNinePatches.BACAY_TIENCUOC_NINEPATCH.bottom(displayResolution),
					displayResolution.getScaleRatio()
			);
			NinePatchDrawable tmp =  new NinePatchDrawable(scalableNinePatch);
			// Padding is taken from the default-resolution splits, as in every other nine-patch
			// getter here.
			tmp.setLeftWidth(patch.getLeftWidth());
			tmp.setBottomHeight(patch.getBottomHeight());
			tmp.setRightWidth(patch.getRightWidth());
			tmp.setTopHeight(patch.getTopHeight());
			bacayTienCuocBg = tmp;
		}
		return bacayTienCuocBg;
	}

	/**
	 * Returns a new ImageButton whose up and down backgrounds are different InGameTexture regions,
	 * cuocbien and cuocbienHover. It is the only image button here that changes look when pressed.
	 * Neither drawable is cached.
	 */
	public static Button getCuocbienButton(AssetManager assetManager, ScreenInfo screenInfo) {
		ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
		style.up = new TextureRegionDrawable(InGameTexture.instance().cuocbien);
		// Without this down drawable the button would keep showing cuocbien while pressed.
		style.down = new TextureRegionDrawable(InGameTexture.instance().cuocbienHover);

		return new ImageButton(style);
	}

	/**
	 * Forgets every cached font, drawable and button style. Their textures belong to the AssetManager
	 * they were built from, so this goes with that AssetManager's disposal; the next calls build them
	 * again from the AssetManager they are given.
	 */
	public static void clear() {
		// Chained assignment nulls each font field, so the next getter call reloads from whichever
		// AssetManager it is given.
		mediadProfont12 = mediadProfont10 = boldMediadProfont10 = mediadProfont8 = null;
		// Nulling the styles does not reach TextButtonStyles already handed out; those still hold
		// the old drawables.
		blueButtonStyle = redButtonStyle = greenButtonStyle = brownButtonStyle = null;
		// Every cached drawable field is listed here. A new cached field must be added to this
		// chain too, or it would keep its old drawable across clear().
		progressBarForegroundDrawable = progressBarBackgroundDrawable = commonTextFieldBackground = userInfoBackground
				= loadingBackground = historyChatBg = popupBackground = popupRateBackground = infoBackground = xuBackground
				= winloseBackground = tabSelectBackground = tabUnSelectBackground = tabFriendBackground
				= tabFriendUnSelectBackground = boxFriendBg = chatBackground = bgBottomGame = bacayTienCuocBg = null;
	}

}
