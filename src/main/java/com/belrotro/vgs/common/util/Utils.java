/*
 * Converts between an int and four big-endian bytes through a 4-byte ByteBuffer kept per thread,
 * so calls never share a buffer across threads.
 */
package com.belrotro.vgs.common.util;

import com.google.common.base.Preconditions;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class Utils {

	private static final ThreadLocal byteBuffers = new ThreadLocal() {
		protected ByteBuffer initialValue() {
			return ByteBuffer.allocate(4);
		}
	};

	private Utils() {}

	public static int bytesToInt(byte[] buf) {
		// Any other length throws IllegalArgumentException. For example, {0,0,1,0} reads back as
		// 256.
		Preconditions.checkArgument(buf.length == 4, "bytes.length?");
		ByteBuffer byteBuffer = (ByteBuffer) byteBuffers.get();
		try {
			// Clearing in finally resets the position to 0, so the next put on this thread does
			// not overflow the 4 bytes.
			byteBuffer.put(buf);
			((Buffer) byteBuffer).rewind();
			return byteBuffer.getInt();
		} finally {
			((Buffer) byteBuffer).clear();
		}
	}

	public static byte[] intToBytes(int value) {
		ByteBuffer byteBuffer = (ByteBuffer) byteBuffers.get();
		try {
			// For example, 256 is written as {0,0,1,0}.
			byteBuffer.putInt(value);
			// copy, since the backing array is reused by later calls on this thread
			return byteBuffer.array().clone();
		} finally {
			((Buffer) byteBuffer).clear();
		}
	}
}
