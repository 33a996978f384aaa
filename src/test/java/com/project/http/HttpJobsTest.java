/*
 * Runs the application through its HTTP front. AppTestSupport.start boots it once, then each test
 * sends GET requests with Base64 URL-encoded cid, pwd, mobile and content and reads the JSON
 * answer. Reports and delivers arrive asynchronously, so they are polled with fetchUntil and
 * filtered by ssid or mobile to ignore entries other tests produced. Status 10000 means accepted;
 * errorCodes maps each refused input to its 100xx code.
 */
package com.project.http;

import static com.project.AppTestSupport.b64;
import static com.project.AppTestSupport.data;
import static com.project.AppTestSupport.fetchUntil;
import static com.project.AppTestSupport.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.lxt2.common.common.model.ServletModel;
import com.project.AppTestSupport;
import com.project.base.BaseInitSevlet;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;

import org.junit.BeforeClass;
import org.junit.Test;

public class HttpJobsTest {

	@BeforeClass
	public static void start() throws Exception {
		AppTestSupport.start();
	}

	@Test
	public void startRunsEveryStepAndHoldsTheBeans() {
		String out = AppTestSupport.startOutput;
		// Counts "success." in the start output: the -1 limit keeps trailing empty parts, so "a
		// success. b success." splits into three parts, giving two; six start steps are expected.
		assertEquals(out, 6, out.split("success\\.", -1).length - 1);
		assertFalse(out, out.contains("failure."));
		for (String name : new String[] { "clientVerify", "pushSubmit", "getDeliver", "getReport", "sendSpeeder",
				"deliverSpeeder", "reportSpeeder" }) {
			assertTrue(name, AppTestSupport.bean(name) != null);
		}
	}

	@Test
	public void sentSmsComesBackAsReports() throws Exception {
		// The mobiles are joined by a full-width comma, giving two destinations. custom is sent
		// URL-encoded and must come back decoded as "c 101".
		JsonObject sent = http("/http/sendSms", "cid", b64("1"), "pwd", b64("1"), "mobile",
				b64("13800000101，13800000102"), "content", b64("hello 你好"), "format", "8", "ssid", "101", "custom",
				"c%20101");
		assertEquals(10000, sent.get("status").getAsInt());
		// a destination that is not an 11-digit number is refused with status 9, which errorReportCode lists
		http("/http/sendSms", "cid", b64("1"), "pwd", b64("1"), "mobile", b64("12345"), "content", b64("x"),
				"format", "8", "ssid", "102");
		// format and ssid may be left out
		assertEquals(10000, http("/http/sendSms", "cid", b64("1"), "pwd", b64("1"), "mobile", b64("13800000103"),
				"content", b64("x")).get("status").getAsInt());

		// Three reports are wanted: one for each mobile of ssid 101 and one for the refused ssid
		// 102. Each poll's matches are added to the total.
		List<JsonObject> reports = fetchUntil(3, () -> {
			JsonObject answer = http("/http/fetchReport", "cid", b64("1"), "pwd", b64("1"), "cnt", "1000");
			assertEquals(10000, answer.get("status").getAsInt());
			List<JsonObject> ours = new ArrayList<JsonObject>(data(answer, "ssid", "101"));
			ours.addAll(data(answer, "ssid", "102"));
			return ours;
		});
		assertEquals(3, reports.size());
		List<String> mobiles = new ArrayList<String>();
		for (JsonObject report : reports) {
			if (report.get("ssid").getAsLong() == 101) {
				mobiles.add(report.get("mobile").getAsString());
				assertEquals("DELIVRD", report.get("errorcode").getAsString());
				assertEquals("c 101", report.get("custom").getAsString());
				assertEquals(1, report.get("pktotal").getAsInt());
				assertEquals(1, report.get("pknumber").getAsInt());
				assertTrue(report.get("csid").getAsLong() > 0);
			} else {
				// Report mobiles come back Base64 URL-encoded, just as they were sent.
				assertEquals(b64("12345"), report.get("mobile").getAsString());
				assertEquals("9", report.get("errorcode").getAsString());
			}
		}
		assertTrue(mobiles.contains(b64("13800000101")));
		assertTrue(mobiles.contains(b64("13800000102")));
	}

