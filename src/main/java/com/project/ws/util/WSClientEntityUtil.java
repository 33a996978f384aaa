/*
 * Converts dom4j XML request elements into request entities for pulling uplink messages, pulling
 * status reports and submitting messages, reading child text by fixed tag names. Credentials and
 * content are decoded with CodingUtils.decodeBase64URL, while counts, formats and ids are parsed
 * as plain numbers. Submit conversion hands the submitMsg children to a private helper that builds
 * the message list. Parse and validation failures propagate to the caller.
 */
package com.project.ws.util;

import com.project.entity.request.DeliverReqEntity;
import com.project.entity.request.ReportReqEntity;
import com.project.entity.request.SubmitMsgEntity;
import com.project.entity.request.SubmitReqWsEntity;
import com.project.util.ClientConstants;
import com.project.util.ClientRuntimeException;
import com.project.util.CodingUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WSClientEntityUtil {
	static final Logger logger = LoggerFactory.getLogger(WSClientEntityUtil.class);
	/**
	 * 
	 * @desc 转换拉取上行请求参数
	 * @method element2DeliverReqEntity
	 * @param eRoot
	 * @return DeliverReqEntity
	 */
	public static DeliverReqEntity element2DeliverReqEntity(Element eRoot) throws Exception{
		DeliverReqEntity deliverReqEntity = new DeliverReqEntity();
		// dom4j returns null only when the child tag is absent, so a missing tag leaves the field
		// unset, while an empty tag is still decoded.
		if(null != eRoot.elementText("cid")){
			deliverReqEntity.setCid(CodingUtils.decodeBase64URL(eRoot.elementText("cid")));
		}
		if(null != eRoot.elementText("pwd")){
			deliverReqEntity.setPwd(CodingUtils.decodeBase64URL(eRoot.elementText("pwd")));
		}
		if(null != eRoot.elementText("cnt")){
			// cnt is not Base64 decoded; non-numeric text makes Integer.parseInt throw
			// NumberFormatException.
			deliverReqEntity.setCnt(Integer.parseInt(eRoot.elementText("cnt")));
		}
		return deliverReqEntity;
	}
	/**
	 * 
	 * @desc 转换状态报告拉取请求参数
	 * @method element2ReportReqEntity
	 * @param eRoot
	 * @return ReportReqEntity
	 */
	public static ReportReqEntity element2ReportReqEntity(Element eRoot) throws Exception{
		// Same three tags and rules as element2DeliverReqEntity.
		ReportReqEntity reportReqEntity = new ReportReqEntity();
		if(null != eRoot.elementText("cid")){
			reportReqEntity.setCid(CodingUtils.decodeBase64URL(eRoot.elementText("cid")));
		}
		if(null != eRoot.elementText("pwd")){
			reportReqEntity.setPwd(CodingUtils.decodeBase64URL(eRoot.elementText("pwd")));
		}
		if(null != eRoot.elementText("cnt")){
			reportReqEntity.setCnt(Integer.parseInt(eRoot.elementText("cnt")));
		}
		return reportReqEntity;
	}
	/**
	 * 
	 * @desc 转换短信提交请求及其参数
	 * @method element2SubmitReqEntity
	 * @param eRoot
	 * @return SubmitReqWsEntity
	 */
	public static SubmitReqWsEntity element2SubmitReqEntity(Element eRoot) throws Exception {
		SubmitReqWsEntity submitReqEntity = new SubmitReqWsEntity();
		if(null != eRoot.elementText("cid")){
			submitReqEntity.setCid(CodingUtils.decodeBase64URL(eRoot.elementText("cid")));
		}
		if(null != eRoot.elementText("pwd")){
			submitReqEntity.setPwd(CodingUtils.decodeBase64URL(eRoot.elementText("pwd")));
		}
		// Only direct submitMsg children are taken; with none, the request gets an empty list.
		setSubmitMsg2Entity(submitReqEntity,eRoot.elements("submitMsg"));
		return submitReqEntity;
	}
	/**
	 * 
	 * @desc 添加submitMsg信息到submitReqEntity
	 * @method setSubmitMsg2Entity
	 * @param submitReqEntity
	 * @param submitMsgElements
	 * @return void
	 */
	private static void  setSubmitMsg2Entity(SubmitReqWsEntity submitReqEntity,List<Element> submitMsgElements) throws Exception {
		List<SubmitMsgEntity> submitMsgList = new ArrayList<SubmitMsgEntity>();
		for(Element element : submitMsgElements) {
			SubmitMsgEntity submitMsg = new SubmitMsgEntity();
			// One blank content rejects the whole request before the list is set, so no partial
			// list is stored.
			if(StringUtils.isBlank(element.elementText("content"))){
				throw new ClientRuntimeException(ClientConstants.ERROR_EMPTYCONTENT);
			}
			submitMsg.setContent(CodingUtils.decodeBase64URL(element.elementText("content")));//消息内容（内容不能为空）
			submitMsg.setCustom(element.elementText("custom"));//自定义数据
			// A missing format or ssid tag yields null, which Byte.valueOf and Long.valueOf reject
			// with NumberFormatException; format must also fit in -128..127.
			submitMsg.setFormat(Byte.valueOf(element.elementText("format")));//内容编码
			submitMsg.setLcode(element.elementText("lcode"));//长号码
			String mobile = CodingUtils.decodeBase64URL(element.elementText("mobile"));
			// Full-width commas become ASCII ones, so "13800000001，13800000002" splits into 2
			// numbers; split drops trailing empties, so a trailing comma does not add to the
			// count.
			mobile = mobile.replace("，", ",");
			String[] mobiles = mobile.split(",");
			submitMsg.setMobile(mobile);//手机号
			submitMsg.setMobileCnt(mobiles.length);//手机号个数
			submitMsg.setSign(CodingUtils.decodeBase64URL(element.elementText("sign")));//签名
			submitMsg.setSsid(Long.valueOf(element.elementText("ssid")));//透传ID
			submitMsgList.add(submitMsg);
		}
		submitReqEntity.setSubmitMsgList(submitMsgList);
	}
}
