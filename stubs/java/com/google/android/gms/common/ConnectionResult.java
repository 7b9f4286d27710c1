/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult, written for
 * this project: there are no Google Play services here. Only the members the app calls.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
