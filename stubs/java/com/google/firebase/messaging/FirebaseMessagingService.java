/*
 * Stand-in for Firebase Cloud Messaging's com.google.firebase.messaging.FirebaseMessagingService,
 * written for this project: there is no push service here, so nothing sends messages by itself.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * A service that hands push messages to onMessageReceived on a worker thread. A message arrives
 * as an Intent with action com.google.firebase.MESSAGING_EVENT whose extras are the payload
 * ("from" names the sender; every other string extra is a data entry).
 */
public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Map<String, String> data = new HashMap<String, String>();
        for (String key : extras.keySet()) {
            String value = extras.getString(key);
            if (!"from".equals(key) && value != null) {
                data.put(key, value);
            }
        }
        final RemoteMessage message = new RemoteMessage(extras.getString("from"), data);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    onMessageReceived(message);
                } finally {
                    stopSelf(startId);
                }
            }
        }, "firebase-messaging").start();
        return START_NOT_STICKY;
    }
}
