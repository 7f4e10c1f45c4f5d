package com.ixlero.app.runnable;

import android.graphics.Bitmap;

public interface ImageReceiverCallback {
	/** Called from the worker thread with the image of url (null when it could not be had). */
	void updateToView(Bitmap bitmap, int position, String url);
}
