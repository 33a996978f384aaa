/*
 * Delegates deliver fetches to an injected IPopDeliver, so setPopDeliver must be called before
 * getDeliverEntity.
 */
package com.project.persistent;

import com.project.entity.response.DeliverRespEntity;

public class FetchDeliver implements IFetchDeliver {
	private IPopDeliver popDeliver;

	@Override
	public DeliverRespEntity getDeliverEntity(int cnt) {
		return popDeliver.pop(cnt);
	}

	public void setPopDeliver(IPopDeliver popDeliver) {
		this.popDeliver = popDeliver;
	}

}
