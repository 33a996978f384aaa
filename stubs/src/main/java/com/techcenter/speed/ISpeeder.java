/*
 * Stand-in for the com.techcenter tool library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.techcenter.speed;

/**
 * Limits a rate to speed permits a second.
 */
public interface ISpeeder {

	void setSpeed(int speed);

	void init();

	/** Waits until the given number of permits is free. */
	void limitSpeed(int permits);
}
