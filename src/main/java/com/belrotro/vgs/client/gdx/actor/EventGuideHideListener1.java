/*
 * Click listener that hides the EventGuideGroup it was given at construction, by calling that
 * group's doHide() on each click.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class EventGuideHideListener1 extends ClickListener {
  private final EventGuideGroup eventGuideGroup;

  EventGuideHideListener1(EventGuideGroup eventGuideGroup) {
    this.eventGuideGroup = eventGuideGroup;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    eventGuideGroup.doHide();
  }
}
