/*
 * Contract for fetching one deliver response, given a count cnt.
 */
package com.project.persistent;

import com.project.entity.response.DeliverRespEntity;

public interface IFetchDeliver {
	DeliverRespEntity getDeliverEntity(int cnt);
}
