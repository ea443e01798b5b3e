package com.belrotro.vgs.client.api;

import com.belrotro.vgs.client.api.lifecycle.Initable;

/**
 * The Interface TimeLeft.
 */
public interface TimeLeft  extends Initable{

	/**
	 * Show time left rectangle.
	 *
	 * @param left the left
	 * @param top the top
	 * @param right the right
	 * @param bottom the bottom
	 * @param time the time
	 * @param isTransparent the is transparent
	 * @return true, if successful
	 */
	public boolean showTimeLeftRectangle(int left, int top, int right, int bottom, long time,boolean isTransparent);

	/**
	 * Show time left circle.
	 *
	 * @param left the left
	 * @param top the top
	 * @param right the right
	 * @param bottom the bottom
	 * @param swwpeSize the sweep size
	 * @param time the time
	 * @return true, if successful
	 */
	public boolean showTimeLeftCircle(int left, int top, int right, int bottom, float swwpeSize, long time);

	/**
	 * To back.
	 */
	public void toBack();

	/**
	 * To font.
	 */
	public void toFont();

	/**
	 * Hide.
	 */
	public void hide();

	/**
	 * Refresh.
	 */
	public void refresh();

	/**
	 * Hide circle.
	 */
	public void hideCircle();

}
