/*
 * Stand-in for the maker's CBIP 2.0 proxy client library (not served by any registry): only the
 * members this project calls, written from its callers.
 */
package com.lxt2.proxyclient;

/**
 * Takes the delivers (mobile-originated messages) that the link receives.
 */
public interface IDeliverReceiver<T> {

	void receive(T deliver);
}
