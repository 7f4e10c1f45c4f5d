/*
 * Callback contract notified when the application moves between foreground and background.
 */
package com.ixlero.app.service.callback;

public interface ActivityMonitorServiceCallback{
	void applicationGoingToForeground();
	void applicationGoingToBackground();
}
