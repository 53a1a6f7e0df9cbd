/*
 * Stores and reads two settings in the default shared preferences: a Ramadhan flag and a saved
 * location. The coordinates are kept as strings and read back as nullable Double. This lets the
 * getters return null when no location has ever been saved, rather than a default number.
 */
package com.obvario.mymosque.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SaveSharedPreference
{
    static final String RAMADHAN = "ramadhan";
    static final String LATITUDE = "latitude";
    static final String LONGITUDE = "longitude";

    static SharedPreferences getSharedPreferences(Context ctx)
    {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    public static void setRamadhan(Context ctx, boolean isRam)
    {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(RAMADHAN, isRam);
        // commit writes synchronously and completes before the method returns.
        editor.commit();
    }

    public static boolean getRamadhan(Context ctx)
    {
        // Reads false until setRamadhan has been called.
        return getSharedPreferences(ctx).getBoolean(RAMADHAN, false);
    }

    public static void setLocation(Context context, double latitude, double longitude)
    {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // String.valueOf(51.5) stores "51.5", which Double.parseDouble restores exactly.
        editor.putString(LATITUDE, String.valueOf(latitude));
        editor.putString(LONGITUDE, String.valueOf(longitude));
        editor.commit();
    }

    /**
     * Returns null until setLocation has run; both coordinates are always written together.
     */
    public static Double getLatitude(Context context)
    {
        String l = getSharedPreferences(context).getString(LATITUDE, null);
        if(l!=null)
        {
            return Double.parseDouble(l);
        }
        else
        {
            return null;
        }
    }

    public static Double getLongitude(Context context)
    {
        String l = getSharedPreferences(context).getString(LONGITUDE, null);
        if(l!=null)
        {
            return Double.parseDouble(l);
        }
        else
        {
            return null;
        }
    }
}
