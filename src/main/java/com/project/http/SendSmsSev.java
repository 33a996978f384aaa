/*
 * Accepts an HTTP request to send a text message and hands it on for submission. main throttles
 * via sendSpeeder, reads cid, pwd, mobile and content, then lcode, ssid, format, sign and custom
 * through the single-argument getInPut. wrap2ReqEntity then decodes these into a
 * SubmitReqHttpEntity. After clientVerify accepts it, pushSubmit converts and submits the entity,
 * and the JSON reply carries only a status code.
 */
package com.project.http;

import com.lxt2.common.base.BaseHttpServlet;
import com.project.base.IClientSpeeder;
import com.project.base.IClientVerify;
import com.project.entity.request.SubmitReqHttpEntity;
import com.project.persistent.IPushSubmit;
import com.project.util.ClientConstants;
import com.project.util.ClientRuntimeException;
import com.project.util.CodingUtils;
import com.project.util.JsonBuilder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * @description 发送短信
 */
public class SendSmsSev extends BaseHttpServlet {
	private static final long serialVersionUID = 1L;

	private String cid;
	private String pwd;
	private String mobile;
	private String content;
	private String lcode;
	private String ssid;
	private String format;
	private String sign;
	private String custom;

	private IPushSubmit parseSubmit = (IPushSubmit) ctx.getBean("pushSubmit");
	private IClientVerify clientVerify = (IClientVerify) ctx.getBean("clientVerify");
	IClientSpeeder sendSpeeder = (IClientSpeeder) ctx.getBean("sendSpeeder");

	public void main() throws Exception {
		sendSpeeder.limitSpeed();
		// The reply map holds only status; unlike the fetch servlets, no data entry is ever added.
		Map<String, Integer> respMap = new HashMap<String, Integer>();
		try {
			cid = getInPut("cid", false);
			pwd = getInPut("pwd", false);
			mobile = getInPut("mobile", false);
			content = getInPut("content", false);
			lcode = getInPut("lcode");
			ssid = getInPut("ssid");
			format = getInPut("format");
			sign = getInPut("sign");
			custom = getInPut("custom");
			SubmitReqHttpEntity submitReqEntity = wrap2ReqEntity();
			if (clientVerify.validate(submitReqEntity)) {
				parseSubmit.parseEntity2CbipSubmit(submitReqEntity);
				respMap.put("status", ClientConstants.SUCCESS);
			} else {
				respMap.put("status", ClientConstants.ERROR_LOGIN);
			}
		} catch (ClientRuntimeException e) {
			respMap.put("status", e.getErrorCode());
		} catch (Exception e) {
			respMap.put("status", ClientConstants.ERROR_REQUESTMSG);
		}
		doOutPut(JsonBuilder.genFromMap(respMap));
	}

	/**
	 * 封装成SubmitReqHttpEntity对象，注：有些参数可能为空。
	 */
	private SubmitReqHttpEntity wrap2ReqEntity() throws Exception {
		SubmitReqHttpEntity submitReqEntity = new SubmitReqHttpEntity();
		submitReqEntity.setCid(CodingUtils.decodeBase64URL(cid));
		submitReqEntity.setPwd(CodingUtils.decodeBase64URL(pwd));
		// Blank content is rejected before any decoding, so no entity is built and the
		// ERROR_EMPTYCONTENT code becomes the reply status.
		if (StringUtils.isBlank(content)) {
			throw new ClientRuntimeException(ClientConstants.ERROR_EMPTYCONTENT);
		}
		content = CodingUtils.decodeBase64URL(content);
		submitReqEntity.setContent(content);
		// custom is only URL-decoded, not Base64URL-decoded like cid, pwd, content, mobile and
		// sign.
		submitReqEntity.setCustom(CodingUtils.decodeURL(custom));
		// format and ssid are converted only when present; a value that does not parse, such as
		// format "300", throws NumberFormatException, which main reports as ERROR_REQUESTMSG.
		if (format != null) {
			submitReqEntity.setFormat(Byte.valueOf(format));
		}
		submitReqEntity.setLcode(lcode);
		// 客户","分隔的手机号码
		mobile = CodingUtils.decodeBase64URL(mobile);
		// Full-width commas are turned into ASCII commas before splitting, so a decoded "a，b,c"
		// gives a mobile count of 3, while mobile itself keeps the whole normalised string.
		mobile = mobile.replace("，", ",");
		String[] mobiles = mobile.split(",");

		submitReqEntity.setMobile(mobile);
		submitReqEntity.setMobileCnt(mobiles.length);
		submitReqEntity.setSign(CodingUtils.decodeBase64URL(sign));
		if (ssid != null) {
			submitReqEntity.setSsid(Long.valueOf(ssid));
		}
		return submitReqEntity;
	}

	@Override
	public void onDispose() throws Exception {
	}

}
