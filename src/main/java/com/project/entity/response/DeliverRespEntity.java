/*
 * Carries the batch of inbound messages returned by a fetch; the list starts empty, so a result
 * with no messages iterates to nothing.
 */
package com.project.entity.response;

import java.util.ArrayList;
import java.util.List;

public class DeliverRespEntity extends AbstractResponseEntity {
	
	private List<DeliverMsgEntity> deliverMsgList = new ArrayList<DeliverMsgEntity>();

	public List<DeliverMsgEntity> getDeliverMsgList() {
		return deliverMsgList;
	}

	public void setDeliverMsgList(List<DeliverMsgEntity> deliverMsgList) {
		this.deliverMsgList = deliverMsgList;
	}

	
}
