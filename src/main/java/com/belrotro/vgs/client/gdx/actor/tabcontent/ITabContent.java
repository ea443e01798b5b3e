/*
 * Tab content that receives a table and reports its size.
 */
package com.belrotro.vgs.client.gdx.actor.tabcontent;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public interface ITabContent {
    void setContent(Table table);

    float getWidth();

    float getHeight();
}
