/*
 * Turns an incoming link into stored state and then hands off to SplashScreenActivity. When the
 * link URI carries a non-empty media_id, it writes has_deep_link, deep_link_id and
 * deep_link_server to the "deep_link" Paper book. Every branch ends by starting
 * SplashScreenActivity as a new task with clear-top and finishing.
 */
package com.talvalix.tab2read.ui.deeplink

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.talvalix.tab2read.ui.splashscreen.SplashScreenActivity

import io.paperdb.Paper

import org.jetbrains.anko.clearTop
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask

class DeepLinkActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val deepLinkData = intent.data

        if (deepLinkData != null) {
            // Logs every query parameter under the tag "Check", whatever the branch taken.
            for (key in deepLinkData.getQueryParameterNames()) {
                val value = deepLinkData.getQueryParameter(key)
                Log.i("Check", "Key : $key - Value : $value")
            }

            val id = deepLinkData.getQueryParameter("media_id")

            // A missing or empty media_id stores nothing.
            if (id == null || id.isEmpty()) {
                startActivity(intentFor<SplashScreenActivity>().newTask().clearTop())
                finish()
            } else {
                Paper.book("deep_link").write("has_deep_link", true)
                Paper.book("deep_link").write("deep_link_id", deepLinkData.getQueryParameter("media_id"))
                // An absent dodp_hostname is saved as an empty string, so the key always exists in
                // the book.
                Paper.book("deep_link").write("deep_link_server", deepLinkData.getQueryParameter("dodp_hostname") ?: "")

                startActivity(intentFor<SplashScreenActivity>().newTask().clearTop())
                finish()
            }
        } else {
            startActivity(intentFor<SplashScreenActivity>().newTask().clearTop())
            finish()
        }
    }
}
