/*
 * Draws a countdown ring with a text label in its centre. startTimeRun resets progress, rebuilds
 * paints and geometry through firstInit and starts the BaseView frame loop. Each update moves
 * quang_duong_di_duoc forward by buoc_nhay_goc times the elapsed milliseconds and redraws the arc
 * that remains. The colour changes at a quarter and at half of the circumference, and the loop
 * stops once the full circumference is covered.
 */
package com.game.card.royal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.cymetec.choidanhbai.GameActivity;
import com.game.card.royal.util.Util;

public class TimeLeftCircle extends BaseView {

	public static final String TIME_OUT="game_time_out";
	public static final String TXT_BLIND="Đặt tiền";
	public static final String TXT_FLIP="Lật bài";
	

	float P = 0;
	/**
	 * The same approximation feeds both buoc_nhay_goc and the stop check in update, so it cancels
	 * out and the ring still empties in about time milliseconds.
	 */
	float pi = 3.14f;

	float buoc_nhay_goc = 0;// arc length advanced per millisecond
	float quang_duong_di_duoc = 0;
	public float STROKE_WIDTH = 10f;

	float width, height;// chieu rong cua view

	float radius;// ban kinh hinh tròn

	float wRect;

	/**
	 * Duration in milliseconds; remmaining is reduced by each frame's elapsed time.
	 */
	long time = 20000;
	long remmaining = time;

	float onP1;
	float sOnP1 = 0f;

	RectF rtl;
	Paint paint, txtPaint;
	Path p1;
	boolean hide = false;
	boolean first = true;

	String txt = "";

	private GameActivity game;

	boolean vibrate=false;

	public TimeLeftCircle(Context context) {
		super(context);
	}

	public TimeLeftCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimeLeftCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only alpha changes here and the label keeps drawing; firstInit builds a new paint, so this
	 * alpha holds only until the next firstInit.
	 */
	public void hide(boolean hide) {
		this.hide = hide;
		if (paint == null)
			return;
		if (hide) {
			paint.setAlpha(0);
		} else {
			paint.setAlpha(255);
		}
	}

	public long getTime() {
		return time;
	}

	/**
	 * Calls firstInit so buoc_nhay_goc is recomputed for the new duration; a time of zero makes
	 * the step infinite and the first update completes the ring.
	 */
	public void setTime(long time) {
		this.time = time;
		this.firstInit();
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setTimeOut(GameActivity game) {
		this.game = game;
	}

	public void stopTimeRun(){
		this.run=false;
	}
	
	public void startTimeRun(boolean vibrate) {
		this.vibrate=vibrate;
		
		quang_duong_di_duoc = 0f;
		first = true;
		this.firstInit();

		// Stamped just before run is set, so the first frame's delta is measured from the start
		// rather than from an old value.
		currentTime = System.currentTimeMillis();

		run = true;
		postInvalidate();
		paint.setAlpha(255);
	}
	public void startTimeRun() {
		vibrate=false;
		
		quang_duong_di_duoc = 0f;
		first = true;
		this.firstInit();

		currentTime = System.currentTimeMillis();

		remmaining=time;

		run = true;
		postInvalidate();
		paint.setAlpha(255);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		firstInit();

	}

	private void firstInit() {

		STROKE_WIDTH = Util.convertDpToPixel(5f, getContext());
		// Replaces any value given to setRadius each time firstInit runs.
		radius = Util.convertDpToPixel(30f, getContext());

		wRect = radius;
		sOnP1 = 0;

		paint = new Paint();
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(STROKE_WIDTH);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);

		txtPaint = new Paint();
		txtPaint.setColor(Color.WHITE);
		txtPaint.setStrokeWidth(STROKE_WIDTH / 5);
		txtPaint.setTextSize(Util.convertDpToPixel(10f, getContext()));
		txtPaint.setTypeface(Typeface.DEFAULT_BOLD);
		txtPaint.setTextAlign(Paint.Align.CENTER);

		// Inset by half the stroke width so the stroke stays inside the view bounds.
		rtl = new RectF(STROKE_WIDTH / 2, STROKE_WIDTH / 2, width
				- STROKE_WIDTH / 2, height - STROKE_WIDTH / 2);
		p1 = new Path();
		p1.moveTo(0, 0);
		p1.arcTo(rtl, 270, 359, true);

		P = (pi * 2 * radius + width + height - 8 * wRect);
		// With a 30 px radius and the default 20000 ms, 2 × 3.14 × 30 = 188.4, so the step is
		// about 0.00942 per millisecond.
		buoc_nhay_goc = pi * 2 * radius / time;
		lastInit();
	}

	private void lastInit() {
	}

	public void setTypeTxt(String txt){
		this.txt=txt;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// BaseView's onDraw has already called update, so the path drawn here reflects the latest
		// elapsed time.
		if (run) {
			if (p1 != null)
				canvas.drawPath(p1, paint);
			canvas.drawText(txt, width / 2, height / 2 + STROKE_WIDTH / 2,
					txtPaint);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void update(long time) {
		if (run) {
			synchronized (this) {
				if (quang_duong_di_duoc < (pi * 2 * radius)) {

					// Half the circumference is pi × radius and a quarter is half of that, so the
					// colour changes at 50% and at 25% of the elapsed time.
					if (!hide && quang_duong_di_duoc > (pi * radius)) {
						paint.setColor(Color.parseColor("#e83b19"));
					}
					if (!hide && quang_duong_di_duoc > ((pi * radius) / 2)
							&& quang_duong_di_duoc < (pi * radius)) {
						paint.setColor(Color.parseColor("#f89f8d"));
					}
					quang_duong_di_duoc += buoc_nhay_goc * time;

					// This converts distance into degrees. For example, 94.2 of 188.4 gives 180,
					// so the arc starts at 450 (the bottom) and sweeps 180 degrees clockwise back
					// to the top.
					float goc = quang_duong_di_duoc * 360 / (pi * 2 * radius);
					if (p1 != null) {
						p1.reset();
						p1.moveTo(0, 0);
						p1.arcTo(rtl, 270 + goc, 360 - goc, true);
					}
					remmaining-=time;
				} else
					run = false;
			}

		}
	}
}
