/*
 * Builds table-list entries for a table-reference list. The constructor looks up five regions in
 * the given atlas once and wraps them as drawables. Each call to create then builds a new
 * SamTableActor that reuses those drawables and the two fonts, and binds it to the given TableRef
 * before returning it.
 */
package com.belrotro.vgs.client.sam.libgdx.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.gdx.actor.table.TableRefViewActor;
import com.belrotro.vgs.client.gdx.actor.table.TableRefViewFactory;

public class SamTableRefVewFactory implements TableRefViewFactory {
    private final BitmapFont tableIdFont;
    private final Drawable activeBackgroundDrawable;
    private final Drawable inActiveBackgroundDrawable;
    private final Drawable tableActiveDrawable;
    private final Drawable tableInactiveDrawable;
    private final Drawable lockDrawable;
    private final BitmapFont moneyFont;

    public SamTableRefVewFactory(TextureAtlas textureAtlas, BitmapFont tableIdFont, BitmapFont moneyFont) {
        this.tableIdFont = tableIdFont;
        this.moneyFont = moneyFont;
        // The drawables are made once here and shared by every actor this factory creates, so no
        // atlas lookup happens per table.
        this.activeBackgroundDrawable = new TextureRegionDrawable(textureAtlas.findRegion("table_active"));
        this.inActiveBackgroundDrawable = new TextureRegionDrawable(textureAtlas.findRegion("table_inactive"));
        this.tableActiveDrawable = new TextureRegionDrawable(textureAtlas.findRegion("user_active_left"));
        this.tableInactiveDrawable = new TextureRegionDrawable(textureAtlas.findRegion("user_inactive_left"));
        this.lockDrawable = new TextureRegionDrawable(textureAtlas.findRegion("lock"));
    }

    @Override
    public TableRefViewActor create(TableRef tableRef) {
        // Every call returns a new actor, so two calls with the same TableRef give two separate
        // actors.
        final SamTableActor samTableActor = new SamTableActor(
                activeBackgroundDrawable, inActiveBackgroundDrawable,
                tableActiveDrawable, tableInactiveDrawable, lockDrawable,
                tableIdFont, moneyFont
        );
        // The reference is bound after construction, so the actor leaves create already filled
        // with that table's data.
        samTableActor.setTableRef(tableRef);
        return samTableActor;
    }

}
