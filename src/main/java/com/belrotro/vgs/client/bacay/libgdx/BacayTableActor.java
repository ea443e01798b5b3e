/*
 * Draws one Bacay table tile in a lobby list: a centred Table holding the game-rule icon, table id
 * and bet text, surrounded by eight seat images at clock positions and an optional lock icon. A
 * TableRef is bound through setTableRef, which hands this actor to the ref with setTableView and
 * then refreshes every indicator; afterwards userCountChanged, lockChanged, betChanged and
 * onVariablesChanges keep the display in step. The seat and lock images are not added as children:
 * setX and setY place them at fixed offsets from the actor's position, and draw paints them by
 * hand around the base drawing.
 */
package com.belrotro.vgs.client.bacay.libgdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.bacay.core.constant.BacayGameType;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.util.StringUtil;
import com.belrotro.vgs.client.gdx.actor.table.TableRefViewActor;

import java.util.List;

public class BacayTableActor extends TableRefViewActor {

    /**
     * Seat images are sized with width CHAIR_TOP_HEIGHT and height CHAIR_TOP_WIDTH, so each is 16
     * wide and 20 tall before rotation.
     */
    private static final int CHAIR_TOP_WIDTH  = 20;
    private static final int CHAIR_TOP_HEIGHT = 16;

    /**
     * Null until setTableRef runs, and every refresh method dereferences it, so setTableRef must
     * be called before any of them.
     */
    private TableRef       tableRef;
    private final Drawable chuongRuleDrawable;
    private final Drawable nhatAnTatRuleDrawable;
    private final Drawable activeBackgroundDrawable;
    private final Drawable inActiveBackgroundDrawable;
    private final Drawable tableActiveDrawable;
    private final Drawable tableInactiveDrawable;

    /**
     * Eight seat markers named by clock position; each swaps between tableActiveDrawable and
     * tableInactiveDrawable to show how many players are seated.
     */
    private final Image clock9Table;
    private final Image clock10Table;
    private final Image clock12Table;
    private final Image clock2Table;
    private final Image clock3Table;
    private final Image clock4Table;
    private final Image clock6Table;
    private final Image clock8Table;

    private final Image gameRuleImage;
    private final Image lockImg;
    private final Label tableIdLabel;
    private final Label tableMoneyLabel;
    private final Table table;

