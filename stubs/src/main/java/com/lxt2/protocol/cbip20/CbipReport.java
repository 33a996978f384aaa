/*
 * Stand-in for the maker's CBIP 2.0 protocol library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.lxt2.protocol.cbip20;

import java.nio.ByteBuffer;

/**
 * A CBIP 2.0 status report for one destination of a submit.
 */
public class CbipReport extends CbipPackage {

	private long clientSeq;
	private long sysSeq;
	private String destMobile;
	private int status;
	private String errorCode;
	private byte pkTotal;
	private byte pkNumber;
	private byte messageFormat;
	private String customString;

	@Override
	public int getPackageLength() {
		return 23 + length(destMobile) + length(errorCode) + length(customString);
	}

	@Override
	public void writePackage(ByteBuffer buffer) {
		buffer.putLong(clientSeq);
		buffer.putLong(sysSeq);
		putString(buffer, destMobile);
		buffer.putInt(status);
		putString(buffer, errorCode);
		buffer.put(pkTotal);
		buffer.put(pkNumber);
		buffer.put(messageFormat);
		putString(buffer, customString);
	}

	@Override
	public void readPackage(ByteBuffer buffer) {
		clientSeq = buffer.getLong();
		sysSeq = buffer.getLong();
		destMobile = getString(buffer);
		status = buffer.getInt();
		errorCode = getString(buffer);
		pkTotal = buffer.get();
		pkNumber = buffer.get();
		messageFormat = buffer.get();
		customString = getString(buffer);
	}

	public long getClientSeq() {
		return clientSeq;
	}

	public void setClientSeq(long clientSeq) {
		this.clientSeq = clientSeq;
	}

	public long getSysSeq() {
		return sysSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	public String getDestMobile() {
		return destMobile;
	}

	public void setDestMobile(String destMobile) {
		this.destMobile = destMobile;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public byte getPkTotal() {
		return pkTotal;
	}

	public void setPkTotal(byte pkTotal) {
		this.pkTotal = pkTotal;
	}

	public byte getPkNumber() {
		return pkNumber;
	}

	public void setPkNumber(byte pkNumber) {
		this.pkNumber = pkNumber;
	}

	public void setMessageFormat(byte messageFormat) {
		this.messageFormat = messageFormat;
	}

	public String getCustomString() {
		return customString;
	}

	public void setCustomString(String customString) {
		this.customString = customString;
	}

	@Override
	public String toString() {
		return "CbipReport[clientSeq=" + clientSeq + ", sysSeq=" + sysSeq + ", destMobile=" + destMobile + ", status="
				+ status + ", errorCode=" + errorCode + ", pkTotal=" + pkTotal + ", pkNumber=" + pkNumber
				+ ", messageFormat=" + messageFormat + ", custom=" + customString + "]";
	}
}
