/*
 * Draws a rounded border that is erased clockwise over a set time, then tells the game the time is
 * up. firstInit builds one full path per edge and corner from the view size and works out how far
 * the erasure moves per unit of elapsed time. lastInit turns the border into running distance
 * thresholds, one per segment. Each update call adds to the distance travelled and uses the
 * threshold it has reached to shorten or drop one segment. onDraw paints the remaining paths while
 * run is true. The size and setDelay should be set before firstInit runs, because later changes do
 * not rebuild the paths.
 */
package com.game.card.royal.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cymetec.choidanhbai.GameActivity;
import com.game.card.royal.util.Util;

/**
 * Rounded rectangle countdown border. The border is erased clockwise, starting
 * from the middle of the top edge, until the time runs out.
 */
public class TimeLeftRectangle extends BaseView {
	/**
	 * Sent through GameActivity.onMessage when the last segment is erased. Because run is cleared
	 * on the same step, it is sent once per run.
	 */
	public static final String TIME_OUT = "game_time_out";

	/**
	 * Approximate border length used to set the speed: the full circumference of the four
	 * quarter-circle corners plus width + height, less 8*wRect.
	 */
	float P = 0; 
	float pi = 3.14f;
	
	float distanceDelay = 70;
	float buoc_nhay_duong_thang = 0;
	float buoc_nhay_goc = 0;
	/**
	 * Distance erased so far, measured clockwise from the middle of the top edge and compared
	 * against the stageEnd thresholds in update.
	 */
	float quang_duong_di_duoc = 0;
	
	// Stage End
	float stageEnd1;
	float stageEnd2;
	float stageEnd3;
	float stageEnd4;
	float stageEnd5;
	float stageEnd6;
	float stageEnd7;
	float stageEnd8;
	float stageEnd9;
	float stageEnd10;
	float stageEnd12;
	
	// Khoang cach quet top-right-corner
	float sweptDistance2 = 0;

	// Khoang cach quet bottom-right-corner
	float sweptDistance3 = 0;
	
	// Khoang cach quet bottom-left-corner
	float sweptDistance4 = 0;
	
	// Khoang cach quet top-left-corner
	float sweptDistance1 = 0;

	public float STROKE_WIDTH = 10;
	
	// Paint
	Paint paint;
	float wRect;
	float height, width, radius;
	/**
	 * Default total; setTime stores half of the value it is given.
	 */
	long time = 20000;
	/**
	 * Read by firstInit and onDraw. setDelay only stores it, so the split side lines appear after
	 * the next firstInit.
	 */
	private boolean isDelay; 
	boolean hide = false;

	// Rect 
	RectF rtl;
	RectF rbl;
	RectF rtr;
	RectF rbr;
	
	// Lines
	Path leftLine, topLeftLine;
	Path leftLineLower;
	Path bottomLine;
	Path rightLine, topRightLine;
	Path rightLineLower;
	// Path -> arc
	Path pathTopLeft;
	Path pathTopRight;
	Path pathBottomLeft;
	Path pathBottomRight;
	
	private GameActivity game;

	boolean first = true;
	
	boolean vibrate = false;

	public TimeLeftRectangle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimeLeftRectangle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeLeftRectangle(Context context) {
		super(context);
	}

	/**
	 * Before firstInit has run there is no paint, so only the flag is kept; every firstInit builds
	 * a new opaque paint, so a hidden border shows again after setTime or a size change.
	 */
	public void hide(boolean isHidden) {
		hide = isHidden;
		if (paint == null)
			return;
		if (isHidden) {
			paint.setAlpha(0);
		} else {
			paint.setAlpha(255);
		}
	}

	public long getTime() {
		return time;
	}
	
	/**
	 * Halving the total doubles the step computed in firstInit, so the border is erased twice as
	 * fast per unit of elapsed time as a plain P / totalTime would be.
	 */
	public void setTime(long totalTime) {
		time = totalTime/2;
		firstInit();
	}

	public void setTimeOut(GameActivity callback) {
		this.game = callback;
	}
	
	public void stopTimeRun() {
		run=false;
	}
	
	/**
	 * Rebuilds every path, because earlier stages set them to null, and resets the distance so
	 * erasing starts again at the top middle. The hide flag is kept, so a hidden view now shows in
	 * black: update skips its colour changes while hide is true.
	 */
	public void startTimeRun(boolean vibrate) {
		this.vibrate = vibrate;
		quang_duong_di_duoc = 0;
		first = true;
		firstInit();
		currentTime = System.currentTimeMillis();
		run = true;
		postInvalidate();
		
		paint.setAlpha(255);
	}
	
