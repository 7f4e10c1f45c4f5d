/*
 * Registers and unregisters the device for Google Cloud Messaging through GCMRegistrar. Each call
 * first checks the device and the manifest, then registers with the given sender id or
 * unregisters.
 */
package com.ixlero.app.service.impl;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.ixlero.app.service.GCMService;

public class GCMServiceImpl implements GCMService {
	
	@Override
	public void register(Context context) {
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
	}

	@Override
	public void unregister(Context context) {
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		GCMRegistrar.unregister(context);
	}
	
}
