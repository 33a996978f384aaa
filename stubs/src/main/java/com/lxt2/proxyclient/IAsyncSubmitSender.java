/*
 * Stand-in for the maker's CBIP 2.0 proxy client library (not served by any registry): only the
 * members this project calls, written from its callers.
 */
package com.lxt2.proxyclient;

/**
 * The client side of an asynchronous submit link: the link takes submits from getSubmit() and hands
 * each back with the gateway's answer to receive().
 */
public interface IAsyncSubmitSender<S, R> {

	/** The next submit to send, or null when there is none. */
	S getSubmit();

	void receive(S submit, R response);
}
