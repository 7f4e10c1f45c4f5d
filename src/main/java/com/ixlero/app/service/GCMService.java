/*
 * Pairs register and unregister, and each takes the Context to work with.
 */
package com.ixlero.app.service;

import android.content.Context;

public interface GCMService {
	void register(Context context);

	void unregister(Context context);
}
