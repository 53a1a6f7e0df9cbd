/*
 * The JSON key "Code" with its success and error values, 100 and -100.
 */
package com.obvario.mymosque.parsers;

public class JsonStatusCodes {
    public static String CODE = "Code";
    public static int SUCCESS = 100;
    public static int ERROR = -100;
}
