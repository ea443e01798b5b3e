/*
 * Scrolling text strip: a single label loops from the right edge of a clip area to just past its
 * left edge. draw clips the label with a scissor rectangle built from that area. setCullWidth sets
 * the area's width and setText its height, and both restart the loop with the current sizes, so
 * whichever is called last sets what the loop uses.
 */
package com.belrotro.vgs.gdx.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class MarqueeActor extends Group {

    private final Label label;
    private final Rectangle scissorBounds = new Rectangle();
    private final Rectangle widgetAreaBounds = new Rectangle();
    private final Matrix4 oldBatchTransform = new Matrix4();
    private final float speedSeconds = 40;
    private float cullWidth;

    public MarqueeActor(final Label.LabelStyle style) {
        label = new Label("", style);
        addActor(label);
    }


    @Override
    protected void applyTransform(final Batch batch, final Matrix4 transform) {
        batch.end();
        oldBatchTransform.set(batch.getTransformMatrix());
        batch.setTransformMatrix(transform);
        batch.begin();
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        // calculate stencil bounds
        applyTransform(batch, computeTransform());


        // Maps the local area (0, 0, cullWidth, label height) through the batch transform into
        // screen pixels.
        ScissorStack.calculateScissors(
                getStage().getCamera(),
                0, 0,
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
                batch.getTransformMatrix(), widgetAreaBounds,
                scissorBounds
        );


        // pushScissors fails for an empty area, such as before setCullWidth is called, and then
        // nothing is drawn. The flush before popping renders the clipped sprites while the scissor
        // is still active.
        if (ScissorStack.pushScissors(scissorBounds)) {
            drawChildren(batch, parentAlpha);
            batch.flush();
            ScissorStack.popScissors();
        }

        // Restores the transform saved in applyTransform so siblings draw in their own space.
        batch.setTransformMatrix(oldBatchTransform);
    }

    public void setText(String value) {
        label.setText(value);
        label.setWidth(label.getPrefWidth());
        label.setHeight(label.getPrefHeight());
        widgetAreaBounds.setHeight(label.getPrefHeight());
        restartMarquee();
    }

    /**
     * Each loop snaps the label to x cullWidth + 10, right of the area, waits 1 s, then moves it
     * left to x minus its width at 40 units per second. For example, cullWidth 200 and a label 300
     * wide give 510 / 40 = 12.75 s.
     */
    private void restartMarquee() {
        // Clears the previous loop so repeated calls do not stack several movements on the label.
        label.clearActions();
        float speedPerSeconds = speedSeconds;
        float startDelay = 0;
        float endDelay = 1;
        // The label width is read once here, which is why setText sets the width before
        // restarting.
        float distance = cullWidth + 10 + label.getWidth();
        label.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.moveTo(cullWidth + 10, 0, startDelay),
                                Actions.delay(endDelay),
                                Actions.moveTo(-label.getWidth(), 0,
                                        distance / speedPerSeconds))
                )
        );
    }

    public void setCullWidth(float cullWidth) {
        this.cullWidth = cullWidth;
        widgetAreaBounds.setX(0);
        widgetAreaBounds.setY(0);
        widgetAreaBounds.setWidth(cullWidth);
        widgetAreaBounds.setHeight(label.getPrefHeight());
        restartMarquee();
    }
}
