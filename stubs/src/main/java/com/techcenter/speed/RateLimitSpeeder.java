/*
 * Stand-in for the com.techcenter tool library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.techcenter.speed;

import com.google.common.util.concurrent.RateLimiter;

/**
 * An ISpeeder that hands on to Guava's RateLimiter.
 */
public class RateLimitSpeeder implements ISpeeder {

	private int speed;

	private RateLimiter rateLimiter;

	@Override
	public void setSpeed(int speed) {
		this.speed = speed;
	}

	@Override
	public void init() {
		rateLimiter = RateLimiter.create(speed);
	}

	@Override
	public void limitSpeed(int permits) {
		rateLimiter.acquire(permits);
	}
}
