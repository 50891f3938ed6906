/*
 * Stand-in for com.google.firebase.auth.UserProfileChangeRequest (Firebase Authentication, not usable here).
 */
package com.google.firebase.auth;

/**
 * Carries only a display name; the real builder also sets a photo URI.
 */
public final class UserProfileChangeRequest {

    final String displayName;

    private UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    public static class Builder {

        private String displayName;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}
