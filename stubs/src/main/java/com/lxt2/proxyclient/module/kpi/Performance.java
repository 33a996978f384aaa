/*
 * Stand-in for the maker's CBIP 2.0 proxy client library (not served by any registry): only the
 * members this project calls, written from its callers.
 */
package com.lxt2.proxyclient.module.kpi;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the submits taken for sending.
 */
public class Performance {

	private static final AtomicLong submitCount = new AtomicLong();

	public static void addSubmitCount() {
		submitCount.incrementAndGet();
	}
}
