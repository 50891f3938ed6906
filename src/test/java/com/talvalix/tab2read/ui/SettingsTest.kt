/*
 * Opens SettingActivity from the profile tab through openSettings and checks three settings.
 * Choosing English restarts into MainActivity with English tab labels. Choosing the dark theme
 * gives Main a night configuration, with no error reaching the main thread's handler. Deleting all
 * downloads removes the books folder and the download record, so the shelf shows its empty text.
 * Teardown resets the uncaught-exception handler and the default night mode, since both outlive a
 * single activity.
 */
package com.talvalix.tab2read.ui

import android.Manifest
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.manager.file.FileConstant
import com.talvalix.tab2read.manager.file.checkBookDownloaded
import com.talvalix.tab2read.manager.file.saveBookDownloaded
import com.talvalix.tab2read.ui.main.MainActivity
import com.talvalix.tab2read.ui.setting.SettingActivity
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

/** Job 24: settings — the language (the app restarts in it), the theme, deleting all downloads. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = AppDriver()

    @After
    fun close() {
        app.close()
        // Clearing the handler undoes the collector set in the theme test.
        Thread.currentThread().uncaughtExceptionHandler = null
        // The default night mode is held by AppCompatDelegate for the whole process, so it is put
        // back to following the system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun openSettings() {
        app.launchSignedIn().waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_profile
        check(app.settle(3_000) { app.string(R.string.accounts_setting) in app.texts() }) { app.describe() }
        app.click(R.id.btn_setting)
        app.waitFor<SettingActivity>()
    }

    @Test
    fun changingTheLanguageRestartsTheAppInEnglish() {
        openSettings()
        app.click(R.id.btn_language)
        app.click("English")
        assertTrue(app.string(R.string.confirm_change_language) in app.texts())
        app.click(app.string(R.string.confirm))
        // While the restart replaces activities, current or the texts can throw; runCatching turns
        // that into false so polling goes on, for up to 20 seconds.
        check(app.settle(20_000) { runCatching { app.current is MainActivity && "Library" in app.texts() }.getOrDefault(false) }) { app.describe() }
        // These labels read this way only in English, which shows that the restart took the new
        // language.
        assertTrue(app.texts().containsAll(listOf("Shelf", "Radio", "Profile")))
    }

    @Test
    fun changingTheThemeTurnsOnDarkMode() {
        // On a phone an error that a coroutine hands to the main thread's handler ends the app.
        val crashes = mutableListOf<Throwable>()
        // Errors are collected instead of ending the run, and the list is asserted empty at the
        // end.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        openSettings()
        app.click(R.id.btn_change_theme)
        app.click(app.string(R.string.theme_dark))
        app.settle(1_000)
        assertTrue(app.string(R.string.theme_dark) in app.texts())
        app.current.onBackPressed()
        val main = app.waitFor<MainActivity>()
        // The mask keeps only the night bits of uiMode, which must say night once the theme is
        // dark.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun deletingAllDownloadsEmptiesTheShelf() {
        // A download leaves the book's folder, named after its title, and a record of it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The copied folder and the saved record together make the book look downloaded; the
        // checks below need both of them gone.
        File("stubs/data/books/d202audio").copyRecursively(File(FileConstant.bookDir, "The Quiet River"))
        saveBookDownloaded("The Quiet River", "d202audio")
        openSettings()
        app.click(R.id.btn_delete_book)
        assertTrue(app.string(R.string.confirm_to_delete_all_book) in app.texts())
        app.click(app.string(R.string.confirm))
        // Deleting happens on the confirm click with no wait, and removes the books directory
        // itself, not only its contents.
        assertFalse(File(FileConstant.bookDir).exists())
        assertFalse(checkBookDownloaded())
        app.current.onBackPressed()
        app.waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_shelf
        check(app.settle(3_000) { app.string(R.string.content_shelf_empty) in app.texts() }) { app.describe() }
    }
}
