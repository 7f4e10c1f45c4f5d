/*
 * Receives push messages and registration callbacks from the GCM client library. On registration
 * it stores the registration ID in the app's shared preferences. When the network and a live front
 * activity are available, it also sends the device UUID, the ID and the current language to the
 * server through an async task. A message is dropped unless the stored push-alert setting allows
 * it; otherwise it becomes a status-bar notification when the app is in the background, or a
 * one-at-a-time dialog when it is in front. Both paths route by event ID: a non-empty ID opens the
 * hottest-offer tab with that ID, and an empty one opens the bill-payment tab.
 */
package com.ixlero.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.core.app.NotificationCompat;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.ixlero.app.activity.AndroidProjectFrameworkActivity;
import com.ixlero.app.activity.billpayment.BillPaymentTabActivity;
import com.ixlero.app.activity.hottestoffer.HottestOfferTabActivity;
import com.ixlero.app.asynctask.AddAndUpdateUserAsyncTask;
import com.ixlero.app.factory.GeneralServiceFactory;
import com.ixlero.app.service.ActivityMonitorService;
import com.ixlero.app.service.LocaleService;
import com.ixlero.app.util.DeviceUtil;
import com.ixlero.app.util.LogController;
import com.ixlero.app.util.NetworkConnective;
import com.ixlero.app.util.StringUtil;

/**
 *This is a service to receive notification from GCM
 * */
