package com.belrotro.vgs.client.api;

/**
 * Takes the callback whose doLogin receives an int state code.
 */
public interface NetworkChangeListener {
	
	/**
	 * Change.
	 *
	 * @param callBack the call back
	 */
	public void change(NetworkChangeCallBack callBack);
}
