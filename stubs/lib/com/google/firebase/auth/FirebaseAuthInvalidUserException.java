/*
 * Stand-in for com.google.firebase.auth.FirebaseAuthInvalidUserException (Firebase Authentication,
 * not usable here): no such user ("ERROR_USER_NOT_FOUND").
 */
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String errorCode, String message) {
        super(errorCode, message);
    }
}
