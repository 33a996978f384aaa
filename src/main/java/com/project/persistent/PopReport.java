/*
 * Pops up to cnt CbipReport messages from the file queue under reportQuenePath and maps each one
 * to a ReportMsgEntity inside a single ReportRespEntity. The default path matches the one in
 * PushReport, so by default this reads what PushReport writes. Call init before the first pop so
 * that the directory exists.
 */
package com.project.persistent;

import com.lxt2.protocol.cbip20.CbipReport;
import com.project.dataframe.FileQueue;
import com.project.entity.response.ReportMsgEntity;
import com.project.entity.response.ReportRespEntity;
import com.project.util.ClientConstants;
import com.techcenter.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopReport implements IPopReport {
    protected static final Logger logger = LoggerFactory
            .getLogger(PopReport.class);
    
    private String reportQuenePath = "./data/reportqueue/";
    
    public void init() {
    	FileUtil.mkdirs(reportQuenePath);
    }
    
	@Override
	public ReportRespEntity pop(int cnt) {
		FileQueue fileQueue = FileQueue.getInstance(reportQuenePath);
        fileQueue.setParameter(10, 100);
		List<CbipReport> reportList = new ArrayList<CbipReport>();
		// Every iteration counts toward cnt, even one that throws. For example, cnt=4 with 2
		// queued reports returns 2, and the loop stops at the third pop. A cnt of zero or less
		// returns an empty list.
		for (int i = 0; i < cnt; i++) {
            try {
                CbipReport report = new CbipReport();
                boolean flag = fileQueue.pop(report);
                if (!flag) {
                    break;
                }
                
                reportList.add(report);
            } catch (Exception e) {
                if (logger.isErrorEnabled()) {
                    logger.error(e.getMessage(), e);
                }
            }
        }
		
		ReportRespEntity reportResp = new ReportRespEntity();
		// The status is SUCCESS even when the list is empty.
		reportResp.setStatus(ClientConstants.SUCCESS);
		List<ReportMsgEntity> reportMsgList = wrapReportMsgs(reportList);
		reportResp.setReportMsgList(reportMsgList);
		return reportResp;
	}
	
	private List<ReportMsgEntity> wrapReportMsgs(List<CbipReport> reportList) {
		List<ReportMsgEntity> reportMsgList = new ArrayList<ReportMsgEntity>(); 
		for(CbipReport report : reportList) {
			ReportMsgEntity reportMsg = new ReportMsgEntity();
			// Here ssid takes the client sequence and csid the system sequence, whereas a deliver
			// message's ssid takes the system sequence.
			reportMsg.setSsid(report.getClientSeq());
			reportMsg.setCsid(report.getSysSeq());
			reportMsg.setCustom(report.getCustomString());
			reportMsg.setErrorcode(report.getErrorCode());
			reportMsg.setMobile(report.getDestMobile());
			reportMsg.setPknumber(report.getPkNumber());
			reportMsg.setPktotal(report.getPkTotal());
			reportMsgList.add(reportMsg);
		}
		return reportMsgList;
	}

	public void setReportQuenePath(String reportQuenePath) {
		this.reportQuenePath = reportQuenePath;
	}

}
