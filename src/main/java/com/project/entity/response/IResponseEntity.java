/*
 * Contract for response entities that expose an integer status code which can be read and set.
 */
package com.project.entity.response;

import com.project.entity.IEntity;

public interface IResponseEntity extends IEntity {
	
	public int getStatus();
	public void setStatus(int status);

}
