package com.belrotro.vgs.client.api;

/**
 * The Interface NetworkChangeCallBack.
 */
public interface NetworkChangeCallBack {
	
	/**
	 * Do login.
	 *
	 * @param state the state
	 */
	public void doLogin(int state);
}
