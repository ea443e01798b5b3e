/*
 * Single-method contract that places a call to a phone number string.
 */
package com.belrotro.vgs.client.api.call;

public interface PhoneCaller {
	void call(String phoneNumber);
}
