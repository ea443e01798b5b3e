/*
 * Converts protostuff messages to and from protobuf-format bytes, reusing one 512-byte buffer per
 * thread for serialization.
 */
package com.belrotro.vgs.common.util;

import com.dyuproject.protostuff.LinkedBuffer;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.ProtobufIOUtil;

public class ProtostuffUtil {
	private static final ThreadLocal linkedBufferLocal = new ThreadLocal() {
		protected LinkedBuffer initialValue() {
			return LinkedBuffer.allocate(512);
		}
	};

	public static byte[] serializeMessage(Message message) {
		LinkedBuffer linkedBuffer =
			(LinkedBuffer) linkedBufferLocal.get();
		try {
			// The finally clear resets the thread's buffer, so the next call on this thread starts
			// empty even after a failure.
			return ProtobufIOUtil.toByteArray(message,
				message.cachedSchema(), linkedBuffer);
		} finally {
			linkedBuffer.clear();
		}
	}

	public static Message deserializeMessage(byte[] buf, Message message) {
		// Merges into the caller's instance and returns that same object.
		ProtobufIOUtil.mergeFrom(buf, message, message.cachedSchema());
		return message;
	}
}
