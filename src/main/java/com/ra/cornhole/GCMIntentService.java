/*
 * Receives push events for the sender ID in Consts. onMessage logs all extras and takes the
 * "message" extra as a game ID. It forwards that ID to two Unity objects through
 * FBExtensionActivity only when an instance exists and its isAlive is set, and in every path posts
 * a notification that reopens that activity with the game ID. onRegistered passes the registration
 * ID to the activity for subscription when an instance exists. The remaining callbacks log, and
 * onError also shows a long toast.
 */
package com.ra.cornhole;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;

@SuppressWarnings({"rawtypes", "unused"})
public class GCMIntentService extends GCMBaseIntentService {
	static final String LOG_TAG = "GCMIntentService";

	
	public GCMIntentService() {
		/**
		 * Pass the sender ID from Consts to super
		 */
		super(Consts.GSM_SENDER);
		Log.v(LOG_TAG, "just a test");
	}



	@Override
	protected void onError(Context context, String errorId) {
		Log.e(LOG_TAG, "onError: " + errorId);
		Toast.makeText(context, "Messaging registration error: " + errorId,
				Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String msg = "";
		String from = "";
		
		
		// Each extra is appended as "key: value;\n" for the debug log, so an extra message=7 gives
		// "message: 7;\n".
		for (String key : intent.getExtras().keySet()) {
			msg += key
					+ ": "
					+ intent.getExtras().getString(key)
					+ ";\n";
		}
		
		// This is null when there is no "message" extra, and it is forwarded and stored unchanged.
		String gameID = intent.getExtras().getString("message");
		

		Log.d(LOG_TAG, "onMessage: " + msg);
		
		// Every message leads to a notification; only a live activity instance also gets the ID
		// through Unity. Any exception falls back to a notification.
		try {
			if (FBExtensionActivity.instance() != null) {
				if (FBExtensionActivity.instance().isAlive) {
					FBExtensionActivity.instance().sendMessageToUnity("GameControllerObject", "onNotification", gameID);
					FBExtensionActivity.instance().sendMessageToUnity("LoginManager", "onNotificationGameIDReturned", gameID);
					sendNotification(context, gameID, from);
				} else {
					sendNotification(context, gameID, from);
				}
			} else {
				sendNotification(context, gameID, from);
			}
		} catch(Exception e) {
			//just do the default, because there is no app running
			Log.v("GCMBaseIntentService", "couldn't find unity");
			
			sendNotification(context, gameID, from);
		}

	}

	// Posts a tappable notification with the default notification sound, and msg becomes the
	// "gameID" extra of the activity it opens.
	void sendNotification(Context ctx, String msg, String from) {
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
		        .setSmallIcon(R.drawable.app_icon)
		        .setContentTitle("Cornhole Notification")
		        .setSound(soundUri)
		        .setContentText("It's your turn");
		
		Intent resultIntent = new Intent(this, FBExtensionActivity.class);
		resultIntent.putExtra("gameID", msg);
	    
		resultIntent.setAction(Intent.ACTION_MAIN);
		resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
	    // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent whose gameID extra is
	    // overwritten by each new message.
	    PendingIntent resultPendingIntent =
	        PendingIntent.getActivity(getBaseContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    mBuilder.setContentIntent(resultPendingIntent);
		
		// Tapping dismisses the notification.
		mBuilder.setAutoCancel(true);
		
		// The fixed ID 120 makes each new notification replace the previous one rather than stack.
		NotificationManager mNotificationManager =
		    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// mId allows you to update the notification later on.
		mNotificationManager.notify(120, mBuilder.build());
		
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d(LOG_TAG, "onRegistered() registrationId is " + registrationId);
		
		// Without an activity instance the ID is not passed on; the next launch registers again.
		if (FBExtensionActivity.instance() != null) {
			FBExtensionActivity.instance().subscribeToPushNotifications(registrationId);
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.e(LOG_TAG, "onUnregistered: " + registrationId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.e(LOG_TAG, "onRecoverableError " + errorId);
		// The base class decides whether registration is retried.
		return super.onRecoverableError(context, errorId);
	}

}
