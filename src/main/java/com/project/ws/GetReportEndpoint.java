/*
 * Serves delivery-report requests the same way the deliver endpoint does. An optional speeder
 * throttles the call. The verifier and report fetcher beans are resolved by the names set through
 * the setters, and the request is parsed into an entity. A validated request gets a status
 * followed by one reportMsg per report. Parse failures, a null entity, failed validation and
 * caught exceptions all produce a response containing only a status code.
 */
package com.project.ws;

import com.lxt2.common.common.util.AppContextHelp;
import com.project.base.IClientSpeeder;
import com.project.base.IClientVerify;
import com.project.entity.request.ReportReqEntity;
import com.project.entity.response.ReportMsgEntity;
import com.project.entity.response.ReportRespEntity;
import com.project.persistent.IFetchReport;
import com.project.util.ClientConstants;
import com.project.util.ClientRuntimeException;
import com.project.util.CodingUtils;
import com.project.ws.util.WSClientEntityUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.springframework.ws.server.endpoint.AbstractDom4jPayloadEndpoint;

public class GetReportEndpoint extends AbstractDom4jPayloadEndpoint {

	/**
	 * While null, no speed limit is applied.
	 */
	private IClientSpeeder speeder = null;
	/**
	 * Bean name, not an instance; it is looked up on every request.
	 */
	private String clientVerify;
	private String getReport;

	@Override
	protected Element invokeInternal(Element requestElement, Document responseDocument) throws Exception {
		try {
			if (speeder != null) {
				// limit request speed
				speeder.limitSpeed();
			}
			// The local variables shadow the name fields. A lookup with an unset name fails inside
			// the try and is answered with ERROR_REQUESTMSG.
			IFetchReport getReport = (IFetchReport) AppContextHelp.getBean(this.getReport);
			IClientVerify clientVerify = (IClientVerify) AppContextHelp.getBean(this.clientVerify);

			ReportReqEntity requestEntity = null;
			try {
				// A ClientRuntimeException raised by parsing keeps its own error code, and any
				// other parse failure becomes ERROR_REQUESTMSG.
				requestEntity = WSClientEntityUtil.element2ReportReqEntity(requestElement);
			} catch (ClientRuntimeException e1) {
				return createExceptionResponseElement(responseDocument, e1.getErrorCode());
			} catch (Exception e1) {
				return createExceptionResponseElement(responseDocument, ClientConstants.ERROR_REQUESTMSG);
			}
			if (requestEntity == null) {
				return createExceptionResponseElement(responseDocument, ClientConstants.ERROR_REQUESTMSG);
			}
			// The cnt from the validated request limits how many reports are fetched. A request
			// that fails validation gets ERROR_LOGIN.
			if (clientVerify.validate(requestEntity)) {
				return createResponseElement(responseDocument, getReport.getReportEntity(requestEntity.getCnt()));
			}
			return createExceptionResponseElement(responseDocument, ClientConstants.ERROR_LOGIN);
		} catch (ClientRuntimeException e) {
			return createExceptionResponseElement(responseDocument, e.getErrorCode());
		} catch (Exception e1) {
			return createExceptionResponseElement(responseDocument, ClientConstants.ERROR_REQUESTMSG);
		}
	}

	/**
	 * Writes the entity's status and then, for each report, seven children in a fixed order. Of
	 * the string fields, only mobile is Base64URL-encoded; errorcode and custom are written
	 * unchanged, and the numeric fields are converted with String.valueOf.
	 */
	private Element createResponseElement(Document responseDocument, ReportRespEntity reportRespEntity)
			throws Exception {
		// root
		final Element root = responseDocument.addElement(ClientConstants.WS_REPORT_RESP);
		Namespace namespace = new Namespace("", ClientConstants.WS_NAMESPACE_URI);
		root.add(namespace);

		Element statusCodeElement = root.addElement(ClientConstants.STATUSCODE_STR);
		statusCodeElement.addText(reportRespEntity.getStatus() + "");

		Element csidElement;
		Element ssidElement;
		Element mobileElement;
		Element errorcodeElement;
		Element pktotalElement;
		Element pknumberElement;
		Element customElement;

		Element reportMsgElement;
		// If this loop throws part-way, the document already holds a root. The exception response
		// then clears it before writing its own root.
		for (ReportMsgEntity reportMsgEntity : reportRespEntity.getReportMsgList()) {
			reportMsgElement = root.addElement(ClientConstants.CODE_REPORTMSG);

			csidElement = reportMsgElement.addElement(ClientConstants.CODE_CSID);
			csidElement.addText(String.valueOf(reportMsgEntity.getCsid()));

			ssidElement = reportMsgElement.addElement(ClientConstants.CODE_SSID);
			ssidElement.addText(String.valueOf(reportMsgEntity.getSsid()));

			mobileElement = reportMsgElement.addElement(ClientConstants.CODE_MOBILE);
			mobileElement.addText(CodingUtils.encodeBase64URL(reportMsgEntity.getMobile()));

			errorcodeElement = reportMsgElement.addElement(ClientConstants.CODE_ERRORCODE);
			// Unlike mobile, errorcode is written unchanged.
			errorcodeElement.addText(reportMsgEntity.getErrorcode());

			pktotalElement = reportMsgElement.addElement(ClientConstants.CODE_PKTOTAL);
			pktotalElement.addText(String.valueOf(reportMsgEntity.getPktotal()));

			pknumberElement = reportMsgElement.addElement(ClientConstants.CODE_PKNUMBER);
			pknumberElement.addText(String.valueOf(reportMsgEntity.getPknumber()));

			customElement = reportMsgElement.addElement(ClientConstants.CODE_CUSTOM);
			customElement.addText(reportMsgEntity.getCustom());
		}

		return responseDocument.getRootElement();
	}

	/**
	 * Status-only response shared by every failure path of this endpoint.
	 */
	private Element createExceptionResponseElement(Document responseDocument, int statusCode) {
		// a failure while writing entries leaves a root behind; the status response replaces it
		responseDocument.clearContent();
		// root
		final Element root = responseDocument.addElement(ClientConstants.WS_REPORT_RESP);
		Namespace namespace = new Namespace("", ClientConstants.WS_NAMESPACE_URI);
		root.add(namespace);

		Element statusCodeElement = root.addElement(ClientConstants.STATUSCODE_STR);
		statusCodeElement.addText(statusCode + "");

		return responseDocument.getRootElement();
	}

	public void setGetReport(String getReport) {
		this.getReport = getReport;
	}

	public void setClientVerify(String clientVerify) {
		this.clientVerify = clientVerify;
	}

	public void setSpeeder(IClientSpeeder speeder) {
		this.speeder = speeder;
	}

}
