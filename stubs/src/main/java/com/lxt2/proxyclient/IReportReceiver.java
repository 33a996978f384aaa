/*
 * Stand-in for the maker's CBIP 2.0 proxy client library (not served by any registry): only the
 * members this project calls, written from its callers.
 */
package com.lxt2.proxyclient;

/**
 * Takes the status reports that the link receives.
 */
public interface IReportReceiver<T> {

	void receive(T report);
}
