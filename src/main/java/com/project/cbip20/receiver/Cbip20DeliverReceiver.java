/*
 * Receives CbipDeliver messages from the proxy client, logs each one at info level, and passes it
 * unchanged to the injected IPushDeliver. setPushDeliver must be called before the first receive.
 */
package com.project.cbip20.receiver;

import com.lxt2.protocol.cbip20.CbipDeliver;
import com.lxt2.proxyclient.IDeliverReceiver;
import com.project.persistent.IPushDeliver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Cbip20DeliverReceiver implements IDeliverReceiver<CbipDeliver> {
	
	private static final Logger logger = LoggerFactory.getLogger(Cbip20DeliverReceiver.class);
	
	private IPushDeliver pushDeliver;

	@Override
	public void receive(CbipDeliver deliver) {
		// The guard avoids building the concatenated string when info logging is off.
		if (logger.isInfoEnabled()) {
			logger.info("DeliverReceiver==>" + deliver);
		} 
		pushDeliver.push(deliver);
	}

	public void setPushDeliver(IPushDeliver pushDeliver) {
		this.pushDeliver = pushDeliver;
	}
	
}
