/*
 * Lays out a row of clickable title labels above one shared content table. Each added tab stores
 * its label and its ITabContent at the same index in two lists. A click, setTab or setActiveTab
 * sets activeTab, and bindTab then restyles every title and asks the active tab to fill the shared
 * content table. The titles use two LabelStyles that share font and colour and differ only in
 * background.
 */
package com.belrotro.vgs.client.gdx.actor.tabcontent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles above the content of the active tab. Clicking a title makes its tab active;
 * setSize sets the size of each title.
 */
public class TabPane extends Table {
    private final Label.LabelStyle selectedStyle;
    private final Label.LabelStyle unselectedStyle;
    private final Table titles = new Table();
    private final Table content = new Table();
    private final List<Label> titleLabels = new ArrayList<Label>();
    private final List<ITabContent> contents = new ArrayList<ITabContent>();
    private float titleWidth;
    private float titleHeight;
    /**
     * Starts at 0, but adding tabs does not rebind, so call setTab or bindTab after adding them to
     * mark the first title and show its content.
     */
    private int activeTab;

    /**
     * @param space space between two titles
     */
    public TabPane(int space, Drawable selected, Drawable unselected, BitmapFont font, Color fontColor) {
        selectedStyle = new Label.LabelStyle(font, fontColor);
        selectedStyle.background = selected;
        unselectedStyle = new Label.LabelStyle(font, fontColor);
        unselectedStyle.background = unselected;
        titles.defaults().space(space);
        // Aligns the children to the top; the titles row grows only horizontally, while the
        // content cell takes the remaining space.
        top();
        add(titles).expandX().fillX();
        row();
        add(content).expand().fill();
    }

    /**
     * Aligns the titles in their row, as an {@link Align} value.
     */
    public void setAlign(int align) {
        titles.align(align);
    }

    /**
     * Pads the row of titles on each side.
     */
    public void setPad(int pad) {
        getCell(titles).pad(pad);
    }

    public void addTab(String title, ITabContent tabContent) {
        // Taken before the add, so it matches this tab's position in both lists; the click
        // listener keeps this index.
        final int index = contents.size();
        Label label = new Label(title, unselectedStyle);
        label.setAlignment(Align.center);
        label.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                setTab(index);
            }
        });
        titleLabels.add(label);
        contents.add(tabContent);
        // Uses the last size given to setSize, which is 0 by 0 before setSize is first called.
        titles.add(label).size(titleWidth, titleHeight);
    }

    @Override
    public void setSize(float width, float height) {
        // Stored so that tabs added later get the same size as the existing cells resized below.
        titleWidth = width;
        titleHeight = height;
        for (Cell cell : titles.getCells()) {
            cell.size(width, height);
        }
        // Makes the titles table lay itself out again with the new cell sizes.
        titles.invalidate();
    }

    public void setActiveTab(int index) {
        setTab(index);
    }

    public void setTab(int index) {
        activeTab = index;
        bindTab();
    }

    /**
     * Marks the active title and fills the content with the active tab again.
     */
    public void bindTab() {
        for (int i = 0; i < titleLabels.size(); i++) {
            titleLabels.get(i).setStyle(i == activeTab ? selectedStyle : unselectedStyle);
        }
        // An index at or past the tab count leaves the content as it was and marks no title: with
        // 3 tabs, setTab(5) unselects all three.
        if (activeTab < contents.size()) {
            contents.get(activeTab).setContent(content);
        }
    }
}
