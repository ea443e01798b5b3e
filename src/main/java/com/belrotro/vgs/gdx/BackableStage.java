/*
 * Stage that turns a BACK or ESCAPE key release into dismissal of the topmost hidable child of the
 * root, and calls onBackKey only when no child hides itself. Other keys go to the normal stage
 * handling. The sized constructors fit the stage to a stretch viewport of the given width and
 * height, optionally with a shared batch.
 */
package com.belrotro.vgs.gdx;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.belrotro.vgs.client.api.graphics.Hidable;

public abstract class BackableStage extends Stage {

    public BackableStage() {
        super();
    }

    public BackableStage(float width, float height, boolean keepAspectRatio) {
        super(new StretchViewport(width, height));
    }

    public BackableStage(float width, float height, boolean keepAspectRatio, SpriteBatch batch) {
        super(new StretchViewport(width, height), batch);
    }

    @Override
    public boolean keyUp(int keyCode) {
        if (keyCode == Input.Keys.BACK
                || keyCode == Input.Keys.ESCAPE) {
            // hide the topmost hidable actor first, otherwise handle as back
            SnapshotArray<Actor> children = this.getRoot().getChildren();
            // Walks the root's children from last to first, so the most recently added actor,
            // which is drawn on top, is tried first. Only direct children of the root are checked.
            // A Hidable whose doHide returns false, such as one already hidden, lets the search
            // continue.
            for (int i = children.size; i > 0; i--) {
                Actor actor = children.get(i - 1);
                if (actor instanceof Hidable && ((Hidable) actor).doHide()) {
                    return true;
                }
            }
            return onBackKey();
        } else {
            return super.keyUp(keyCode);
        }
    }

    protected abstract boolean onBackKey();
}
