/*
 * Stand-in for com.facebook.login.LoginManager (Facebook SDK for Android). No network and no
 * Facebook login screen: a login (LoginButton's click) succeeds at once, on the main looper, as
 * the stand-in's one Facebook user, "Nok Facebook" with the user id "1000001" (the uid
 * "facebook-1000001" of stubs/data/users.json). As in the SDK, the new access token is set before
 * the callback hears of the login, and the current profile after it.
 */
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

public class LoginManager {

    static final String USER_ID = "1000001";
    static final String USER_NAME = "Nok Facebook";
    static final String TOKEN_PREFIX = "stub-facebook-token.";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** The stand-in's login: what the SDK does when the person has signed in to Facebook. */
    public void logIn(FacebookCallback<LoginResult> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AccessToken token = new AccessToken(TOKEN_PREFIX + USER_ID, USER_ID);
            AccessToken.setCurrentAccessToken(token);
            if (callback != null) {
                callback.onSuccess(new LoginResult(token));
            }
            Profile.setCurrentProfile(new Profile(USER_ID, USER_NAME));
        });
    }
}
