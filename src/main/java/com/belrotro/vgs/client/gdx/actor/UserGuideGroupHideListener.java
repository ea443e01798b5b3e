/*
 * Click listener that hides the UserGuideGroup it was built with, by calling that group's doHide
 * whenever it is clicked.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UserGuideGroupHideListener extends ClickListener{
    final UserGuideGroup group;
    UserGuideGroupHideListener(UserGuideGroup group) {
        this.group = group;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        group.doHide();
    }
}
