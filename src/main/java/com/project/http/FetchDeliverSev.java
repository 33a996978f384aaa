/*
 * Serves an HTTP request that pulls inbound messages for a client. main throttles through
 * deliverSpeeder, reads cid, pwd and cnt, and builds a DeliverReqEntity with the Base64URL-decoded
 * credentials for clientVerify. Only when validation passes does it ask getDeliver for cnt
 * messages and turn each into a map. Every outcome, including failures, is written as one JSON
 * object holding a status code and a data list.
 */
package com.project.http;

import com.lxt2.common.base.BaseHttpServlet;
import com.project.base.IClientSpeeder;
import com.project.base.IClientVerify;
import com.project.entity.request.DeliverReqEntity;
import com.project.entity.response.DeliverMsgEntity;
import com.project.entity.response.DeliverRespEntity;
import com.project.persistent.IFetchDeliver;
import com.project.util.ClientConstants;
import com.project.util.ClientRuntimeException;
import com.project.util.CodingUtils;
import com.project.util.JsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 此类为获取上行信息
 */
public class FetchDeliverSev extends BaseHttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * The collaborators are looked up by bean name from ctx in field initializers, so those beans
	 * must be resolvable when the servlet instance is constructed.
	 */
	private IFetchDeliver getDeliver = (IFetchDeliver) ctx.getBean("getDeliver");
	private IClientVerify clientVerify = (IClientVerify) ctx.getBean("clientVerify");
	private IClientSpeeder deliverSpeeder = (IClientSpeeder) ctx.getBean("deliverSpeeder");

	// 客户用户名
	private String cid;
	// 客户密码
	private String pwd;
	// 上行的条数
	private int cnt;

	public void main() throws Exception {
		// Throttling runs before any parameter is read, so malformed requests are subject to it as
		// well.
		deliverSpeeder.limitSpeed();
		Map<String, Object> respMap = new HashMap<String, Object>();
		try {
			cid = getInPut("cid", false);
			pwd = getInPut("pwd", false);
			cnt = getInPutInt("cnt", false);
			DeliverReqEntity deliverReqEntity = wrap2ReqEntity();
			if (clientVerify.validate(deliverReqEntity)) {
				// 最终调用上行数据
				DeliverRespEntity deliverRespEntity = getDeliver.getDeliverEntity(cnt);
				wrapRespEntityToJSON(respMap, deliverRespEntity.getDeliverMsgList());
				respMap.put("status", ClientConstants.SUCCESS);
			} else {
				respMap.put("status", ClientConstants.ERROR_LOGIN);
			}
		} catch (ClientRuntimeException e) {
			respMap.put("status", e.getErrorCode());
		} catch (Exception e) {
			respMap.put("status", ClientConstants.ERROR_REQUESTMSG);
		}
		// Data is set only on the success path, so after a failed login or an error an empty list
		// is added and the client always receives a data array.
		if (respMap.get("data") == null) {
			respMap.put("data", new ArrayList<String>());
		}
		doOutPut(JsonBuilder.genFromMap(respMap));
	}

	/**
	 * 封装用户验证的请求实体
	 */
	private DeliverReqEntity wrap2ReqEntity() throws Exception {
		DeliverReqEntity deliverReqEntity = new DeliverReqEntity();
		deliverReqEntity.setCid(CodingUtils.decodeBase64URL(cid));
		deliverReqEntity.setPwd(CodingUtils.decodeBase64URL(pwd));
		deliverReqEntity.setCnt(cnt);
		return deliverReqEntity;
	}

	/**
	 * 封装上行实体列表到Map
	 * 
	 * @param respMap 存储解析实体的 map
	 */
	private void wrapRespEntityToJSON(Map<String, Object> respMap, List<DeliverMsgEntity> list) throws Exception {
		// Each message becomes a map with ssid as stored and content and mobile Base64URL-encoded,
		// the same encoding the request credentials arrive in.
		List<Map<String, Object>> deliverList = new ArrayList<Map<String, Object>>();
		for (DeliverMsgEntity deliverMsgEntity : list) {
			Map<String, Object> deliverMsgMap = new HashMap<String, Object>();
			deliverMsgMap.put("ssid", deliverMsgEntity.getSsid());
			deliverMsgMap.put("content", CodingUtils.encodeBase64URL(deliverMsgEntity.getContent()));
			deliverMsgMap.put("mobile", CodingUtils.encodeBase64URL(deliverMsgEntity.getMobile()));
			deliverList.add(deliverMsgMap);
		}
		respMap.put("data", deliverList);
	}

	@Override
	public void onDispose() throws Exception {

	}

}
