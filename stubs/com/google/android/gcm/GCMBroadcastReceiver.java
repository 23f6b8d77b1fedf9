/*
 * Stand-in for the GCM client library's broadcast receiver: the called part, written for this
 * project. It hands each GCM intent on to this app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		// Starts the service without the wake lock that the GCM library holds.
		context.startService(intent);
	}
}
