/*
 * Stand-in for the com.techcenter tool library (not served by any registry): only the members
 * this project calls, written from its callers.
 */
package com.techcenter.msgqueue;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * An unbounded in-memory queue shared between threads.
 */
public class MemoryQueue<T> {

	private final LinkedBlockingQueue<T> queue = new LinkedBlockingQueue<T>();

	public void send(T message) {
		queue.offer(message);
	}

	/** The oldest message, or null when the queue is empty. */
	public T receive() {
		return queue.poll();
	}

	public int getQueueSize() {
		return queue.size();
	}
}
