/*
 * Contract for fetching one report response, given a count cnt.
 */
package com.project.persistent;

import com.project.entity.response.ReportRespEntity;

public interface IFetchReport {
	ReportRespEntity getReportEntity(int cnt);
}
