/*
 * Stand-in for com.facebook.ProfileTracker (Facebook SDK for Android). Like the SDK's, a new
 * tracker starts tracking at once, and hears of each change of Profile's current profile on the
 * main looper.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {

    private static final List<ProfileTracker> TRACKING = new ArrayList<>();

    protected ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        synchronized (TRACKING) {
            if (!TRACKING.contains(this)) {
                TRACKING.add(this);
            }
        }
    }

    public void stopTracking() {
        synchronized (TRACKING) {
            TRACKING.remove(this);
        }
    }

    public boolean isTracking() {
        synchronized (TRACKING) {
            return TRACKING.contains(this);
        }
    }

    static void notifyAll(Profile oldProfile, Profile currentProfile) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<ProfileTracker> trackers;
            synchronized (TRACKING) {
                trackers = new ArrayList<>(TRACKING);
            }
            for (ProfileTracker tracker : trackers) {
                if (tracker.isTracking()) {
                    tracker.onCurrentProfileChanged(oldProfile, currentProfile);
                }
            }
        });
    }

    /** Drops the trackers of an app that ran before (FacebookSdk.sdkInitialize of a new app). */
    static void forgetAll() {
        synchronized (TRACKING) {
            TRACKING.clear();
        }
    }
}
