/*
 * Drives the book detail screen through AppDriver. Each test signs a user in, opens
 * BookDetailActivity with an "id" extra naming one of the backend's sample books, and waits until
 * that book's text shows. Results are checked two ways: on the screen (texts, visibility, toasts,
 * started intents) and straight from the backend over HTTP as the same user, as the rating test
 * does. Most waits put settle's condition inside check, so a timeout fails with app.describe() as
 * the message. Tests that must not crash run their steps inside crashesOf, which gathers
 * exceptions left uncaught on any thread.
 */
package com.talvalix.tab2read.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.data.dodp.content.ContentMetadata
import com.talvalix.tab2read.data.server.DodpServerModel
import com.talvalix.tab2read.manager.file.FileConstant
import com.talvalix.tab2read.ui.contact.ContactLibraryActivity
import com.talvalix.tab2read.ui.detail.BookDetailActivity
import com.talvalix.tab2read.ui.main.MainActivity
import com.talvalix.tab2read.ui.player.PlayerActivity
import io.paperdb.Paper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.jetbrains.anko.intentFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 12-17, 19 and 20 on the book detail screen: metadata, the access lock, ratings, the full
 * metadata, reading online, the offline download, favourites, rating, sharing, braille import and
 * contacting the library.
 */
@RunWith(RobolectricTestRunner::class)
class BookDetailTest {
    private val app = AppDriver()

    /**
     * JUnit runs this after every test, a failed one too, so each test starts with its own new
     * driver.
     */
    @After
    fun close() = app.close()

