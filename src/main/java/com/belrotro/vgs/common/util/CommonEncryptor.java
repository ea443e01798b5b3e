/*
 * Declares a paired encode and decode operation on untyped message objects.
 */
package com.belrotro.vgs.common.util;

public interface CommonEncryptor {
	public Object encodeTransferMessage(Object obj);

	public Object decodeTransferMessage(Object obj);
}
