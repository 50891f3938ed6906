/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, not usable
 * here). The registration token is made once per install and kept in the app's SharedPreferences,
 * whose Context comes from the stand-in FacebookSdk.sdkInitialize (called by MainApplication).
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        SharedPreferences prefs = FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.google.firebase.messaging.standin", Context.MODE_PRIVATE);
        synchronized (this) {
            String token = prefs.getString("token", null);
            if (token == null) {
                token = "stub-fcm-token." + UUID.randomUUID();
                prefs.edit().putString("token", token).apply();
            }
            return Tasks.forResult(token);
        }
    }
}
