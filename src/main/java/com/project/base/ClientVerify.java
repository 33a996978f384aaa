/*
 * Checks a request's client id and password against the configured values and returns false on a
 * mismatch. On a match it enforces per-type count limits, throwing ClientRuntimeException for a
 * submit with no mobiles or too many, and for a deliver or report count over its limit. Any other
 * request type passes on credentials alone.
 */
package com.project.base;

import com.project.entity.request.DeliverReqEntity;
import com.project.entity.request.IRequestEntity;
import com.project.entity.request.ReportReqEntity;
import com.project.entity.request.SubmitMsgEntity;
import com.project.entity.request.SubmitReqHttpEntity;
import com.project.entity.request.SubmitReqWsEntity;
import com.project.util.ClientConstants;
import com.project.util.ClientRuntimeException;

public class ClientVerify implements IClientVerify {
	
	private String clientId = "1";
	private String pwd = "1";
	private int onceSubmitMax = 100;
	private int onceReportMax = 1000;
	private int onceDeliverMax = 1000;

	@Override
	public boolean validate(IRequestEntity requestEntity) {
		// The request's values are the receivers of equals, so a null cid or pwd in the request
		// throws NullPointerException instead of returning false.
		if (requestEntity.getCid().equals(this.clientId) && requestEntity.getPwd().equals(this.pwd)) {
			if (requestEntity instanceof SubmitReqWsEntity) {
				SubmitReqWsEntity submitReqEntity = (SubmitReqWsEntity) requestEntity;
				int submitCnt = 0;
				// Sums the mobiles across all messages, e.g. three messages with 40, 40 and 30
				// give 110, which exceeds the default 100 and throws ERROR_MOREMAXMOBILE.
				for(SubmitMsgEntity submitMsg : submitReqEntity.getSubmitMsgList()) {
					submitCnt += submitMsg.getMobileCnt();
				}
				if(submitCnt == 0)
					throw new ClientRuntimeException(ClientConstants.ERROR_NOMOBILE);
				if (submitCnt > onceSubmitMax) {
					throw new ClientRuntimeException(ClientConstants.ERROR_MOREMAXMOBILE);
				}
			} else if (requestEntity instanceof SubmitReqHttpEntity) {
				SubmitReqHttpEntity submitReqEntity = (SubmitReqHttpEntity) requestEntity;
				int submitCnt = submitReqEntity.getMobileCnt();
				if(submitCnt == 0)
					throw new ClientRuntimeException(ClientConstants.ERROR_NOMOBILE);
				if (submitCnt > onceSubmitMax) {
					throw new ClientRuntimeException(ClientConstants.ERROR_MOREMAXMOBILE);
				}
			} else if (requestEntity instanceof DeliverReqEntity) {
				DeliverReqEntity deliverReqEntity = (DeliverReqEntity) requestEntity;
				// The limit is inclusive: a count of 1000 passes with the default, and 1001
				// throws.
				if (deliverReqEntity.getCnt() > onceDeliverMax) {
					throw new ClientRuntimeException(ClientConstants.ERROR_MOREDELIVERCNT);
				}
			} else if (requestEntity instanceof ReportReqEntity) {
				ReportReqEntity reportReqEntity = (ReportReqEntity) requestEntity;
				if (reportReqEntity.getCnt() > onceReportMax) {
					throw new ClientRuntimeException(ClientConstants.ERROR_MOREREPORTCNT);
				}
			}
			return true;
		}
		return false;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setOnceSubmitMax(int onceSubmitMax) {
		this.onceSubmitMax = onceSubmitMax;
	}

	public void setOnceReportMax(int onceReportMax) {
		this.onceReportMax = onceReportMax;
	}

	public void setOnceDeliverMax(int onceDeliverMax) {
		this.onceDeliverMax = onceDeliverMax;
	}

}
