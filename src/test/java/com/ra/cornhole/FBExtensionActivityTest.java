/*
 * Launches FBExtensionActivity under Robolectric and checks three things: the application object
 * is CornholeApp, the static instance and alive flag are set, and onCreate sent the GCM register
 * request with the project's sender.
 */
package com.ra.cornhole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game as the launcher would. */
@RunWith(RobolectricTestRunner.class)
public class FBExtensionActivityTest {
	@Test
	public void launchStartsTheGameAndAsksGcmToRegister() {
		FBExtensionActivity activity = Robolectric.buildActivity(FBExtensionActivity.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof CornholeApp);
		assertSame(activity, FBExtensionActivity.instance());
		assertTrue(activity.isAlive);
		// The register intent is started as a service, so the shadow application records it as the
		// next started service instead of running it.
		Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals(Consts.GSM_SENDER, request.getStringExtra("sender"));
	}
}
