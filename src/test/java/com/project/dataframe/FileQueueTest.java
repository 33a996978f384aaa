/*
 * Runs the on-disk report queue: PushReport writes CbipReport records into a folder and PopReport
 * reads them back as ReportMsgEntity, both pointed at one fresh temporary folder. The tests check
 * how fields map and in what order records come out. They check that popped records are gone and
 * that a malformed record is skipped without losing the one written before it. They also check
 * that PushSubmit reports a queue folder it cannot write to with error code 10006.
 */
package com.project.dataframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lxt2.protocol.cbip20.CbipReport;
import com.project.entity.request.SubmitReqHttpEntity;
import com.project.entity.response.ReportMsgEntity;
import com.project.persistent.PopReport;
import com.project.persistent.PushReport;
import com.project.persistent.PushSubmit;
import com.project.util.ClientRuntimeException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FileQueueTest {

	private static CbipReport report(long clientSeq, String mobile, String custom) {
		CbipReport report = new CbipReport();
		report.setClientSeq(clientSeq);
		// sysSeq is clientSeq plus 1000, so the popped csid can be checked against ssid: ssid 1
		// gives csid 1001.
		report.setSysSeq(clientSeq + 1000);
		report.setDestMobile(mobile);
		report.setStatus(0);
		report.setErrorCode("DELIVRD");
		report.setPkTotal((byte) 2);
		report.setPkNumber((byte) 1);
		report.setCustomString(custom);
		return report;
	}

	@Test
	public void reportsComeBackWholeThenTheQueueIsEmpty() throws Exception {
		String path = Files.createTempDirectory("reportqueue").toString() + File.separator;
		PushReport push = new PushReport();
		push.setReportQuenePath(path);
		push.init();
		PopReport pop = new PopReport();
		pop.setReportQuenePath(path);
		pop.init();

		// Chinese text and a space in custom check that the custom string survives the round trip
		// unchanged.
		push.push(report(1, "13800000001", "短信 one"));
		// An empty custom string must not stop the record from being read.
		push.push(report(2, "13800000002", ""));
		List<ReportMsgEntity> popped = pop.pop(10).getReportMsgList();
		assertEquals(2, popped.size());
		// newest first within a file
		ReportMsgEntity second = popped.get(0);
		ReportMsgEntity first = popped.get(1);
		assertEquals(2, second.getSsid());
		assertEquals("13800000002", second.getMobile());
		assertEquals(1, first.getSsid());
		assertEquals(1001, first.getCsid());
		assertEquals("13800000001", first.getMobile());
		assertEquals("DELIVRD", first.getErrorcode());
		assertEquals(2, first.getPktotal());
		assertEquals(1, first.getPknumber());
		assertEquals("短信 one", first.getCustom());

		// A second pop finds nothing, so pop removes what it returns.
		assertTrue(pop.pop(10).getReportMsgList().isEmpty());
	}

	@Test
	public void anUnreadableRecordIsDroppedAndTheOnesBeneathStillCome() throws Exception {
		String path = Files.createTempDirectory("reportqueue").toString() + File.separator;
		// This test calls no init(), so push and pop must work on the folder without it.
		PushReport push = new PushReport();
		push.setReportQuenePath(path);
		PopReport pop = new PopReport();
		pop.setReportQuenePath(path);
		push.push(report(3, "13800000003", "c"));
		// a record whose 2-byte body is too short for a report, then its length
		Files.write(new File(path).listFiles()[0].toPath(), new byte[] { 1, 2, 0, 0, 0, 2 }, StandardOpenOption.APPEND);

		// Results of two pops are joined so the test does not depend on where the skipped record
		// ends a pop; exactly report 3 must come out.
		List<ReportMsgEntity> popped = new ArrayList<ReportMsgEntity>(pop.pop(10).getReportMsgList());
		popped.addAll(pop.pop(10).getReportMsgList());
		assertEquals(1, popped.size());
		assertEquals(3, popped.get(0).getSsid());
	}

	/**
	 * The timeout makes a push that hangs on the missing folder fail the test rather than stall
	 * the run.
	 */
	@Test(timeout = 10000)
	public void aSubmitToAMissingFolderIsASendError() throws Exception {
		PushSubmit push = new PushSubmit();
		// The queue path names a subfolder that is never created.
		push.setSubmitQuenePath(Files.createTempDirectory("submitqueue") + File.separator + "missing" + File.separator);
		SubmitReqHttpEntity submit = new SubmitReqHttpEntity();
		submit.setMobile("13800000004");
		submit.setContent("x");
		try {
			push.parseEntity2CbipSubmit(submit);
			fail();
		} catch (ClientRuntimeException e) {
			assertEquals(10006, e.getErrorCode());
		}
	}
}
