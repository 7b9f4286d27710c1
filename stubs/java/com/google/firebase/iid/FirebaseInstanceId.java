/*
 * Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId, written for this project:
 * there is no Firebase here. Only the members the app calls.
 */
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this app instance's push token. The token is made here from a random UUID, once per
 * process; no server knows it.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = "local-" + UUID.randomUUID();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
