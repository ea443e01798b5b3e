/*
 * Creates FourPlayerGameTableActor views for TableRefs, holding one atlas and two fonts so that
 * every view it makes shares the same textures and fonts.
 */
package com.belrotro.vgs.client.gdx.actor.table;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.belrotro.vgs.client.api.domain.table.TableRef;

public class FourPlayerTableRefViewFactory implements TableRefViewFactory {

    private final TextureAtlas tableTextures;
    private final BitmapFont tableIdFont;
    private final BitmapFont betAmountFont;

    public FourPlayerTableRefViewFactory(TextureAtlas tableTextures, BitmapFont tableIdFont, BitmapFont betAmountFont) {
        this.tableTextures = tableTextures;
        this.tableIdFont = tableIdFont;
        this.betAmountFont = betAmountFont;
    }

    @Override
    public TableRefViewActor create(TableRef tableRef) {
        // Each call builds a new actor, and that actor registers itself as the TableRef's view.
        return new FourPlayerGameTableActor(tableRef, tableTextures, tableIdFont, betAmountFont);
    }
}