public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * Fetched once in the constructor and used by onMessage to choose between a status-bar
	 * notification and an in-app dialog.
	 */
	private ActivityMonitorService monitorService;
	
	public GCMIntentService() {
		// The base class is given the sender ID whose registrations and messages this service
		// handles.
		super("YOUR_GCM_SENDER_ID");		
		monitorService = GeneralServiceFactory.getActivityMonitorService();
	}

	@Override
	protected void onRegistered(final Context context, String registrationId) {
		// An empty or missing ID is ignored, leaving the stored ID and the registered-on-server
		// flag unchanged.
		if (!StringUtil.isStringEmpty(registrationId)) {
			//mark the device as registered on server
			GCMRegistrar.setRegisteredOnServer(context, true);
			//save device register id
			SharedPreferences preference = context
					.getSharedPreferences(
							"shared_preference_application_key", 0);
			// Kept under the same preference file and key that onUnregistered later clears.
			preference.edit().putString("shared_preference_notification_registration_id_key", registrationId).commit();
			
			//our server need device uuid
			if (NetworkConnective.checkNetwork(this)) {
				//register to our server to store device uuid
				final LocaleService localeService = GeneralServiceFactory.getLocaleService();
				
				// The server update needs a live activity to post to; with none in front, or one
				// that is finishing, the ID is only stored locally and nothing is sent.
				if (AndroidProjectApplication.application.getFrontActivity() != null && 
						!AndroidProjectApplication.application.getFrontActivity().isFinishing()) {
					
					// Posting to the front activity's UI thread means the async task is created
					// and started on the main thread rather than on this service's worker thread.
					AndroidProjectApplication.application.getFrontActivity().runOnUiThread(new Runnable() {
						public void run() {
							AddAndUpdateUserAsyncTask asyncTask = new AddAndUpdateUserAsyncTask(DeviceUtil.getDeviceUUID(context), registrationId, localeService.getCurrentLanguageType());
							asyncTask.execute((Void)null);
						}
					});
				}
			}
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
        // Local state is cleared only when the device was marked as registered; a repeated
        // unregister callback just logs.
        if (GCMRegistrar.isRegisteredOnServer(context)) {
            //when unregister the gcm then set register state to false and register id to null
			GCMRegistrar.setRegisteredOnServer(context, false);
			//set device register id to null
			SharedPreferences preference = context.getSharedPreferences("shared_preference_application_key", 0);
			preference.edit().putString("shared_preference_notification_registration_id_key", null).commit();
        } else {
        	LogController.log("GCMIntentService onUnregistered: Ignoring unregister callback");
        }
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		//String for checking whether need to show push message
		SharedPreferences preference = AndroidProjectApplication.application.getSharedPreferences("shared_preference_application_key", 0);
		// Only a stored value other than "NO" enables alerts; a missing key gives null and also
		// suppresses them, so alerts stay off until the setting has been written.
		String isNeedToShowPushMessage = preference.getString("show_push_alert_key", null);
		
		if (isNeedToShowPushMessage == null || isNeedToShowPushMessage.equals("NO")) {
			return ;
		}
		
		//get the info from push
		String message = intent.getStringExtra("message");
		final String eventId = intent.getStringExtra("eventId");
		
		// A missing eventId is passed on as an empty string, which generateNotification routes to
		// the bill-payment tab.
		if (monitorService.isInBackground()) {
			if (eventId == null) {
				generateNotification(context, message, "");
			}else{
				generateNotification(context, message, eventId);
			}
		} else {
			//prevent receiving multiple notification and open multiple dialog
			if (Constants.isPushAlertDialogDisplaying) {
				return ;
			}
			//notify at this time
			Constants.isPushAlertDialogDisplaying = true;
			String positiveBtnLabel = "OK";
			DialogInterface.OnClickListener positiveBtnListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Constants.isPushAlertDialogDisplaying = false;
					if (eventId != null) {
						// Tapping OK navigates right away, using the same event-ID routing as a
						// tapped notification.
						pushToDetail(context, eventId);
					} else {
						pushToDetail(context, "");
					}
				}
			};
			
			// The dialog is attached to the current front activity, and its body is the raw push
			// message.
			GeneralServiceFactory.getAlertDialogService().makeNativeDialog(
					AndroidProjectApplication.application.getFrontActivity(),
					"You got a notification message",
					message, positiveBtnLabel, 
					positiveBtnListener, null, null, 
					true, false);
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
        LogController.log("GCMIntentService onDeletedMessages");
	}

	@Override
	public void onError(Context context, String errorId) {
        LogController.log("GCMIntentService onError: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
        LogController.log("GCMIntentService onRecoverableError: " + errorId);
        
		// The base class decides whether to retry; this override only adds logging.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * this function use to notify the use when receive the message 
	 * */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message, String appendMessage) {
		// appendMessage carries the event ID or an empty string; it is logged appended to the
		// message and decides which tab the notification opens.
		int icon = R.drawable.icon;
		LogController.log(message + appendMessage);
		long when = System.currentTimeMillis();
		
		//this notification manage can generate notification
		NotificationManager notificationManager = 
				(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		//create a notification object
		Notification notification = 
				new Notification(icon, message, when);
		String title = context.getString(R.string.app_name);
		
		//put the extra information in it
		Intent notificationIntent = null;
		
		notificationIntent = new Intent(context, AndroidProjectFrameworkActivity.class);
		notificationIntent.putExtra("gcm_push_notification_message", appendMessage);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		

		// Example: eventId "42" opens HottestOfferTabActivity with extra eventId="42" and clears
		// the app's activities now, when the notification is posted rather than when it is tapped.
		// An empty string opens BillPaymentTabActivity with the reset-task flag added.
		if (appendMessage.length() > 0) {
			
			notificationIntent.setClass(context, HottestOfferTabActivity.class);	
			//detail into
			notificationIntent.putExtra("eventId", appendMessage);
			
			AndroidProjectApplication.application.removeAllActivity();
			
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
		} else {
			notificationIntent.setClass(context, BillPaymentTabActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}

		//encapsulation the extra information
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		// FLAG_CANCEL_CURRENT above replaces any earlier pending intent for request code 0, so a
		// tap delivers the newest extras.
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n  = null;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// Auto-cancel removes the notification once it is tapped; the title is the app name and
		// the text is the push message.
		builder.setContentIntent(pendingIntent)      
	    .setSmallIcon(icon)
	    .setWhen(when)
	    .setAutoCancel(true)
	    .setContentTitle(title)
	    .setContentText(message);
	    n = builder.build();
		// Notification ID 0 is fixed, so each new push replaces the notification already shown
		// instead of stacking.
		nm.notify(0, n);
	}
	
	/**
	 * use in when the app are front, then ignore notification, go directly to the eventId
	 * @param appendMessage
	 */
	private void pushToDetail(Context context, String appendMessage) {
		// Mirrors the routing in generateNotification, but starts the activity at once from the
		// service instead of through a notification.
		Intent pushIntent = new Intent(context, AndroidProjectFrameworkActivity.class);
		pushIntent.putExtra("gcm_push_notification_message", appendMessage);
		if (appendMessage.length() > 0) {
			
			pushIntent.setClass(context, HottestOfferTabActivity.class);	
			//detail into
			pushIntent.putExtra("eventId", appendMessage);
			
			AndroidProjectApplication.application.removeAllActivity();
			
			// Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK, which
			// is why both branches set it.
			pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
		} else {
			pushIntent.setClass(context, BillPaymentTabActivity.class);
			pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
		startActivity(pushIntent);
	}
}
