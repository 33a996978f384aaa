/*
 * Stand-in for the maker's CBIP 2.0 protocol library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.lxt2.protocol.cbip20;

import com.lxt2.protocol.IPackage;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Field coding shared by the CBIP 2.0 packets: a text is its UTF-8 byte count as an int followed by
 * those bytes. The wire has no null, so an unset text is written, and read back, as empty.
 */
public abstract class CbipPackage implements IPackage {

	protected static int length(String text) {
		return 4 + bytes(text).length;
	}

	protected static void putString(ByteBuffer buffer, String text) {
		byte[] bytes = bytes(text);
		buffer.putInt(bytes.length);
		buffer.put(bytes);
	}

	protected static String getString(ByteBuffer buffer) {
		byte[] bytes = new byte[buffer.getInt()];
		buffer.get(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static byte[] bytes(String text) {
		return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
	}
}
