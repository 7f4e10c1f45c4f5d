/*
 * Keeps at most one fixed-size pool: startImageExecutor builds one only when none exists or the
 * last was shut down. stopImageExecutor interrupts running tasks and drops queued ones, and
 * executImageRunnable starts a pool first if needed. All three hold the instance lock, so a submit
 * cannot race a stop.
 */
package com.ixlero.app.service.impl;

import com.ixlero.app.Constants;
import com.ixlero.app.runnable.ImageReceiver;
import com.ixlero.app.service.ThreadService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A pool of Constants.IMAGE_THREAD_POOL_MAX_SIZE threads for image downloads. */
public class ThreadServiceImpl implements ThreadService {

	private ExecutorService imageExecutor;

	@Override
	public synchronized void startImageExecutor() {
		if (imageExecutor == null || imageExecutor.isShutdown()) {
			imageExecutor = Executors.newFixedThreadPool(Constants.IMAGE_THREAD_POOL_MAX_SIZE);
		}
	}

	@Override
	public synchronized void stopImageExecutor() {
		if (imageExecutor != null) {
			imageExecutor.shutdownNow();
			imageExecutor = null;
		}
	}

	@Override
	public synchronized void executImageRunnable(ImageReceiver imageReceiver) {
		startImageExecutor();
		imageExecutor.execute(imageReceiver);
	}
}
