/*
 * Drives the app from a cold start through AppDriver and checks which screen it lands on:
 * MainActivity for a returning user or after choosing offline use, and LoginActivity when the
 * library list is empty or unreadable. Each test reads what the sign-in stored in Paper books, and
 * close() after each test shuts the driver down. The server-list case reaches into the backend
 * object by reflection, swaps its libraries list for the test's list and puts the original back in
 * a finally block, so later tests see the usual list.
 */
package com.talvalix.tab2read.ui

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.JsonObject
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.ui.login.LoginActivity
import com.talvalix.tab2read.ui.main.MainActivity
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 1: the start — splash, server list, sign-in check, auto sign-in to DODP, offline dialog. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    @Test
    fun returningUserIsSignedInToDodpAndReachesMain() {
        app.launchSignedIn("phone-0812345678")
        app.waitFor<MainActivity>()
        // Three stored values together show the sign-in chain ran: the saved library server is the
        // DODP one, the user token is built from the phone id passed to launchSignedIn, and a DODP
        // session cookie was kept.
        assertEquals(AppDriver.servers.dodpUrl, Paper.book().read<DodpServerModel>("library_server")!!.url)
        assertEquals("stub-id-token.phone-0812345678", Paper.book("user").read<String>("token"))
        assertTrue(Paper.book("dodp").read<String>("dodp_session").orEmpty().startsWith("DODP_SESSION="))
    }

    @Test
    fun withoutNetworkADialogOffersOfflineUse() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With a null active network the ConnectivityManager shadow reports no connection, which
        // is the case that brings up the offline dialog.
        shadowOf(cm).setActiveNetworkInfo(null)
        app.launch()
        // check throws with describe()'s output when no dialog shows within five seconds, so a
        // failure records what was on screen.
        check(app.settle(5_000) { app.dialog != null }) { "no dialog: ${app.describe()}" }
        assertTrue(app.texts().contains(app.string(R.string.warning_login_without_internet)))
        app.click(app.string(R.string.confirm))
        app.waitFor<MainActivity>()
    }

    /** A server list that is empty, or that cannot be read, ends at the sign-in screen. */
    @Test
    fun anEmptyOrUnreadableServerListLeadsToSignIn() {
        // An object with only an id field, used as a list entry the app cannot read as a library.
        val unreadable = JsonObject().apply { addProperty("id", "one") }
        // Both cases run in one test, each inside libraries() so the original list is back before
        // the next pass.
        for (list in listOf(emptyList(), listOf(unreadable))) {
            libraries(list) {
                app.launch()
                app.waitFor<LoginActivity>()
            }
        }
    }

    /** Runs [block] while the stand-in backend lists [list] as its libraries. */
    private fun libraries(list: List<JsonObject>, block: () -> Unit) {
        // The private field rest of AppDriver.servers is read by reflection, then its libraries
        // field is opened the same way, so the list can be replaced without any setter.
        val rest = AppDriver.servers.javaClass.getDeclaredField("rest").apply { isAccessible = true }.get(AppDriver.servers)
        val field = rest.javaClass.getDeclaredField("libraries").apply { isAccessible = true }
        // kept holds the original list, and the finally block writes it back even when block
        // throws.
        val kept = field.get(rest)
        field.set(rest, list)
        try { block() } finally { field.set(rest, kept) }
    }
}
