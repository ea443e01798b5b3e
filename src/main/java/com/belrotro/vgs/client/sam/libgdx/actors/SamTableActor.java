/*
 * Lobby tile for a sam table: an inner Table shows the table id and bet over an active or inactive
 * background, five chair images sit around it at hand-set offsets, and a lock icon marks locked
 * rooms. The chairs and the lock are not added as children. They are placed by the setX and setY
 * overrides and drawn by hand in draw, chairs before the tile and the lock after it. setTableRef
 * binds the TableRef, registers this tile as its view and then runs the change methods. Those
 * methods read tableRef, so they must not run before a TableRef is bound.
 */
package com.belrotro.vgs.client.sam.libgdx.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.util.StringUtil;
import com.belrotro.vgs.client.gdx.actor.table.TableRefViewActor;

import java.util.List;

public class SamTableActor extends TableRefViewActor {
	/**
	 * Chairs use CHAIR_TOP_HEIGHT as width and CHAIR_TOP_WIDTH as height, giving 16 by 20 before
	 * rotation.
	 */
	private static final int CHAIR_TOP_WIDTH = 20;
	private static final int CHAIR_TOP_HEIGHT = 16;
	/**
	 * Background for the inner table when at least one user is seated.
	 */
	private final Drawable activeBackgroundDrawable;
	private final Drawable inActiveBackgroundDrawable;
	/**
	 * Chair image for an occupied seat; tableInactiveDrawable marks an empty one.
	 */
	private final Drawable tableActiveDrawable;
	private final Drawable tableInactiveDrawable;
	private final Image lockImg;
	private final Image clock9Table;
	private final Image clock11Table;
	private final Image clock1Table;
	private final Image clock3Table;
	private final Image clock6Table;
	private final Label tableIdLabel;
	private final Label tableMoneyLabel;
	private final Table table;

	/**
	 * Null until setTableRef is called; userCountChanged, lockChanged and betChanged all
	 * dereference it.
	 */
	private TableRef tableRef;

	public SamTableActor(Drawable activeBackgroundDrawable, Drawable inActiveBackgroundDrawable,
						 Drawable tableActiveDrawable, Drawable tableInactiveDrawable, Drawable lockDrawable, BitmapFont font,
						 BitmapFont moneyFont) {

		this.activeBackgroundDrawable = activeBackgroundDrawable;
		this.inActiveBackgroundDrawable = inActiveBackgroundDrawable;
		this.tableActiveDrawable = tableActiveDrawable;
		this.tableInactiveDrawable = tableInactiveDrawable;

		// Each chair is sized first and then given a centered origin, here 8 and 10, so that
		// rotateBy turns it about its own middle; the angle differs per clock position.
		clock9Table = new Image(tableInactiveDrawable);
		clock9Table.setTouchable(Touchable.disabled);
		clock9Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
		clock9Table.setOriginX(clock9Table.getWidth() / 2);
		clock9Table.setOriginY(clock9Table.getHeight() / 2);
		clock9Table.rotateBy(25f);

		clock3Table = new Image(tableInactiveDrawable);
		clock3Table.setTouchable(Touchable.disabled);
		clock3Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
		clock3Table.setOriginX(clock3Table.getWidth() / 2);
		clock3Table.setOriginY(clock3Table.getHeight() / 2);
		clock3Table.rotateBy(-205f);

		clock6Table = new Image(tableInactiveDrawable);
		clock6Table.setTouchable(Touchable.disabled);
		clock6Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
		clock6Table.setOriginX(clock6Table.getWidth() / 2);
		clock6Table.setOriginY(clock6Table.getHeight() / 2);
		clock6Table.rotateBy(-270f);

		clock1Table = new Image(tableInactiveDrawable);
		clock1Table.setTouchable(Touchable.disabled);
		clock1Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
		clock1Table.setOriginX(clock1Table.getWidth() / 2);
		clock1Table.setOriginY(clock1Table.getHeight() / 2);
		clock1Table.rotateBy(-125f);

		clock11Table = new Image(tableInactiveDrawable);
		clock11Table.setTouchable(Touchable.disabled);
		clock11Table.setSize(CHAIR_TOP_HEIGHT, CHAIR_TOP_WIDTH);
		clock11Table.setOriginX(clock11Table.getWidth() / 2);
		clock11Table.setOriginY(clock11Table.getHeight() / 2);
		clock11Table.rotateBy(-55f);

		lockImg = new Image(lockDrawable);
		lockImg.setTouchable(Touchable.disabled);
		lockImg.setSize(15, 15);
		// Hidden at start; only lockChanged shows it.
		lockImg.setVisible(false);

		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;

		tableIdLabel = new Label("", labelStyle);
		tableIdLabel.setTouchable(Touchable.disabled);

		LabelStyle labelStyleMoney = new LabelStyle();
		labelStyleMoney.font = moneyFont;

		tableMoneyLabel = new Label("", labelStyleMoney);
		tableMoneyLabel.setTouchable(Touchable.disabled);

		table = new Table();
		table.add(tableIdLabel);
		table.row();
		table.add(tableMoneyLabel);


		// The inner table gets a 100 by 65 cell with 8 of padding on every side, so the cell takes
		// 116 by 81 in all.
		add(table).width(100).height(65).padTop(8).padBottom(8).padRight(8).padLeft(8);

	}

