/*
 * Mutable record for one mosque, filled from JSON by MosqueParser. Its fields are public and set
 * directly, and toString returns Name, which is null until set.
 */
package com.obvario.mymosque.models;

public class MosqueModel {


    public int MosqueId;
    public String Name;
    public String AddressLine1;
    public String AddressLine2;
    public String AddressLine3;
    public String CountryCode;
    public String Postcode;
    public double Lat;
    public double Lon;
    public String Phone;
    public String Website;
    public boolean MyMosque;
    public boolean Favourite;
    public boolean AdhanNotificationsOn;
    public double Distance;
    public boolean HasMosqueOwner;

    @Override
    public String toString() {
        return Name;
    }
}
