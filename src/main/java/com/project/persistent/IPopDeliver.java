/*
 * Contract for popping deliver messages into one response, given cnt.
 */
package com.project.persistent;

import com.project.entity.response.DeliverRespEntity;

public interface IPopDeliver {
	DeliverRespEntity pop(int cnt);
}
