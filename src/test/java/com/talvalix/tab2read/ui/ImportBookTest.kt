/*
 * Imports books into the shelf through ImportBookActivity, taking them from URLs on the DODP
 * server. Before each test the storage permission is granted, the app starts signed in, and the
 * shelf tab is opened and must be empty. import opens the import screen from the shelf, types the
 * URL, starts the download, waits for the success text with progress at 100 %, then confirms back
 * to the main screen. Each import starts from the shelf again, so imports can follow one another,
 * and the books added earlier must stay listed.
 */
package com.talvalix.tab2read.ui

import android.Manifest
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.main.MainActivity
import com.talvalix.tab2read.ui.shelf.importbook.ImportBookActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 23: importing a book from a URL, a zip or a .brf, with progress, into the shelf. */
@RunWith(RobolectricTestRunner::class)
class ImportBookTest {
    private val app = AppDriver()

    @Before
    fun openShelf() {
        // Granted before launch, so the import writes files without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.launchSignedIn().waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_shelf
        check(app.settle(5_000) { app.string(R.string.content_shelf_empty) in app.texts() }) { app.describe() }
    }

    @After
    fun close() = app.close()

    @Test
    fun importsAZipAndABrailleFileIntoTheShelf() {
        import(AppDriver.servers.dodpUrl + "download/d202audio.zip")
        // The zip's book is listed under its title.
        check(app.settle(3_000) { "The Quiet River" in app.texts() }) { app.describe() }
        import(AppDriver.servers.dodpUrl + "files/braille1/BrailleSample.brf")
        check(app.settle(3_000) { "BrailleSample" in app.texts() }) { app.describe() }
        // The first import is still on the shelf after the second.
        assertTrue("The Quiet River" in app.texts())
    }

    @Test
    fun anEmptyUrlIsRefused() {
        app.click(app.string(R.string.content_import_book))
        app.waitFor<ImportBookActivity>()
        app.click(R.id.btnDownloadBook)
        // An empty URL is refused with this toast, and the button stays shown, so the screen stays
        // open.
        assertEquals("url invalid", ShadowToast.getTextOfLatestToast())
        assertTrue(app.view(R.id.btnDownloadBook).isShown)
    }

    private fun import(url: String) {
        app.click(app.string(R.string.content_import_book))
        val screen = app.waitFor<ImportBookActivity>()
        app.type(R.id.etBookUrl, url)
        app.click(R.id.btnDownloadBook)
        // Success only counts once the progress reads exactly "100 %"; OK then closes the screen.
        check(app.settle(10_000) { app.string(R.string.import_book_success) in app.texts() }) { app.describe() }
        assertEquals("100 %", screen.findViewById<TextView>(R.id.tvPercent).text.toString())
        app.click(app.string(R.string.btn_ok))
        app.waitFor<MainActivity>()
    }
}
