package com.project.entity.response;

/**
 * Holds the status code that every response carries.
 */
public abstract class AbstractResponseEntity implements IResponseEntity {

	/**
	 * 10000 means success. The other ClientConstants codes, 10001 to 10008, each name one refusal.
	 */
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
