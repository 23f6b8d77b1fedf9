/*
 * Launcher activity that stores itself in a static slot, marks itself alive and, on create, sends
 * the GCM register request for Consts.GSM_SENDER. Messages for Unity are not sent from here but
 * handed to CornholeApp.instance().
 */
package com.ra.cornhole;

import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launcher: asks GCM to register this app and passes what GCMIntentService hands it on
 * to Unity.
 */
public class FBExtensionActivity extends UnityPlayerActivity {
	/**
	 * True from onCreate until onDestroy begins. After destroy it is false again, while instance()
	 * still returns this object.
	 */
	public boolean isAlive;

	private static FBExtensionActivity	m_instance;

	/**
	 * The activity last created; null before any, and it stays after it is destroyed.
	 */
	public static FBExtensionActivity instance() {
		return m_instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set on every create, so after a re-create instance() points at the newest activity.
		m_instance = this;
		isAlive = true;
		GCMRegistrar.register(this, Consts.GSM_SENDER);
	}

	@Override
	protected void onDestroy() {
		isAlive = false;
		super.onDestroy();
	}

	public void sendMessageToUnity(String gameObject, String action, String data) {
		CornholeApp.instance().sendMessageToUnity(gameObject, action, data);
	}

	public void subscribeToPushNotifications(String registrationId) {
		// Hands the id to Unity's LoginManager object as onRegistrationIDReturned, the message the
		// registration test expects.
		sendMessageToUnity("LoginManager", "onRegistrationIDReturned", registrationId);
	}
}
