/*
 * Maps each result rank to a fixed int code; codes below 20 are the THANG group.
 */
package com.belrotro.vgs.game.sam.share;

public enum SamRank {

	HOA(1),

	THANG_SAM(10),

	THANG_CHAT_SAM(11),

	THANG(12),

	THUA(20),

	THUA_SAM(21),

	THUA_CHAT_SAM(22);

	private int intValue;

	private SamRank(int value) {
		this.intValue = value;
	}

	public int getIntValue() {
		return this.intValue;
	}

	/**
	 * Uses a linear scan and returns null for an unlisted code such as 13.
	 */
	public static SamRank fromIntValue(int value) {
		for (SamRank r : values()) {
			if (r.intValue == value) {
				return r;
			}
		}
		return null;
	}
}
