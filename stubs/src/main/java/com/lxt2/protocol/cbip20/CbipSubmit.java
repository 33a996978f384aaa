/*
 * Stand-in for the maker's CBIP 2.0 protocol library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.lxt2.protocol.cbip20;

import com.lxt2.protocol.IApiSubmit;

import java.nio.ByteBuffer;

/**
 * A CBIP 2.0 submit: one message to a comma-separated list of destination mobiles.
 */
public class CbipSubmit extends CbipPackage implements IApiSubmit {

	private long clientSeq;
	private String srcNumber;
	private byte messagePriority;
	private short reportType;
	private byte messageFormat;
	private long overTime;
	private int sendGroupID;
	private int productID;
	private byte messageType;
	private String destMobiles;
	private String contentString;
	private String signString;
	private String customString;
	private long sendTime;

	@Override
	public int getPackageLength() {
		return 37 + length(srcNumber) + length(destMobiles) + length(contentString) + length(signString)
				+ length(customString);
	}

	@Override
	public void writePackage(ByteBuffer buffer) {
		buffer.putLong(clientSeq);
		putString(buffer, srcNumber);
		buffer.put(messagePriority);
		buffer.putShort(reportType);
		buffer.put(messageFormat);
		buffer.putLong(overTime);
		buffer.putInt(sendGroupID);
		buffer.putInt(productID);
		buffer.put(messageType);
		putString(buffer, destMobiles);
		putString(buffer, contentString);
		putString(buffer, signString);
		putString(buffer, customString);
		buffer.putLong(sendTime);
	}

	@Override
	public void readPackage(ByteBuffer buffer) {
		clientSeq = buffer.getLong();
		srcNumber = getString(buffer);
		messagePriority = buffer.get();
		reportType = buffer.getShort();
		messageFormat = buffer.get();
		overTime = buffer.getLong();
		sendGroupID = buffer.getInt();
		productID = buffer.getInt();
		messageType = buffer.get();
		destMobiles = getString(buffer);
		contentString = getString(buffer);
		signString = getString(buffer);
		customString = getString(buffer);
		sendTime = buffer.getLong();
	}

	public long getClientSeq() {
		return clientSeq;
	}

	public void setClientSeq(long clientSeq) {
		this.clientSeq = clientSeq;
	}

	public void setSrcNumber(String srcNumber) {
		this.srcNumber = srcNumber;
	}

	public void setMessagePriority(byte messagePriority) {
		this.messagePriority = messagePriority;
	}

	public void setReportType(short reportType) {
		this.reportType = reportType;
	}

	public byte getMessageFormat() {
		return messageFormat;
	}

	public void setMessageFormat(byte messageFormat) {
		this.messageFormat = messageFormat;
	}

	public void setOverTime(long overTime) {
		this.overTime = overTime;
	}

	public void setSendGroupID(int sendGroupID) {
		this.sendGroupID = sendGroupID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public void setMessageType(byte messageType) {
		this.messageType = messageType;
	}

	/** The destination list as it was set, comma-separated. */
	public String getDestMobileAll() {
		return destMobiles;
	}

	public void setDestMobiles(String destMobiles) {
		this.destMobiles = destMobiles;
	}

	public void setContentString(String contentString) {
		this.contentString = contentString;
	}

	public void setSignString(String signString) {
		this.signString = signString;
	}

	public String getCustomString() {
		return customString;
	}

	public void setCustomString(String customString) {
		this.customString = customString;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	@Override
	public String toString() {
		return "CbipSubmit[clientSeq=" + clientSeq + ", srcNumber=" + srcNumber + ", messagePriority="
				+ messagePriority + ", reportType=" + reportType + ", messageFormat=" + messageFormat
				+ ", overTime=" + overTime + ", sendGroupID=" + sendGroupID + ", productID=" + productID
				+ ", messageType=" + messageType + ", destMobiles=" + destMobiles + ", content=" + contentString
				+ ", sign=" + signString + ", custom=" + customString + ", sendTime=" + sendTime + "]";
	}
}
