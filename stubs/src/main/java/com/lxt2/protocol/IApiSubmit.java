/*
 * Stand-in for the maker's CBIP 2.0 protocol library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.lxt2.protocol;

/**
 * A submit of any protocol version.
 */
public interface IApiSubmit {
}
