/*
 * Contract for pushing a single CbipReport message, one call per message.
 */
package com.project.persistent;

import com.lxt2.protocol.cbip20.CbipReport;

public interface IPushReport {

	void push(CbipReport report);
}
