package com.obvario.mymosque.models;

/**
 * Every time comes from DateHandler.parseJsonDate; Zuhr is read from the JSON key "Zhuhr".
 */
public class PrayerTimeModel {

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
