/*
 * Group subclass with no added members, used as the base of the bar actors.
 */
package com.belrotro.vgs.gdx.actor;

import com.badlogic.gdx.scenes.scene2d.Group;

public class NoHitGroup extends Group {
}
