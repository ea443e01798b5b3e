/*
 * Stacks two images at fixed sizes: the card image at 22×30 at x = 6, and the noc image at 33×17
 * at the origin, drawn on top because it is added last.
 */
package com.belrotro.vgs.client.phom.libgdx.actor.cards;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class NocActor extends Group {

    public NocActor(TextureRegion nocReg, TextureRegion cardReg) {
        super();
        Image n = new Image(nocReg);
        Image t = new Image(cardReg);
        n.setSize(33, 17);
        t.setSize(22, 30);
        n.setPosition(0, 0);
        t.setPosition(6, 0);
        addActor(t);
        addActor(n);
    }
}
