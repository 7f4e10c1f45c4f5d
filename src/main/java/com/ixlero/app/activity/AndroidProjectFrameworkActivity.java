package com.ixlero.app.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.ixlero.app.AndroidProjectApplication;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.service.ActivityMonitorService;
import com.ixlero.app.service.callback.ActivityMonitorServiceCallback;
import com.ixlero.app.util.LogController;

/**
 * Base of the older program's activities: registers itself with the application (front activity, database
 * updates) and the activity monitor, and keeps the chosen language applied.
 */
public abstract class AndroidProjectFrameworkActivity extends Activity implements ActivityMonitorServiceCallback {

	protected Handler handler;
	protected AndroidProjectApplication application;
	protected Resources resources;
	protected ActivityMonitorService activityMonitorService;

	/** Called by the application after a new content database has been downloaded. */
	public abstract void databaseUpdated();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// hide title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		application = (AndroidProjectApplication) getApplication();
		handler = new Handler();
		resources = getResources();
		activityMonitorService = GeneralServiceFactory.getActivityMonitorService();
		activityMonitorService.addCallbackListener(this);
		application.addActiveActivity(this);
	}

	@Override
	protected void onResume() {
		if (activityMonitorService != null) {
			activityMonitorService.activityOnResumed(this);
		}

		// Update language setting on global
		GeneralServiceFactory.getLocaleService().resetLanguage(this);

		super.onResume();
	}

	@Override
	protected void onStop() {
		if (activityMonitorService != null) {
			activityMonitorService.activityOnStopped(this);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		activityMonitorService.removeCallbackListener(this);
		application.removeActiveActivity(this);
		super.onDestroy();
	}

	@Override
	public void applicationGoingToBackground() {
		LogController.log("AndroidProjectFrameworkActivity applicationGoingToBackground");
	}

	@Override
	public void applicationGoingToForeground() {
		LogController.log("AndroidProjectFrameworkActivity applicationGoingToForeground");
	}

	/** Transition used when one tab opens another: a cross-fade. */
	protected void globalActivityAnimation() {
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
