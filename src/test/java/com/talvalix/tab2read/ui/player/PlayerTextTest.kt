/*
 * Robolectric tests that open DAISY 2.02 and DAISY 3 books from the shelf and wait for the Koin
 * "audio" ExoPlayer to play. They then follow which row of the full-text list is highlighted as
 * the audio moves on, after a table-of-contents jump and after a search hit is chosen. Windows on
 * currentPosition tie each expected highlight to a stretch of audio. One test instead feeds a
 * small DAISY 3 document straight to both FullTextParser overloads.
 */
package com.talvalix.tab2read.ui.player

import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.daisy.FullTextParser
import com.talvalix.tab2read.ui.main.MainActivity
import java.io.File
import org.jsoup.Jsoup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** Jobs 30, 32 and 34: full text highlighted with the audio (DAISY 2.02 and 3), table of contents, search. */
@RunWith(RobolectricTestRunner::class)
class PlayerTextTest {
    private val app = AppDriver()
    /**
     * Looked up in Koin on each use, so it is never held in the field.
     */
    private val player get() = getKoin().get<ExoPlayer>(named("audio"))

    @After
    fun close() = app.close()

    private fun open(folder: String, title: String) {
        app.launchSignedIn()
        app.waitFor<MainActivity>()
        app.openFromShelf(folder, title)
        check(app.settle(20_000) { player.isPlaying }) { "not playing: ${app.describe()}" }
    }

    /** The text of the highlighted row of the full text. */
    private fun highlighted(): String? {
        // Only rows the RecyclerView has laid out as children are searched, so a highlighted row
        // that is not laid out gives null.
        val list = app.current.findViewById<RecyclerView>(R.id.recyclerView)
        val yellow = ContextCompat.getColor(app.current, R.color.colorYellowLight)
        // The first child whose background is a ColorDrawable of colorYellowLight counts as
        // highlighted; other backgrounds fail the safe cast and are skipped. Its texts are joined
        // with spaces, so a row with several text views reads as one string.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { (it.background as? ColorDrawable)?.color == yellow }?.let { app.texts(it).joinToString(" ") }
    }

    private fun waitUntil(what: String, done: () -> Boolean) =
        check(app.settle(30_000, done = done)) { "$what; at ${player.currentMediaItemIndex}:${player.currentPosition}, highlighted ${highlighted()}, ${app.describe()}" }

    @Test
    fun daisy202TextIsHighlightedInStepWithTheAudio() {
        open("d202text", "Lanterns on the Hill")
        // The heading must be highlighted within the first 2.5 s and the paragraph between 2.6 and
        // 4.9 s, so a highlight that trails the audio by a segment fails.
        waitUntil("heading not highlighted") { player.currentPosition < 2_500 && highlighted() == "Chapter one. The hill" }
        waitUntil("paragraph not highlighted") { player.currentPosition in 2_600L..4_900L && highlighted() == "Every evening the village lit paper lanterns." }
    }

    @Test
    fun daisy3TableOfContentsJumpsToTheNestedHeading() {
        open("d3text", "เดินเล่นในสายฝน")
        waitUntil("heading not highlighted") { highlighted() == "บทที่หนึ่ง เมฆฝน" }
        app.click(R.id.btn_table_of_content)
        // The h2 folds under the h1, which opens by itself after a second.
        check(app.settle(5_000) { app.viewWithText("ตอนที่สอง แอ่งน้ำ") != null }) { "no nested heading: ${app.describe()}" }
        assertTrue(app.texts().contains("บทที่หนึ่ง เมฆฝน"))
        app.click("ตอนที่สอง แอ่งน้ำ")
        // The nested heading lies in media item 1, so the jump must change the audio item as well
        // as the highlight.
        waitUntil("not at the nested heading") { player.currentMediaItemIndex == 1 && highlighted() == "ตอนที่สอง แอ่งน้ำ" }
        waitUntil("paragraph not highlighted") { player.currentPosition in 2_600L..4_900L && highlighted() == "เรากระโดดลงแอ่งน้ำทุกแอ่ง" }
    }

