/*
 * Holds app-wide constants: logging switches, HTTP timeouts, status codes, storage paths,
 * shared-preference keys and push-message keys. It also holds one mutable static flag, shared
 * across the app, that keeps a second failure dialog from opening.
 */
package com.ixlero.app;

public class Constants {
	
	/* log tag */
	public static final String LOG_TAG = "PPS";
	/**
	 * Both logging switches are compile-time false.
	 */
	public static final boolean isDebug = false;
	public static final boolean isProductionLogEnable = false;
	
	/* HTTP final */
	public static final int GENERAL_HTTP_REQUEST_TIMEOUT = 30 * 1000;//30 second
	/**
	 * All three timeouts are 30 * 1000 = 30000 milliseconds.
	 */
	public static final int HTTP_TIMEOUT = 30 * 1000; // milliseconds
	public static final int HTTP_SOCKET_TIMEOUT = 30 * 1000; // milliseconds
	
	/**
	 * Status codes are compared as strings: "0" success, "1" failure and "-3" local failure.
	 */
	public static final String STATUS_CODE_FAIL = "1";
	public static final String STATUS_CODE_SUCCESS = "0";
	public static final String GERENAL_STATUS_FAIL_LOCAL_FAIL = "-3";
	
	/* AsyncTask final */
	public static final int IMAGE_THREAD_POOL_MAX_SIZE = 5;
	
	/* Storage root */
	public static final String SAVE_PATH = "/data/data/com.ixlero.app/files/";
	
	/* Database final */
	public static final String DATABASE_FOLDER = SAVE_PATH + "database/";
	/**
	 * Joined with DATABASE_FOLDER, this gives the same path copyDatabase writes the bundled
	 * database to.
	 */
	public static final String DATABASE_FILE_NAME = "pps.db";
	
	/* Image final */
	public static final String IMAGE_FOLDER = SAVE_PATH + "images/";
	
	/**
	 * Lists the root before its subfolders, so creating them in array order makes the parent
	 * first.
	 */
	public static final String[] FILE_STRUCTURE_ARRAY = {SAVE_PATH, IMAGE_FOLDER, DATABASE_FOLDER};
	
	/* SharedPreference final */
	public static final String SHARED_PREFERENCE_APPLICATION_KEY = "shared_preference_application_key";
	/**
	 * AndroidProjectApplication writes "NO" here after the first database copy; only whether the
	 * key exists is checked.
	 */
	public static final String SHARED_PREFERENCE_FIRST_INITIALIZATION_KEY = "first_initialization_key";
	public static final String SHARED_PREFERENCE_CURRENT_DB_VERSION_KEY = "shared_preference_current_db_version_key";
	public static final String SHARED_PREFERENCE_CURRENT_DB_ISSUE_KEY = "shared_preference_current_db_issue_key";
	public static final String SHARED_PREFERENCE_LANGUAGE_SETTING_KEY = "shared_preference_language_setting_key";
	public static final String SHARED_PREFERENCE_UUID_SAVE_KEY = "shared_preference_uuid_save_key";
	public static final String SHARED_PREFERENCE_NOTIFICATION_REGISTRATION_ID_KEY = "shared_preference_notification_registration_id_key";
	public static final String SHARED_PREFERENCE_SHOW_PUSH_ALERT_KEY = "show_push_alert_key";
	
	/* GCM */
	public static final String GCM_PROJECT_ID = "YOUR_GCM_SENDER_ID";
	public static final String GCM_MESSAGE_RECEIVE_KEY = "message";
	public static final String GCM_PUSH_NOTIFICATION_MESSAGE = "gcm_push_notification_message";
	public static final String GCM_PUSH_RECEIVE_KEY = "eventId";
	
	/**
	 * The only non-final field. It is set when the download-failure dialog opens and cleared by
	 * that dialog's OK button.
	 */
	public static boolean isPushAlertDialogDisplaying = false;
}