	@Test
	public void moMessagesComeBackFromFetchDeliver() throws Exception {
		// The second line has a comma inside its text; only the first comma splits mobile from
		// content, as the content check below shows.
		AppTestSupport.dropMo("http.txt", "13800000201,first\n13800000201,second, with a comma 好\n");
		List<JsonObject> delivers = fetchUntil(2, () -> {
			JsonObject answer = http("/http/fetchDeliver", "cid", b64("1"), "pwd", b64("1"), "cnt", "1000");
			assertEquals(10000, answer.get("status").getAsInt());
			return data(answer, "mobile", b64("13800000201"));
		});
		assertEquals(2, delivers.size());
		List<String> contents = new ArrayList<String>();
		for (JsonObject deliver : delivers) {
			contents.add(deliver.get("content").getAsString());
		}
		assertTrue(contents.contains(b64("first")));
		assertTrue(contents.contains(b64("second, with a comma 好")));
	}

	@Test
	public void unknownUrlIsAFailure() throws Exception {
		// An unregistered path is answered with a JSON failure object rather than a status code.
		JsonObject answer = http("/http/nothing");
		assertFalse(answer.get("success").getAsBoolean());
		assertEquals("not exist the url:/http/nothing", answer.get("message").getAsString());

		// a registered servlet that cannot be loaded fails the request
		ServletModel broken = new ServletModel();
		// Registers a route whose class does not exist; loading it on request surfaces as a
		// ServletException from the redirect servlet.
		broken.setUrlParttern("/broken");
		broken.setServletclass("com.project.http.NoSuchSev");
		BaseInitSevlet.registerSevlet(broken);
		try {
			http("/http/broken");
			fail();
		} catch (ServletException e) {
		}
	}

	@Test
	public void errorCodes() throws Exception {
		// Index 3 is pwd, 5 mobile, 7 content and 11 ssid; each step breaks one field, checks its
		// code, then restores it before the next.
		String[] send = { "cid", b64("1"), "pwd", b64("1"), "mobile", b64("13800000301"), "content", b64("x"),
				"format", "8", "ssid", "301" };
		send[3] = b64("2");
		assertEquals(10001, http("/http/sendSms", send).get("status").getAsInt());
		send[3] = b64("1");
		// Blank content gives 10002.
		send[7] = " ";
		assertEquals(10002, http("/http/sendSms", send).get("status").getAsInt());
		send[7] = b64("x");
		send[11] = "seven";
		assertEquals(10003, http("/http/sendSms", send).get("status").getAsInt());
		// 101 copies of one mobile: duplicates still count, and 101 exceeds the limit, giving
		// 10005.
		StringBuilder many = new StringBuilder("13800000301");
		for (int i = 0; i < 100; i++) {
			many.append(",13800000301");
		}
		send[5] = b64(many.toString());
		send[11] = "301";
		assertEquals(10005, http("/http/sendSms", send).get("status").getAsInt());

		assertEquals(10008, http("/http/fetchDeliver", "cid", b64("1"), "pwd", b64("1"), "cnt", "1001").get("status").getAsInt());
		assertEquals(10007, http("/http/fetchReport", "cid", b64("1"), "pwd", b64("1"), "cnt", "1001").get("status").getAsInt());
		// A missing cnt gives 10003, the same as a malformed number.
		assertEquals(10003, http("/http/fetchReport", "cid", b64("1"), "pwd", b64("1")).get("status").getAsInt());
		assertEquals(10001, http("/http/fetchDeliver", "cid", b64("1"), "pwd", b64("2"), "cnt", "1").get("status").getAsInt());
	}
}