	/**
	 * Same restart as the other overload, with vibrate cleared.
	 */
	public void startTimeRun() {
		vibrate = false;
		quang_duong_di_duoc = 0;
		first = true;
		firstInit();
		currentTime = System.currentTimeMillis();
		run = true;
		postInvalidate();
		
		paint.setAlpha(255);
	}
	
	/**
	 * All geometry depends on the size. firstInit resets the paths and swept arcs but not
	 * quang_duong_di_duoc, so a resize mid-run redraws the full border and erasing resumes from
	 * the current stage.
	 */
	@Override
	public void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		width = xNew;
		height = yNew;
		firstInit();
	}

	/**
	 * Builds the paint, the corner arcs and the edge lines of the full border
	 * and computes the step per millisecond.
	 */
	private void firstInit() {
		// Stroke width and corner radius are fixed in dp, and the corner box side wRect equals the
		// radius.
		STROKE_WIDTH = Util.convertDpToPixel(4, getContext());
		radius = Util.convertDpToPixel(8, getContext());
		wRect = radius;
		
		sweptDistance2 = 0;
		sweptDistance3 = 0;
		sweptDistance4 = 0;
		sweptDistance1 = 0;
		
		paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(STROKE_WIDTH);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
	
		// Phan goc top left
		rtl = new RectF(STROKE_WIDTH/2, STROKE_WIDTH/2, STROKE_WIDTH+wRect, STROKE_WIDTH+wRect);
		pathTopLeft = new Path();
		pathTopLeft.moveTo(0, 0);
		// arcTo with forceMoveTo true starts a new contour at the arc's start, so the moveTo
		// before it draws nothing.
		pathTopLeft.arcTo(rtl, 180, 90, true);

		// Top right corner
		rtr = new RectF(width - STROKE_WIDTH -wRect - STROKE_WIDTH/2, STROKE_WIDTH/2, width - STROKE_WIDTH/2, STROKE_WIDTH + wRect);
		pathTopRight = new Path();
		pathTopRight.moveTo(width - wRect*2, 0);
		pathTopRight.arcTo(rtr, 270, 90, true);
		
		// Bottom left corner
		rbl = new RectF(STROKE_WIDTH/2, height - STROKE_WIDTH -wRect - STROKE_WIDTH/2, STROKE_WIDTH+wRect, height - STROKE_WIDTH/2);
		pathBottomLeft = new Path();
		pathBottomLeft.moveTo(wRect*2, height - wRect*2);
		pathBottomLeft.arcTo(rbl, 90, 90, true);
		
		// Bottom right corner
		rbr = new RectF(width - STROKE_WIDTH -wRect - STROKE_WIDTH/2, height - wRect - 3*STROKE_WIDTH/2 , width - STROKE_WIDTH/2, height - STROKE_WIDTH/2);
		pathBottomRight = new Path();
		pathBottomRight.moveTo(width - wRect*2, height - wRect*2);
		pathBottomRight.arcTo(rbr, 0, 90, true);
		
		// Top edge is split at the middle; erasing starts there and runs clockwise
		topLeftLine = new Path();
		topLeftLine.moveTo(wRect - STROKE_WIDTH/2, STROKE_WIDTH/2);
		// The +1 overlaps the right half, which starts at width/2, so no gap shows at the split.
		topLeftLine.lineTo(width/2 + 1, STROKE_WIDTH/2);
		
		topRightLine = new Path();
		topRightLine.moveTo(width/2, STROKE_WIDTH/2);
		topRightLine.lineTo(width - wRect + STROKE_WIDTH/2, STROKE_WIDTH/2);

		rightLine = new Path();
		rightLine.moveTo(width - STROKE_WIDTH/2, wRect - STROKE_WIDTH/2);
		if (isDelay) {
			// In delay mode each side edge is split: an upper part ending near a quarter of the
			// height and a lower part rising to 4/5 of the height minus 12.
			rightLine.lineTo(width - STROKE_WIDTH/2, 1f*height/4f + 3 - wRect + STROKE_WIDTH/2);
		} else {
			rightLine.lineTo(width - STROKE_WIDTH/2, height - wRect + STROKE_WIDTH/2);
		}
		
		// Right lower line
		rightLineLower = new Path();
		rightLineLower.moveTo(width - STROKE_WIDTH/2, height - wRect  - STROKE_WIDTH/2 + 10);
		if (isDelay) {
			rightLineLower.lineTo(width - STROKE_WIDTH/2, 4f*height/5f - 12);
		}

		bottomLine = new Path();
		bottomLine.moveTo(wRect - STROKE_WIDTH/2, height - STROKE_WIDTH/2);
		bottomLine.lineTo(width - wRect + STROKE_WIDTH/2, height - STROKE_WIDTH/2);

		leftLine = new Path();
		leftLine.moveTo(STROKE_WIDTH/2, wRect - STROKE_WIDTH/2);
		if (isDelay) {
			leftLine.lineTo(STROKE_WIDTH/2, height*1f/4f + 3 -  wRect + STROKE_WIDTH/2);
		} else {
			leftLine.lineTo(STROKE_WIDTH/2, height -  wRect + STROKE_WIDTH/2);
		}

		// Left lower line
		leftLineLower = new Path();
		leftLineLower.moveTo(STROKE_WIDTH/2, height - wRect - STROKE_WIDTH/2 + 10);
		if (isDelay) {
			leftLineLower.lineTo(STROKE_WIDTH/2, height*4f/5f - 12);
		}

		P = pi * 2 * radius + width + height - 8*wRect; 
		
		// Distance per unit of elapsed time. Example: with radius 16 px, stroke 8 px and a 200x100
		// view, P = 100.48 + 300 - 128 = 272.48; over time 20000 the step is about 0.0136.
		buoc_nhay_duong_thang = P / time;
		buoc_nhay_goc = 360 * buoc_nhay_duong_thang / (pi * 2 * radius); 

		lastInit();
	}
	
	private void lastInit() {
		// Cumulative thresholds in clockwise order. With the example above: half of the top edge
		// 84, plus a quarter arc 109.12, plus the right edge 68 gives 177.12, plus an arc 202.24,
		// plus the bottom 168 gives 370.24, and so on until stageEnd5 ends the run.
		stageEnd6 = (width - (wRect)*2)/2;
		stageEnd2 = stageEnd6 + radius*pi/2;
		stageEnd7 = stageEnd2 + height - 2*STROKE_WIDTH - wRect;
		stageEnd3 = stageEnd7 + radius*pi/2;
		stageEnd8 = stageEnd3 + width - 2*STROKE_WIDTH - wRect;
		stageEnd4 = stageEnd8 + radius*pi/2;
		stageEnd9 = stageEnd4 + height - 2*STROKE_WIDTH - wRect;
		stageEnd1 = stageEnd9 + radius*pi/2;
		stageEnd5 = stageEnd1 + (width - (wRect)*2)/2;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Once the run ends or is stopped, nothing is painted, so the border vanishes.
		if (!run) {
			return;
		}
		
		if (pathTopLeft != null)
			canvas.drawPath(pathTopLeft, paint);
		if (pathTopRight != null)
			canvas.drawPath(pathTopRight, paint);
		if (pathBottomLeft != null)
			canvas.drawPath(pathBottomLeft, paint);
		if (pathBottomRight!= null)
			canvas.drawPath(pathBottomRight, paint);
		
		if (topLeftLine!= null)
			canvas.drawPath(topLeftLine, paint);
		if (topRightLine!= null)
			canvas.drawPath(topRightLine, paint);
		if (bottomLine!= null)
			canvas.drawPath(bottomLine, paint);
		if (rightLine!= null)
			canvas.drawPath(rightLine, paint);
		// The lower side parts only exist as real lines in delay mode.
		if (rightLineLower!= null && isDelay) 
			canvas.drawPath(rightLineLower, paint);
		if (leftLine != null)
			canvas.drawPath(leftLine, paint);
		if (leftLineLower!= null && isDelay)
			canvas.drawPath(leftLineLower, paint);
	}

	public void setDelay(boolean delay) {
		this.isDelay = delay;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public boolean isFinish() {
		return !this.run;
	}

	@Override
	public void update(long elapsedTime) {

		if (!run) {
			return;
		}
			// Path fields are replaced or nulled under the view's monitor while they are being
			// advanced.
			synchronized (this) {
				
				// First stage: the start of the top-right half line moves right by the distance
				// travelled.
				if (quang_duong_di_duoc < stageEnd6) { // Start
					
					if (!hide) {
						// Paint.setColor also sets alpha from the opaque colour, which would undo
						// setAlpha(0), so the colour is only changed while the view is not hidden.
						paint.setColor(Color.YELLOW);
					}
					
					quang_duong_di_duoc += buoc_nhay_duong_thang * elapsedTime;
					if (topRightLine != null) {
						topRightLine.reset();
						topRightLine.moveTo(width/2+quang_duong_di_duoc, STROKE_WIDTH/2);
						topRightLine.lineTo(width - wRect + STROKE_WIDTH/2, STROKE_WIDTH/2);
					}
					// Xoa 1/2 cho ben phai
				} else if (quang_duong_di_duoc < stageEnd2) {
					if (!hide) {
						paint.setColor(Color.YELLOW);
					}
					
					if (topRightLine != null)
						topRightLine.reset();
					float plusDistance = buoc_nhay_duong_thang * elapsedTime; 
					quang_duong_di_duoc += plusDistance;
					sweptDistance2 += plusDistance;
					
					// Swept length converted to degrees: with a radius of 16, a swept length of
					// 12.56 gives 12.56 * 360 / 100.48 = 45 degrees.
					float alpha = sweptDistance2 * 360 / (pi * 2 * radius);
					
					pathTopRight = new Path();
					pathTopRight.moveTo(width - STROKE_WIDTH  - wRect, 0);
					// The arc now begins alpha degrees later. The extra 2 degrees make it overlap
					// the right edge.
					pathTopRight.arcTo(rtr, 270 + alpha, 90 - alpha + 2f, true);
					
				} else if (quang_duong_di_duoc < stageEnd7) {
					
					float plusDistance = (buoc_nhay_duong_thang * elapsedTime);
					quang_duong_di_duoc += plusDistance;
					
					// Xoa top right
					pathTopRight = null;
					topRightLine = null;
					
					// The top end moves down by the distance travelled past stageEnd2. In delay
					// mode the path gets no lineTo, so the upper right part disappears at once.
					if (rightLine != null) {
						rightLine.reset();
						rightLine.moveTo(width - STROKE_WIDTH/2, wRect - STROKE_WIDTH/2 + quang_duong_di_duoc - stageEnd2);
						
						if (!isDelay) {
							rightLine.lineTo(width - STROKE_WIDTH/2, height - wRect + STROKE_WIDTH/2);	
						}
					}
				} else if (quang_duong_di_duoc < stageEnd3) {
					
					// Xoa top right
					pathTopRight = null;
					topRightLine = null;
					
					// Xoa right line
					rightLine = null;
					
					float stride = buoc_nhay_duong_thang * elapsedTime;
					quang_duong_di_duoc += stride;
					sweptDistance3 += stride;
					
					float alpha = sweptDistance3 * 360 / (pi * 2 * radius);
					
					if (pathBottomRight != null) {
						pathBottomRight.reset();
						// The lower right part is cleared as soon as the bottom-right corner
						// starts to shrink.
						rightLineLower.reset();
						pathBottomRight.arcTo(rbr, 0 + alpha,  90 - alpha, true);
					}
					
				} else if (quang_duong_di_duoc < stageEnd8) {
					
					// Xoa top right
					pathTopRight = null;
					topRightLine = null;
					
					// Xoa right line
					rightLine = null;
					
					// Xoa bottom right
					pathBottomRight = null;
					
					
					float stride = buoc_nhay_duong_thang * elapsedTime;
					quang_duong_di_duoc += stride; 
					
					if (bottomLine != null) {
						bottomLine.reset();
						bottomLine.moveTo(wRect  - STROKE_WIDTH/2, height - STROKE_WIDTH/2);
						// The right end of the bottom line moves left by the distance travelled
						// past stageEnd3.
						bottomLine.lineTo(width - wRect + STROKE_WIDTH/2 - quang_duong_di_duoc + stageEnd3, height - STROKE_WIDTH/2);
					}
				} else if (quang_duong_di_duoc < stageEnd4) {
					
					// Xoa top right
					pathTopRight = null;
					topRightLine = null;
					
					// Xoa right line
					rightLine = null;
					
					// Xoa bottom right
					pathBottomRight = null;
					
					// Xoa bottom
					bottomLine = null;
					
					float stride = buoc_nhay_duong_thang * elapsedTime;
					quang_duong_di_duoc += stride;
					sweptDistance4 += stride;
					
					float alpha = sweptDistance4 * 360 / (pi * 2 * radius);
					
					if (pathBottomLeft != null) {
						pathBottomLeft.reset();
						pathBottomLeft.moveTo(STROKE_WIDTH +  wRect, height - - STROKE_WIDTH -wRect);
						// The bottom-left arc shrinks from its bottom end as alpha grows.
						pathBottomLeft.arcTo(rbl,  90 + alpha,  90 - alpha, true);
					}
					
				} else if (quang_duong_di_duoc < stageEnd9) {
					
					if (!hide) {
						// From the left edge onward the remaining border turns red.
						paint.setColor(Color.RED);
					}
					
					// Xoa top right
					pathTopRight = null;
					topRightLine = null;
					
					// Xoa right line
					rightLine = null;
					
					// Xoa bottom right
					pathBottomRight = null;
					
					// Xoa bottom
					bottomLine = null;
					
					// Xoa bottom left
					pathBottomLeft = null;
					
					float stride = buoc_nhay_duong_thang * elapsedTime;
					quang_duong_di_duoc += stride;
					
					
					if (leftLine != null) {
						// The lower left part is cleared here. In delay mode the upper left part
						// stays until the top-left corner stage resets it.
						leftLineLower.reset();
						if (!isDelay) {
							leftLine.reset();
							leftLine.moveTo(STROKE_WIDTH/2, wRect - STROKE_WIDTH/2);
							// The bottom end of the left line moves up by the distance travelled
							// past stageEnd4.
							leftLine.lineTo(STROKE_WIDTH/2,height - wRect + STROKE_WIDTH/2 - quang_duong_di_duoc + stageEnd4);
						}
					}
					
				} else if (quang_duong_di_duoc < stageEnd1) {
					
					if (!hide) {
						paint.setColor(Color.RED);
					}
					
					// Xoa top right
					pathTopRight = null;
					topRightLine = null;
					
					// Xoa right line
					rightLine = null;
					
					// Xoa bottom right
					pathBottomRight = null;
					
					// Xoa bottom
					bottomLine = null;
					
					// Xoa bottom left
					pathBottomLeft = null;
					
					float stride = buoc_nhay_duong_thang * elapsedTime;
					quang_duong_di_duoc += stride;
					sweptDistance1 += stride; 
					
					float alpha = sweptDistance1 * 360 / (pi * 2 * radius);
					
					if (pathTopLeft != null) {
						pathTopLeft.reset();
						// Clears the left line, including the delay-mode upper part that the
						// previous stage kept.
						leftLine.reset();
						pathTopLeft.moveTo(0, 0);
						pathTopLeft.arcTo(rtl, 180 + alpha, 90 -alpha, true);
					}
				} else if (quang_duong_di_duoc < stageEnd5) {
					if (!hide) {
						paint.setColor(Color.RED);
					}
					
					// Xoa top right
					pathTopRight = null;
					topRightLine = null;
					
					// Xoa right line
					rightLine = null;
					
					// Xoa bottom right
					pathBottomRight = null;
					
					// Xoa bottom
					bottomLine = null;
					
					// Xoa bottom left
					pathBottomLeft = null;
					
					// Xoa left line + top left
					leftLine = null;
					pathTopLeft = null; 
					
					float stride = buoc_nhay_duong_thang * elapsedTime;
					quang_duong_di_duoc += stride;
					
					if (topLeftLine != null) {
						topLeftLine.reset();
						// The start of the last piece moves right toward the middle of the top
						// edge, where erasing began.
						topLeftLine.moveTo(wRect - STROKE_WIDTH/2 + quang_duong_di_duoc - stageEnd1,STROKE_WIDTH/2);
						topLeftLine.lineTo(width/2,STROKE_WIDTH/2);
						
						if (vibrate) {
							vibrate = false;
						}
					}
				} else {
					
					// Xoa top right
					pathTopRight = null;
					topRightLine = null;
					
					// Xoa right line
					rightLine = null;
					
					// Xoa bottom right
					pathBottomRight = null;
					
					// Xoa bottom
					bottomLine = null;
					
					// Xoa bottom left
					pathBottomLeft = null;
					
					// Xoa left line + top left
					leftLine = null;
					pathTopLeft = null; 
					
					// Xoa top left line
					topLeftLine = null;
					
					// Every path is now gone. The game, if one was set through setTimeOut, is told
					// the time is up.
					if (game != null) {
						game.onMessage(TIME_OUT);
					}
					
					// Ends the run: later update and onDraw calls return at once, and isFinish
					// reports true.
					run=false;
				}
			}		
	}
}
