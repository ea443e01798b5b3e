package com.belrotro.vgs.client.api;

import com.belrotro.vgs.client.api.lifecycle.Initable;

/**
 * The Interface AudioManager.
 */
public interface AudioManager extends Initable{
	
	/**
	 * Turn vibrate.
	 *
	 * @param isVibrate the is vibrate
	 */
	public void turnVibrate(boolean isVibrate);
	
	/**
	 * Turn voice.
	 *
	 * @param isVoice the is voice
	 */
	public void turnVoice(boolean isVoice);

}
