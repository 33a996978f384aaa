/*
 * Turns a submit request into CbipSubmit messages and appends them to the file queue under
 * submitQuenePath, which PopSubmit drains by default. An HTTP entity yields one message, and a WS
 * entity yields one message per SubmitMsgEntity. Any other entity type pushes nothing and raises
 * no error. The injected flags and ids set the expiry, the delayed send time, the group and the
 * product on every message.
 */
package com.project.persistent;

import com.lxt2.protocol.cbip20.CbipSubmit;
import com.project.dataframe.FileQueue;
import com.project.entity.request.SubmitMsgEntity;
import com.project.entity.request.SubmitReqEntity;
import com.project.entity.request.SubmitReqHttpEntity;
import com.project.entity.request.SubmitReqWsEntity;
import com.project.util.ClientConstants;
import com.project.util.ClientRuntimeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushSubmit implements IPushSubmit {
    protected static final Logger logger = LoggerFactory
            .getLogger(PushSubmit.class);
    
    /**
     * When true, every message gets a send time two minutes ahead; when false, no send time is
     * set.
     */
    private boolean isOnTime = false;
    
    /**
     * When true, the expiry is set one day in the past instead of one day ahead.
     */
    private boolean isOverTime = false;
    
    private int groupId = 100;
    
    private int productId = 1;
    
    private String submitQuenePath = "./data/submitqueue/";
    
    @Override
    public void parseEntity2CbipSubmit(SubmitReqEntity requestEntity) {
        try {
        	FileQueue fileQueue = FileQueue.getInstance(submitQuenePath);
        	fileQueue.setParameter(10, 100);
        	// An HTTP request carries the fields of its single message directly on the entity.
        	if(requestEntity instanceof SubmitReqHttpEntity) {
        		SubmitReqHttpEntity submitReqHttpEntity = (SubmitReqHttpEntity)requestEntity;
        		CbipSubmit submit = new CbipSubmit();
        		submit.setClientSeq(submitReqHttpEntity.getSsid());
        		submit.setSrcNumber(submitReqHttpEntity.getLcode());
        		// Priority 15, report type 1 and message type 0 are fixed for every message built
        		// here.
        		submit.setMessagePriority((byte)15);
        		submit.setReportType((short)1);
        		submit.setMessageFormat(submitReqHttpEntity.getFormat());
        		// The 86,400,000 ms offset fits in an int before it is added to the long clock.
        		// For example, when now is T the default expiry is T+86,400,000.
        		if(isOverTime) {
        			//设置为24小时之前
        			submit.setOverTime(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
        		} else {
        			//设置为24小时以后
        			submit.setOverTime(System.currentTimeMillis() + 1000 * 60 * 60 * 24);
        		}
        		submit.setSendGroupID(groupId);
        		submit.setProductID(productId);
        		submit.setMessageType((byte)0);
        		submit.setDestMobiles(submitReqHttpEntity.getMobile());
        		submit.setContentString(submitReqHttpEntity.getContent());
        		submit.setSignString(submitReqHttpEntity.getSign());
        		submit.setCustomString(submitReqHttpEntity.getCustom());
        		// For example, when now is T the send time becomes T+120,000 ms.
        		if(isOnTime) {
        			//设置为当前时间2分钟后发送
        			submit.setSendTime(System.currentTimeMillis() + 1000 * 60 * 2);
        		}
        		
        		if(logger.isInfoEnabled()){
            		logger.info("入文件队列:"+submit.toString());
            	}
        		fileQueue.push(submit);
        	} else if(requestEntity instanceof SubmitReqWsEntity) {
        		SubmitReqWsEntity submitReqWsEntity = (SubmitReqWsEntity)requestEntity;
        		// Each message is pushed as soon as it is built, so messages pushed before a
        		// failure stay queued.
        		for(SubmitMsgEntity submitMsg : submitReqWsEntity.getSubmitMsgList()) {
        			CbipSubmit submit = new CbipSubmit();
            		submit.setClientSeq(submitMsg.getSsid());
            		submit.setSrcNumber(submitMsg.getLcode());
            		submit.setMessagePriority((byte)15);
            		submit.setReportType((short)1);
            		submit.setMessageFormat(submitMsg.getFormat());
            		if(isOverTime) {
            			//设置为24小时之前
            			submit.setOverTime(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
            		} else {
            			//设置为24小时以后
            			submit.setOverTime(System.currentTimeMillis() + 1000 * 60 * 60 * 24);
            		}
            		submit.setSendGroupID(groupId);
            		submit.setProductID(productId);
            		submit.setMessageType((byte)0);
            		submit.setDestMobiles(submitMsg.getMobile());
            		submit.setContentString(submitMsg.getContent());
            		submit.setSignString(submitMsg.getSign());
            		submit.setCustomString(submitMsg.getCustom());
            		if(isOnTime) {
            			//设置为当前时间2分钟后发送
            			submit.setSendTime(System.currentTimeMillis() + 1000 * 60 * 2);
            		}
            		
            		if(logger.isInfoEnabled()){
                		logger.info("入文件队列:"+submit.toString());
                	}
            		fileQueue.push(submit);
        		}
        	}
        } catch (Exception e) {
        	// Any exception, whether from the conversion or from the queue, reaches the caller as
        	// a ClientRuntimeException carrying ERROR_SEND.
        	throw new ClientRuntimeException(ClientConstants.ERROR_SEND);
        }
    }

	public void setOnTime(boolean isOnTime) {
		this.isOnTime = isOnTime;
	}

	public void setOverTime(boolean isOverTime) {
		this.isOverTime = isOverTime;
	}
	

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}
	

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setSubmitQuenePath(String submitQuenePath) {
		this.submitQuenePath = submitQuenePath;
	}

}
