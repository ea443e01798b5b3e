/*
 * Renders one game table as a 3x3 scene2d grid, with a chair image above, left, right and below a
 * central inner table that shows the table id and bet amount, plus a lock icon drawn on top. The
 * constructor builds the layout and then calls setTableRef, which registers this actor as the
 * TableRef's view and syncs lock, seat and bet state from it. After that the TableRef drives
 * updates through the TableRefView callbacks, and each callback reads the current user count
 * first. The lock image is not a grid cell: setX and setY position it by hand, and draw paints it
 * after the grid.
 */
package com.belrotro.vgs.client.gdx.actor.table;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.api.util.StringUtil;

import java.util.List;

public class FourPlayerGameTableActor extends TableRefViewActor {
	/**
	 * Chair size in pixels for the top and bottom seats; the side seats reuse the two values
	 * swapped, which gives a cell 12 wide and 22 high.
	 */
	private static final int CHAIR_TOP_WIDTH = 22;
	private static final int CHAIR_TOP_HEIGHT = 12;
	private final Image lockImg;
	private final Table table;
	private final Label tableIdLabel;
	private final Label tableMoneyLabel;
	private final Image topChair;
	private final Image leftChair;
	private final Image rightChair;
	private final Image bottomChair;

	/**
	 * Each seat has an empty (inactive) and an occupied (active) drawable, built once from the
	 * atlas and swapped in by userCountChanged.
	 */
	private final TextureRegionDrawable topInactive;
	private final TextureRegionDrawable bottomInactive;
	private final TextureRegionDrawable leftInactive;
	private final TextureRegionDrawable rightInactive;
	private final TextureRegionDrawable topActive;
	private final TextureRegionDrawable bottomActive;
	private final TextureRegionDrawable leftActive;
	private final TextureRegionDrawable rightActive;
	private final TextureRegionDrawable tableActiveBgr;
	private final TextureRegionDrawable tableInactiveBgr;
	/**
	 * Every callback reads this model, so it must be set before any of them runs.
	 */
	private TableRef tableRef;

	/**
	 * Registers this actor as the model's view so later changes call back here, then fills the id
	 * label and syncs all state; the labels, chairs and lock must already exist, which is why the
	 * constructor calls this last.
	 */
	public void setTableRef(TableRef tableRef) {
		this.tableRef = tableRef;
		tableRef.setTableView(this);
		tableIdLabel.setText(String.valueOf(tableRef.getId()));
		initGameTable();
	}

	/**
	 * userCountChanged repeats lockChanged and betChanged, so those two run twice here.
	 */
	private void initGameTable() {
		lockChanged();
		userCountChanged();
		betChanged();
	}
	public void setX(float x) {
		super.setX(x);
		// The lock is outside the grid's layout, so it must follow the actor by hand, 95 px right
		// of its left edge; an actor at x = 200 puts the lock at 295.
		lockImg.setX(95+x);
	}

	public void setY(float y) {
		super.setY(y);
		// Likewise the lock sits 10 px above the actor's bottom edge, so y = 40 places it at 50.
		lockImg.setY(10+y);
	}

	public FourPlayerGameTableActor(TableRef tableRef, TextureAtlas textureAtlas, BitmapFont font,
									BitmapFont betAmountFont) {
		tableActiveBgr = new TextureRegionDrawable(textureAtlas.findRegion("table_active"));
		tableInactiveBgr = new TextureRegionDrawable(textureAtlas.findRegion("table_inactive"));
		AtlasRegion lockRegion = textureAtlas.findRegion("lock");
		topInactive = new TextureRegionDrawable(textureAtlas.findRegion("user_inactive_top"));
		bottomInactive = new TextureRegionDrawable(textureAtlas.findRegion("user_inactive_bottom"));
		leftInactive = new TextureRegionDrawable(textureAtlas.findRegion("user_inactive_left"));
		rightInactive = new TextureRegionDrawable(textureAtlas.findRegion("user_inactive_right"));

		topActive = new TextureRegionDrawable(textureAtlas.findRegion("user_active_top"));
		bottomActive = new TextureRegionDrawable(textureAtlas.findRegion("user_active_bottom"));
		leftActive = new TextureRegionDrawable(textureAtlas.findRegion("user_active_left"));
		rightActive = new TextureRegionDrawable(textureAtlas.findRegion("user_active_right"));
		
		this.setSize(120, 90);
		// The whole actor takes touches, while every child image and label below is set
		// untouchable, so a tap anywhere lands on this actor and not on a part of it.
		this.setTouchable(Touchable.enabled);

		// UPPER ROW
		topChair = new Image(topInactive);
		topChair.setTouchable(Touchable.disabled);
		// Blank corner cells keep the top chair in the middle column.
		this.add();
		this.add(topChair).height(CHAIR_TOP_HEIGHT).width(CHAIR_TOP_WIDTH);
		this.add();

		this.row();
		// MIDDLE ROW
		leftChair = new Image(leftInactive);
		leftChair.setTouchable(Touchable.disabled);
		// The side chairs swap the top dimensions (12 wide, 22 high) so the seat runs along the
		// vertical edge.
		this.add(leftChair).height(CHAIR_TOP_WIDTH).width(CHAIR_TOP_HEIGHT);
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;
		tableIdLabel = new Label("", labelStyle);
		tableIdLabel.setTouchable(Touchable.disabled);

		LabelStyle betAmountStyle = new LabelStyle();
		betAmountStyle.font = betAmountFont;
		tableMoneyLabel = new Label("", betAmountStyle);
		tableMoneyLabel.setTouchable(Touchable.disabled);

		// The tabletop holds the id on the first row and the bet on the second, over a background
		// that userCountChanged switches.
		table = new Table();
		table.setBackground(tableInactiveBgr);
		table.add(tableIdLabel);
		table.row();
		table.add(tableMoneyLabel);
		this.add(table).width(90).height(60);

		rightChair = new Image(rightInactive);
		rightChair.setTouchable(Touchable.disabled);
		this.add(rightChair).height(CHAIR_TOP_WIDTH).width(CHAIR_TOP_HEIGHT);

		this.row();
		// BOTTOM ROW
		this.add();
		bottomChair = new Image(bottomInactive);
		bottomChair.setTouchable(Touchable.disabled);
		this.add(bottomChair).height(CHAIR_TOP_HEIGHT).width(CHAIR_TOP_WIDTH);

		// The lock is built after the grid and never added to it; draw paints it separately.
		lockImg = new Image(lockRegion);
		lockImg.setTouchable(Touchable.disabled);
		lockImg.setSize(15, 15);
		// Runs last because it touches the lock, the labels and the chairs.
		this.setTableRef(tableRef);
	}

