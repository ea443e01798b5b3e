/*
 * Counts down a number of seconds each frame and shows the whole-second value through a
 * NumberActor. The count stops at zero, and the actor ignores touches.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrotro.vgs.client.gdx.assets.CommonAssets;
import com.belrotro.vgs.client.gdx.number.MoneyNumbeActorFactory;
import com.belrotro.vgs.client.gdx.number.NumberActor;

public class TimeBarActor extends Group
{
    private NumberActor numberActor;
    private float seconds;

    public TimeBarActor(AssetManager assetManager)
    {
        TextureAtlas atlas = assetManager.get(CommonAssets.SCORE_TEXTATLAS.name, TextureAtlas.class);
        numberActor = new MoneyNumbeActorFactory(atlas).getNumberActor(15L);
        numberActor.setNumber(true);
        addActor(numberActor);
    }

    public void setSeconds(float f)
    {
        // Adds one second so the shown value holds at f for a full second: after setSeconds(10)
        // the count starts at 11, 10.5 still shows 10, and it shows 9 only once below 10.
        seconds = f + 1;
        numberActor.setValue((long)(int)f);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable)
    {
        // Returning null means touches pass through this actor.
        return null;
    }

    @Override
    public void act(float delta)
    {
        seconds -= delta;
        if (seconds < 0)
        {
            seconds = 0;
        }
        numberActor.setValue((long) (int)seconds);
    }

    public float getSecond()
    {
        return seconds;
    }

}
