/*
 * Wraps a ThreadPoolExecutor that is created on the first execute and created again whenever the
 * previous one has been shut down. The pool has fixed core and maximum sizes, a 5 ms keep-alive
 * and an unbounded queue, so extra tasks wait in the queue instead of adding threads beyond the
 * core size.
 */
package com.bellemex.drive;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BoundedExecutor {
	private ThreadPoolExecutor executor = null;
	private int corePoolSize = 0;
	private int maximumPoolSize = 0;
	private long keepAliveTime = 0L;

	BoundedExecutor(int min, int max) {
		this.corePoolSize = min;
		this.maximumPoolSize = max;
	    this.keepAliveTime = 5L;
	}

	public final void shutdown() {
		if (this.executor != null
				&& (this.executor.isShutdown() == false || this.executor
						.isTerminating())) {
			this.executor.shutdownNow();
		}
	}

	/**
	 * Synchronized so two callers cannot both see a null or shut-down executor and each build a
	 * pool; a call after shutdown() starts a fresh pool.
	 */
	public final synchronized void execute(Runnable command) {
		if (this.executor == null || this.executor.isShutdown()) {
			this.executor = new ThreadPoolExecutor(this.corePoolSize,
					this.maximumPoolSize, this.keepAliveTime,
					TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
					Executors.defaultThreadFactory(),
					new ThreadPoolExecutor.AbortPolicy());
		}
		this.executor.execute(command);
	}

}
