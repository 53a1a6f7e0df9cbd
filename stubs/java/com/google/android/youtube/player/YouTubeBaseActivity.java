/*
 * Stand-in for YouTubeBaseActivity from the YouTube Android Player API, which isn't available
 * here. The base for activities holding a YouTubePlayerView; here a plain Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
