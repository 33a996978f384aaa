/*
 * Pops up to cnt CbipDeliver messages from the file queue under deliverQuenePath and maps each one
 * to a DeliverMsgEntity inside a single DeliverRespEntity. The default path matches the one in
 * PushDeliver, so by default this reads what PushDeliver writes. Call init before the first pop so
 * that the directory exists.
 */
package com.project.persistent;

import com.lxt2.protocol.cbip20.CbipDeliver;
import com.project.dataframe.FileQueue;
import com.project.entity.response.DeliverMsgEntity;
import com.project.entity.response.DeliverRespEntity;
import com.project.util.ClientConstants;
import com.techcenter.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopDeliver implements IPopDeliver {
    protected static final Logger logger = LoggerFactory
            .getLogger(PopDeliver.class);
    
    private String deliverQuenePath = "./data/deliverqueue/";
    
    public void init() {
    	FileUtil.mkdirs(deliverQuenePath);
    }
    
	@Override
	public DeliverRespEntity pop(int cnt) {
		FileQueue fileQueue = FileQueue.getInstance(deliverQuenePath);
        fileQueue.setParameter(10, 100);
		List<CbipDeliver> deliverList = new ArrayList<CbipDeliver>();
		// Every iteration counts toward cnt, even one that throws. For example, cnt=5 with 3
		// queued messages returns 3, because the loop stops when the fourth pop returns false. A
		// cnt of zero or less returns an empty list.
		for (int i = 0; i < cnt; i++) {
            try {
                CbipDeliver deliver = new CbipDeliver();
                boolean flag = fileQueue.pop(deliver);
                if (!flag) {
                    break;
                }
                
                deliverList.add(deliver);
            } catch (Exception e) {
                if (logger.isErrorEnabled()) {
                    logger.error(e.getMessage(), e);
                }
            }
        }
		
		DeliverRespEntity deliverResp = new DeliverRespEntity();
		// The status is SUCCESS even when nothing was popped.
		deliverResp.setStatus(ClientConstants.SUCCESS);
		List<DeliverMsgEntity> deliverMsgList = wrapDeliverMsgs(deliverList);
		deliverResp.setDeliverMsgList(deliverMsgList);
		return deliverResp;
	}
	
	private List<DeliverMsgEntity> wrapDeliverMsgs(List<CbipDeliver> deliverList) {
		List<DeliverMsgEntity> deliverMsgList = new ArrayList<DeliverMsgEntity>(); 
		for(CbipDeliver deliver : deliverList) {
			DeliverMsgEntity deliverMsg = new DeliverMsgEntity();
			deliverMsg.setContent(deliver.getContentString());
			deliverMsg.setMobile(deliver.getSrcMobile());
			deliverMsg.setSsid(deliver.getSysSeq());
			deliverMsgList.add(deliverMsg);
		}
		return deliverMsgList;
	}

	public void setDeliverQuenePath(String deliverQuenePath) {
		this.deliverQuenePath = deliverQuenePath;
	}

}
