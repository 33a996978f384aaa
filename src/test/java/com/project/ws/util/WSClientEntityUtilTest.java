/*
 * Calls WSClientEntityUtil.element2SubmitReqEntity on dom4j elements that submit() builds.
 * submit() wraps one submitMsg with an encoded mobile, format 8 and ssid 5 around the given
 * content.
 */
package com.project.ws.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.project.entity.request.SubmitMsgEntity;
import com.project.util.ClientRuntimeException;
import com.project.util.CodingUtils;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class WSClientEntityUtilTest {

	private static Element submit(String content, String mobile) throws Exception {
		return DocumentHelper.parseText("<sendSmsRequest><submitMsg><content>" + content + "</content><mobile>"
				+ CodingUtils.encodeBase64URL(mobile) + "</mobile><format>8</format><ssid>5</ssid></submitMsg></sendSmsRequest>")
				.getRootElement();
	}

	@Test
	public void blankContentIsRefused() throws Exception {
		try {
			// Content of a single space is refused with 10002 rather than parsed.
			WSClientEntityUtil.element2SubmitReqEntity(submit(" ", "13800000000"));
			fail();
		} catch (ClientRuntimeException e) {
			assertEquals(10002, e.getErrorCode());
		}
	}

	@Test
	public void fullWidthCommaSeparatesMobiles() throws Exception {
		// Mobiles mixing a full-width and an ASCII comma.
		SubmitMsgEntity msg = WSClientEntityUtil.element2SubmitReqEntity(
				submit(CodingUtils.encodeBase64URL("hi"), "13800000001，13800000002,13800000003")).getSubmitMsgList().get(0);
		// The parsed message counts three mobiles, rejoins them with ASCII commas and holds the
		// decoded content.
		assertEquals(3, msg.getMobileCnt());
		assertEquals("13800000001,13800000002,13800000003", msg.getMobile());
		assertEquals("hi", msg.getContent());
	}
}
