/*
 * Stand-in for com.facebook.AccessToken (Facebook SDK for Android). The token of the Facebook
 * stand-in's user is "stub-facebook-token.<user id>", which the Firebase stand-in's
 * FacebookAuthProvider credential accepts.
 */
package com.facebook;

import android.content.SharedPreferences;

public final class AccessToken {

    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_USER_ID = "access_token_user_id";

    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
        SharedPreferences prefs = FacebookSdk.prefs();
        if (prefs != null) {
            prefs.edit()
                    .putString(KEY_TOKEN, accessToken == null ? null : accessToken.token)
                    .putString(KEY_USER_ID, accessToken == null ? null : accessToken.userId)
                    .apply();
        }
    }

    static synchronized void load(SharedPreferences prefs) {
        String token = prefs.getString(KEY_TOKEN, null);
        current = token == null ? null : new AccessToken(token, prefs.getString(KEY_USER_ID, null));
    }

    /** Like the SDK, the token itself is kept out of the text. */
    @Override
    public String toString() {
        return "{AccessToken token:ACCESS_TOKEN_REMOVED userId:" + userId + "}";
    }
}
