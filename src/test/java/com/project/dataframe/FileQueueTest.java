package com.project.dataframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lxt2.protocol.cbip20.CbipReport;
import com.project.entity.response.ReportMsgEntity;
import com.project.persistent.PopReport;
import com.project.persistent.PushReport;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class FileQueueTest {

	private static CbipReport report(long clientSeq, String mobile, String custom) {
		CbipReport report = new CbipReport();
		report.setClientSeq(clientSeq);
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

		push.push(report(1, "13800000001", "短信 one"));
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

		assertTrue(pop.pop(10).getReportMsgList().isEmpty());
	}
}
