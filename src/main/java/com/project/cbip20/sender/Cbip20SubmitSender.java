/*
 * Feeds queued submits to an asynchronous sender and handles the responses that come back for
 * them. getSubmit takes the next submit from the injected MemoryQueue and counts it in
 * Performance. receive logs each submit and its response, and when the response status is one of
 * the configured errorReportCode values, it builds a status report and hands it to pushReport.
 * setQueue and setPushReport must be called before these methods run.
 */
package com.project.cbip20.sender;

import com.lxt2.protocol.IApiSubmit;
import com.lxt2.protocol.IApiSubmitResp;
import com.lxt2.protocol.cbip20.CbipReport;
import com.lxt2.protocol.cbip20.CbipSubmit;
import com.lxt2.protocol.cbip20.CbipSubmitResp;
import com.lxt2.proxyclient.IAsyncSubmitSender;
import com.lxt2.proxyclient.module.kpi.Performance;
import com.project.persistent.IPushReport;
import com.techcenter.msgqueue.MemoryQueue;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Cbip20SubmitSender implements IAsyncSubmitSender<IApiSubmit, IApiSubmitResp> {

	private static final Logger logger = LoggerFactory.getLogger(Cbip20SubmitSender.class);
	private MemoryQueue<IApiSubmit> queue = null;
	private IPushReport pushReport;
	private List<Integer> errorReportCode = new ArrayList<>();

	@Override
	public IApiSubmit getSubmit() {
		IApiSubmit submit = queue.receive();
		if (submit != null) {
			Performance.addSubmitCount();
		}
		return submit;
	}

	@Override
	public void receive(IApiSubmit submit, IApiSubmitResp response) {
		// Both casts require the Cbip types; any other implementation of the interfaces throws
		// ClassCastException.
		CbipSubmit cbipSubmit = (CbipSubmit) submit;
		CbipSubmitResp cbipSubmitResp = (CbipSubmitResp) response;
		if (logger.isInfoEnabled()) {
			logger.info("submit:{}", cbipSubmit);
		}
		if (logger.isInfoEnabled()) {
			logger.info("resposne:{}", cbipSubmitResp);
		}
		/**
		 * 对于部分状态需要推送状态报告的推送状态报告，这些状态码可配置
		 */
		if (errorReportCode.contains(cbipSubmitResp.getStatus())) {
			// The report takes the client sequence from the submit and the system sequence from
			// the response, and uses the status as the error code text, so status 12 gives "12".
			// It is marked as part 1 of a 1-part message.
			CbipReport sr = new CbipReport();
			sr.setClientSeq(cbipSubmit.getClientSeq());
			sr.setSysSeq(cbipSubmitResp.getSysSeq());
			sr.setDestMobile(cbipSubmit.getDestMobileAll());
			sr.setStatus(cbipSubmitResp.getStatus());
			sr.setErrorCode(cbipSubmitResp.getStatus() + "");
			sr.setPkTotal((byte) 1);
			sr.setPkNumber((byte) 1);
			sr.setMessageFormat(cbipSubmit.getMessageFormat());
			sr.setCustomString(cbipSubmit.getCustomString());
			pushReport.push(sr);
		}

	}

	public void setQueue(MemoryQueue<IApiSubmit> queue) {
		this.queue = queue;
	}

	/**
	 * With an empty list, which is the default, no response status ever produces a report.
	 */
	public void setErrorReportCode(List<Integer> errorReportCode) {
		this.errorReportCode = errorReportCode;
	}

	public void setPushReport(IPushReport pushReport) {
		this.pushReport = pushReport;
	}

}
