package com.project.base;

import static org.junit.Assert.assertTrue;

import com.techcenter.speed.RateLimitSpeeder;

import org.junit.Test;

public class ClientSpeederTest {

	@Test
	public void eachRequestTakesAPermitAtSpeedPermitsASecond() {
		ClientSpeeder speeder = new ClientSpeeder();
		speeder.setSpeeder(new RateLimitSpeeder());
		// At four permits a second, five acquisitions take at least 4 × 250 = 1000 ms. The check
		// allows 100 ms of slack.
		speeder.setSpeed(4);
		speeder.init();
		long start = System.nanoTime();
		for (int i = 0; i < 5; i++) {
			speeder.limitSpeed();
		}
		long millis = (System.nanoTime() - start) / 1000000;
		// the first permit is free, each of the next four waits a quarter of a second
		assertTrue(millis + " ms", millis >= 900);
	}
}
