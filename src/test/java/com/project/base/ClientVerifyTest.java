/*
 * Calls ClientVerify.validate directly on request entities. Wrong credentials return false, while
 * a broken rule throws ClientRuntimeException, whose code assertCode compares. request() sets cid
 * "1" and the given pwd, so pwd "1" is accepted and "2" refused.
 */
package com.project.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.project.entity.request.DeliverReqEntity;
import com.project.entity.request.IRequestEntity;
import com.project.entity.request.ReportReqEntity;
import com.project.entity.request.SubmitMsgEntity;
import com.project.entity.request.SubmitReqWsEntity;
import com.project.util.ClientRuntimeException;

import org.junit.Test;

public class ClientVerifyTest {

	private final ClientVerify verify = new ClientVerify();

	private static <T extends IRequestEntity> T request(T entity, String pwd) {
		entity.setCid("1");
		entity.setPwd(pwd);
		return entity;
	}

	private void assertCode(int code, IRequestEntity entity) {
		// The fail sits inside the try, but its AssertionError is not a ClientRuntimeException, so
		// it escapes the catch and fails the test.
		try {
			verify.validate(entity);
			fail("no error " + code);
		} catch (ClientRuntimeException e) {
			assertEquals(code, e.getErrorCode());
		}
	}

	private static SubmitMsgEntity msg(int mobileCnt) {
		SubmitMsgEntity msg = new SubmitMsgEntity();
		msg.setMobileCnt(mobileCnt);
		return msg;
	}

	@Test
	public void credentials() {
		assertFalse(verify.validate(request(new DeliverReqEntity(), "2")));
		assertTrue(verify.validate(request(new DeliverReqEntity(), "1")));
	}

	@Test
	public void wsSubmitCountsTheMobilesOfAllItsMessages() {
		SubmitReqWsEntity submit = request(new SubmitReqWsEntity(), "1");
		// A submit with no messages gives 10004.
		assertCode(10004, submit);
		submit.getSubmitMsgList().add(msg(60));
		assertTrue(verify.validate(submit));
		// 60 mobiles pass; adding a message with 41 makes 101, which gives 10005, so counts are
		// summed over all messages.
		submit.getSubmitMsgList().add(msg(41));
		assertCode(10005, submit);
	}

	@Test
	public void fetchCountLimits() {
		DeliverReqEntity deliver = request(new DeliverReqEntity(), "1");
		// A cnt of 1001 is over the limit for both fetches, but with different codes: 10008 for
		// deliver, 10007 for report.
		deliver.setCnt(1001);
		assertCode(10008, deliver);
		ReportReqEntity report = request(new ReportReqEntity(), "1");
		report.setCnt(1001);
		assertCode(10007, report);
		report.setCnt(1000);
		assertTrue(verify.validate(report));
	}
}
