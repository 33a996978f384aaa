/*
 * Stand-in for the maker's CBIP 2.0 protocol library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.lxt2.protocol.cbip20;

import java.nio.ByteBuffer;

/**
 * A CBIP 2.0 deliver: a mobile-originated message.
 */
public class CbipDeliver extends CbipPackage {

	private long sysSeq;
	private String srcMobile;
	private String contentString;

	@Override
	public int getPackageLength() {
		return 8 + length(srcMobile) + length(contentString);
	}

	@Override
	public void writePackage(ByteBuffer buffer) {
		buffer.putLong(sysSeq);
		putString(buffer, srcMobile);
		putString(buffer, contentString);
	}

	@Override
	public void readPackage(ByteBuffer buffer) {
		sysSeq = buffer.getLong();
		srcMobile = getString(buffer);
		contentString = getString(buffer);
	}

	public long getSysSeq() {
		return sysSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	public String getSrcMobile() {
		return srcMobile;
	}

	public void setSrcMobile(String srcMobile) {
		this.srcMobile = srcMobile;
	}

	public String getContentString() {
		return contentString;
	}

	public void setContentString(String contentString) {
		this.contentString = contentString;
	}

	@Override
	public String toString() {
		return "CbipDeliver[sysSeq=" + sysSeq + ", srcMobile=" + srcMobile + ", content=" + contentString + "]";
	}
}
