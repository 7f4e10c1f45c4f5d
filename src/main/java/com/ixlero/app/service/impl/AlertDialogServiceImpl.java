/*
 * Builds and shows a plain AlertDialog on the activity's UI thread. A null title or button label
 * leaves that part out, and a missing or finishing activity gets no dialog and no error.
 */
package com.ixlero.app.service.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixlero.app.service.AlertDialogService;

public class AlertDialogServiceImpl implements AlertDialogService {

	@Override
	public void makeNativeDialog(final Activity activity, final String title, final String message,
			final String positiveButtonLabel, final DialogInterface.OnClickListener positiveButtonListener,
			final String negativeButtonLabel, final DialogInterface.OnClickListener negativeButtonListener,
			final boolean cancelable, final boolean canceledOnTouchOutside) {
		// Checked on the calling thread before anything is posted, so a null or finishing activity
		// returns quietly.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// runOnUiThread runs at once on the UI thread and posts otherwise, so this method may be
		// called from any thread; from a background thread the dialog appears later.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				if (title != null) {
					builder.setTitle(title);
				}
				// The message is set even when null, unlike the title and buttons.
				builder.setMessage(message);
				if (positiveButtonLabel != null) {
					builder.setPositiveButton(positiveButtonLabel, positiveButtonListener);
				}
				if (negativeButtonLabel != null) {
					builder.setNegativeButton(negativeButtonLabel, negativeButtonListener);
				}
				builder.setCancelable(cancelable);
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
				dialog.show();
			}
		});
	}
}
