/*
 * Stand-in for com.facebook.Profile (Facebook SDK for Android): the current Facebook profile.
 * A change of the current profile reaches every tracking ProfileTracker through the main looper,
 * as the SDK's local broadcast does.
 */
package com.facebook;

import android.content.SharedPreferences;
import java.util.Objects;

/**
 * Keeps just an id and a name; the SDK's Profile also holds first, middle and last names and a
 * link URI, with getId among its getters.
 */
public final class Profile {

    private static final String KEY_ID = "profile_id";
    private static final String KEY_NAME = "profile_name";

    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old;
        synchronized (Profile.class) {
            old = current;
            current = profile;
            SharedPreferences prefs = FacebookSdk.prefs();
            if (prefs != null) {
                prefs.edit()
                        .putString(KEY_ID, profile == null ? null : profile.id)
                        .putString(KEY_NAME, profile == null ? null : profile.name)
                        .apply();
            }
        }
        if (!Objects.equals(old, profile)) {
            ProfileTracker.notifyAll(old, profile);
        }
    }

    static synchronized void load(SharedPreferences prefs) {
        String id = prefs.getString(KEY_ID, null);
        current = id == null ? null : new Profile(id, prefs.getString(KEY_NAME, null));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Profile && Objects.equals(id, ((Profile) o).id) && Objects.equals(name, ((Profile) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
