/*
 * Runs a worker thread that hands queued items, newest first, to process, which subclasses
 * override. offer adds items at the front and, once more than limit are pending, evicts and
 * returns the back item. setPaused keeps the worker waiting.
 */
package com.norvarix.workspace.applock.lib;

public class ImageLoader extends Thread {
	private boolean busy = false;
	private RingDeque queue = new RingDeque();
	private int limit = 20;
	private Object current;
	private boolean paused = false;

	public ImageLoader() {

		super("ImageLoad");
	}

	public final Object offer(Object item) {
		Object result = null;
		synchronized (this.queue) {
			this.queue.addFirst(item);
			if ((this.limit > 0) && (this.queue.size() > this.limit)) {
				result = this.queue.removeLast();
			}
			if (!this.paused) {
				this.queue.notify();
			}
		}
		return result;
	}

	public final void setPaused(boolean paused) {
		if (this.paused != paused) {
			this.paused = paused;
			if (!this.paused)
				synchronized (this.queue) {
					this.queue.notify();
				}
		}
	}

	protected void process(Object item) {
	}

	@Override
	public void run() {
		try {
		while (true) {
			synchronized (this.queue) {
				// removeFirst returns null when the deque is empty, so the worker waits until
				// offer or an unpause notifies the queue.
				this.current = this.queue.removeFirst();
				if ((this.current == null) || (this.paused))
					this.queue.wait();
			}
			if (this.current != null)
				process(this.current);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
