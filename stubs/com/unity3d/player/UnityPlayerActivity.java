/*
 * Stand-in for Unity's player activity, the host engine's, which is not rebuilt here: a plain
 * Activity that a game's launcher extends.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * No player view is created, unlike in Unity's activity.
 */
public class UnityPlayerActivity extends Activity {
}
