/*
 * Keeps Google Cloud Messaging setup in static state. init stores the Activity and project number,
 * checks Play services, and creates the GoogleCloudMessaging instance only on success. getTokenID
 * reuses that state and retries init if the instance is missing, so init must have run once with
 * an Activity.
 */
package com.obbetra.ganjine.AllBooksMethod.notification;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmHelper {

    static Activity CONTEXT;
    static String PROJECT_NUMBER;
    static GoogleCloudMessaging Gcm;
    static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    static boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(CONTEXT);
        if (resultCode == ConnectionResult.SUCCESS)
            return true;

        else {
            // A user-recoverable error shows the fix dialog with request code 9000; any other
            // failure is only logged.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
                GooglePlayServicesUtil.getErrorDialog(resultCode, CONTEXT,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            else
                Log.i("Lee", "This device is not supported.");
            return false;

        }
    }

    public static boolean init(Activity context, String projectNumber) {
        boolean init = false;
        try {
            CONTEXT = context;
            PROJECT_NUMBER = projectNumber;
            if (checkPlayServices()) {
                Gcm = GoogleCloudMessaging.getInstance(context);
                init = true;
            }
        } catch (Exception ex) {
        }
        return init;
    }

    public static String getTokenID() {
        String regid = null;
        try {
            if (Gcm == null)
                init(CONTEXT, PROJECT_NUMBER);
            // If Play services are still unavailable, Gcm stays null and this throws. That and any
            // registration error are caught, so null means no token.
            regid = Gcm.register(PROJECT_NUMBER);
        } catch (Exception ex) {
            Log.e("eeeeE", "ddddd");
            ex.printStackTrace();
        }
        return regid;
    }
}
