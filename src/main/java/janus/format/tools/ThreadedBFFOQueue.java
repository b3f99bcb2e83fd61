/*
 * Bounded first-in first-out queue guarded by the object's monitor: push waits while the list
 * holds capacity items, pull waits while it is empty, and each wakes all waiters after changing
 * the contents.
 */
package janus.format.tools;

/**
 * Thread safe buffer for put request
 */
public class ThreadedBFFOQueue {
	private int capacity;
	private java.util.List contents;
	private boolean isOpen;
	
	public ThreadedBFFOQueue(int capacity){
		super();
		this.capacity = capacity;
		this.contents = new java.util.ArrayList(capacity);
		this.isOpen = true;
	}
public synchronized void close() {isOpen = false;}
	public int getCapacity() {
		return capacity;
	}
public synchronized int getUsed() {return contents.size();}
public synchronized boolean isEmpty() {
	return contents.size()<=0;
}
	public synchronized boolean isOpen() {return isOpen;}
	public synchronized Object pull() {
		// Interrupts are swallowed and the wait resumes, so only a push ends it.
		while (contents.size()<=0) {
			try {
				this.wait();
			} catch (InterruptedException e) {}
		}
		notifyAll();
		return contents.remove(0);
	}
	public synchronized void push(Object o) {
		while (contents.size()>=capacity) {
			try {
				this.wait();
			} catch (InterruptedException e) {}
		}
		contents.add(o);
		notifyAll();
	}
}
