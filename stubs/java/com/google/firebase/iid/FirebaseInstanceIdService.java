/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceIdService, written for this
 * project: there is no Firebase here, so no token is ever rotated by itself.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service whose onTokenRefresh runs, on a worker thread, when it is started with an Intent of
 * action com.google.firebase.INSTANCE_ID_EVENT (what Firebase does when the token changes).
 */
public class FirebaseInstanceIdService extends Service {

    public static final String ACTION_INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_INSTANCE_ID_EVENT.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onTokenRefresh();
                } finally {
                    stopSelf(startId);
                }
            }
        }, "firebase-iid").start();
        return START_NOT_STICKY;
    }
}
