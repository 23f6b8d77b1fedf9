/*
 * Stand-in for Unity's player, the host engine, which is not rebuilt here: it only logs each
 * message that the game would receive, under the tag "Unity", so that a run can read it.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
	}
}
