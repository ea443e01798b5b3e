/*
 * Dialog that BackableStage can dismiss: doHide calls hide only while the dialog is attached to a
 * parent. Once it has no parent, doHide returns false so the search moves on.
 */
package com.belrotro.vgs.gdx;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.belrotro.vgs.client.api.graphics.Hidable;

public class HiableDialog extends Dialog implements Hidable {
    public HiableDialog(String title, Window.WindowStyle windowsStyle) {
        super(title, windowsStyle);
    }

    @Override
    public boolean doHide() {
        if (hasParent()) {
            hide();
            return true;
        }
        return false;
    }
}
