/*
 * Receives CbipReport messages from the proxy client, logs each one at info level, and passes it
 * unchanged to the injected IPushReport. setPushReport must be called before the first receive.
 */
package com.project.cbip20.receiver;

import com.lxt2.protocol.cbip20.CbipReport;
import com.lxt2.proxyclient.IReportReceiver;
import com.project.persistent.IPushReport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Cbip20ReportReceiver implements IReportReceiver<CbipReport> {
	
	private static final Logger logger = LoggerFactory.getLogger(Cbip20ReportReceiver.class);
	
	private IPushReport pushReport;

	@Override
	public void receive(CbipReport report) {
		if (logger.isInfoEnabled()) {
			logger.info("report, content={}", report);
		}
		pushReport.push(report);
	}

	public void setPushReport(IPushReport pushReport) {
		this.pushReport = pushReport;
	}

}
