/*
 * Stand-in for the maker's CBIP 2.0 protocol library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.lxt2.protocol;

import java.nio.ByteBuffer;

/**
 * A packet that writes itself to, and reads itself from, a buffer of getPackageLength() bytes.
 */
public interface IPackage {

	int getPackageLength();

	void writePackage(ByteBuffer buffer);

	void readPackage(ByteBuffer buffer);
}
