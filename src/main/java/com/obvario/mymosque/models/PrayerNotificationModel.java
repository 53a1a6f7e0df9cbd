/*
 * Pairs a prayer time, held as a long, with a message.
 */
package com.obvario.mymosque.models;

public class PrayerNotificationModel {
    public long PrayerTime;
    public String Message;
}
