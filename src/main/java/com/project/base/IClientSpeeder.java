/*
 * Implementations are prepared with init before limitSpeed is called, as ClientSpeeder requires.
 */
package com.project.base;

/**
 * 用户限速
 */
public interface IClientSpeeder {
	
	public void limitSpeed();
	
	public void init();
}
