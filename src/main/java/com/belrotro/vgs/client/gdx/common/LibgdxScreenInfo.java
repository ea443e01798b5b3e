/*
 * Reports the current screen size through libGDX and maps it to one of the supported display
 * resolutions. getResolutions builds the candidate list from every SupportedDisplayResolution
 * value, and a caller can pass that list to the constructor. getDisplayResolution then picks one
 * entry with ResolutionFileResolver and caches the result.
 */
package com.belrotro.vgs.client.gdx.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.resolvers.PublicResolution;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.gdx.graphics.SupportedDisplayResolution;

public class LibgdxScreenInfo implements ScreenInfo {

    private final PublicResolution[] resolutions;
    private SupportedDisplayResolution displayResolution;

    public LibgdxScreenInfo(PublicResolution[] resolutions) {
        this.resolutions = resolutions;
    }

    @Override
    public int getScreenHeight() {
        return Gdx.graphics.getHeight();
    }

    @Override
    public int getScreenWidth() {
        return Gdx.graphics.getWidth();
    }

    @Override
    public float getWHRatio() {
        // Both sizes are cast to float, so a zero height gives Infinity rather than an exception.
        return (float)this.getScreenWidth() / (float)this.getScreenHeight();
    }

    /**
     * Rounds to the given number of decimal places by scaling with a power of ten: for 1.7777f and
     * 2 places, mult is 100, 177.77 rounds to 178, and 1.78 is returned. Places of zero or less
     * return 0.
     */
    public static double round(float f, int places) {
        double result = 0;
        if (places > 0) {
            int mult = 1;
            for (int i = 0; i < places; i++) {
                mult *= 10;
            }
            f = f * mult;
            float tmp = (float) Math.round(f);
            tmp /= mult;

            return tmp;
        }
        return result;
    }

    @Override
    public SupportedDisplayResolution getDisplayResolution() {
        // The choice is made only on the first call, so later changes in screen size do not alter
        // it.
        if (displayResolution == null) {
            PublicResolution chooseResolution = (PublicResolution) ResolutionFileResolver.choose(resolutions);

            // fromValues takes the portrait height first, then the portrait width.
            displayResolution = SupportedDisplayResolution
                    .fromValues(chooseResolution.getPortraitHeight(), chooseResolution.getPortraitWidth());
        }
        return displayResolution;
    }

    public static PublicResolution[] getResolutions() {
        SupportedDisplayResolution[] values = SupportedDisplayResolution.values();
        PublicResolution[] resolutions = new PublicResolution[values.length];
        for (int i = 0; i < values.length; i++) {
            SupportedDisplayResolution displayResolution = values[i];
            // The third argument joins the landscape width and height with an x, for example
            // 1280x720.
            PublicResolution res = new PublicResolution(displayResolution.getPortraitWidth(),
                    displayResolution.getPortraitHeight(),
                    displayResolution.getLandscapeWidth() + "x" + displayResolution.getLandscapeHeight()
            );
            resolutions[i] = res;
        }
        return resolutions;
    }
}
