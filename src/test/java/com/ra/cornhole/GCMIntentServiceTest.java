/*
 * Plays each GCM intent through the whole chain in Robolectric. deliver broadcasts the intent,
 * idles the main looper so the receiver forwards it, then builds GCMIntentService by hand on the
 * recorded service intent and runs it. Results are read from what the user and game would see:
 * Unity messages from the log tag the UnityPlayer stub writes, notifications from the shadow
 * NotificationManager and toasts from ShadowToast.
 */
package com.ra.cornhole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Plays GCM's part: each intent goes from the broadcast through the receiver to the service. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<FBExtensionActivity> launcher;

	@Before
	public void startGame() {
		launcher = Robolectric.buildActivity(FBExtensionActivity.class).setup();
		// Drops the register request made by onCreate, so getNextStartedService in deliver returns
		// the intent the receiver forwarded.
		shadowOf(app).clearStartedServices();
	}

	private void deliver(String action, String key, String value) {
		Intent intent = new Intent(action).addCategory("com.ra.cornhole");
		intent.putExtra(key, value);
		// Only RECEIVE intents need a from extra, because the base service drops messages whose
		// sender is not among its sender ids.
		if (action.endsWith("RECEIVE")) {
			intent.putExtra("from", Consts.GSM_SENDER);
		}
		app.sendBroadcast(intent);
		// Running the main looper lets GCMBroadcastReceiver handle the broadcast. Its startService
		// call is only recorded, not run, which is why the service is built on the next line.
		shadowOf(Looper.getMainLooper()).idle();
		// IntentService handles the intent on its own worker looper, so every looper is idled
		// afterwards to run onHandleIntent and whatever it posts back, such as a toast.
		Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	/**
	 * Collects, in sending order, the UnitySendMessage lines the UnityPlayer stub logged.
	 */
	private List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void registrationHandsTheIdToTheGame() {
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "R1");

		assertEquals(List.of("UnitySendMessage LoginManager.onRegistrationIDReturned(R1)"), unityMessages());
	}

	@Test
	public void messageWhileTheGameRunsReachesUnityAndNotifies() {
		deliver("com.google.android.c2dm.intent.RECEIVE", "message", "42");

		assertEquals(List.of("UnitySendMessage GameControllerObject.onNotification(42)",
				"UnitySendMessage LoginManager.onNotificationGameIDReturned(42)"), unityMessages());
		// The service posts under id 120, and the notification is looked up by that id.
		Notification notification = shadowOf(notifications()).getNotification(120);
		assertEquals("Cornhole Notification", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("It's your turn", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		// Tapping the notification must start the launcher as a fresh main launch, with the game
		// id as the gameID extra.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(FBExtensionActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, opens.getAction());
		assertTrue(opens.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals("42", opens.getStringExtra("gameID"));

		// A second message reuses id 120, so it replaces the first notification: the count stays 1
		// and gameID becomes 43.
		deliver("com.google.android.c2dm.intent.RECEIVE", "message", "43");
		assertEquals(1, shadowOf(notifications()).size());
		assertEquals("43", shadowOf(shadowOf(notifications()).getNotification(120).contentIntent)
				.getSavedIntent().getStringExtra("gameID"));
	}

	@Test
	public void messageAfterTheGameIsDestroyedOnlyNotifies() {
		// After destroy, m_instance still points at the activity but isAlive is false; only the
		// notification is expected, with no Unity messages.
		launcher.destroy();

		deliver("com.google.android.c2dm.intent.RECEIVE", "message", "42");

		assertEquals(List.of(), unityMessages());
		assertEquals(1, shadowOf(notifications()).size());
	}

	@Test
	public void withNoGameStartedAMessageOnlyNotifiesAndARegistrationIsSkipped() throws Exception {
		// Clears the private static slot by reflection so that instance() returns null, as before
		// any launch.
		Field instance = FBExtensionActivity.class.getDeclaredField("m_instance");
		instance.setAccessible(true);
		instance.set(null, null);

		// With no instance, the registration yields no Unity message, while the message that
		// follows still notifies.
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "R1");
		deliver("com.google.android.c2dm.intent.RECEIVE", "message", "42");

		assertEquals(List.of(), unityMessages());
		assertEquals(1, shadowOf(notifications()).size());
	}

	@Test
	public void registrationErrorShowsAToast() {
		// An error other than SERVICE_NOT_AVAILABLE reaches onError, and the expected toast
		// carries the error id after the prefix.
		deliver("com.google.android.c2dm.intent.REGISTRATION", "error", "ACCOUNT_MISSING");

		assertEquals("Messaging registration error: ACCOUNT_MISSING", ShadowToast.getTextOfLatestToast());
	}
}
