/*
 * Window dismissed by visibility rather than removal: doHide makes a shown window invisible and
 * returns true, while an already hidden window returns false.
 */
package com.belrotro.vgs.gdx;

import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.belrotro.vgs.client.api.graphics.Hidable;

public class HidableWindow extends Window implements Hidable {
    public HidableWindow(String title, WindowStyle style) {
        super(title, style);
    }

    @Override
    public boolean doHide() {
        if (isVisible()) {
            setVisible(false);
            return true;
        }
        return false;
    }
}
