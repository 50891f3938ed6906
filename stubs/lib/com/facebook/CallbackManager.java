/*
 * Stand-in for com.facebook.CallbackManager (Facebook SDK for Android). The stand-in's login ends
 * without another activity (see LoginManager), so no activity result is ever the SDK's:
 * onActivityResult handles nothing and returns false.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
