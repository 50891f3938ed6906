/*
 * Stand-in for com.facebook.FacebookSdk (Facebook SDK for Android). No network and no app id:
 * sdkInitialize only binds the stand-in to the running app, whose shared preferences keep the
 * current access token and profile (as the SDK keeps them), and forgets the profile trackers of
 * an app that ran before.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

public final class FacebookSdk {

    private static final String PREFS = "standin_facebook";

    private static Context applicationContext;
    private static SharedPreferences prefs;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        prefs = applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        ProfileTracker.forgetAll();
        AccessToken.load(prefs);
        Profile.load(prefs);
    }

    /** The running app; the Firebase stand-ins keep their state in its shared preferences. */
    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("FacebookSdk.sdkInitialize(Context) has not been called");
        }
        return applicationContext;
    }

    /** Where the current token and profile are kept; null before sdkInitialize. */
    static synchronized SharedPreferences prefs() {
        return prefs;
    }
}
