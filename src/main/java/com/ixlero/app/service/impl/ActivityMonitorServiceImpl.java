/*
 * Foreground state changes only through activityOnResumed and activityOnStopped, so something must
 * call these from each activity's lifecycle. The flag, the last resumed activity and the listener
 * list share the instance lock. Listeners are called after the lock is released, from a copy of
 * the list, so a callback may add or remove listeners without changing the list being iterated.
 */
package com.ixlero.app.service.impl;

import android.app.Activity;

import com.ixlero.app.service.ActivityMonitorService;
import com.ixlero.app.service.callback.ActivityMonitorServiceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether the app is in the foreground: an activity resuming brings it there; the last resumed activity
 * stopping (no other one resumed after it) sends it to the background. Listeners hear each change.
 */
public class ActivityMonitorServiceImpl implements ActivityMonitorService {

	private final List<ActivityMonitorServiceCallback> callbackList = new ArrayList<ActivityMonitorServiceCallback>();
	private Activity resumedActivity;
	/**
	 * Starts true, so the first activityOnResumed after creation notifies
	 * applicationGoingToForeground.
	 */
	private boolean inBackground = true;

	@Override
	public synchronized boolean isInBackground() {
		return inBackground;
	}

	@Override
	public synchronized void addCallbackListener(ActivityMonitorServiceCallback callback) {
		// Null and already registered listeners are ignored, so one listener hears each change
		// once.
		if (callback != null && !callbackList.contains(callback)) {
			callbackList.add(callback);
		}
	}

	@Override
	public synchronized void removeCallbackListener(ActivityMonitorServiceCallback callback) {
		callbackList.remove(callback);
	}

	@Override
	public void activityOnResumed(Activity activity) {
		List<ActivityMonitorServiceCallback> toNotify = null;
		synchronized (this) {
			// Updated on every resume, even when already in the foreground, so only a stop of the
			// most recently resumed activity counts.
			resumedActivity = activity;
			if (inBackground) {
				inBackground = false;
				toNotify = new ArrayList<ActivityMonitorServiceCallback>(callbackList);
			}
		}
		if (toNotify != null) {
			for (ActivityMonitorServiceCallback callback : toNotify) {
				callback.applicationGoingToForeground();
			}
		}
	}

	@Override
	public void activityOnStopped(Activity activity) {
		List<ActivityMonitorServiceCallback> toNotify = null;
		synchronized (this) {
			// Example: A resumes, then B resumes (resumedActivity = B), then A stops; A is not B,
			// so nothing happens, and only B stopping sends the app to the background. The flag
			// test also keeps activityOnStopped(null) before any resume, where null equals null,
			// from notifying.
			if (activity == resumedActivity && !inBackground) {
				resumedActivity = null;
				inBackground = true;
				toNotify = new ArrayList<ActivityMonitorServiceCallback>(callbackList);
			}
		}
		if (toNotify != null) {
			for (ActivityMonitorServiceCallback callback : toNotify) {
				callback.applicationGoingToBackground();
			}
		}
	}
}
