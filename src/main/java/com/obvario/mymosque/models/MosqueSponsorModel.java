/*
 * Record for one sponsor, filled by MosqueSponsorParser; toString yields SponsorName.
 */
package com.obvario.mymosque.models;

public class MosqueSponsorModel {

    public int SponsorId;
    public long MosqueId;
    public String SponsorName;
    public String SponsorUrl;

    @Override
    public String toString() {
        return SponsorName;
    }
}
