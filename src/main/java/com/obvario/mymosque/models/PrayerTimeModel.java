package com.obvario.mymosque.models;

import java.io.Serializable;

/**
 * Every time comes from DateHandler.parseJsonDate; Zuhr is read from the JSON key "Zhuhr".
 * Serializable, so that a month's list can travel in a prayer time screen's arguments.
 */
public class PrayerTimeModel implements Serializable {

    public int Id;
    public int MosqueId;
    public long Sunrise;
    public long Sehri;
    public long Maghrib;
    public long Asr;
    public long Fajr;
    public long Isha;
    public long Jamaat1;
    public long Jamaat2;
    public long Jamaat3;
    public long Jamaat4;
    public long Jamaat5;
    public long Zuhr;

}
