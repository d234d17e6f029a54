package com.system.xsix.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executor that background work, such as requests, runs on.
 */
public final class YohoPoolExecutor {

	private static YohoPoolExecutor sInstance;

	/**
	 * Cached pool: reuses idle threads and adds one whenever none is free, with no upper bound.
	 */
	private final ExecutorService mExecutor = Executors.newCachedThreadPool();

	public static synchronized YohoPoolExecutor getInstance() {
		if (sInstance == null) {
			sInstance = new YohoPoolExecutor();
		}
		return sInstance;
	}

	public ExecutorService getExecutor() {
		return mExecutor;
	}
}
