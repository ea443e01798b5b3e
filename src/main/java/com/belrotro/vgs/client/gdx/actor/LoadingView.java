/*
 * Base scene2d actor for a loading indicator whose setup and visibility are left to subclasses.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class LoadingView extends Actor {

  public abstract void init();

  public abstract void show();

  public abstract void hide();
}