	@Override
	public TableRef getTableRef() {
		return tableRef;
	}

	/**
	 * Variable updates have no visual effect on this view.
	 */
	@Override
	public void onVariablesChanges(List variableModels) {
	}

	/**
	 * Lights the tabletop if anyone is seated, then rechecks lock and bet, which both depend on
	 * occupancy. It fills seats in the fixed order top, left, bottom, right: a count of 2 marks
	 * top and left active and bottom and right inactive. A count outside 0..4 leaves the chairs as
	 * they were.
	 */
	@Override
	public void userCountChanged() {
		if (this.tableRef.getUserCount() > 0) {
			table.setBackground(tableActiveBgr);
		} else {
			table.setBackground(tableInactiveBgr);
		}
		lockChanged();
		betChanged();
		
		switch (tableRef.getUserCount()) {
		case 0:
			topChair.setDrawable(topInactive);
			leftChair.setDrawable(leftInactive);
			bottomChair.setDrawable(bottomInactive);
			rightChair.setDrawable(rightInactive);
			break;
		case 1:
			topChair.setDrawable(topActive);
			leftChair.setDrawable(leftInactive);
			bottomChair.setDrawable(bottomInactive);
			rightChair.setDrawable(rightInactive);
			break;
		case 2:
			topChair.setDrawable(topActive);
			leftChair.setDrawable(leftActive);
			bottomChair.setDrawable(bottomInactive);
			rightChair.setDrawable(rightInactive);
			break;
		case 3:
			topChair.setDrawable(topActive);
			leftChair.setDrawable(leftActive);
			bottomChair.setDrawable(bottomActive);
			rightChair.setDrawable(rightInactive);
			break;
		case 4:
			topChair.setDrawable(topActive);
			leftChair.setDrawable(leftActive);
			bottomChair.setDrawable(bottomActive);
			rightChair.setDrawable(rightActive);
		default:
			break;
		}
	}
	/**
	 * The lock icon shows only on an occupied table; an empty table hides it even when the model
	 * reports it locked.
	 */
	@Override
	public void lockChanged() {
		if (tableRef.getUserCount() > 0) {
			lockImg.setVisible(tableRef.isLocked());
		} else {
			lockImg.setVisible(false);
		}
	}
	/**
	 * On an occupied table with a positive bet the label shows "$" plus the formatted amount. An
	 * empty table clears the label. An occupied table with a zero bet keeps whatever text was
	 * there.
	 */
	@Override
	public void betChanged() {
		if (this.tableRef.getUserCount() > 0) {
			if (this.tableRef.getBetAmount() > 0) {
				this.tableMoneyLabel.setText("$" + StringUtil.formatMoney(this.tableRef.getBetAmount()));
			}
		}else{
			this.tableMoneyLabel.setText("");
		}
	}
	/**
	 * The grid draws first and the lock draws over it. The visibility check is needed because the
	 * lock is not a child, so the grid's own drawing never considers its visible flag.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (lockImg.isVisible()) {
			lockImg.draw(batch, parentAlpha);
		}
	}

	/**
	 * On an occupied table with a non-null owner name, rewrites the label with the bet amount,
	 * even when the bet is not positive; an empty table clears the label.
	 */
	@Override
	public void ownerChanged() {
		if (this.tableRef.getUserCount() > 0) {
			if (this.tableRef.getOwnerName() != null) {
				this.tableMoneyLabel.setText("$" + StringUtil.formatMoney(this.tableRef.getBetAmount()));
			}
		}else{
			this.tableMoneyLabel.setText("");
		}
	}
}
