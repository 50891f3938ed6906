package com.talvalix.tab2read.ui

import android.Manifest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.daisy.DaisyBook
import com.talvalix.tab2read.manager.file.FileConstant
import com.talvalix.tab2read.manager.file.saveBookDownloaded
import com.talvalix.tab2read.ui.detail.BookDetailActivity
import com.talvalix.tab2read.ui.main.MainActivity
import com.talvalix.tab2read.ui.player.PlayerActivity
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
        File("stubs/data/books/d202audio").copyRecursively(folder)
        saveBookDownloaded("The Quiet River", "d202audio")
        app.launchSignedIn().waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_shelf
        check(app.settle(5_000) { "The Quiet River" in app.texts() }) { app.describe() }

        app.click("The Quiet River")
        app.click(app.string(R.string.content_book_detail))
        app.waitFor<BookDetailActivity>()
        check(app.settle(8_000) { "A morning by the water" in app.texts() }) { app.describe() }
        app.current.onBackPressed()
        app.waitFor<MainActivity>()

        app.click("The Quiet River")
        app.click(app.string(R.string.content_play_offline))
        val player = app.waitFor<PlayerActivity>()
        assertEquals("The Quiet River", (player.intent.getParcelableExtra<DaisyBook>("book"))!!.metadata.title)
        check(app.settle(5_000) { "The Quiet River" in app.texts() }) { app.describe() }
        player.onBackPressed()
        app.waitFor<MainActivity>()

        app.click("The Quiet River")
        app.click(app.string(R.string.btn_delete))
        assertTrue(app.string(R.string.confirm_to_delete) in app.texts())
        app.click(app.string(R.string.btn_delete))
        check(app.settle(3_000) { app.string(R.string.content_shelf_empty) in app.texts() }) { app.describe() }
        assertFalse("The Quiet River" in app.texts())
        assertFalse(folder.exists())
    }
}
