/*
 * Contract for objects that expose the libGDX stage they use.
 */
package com.belrotro.vgs.gdx;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface StageAware {
    Stage getStage();
}
