/*
 * Holds three process-wide BoundedExecutor instances with 2, 3 and 5 threads, each created when it
 * is first requested. Each getter locks its own monitor, so callers asking for the same pool at
 * the same time get one instance, while requests for different pools do not block each other.
 */
package com.bellemex.drive;

import java.util.HashMap;
import java.util.Map;

public final class ThreadPools {
	private static BoundedExecutor largePool = null;
	private static Object largePoolLock = new Object();
	private static BoundedExecutor smallPool = null;
	private static Object smallPoolLock = new Object();
	private static BoundedExecutor mediumPool = null;
	private static Object mediumPoolLock = new Object();
	private static Map<String, BoundedExecutor> pools = new HashMap<String, BoundedExecutor>();
	private static Object mapLock = new Object();

	public static BoundedExecutor getMediumPool() {
		synchronized (mediumPoolLock) {
			if (mediumPool == null) {
				mediumPool = new BoundedExecutor(3, 3);
			}
			return mediumPool;
		}
	}

	public static BoundedExecutor getLargePool() {
		synchronized (largePoolLock) {
			if (largePool == null) {
				largePool = new BoundedExecutor(5, 5);
			}
			return largePool;
		}
	}

	public static BoundedExecutor getSmallPool() {
		synchronized (smallPoolLock) {
			if (smallPool == null) {
				smallPool = new BoundedExecutor(2, 2);
			}
			return smallPool;
		}
	}
}
