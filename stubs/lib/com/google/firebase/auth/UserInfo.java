/*
 * Stand-in for com.google.firebase.auth.UserInfo (Firebase Authentication, not usable here): one
 * entry of FirebaseUser.getProviderData().
 */
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();
}