    public BacayTableActor(Drawable chuongRuleDrawable, Drawable nhatAnTatRuleDrawable,
            Drawable activeBackgroundDrawable, Drawable inActiveBackgroundDrawable,
            Drawable tableActiveDrawable, Drawable tableInactiveDrawable,
            Drawable lockDrawable, BitmapFont tableIdFont, BitmapFont moneyFont) {
        this.chuongRuleDrawable = chuongRuleDrawable;
        this.nhatAnTatRuleDrawable = nhatAnTatRuleDrawable;
        this.activeBackgroundDrawable = activeBackgroundDrawable;
        this.inActiveBackgroundDrawable = inActiveBackgroundDrawable;
        this.tableActiveDrawable = tableActiveDrawable;
        this.tableInactiveDrawable = tableInactiveDrawable;

        // Starts hidden with no drawable; displayGameRule supplies the icon once the rule variable
        // is known.
        gameRuleImage = new Image();
        gameRuleImage.setVisible(false);

        // Fixed at 15x15 and hidden until lockChanged finds an occupied, locked table.
        lockImg = new Image(lockDrawable);
        lockImg.setTouchable(Touchable.disabled);
        lockImg.setSize(15, 15);
        lockImg.setVisible(false);

        LabelStyle styleTableId = new LabelStyle();
        styleTableId.font = tableIdFont;
        tableIdLabel = new Label("", styleTableId);
        tableIdLabel.setTouchable(Touchable.disabled);

        LabelStyle styleTblMoney = new LabelStyle();
        styleTblMoney.font = moneyFont;
        tableMoneyLabel = new Label("", styleTblMoney);
        tableMoneyLabel.setTouchable(Touchable.disabled);

        // Each seat starts unlit and has its origin at its centre so the rotations below turn it
        // in place; the seats are turned in 45-degree steps by clock position, with clock9 left
        // unrotated.
        clock9Table = new Image(tableInactiveDrawable);
        clock9Table.setTouchable(Touchable.disabled);
        clock9Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
        clock9Table.setOriginX(clock9Table.getWidth() / 2);
        clock9Table.setOriginY(clock9Table.getHeight() / 2);

        clock10Table = new Image(tableInactiveDrawable);
        clock10Table.setTouchable(Touchable.disabled);
        clock10Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
        clock10Table.setOriginX(clock10Table.getWidth() / 2);
        clock10Table.setOriginY(clock10Table.getHeight() / 2);
        clock10Table.rotateBy(-45);

        clock12Table = new Image(tableInactiveDrawable);
        clock12Table.setTouchable(Touchable.disabled);
        clock12Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
        clock12Table.setOriginX(clock12Table.getWidth() / 2);
        clock12Table.setOriginY(clock12Table.getHeight() / 2);
        clock12Table.rotateBy(-90);

        clock2Table = new Image(tableInactiveDrawable);
        clock2Table.setTouchable(Touchable.disabled);
        clock2Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
        clock2Table.setOriginX(clock2Table.getWidth() / 2);
        clock2Table.setOriginY(clock2Table.getHeight() / 2);
        clock2Table.rotateBy(-135);

        clock3Table = new Image(tableInactiveDrawable);
        clock3Table.setTouchable(Touchable.disabled);
        clock3Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
        clock3Table.setOriginX(clock3Table.getWidth() / 2);
        clock3Table.setOriginY(clock3Table.getHeight() / 2);
        clock3Table.rotateBy(-180);

        clock4Table = new Image(tableInactiveDrawable);
        clock4Table.setTouchable(Touchable.disabled);
        clock4Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
        clock4Table.setOriginX(clock4Table.getWidth() / 2);
        clock4Table.setOriginY(clock4Table.getHeight() / 2);
        clock4Table.rotateBy(-225);

        clock6Table = new Image(tableInactiveDrawable);
        clock6Table.setTouchable(Touchable.disabled);
        clock6Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
        clock6Table.setOriginX(clock6Table.getWidth() / 2);
        clock6Table.setOriginY(clock6Table.getHeight() / 2);
        clock6Table.rotateBy(-270);

        clock8Table = new Image(tableInactiveDrawable);
        clock8Table.setTouchable(Touchable.disabled);
        clock8Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
        clock8Table.setOriginX(clock8Table.getWidth() / 2);
        clock8Table.setOriginY(clock8Table.getHeight() / 2);
        // Rotating by +45 gives the same orientation as -315, continuing the 45-degree steps of
        // the other seats.
        clock8Table.rotateBy(45);

        // First row is the 30x30 rule icon beside the id label, second row is the money label
        // spanning both columns; the 100x70 cell with 5 px side and 8 px top and bottom padding is
        // the footprint the seat offsets in setX and setY are laid around.
        table = new Table();
        table.add(gameRuleImage).width(30).height(30);
        table.add(tableIdLabel);
        table.row();
        table.add(tableMoneyLabel).colspan(2);
        add(table).width(100).height(70).padTop(8).padBottom(8).padRight(5).padLeft(5);
    }

