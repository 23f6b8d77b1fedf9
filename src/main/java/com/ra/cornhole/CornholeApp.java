/*
 * Application class holding a shared log tag and activity reference, with a lazily created
 * singleton and a helper that forwards string messages to Unity.
 */
package com.ra.cornhole;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class CornholeApp extends Application {
	public static String TAG = "Cornhole";
	public static Activity activeApp;

	private static CornholeApp	m_instance;

	public static CornholeApp instance() {
		if (m_instance == null) {
			m_instance = new CornholeApp();
		}
		return m_instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	
	/**
	 * Any exception from the Unity call is logged verbosely and dropped, so callers never see a
	 * failure.
	 */
	public void sendMessageToUnity(String gameObject, String action, String data) {
		try {
			UnityPlayer.UnitySendMessage(gameObject, action, data);
		} catch(Exception e) {
			Log.v(TAG, "couldn't send message to unity");
		}
	}
	

	protected static final int REQUEST_CODE_FACEBOOK = 0xface;

	
}
