/*
 * Appends one CbipReport to the file queue under reportQuenePath, which PopReport reads by
 * default, and init creates that directory.
 */
package com.project.persistent;

import com.lxt2.protocol.cbip20.CbipReport;
import com.project.dataframe.FileQueue;
import com.techcenter.util.FileUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushReport implements IPushReport {
    protected static final Logger logger = LoggerFactory
            .getLogger(PushReport.class);
    
    private String reportQuenePath = "./data/reportqueue/";
    
    public void init() {
    	FileUtil.mkdirs(reportQuenePath);
    }
    
	@Override
	public void push(CbipReport report) {
		try {
			FileQueue fileQueue = FileQueue.getInstance(reportQuenePath);
            fileQueue.setParameter(10, 100);
            if(logger.isInfoEnabled()){
        		logger.info("入文件队列:"+report.toString());
        	}
			fileQueue.push(report);
		} catch (Exception e) {
			// Any failure is logged by its message only and then rethrown as a RuntimeException,
			// so the caller sees the push fail.
			if(logger.isErrorEnabled()){
        		logger.error(e.getMessage());
        	}
			throw new RuntimeException(e);
		}
	}

	public void setReportQuenePath(String reportQuenePath) {
		this.reportQuenePath = reportQuenePath;
	}

}
