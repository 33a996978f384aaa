/*
 * Serves deliver-message requests and returns a response element on every path it handles. An
 * injected speeder, if present, throttles each call. The verifier and fetcher beans are then
 * looked up by the names given through the setters, and the request element is parsed into an
 * entity. A request that passes validation gets a status plus one entry per deliver message. Parse
 * failures, a null entity, failed validation and caught exceptions all yield a response holding
 * only a status code.
 */
package com.project.ws;

import com.lxt2.common.common.util.AppContextHelp;
import com.project.base.IClientSpeeder;
import com.project.base.IClientVerify;
import com.project.entity.request.DeliverReqEntity;
import com.project.entity.response.DeliverMsgEntity;
import com.project.entity.response.DeliverRespEntity;
import com.project.persistent.IFetchDeliver;
import com.project.util.ClientConstants;
import com.project.util.ClientRuntimeException;
import com.project.util.CodingUtils;
import com.project.ws.util.WSClientEntityUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.springframework.ws.server.endpoint.AbstractDom4jPayloadEndpoint;

public class GetDeliverEndpoint extends AbstractDom4jPayloadEndpoint {

	/**
	 * Optional; while it stays null, requests are not throttled.
	 */
	private IClientSpeeder speeder = null;
	/**
	 * Holds a bean name rather than the verifier itself; it is resolved through AppContextHelp on
	 * every request.
	 */
	private String clientVerify;
	private String getDeliver;

	@Override
	protected Element invokeInternal(Element requestElement, Document responseDocument) throws Exception {
		try {
			if (speeder != null) {
				// limit request speed
				speeder.limitSpeed();
			}
			// These locals shadow the name fields. Because the beans are resolved per call, both
			// names must be set before the first request.
			IFetchDeliver getDeliver = (IFetchDeliver) AppContextHelp.getBean(this.getDeliver);
			IClientVerify clientVerify = (IClientVerify) AppContextHelp.getBean(this.clientVerify);

			DeliverReqEntity requestEntity = null;
			try {
				// Parse failures are handled here so the caller gets a precise status: a
				// ClientRuntimeException supplies its own error code, and any other exception maps
				// to ERROR_REQUESTMSG.
				requestEntity = WSClientEntityUtil.element2DeliverReqEntity(requestElement);
			} catch (ClientRuntimeException e1) {
				return createExceptionResponseElement(responseDocument, e1.getErrorCode());
			} catch (Exception e1) {
				return createExceptionResponseElement(responseDocument, ClientConstants.ERROR_REQUESTMSG);
			}
			if (requestEntity == null) {
				return createExceptionResponseElement(responseDocument, ClientConstants.ERROR_REQUESTMSG);
			}
			// Only a validated request reaches the fetcher, which is asked for at most cnt
			// entries. A rejected request gets ERROR_LOGIN.
			if (clientVerify.validate(requestEntity)) {
				return createResponseElement(responseDocument, getDeliver.getDeliverEntity(requestEntity.getCnt()));
			}
			return createExceptionResponseElement(responseDocument, ClientConstants.ERROR_LOGIN);
		} catch (ClientRuntimeException e) {
			return createExceptionResponseElement(responseDocument, e.getErrorCode());
		} catch (Exception e1) {
			return createExceptionResponseElement(responseDocument, ClientConstants.ERROR_REQUESTMSG);
		}
	}

	/**
	 * Writes the fetched entity's own status, then one deliverMsg per entry. The ssid is written
	 * as plain text, while mobile and content are Base64URL-encoded through CodingUtils.
	 */
	private Element createResponseElement(Document responseDocument, DeliverRespEntity deliverRespEntity)
			throws Exception {
		// root
		final Element root = responseDocument.addElement(ClientConstants.WS_DELIVER_RESP);
		Namespace namespace = new Namespace("", ClientConstants.WS_NAMESPACE_URI);
		root.add(namespace);

		Element statusCodeElement = root.addElement(ClientConstants.STATUSCODE_STR);
		statusCodeElement.addText(deliverRespEntity.getStatus() + "");

		Element deliverMsgElement;
		Element ssidElement;
		Element mobileElement;
		Element contentElement;

		// An empty list yields a response with only the status element. A null list throws inside
		// the outer try, which produces an ERROR_REQUESTMSG response.
		for (DeliverMsgEntity deliverMsgEntity : deliverRespEntity.getDeliverMsgList()) {
			deliverMsgElement = root.addElement(ClientConstants.CODE_DELIVERMSG);

			ssidElement = deliverMsgElement.addElement(ClientConstants.CODE_SSID);
			ssidElement.addText(String.valueOf(deliverMsgEntity.getSsid()));

			mobileElement = deliverMsgElement.addElement(ClientConstants.CODE_MOBILE);
			mobileElement.addText(CodingUtils.encodeBase64URL(deliverMsgEntity.getMobile()));

			contentElement = deliverMsgElement.addElement(ClientConstants.CODE_CONTENT);
			contentElement.addText(CodingUtils.encodeBase64URL(deliverMsgEntity.getContent()));
		}

		return responseDocument.getRootElement();
	}

	/**
	 * Produces the status-only form used by every error path.
	 */
	private Element createExceptionResponseElement(Document responseDocument, int statusCode) {
		// a failure while writing entries leaves a root behind; the status response replaces it
		responseDocument.clearContent();
		// root
		final Element root = responseDocument.addElement(ClientConstants.WS_DELIVER_RESP);
		Namespace namespace = new Namespace("", ClientConstants.WS_NAMESPACE_URI);
		root.add(namespace);

		Element statusCodeElement = root.addElement(ClientConstants.STATUSCODE_STR);
		statusCodeElement.addText(statusCode + "");

		return responseDocument.getRootElement();
	}

	public void setGetDeliver(String getDeliver) {
		this.getDeliver = getDeliver;
	}

	public void setClientVerify(String clientVerify) {
		this.clientVerify = clientVerify;
	}

	public void setSpeeder(IClientSpeeder speeder) {
		this.speeder = speeder;
	}

}
