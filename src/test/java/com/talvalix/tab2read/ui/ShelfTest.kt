/*
 * Walks one downloaded book through the shelf. The test seeds the book's folder and download
 * record, opens the shelf tab, and uses the book's menu to open its detail, play it offline and
 * delete it. Two smaller tests go past the screen. One hands the shelf a permission result with
 * storage denied. The other calls FileService.clearUnusedBook on two folders holding the same book
 * and expects both to be kept.
 */
package com.talvalix.tab2read.ui

import android.Manifest
import android.content.pm.PackageManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.manager.file.FileConstant
import com.talvalix.tab2read.manager.file.FileService
import com.talvalix.tab2read.manager.file.saveBookDownloaded
import com.talvalix.tab2read.ui.detail.BookDetailActivity
import com.talvalix.tab2read.ui.main.MainActivity
import com.talvalix.tab2read.ui.player.PlayerActivity
import com.talvalix.tab2read.ui.shelf.ShelfFragment
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 22: the shelf — the downloaded books, each played, opened in detail or deleted. */
@RunWith(RobolectricTestRunner::class)
class ShelfTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    @Test
    fun listsADownloadedBookThenPlaysOpensAndDeletesIt() {
        // A download leaves the book's files in a folder named after its title and a record of
        // the title with its content id (BookDetailFragment.downloadBook).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val folder = File(FileConstant.bookDir, "The Quiet River")
        // The relative stub path resolves against the working directory of the test run.
        File("stubs/data/books/d202audio").copyRecursively(folder)
        saveBookDownloaded("The Quiet River", "d202audio")
        app.launchSignedIn().waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_shelf
        check(app.settle(5_000) { "The Quiet River" in app.texts() }) { app.describe() }

        // Clicking the title opens its menu; the detail, play and delete entries are then picked
        // by their string resources.
        app.click("The Quiet River")
        app.click(app.string(R.string.content_book_detail))
        app.waitFor<BookDetailActivity>()
        // This text comes from the book's content, so finding it shows that the detail screen read
        // the book.
        check(app.settle(8_000) { "A morning by the water" in app.texts() }) { app.describe() }
        app.current.onBackPressed()
        app.waitFor<MainActivity>()

        app.click("The Quiet River")
        app.click(app.string(R.string.content_play_offline))
        val player = app.waitFor<PlayerActivity>()
        // The player gets the book as a parcelable DaisyBook under the book key.
        assertEquals("The Quiet River", (player.intent.getParcelableExtra<DaisyBook>("book"))!!.metadata.title)
        check(app.settle(5_000) { "The Quiet River" in app.texts() }) { app.describe() }
        player.onBackPressed()
        app.waitFor<MainActivity>()

        app.click("The Quiet River")
        app.click(app.string(R.string.btn_delete))
        assertTrue(app.string(R.string.confirm_to_delete) in app.texts())
        // The delete text is both the menu entry and the dialog's confirm button, so it is clicked
        // twice.
        app.click(app.string(R.string.btn_delete))
        check(app.settle(3_000) { app.string(R.string.content_shelf_empty) in app.texts() }) { app.describe() }
        assertFalse("The Quiet River" in app.texts())
        // Deleting removes the files as well as the shelf entry.
        assertFalse(folder.exists())
    }

    /** The shelf asks for the wake lock and storage together: storage refused is refused, the wake lock granted or not. */
    @Test
    fun refusingStorageSaysSo() {
        app.launchSignedIn().waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_shelf
        app.settle(1_000)
        // The result is delivered directly instead of through a permission dialog; the arrays pair
        // each permission with its result by position, so storage is the denied one.
        app.fragment<ShelfFragment>().onRequestPermissionsResult(
            1111,
            arrayOf(Manifest.permission.WAKE_LOCK, Manifest.permission.WRITE_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )
        // The message is compared as literal text, not through a string resource.
        assertEquals("Please grant storage permission to read a book", ShadowToast.getTextOfLatestToast())
    }

    /** The clean-up after a download keeps two copies of one title when neither came from a download. */
    @Test
    fun cleanUpKeepsCopiesOfATitleThatNoDownloadMade() {
        // No download record is saved here, so neither folder counts as coming from a download.
        File("stubs/data/books/d202audio").copyRecursively(File(FileConstant.bookDir, "first"))
        File("stubs/data/books/d202audio").copyRecursively(File(FileConstant.bookDir, "second"))
        FileService.clearUnusedBook()
        assertTrue(File(FileConstant.bookDir, "first").exists())
        assertTrue(File(FileConstant.bookDir, "second").exists())
    }
}
