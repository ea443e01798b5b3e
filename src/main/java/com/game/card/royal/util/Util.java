/*
 * Converts density-independent pixels to screen pixels by scaling with density over the 160 dpi
 * baseline, so 30 dp at 320 dpi gives 60 px.
 */
package com.game.card.royal.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class Util {
	public static float convertDpToPixel(float dp, Context context){
	    Resources resources = context.getResources();
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    float px = dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	    return px;
	}
}
