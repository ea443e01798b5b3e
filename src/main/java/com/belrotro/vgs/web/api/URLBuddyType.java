/*
 * Buddy actions keyed by an integer code and decoded with fromIntValue.
 */
package com.belrotro.vgs.web.api;

import com.belrotro.vgs.common.api.GameRTException;

public enum URLBuddyType {
	REQUEST(0),
	RECIEVED(1),  
	SENT(2), 
	CONFIRM(3),
	REMOVE(4),
	LIST(5);
	
	private int intValue;
	
	private URLBuddyType(int intValue){
		this.intValue = intValue;
	}
	
	/**
	 * Does a linear search over the constants, so 3 gives CONFIRM, and a code outside 0 to 5
	 * throws GameRTException.
	 */
	public static URLBuddyType fromIntValue(int intValue){
		for(URLBuddyType buddyType : URLBuddyType.values()){
			if(buddyType.intValue == intValue)
				return buddyType;
		}
		throw new GameRTException("Unknown URL Value: " + intValue);
	}
}
