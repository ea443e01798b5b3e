/*
 * Singleton Version constant fixed at 2.0.5. toString gives the dotted form, and getVersionCode
 * packs the three parts into one integer.
 */
package com.belrotro.vgs.client.api.meta;

public class CurrentVersion implements Version{
	public static final int major = 2;
	public static final int minor = 0;
	public static final int patch = 5;
	/**
	 * This is the sole instance, because the constructor is private.
	 */
	public static final CurrentVersion CURRENT_VERSION = new CurrentVersion();
	private CurrentVersion(){};

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getPatch() {
		return patch;
	}
	
	@Override
	public String toString() {
		return String.format("%d.%d.%d", major, minor, patch);
	}

	// Each part is zero-padded to two digits, e.g. 2.0.5 -> 20005
	@Override
	public int getVersionCode() {
		int num1 = getMajor();
		int num2 = getMinor();
		int num3 = getPatch();
		StringBuilder sb = new StringBuilder();
		// Each part below 10 gets a leading zero. A part of 100 or more is appended whole and adds
		// extra digits.
		if(num1 < 10)
			sb.append("0" + num1);
		else
			sb.append(num1);
		if(num2 < 10)
			sb.append("0" + num2);
		else
			sb.append(num2);
		if(num3 < 10)
			sb.append("0" + num3);
		else
			sb.append(num3);
		// If the major part is below 10, parsing drops its padded zero, so the code has five
		// digits rather than six.
		return Integer.parseInt(sb.toString());
		
	}
	
	
}
