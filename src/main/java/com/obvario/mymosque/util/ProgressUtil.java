/*
 * Builds an indeterminate spinner dialog with a fixed message and returns it unshown; the caller
 * must call show() and later dismiss it.
 */
package com.obvario.mymosque.util;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressUtil {

    /**
     * The "Loading..." dialog the screens show while a request runs; it cannot be cancelled.
     */
    public static ProgressDialog createProgressDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        return progressDialog;
    }
}
