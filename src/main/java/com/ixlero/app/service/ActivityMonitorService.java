/*
 * Activities report each resume and stop through this contract, and add and remove listeners
 * around their own lifetime, as the base activity does.
 */
package com.ixlero.app.service;

import android.app.Activity;

import com.ixlero.app.service.callback.ActivityMonitorServiceCallback;

public interface ActivityMonitorService {
	boolean isInBackground();

	void addCallbackListener(ActivityMonitorServiceCallback callback);

	void removeCallbackListener(ActivityMonitorServiceCallback callback);

	void activityOnResumed(Activity activity);

	void activityOnStopped(Activity activity);
}