	@Override
	public void setX(float x) {
		// The chairs and lock are not children, so their x is set from the tile's x with fixed
		// offsets; for example, x = 200 puts clock9 at 201, clock6 at 250 and clock3 at 299.
		super.setX(x);
		lockImg.setX(x + 90);
		clock3Table.setX(99 + x);
		clock9Table.setX(1 + x);
		clock11Table.setX(8 + x);
		clock1Table.setX(90 + x);
		clock6Table.setX(50 + x);
	}

	@Override
	public void setY(float y) {
		// Same scheme for y: clock6 at y - 4 sits just below the tile, and clock11 and clock1 at y
		// + 58 sit along its top.
		super.setY(y);
		lockImg.setY(y);
		clock3Table.setY(15 + y);
		clock9Table.setY(15 + y);
		clock11Table.setY(58 + y);
		clock1Table.setY(58 + y);
		clock6Table.setY(-4 + y);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		// Plain local-bounds check: touchable and the children are ignored, so any point inside
		// the tile returns the tile itself, and chairs drawn outside those bounds are never hit.
		if (x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) {
			return this;
		}
		return null;
	}

	@Override
	public void setTableRef(TableRef tableRef) {
		this.tableRef = tableRef;
		// Registers this tile with the TableRef before the refresh calls below, all of which read
		// tableRef.
		this.tableRef.setTableView(this);

		// The id label is written only here; the change methods below leave it alone.
		tableIdLabel.setText(String.valueOf(tableRef.getId()));
		lockChanged();
		betChanged();
		userCountChanged();
	}

	@Override
	public TableRef getTableRef() {
		return tableRef;
	}

	@Override
	public void userCountChanged() {
		// The background depends only on whether the count is above zero.
		if (tableRef.getUserCount() > 0) {
			table.setBackground(activeBackgroundDrawable);
		} else {
			table.setBackground(inActiveBackgroundDrawable);
		}
		// Lock visibility and the bet text also depend on the user count, so both are recomputed
		// whenever it changes.
		lockChanged();
		betChanged();
		// Seats light by count: 1 lights clock6, 2 lights clock9 and clock3, 3 lights clock11,
		// clock1 and clock6, 4 lights all but clock6, and 5 lights all; any other count falls to
		// default and leaves the chairs as they were.
		switch (tableRef.getUserCount()) {
		case 0:
			clock9Table.setDrawable(tableInactiveDrawable);
			clock11Table.setDrawable(tableInactiveDrawable);
			clock1Table.setDrawable(tableInactiveDrawable);
			clock3Table.setDrawable(tableInactiveDrawable);
			clock6Table.setDrawable(tableInactiveDrawable);
			break;
		case 1:
			clock9Table.setDrawable(tableInactiveDrawable);
			clock11Table.setDrawable(tableInactiveDrawable);
			clock1Table.setDrawable(tableInactiveDrawable);
			clock3Table.setDrawable(tableInactiveDrawable);
			clock6Table.setDrawable(tableActiveDrawable);
			break;
		case 2:
			clock9Table.setDrawable(tableActiveDrawable);
			clock11Table.setDrawable(tableInactiveDrawable);
			clock1Table.setDrawable(tableInactiveDrawable);
			clock3Table.setDrawable(tableActiveDrawable);
			clock6Table.setDrawable(tableInactiveDrawable);
			break;
		case 3:
			clock9Table.setDrawable(tableInactiveDrawable);
			clock11Table.setDrawable(tableActiveDrawable);
			clock1Table.setDrawable(tableActiveDrawable);
			clock3Table.setDrawable(tableInactiveDrawable);
			clock6Table.setDrawable(tableActiveDrawable);
			break;
		case 4:
			clock9Table.setDrawable(tableActiveDrawable);
			clock11Table.setDrawable(tableActiveDrawable);
			clock1Table.setDrawable(tableActiveDrawable);
			clock3Table.setDrawable(tableActiveDrawable);
			clock6Table.setDrawable(tableInactiveDrawable);
			break;
		case 5:
			clock9Table.setDrawable(tableActiveDrawable);
			clock11Table.setDrawable(tableActiveDrawable);
			clock1Table.setDrawable(tableActiveDrawable);
			clock3Table.setDrawable(tableActiveDrawable);
			clock6Table.setDrawable(tableActiveDrawable);
			break;
		default:
			break;
		}
	}

	@Override
	public void ownerChanged() {

	}

	@Override
	public void lockChanged() {
		// The lock shows only when someone is seated and the room is locked; an empty table always
		// hides it.
		if (tableRef.getUserCount() > 0) {
			lockImg.setVisible(tableRef.isLocked());
		} else {
			lockImg.setVisible(false);
		}
	}

	@Override
	public void betChanged() {
		// With users seated and a bet of zero or less, the label keeps its previous text; with no
		// users it is cleared. A bet of 500, for example, shows "$" followed by
		// StringUtil.formatMoney(500).
		if (tableRef.getUserCount() > 0) {
			if (tableRef.getBetAmount() > 0) {
				tableMoneyLabel.setText("$" + StringUtil.formatMoney(tableRef.getBetAmount()));
			}
		} else {
			tableMoneyLabel.setText("");
		}
	}

	@Override
	public void onVariablesChanges(List varNames) {

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The batch draws in call order, so the chairs go first and sit under the tile, super then
		// draws the table and labels, and the lock comes last on top.
		clock9Table.draw(batch, parentAlpha);
		clock11Table.draw(batch, parentAlpha);
		clock1Table.draw(batch, parentAlpha);
		clock3Table.draw(batch, parentAlpha);
		clock6Table.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
		if (lockImg.isVisible()) {
			lockImg.draw(batch, parentAlpha);
		}
	}
}
