/*
 * Opens the braille book from the shelf and checks line-by-line reading, the lower bound of the
 * previous button and jumps through the page list, plus one direct FullTextParser case. Views
 * outside the list are found by walking the window's view tree and skipping every RecyclerView,
 * because list rows reuse the same ids as the bar. line() removes spaces, so the contains checks
 * compare characters whatever the spacing. Every screen test starts from openOnTheFirstLine, which
 * waits up to 15 seconds for page label "1".
 */
package com.talvalix.tab2read.ui.player

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.daisy.FullTextParser
import com.talvalix.tab2read.ui.main.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 31 and 33 (braille): read a .brf line by line with the page buttons and jump through the page list. */
@RunWith(RobolectricTestRunner::class)
class BrailleTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    /** The text of the view with [id] outside the list (the list's rows use the same ids). */
    private fun bar(id: Int): TextView {
        // Depth-first search that returns the first TextView with the id, never enters a
        // RecyclerView, and gives null when nothing matches.
        fun find(v: View): TextView? = when {
            v is RecyclerView -> null
            v.id == id && v is TextView -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The search starts at the decor view, so it covers the whole window of the current
        // activity; checkNotNull throws with describe() when nothing is found.
        return checkNotNull(find(app.current.window.decorView)) { app.describe() }
    }

    private fun text(id: Int) = bar(id).text.toString()
    /**
     * Spaces are dropped so the line can be matched against fixed text whatever its spacing.
     */
    private fun line() = text(R.id.tv_chapter).replace(" ", "")

    private fun openOnTheFirstLine() {
        app.launchSignedIn()
        app.waitFor<MainActivity>()
        app.openFromShelf("braille1", "BrailleSample")
        check(app.settle(15_000) { text(R.id.tv_page_number) == "1" }) { "no first line: ${app.describe()}" }
    }

    @Test
    fun brailleReadsLineByLineAndJumpsThroughThePageList() {
        openOnTheFirstLine()
        assertEquals("BrailleSample", text(R.id.bookName))
        assertTrue(line(), line().contains(",THE,QUIET,RIVER"))

        app.click(R.id.btn_next_page)
        check(app.settle(10_000) { text(R.id.tv_page_number) == "2" }) { app.describe() }
        // After one next-page click the label reads 2 and the line changes.
        assertTrue(line(), line().contains(",THERIVERWASQUIETATDAWN"))
        app.click(R.id.btn_previous_page)
        check(app.settle(10_000) { text(R.id.tv_page_number) == "1" }) { app.describe() }
        assertTrue(line(), line().contains(",THE,QUIET,RIVER"))

        // The page list: pick row 5, the second page's number; the next line is then row 6.
        bar(R.id.tv_page_number).performClick()
        app.settle(1_000)
        // From the view with text "5", parents are walked upward until one contains btnPlay, which
        // is that row's play button.
        var row: View = checkNotNull(app.viewWithText("5")) { "no page list: ${app.describe()}" }
        while (row.findViewById<View>(R.id.btnPlay) == null) row = row.parent as View
        row.findViewById<View>(R.id.btnPlay).performClick()
        // After the jump the label reads 5, and the next click must then give row 6.
        check(app.settle(5_000) { text(R.id.tv_page_number) == "5" }) { "page label not moved: ${app.describe()}" }
        app.click(R.id.btn_next_page)
        check(app.settle(10_000) { text(R.id.tv_page_number) == "6" }) { app.describe() }
        assertTrue(line(), line().contains(",THESUNSTOODHIGH"))
    }

    @Test
    fun previousOnTheFirstRowStaysThere() {
        openOnTheFirstLine()
        // Two previous clicks on the first row and one next click: the label is expected back at
        // 1, showing the title line.
        app.click(R.id.btn_previous_page)
        app.click(R.id.btn_previous_page)
        app.click(R.id.btn_next_page)
        check(app.settle(5_000) { text(R.id.tv_page_number) == "1" }) { app.describe() }
        assertTrue(line(), line().contains(",THE,QUIET,RIVER"))
    }

    @Test
    fun aBlankLineBeforeAPageBreakStillStartsAPage() {
        // A line, a blank line, a form feed right before "#B", and a last line, all with CRLF
        // endings.
        val file = File.createTempFile("book", ".brf").apply { writeText("A LINE\r\n\r\n\u000C#B\r\nNEXT") }
        val rows = FullTextParser.getFullTextDaisyBraille(file)
        // Exactly one row of type 4 is expected, whose trimmed text is "#B", even though a blank
        // line comes before the form feed.
        assertEquals(listOf("#B"), rows.filter { it.type == 4 }.map { it.textContent.trim() })
        // No row keeps the form-feed character in its text.
        assertTrue(rows.none { "\u000C" in it.text })
    }
}
