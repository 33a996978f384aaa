/*
 * Serves an HTTP request that pulls delivery reports for a client. main throttles through
 * reportSpeeder, reads cid, pwd and cnt, and wraps the Base64URL-decoded credentials in a
 * ReportReqEntity for clientVerify. Only when validation passes does it ask getReport for cnt
 * reports and flatten each into a map. Every outcome is written as one JSON object with a status
 * code and a data list, which is empty whenever no reports were fetched.
 */
package com.project.http;

import com.lxt2.common.base.BaseHttpServlet;
import com.project.base.IClientSpeeder;
import com.project.base.IClientVerify;
import com.project.entity.request.ReportReqEntity;
import com.project.entity.response.ReportMsgEntity;
import com.project.entity.response.ReportRespEntity;
import com.project.persistent.IFetchReport;
import com.project.util.ClientConstants;
import com.project.util.ClientRuntimeException;
import com.project.util.CodingUtils;
import com.project.util.JsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 此类为用来获取用户的回执信息
 */
public class FetchReportSev extends BaseHttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Collaborators are looked up by bean name from ctx while the servlet is constructed, so the
	 * named beans must already be available then.
	 */
	private IFetchReport getReport = (IFetchReport) ctx.getBean("getReport");
	private IClientVerify clientVerify = (IClientVerify) ctx.getBean("clientVerify");
	private IClientSpeeder reportSpeeder = (IClientSpeeder) ctx.getBean("reportSpeeder");

	// 客户用户名
	private String cid;
	// 客户密码
	private String pwd;
	// 回执的条数
	private int cnt;

	public void main() throws Exception {
		// The speeder is called before any parsing, so every request, valid or not, passes through
		// the rate limit.
		reportSpeeder.limitSpeed();
		Map<String, Object> respMap = new HashMap<String, Object>();
		try {
			cid = getInPut("cid", false);
			pwd = getInPut("pwd", false);
			cnt = getInPutInt("cnt", false);
			ReportReqEntity reportReqEntity = wrap2ReqEntity();
			if (clientVerify.validate(reportReqEntity)) {
				ReportRespEntity reportRespEntity = getReport.getReportEntity(cnt);
				wrapRespEntityToJSON(respMap, reportRespEntity.getReportMsgList());
				respMap.put("status", ClientConstants.SUCCESS);
			} else {
				respMap.put("status", ClientConstants.ERROR_LOGIN);
			}
		} catch (ClientRuntimeException e) {
			respMap.put("status", e.getErrorCode());
		} catch (Exception e) {
			respMap.put("status", ClientConstants.ERROR_REQUESTMSG);
		}
		// Only the success path sets data, so login failures and errors get an empty list here and
		// the reply shape stays the same.
		if (respMap.get("data") == null) {
			respMap.put("data", new ArrayList<String>());
		}
		doOutPut(JsonBuilder.genFromMap(respMap));
	}

	/**
	 * 封装用户验证的请求实体
	 */
	private ReportReqEntity wrap2ReqEntity() throws Exception {
		ReportReqEntity reportReqEntity = new ReportReqEntity();
		reportReqEntity.setCid(CodingUtils.decodeBase64URL(cid));
		reportReqEntity.setPwd(CodingUtils.decodeBase64URL(pwd));
		reportReqEntity.setCnt(cnt);
		return reportReqEntity;
	}

	/**
	 * 封装回执实体列表到Map
	 * 
	 * @param respMap 存储解析实体的 map
	 */
	private void wrapRespEntityToJSON(Map<String, Object> respMap, List<ReportMsgEntity> list) throws Exception {
		// For each report, only mobile is Base64URL-encoded; ssid, csid, custom, errorcode and the
		// two packet counters are put into the map as stored.
		List<Map<String, Object>> reportList = new ArrayList<Map<String, Object>>();
		for (ReportMsgEntity reportMsgEntity : list) {
			Map<String, Object> reportMsgMap = new HashMap<String, Object>();
			reportMsgMap.put("ssid", reportMsgEntity.getSsid());
			reportMsgMap.put("mobile", CodingUtils.encodeBase64URL(reportMsgEntity.getMobile()));
			reportMsgMap.put("csid", reportMsgEntity.getCsid());
			reportMsgMap.put("custom", reportMsgEntity.getCustom());
			reportMsgMap.put("errorcode", reportMsgEntity.getErrorcode());
			reportMsgMap.put("pknumber", reportMsgEntity.getPknumber());
			reportMsgMap.put("pktotal", reportMsgEntity.getPktotal());
			reportList.add(reportMsgMap);
		}
		respMap.put("data", reportList);
	}

	@Override
	public void onDispose() throws Exception {

	}

}
