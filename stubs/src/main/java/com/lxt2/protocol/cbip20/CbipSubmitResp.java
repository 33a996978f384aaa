/*
 * Stand-in for the maker's CBIP 2.0 protocol library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.lxt2.protocol.cbip20;

import com.lxt2.protocol.IApiSubmitResp;

/**
 * The gateway's answer to a CbipSubmit: the system sequence it gave the submit and a status, 0
 * when accepted.
 */
public class CbipSubmitResp implements IApiSubmitResp {

	private long sysSeq;
	private int status;

	public long getSysSeq() {
		return sysSeq;
	}

	public void setSysSeq(long sysSeq) {
		this.sysSeq = sysSeq;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "CbipSubmitResp[sysSeq=" + sysSeq + ", status=" + status + "]";
	}
}
