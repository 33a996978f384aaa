package com.project.util;

/**
 * Carries one of the ClientConstants error codes up to the servlet or endpoint that answers it.
 */
public class ClientRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public ClientRuntimeException(int errorCode) {
		// The code goes into the message so that a stack trace shows which refusal it was.
		super("error code " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

}
