/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication, not usable here).
 * A user is its uid; its providers and name are read from the FirebaseAuth stand-in's store.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return auth.displayName(uid);
    }

    /** One entry per linked provider ("phone", "password", "facebook.com"). */
    public List<UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        for (String providerId : auth.providers(uid)) data.add(() -> providerId);
        return data;
    }

    /** A token the server stand-ins accept as this user: "stub-id-token.<uid>". */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult("stub-id-token." + uid));
    }

    /** Adds the credential's provider to this user; the uid stays the same. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.linkWithCredential(uid, credential);
    }

    public Task<AuthResult> unlink(String providerId) {
        return auth.unlink(uid, providerId);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        auth.setDisplayName(uid, request.displayName);
        return Tasks.forResult(null);
    }
}
