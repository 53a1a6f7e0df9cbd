/*
 * Stand-in for FlurryAgent from the Flurry Analytics SDK, which isn't available here.
 * It sends nothing: it remembers the log flag and, when logging is on, logs that init was called.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static boolean logEnabled;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled) {
            Log.i("FlurryAgent", "init called; this stand-in sends no analytics");
        }
    }
}
