/*
 * Covers the notification list and push handling. The first test opens the list from the profile
 * and reads each row's title and unread dot through unread. It opens one notification and checks
 * that only that one loses its dot once back on the list. The second test finds the messaging
 * service the manifest registers and feeds it a push directly. It then checks that the posted
 * notification carries the push's title and text and opens SplashScreenActivity, which leads on to
 * MainActivity.
 */
package com.talvalix.tab2read.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.main.MainActivity
import com.talvalix.tab2read.ui.notification.NotificationActivity
import com.talvalix.tab2read.ui.splashscreen.SplashScreenActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 25: notifications — the list, read ones apart from unread, a push as a system notification. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    @Test
    fun openingANotificationMarksItRead() {
        app.launchSignedIn("email-reader@example.com").waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_profile
        check(app.settle(3_000) { app.string(R.string.accounts_notifications) in app.texts() }) { app.describe() }
        app.click(R.id.btn_notification)
        app.waitFor<NotificationActivity>()
        check(app.settle(5_000) { "Welcome to the library" in app.texts() }) { app.describe() }
        // The map is keyed by title, so two rows with one title would collapse into one entry.
        assertEquals(mapOf("New books this week" to true, "Welcome to the library" to true), unread())

        app.click("Welcome to the library")
        assertTrue("Thank you for joining. Browse the categories to find your first book." in app.texts())
        app.current.onBackPressed()
        // The dot is polled for up to 5 seconds rather than read once, and the failure message
        // adds the current map.
        check(app.settle(5_000) { unread()["Welcome to the library"] == false }) { "${app.describe()} ${unread()}" }
        // The other notification must stay unread, so opening one must not mark them all.
        assertEquals(true, unread()["New books this week"])
    }

    @Test
    fun aPushMessageShowsANotificationThatOpensTheApp() {
        app.launchSignedIn().waitFor<MainActivity>()
        val application = RuntimeEnvironment.getApplication()
        // The system hands a push to the service the manifest registers for it.
        val registered = application.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(application.packageName), 0
        ).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(registered) as Class<FirebaseMessagingService>).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", "stand-in")
            // The gcm.notification keys are how a RemoteMessage built from a Bundle carries a
            // notification title and body.
            putString("gcm.notification.title", "New books this week")
            putString("gcm.notification.body", "Three new talking books were added.")
        }))

        // single() also proves the service posted exactly one notification.
        val notification = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("New books this week", shadowOf(notification).contentTitle.toString())
        assertEquals("Three new talking books were added.", shadowOf(notification).contentText.toString())
        // The content intent is a PendingIntent; its shadow hands back the Intent it wraps, so the
        // test can start it directly.
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashScreenActivity::class.java.name, opens.component!!.className)
        app.start(opens)
        app.waitFor<MainActivity>()
    }

    /** Each row's title with whether it shows the unread dot. */
    private fun unread(): Map<String, Boolean> {
        // Returns an empty map while the current activity has no list, so a polling check keeps
        // waiting instead of throwing.
        val list = app.current.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyMap()
        // Only the children the RecyclerView has laid out are read, so rows off screen are missing
        // from the map.
        return (0 until list.childCount).map { list.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.notificationTitle).text.toString() to (it.findViewById<View>(R.id.ivRedCircle).visibility == View.VISIBLE)
        }
    }
}
