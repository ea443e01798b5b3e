/*
 * Countdown bar that shows a clock icon next to a yellow time label on a background drawable.
 * setSeconds() starts the count and writes the first text. act() subtracts each frame's delta and
 * rewrites the text, and getSecond() returns the time left. The text reads "N ngày" while at least
 * one day remains, otherwise HH:MM:SS, MM:SS or SS, chosen by the largest non-zero unit.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.EventGameTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import static java.util.concurrent.TimeUnit.HOURS;
import static java.util.concurrent.TimeUnit.MINUTES;
import static java.util.concurrent.TimeUnit.SECONDS;

public class EventTimeBarActor extends Table {

  private Label timeLbl;
  private float seconds;

  public EventTimeBarActor(AssetManager am, ScreenInfo screenInfo) {

    this.setBackground(CommonStyles.getWinLoseBackground(am, screenInfo));
    final Image clockImg = new Image(EventGameTexture.instance().clock);


    final Label.LabelStyle labelStyle = new Label.LabelStyle();
    labelStyle.font = CommonStyles.getMediadProFont12(am);
    labelStyle.fontColor = Color.YELLOW;
    timeLbl = new Label("", labelStyle);

    // The negative left padding lets the icon stick out 5 units past the bar's left edge.
    this.add(clockImg).size(20, 20).padLeft(-5);
    this.add(timeLbl).expand();

  }

  public void setSeconds(float seconds) {
    // One extra second is stored, while the label is built from the value passed in:
    // setSeconds(90) stores 91 and shows "01:30", and after a 0.02 s frame act() still shows
    // "01:30".
    this.seconds = seconds + 1;

    int second = (int) seconds;

    // Worked example for 3725 seconds: hours 1, minutes 62 - 60 = 2, seconds 3725 - 3720 = 5,
    // giving "01:02:05".
    if (SECONDS.toDays(second) > 0) {
      timeLbl.setText(SECONDS.toDays(second) + " ngày");
    } else {
      if (SECONDS.toHours(second) > 0) {
        timeLbl.setText(String.format("%02d:%02d:%02d", SECONDS.toHours(second),
                SECONDS.toMinutes(second) - HOURS.toMinutes(SECONDS.toHours(second)),
                SECONDS.toSeconds(second) - MINUTES.toSeconds(SECONDS.toMinutes(second))));
      } else if (SECONDS.toMinutes(second) > 0) {
        timeLbl.setText(String.format("%02d:%02d", SECONDS.toMinutes(second) - HOURS.toMinutes(SECONDS.toHours(second)),
                SECONDS.toSeconds(second) - MINUTES.toSeconds(SECONDS.toMinutes(second))));
      } else if (second > 0) {
        timeLbl.setText(String.format("%02d", SECONDS.toSeconds(second) - MINUTES.toSeconds(SECONDS.toMinutes(second))));
      } else {
        // Zero or negative input clears the label.
        timeLbl.setText("");

      }

    }
  }

  @Override
  public Actor hit(float x, float y, boolean touchable) {
    // Returning null makes the bar ignore touches, so they fall through to the actors beneath it.
    return null;
  }

  @Override
  public void act(float delta) {

    seconds -= delta;
    // The count is held at zero, so getSecond() never returns a negative value.
    if (seconds < 0) {
      seconds = 0;
    }
    int second = (int) seconds;

    if (SECONDS.toDays(second) > 0) {
      timeLbl.setText(SECONDS.toDays(second) + " ngày");
    } else {
      if (SECONDS.toHours(second) > 0) {
        timeLbl.setText(String.format("%02d:%02d:%02d", SECONDS.toHours(second),
                SECONDS.toMinutes(second) - HOURS.toMinutes(SECONDS.toHours(second)),
                SECONDS.toSeconds(second) - MINUTES.toSeconds(SECONDS.toMinutes(second))));
      } else if (SECONDS.toMinutes(second) > 0) {
        timeLbl.setText(String.format("%02d:%02d", SECONDS.toMinutes(second) - HOURS.toMinutes(SECONDS.toHours(second)),
                SECONDS.toSeconds(second) - MINUTES.toSeconds(SECONDS.toMinutes(second))));
      } else if (second > 0) {
        timeLbl.setText(String.format("%02d", SECONDS.toSeconds(second) - MINUTES.toSeconds(SECONDS.toMinutes(second))));
      }

    }
  }

  /**
   * Returns the fractional seconds left, including the extra second that setSeconds() added.
   */
  public float getSecond() {
    return seconds;
  }
}
