/*
 * Wraps a game's selectable icon. It is a Table holding one 75x47 ImageButton, whose up and down
 * drawables come from the normal and select regions, with an optional 21x21 badge laid over it at
 * (4, 23). The style object is kept so setVisible can later swap in a disabled drawable, and the
 * enable and disable methods only toggle the button.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrotro.vgs.client.api.domain.GameId;

public class GameIcon extends Table {

	private final GameId game;
	private ImageButton iconImg;
	private ImageButtonStyle style;

	public GameIcon(GameId game, TextureRegion select, TextureRegion normal, TextureRegion hoverImg, BitmapFont font) {
		this.game = game;

		style = new ImageButtonStyle();
		style.down = new TextureRegionDrawable(select);
		style.up = new TextureRegionDrawable(normal);
		iconImg = new ImageButton(style);
		add(iconImg).width(75).height(47);

		if (hoverImg != null) {
			Image hoverIcon = new Image(hoverImg);
			hoverIcon.setPosition(4, 23);
			// The badge ignores touches, so presses reach the button beneath it.
			hoverIcon.setTouchable(Touchable.disabled);
			hoverIcon.setSize(21, 21);
			addActor(hoverIcon);
		}

	}

	@Override
	public void setSize(float width, float height) {
		iconImg.setSize(width, height);
	}

	// Sets the disabled look and disables the icon
	public void setVisible(Drawable drawable) {
		style.disabled = drawable;
		iconImg.setDisabled(true);

	}

	public void setEnable() {
		iconImg.setDisabled(false);
	}

	public void setDisable() {
		iconImg.setDisabled(true);
	}

	public ImageButton getIcon() {
		return iconImg;
	}

	public GameId getGame() {
		return game;
	}

}
