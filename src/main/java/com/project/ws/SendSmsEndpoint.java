/*
 * Accepts SMS submissions. After optional throttling, the verifier and submit-parser beans are
 * resolved by the names set through the setters. The request is parsed into an entity and, once
 * validated, passed to parseEntity2CbipSubmit. Every path it handles answers with a status-only
 * sendSMSResponse: SUCCESS after a completed hand-off, otherwise an error code.
 */
package com.project.ws;

import com.lxt2.common.common.util.AppContextHelp;
import com.project.base.IClientSpeeder;
import com.project.base.IClientVerify;
import com.project.entity.request.SubmitReqWsEntity;
import com.project.persistent.IPushSubmit;
import com.project.util.ClientConstants;
import com.project.util.ClientRuntimeException;
import com.project.ws.util.WSClientEntityUtil;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.springframework.ws.server.endpoint.AbstractDom4jPayloadEndpoint;

public class SendSmsEndpoint extends AbstractDom4jPayloadEndpoint {

	/**
	 * Null disables throttling.
	 */
	private IClientSpeeder speeder = null;
	private String clientVerify;
	private String parseSubmit;

	@Override
	protected Element invokeInternal(Element requestElement, Document responseDocument) throws Exception {
		try {
			if (speeder != null) {
				// limit request speed
				speeder.limitSpeed();
			}

			IClientVerify clientVerify = (IClientVerify) AppContextHelp.getBean(this.clientVerify);
			// Both beans are resolved per request, so the name fields must be set before the first
			// call.
			IPushSubmit parseSubmit = (IPushSubmit) AppContextHelp.getBean(this.parseSubmit);

			SubmitReqWsEntity requestEntity = null;
			try {
				requestEntity = WSClientEntityUtil.element2SubmitReqEntity(requestElement);
			} catch (ClientRuntimeException e1) {
				// A parse error carrying its own code is reported with that code; any other parse
				// failure becomes ERROR_REQUESTMSG.
				return createResponseElement(responseDocument, e1.getErrorCode());
			} catch (Exception e) {
				return createResponseElement(responseDocument, ClientConstants.ERROR_REQUESTMSG);
			}
			if (requestEntity == null) {
				return createResponseElement(responseDocument, ClientConstants.ERROR_REQUESTMSG);
			}
			if (clientVerify.validate(requestEntity)) {
				// SUCCESS is returned only if this hand-off completes. An exception it throws is
				// reported instead through the outer catch.
				parseSubmit.parseEntity2CbipSubmit(requestEntity);
				return createResponseElement(responseDocument, ClientConstants.SUCCESS);
			}
			return createResponseElement(responseDocument, ClientConstants.ERROR_LOGIN);
		} catch (ClientRuntimeException e) {
			return createResponseElement(responseDocument, e.getErrorCode());
		} catch (Exception e1) {
			return createResponseElement(responseDocument, ClientConstants.ERROR_REQUESTMSG);
		}
	}

	/**
	 * Builds the status-only response that every outcome of this endpoint uses.
	 */
	private Element createResponseElement(Document responseDocument, int statusCode) {
		// root
		final Element root = responseDocument.addElement(ClientConstants.WS_SEND_RESP);
		Namespace namespace = new Namespace("", ClientConstants.WS_NAMESPACE_URI);
		root.add(namespace);

		Element statusCodeElement = root.addElement(ClientConstants.STATUSCODE_STR);
		statusCodeElement.addText(statusCode + "");

		return responseDocument.getRootElement();
	}

	public void setClientVerify(String clientVerify) {
		this.clientVerify = clientVerify;
	}

	public void setParseSubmit(String parseSubmit) {
		this.parseSubmit = parseSubmit;
	}

	public void setSpeeder(IClientSpeeder speeder) {
		this.speeder = speeder;
	}

}
