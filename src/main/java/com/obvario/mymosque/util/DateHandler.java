/*
 * Formats timestamps and the current moment into the fixed English patterns the screens show, and
 * reads the server's "/Date(...)/" strings back into milliseconds. Every formatter goes through
 * format, which builds a new SimpleDateFormat on each call in the device's default time zone.
 */
package com.obvario.mymosque.util;

import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text for the screens, in this device's time zone, and the server's JSON dates.
 */
public class DateHandler {

    /**
     * Indexed by Hijri month number minus one, so month 9 gives "Ramadhan".
     */
    private static final String[] ISLAMIC_MONTHS = {"Muharram", "Safar", "Rabi al-Awwal",
            "Rabi al-Thani", "Jumada al-Awwal", "Jumada al-Thani", "Rajab", "Shaban", "Ramadhan",
            "Shawwal", "Dhul Qadah", "Dhul Hijjah"};

    private static String format(String pattern, long timeStamp) {
        // Locale.UK fixes English day and month names whatever the device language; a new
        // formatter per call means none is shared between threads.
        return new SimpleDateFormat(pattern, Locale.UK).format(new Date(timeStamp));
    }

    /**
     * Today's day name, e.g. "Tuesday".
     */
    public static String getDayOfWeek() {
        return format("EEEE", System.currentTimeMillis());
    }

    /**
     * Today's date in the Hijri calendar, e.g. "24 Jumada al-Thani 1448".
     */
    public static String getIslamicDate() {
        // HijrahDate.now uses the system clock and default zone; its MONTH_OF_YEAR runs 1 to 12,
        // hence the minus one.
        HijrahDate today = HijrahDate.now();
        return today.get(ChronoField.DAY_OF_MONTH) + " "
                + ISLAMIC_MONTHS[today.get(ChronoField.MONTH_OF_YEAR) - 1] + " "
                + today.get(ChronoField.YEAR);
    }

    /**
     * Today's date, e.g. "15 December 2026".
     */
    public static String getDateString() {
        return format("d MMMM yyyy", System.currentTimeMillis());
    }

    /**
     * The clock time, e.g. "05:42".
     */
    public static String getTimeFromTimeStamp(long timeStamp) {
        return format("HH:mm", timeStamp);
    }

    /**
     * The short date, e.g. "15/12/2026".
     */
    public static String getDateFromTimeStamp(long timeStamp) {
        return format("dd/MM/yyyy", timeStamp);
    }

    /**
     * The long date, e.g. "Tuesday 15 December 2026".
     */
    public static String getFullDateFromTimeStamp(long timeStamp) {
        return format("EEEE d MMMM yyyy", timeStamp);
    }

    /**
     * The server writes dates as "/Date(1765800000000)/", milliseconds since the epoch, at times
     * followed by a zone offset ("/Date(1765800000000+0000)/") that the milliseconds already
     * allow for. Anything else throws, so a parser drops the malformed reply.
     */
    public static long parseJsonDate(String jsonDate) throws JSONException {
        if (jsonDate != null && jsonDate.startsWith("/Date(") && jsonDate.endsWith(")/")) {
            // Example: "/Date(1000+0100)/" leaves "1000+0100" after cutting the six characters of
            // "/Date(" and the final ")/", and splitting on a sign that follows a digit keeps
            // "1000". A leading minus has no digit before it, so "/Date(-5000)/" parses to -5000.
            String millis = jsonDate.substring(6, jsonDate.length() - 2).split("(?<=\\d)[+-]")[0];
            try {
                return Long.parseLong(millis);
            } catch (NumberFormatException e) {
                // falls through to the exception below
            }
        }
        // Reached for null, a wrong shape or a non-numeric body, such as "/Date(abc)/", whose text
        // fails parseLong.
        throw new JSONException("Not a JSON date: " + jsonDate);
    }
}
