/*
 * Holds a UUID string and salt read by UUIDParser; toString yields Data.
 */
package com.obvario.mymosque.models;

public class UUIDModel {
    public int Id;
    public String Data;
    public String Salt;

    @Override
    public String toString() {
        return this.Data;
    }
}
