/*
 * Wraps a BaseFormatFilterOutput so that put, commit, rollback and overwrite-refs requests return
 * once queued, while a consumer thread started by the constructor applies them to the wrapped
 * output in queue order. Each request becomes a Value in a ThreadedBFFOQueue of 10 slots, so
 * callers block while 10 are pending. Failures in the consumer are reported to the ImportLogger
 * rather than to the caller. close drains the queue, stops the consumer and only then closes the
 * wrapped output.
 */
package janus.format.tools;

import janus.data.Data;
import janus.database.BaseException;
import janus.database.BaseFormatFilterOutput;
import janus.db.AbsoluteRefs;
import janus.db.RelativesRefs;
import janus.format.FormatFilterOutputException;
import janus.format.FormatRefs;
import janus.format.Location;

/**
 * Decorator that queues operations and forwards them to the wrapped output from a consumer thread.
 */
public class ThreadedBaseFormatFilterOutput extends BaseFormatFilterOutputDecorator implements Runnable {
	/**
	 * One queued request: controlCode selects which wrapped method run calls and which fields are
	 * filled; the rest are null.
	 */
	private static class Value {
		public static final int CTRL_PUT = 1;
		public static final int CTRL_COMMIT = 2;
		public static final int CTRL_ROLLBACK = 3;
		public static final int CTRL_SET_OVERWRITE_REL_REFS = 4;
		public int controlCode;
		public AbsoluteRefs refs;
		public RelativesRefs relativesRefs;
		public Data data;
		public FormatRefs formatRefs;
		public Location location;

		public Value(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location) {
			super();
			this.controlCode = Value.CTRL_PUT;
			this.refs = refs;
			this.relativesRefs = null;
			this.data = data;
			this.formatRefs = formatRefs;
			this.location = location;
		}

		public Value(int controlCode) {
			super();
			this.controlCode = controlCode;
			this.refs = null;
			this.relativesRefs = null;
			this.data = null;
			this.formatRefs = null;
			this.location = null;

		}

		public Value(RelativesRefs overwriteRefs) {
			controlCode = CTRL_SET_OVERWRITE_REL_REFS;
			this.refs = null;
			this.relativesRefs = overwriteRefs;
			this.refs = null;
			this.data = null;
			this.formatRefs = null;
			this.location = null;
		}
	}

	private ImportLogger importLogger;
	/**
	 * Volatile so the consumer sees the flag set by the thread calling close.
	 */
	private volatile boolean stopConsumer;
	private java.lang.Thread consumerThread;
	private ThreadedBFFOQueue queue;

	/**
	 * @param bffo
	 *            janus.database.BaseFormatFilterOutput
	 */
	public ThreadedBaseFormatFilterOutput(BaseFormatFilterOutput bffo, ImportLogger il) {
		super(bffo);
		importLogger = il;
		queue = new ThreadedBFFOQueue(10);
		consumerThread = new Thread(this, "ThreadedBFFO");
		consumerThread.start();
	}

	public void close() throws BaseException {
		// Wait for the end of all prior operations :
		importLogger.message("Delayed CLOSE : waiting for consumer thread to empty queue");
		try {
			// An empty queue only means the last request was pulled, not finished; the wait for
			// the thread to die below covers the request still running, since run checks
			// stopConsumer only between requests.
			while (!queue.isEmpty()) {
				Thread.sleep(100);
				importLogger.message(".");
			}
			importLogger.message(" OK");
		} catch (InterruptedException e) {
			importLogger.message(" Interrupted !");
		}
		stopConsumer = true;
		
		importLogger.message("Delayed CLOSE : waiting for consumer thread to die");
		try {
			while (consumerThread.isAlive()) {
				Thread.sleep(100);
				importLogger.message(".");
			}
			importLogger.message(" OK");
		} catch (InterruptedException e) {
			importLogger.message(" Interrupted !");
		}
		// The wrapped output is closed only after the consumer is gone, so no queued call reaches
		// it afterwards.
		baseFormatFilterOutput.close();
	}

	public void commit() throws BaseException {
		if (!consumerThread.isAlive()) {
			consumerThread.start();
		}
		Value v = new Value(Value.CTRL_COMMIT);
		queue.push(v);
	}

	public int getQueueCapacity() {return queue.getCapacity();}

	public int getQueueUsed() {return queue.getUsed();}

	public void put(AbsoluteRefs refs, Data data, FormatRefs formatRefs, Location location) throws FormatFilterOutputException {
		if (!consumerThread.isAlive()) {
			consumerThread.start();
		}
		// refs and formatRefs are cloned because the consumer reads them later; data and location
		// are queued as the same objects.
		Value v = new Value((AbsoluteRefs) refs.clone(), data, (FormatRefs) formatRefs.clone(), location);
		queue.push(v);
	}

	public void rollback() throws BaseException {
		if (!consumerThread.isAlive()) {
			consumerThread.start();
		}
		Value v = new Value(Value.CTRL_ROLLBACK);
		queue.push(v);
	}

	public void setOverwriteRelativesRefs(RelativesRefs relRefs) {
		if (!consumerThread.isAlive()) {
			consumerThread.start();
		}
		Value v = new Value(relRefs);
		queue.push(v);
	}

	public void run() {
		while (!stopConsumer) {
			Value v;
			// Polls instead of blocking in pull so the loop can notice stopConsumer; this thread
			// is the only caller of pull shown, so the non-empty check means pull won't wait.
			if (!queue.isEmpty()) {
				v = (Value) queue.pull();
				try {
					switch (v.controlCode) {
						case Value.CTRL_PUT :
							baseFormatFilterOutput.put(v.refs, v.data, v.formatRefs, v.location);
							break;
						case Value.CTRL_COMMIT :
							baseFormatFilterOutput.commit();
							break;
						case Value.CTRL_ROLLBACK :
							baseFormatFilterOutput.rollback();
							break;
						case Value.CTRL_SET_OVERWRITE_REL_REFS :
							baseFormatFilterOutput.setOverwriteRelativesRefs(v.relativesRefs);
							break;
						default :
							// Also caught below and logged, so an unknown code doesn't stop the
							// consumer.
							throw new RuntimeException("Unexpected control code : " + v.controlCode);
						}
				} catch (FormatFilterOutputException ffoe) {
					// Logged with the request's formatRefs and location, which are null for
					// control requests; the loop then goes on to the next request.
					importLogger.exception(ffoe, v.formatRefs, v.location);
				} catch (Throwable t) {
					importLogger.exception(t, v.formatRefs, v.location);
				}
			} else {
				Thread.yield();
			}
		}
	}
}
