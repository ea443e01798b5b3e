/*
 * Builds BacayTableActor instances for table refs, sharing one set of drawables and fonts across
 * every actor it creates. The constructor looks up the background, seat and lock regions in the
 * atlas by name once; create passes them, with the caller's two rule drawables and fonts, into a
 * new actor and binds the given TableRef before returning it.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.gdx.actor.table.TableRefViewActor;
import com.belrotro.vgs.client.gdx.actor.table.TableRefViewFactory;

public class BacayTableRefViewFactory implements TableRefViewFactory {
    private final Drawable chuongRuleDrawable;
    private final Drawable nhatAnTatRuleDrawable;

    private final Drawable activeBackgroundDrawable;
    private final Drawable inActiveBackgroundDrawable;
    private final Drawable tableActiveDrawable;
    private final Drawable tableInactiveDrawable;
    private final Drawable lockDrawable;

    private final BitmapFont tableIdFont;
    private final BitmapFont moneyFont;

    public BacayTableRefViewFactory(Drawable chuongRuleDrawable, Drawable nhatAnTatRuleDrawable,
            TextureAtlas tableAtlas, BitmapFont tableIdFont, BitmapFont moneyFont) {
        this.chuongRuleDrawable = chuongRuleDrawable;
        this.nhatAnTatRuleDrawable = nhatAnTatRuleDrawable;
        this.tableIdFont = tableIdFont;
        this.moneyFont = moneyFont;
        // The table_* pair becomes the tile background for occupied and empty tables; the
        // user_*_left pair becomes the lit and unlit image used for all eight seats.
        activeBackgroundDrawable = new TextureRegionDrawable(tableAtlas.findRegion("table_active"));
        inActiveBackgroundDrawable = new TextureRegionDrawable(tableAtlas.findRegion("table_inactive"));
        tableActiveDrawable = new TextureRegionDrawable(tableAtlas.findRegion("user_active_left"));
        tableInactiveDrawable = new TextureRegionDrawable(tableAtlas.findRegion("user_inactive_left"));
        lockDrawable = new TextureRegionDrawable(tableAtlas.findRegion("lock"));
    }

    @Override
    public TableRefViewActor create(TableRef tbls) {
        BacayTableActor tableActor =
                new BacayTableActor(chuongRuleDrawable, nhatAnTatRuleDrawable,
                        activeBackgroundDrawable, inActiveBackgroundDrawable, tableActiveDrawable,
                        tableInactiveDrawable, lockDrawable, tableIdFont, moneyFont);
        // Binding runs the actor's full refresh, so the returned actor already shows the ref's id,
        // lock, bet, rule icon and seats.
        tableActor.setTableRef(tbls);
        return tableActor;
    }

}
