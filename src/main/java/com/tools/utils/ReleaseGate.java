/*
 * A monitor-based gate that starts locked. Waiting threads block until unlock or cancel clears the
 * flag and wakes all of them; cancel also sets a lasting cancelled flag.
 */
package com.tools.utils;

public class ReleaseGate {
	private boolean locked;
	private boolean cancelled;
	
	public ReleaseGate() {
		locked = true;
	}
	
	public synchronized boolean isLocked() {
		return locked;
	}
	
	public synchronized void lock() {
		locked = true;
	}
	
	public synchronized void unlock() {
		locked = false;
		this.notifyAll();
	}
	
	public synchronized void awaitUnlock() {
		while (locked) {
			try {
				this.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Waits at most once, because the finally clears locked after the first wake-up, timeout or
	 * interrupt.
	 */
	public synchronized void awaitUnlockTimeout(long timeout) {
		while (locked) {
			try {
				this.wait(timeout);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				locked = false;
			}
		}
	}
	
	public synchronized boolean isCancelled() {
		return cancelled;
	}
	
	public synchronized void cancel() {
		locked = false;
		cancelled = true;
		this.notifyAll();
	}
}
