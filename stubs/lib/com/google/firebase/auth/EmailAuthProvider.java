/*
 * Stand-in for com.google.firebase.auth.EmailAuthProvider (Firebase Authentication, not usable here).
 */
package com.google.firebase.auth;

public final class EmailAuthProvider {

    public static final String PROVIDER_ID = "password";

    private EmailAuthProvider() {
    }

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(PROVIDER_ID, email, password);
    }
}
