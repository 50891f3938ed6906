/*
 * Stand-in for com.google.firebase.auth.AuthCredential (Firebase Authentication, not usable here):
 * an e-mail address and password, or a Facebook user id (null when the access token is not one of
 * the stand-in LoginButton's).
 */
package com.google.firebase.auth;

public final class AuthCredential {

    final String provider;
    final String id;
    final String password;

    AuthCredential(String provider, String id, String password) {
        this.provider = provider;
        this.id = id;
        this.password = password;
    }
}
