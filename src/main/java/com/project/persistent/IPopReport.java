/*
 * Contract for popping report messages into one response, given cnt.
 */
package com.project.persistent;

import com.project.entity.response.ReportRespEntity;

public interface IPopReport {
	ReportRespEntity pop(int cnt);
}
