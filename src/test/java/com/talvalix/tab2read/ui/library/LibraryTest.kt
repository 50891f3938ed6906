/*
 * Exercises the library part of MainActivity: the category tabs, drilling down into BookActivity,
 * paging, search, the format filter, and switching the DODP server from the library header and
 * from the settings screen. openLibrary signs in and waits for the "Nature" category before every
 * test, and close deletes the library_server key from Paper so a chosen server does not carry
 * over. tab, search and drillDown wrap the clicks and waits the tests repeat, and pageSize changes
 * the pageSize field of both DODP server objects in AppDriver.servers by reflection.
 */
package com.talvalix.tab2read.ui.library

import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.book.BookActivity
import com.talvalix.tab2read.ui.main.MainActivity
import com.talvalix.tab2read.ui.setting.ListSettingServerSheetDialog
import com.talvalix.tab2read.ui.setting.SettingActivity
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 9-11: browse the library's categories, search it, and switch the library (DODP server). */
// A tall screen, so that every row of the short stand-in lists is laid out.
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val app = AppDriver()

    @Before
    fun openLibrary() {
        // Waiting for "Nature" means the category list has loaded, so every test starts from a
        // filled first tab.
        app.launchSignedIn("phone-0812345678").waitFor<MainActivity>()
        check(app.settle(5_000) { "Nature" in app.texts() }) { app.describe() }
    }

    @After
    fun close() {
        // The library chosen here is kept in Paper: the next test starts again from the first one.
        Paper.book().delete("library_server")
        app.close()
    }

    @Test
    fun browsesTabsAndDrillsDown() {
        assertTrue("New books" in app.texts())
        // Category on the book tab, then an entry of each other tab: each opens the books linked to it.
        drillDown(0, "Travel and Culture", "Notes from the Harbour")
        drillDown(1, "Somchai Rungroj", "Lanterns on the Hill")
        drillDown(2, "Jane Holloway", "Lanterns on the Hill")
        drillDown(3, "Riverside Press", "The Quiet River")
        drillDown(4, "Nida Wong", "Lanterns on the Hill")
    }

    @Test
    fun pagesTheListOnScroll() {
        // With one choice per page, the second author can only appear after the list asks for the
        // next page, so finding both names shows paging works.
        pageSize(1)
        try {
            tab(1)
            // One author per page: the second comes only by paging.
            check(app.settle(5_000) { "Somchai Rungroj" in app.texts() }) { app.describe() }
            assertTrue("Mali Chaiyo" in app.texts())
        } finally {
            // Written back in finally, so a failing check does not leave a page size of 1 for
            // later tests.
            pageSize(100)
        }
    }

    @Test
    fun searchesBooksByTitle() {
        search("harbour")
        check(app.settle(5_000) { "Notes from the Harbour" in app.texts() }) { app.describe() }
        // found_books formatted with 1 gives the count line for a single hit.
        assertTrue(app.string(R.string.found_books, 1) in app.texts())
        // "Nature" gone shows the results replaced the category list.
        assertFalse("Nature" in app.texts())
    }

    @Test
    fun aSearchOfTwoCharactersIsIgnored() {
        // Only two characters: the assertions expect the category list to stay and no result to
        // appear.
        search("ha")
        // No condition here; this only gives the app a second to react before the assertions.
        app.settle(1_000)
        assertTrue("Nature" in app.texts())
        assertFalse("Notes from the Harbour" in app.texts())
    }

    @Test
    fun switchesToAnAbcLibraryAndFiltersItsSearch() {
        // Clicking tvDetail is expected to open the server list, and the next click picks the
        // other library by its listed name.
        app.click(R.id.tvDetail)
        app.click("ห้องสมุด ABC (จำลอง)")
        check(app.settle(5_000) { "ห้องสมุด ABC (จำลอง)" in app.texts() && "Nature" in app.texts() }) { app.describe() }
        // On that library the tab at index 4 is expected to carry the language label.
        assertEquals(app.string(R.string.language), (app.view(R.id.tabs) as TabLayout).getTabAt(4)!!.text)
        tab(4)
        check(app.settle(5_000) { "Thai" in app.texts() }) { app.describe() }
        tab(0)
        app.settle(2_000)

        // Braille only, for the author's name "mali" (five books, one in braille).
        app.type(R.id.etSearchBook, "mali")
        app.click(R.id.btnFilter)
        // Switching off fulltext and audio leaves braille as the only format, so of the five books
        // matching "mali" just BrailleSample should remain.
        app.click(R.id.btn_format_fulltext)
        app.click(R.id.btn_format_audio)
        app.click(R.id.btn_apply)
        check(app.settle(5_000) { app.string(R.string.found_books, 1) in app.texts() }) { app.describe() }
        assertTrue("BrailleSample" in app.texts())
        assertFalse("The Quiet River" in app.texts())
        // iv_filter_active shown marks that a filter is in use.
        assertTrue(app.view(R.id.iv_filter_active).isShown)
        // Opened again, the sheet shows the filter in use.
        app.click(R.id.btnFilter)
        assertTrue((app.view(R.id.btn_format_braille) as CompoundButton).isChecked)
        assertFalse((app.view(R.id.btn_format_audio) as CompoundButton).isChecked)
    }

    @Test
    fun switchesTheServerFromSettings() {
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_profile
        app.settle(2_000)
        app.click(R.id.btn_setting)
        app.waitFor<SettingActivity>()
        app.click(R.id.btn_server)
        check(app.settle(5_000) { app.viewWithText("ห้องสมุด ABC (จำลอง)") != null }) { app.describe() }
        app.click("ห้องสมุด ABC (จำลอง)")
        assertTrue("ห้องสมุด ABC (จำลอง)" in app.texts())
        // Turned, the screen does not open the server list again by itself.
        app.current.recreate()
        app.settle(2_000)
        assertTrue(app.describe(), app.fragments().none { it is ListSettingServerSheetDialog })
        app.current.onBackPressed()
        app.waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_library
        check(app.settle(5_000) { "ห้องสมุด ABC (จำลอง)" in app.texts() && "Nature" in app.texts() }) { app.describe() }
        tab(2)
        check(app.settle(5_000) { "Sample Audio Studio" in app.texts() }) { app.describe() }
    }

    private fun tab(position: Int) {
        (app.view(R.id.tabs) as TabLayout).getTabAt(position)!!.select()
        app.settle(500)
    }

    private fun search(text: String) {
        app.type(R.id.etSearchBook, text)
        (app.view(R.id.etSearchBook) as EditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        app.settle(500)
    }

    private fun drillDown(position: Int, entry: String, book: String) {
        tab(position)
        // check throws with describe() when the entry does not show within five seconds.
        check(app.settle(5_000) { entry in app.texts() }) { app.describe() }
        app.click(entry)
        app.waitFor<BookActivity>()
        check(app.settle(5_000) { book in app.texts() }) { app.describe() }
        // The clicked entry's name is also expected among BookActivity's texts.
        assertTrue(entry in app.texts())
        // Going back to MainActivity lets the next drillDown start from the tabs.
        app.current.onBackPressed()
        app.waitFor<MainActivity>()
    }

    /** The stand-in DODP servers' number of choices per getQuestions page. */
    private fun pageSize(size: Int) {
        for (name in listOf("dodp", "abc")) {
            // The two server objects are private fields named dodp and abc on AppDriver.servers;
            // setInt writes the primitive pageSize field of each one.
            val server = AppDriver.servers.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(AppDriver.servers)
            server.javaClass.getDeclaredField("pageSize").apply { isAccessible = true }.setInt(server, size)
        }
    }
}
