/*
 * Contract for turning a submit request entity into CbipSubmit messages.
 */
package com.project.persistent;

import com.project.entity.request.SubmitReqEntity;

public interface IPushSubmit {
	void parseEntity2CbipSubmit(SubmitReqEntity requestEntity);
}
