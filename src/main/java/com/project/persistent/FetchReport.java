/*
 * Delegates report fetches to an injected IPopReport, so setPopReport must be called before
 * getReportEntity.
 */
package com.project.persistent;

import com.project.entity.response.ReportRespEntity;

public class FetchReport implements IFetchReport {
	private IPopReport popReport;

	@Override
	public ReportRespEntity getReportEntity(int cnt) {
		return popReport.pop(cnt);
	}

	public void setPopReport(IPopReport popReport) {
		this.popReport = popReport;
	}

}
