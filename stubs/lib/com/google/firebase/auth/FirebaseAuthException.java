/*
 * Stand-in for com.google.firebase.auth.FirebaseAuthException (Firebase Authentication, not usable
 * here): a failure with an error code such as "ERROR_USER_NOT_FOUND".
 */
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
