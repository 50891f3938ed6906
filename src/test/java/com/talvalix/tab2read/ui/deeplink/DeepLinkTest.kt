/*
 * Starts DeepLinkActivity with an ACTION_VIEW intent for a share link and checks where the link
 * leads. Both tests first sign in to FirebaseAuth with a custom token and set Paper's is_login
 * flag, so the app treats the user as signed in before the link is handled. A link carrying
 * media_id and dodp_hostname is expected to end on BookDetailActivity for that book; a link with
 * media_id only is expected to end on MainActivity with the not-found toast.
 */
package com.talvalix.tab2read.ui.deeplink

import android.content.Intent
import android.net.Uri
import com.google.firebase.auth.FirebaseAuth
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.detail.BookDetailActivity
import com.talvalix.tab2read.ui.main.MainActivity
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Job 21: a shared link to a book opens the app, then that book's detail on its library. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    @Test
    fun opensTheBookOfTheLink() {
        val servers = AppDriver.servers
        FirebaseAuth.getInstance().signInWithCustomToken("stub-custom-token.phone-0812345678")
        Paper.book("user").write("is_login", true)
        // Uri.encode percent-encodes the library address, so its colon and slashes stay inside the
        // dodp_hostname query value instead of breaking up the query.
        val link = servers.restUrl + "share/book?media_id=d3audio&dodp_hostname=" + Uri.encode(servers.dodpUrl)
        // setClassName targets DeepLinkActivity by name, so the intent does not depend on
        // intent-filter resolution.
        app.start(Intent(Intent.ACTION_VIEW, Uri.parse(link))
            .setClassName(RuntimeEnvironment.getApplication(), "com.talvalix.tab2read.ui.deeplink.DeepLinkActivity"))
        // Up to 30 seconds, since the link passes through the app's start before the detail screen
        // opens.
        val detail = app.waitFor<BookDetailActivity>(30_000)
        // The link's media_id reaches the detail screen as its "id" extra.
        assertEquals("d3audio", detail.intent.getStringExtra("id"))
        check(app.settle(5_000) { "Notes from the Harbour" in app.texts() }) { app.describe() }
    }

    /** A link without its library's address is not this library's: the app starts and says so. */
    @Test
    fun aLinkWithoutItsLibraryIsNotFound() {
        val servers = AppDriver.servers
        FirebaseAuth.getInstance().signInWithCustomToken("stub-custom-token.phone-0812345678")
        Paper.book("user").write("is_login", true)
        app.start(Intent(Intent.ACTION_VIEW, Uri.parse(servers.restUrl + "share/book?media_id=d3audio"))
            .setClassName(RuntimeEnvironment.getApplication(), "com.talvalix.tab2read.ui.deeplink.DeepLinkActivity"))
        val main = app.waitFor<MainActivity>(30_000)
        // The expected toast text comes from main's resources, so the comparison holds whatever
        // the device language.
        check(app.settle(3_000) { ShadowToast.getTextOfLatestToast() == main.getString(R.string.book_deep_link_not_found) }) { app.describe() }
    }
}
