/*
 * Lets the player drag a squeeze card by hand.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class SqueezeCardGestureListener extends ActorGestureListener {

    final SqueezeCardActor squeezeCardActor;

    SqueezeCardGestureListener(SqueezeCardActor squeezeCardActor) {
        this.squeezeCardActor = squeezeCardActor;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        // Shifts the event's target by the pan delta, so the touched actor follows the pointer.
        event.getTarget().moveBy(deltaX, deltaY);
    }
}
