/*
 * Carries the batch of report records returned by a fetch; the list is created empty, so a result
 * with no reports iterates to nothing.
 */
package com.project.entity.response;

import java.util.ArrayList;
import java.util.List;

public class ReportRespEntity extends AbstractResponseEntity {
	
	private List<ReportMsgEntity> reportMsgList = new ArrayList<ReportMsgEntity>();

	public List<ReportMsgEntity> getReportMsgList() {
		return reportMsgList;
	}

	public void setReportMsgList(List<ReportMsgEntity> reportMsgList) {
		this.reportMsgList = reportMsgList;
	}
	
}
