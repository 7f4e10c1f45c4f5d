package com.ixlero.app.service;

import android.app.Activity;
import android.content.DialogInterface;

public interface AlertDialogService {
	/**
	 * Shows an alert on activity (on its UI thread); nothing when there is no live activity. A null title or
	 * button label leaves that part out.
	 */
	void makeNativeDialog(Activity activity, String title, String message, String positiveButtonLabel,
			DialogInterface.OnClickListener positiveButtonListener, String negativeButtonLabel,
			DialogInterface.OnClickListener negativeButtonListener, boolean cancelable, boolean canceledOnTouchOutside);
}
