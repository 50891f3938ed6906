/*
 * Stand-in for com.google.firebase.auth.FacebookAuthProvider (Firebase Authentication, not usable
 * here). The stand-in Facebook LoginButton's access tokens are "stub-facebook-token.<user id>".
 */
package com.google.firebase.auth;

public final class FacebookAuthProvider {

    public static final String PROVIDER_ID = "facebook.com";
    private static final String TOKEN_PREFIX = "stub-facebook-token.";

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        boolean valid = accessToken != null && accessToken.startsWith(TOKEN_PREFIX)
                && accessToken.length() > TOKEN_PREFIX.length();
        return new AuthCredential(PROVIDER_ID, valid ? accessToken.substring(TOKEN_PREFIX.length()) : null, null);
    }
}
