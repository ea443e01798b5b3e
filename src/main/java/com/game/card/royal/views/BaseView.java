/*
 * Base for views that animate themselves: while run is true, each draw passes the milliseconds
 * since the previous frame to update and requests another redraw. Subclasses must set currentTime
 * before starting, or the first delta counts from zero.
 */
package com.game.card.royal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

abstract class BaseView extends View {
	public boolean run=false;
	protected long currentTime;

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public BaseView(Context context) {
		super(context);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(run){
			long currentTime = System.currentTimeMillis();
			update(currentTime - this.currentTime);
			this.currentTime = currentTime;
			this.postInvalidate();
		}
	}

	public abstract void update(long time);

}
