/*
 * Keeps the context given at construction and passes it to AppSetting.internetConnection on each
 * check.
 */
package com.obbetra.ganjine.AllBooksMethod.utils;

import android.content.Context;

import com.obbetra.ganjine.AllBooksMethod.setting.AppSetting;

/**
 * Tells whether the device has a connected network, using AppSetting.internetConnection.
 */
public class ConnectionManager {

    private Context context;

    public ConnectionManager(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        // Any exception from the check counts as not connected, so callers get false instead of an
        // error.
        try {
            return AppSetting.internetConnection(context);
        } catch (Exception e) {
            return false;
        }
    }
}
