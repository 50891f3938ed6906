/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, not usable here: it
 * needs Google's configuration and network). Accounts live in the app's SharedPreferences
 * ("com.google.firebase.auth.standin"), whose Context comes from the stand-in
 * FacebookSdk.sdkInitialize, which MainApplication.onCreate calls:
 *   current            uid of the signed-in user (kept across restarts, like the real one)
 *   providers.<uid>    the user's linked providers, comma-separated
 *   name.<uid>         the user's display name
 *   email.<address>    uid owning that e-mail account, password.<address> its password
 *   facebook.<id>      uid owning that Facebook user
 * Users: "stub-custom-token.<uid>" (the backend stand-in's verify_otp) signs in <uid> with the
 * "phone" provider; e-mail accounts get uid "email-<address>", Facebook users "facebook-<id>". ID
 * tokens are "stub-id-token.<uid>", which the server stand-ins read. Every call is done at once.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import com.facebook.FacebookSdk;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class FirebaseAuth {

    private static final String CUSTOM_TOKEN_PREFIX = "stub-custom-token.";
    private static FirebaseAuth instance;

    private final Context context;
    private final SharedPreferences prefs;

    private FirebaseAuth(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("com.google.firebase.auth.standin", Context.MODE_PRIVATE);
    }

    /** One instance per app; a new app (a new test) gets a new one. */
    public static synchronized FirebaseAuth getInstance() {
        Context context = FacebookSdk.getApplicationContext();
        if (instance == null || instance.context != context) instance = new FirebaseAuth(context);
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String uid = prefs.getString("current", null);
        return uid == null ? null : new FirebaseUser(this, uid);
    }

    public void signOut() {
        prefs.edit().remove("current").apply();
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || !token.startsWith(CUSTOM_TOKEN_PREFIX) || token.length() == CUSTOM_TOKEN_PREFIX.length()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CUSTOM_TOKEN", "The custom token format is incorrect."));
        }
        String uid = token.substring(CUSTOM_TOKEN_PREFIX.length());
        // The backend hands out a custom token only after it verified the user's phone number.
        if (!providers(uid).contains("phone")) addProvider(uid, "phone");
        return signIn(uid);
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String address = address(email);
        if (prefs.contains("email." + address)) {
            return Tasks.forException(new FirebaseAuthException(
                    "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        String uid = "email-" + address;
        prefs.edit().putString("email." + address, uid).putString("password." + address, password).apply();
        addProvider(uid, EmailAuthProvider.PROVIDER_ID);
        return signIn(uid);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return signInWithCredential(EmailAuthProvider.getCredential(email, password));
    }

    /** An unknown Facebook user becomes a new user "facebook-<id>"; an unknown e-mail fails. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String uid = owner(credential);
            if (uid == null) {
                uid = "facebook-" + credential.id;
                link(uid, credential);
            }
            return signIn(uid);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    private Task<AuthResult> signIn(String uid) {
        prefs.edit().putString("current", uid).apply();
        return Tasks.forResult(new AuthResult(new FirebaseUser(this, uid)));
    }

    /** The uid that the credential signs in, or null for a Facebook user no one has yet. */
    private String owner(AuthCredential credential) throws FirebaseAuthException {
        if (credential.provider.equals(EmailAuthProvider.PROVIDER_ID)) {
            String address = address(credential.id);
            String uid = prefs.getString("email." + address, null);
            if (uid == null) {
                throw new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user with this email address.");
            }
            if (!prefs.getString("password." + address, "").equals(credential.password)) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid.");
            }
            return uid;
        }
        if (credential.id == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The Facebook access token is invalid.");
        }
        return prefs.getString("facebook." + credential.id, null);
    }

    Task<AuthResult> linkWithCredential(String uid, AuthCredential credential) {
        try {
            link(uid, credential);
            return Tasks.forResult(new AuthResult(new FirebaseUser(this, uid)));
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
    }

    private void link(String uid, AuthCredential credential) throws FirebaseAuthException {
        if (providers(uid).contains(credential.provider)) {
            throw new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                    "User has already been linked to the given provider.");
        }
        if (credential.provider.equals(EmailAuthProvider.PROVIDER_ID)) {
            String address = address(credential.id);
            if (prefs.contains("email." + address)) {
                throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account.");
            }
            prefs.edit().putString("email." + address, uid).putString("password." + address, credential.password).apply();
        } else {
            if (owner(credential) != null) {
                throw new FirebaseAuthException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account.");
            }
            prefs.edit().putString("facebook." + credential.id, uid).apply();
        }
        addProvider(uid, credential.provider);
    }

    /** Removes the provider and the e-mail or Facebook account that signed in through it. */
    Task<AuthResult> unlink(String uid, String providerId) {
        List<String> providers = providers(uid);
        if (!providers.remove(providerId)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER",
                    "User was not linked to an account with the given provider."));
        }
        SharedPreferences.Editor editor = prefs.edit().putString("providers." + uid, String.join(",", providers));
        String prefix = providerId.equals(EmailAuthProvider.PROVIDER_ID) ? "email." : "facebook.";
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            if (key.startsWith(prefix) && uid.equals(entry.getValue())) {
                editor.remove(key);
                if (prefix.equals("email.")) editor.remove("password." + key.substring(prefix.length()));
            }
        }
        editor.apply();
        return Tasks.forResult(new AuthResult(new FirebaseUser(this, uid)));
    }

    List<String> providers(String uid) {
        String joined = prefs.getString("providers." + uid, "");
        return joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    private void addProvider(String uid, String providerId) {
        List<String> providers = providers(uid);
        providers.add(providerId);
        prefs.edit().putString("providers." + uid, String.join(",", providers)).apply();
    }

    String displayName(String uid) {
        return prefs.getString("name." + uid, null);
    }

    void setDisplayName(String uid, String name) {
        prefs.edit().putString("name." + uid, name).apply();
    }

    private static String address(String email) {
        return email == null ? "" : email.trim().toLowerCase(java.util.Locale.ROOT);
    }
}