    @Test
    fun searchFindsAWordAndPlaysFromIt() {
        open("d202text", "Lanterns on the Hill")
        app.click(R.id.btnSearchText)
        // An empty search lists nothing.
        app.type(R.id.etSearchBook, "")
        // After the empty query, no visible text may mention a lantern, although the book's
        // paragraphs do.
        assertTrue(app.texts().none { "lantern" in it.lowercase() })
        app.type(R.id.etSearchBook, "fireflies")
        check(app.settle(3_000) { app.viewWithText("Their light climbed the hill like fireflies.") != null }) { "not found: ${app.describe()}" }
        // Only the matching sentence is listed, not other paragraphs of the book.
        assertTrue(app.texts().none { it.startsWith("Every evening") })
        app.click("Their light climbed the hill like fireflies.")
        waitUntil("search result not played") {
            // The hit must play from item 0 between 5.0 and 7.4 s, the stretch after the paragraph
            // checked in the first test.
            player.currentMediaItemIndex == 0 && player.currentPosition in 5_000L..7_400L && highlighted() == "Their light climbed the hill like fireflies."
        }
    }

    @Test
    fun aHeadingWithoutAFragmentStillOpensTheBook() {
        app.launchSignedIn()
        app.waitFor<MainActivity>()
        // The lambda edits the unpacked book before it is opened. It rewrites the NCX reference
        // "s02.smil#par_4" to "s02.smil", so that heading points at a whole SMIL file with no
        // fragment.
        app.openFromShelf("d3text", "เดินเล่นในสายฝน") { dir ->
            File(dir, "book.ncx").let { it.writeText(it.readText().replace("s02.smil#par_4", "s02.smil")) }
        }
        check(app.settle(20_000) { player.isPlaying }) { "not playing: ${app.describe()}" }
        app.click(R.id.btn_table_of_content)
        // The test passes if playback still starts and the table of contents still lists the
        // heading.
        check(app.settle(5_000) { app.viewWithText("ตอนที่สอง แอ่งน้ำ") != null }) { "no second heading: ${app.describe()}" }
    }

    /**
     * DAISY 3 markup: an anchor or an italic with an id is neither a page nor an image, an image keeps
     * its SMIL link, and a paragraph that only mentions "img" is still read; both parsers agree.
     */
    @Test
    fun daisy3MarkupKeepsPagesImagesAndText() {
        val xml = """<dtbook><book><level1><pagenum id="p5" smilref="c.smil#p5">5</pagenum>
            <p id="t1" smilref="c.smil#t1">Go <a id="a1" href="#x">there</a> and <i id="i1">here</i></p>
            <img id="im" smilref="c.smil#im" src="pic.jpg" alt="A cloud"/>
            <p id="t2" smilref="c.smil#t2">Pictures of the imgur kind</p></level1></book></dtbook>"""
        val file = File.createTempFile("content", ".xml").apply { writeText(xml) }
        // Runs the same checks on both overloads: one is given the parsed document and an empty
        // list, the other the same markup as a temp file. The two must agree.
        for (rows in listOf(FullTextParser.getFullTextDaisy3(Jsoup.parse(xml), emptyList()), FullTextParser.getFullTextDaisy3(Jsoup.parse(xml), file))) {
            // Only the pagenum "5" becomes a row of type 4; the anchor and the italic with ids do
            // not.
            assertEquals(rows.toString(), listOf("5"), rows.filter { it.type == 4 }.map { it.text })
            // Every row carries page 5, the only page number met in the markup.
            assertEquals(rows.toString(), listOf("5"), rows.map { it.page }.distinct())
            val image = rows.single { it.type == 3 }
            // The image row's smilref "c.smil#im" is split into file "c.smil" and tag "im", and
            // its id stays "im".
            assertEquals(listOf("im", "c.smil", "im"), listOf(image.id, image.file, image.tag))
            // The paragraph is kept and read even though its text contains "img".
            assertTrue(rows.toString(), rows.any { it.id == "t2" && it.text == "Pictures of the imgur kind" })
        }
    }
}
