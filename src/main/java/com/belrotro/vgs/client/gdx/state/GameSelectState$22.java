/*
 * Runnable that handles an announcements event. When the notify group exists, it slides the group
 * in from the right, stores the announcements in state.messages, updates the count badge and shows
 * the group.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belrotro.vgs.client.core.event.server.common.AnnouncementsEvent;

class GameSelectState$22
  implements Runnable
{
  final GameSelectState state;
  final AnnouncementsEvent event;
  
  GameSelectState$22(GameSelectState state, AnnouncementsEvent event)
  {
    this.state = state;
    this.event = event;
  }
  
  public void run()
  {
    this.state.popupSound.play();
    // With no notify group, only the popup sound plays and the event's announcements are not
    // stored.
    if (this.state.notifyGroup != null)
    {
      this.state.notifyGroup.addAction(Actions.moveBy(this.state.screenInfo.getScreenWidth(), 0.0F, 1.0E-003F));
      this.state.notifyGroup.addAction(Actions.moveBy(-this.state.screenInfo.getScreenWidth(), 0.0F, 0.3F));
      this.state.messages = this.event.getAnnouncements();
      // A null or empty list hides the badge and clears its text; three announcements, for
      // example, show the badge with text "3".
      if ((this.state.messages != null) && (this.state.messages.size() > 0))
      {
        this.state.numImage.setVisible(true);
        this.state.numMessage.setText("" + this.state.messages.size());
      }
      else
      {
        this.state.numImage.setVisible(false);
        this.state.numMessage.setText("");
      }
      this.state.notifyGroup.show(this.state.getStage(), this.event.getAnnouncements(), this.state);
      // The warning actor is brought to the front so the group just shown does not cover it.
      this.state.warningActor.toFront();
    }
  }
}
