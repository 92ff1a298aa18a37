// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging): no push service is reached.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * The token is a random UUID made on the device and kept until deleteToken.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging sInstance;

    private String mToken;

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseMessaging();
        }
        return sInstance;
    }

    public synchronized Task<String> getToken() {
        if (mToken == null) {
            mToken = UUID.randomUUID().toString();
        }
        return new Task<>(mToken);
    }

    public synchronized Task<Void> deleteToken() {
        mToken = null;
        return new Task<>(null);
    }
}
