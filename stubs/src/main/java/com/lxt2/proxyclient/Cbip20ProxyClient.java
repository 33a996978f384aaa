/*
 * Stand-in for the maker's CBIP 2.0 proxy client and the operator's SMS gateway behind it (neither
 * can be had here). It does the gateway's work on its input on its own thread: it answers each
 * submit, reports each accepted destination as delivered, and turns the lines of the files dropped
 * into the mobile-originated folder into delivers.
 */
package com.lxt2.proxyclient;

import com.lxt2.protocol.IApiSubmit;
import com.lxt2.protocol.IApiSubmitResp;
import com.lxt2.protocol.cbip20.CbipDeliver;
import com.lxt2.protocol.cbip20.CbipReport;
import com.lxt2.protocol.cbip20.CbipSubmit;
import com.lxt2.protocol.cbip20.CbipSubmitResp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Cbip20ProxyClient implements Runnable {

	private static final Logger logger = LoggerFactory.getLogger(Cbip20ProxyClient.class);

	/** The status of a submit with a destination that is not an 11-digit number. */
	private static final int STATUS_BAD_MOBILE = 9;

	private final AtomicLong sysSeq = new AtomicLong(System.currentTimeMillis());

	private IAsyncSubmitSender<IApiSubmit, IApiSubmitResp> submitSender;
	private IReportReceiver<CbipReport> reportReceiver;
	private IDeliverReceiver<CbipDeliver> deliverReceiver;
	private String moPath = "./data/gateway/mo/";

	public void init() {
		new File(moPath).mkdirs();
		new Thread(this, "cbip20-gateway").start();
	}

	@Override
	public void run() {
		while (true) {
			try {
				IApiSubmit submit = submitSender.getSubmit();
				if (submit != null) {
					send((CbipSubmit) submit);
					continue;
				}
				readMo();
				Thread.sleep(100);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	private void send(CbipSubmit submit) {
		String[] mobiles = submit.getDestMobileAll().split(",");
		CbipSubmitResp resp = new CbipSubmitResp();
		resp.setSysSeq(sysSeq.incrementAndGet());
		for (String mobile : mobiles) {
			if (!mobile.matches("\\d{11}")) {
				resp.setStatus(STATUS_BAD_MOBILE);
			}
		}
		submitSender.receive(submit, resp);
		if (resp.getStatus() != 0) {
			return;
		}
		for (String mobile : mobiles) {
			CbipReport report = new CbipReport();
			report.setClientSeq(submit.getClientSeq());
			report.setSysSeq(resp.getSysSeq());
			report.setDestMobile(mobile);
			report.setStatus(0);
			report.setErrorCode("DELIVRD");
			report.setPkTotal((byte) 1);
			report.setPkNumber((byte) 1);
			report.setMessageFormat(submit.getMessageFormat());
			report.setCustomString(submit.getCustomString());
			reportReceiver.receive(report);
		}
	}

	/** Each line "mobile,content" of each file in moPath becomes a deliver; the file is removed once read. */
	private void readMo() throws Exception {
		File[] files = new File(moPath).listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				String[] fields = line.split(",", 2);
				if (fields.length < 2) {
					continue;
				}
				CbipDeliver deliver = new CbipDeliver();
				deliver.setSysSeq(sysSeq.incrementAndGet());
				deliver.setSrcMobile(fields[0]);
				deliver.setContentString(fields[1]);
				deliverReceiver.receive(deliver);
			}
			file.delete();
		}
	}

	public void setSubmitSender(IAsyncSubmitSender<IApiSubmit, IApiSubmitResp> submitSender) {
		this.submitSender = submitSender;
	}

	public void setReportReceiver(IReportReceiver<CbipReport> reportReceiver) {
		this.reportReceiver = reportReceiver;
	}

	public void setDeliverReceiver(IDeliverReceiver<CbipDeliver> deliverReceiver) {
		this.deliverReceiver = deliverReceiver;
	}

	public void setMoPath(String moPath) {
		this.moPath = moPath;
	}
}
