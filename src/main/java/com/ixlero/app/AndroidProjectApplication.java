/*
 * Acts as the process-wide Application: it publishes itself through a static field, runs a
 * one-time startup and keeps a list of live framework activities. On the first launch, startup
 * copies the bundled database into app storage and records that in shared preferences. It then
 * builds the API URLs, prepares the image folders and executor, and registers for push
 * notifications. Database refresh goes version check, then callback, then loading screen plus
 * download, then result. On success the SQLite connection is reopened and activities are told, and
 * on failure one dialog is shown. contentService is assigned only in applicationStartup, so the
 * version-check callback depends on startup having run first.
 */
package com.ixlero.app;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ixlero.app.activity.AndroidProjectFrameworkActivity;
import com.ixlero.app.activity.LoadingViewActivity;
import com.ixlero.app.asynctask.AppVersionCheckingAsyncTask;
import com.ixlero.app.asynctask.DbVersionCheckingAsyncTask;
import com.ixlero.app.asynctask.DownloadDatabaseAsyncTask;
import com.ixlero.app.asynctask.callback.DbVersionCheckingAsyncTaskCallback;
import com.ixlero.app.asynctask.callback.DownloadDatabaseAsyncTaskCallback;
import com.ixlero.app.factory.CustomServiceFactory;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.pojo.DatabaseVersionCheckResult;
import com.ixlero.app.service.ContentService;
import com.ixlero.app.service.LocaleService;
import com.ixlero.app.service.callback.ActivityMonitorServiceCallback;
import com.ixlero.app.util.LogController;
import com.ixlero.app.util.NetworkConnective;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidProjectApplication extends Application implements
		ActivityMonitorServiceCallback, DbVersionCheckingAsyncTaskCallback, DownloadDatabaseAsyncTaskCallback {

	/**
	 * Set in the constructor, so it is non-null before onCreate and before any activity runs;
	 * copyDatabase and the failure dialog both reach the application through it.
	 */
	public static AndroidProjectApplication application;
	
	public static boolean canPressBtn = true;
	
	/**
	 * Guards applicationStartup so its work runs once; applicationClosing resets it so a later
	 * startup can run again.
	 */
	private boolean applicationStarted = false;
	private ContentService contentService;
	
	/**
	 * Filled by addActiveActivity in registration order; the last entry is treated as the front
	 * activity. Duplicates are not filtered, and remove drops only the first match.
	 */
	private List<AndroidProjectFrameworkActivity> activityList = new ArrayList();
	/**
	 * False by default, so appVersionChecking and databaseVersionChecking only log and return
	 * until other code sets it to true.
	 */
	public boolean canDownloadDb = false;
	
	

	/* class overriding case */
	public AndroidProjectApplication() {
		application = this;

	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		LogController.log("AndroidProjectApplication onCreate");
		// Loads the saved language before any activity is created, so later calls to
		// getCurrentLanguageType already see it.
		GeneralServiceFactory.getLocaleService().loadUserPreferredLanguage(this);
	}

	/* public method case */
	public void applicationStartup() {
		LogController.log("applicationStartup");
		if (applicationStarted == false) {
			applicationStarted = true;
			
			/* instantiate service(s) */
			contentService = CustomServiceFactory.getContentService();
			
			/* check first initialization */
			SharedPreferences settings = application.getSharedPreferences(Constants.SHARED_PREFERENCE_APPLICATION_KEY,
					0);
			// A null value means the key was never written, which this code treats as the first
			// launch.
			String restoredText = settings.getString(Constants.SHARED_PREFERENCE_FIRST_INITIALIZATION_KEY, null);

			if (restoredText == null) {
				try {
					// The copy runs before the flag is written, so if it throws, the flag stays
					// unset and the next startup tries the copy again.
					this.copyDatabase();
					LogController.log("NO VALUE");
					SharedPreferences.Editor editor = settings.edit();
					editor.putString(Constants.SHARED_PREFERENCE_FIRST_INITIALIZATION_KEY, "NO");
					editor.commit();
				} catch (IOException e) {
					LogController.log("IOException error");
					e.printStackTrace();
				}
			} else {
				LogController.log("HAS VALUE");
			}
			// Must run before anything reads ApiConstant.API_DATABASE_VERSION_CHECKING, which
			// stays null until this call.
			ApiConstant.initApiConstant();
			

			GeneralServiceFactory.getImageService().prepareFileStructure();
			
			
			GeneralServiceFactory.getThreadService().startImageExecutor();
			
			//Call to register Push Notification
			CustomServiceFactory.getGCMService().register(this);
		}
	}

	/**
	 * Stops the image executor and clears the flag; it does nothing if startup never ran.
	 */
	public void applicationClosing() {
		if (applicationStarted == true) {
			GeneralServiceFactory.getThreadService().stopImageExecutor();
			applicationStarted = false;
		}
	}

	/* ActivityMonitorServiceCallback overriding case */
	@Override
	public void applicationGoingToForeground() {
	}

	@Override
	public void applicationGoingToBackground() {
	}

	public void appVersionChecking() {
		if (!canDownloadDb) {
			LogController.log("PPS >>> Cancel app version checking");
			LogController.log("Cancel app version checking");
		} else {
			LogController.log("PPS >>> Calling version checking");
			LogController.log("Calling version checking");
			LocaleService localeService = GeneralServiceFactory.getLocaleService();
			String versionName = "";

			try {
				// If the package lookup fails, versionName stays as the empty string and is still
				// sent.
				versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			// Without a network the task is never started and nothing is retried.
			if (NetworkConnective.checkNetwork(application)) {
				AppVersionCheckingAsyncTask appVersionCheckingAsyncTask = new AppVersionCheckingAsyncTask(versionName,
						localeService.getCurrentLanguageType());
				appVersionCheckingAsyncTask.execute((Void) null);
			}
		}

	}

	public void databaseVersionChecking() {
		if (!canDownloadDb) {
			LogController.log("PPS >>> Cancel database checking");
			LogController.log("Cancel database checking");
		} else {
			LogController.log("PPS >>> calling database checking");
			LogController.log("Calling database checking");
			// Passes this object as the callback, so the result arrives in
			// onPostDbVersionCheckingCallback.
			DbVersionCheckingAsyncTask dbVersionCheckingAsyncTask = new DbVersionCheckingAsyncTask(this);
			dbVersionCheckingAsyncTask.execute((Void) null);
		}
	}

	private void downloadDatabase(DatabaseVersionCheckResult databaseVersionCheckResult) {
		DownloadDatabaseAsyncTask downloadDatabaseAsyncTask = new DownloadDatabaseAsyncTask(databaseVersionCheckResult,
				this);
		downloadDatabaseAsyncTask.execute((Void) null);
	}

	/**
	 * A null result is ignored. Otherwise the loading screen opens first and the download starts
	 * next, with its outcome delivered to downloadDatabaseResult.
	 */
	@Override
	public void onPostDbVersionCheckingCallback(DatabaseVersionCheckResult databaseVersionCheckResult) {
		LogController.log("Version Checking Callback");
		LogController.log("PPS >>> version checking callback");
		if (databaseVersionCheckResult != null) {
			boolean needToDownlaodDB = contentService.checkNeedToDownloadNewDB(databaseVersionCheckResult);
			LogController.log("databaseVersionCheckResult needToDownlaodDB " + needToDownlaodDB);
			LogController.log("PPS >>> databaseVersionCheckResul needToDownloadDb " + needToDownlaodDB);
			if (needToDownlaodDB) {
				Intent intent = new Intent(this, LoadingViewActivity.class);
				// Starting an activity from the application context, not an activity, requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);

				downloadDatabase(databaseVersionCheckResult);
			} else {
				LogController.log("PPS >>> no need downloadDB");
			}
		}
	}

	@Override
	public void downloadDatabaseResult(boolean success) {
		LogController.log("downloadDatabaseResult success " + success);

		if (success) {
			// Closing and then reopening makes later queries read the newly downloaded file; only
			// after that are the registered activities notified.
			GeneralServiceFactory.getSQLiteDatabaseService().closeSQLiteDatabase();
			GeneralServiceFactory.getSQLiteDatabaseService().getSQLiteDatabase();
			callActivityDatabaseUpdated();
		}else{
			// The static flag in Constants blocks a second dialog while one is showing; only the
			// OK button clears it.
			if(!Constants.isPushAlertDialogDisplaying){
				Constants.isPushAlertDialogDisplaying = true;
				
				String positiveBtnLabel = "OK";
						
				DialogInterface.OnClickListener positiveBtnListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Constants.isPushAlertDialogDisplaying = false;
					}
				};

				
				// The dialog is anchored to the last registered activity, which is null when the
				// list is empty.
				GeneralServiceFactory.getAlertDialogService().makeNativeDialog(AndroidProjectApplication.application
						.getFrontActivity(),
						getResources().getString(R.string.no_network_connection_title),
						getString(R.string.no_network_connection_msg), positiveBtnLabel, positiveBtnListener, null, null,
						true, false);
			}
		}
	}

	/**
	 * Streams the raw resource in 1024-byte chunks into the same file that
	 * Constants.DATABASE_FOLDER plus DATABASE_FILE_NAME name. The result of mkdirs is ignored, so
	 * an existing folder is fine. Errors are logged and rethrown to applicationStartup.
	 */
	private void copyDatabase() throws IOException {
		LogController.log("Going to get the db file");
		InputStream myInput = application.getResources().openRawResource(R.raw.pps);
		LogController.log("Get the db file");
		// Folder that receives the bundled database copy
		File path = new File("/data/data/com.ixlero.app/files/database/");
		path.mkdirs();
		LogController.log("created the new path");
		try {
			OutputStream myOutput = new FileOutputStream("/data/data/com.ixlero.app/files/database/pps.db");
			LogController.log("write the file");
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Null is ignored; the activity becomes the new front entry.
	 */
	public void addActiveActivity(AndroidProjectFrameworkActivity activity) {
		if (activity != null) {
			activityList.add(activity);
		}
	}

	public void removeActiveActivity(AndroidProjectFrameworkActivity activity) {
		if (activity != null) {
			activityList.remove(activity);
		}
	}

	/**
	 * Returns the last registered activity, or null when none is registered.
	 */
	public AndroidProjectFrameworkActivity getFrontActivity() {
		AndroidProjectFrameworkActivity frontActivity = null;

		if (activityList != null && activityList.size() > 0) {
			try {
				frontActivity = activityList.get(activityList.size() - 1);
			} catch (Exception e) {
				/* do nothing */
			}
		}

		return frontActivity;
	}

	/**
	 * Skips null or finishing activities. An exception from any activity ends the loop, so the
	 * activities after it are not notified, and the exception is not passed to the caller.
	 */
	public void callActivityDatabaseUpdated() {
		try {
			if (activityList != null) {
				for (AndroidProjectFrameworkActivity activity : activityList) {

					if (activity != null && !activity.isFinishing()) {
						activity.databaseUpdated();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Finishes each activity that is not already finishing; the list itself is not cleared here.
	 */
	public void removeAllActivity() {
		try {
			if (activityList != null) {
				for (AndroidProjectFrameworkActivity activity : activityList) {

					if (activity != null && !activity.isFinishing()) {
						activity.finish();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
