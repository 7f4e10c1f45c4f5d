/*
 * Starts and stops an image executor and passes it ImageReceiver jobs.
 */
package com.ixlero.app.service;

import com.ixlero.app.runnable.ImageReceiver;

public interface ThreadService {
	void startImageExecutor();

	void stopImageExecutor();

	void executImageRunnable(ImageReceiver imageReceiver);
}