    /** Signs [uid] in and opens the detail of [id] with the intent the library sends. */
    private fun openDetail(uid: String, id: String, shown: String) {
        // launchSignedIn returns the driver, so waitFor chains on it. The detail is started from
        // the main screen with an "id" extra holding the media id.
        val main = app.launchSignedIn(uid).waitFor<MainActivity>()
        main.startActivity(main.intentFor<BookDetailActivity>("id" to id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        app.waitFor<BookDetailActivity>()
        // [shown] should be text that only the loaded metadata has, such as the title, so the wait
        // ends only after the backend has answered.
        check(app.settle(10_000) { shown in app.texts() }) { app.describe() }
    }

    /**
     * Reads a TextView's text by id; the cast throws if the id names another kind of view.
     */
    private fun text(id: Int) = (app.view(id) as TextView).text.toString()

    @Test
    fun showsMetadataRatingAveragesAndTheFullMetadata() {
        // d202audio carries ratings: the content average reads 4.5, the narrator average 4.0, and
        // the user may rate it.
        openDetail("phone-0812345678", "d202audio", "The Quiet River")
        assertTrue("A morning by the water" in app.texts())
        // The scores load after the title, so they get a wait of their own.
        check(app.settle(5_000) { text(R.id.tv_content_score) == "4.5" }) { app.describe() }
        assertEquals("4.0", text(R.id.tv_narrator_score))
        assertEquals(View.VISIBLE, app.view(R.id.btn_user_rating).visibility)

        // The detail label opens the full metadata, where each field shows as label, newline,
        // value.
        app.click(R.id.tv_book_detail)
        check(app.settle(3_000) { app.texts().any { "ISBN 13:\n9790000000018" in it } }) { app.describe() }
        assertTrue(app.texts().any { "Producer:\nSample Audio Studio" in it })
    }

    @Test
    fun noPermissionLocksReadingAndTheLibraryCanBeContacted() {
        // locked1 needs a membership this user lacks: the warning and lock text show, and the read
        // button is disabled.
        openDetail("facebook-1000001", "locked1", "The Quiet River, members edition")
        check(app.settle(5_000) { app.string(R.string.book_warning_only_member_title) in app.texts() }) { app.describe() }
        assertTrue(app.string(R.string.book_lock_access) in app.texts())
        assertFalse(app.view(R.id.btn_read_book).isEnabled)

        app.click(R.id.tv_contact_library)
        app.waitFor<ContactLibraryActivity>()
        // With no dialer app (a tablet) the tap is ignored; a phone's dialer gets the number.
        val phone = shadowOf(RuntimeEnvironment.getApplication())
        // With checks on, Robolectric's startActivity throws when no activity resolves the intent,
        // as on a device without a dialer. A null nextIntent after 500 ms shows that the register
        // tap started nothing.
        phone.checkActivities(true)
        app.view(R.id.btn_phone_contact_register).performClick()
        assertNull(app.nextIntent(500))
        // Registers an activity for ACTION_DIAL with the tel scheme and the default category, so
        // the support tap's intent resolves and is recorded.
        val dialer = ComponentName("com.example.dialer", "Dialer")
        shadowOf(app.current.packageManager).addActivityIfNotPresent(dialer)
        shadowOf(app.current.packageManager).addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel") })
        app.view(R.id.btn_phone_contact_support).performClick()
        // Checks go off again before the delete tap, so its chooser starts without any activity
        // having to resolve it.
        phone.checkActivities(false)
        val dial = app.nextIntent()!!
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:5550100,9", dial.dataString)
        app.view(R.id.btn_delete).performClick()
        // The delete tap starts a chooser; the mail itself is the chooser's EXTRA_INTENT.
        val mail = app.nextIntent()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("Request to Delete Account"))
    }

    @Test
    fun adultOnlyLocksReadingAndLeavePageCloses() {
        // adult1 is age-limited for this user, so reading is locked in the same way.
        openDetail("email-reader@example.com", "adult1", "The Quiet River, adult edition")
        check(app.settle(5_000) { app.string(R.string.book_warning_age_under_title) in app.texts() }) { app.describe() }
        assertFalse(app.view(R.id.btn_read_book).isEnabled)
        // Kept before the tap, because app.current may change once the leave-page tap finishes the
        // screen.
        val detail = app.current
        app.click(R.id.tv_leave_page)
        assertTrue(detail.isFinishing)
    }

    @Test
    fun readsOnlineInThePlayer() {
        // The player gets the book as a parcelable DaisyBook under "book", with a "type" extra
        // that reading online must set to 3.
        openDetail("phone-0812345678", "d3audio", "Notes from the Harbour")
        app.click(R.id.btn_read_book)
        val player = app.waitFor<PlayerActivity>(20_000)
        val book = player.intent.getParcelableExtra<DaisyBook>("book")!!
        assertEquals(3, player.intent.getIntExtra("type", 0))
        assertTrue(book.metadata.title.isNotEmpty())
    }

    @Test
    fun downloadsForOfflineUseAndOffersToOpenIt() {
        openDetail("phone-0812345678", "d202text", "Lanterns on the Hill")
        // The offline download fetches and unpacks the book, then offers to open it. "Open later"
        // leaves the detail, which should now show the downloaded state.
        app.click(R.id.btn_play_book_offline)
        check(app.settle(20_000) { app.string(R.string.download_book_success) in app.texts() }) { app.describe() }
        app.click(app.string(R.string.btn_open_later))
        assertEquals(app.string(R.string.book_downloaded), text(R.id.tv_download))
        // The unpacked book lies somewhere under FileConstant.bookDir and is found by its
        // ncc.html. The book_expire store holds a non-empty entry under the media id.
        assertTrue(File(FileConstant.bookDir).walk().any { it.name == "ncc.html" })
        assertTrue(Paper.book("book_expire").read<String>("d202text").orEmpty().isNotEmpty())
        // The download is over: Back closes the screen without asking to cancel it.
        val detail = app.current
        detail.onBackPressed()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun leavingWhileTheDownloadUnpacksEndsQuietly() {
        // Exceptions thrown on any thread during the block are collected instead of ending the
        // run, and none may occur.
        val crashes = crashesOf {
            openDetail("phone-0812345678", "d202text", "Lanterns on the Hill")
            app.click(R.id.btn_play_book_offline)
            // At 100 % the transfer is done and unpacking begins. Back still counts as leaving a
            // running download, so a confirm dialog has to appear before the screen closes.
            check(app.settle(20_000) { app.current.findViewById<TextView>(R.id.tvPercent).text == "100 %" }) { app.describe() }
            val detail = app.current
            detail.onBackPressed()
            check(app.settle(3_000) { app.viewWithText(app.string(R.string.confirm)) != null }) { app.describe() }
            app.click(app.string(R.string.confirm))
            assertTrue(detail.isFinishing)
            // The unpacking goes on a few seconds; nothing is left to touch the closed screen.
            app.settle(5_000)
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun addsAndRemovesAFavourite() {
        openDetail("phone-0812345678", "d3text", "เดินเล่นในสายฝน")
        // btnFavorite toggles: after an add the label offers removal, and after the second tap it
        // offers the favourite again.
        app.click(R.id.btnFavorite)
        check(app.settle(5_000) { app.string(R.string.book_remove_favorite) in app.texts() }) { app.describe() }
        // A second tap within 600 ms counts as the same tap: the user waits a moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        app.click(R.id.btnFavorite)
        check(app.settle(5_000) { app.string(R.string.book_favorite) in app.texts() }) { app.describe() }
    }

    @Test
    fun anAbcLibrarysDetailLoadsWithoutRatingsAndHidesItsLoading() {
        // The user chose the "abc" library earlier; the splash keeps that choice.
        Paper.book().write("library_server", DodpServerModel(id = 2))
        openDetail("phone-0812345678", "d202audio", "The Quiet River")
        app.settle(2_000)
        // After startup the stored choice with id 2 holds the abc URL.
        assertEquals(AppDriver.servers.abcUrl, Paper.book().read<DodpServerModel>("library_server")!!.url)
        // No dialog, such as the loading one, may still be open; describe() is the failure
        // message.
        assertNull(app.describe(), app.dialog)
    }

    @Test
    fun rateNeedsBothScoresThenIsSent() {
        openDetail("phone-0812345678", "d3audio", "Notes from the Harbour")
        // d3audio starts unrated, so the content score reads "0".
        check(app.settle(5_000) { text(R.id.tv_content_score) == "0" }) { app.describe() }
        app.click(R.id.btn_user_rating)
        (app.view(R.id.rb_content_score) as ViewGroup).getChildAt(3).performClick()
        app.click(R.id.btn_confirm)
        assertEquals(app.string(R.string.require_rating), ShadowToast.getTextOfLatestToast())
        (app.view(R.id.rb_narrator_score) as ViewGroup).getChildAt(2).performClick()
        app.click(R.id.btn_confirm)
        app.settle(2_000)
        // The stored rating is read back from the backend as the same user. Spaces are removed
        // before matching, so the JSON's spacing does not matter.
        val rating = get("tab2read/v2/rating/d3audio", "phone-0812345678")
        assertTrue(rating, "\"user_content_rating_score\":4.0" in rating.replace(" ", ""))
        assertTrue(rating, "\"user_narrator_rating_score\":3.0" in rating.replace(" ", ""))
    }

    @Test
    fun sharesTheBackendsDeepLink() {
        openDetail("phone-0812345678", "d202text", "Lanterns on the Hill")
        // Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND: the link as EXTRA_TEXT, the
        // title as EXTRA_TITLE.
        app.view(R.id.btn_share).performClick()
        val chooser = app.nextIntent()!!
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val link = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(link, "media_id=d202text" in link)
        assertEquals("Lanterns on the Hill", share.getStringExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun importsABooksBrailleFile() {
        openDetail("phone-0812345678", "braille1", "BrailleSample")
        // The load button appears once braille1's metadata is in.
        check(app.settle(5_000) { app.view(R.id.btn_load_braille_book).visibility == View.VISIBLE }) { app.describe() }
        // The button shows with the metadata; the list of braille files comes with the next answer.
        app.settle(3_000)
        app.click(R.id.btn_load_braille_book)
        check(app.settle(3_000) { "BrailleSample.brf" in app.texts() }) { app.describe() }
        // Tapping the file downloads it. The first row's downloaded mark turns visible when it is
        // done, and the file sits somewhere under bookDir.
        app.click("BrailleSample.brf")
        val list = app.view(R.id.recyclerView) as RecyclerView
        check(app.settle(10_000) { list.getChildAt(0).findViewById<View>(R.id.bookDownloaded).visibility == View.VISIBLE }) { app.describe() }
        assertNotNull(File(FileConstant.bookDir).walk().firstOrNull { it.name == "BrailleSample.brf" })
    }

    @Test
    fun aBrailleFileThatCannotBeStoredSaysSoAndStaysDownloadable() {
        val crashes = crashesOf {
            openDetail("phone-0812345678", "braille1", "BrailleSample")
            check(app.settle(5_000) { app.view(R.id.btn_load_braille_book).visibility == View.VISIBLE }) { app.describe() }
            app.settle(3_000)
            app.click(R.id.btn_load_braille_book)
            check(app.settle(3_000) { "BrailleSample.brf" in app.texts() }) { app.describe() }
            // A file stands where the books folder goes, so the downloaded file cannot be put there.
            File(FileConstant.bookDir).deleteRecursively()
            File(FileConstant.bookDir).writeText("")
            app.click("BrailleSample.brf")
            // The result is not checked here but after crashesOf, so a crash still shows in the
            // returned list.
            app.settle(10_000) { "download error" in app.texts() }
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertTrue(app.describe(), "download error" in app.texts())
        val list = app.view(R.id.recyclerView) as RecyclerView
        // isShown is false when the mark or any parent of it is hidden, so the file stays offered
        // for download.
        assertFalse(list.getChildAt(0).findViewById<View>(R.id.bookDownloaded).isShown)
    }

    /** A book whose size the library leaves out shows 0 MB rather than failing. */
    @Test
    fun aMissingSizeShowsAsZero() {
        // A default-constructed ContentMetadata has no size.
        assertEquals("0 MB", ContentMetadata().sizeFormat)
    }

    /** Runs [block] and gives back what any thread left uncaught meanwhile, which on a phone ends the app. */
    private fun crashesOf(block: () -> Unit): List<Throwable> {
        val crashes = mutableListOf<Throwable>()
        // Replaces the process-wide handler for the time the block runs. Every uncaught exception
        // is appended in the order it arrives.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            block()
        } finally {
            // Cleared in finally, so the handler goes away even when block throws, for example
            // from a failed check.
            Thread.setDefaultUncaughtExceptionHandler(null)
        }
        return crashes
    }

    /** A GET to the backend as user [uid]. */
    private fun get(path: String, uid: String): String {
        // The uid follows the "stub-id-token." prefix in the Authorization header.
        // HttpURLConnection's inputStream throws an IOException on a 4xx or 5xx answer.
        val connection = URL(AppDriver.servers.restUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "stub-id-token.$uid")
        return connection.inputStream.bufferedReader().readText()
    }
}
