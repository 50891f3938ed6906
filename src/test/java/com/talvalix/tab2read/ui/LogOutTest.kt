/*
 * Checks both ways a signed-in user is sent back to LoginActivity. One is the profile's log-out
 * button with its confirmation dialog. The other is the dialog shown when the test servers expire
 * every session and the next request fails. Both start through launchSignedIn and end by finding
 * no current Firebase user; the first also checks that the saved is_login flag is no longer true.
 */
package com.talvalix.tab2read.ui

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.login.LoginActivity
import com.talvalix.tab2read.ui.main.MainActivity
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: log out from the profile, and the forced log-out when DODP says the session timed out. */
@RunWith(RobolectricTestRunner::class)
class LogOutTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    @Test
    fun logOutFromTheProfile() {
        app.launchSignedIn("phone-0812345678").waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_profile
        // Gives the profile fragment time to appear before its button is clicked.
        app.settle(2_000)
        app.click(R.id.btnLogout)
        assertTrue(app.string(R.string.confirm_to_logout) in app.texts())
        app.click(app.string(R.string.confirm))
        app.waitFor<LoginActivity>()
        assertNull(FirebaseAuth.getInstance().currentUser)
        // read falls back to false when the key is missing, so a removed flag passes as well as
        // one set to false.
        assertFalse(Paper.book("user").read("is_login", false)!!)
    }

    @Test
    fun sessionTimeOutForcesALogOut() {
        app.launchSignedIn("phone-0812345678").waitFor<MainActivity>()
        app.settle(2_000)
        // Sessions are expired only after Main has settled, so the request made by switching tabs
        // is the one that meets the expired session.
        AppDriver.servers.expireSessions()
        (app.view(R.id.tabs) as TabLayout).getTabAt(1)!!.select()
        check(app.settle(5_000) { "Session Timeout" in app.texts() }) { app.describe() }
        app.click(app.string(R.string.btn_ok))
        app.waitFor<LoginActivity>()
        assertNull(FirebaseAuth.getInstance().currentUser)
    }
}
