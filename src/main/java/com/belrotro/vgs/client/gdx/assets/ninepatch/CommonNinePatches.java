/*
 * Describes each nine-patch border for the game as an enum constant that pairs the asset holding
 * its image with its left, right, top and bottom insets at two display resolutions. Each
 * constant's body overrides getResolutionValues() to return a map of the LeftRightTopBottom values
 * built for that constant, keyed by SupportedDisplayResolution.MEDIUM and HIGH. The four inset
 * accessors share one path: look up the requested resolution in that map, cast the raw value, and
 * read one side. Most HIGH values are twice the MEDIUM ones; the exceptions are noted on their
 * constants.
 */
package com.belrotro.vgs.client.gdx.assets.ninepatch;

import com.belrotro.vgs.client.api.assets.GameAsset;
import com.belrotro.vgs.client.api.assets.GameNinePatch;
import com.belrotro.vgs.client.api.graphics.DisplayResolution;
import com.belrotro.vgs.client.api.util.CollectionUtil;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.gdx.graphics.SupportedDisplayResolution;

import java.util.Map;

public enum CommonNinePatches implements GameNinePatch
{
	/**
	 * MEDIUM insets are 6,6,6,7 (left, right, top, bottom), and HIGH doubles them to 12,12,12,14.
	 */
	BLUE_BTN_NINEPATCH(CommonAssets.COMMON_TEXTATLAS)
	{
		// Built once when the enum constants are created. Each constant body keeps its own map,
		// because getResolutionValues() is abstract and every constant must supply one.
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(6).right(6)
				.top(6).bottom(7).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(12).right(12).top(12).bottom(14).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * MEDIUM 7,7,7,8 doubles to HIGH 14,14,14,16, one pixel wider on each side than the blue
	 * button.
	 */
	GREEN_BTN_NINEPATCH(CommonAssets.COMMON_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(7).right(7)
				.top(7).bottom(8).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(14).right(14).top(14).bottom(16).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * Uses the UI_TEXTFIELD_BG asset rather than an atlas used by the other constants, with equal
	 * 5-pixel sides at MEDIUM and 8 at HIGH. This is not an exact doubling.
	 */
	INPUT_TEXTFIELD_BG_NINEPATCH(CommonAssets.UI_TEXTFIELD_BG)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(5).right(5)
				.top(5).bottom(5).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(8).right(8).top(8).bottom(8).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * Same insets as USER_INFO_BG_NINEPATCH: top 10 against 8 elsewhere at MEDIUM, doubling to 20
	 * and 16. Only the source asset differs.
	 */
	XU_INFO_BG_NINEPATCH(CommonAssets.GAMES_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(8).right(8)
				.top(10).bottom(8).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(16).right(16).top(20).bottom(16).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	USER_INFO_BG_NINEPATCH(CommonAssets.USER_INFO_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(8).right(8)
				.top(10).bottom(8).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(16).right(16).top(20).bottom(16).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * A thin 3-pixel border on all sides at MEDIUM and 6 at HIGH.
	 */
	CHAT_BG_NINEPATCH(CommonAssets.USER_INFO_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(3).right(3)
				.top(3).bottom(3).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(6).right(6).top(6).bottom(6).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * Same 2 and 4 pixel values as BG_CHAT_NINEPATCH, but read from the user info atlas.
	 */
	GAMEBOTTOM_BG_NINEPATCH(CommonAssets.USER_INFO_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(2).right(2)
				.top(2).bottom(2).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(4).right(4).top(4).bottom(4).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * Bottom is the narrowest side here: 5,5,5,3 at MEDIUM becomes 10,10,10,6 at HIGH.
	 */
	BG_LOADING_NINEPATCH(CommonAssets.COMMON_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(5).right(5)
				.top(5).bottom(3).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(10).right(10).top(10).bottom(6).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	BG_CHAT_NINEPATCH(CommonAssets.COMMON_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(2).right(2)
				.top(2).bottom(2).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(4).right(4).top(4).bottom(4).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * Top is the widest side by far, 30 against 10 at the bottom for MEDIUM, doubling to 60 and 20
	 * at HIGH.
	 */
	POPUP_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(5).right(5)
				.top(30).bottom(10).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(10).right(10).top(60).bottom(20).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * Same side widths as POPUP_BG_NINEPATH but a shorter top: 24 and 7 at MEDIUM, 48 and 14 at
	 * HIGH.
	 */
	RATE_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(5).right(5)
				.top(24).bottom(7).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(10).right(10).top(48).bottom(14).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * Left, right and bottom stay 1 at both resolutions; only top changes, from 20 to 40.
	 */
	POPUP_INFO_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(1).right(1)
				.top(20).bottom(1).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(1).right(1).top(40).bottom(1).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * Same pattern as POPUP_INFO_BG_NINEPATH with a top of 18 at MEDIUM and 36 at HIGH.
	 */
	POPUP_BANBE_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(1).right(1)
				.top(18).bottom(1).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(1).right(1).top(36).bottom(1).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * The only constant read from the NAPXU_TEXTATLAS atlas. Its 4-pixel and 8-pixel values match
	 * FRIEND_TAB_BG_NINEPATH.
	 */
	NAPXU_TAB_BG_NINEPATH(CommonAssets.NAPXU_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(4).right(4)
				.top(4).bottom(4).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(8).right(8).top(8).bottom(8).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	FRIEND_TAB_BG_NINEPATH(CommonAssets.COMMON_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(4).right(4)
				.top(4).bottom(4).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(8).right(8).top(8).bottom(8).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * Horizontal insets are twice the vertical ones: 4,4,2,2 at MEDIUM and 8,8,4,4 at HIGH.
	 * PROGRESS_BAR_BG_NINEPATCH uses the same numbers.
	 */
	PROGRESS_BAR_NINEPATCH(CommonAssets.USER_INFO_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(4).right(4)
				.top(2).bottom(2).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(8).right(8).top(4).bottom(4).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	PROGRESS_BAR_BG_NINEPATCH(CommonAssets.USER_INFO_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(4).right(4)
				.top(2).bottom(2).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(8).right(8).top(4).bottom(4).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	},
	/**
	 * Left and right differ, 11 against 3 at MEDIUM and 22 against 6 at HIGH. Top and bottom are 0
	 * at MEDIUM, while HIGH sets top to 28 and keeps bottom at 0.
	 */
	BACAY_TIENCUOC_NINEPATCH(CommonAssets.USER_INFO_TEXTATLAS)
	{
		private final Map resolutionValues = CollectionUtil
			.immutableMapOf(SupportedDisplayResolution.MEDIUM, GameNinePatch.Builder.newBuilder().left(11).right(3)
				.top(0).bottom(0).build(), SupportedDisplayResolution.HIGH,
				GameNinePatch.Builder.newBuilder().left(22).right(6).top(28).bottom(0).build());
		
		@Override
		protected Map getResolutionValues()
		{
			return resolutionValues;
		}
	};
	
	/**
	 * The asset given to the constructor, returned unchanged by getAsset().
	 */
	private final GameAsset asset;
	
	private CommonNinePatches(GameAsset asset)
	{
		this.asset = asset;
	}
	
	@Override
	public GameAsset getAsset()
	{
		return asset;
	}
	
	/**
	 * Returns a raw Map, which is why each accessor below casts the value it looks up.
	 */
	protected abstract Map getResolutionValues();
	
	/**
	 * The resolution must be one of the map keys, MEDIUM or HIGH. Any other value finds no entry,
	 * and reading a side from it fails, so the same precondition holds for right, top and bottom.
	 */
	@Override
	public int left(DisplayResolution resolution)
	{
		return ((GameNinePatch.LeftRightTopBottom)getResolutionValues().get(resolution)).getLeft();
	}
	
	@Override
	public int right(DisplayResolution resolution)
	{
		return ((GameNinePatch.LeftRightTopBottom)getResolutionValues().get(resolution)).getRight();
	}
	
	@Override
	public int top(DisplayResolution resolution)
	{
		return ((GameNinePatch.LeftRightTopBottom)getResolutionValues().get(resolution)).getTop();
	}
	
	@Override
	public int bottom(DisplayResolution resolution)
	{
		// For example, BLUE_BTN_NINEPATCH with HIGH finds the 12,12,12,14 entry and returns 14.
		return ((GameNinePatch.LeftRightTopBottom)getResolutionValues().get(resolution)).getBottom();
	}
}
