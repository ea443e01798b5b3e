/*
 * Holds a value and two display flags on a scene2d Actor, and MoneyNumberActor reads these flags
 * in draw to pick its label and decide whether to apply its own transform.
 */
package com.belrotro.vgs.client.gdx.number;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class NumberActor extends Actor{

    private Long value;
    private boolean score;
    private boolean number;
    
    public NumberActor(Long value) {
        this.value = value;
    }
    
    public void setScore(boolean score) {
        this.score = score;
    }
    
    public boolean isScore() {
        return score;
    }
    
    public Long getValue() {
        return value;
    }

    /**
     * This only stores the value, and MoneyNumberActor overrides it to rebuild its glyph keys as
     * well.
     */
    public void setValue(Long value) {
        this.value = value;
    }

	public void setNumber(boolean number) {
		this.number = number;
	}

	public boolean isNumber() {
		return number;
	}
}
