/*
 * Appends one CbipDeliver to the file queue under deliverQuenePath, which PopDeliver reads by
 * default, and init creates that directory.
 */
package com.project.persistent;

import com.lxt2.protocol.cbip20.CbipDeliver;
import com.project.dataframe.FileQueue;
import com.techcenter.util.FileUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushDeliver implements IPushDeliver {
    protected static final Logger logger = LoggerFactory
            .getLogger(PushDeliver.class);
    
    private String deliverQuenePath = "./data/deliverqueue/";
    
    public void init() {
    	FileUtil.mkdirs(deliverQuenePath);
    }
    
	@Override
	public void push(CbipDeliver deliver) {
		try {
			FileQueue fileQueue = FileQueue.getInstance(deliverQuenePath);
            fileQueue.setParameter(10, 100);
            if(logger.isInfoEnabled()){
        		logger.info("入文件队列:"+deliver.toString());
        	}
			fileQueue.push(deliver);
		} catch (Exception e) {
			// Any failure is logged by its message only and then rethrown as a RuntimeException,
			// so the caller sees the push fail.
			if(logger.isErrorEnabled()){
        		logger.error(e.getMessage());
        	}
			throw new RuntimeException(e);
		}
	}

	public void setDeliverQuenePath(String deliverQuenePath) {
		this.deliverQuenePath = deliverQuenePath;
	}

}
