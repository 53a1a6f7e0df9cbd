/*
 * Starts the Flurry analytics agent once, when the application process is created, with its
 * logging turned off.
 */
package com.obvario.mymosque;

import android.app.Application;

import com.flurry.android.FlurryAgent;

public class MyMosque extends Application {

    private static String MY_FLURRY_APIKEY = "YOUR_FLURRY_API_KEY";

    @Override
    public void onCreate() {
        super.onCreate();

        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, MY_FLURRY_APIKEY);
    }
}
