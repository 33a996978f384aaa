/*
 * Contract for pushing a single CbipDeliver message, one call per message.
 */
package com.project.persistent;

import com.lxt2.protocol.cbip20.CbipDeliver;

public interface IPushDeliver {

	void push(CbipDeliver deliver);
}
