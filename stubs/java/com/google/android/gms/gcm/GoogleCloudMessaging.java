/*
 * Stand-in for Google Play services' com.google.android.gms.gcm.GoogleCloudMessaging, written
 * for this project: there is no GCM here. Only the members the app calls.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * register() gives a registration token made here: "local-" and a random UUID, made on the
 * first call and kept in the private preferences "gcm_local", so it stays the same across
 * runs. No server knows it; the app sends it to its own server as it would a real one.
 */
public class GoogleCloudMessaging {

    private static final String PREFERENCES = "gcm_local";
    private static final String KEY_TOKEN = "registration_id";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        synchronized (GoogleCloudMessaging.class) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = "local-" + UUID.randomUUID();
                preferences.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
