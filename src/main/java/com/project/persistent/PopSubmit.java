/*
 * Runs a background pump that moves CbipSubmit messages from the file queue under submitQuenePath
 * into an in-memory queue, and it holds back while that queue is too large. init starts the single
 * worker thread, so setQueue and the other setters must be called before init. The default path
 * matches the one in PushSubmit, so this drains what PushSubmit writes.
 */
package com.project.persistent;

import com.lxt2.protocol.IApiSubmit;
import com.lxt2.protocol.cbip20.CbipSubmit;
import com.project.dataframe.FileQueue;
import com.techcenter.msgqueue.MemoryQueue;
import com.techcenter.util.FileUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopSubmit implements Runnable {
    protected static final Logger logger = LoggerFactory
            .getLogger(PopSubmit.class);
    
    private MemoryQueue<IApiSubmit> queue = null;
    
    private long maxQueueSize = 20000;
    
    private String submitQuenePath = "./data/submitqueue/";
    
    public void init() {
    	FileUtil.mkdirs(submitQuenePath);
    	new Thread(this).start();
    }
    
	@Override
	public void run() {
		try {
		FileQueue fileQueue = FileQueue.getInstance(submitQuenePath);
        fileQueue.setParameter(10, 100);
        while (true) {
            try {
                CbipSubmit submit = new CbipSubmit();
                boolean flag = fileQueue.pop(submit);
                // When a pop finds nothing, the loop retries at once with no pause.
                if (!flag) {
                    continue;
                }
                if(logger.isInfoEnabled()){
            		logger.info("出文件队列:"+submit.toString());
            	}
                // wait until the memory queue has room again
                while(queue.getQueueSize() > maxQueueSize){
                	try {
                		// An interrupt ends only this one sleep, and the size check runs again.
                		Thread.sleep(1000);
                	} catch (Exception e) {
                		
                	}
                }
                queue.send(submit);
            } catch (Exception e) {
                if (logger.isErrorEnabled()) {
                    logger.error(e.getMessage(), e);
                }
            }
        }
		} catch (Exception e) {
            // Only errors from getInstance or setParameter reach this catch, and they end the
            // worker thread.
            if (logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
            return;
        }
	}

	public void setMaxQueueSize(long maxQueueSize) {
		this.maxQueueSize = maxQueueSize;
	}

	public void setQueue(MemoryQueue<IApiSubmit> queue) {
		this.queue = queue;
	}

	public void setSubmitQuenePath(String submitQuenePath) {
		this.submitQuenePath = submitQuenePath;
	}

    
}
