/*
 * Click listener that dismisses the UserGuideGroup it was built with, by calling that group's
 * doHide on every click.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UserGuideGroupDismissListener extends ClickListener {
    final UserGuideGroup group;

    UserGuideGroupDismissListener(UserGuideGroup group) {
        this.group = group;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        group.doHide();
    }
}
