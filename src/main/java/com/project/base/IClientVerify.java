/*
 * ClientVerify returns false on bad credentials and throws on count-limit breaches.
 */
package com.project.base;

import com.project.entity.request.IRequestEntity;

public interface IClientVerify {
	
	public boolean validate(IRequestEntity requestEntity);

}