    /*
     * Hit test against the actor's own bounds only.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Returns this for any point inside the width and height, so the tile is hit as one unit
        // and the inner table, labels and icon never receive touches; parts of seats outside the
        // bounds, such as clock9 at x - 5, are not hittable.
        return (x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) ? this : null;
    }

    @Override
    public  void setTableRef(TableRef tableRef) {
        // The field is assigned before the refresh calls because each of them reads tableRef. The
        // id label is written only here, so it shows the id at binding time.
        this.tableRef = tableRef;
        this.tableRef.setTableView(this);
        this.tableIdLabel.setText(String.valueOf(tableRef.getId()));
        lockChanged();
        betChanged();
        displayGameRule();
        userCountChanged();
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        // Offsets place the seats around the 100x70 inner table: clock9 just left of it, clock3 at
        // 98, clock12 and clock6 at 45 near the middle, and the diagonal seats at 5 and 87. For x
        // = 200, clock9 lands at 195 and clock3 at 298. These images are repositioned only here
        // and in setY, so moving the actor by any other route leaves them where they were.
        lockImg.setX(105 + x);
        clock3Table.setX(98 + x);
        clock9Table.setX(x - 5);
        clock10Table.setX(5 + x);
        clock8Table.setX(5 + x);
        clock2Table.setX(87 + x);
        clock4Table.setX(87 + x);
        clock6Table.setX(45 + x);
        clock12Table.setX(45 + x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        // Vertical offsets: clock6 at -4 just below the base, clock9 and clock3 at 30 around the
        // middle, and clock12 at 70 on top; the lock sits 5 above the bottom, to the right of the
        // tile at x + 105.
        lockImg.setY(5 + y);
        clock3Table.setY(30 + y);
        clock9Table.setY(30 + y);
        clock10Table.setY(60 + y);
        clock8Table.setY(5 + y);
        clock2Table.setY(62 + y);
        clock4Table.setY(5 + y);
        clock6Table.setY(-4 + y);
        clock12Table.setY(70 + y);
    }

    @Override
    public TableRef getTableRef() {
        return tableRef;
    }

    @Override
    public void onVariablesChanges(List variables) {
        // Only the rule variable "t" is watched; changes to any other variable are ignored here.
        if(variables.contains("t")) {
            displayGameRule();
        }
    }

    private void displayGameRule() {
        // A value that is not a String, including null, hides the icon. For a String, ChoiChuong
        // and NhatAnTat pick their drawables; any other game type keeps whatever drawable was set
        // before, yet the icon is still made visible.
        final Object obj = tableRef.getVariable("t");
        if (obj instanceof String) {
            final BacayGameType gameType = BacayGameType.fromString((String)obj);
            switch (gameType) {
            case ChoiChuong:
                gameRuleImage.setDrawable(chuongRuleDrawable);
                break;
            case NhatAnTat:
                gameRuleImage.setDrawable(nhatAnTatRuleDrawable);
                break;
            }
            gameRuleImage.setVisible(true);
        } else {
            gameRuleImage.setVisible(false);
        }
    }

    @Override
    public void userCountChanged() {
        // Background and rule icon follow occupancy: with at least one user the active background
        // shows and the rule icon is refreshed. Lock and bet are refreshed as well because both
        // depend on the user count.
        if(tableRef.getUserCount() > 0) {
            table.setBackground(activeBackgroundDrawable);
            displayGameRule();
        } else {
            table.setBackground(inActiveBackgroundDrawable);
        }
        lockChanged();
        betChanged();
        int gamerCount = tableRef.getUserCount();
        // Lights seats in a fixed pattern per count: 1 lights clock9; 2 adds clock3 opposite it; 3
        // is clock9, clock2 and clock4; 4 is the four cardinal seats; 5 is clock9 plus the four
        // diagonals; 6 adds clock3 to that; 7 lights all but clock6; any other count lights all
        // eight. Every case sets all eight seats, so no lit seat is left over when the count
        // drops.
        switch (gamerCount) {
        case (0):
            clock9Table.setDrawable(tableInactiveDrawable);
            clock10Table.setDrawable(tableInactiveDrawable);
            clock12Table.setDrawable(tableInactiveDrawable);
            clock2Table.setDrawable(tableInactiveDrawable);
            clock3Table.setDrawable(tableInactiveDrawable);
            clock4Table.setDrawable(tableInactiveDrawable);
            clock6Table.setDrawable(tableInactiveDrawable);
            clock8Table.setDrawable(tableInactiveDrawable);
            // A count of zero also hides the rule icon, overriding any visibility an earlier
            // displayGameRule call set.
            gameRuleImage.setVisible(false);
            break;
        case (1):
            clock9Table.setDrawable(tableActiveDrawable);
            clock10Table.setDrawable(tableInactiveDrawable);
            clock12Table.setDrawable(tableInactiveDrawable);
            clock2Table.setDrawable(tableInactiveDrawable);
            clock3Table.setDrawable(tableInactiveDrawable);
            clock4Table.setDrawable(tableInactiveDrawable);
            clock6Table.setDrawable(tableInactiveDrawable);
            clock8Table.setDrawable(tableInactiveDrawable);
            break;
        case (2):
            clock9Table.setDrawable(tableActiveDrawable);
            clock10Table.setDrawable(tableInactiveDrawable);
            clock12Table.setDrawable(tableInactiveDrawable);
            clock2Table.setDrawable(tableInactiveDrawable);
            clock3Table.setDrawable(tableActiveDrawable);
            clock4Table.setDrawable(tableInactiveDrawable);
            clock6Table.setDrawable(tableInactiveDrawable);
            clock8Table.setDrawable(tableInactiveDrawable);
            break;
        case (3):
            clock9Table.setDrawable(tableActiveDrawable);
            clock10Table.setDrawable(tableInactiveDrawable);
            clock12Table.setDrawable(tableInactiveDrawable);
            clock2Table.setDrawable(tableActiveDrawable);
            clock3Table.setDrawable(tableInactiveDrawable);
            clock4Table.setDrawable(tableActiveDrawable);
            clock6Table.setDrawable(tableInactiveDrawable);
            clock8Table.setDrawable(tableInactiveDrawable);
            break;
        case (4):
            clock9Table.setDrawable(tableActiveDrawable);
            clock10Table.setDrawable(tableInactiveDrawable);
            clock12Table.setDrawable(tableActiveDrawable);
            clock2Table.setDrawable(tableInactiveDrawable);
            clock3Table.setDrawable(tableActiveDrawable);
            clock4Table.setDrawable(tableInactiveDrawable);
            clock6Table.setDrawable(tableActiveDrawable);
            clock8Table.setDrawable(tableInactiveDrawable);
            break;
        case (5):
            clock9Table.setDrawable(tableActiveDrawable);
            clock10Table.setDrawable(tableActiveDrawable);
            clock12Table.setDrawable(tableInactiveDrawable);
            clock2Table.setDrawable(tableActiveDrawable);
            clock3Table.setDrawable(tableInactiveDrawable);
            clock4Table.setDrawable(tableActiveDrawable);
            clock6Table.setDrawable(tableInactiveDrawable);
            clock8Table.setDrawable(tableActiveDrawable);
            break;
        case (6):
            clock9Table.setDrawable(tableActiveDrawable);
            clock10Table.setDrawable(tableActiveDrawable);
            clock12Table.setDrawable(tableInactiveDrawable);
            clock2Table.setDrawable(tableActiveDrawable);
            clock3Table.setDrawable(tableActiveDrawable);
            clock4Table.setDrawable(tableActiveDrawable);
            clock6Table.setDrawable(tableInactiveDrawable);
            clock8Table.setDrawable(tableActiveDrawable);
            break;
        case (7):
            clock9Table.setDrawable(tableActiveDrawable);
            clock10Table.setDrawable(tableActiveDrawable);
            clock12Table.setDrawable(tableActiveDrawable);
            clock2Table.setDrawable(tableActiveDrawable);
            clock3Table.setDrawable(tableActiveDrawable);
            clock4Table.setDrawable(tableActiveDrawable);
            clock6Table.setDrawable(tableInactiveDrawable);
            clock8Table.setDrawable(tableActiveDrawable);
            break;
        default:
            clock9Table.setDrawable(tableActiveDrawable);
            clock10Table.setDrawable(tableActiveDrawable);
            clock12Table.setDrawable(tableActiveDrawable);
            clock2Table.setDrawable(tableActiveDrawable);
            clock3Table.setDrawable(tableActiveDrawable);
            clock4Table.setDrawable(tableActiveDrawable);
            clock6Table.setDrawable(tableActiveDrawable);
            clock8Table.setDrawable(tableActiveDrawable);
            break;
        }
    }

    @Override
    public void ownerChanged() {}

    @Override
    public void lockChanged() {
        // The lock icon shows only for a locked table with at least one user; an empty table never
        // shows it, even when locked.
        if(tableRef.getUserCount() > 0) {
            lockImg.setVisible(tableRef.isLocked());
        } else {
            lockImg.setVisible(false);
        }
    }

    @Override
    public void betChanged() {
        if(tableRef.getUserCount() > 0) {
            // With users and a positive bet the label reads "$" plus StringUtil.formatMoney of the
            // bet; with users and a bet of zero or less the previous text is left as it was; an
            // empty table clears it.
            if(tableRef.getBetAmount() > 0) {
                tableMoneyLabel.setText("$" + StringUtil.formatMoney(tableRef.getBetAmount()));
            }
        } else {
            tableMoneyLabel.setText("");
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Painting order sets the stacking: seats first so the tile's background and labels drawn
        // by super.draw cover any overlap, then the lock last on top. The lock's visibility is
        // checked here because it is drawn directly rather than as a child.
        clock9Table.draw(batch, parentAlpha);
        clock10Table.draw(batch, parentAlpha);
        clock12Table.draw(batch, parentAlpha);
        clock2Table.draw(batch, parentAlpha);
        clock3Table.draw(batch, parentAlpha);
        clock4Table.draw(batch, parentAlpha);
        clock6Table.draw(batch, parentAlpha);
        clock8Table.draw(batch, parentAlpha);
        super.draw(batch, parentAlpha);
        if(lockImg.isVisible()) {
            lockImg.draw(batch, parentAlpha);
        }
    }
}
