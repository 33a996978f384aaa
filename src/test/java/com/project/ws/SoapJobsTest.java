/*
 * Drives the SOAP endpoints through a Spring-WS MockWebServiceClient built from ws-servlet.xml,
 * after AppTestSupport.start has booted the application. Requests are built as strings in the
 * service namespace, and answers are turned back into XML text and checked by substring. Element
 * order and naming in the answers therefore matter. Fetches repeat until every wanted fragment
 * appears, because reports and delivers arrive asynchronously.
 */
package com.project.ws;

import static com.project.AppTestSupport.b64;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.ws.test.server.RequestCreators.withPayload;

import com.project.AppTestSupport;

import javax.xml.transform.TransformerFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.ws.test.server.MockWebServiceClient;
import org.springframework.xml.transform.StringResult;
import org.springframework.xml.transform.StringSource;

public class SoapJobsTest {

	private static MockWebServiceClient client;

	@BeforeClass
	public static void start() throws Exception {
		AppTestSupport.start();
		// Built after start() so the application behind the endpoints is already running.
		client = MockWebServiceClient.createClient(new ClassPathXmlApplicationContext("ws-servlet.xml"));
	}

	/** Posts the request element, in the service's namespace, and gives the answer's payload. */
	private static String soap(String root, String children) {
		String ns = " xmlns=\"http://www.example.org/sms-center\"";
		StringResult payload = new StringResult();
		client.sendRequest(withPayload(new StringSource("<" + root + ns + ">" + children + "</" + root + ">")))
				.andExpect((request, response) -> {
					try {
						TransformerFactory.newInstance().newTransformer().transform(response.getPayloadSource(), payload);
					} catch (Exception e) {
						throw new AssertionError(e);
					}
				});
		return payload.toString();
	}

	private static String msg(String mobile, String content, String format, String ssid, String custom) {
		// format and custom are passed as whole elements, so a test can leave them out with an
		// empty string; content is passed already encoded, so a blank one can be sent.
		return "<submitMsg><mobile>" + b64(mobile) + "</mobile><content>" + content + "</content><sign>" + b64("sig")
				+ "</sign>" + format + "<ssid>" + ssid + "</ssid>" + custom + "</submitMsg>";
	}

	private static String credentials(String pwd) {
		return "<cid>" + b64("1") + "</cid><pwd>" + b64(pwd) + "</pwd>";
	}

	/** Repeats the fetch until the answers hold every wanted text, or ten seconds pass. */
	private static String fetchUntil(String root, String... wanted) throws Exception {
		// Answers are joined across polls, so the wanted fragments may come from different
		// fetches.
		String all = "";
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			String answer = soap(root, credentials("1") + "<cnt>1000</cnt>");
			assertTrue(answer, answer.contains("<status>10000</status>"));
			all += answer;
			boolean done = true;
			for (String text : wanted) {
				done &= all.contains(text);
			}
			if (done) {
				return all;
			}
			Thread.sleep(100);
		}
		return all;
	}

	@Test
	public void eachSentMessageIsReported() throws Exception {
		// Two messages in one submit; the second carries lcode instead of custom.
		String answer = soap("sendSmsRequest", credentials("1")
				+ msg("13800000401", b64("one"), "<format>8</format>", "401", "<custom>c401</custom>")
				+ msg("13800000402", b64("two"), "<format>8</format>", "402", "<lcode>106</lcode>"));
		assertTrue(answer, answer.contains("sendSMSResponse") && answer.contains("<status>10000</status>"));

		String reports = fetchUntil("getReportRequest", "<ssid>401</ssid>", "<ssid>402</ssid>");
		// Matches the exact element order of a report in the answer, from ssid through custom.
		assertTrue(reports, reports.contains("<ssid>401</ssid><mobile>" + b64("13800000401")
				+ "</mobile><errorcode>DELIVRD</errorcode><pktotal>1</pktotal><pknumber>1</pknumber><custom>c401</custom>"));
		assertTrue(reports, reports.contains("<ssid>402</ssid><mobile>" + b64("13800000402") + "</mobile>"));
	}

	@Test
	public void moMessagesComeBackFromGetDeliver() throws Exception {
		AppTestSupport.dropMo("soap.txt", "13800000501,hi\n13800000502,ho\n");
		String delivers = fetchUntil("getDeliverRequest", b64("13800000501"), b64("13800000502"));
		assertTrue(delivers, delivers.contains("<mobile>" + b64("13800000501") + "</mobile><content>" + b64("hi") + "</content>"));
		assertTrue(delivers, delivers.contains("<mobile>" + b64("13800000502") + "</mobile><content>" + b64("ho") + "</content>"));
	}

	@Test
	public void errorCodes() {
		String good = msg("13800000601", b64("x"), "<format>8</format>", "601", "");
		// One good message plus one with blank content: the whole submit is refused with 10002.
		assertTrue(soap("sendSmsRequest", credentials("1") + good + msg("13800000601", " ", "<format>8</format>", "602", ""))
				.contains("<status>10002</status>"));
		assertTrue(soap("sendSmsRequest", credentials("2") + good).contains("<status>10001</status>"));
		// A message without format gives 10003, although HTTP accepts it missing.
		assertTrue(soap("sendSmsRequest", credentials("1") + msg("13800000601", b64("x"), "", "603", ""))
				.contains("<status>10003</status>"));
		assertTrue(soap("sendSmsRequest", credentials("1")).contains("<status>10004</status>"));
		String deliver = soap("getDeliverRequest", credentials("1") + "<cnt>1001</cnt>");
		// An error answer keeps the response element of its operation.
		assertTrue(deliver, deliver.contains("getDeliverResponse") && deliver.contains("<status>10008</status>"));
		String report = soap("getReportRequest", credentials("1") + "<cnt>1001</cnt>");
		assertTrue(report, report.contains("getReportResponse") && report.contains("<status>10007</status>"));
	}
}
