/*
 * Adapts an ISpeeder: init pushes the configured speed (default 3) into it and starts it, and each
 * limitSpeed call forwards limitSpeed(1); setSpeeder must run first.
 */
package com.project.base;

import com.techcenter.speed.ISpeeder;

public class ClientSpeeder implements IClientSpeeder {
	
	private ISpeeder speeder = null;
	
	private int speed = 3;

	@Override
	public void limitSpeed() {
		speeder.limitSpeed(1);
	}
	
	public void setSpeeder(ISpeeder speeder) {
		this.speeder = speeder;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	@Override
	public void init() {
		speeder.setSpeed(speed);
		speeder.init();
	}

}
