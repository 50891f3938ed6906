/*
 * Plays the DAISY 2.02 and DAISY 3 books from the shelf and checks sentence, chapter, seek and
 * page navigation against the Koin "audio" ExoPlayer's media item index and millisecond position,
 * along with the time and page labels. open waits until playback runs and the end label reads
 * 0:07. waitUntil polls for up to 30 seconds and fails with the player's item:position and
 * describe(). Two tests rewrite a file of the book through openFromShelf's callback before opening
 * it, to check a deeper first heading and audio nested in a seq.
 */
package com.talvalix.tab2read.ui.player

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Jobs 28, 29 and 33 (audio): play DAISY 2.02 and DAISY 3 audio books from the shelf; page mode. */
@RunWith(RobolectricTestRunner::class)
class PlayerAudioTest {
    private val app = AppDriver()
    private val player get() = getKoin().get<ExoPlayer>(named("audio"))

    @After
    fun close() = app.close()

    private fun text(id: Int) = (app.view(id) as TextView).text.toString()

    private fun open(folder: String, title: String) {
        app.launchSignedIn()
        app.waitFor<MainActivity>()
        app.openFromShelf(folder, title)
        // The end label reading 0:07 shows the first item's length is known before any test moves
        // through it.
        check(app.settle(20_000) { player.isPlaying && text(R.id.tvEnd) == "0:07" }) { "not playing: ${app.describe()}" }
    }

    private fun waitUntil(what: String, done: () -> Boolean) =
        check(app.settle(30_000, done = done)) { "$what; at ${player.currentMediaItemIndex}:${player.currentPosition} ${app.describe()}" }

    @Test
    fun daisy202AudioPlaysPausesAndMovesBySentenceAndChapter() {
        open("d202audio", "The Quiet River")
        assertEquals("The Quiet River", text(R.id.bookName))
        val chapterOne = text(R.id.tvChapter)
        // Once past 1 s the start label should read 0:01.
        waitUntil("elapsed time does not advance") { player.currentPosition > 1_000 && text(R.id.tvStart) == "0:01" }

        app.click(R.id.btnPlayPause)
        waitUntil("still playing") { !player.isPlaying }
        val paused = player.currentPosition
        app.settle(1_000)
        // The same position a second later shows the pause held.
        assertEquals(paused, player.currentPosition)

        // Next sentence: par_2 at 2.5 s, which carries page 1.
        app.click(R.id.btn_next_sequence)
        waitUntil("no next sentence") { player.currentPosition == 2_500L && text(R.id.tv_page_number) == "1" }
        // At the very start of par_3 (5 s, page 2), the previous sentence is par_2.
        app.click(R.id.btn_next_sequence)
        waitUntil("no second next sentence") { player.currentPosition == 5_000L && text(R.id.tv_page_number) == "2" }
        app.click(R.id.btn_previous_sequence)
        waitUntil("not back one sentence") { player.currentPosition == 2_500L && text(R.id.tv_page_number) == "1" }

        // Seek to 80 % (6 s, par_3, page 2), then the previous sentence: par_2 again.
        app.view(R.id.seekBar).performAccessibilityAction(
            AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS.id,
            Bundle().apply { putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 80f) })
        // 5_900 to 6_100 leaves 100 ms either side of 6 s, since the seek is set by percentage.
        waitUntil("no seek") { player.currentPosition in 5_900L..6_100L && text(R.id.tv_page_number) == "2" && text(R.id.tvStart) == "0:06" }
        app.click(R.id.btn_previous_sequence)
        // From 6 s, inside par_3 but past its start, the previous sentence is still par_2 at 2_500
        // ms, not par_3's start at 5 s.
        waitUntil("no previous sentence") { player.currentPosition == 2_500L && text(R.id.tv_page_number) == "1" }

        app.click(R.id.btnNextChapter)
        // The next chapter is media item 1, and the chapter label must change.
        waitUntil("no next chapter") { player.currentMediaItemIndex == 1 && text(R.id.tvChapter) != chapterOne }
        app.click(R.id.btnPreviousChapter)
        waitUntil("no previous chapter") { player.currentMediaItemIndex == 0 && text(R.id.tvChapter) == chapterOne }

        app.click(R.id.btnPlayPause)
        waitUntil("does not play again") { player.isPlaying }
    }

    @Test
    fun daisy3AudioPlaysIntoItsSecondChapterWithPages() {
        open("d3audio", "Notes from the Harbour")
        val chapterOne = text(R.id.tvChapter)
        app.click(R.id.btnNextChapter)
        waitUntil("no next chapter") { player.currentMediaItemIndex == 1 && text(R.id.tvChapter) != chapterOne }
        // Page 3 is on par_5, at 2.5 s of the second chapter.
        waitUntil("no page 3") { player.isPlaying && player.currentPosition > 2_600 && text(R.id.tv_page_number) == "3" }
    }

    @Test
    fun tableOfContentsOpensWhenTheBookStartsWithADeeperHeading() {
        app.launchSignedIn()
        app.waitFor<MainActivity>()
        // Both headings are h2: none of level 1 comes first.
        app.openFromShelf("d202audio", "The Quiet River") { File(it, "ncc.html").run { writeText(readText().replace("<h1 ", "<h2 ").replace("</h1>", "</h2>")) } }
        check(app.settle(20_000) { player.isPlaying }) { "not playing: ${app.describe()}" }
        app.click(R.id.btnTableOfContent)
        // The table of contents must still list both headings; clicking "Section two" moves to
        // item 1.
        check(app.settle(3_000) { app.texts().any { it.startsWith("Section two") } }) { "no table of contents: ${app.describe()}" }
        assertTrue(app.texts().any { it.startsWith("Chapter one") })
        app.click(app.texts().first { it.startsWith("Section two") })
        waitUntil("not at the second heading") { player.currentMediaItemIndex == 1 && text(R.id.tvChapter).startsWith("Section two") }
    }

    @Test
    fun aChapterMixingDirectAndNestedAudioKeepsEverySentence() {
        app.launchSignedIn()
        app.waitFor<MainActivity>()
        // par_2's audio sits in a nested seq; par_1 and par_3 keep theirs directly.
        app.openFromShelf("d202audio", "The Quiet River") {
            // The regex captures the self-closing audio element of a01.mp3 that begins at 2.5 s,
            // and $1 puts it back unchanged inside a seq.
            File(it, "s01.smil").run { writeText(readText().replace(Regex("(<audio src=\"a01.mp3\" clip-begin=\"npt=2.500s\"[^>]*/>)"), "<seq>$1</seq>")) }
        }
        check(app.settle(20_000) { player.isPlaying }) { "not playing: ${app.describe()}" }
        app.click(R.id.btnPlayPause)
        // Paused before 2_500 ms, so the next sentence is par_2.
        waitUntil("still playing") { !player.isPlaying && player.currentPosition < 2_500 }
        app.click(R.id.btn_next_sequence)
        waitUntil("no next sentence") { player.currentPosition == 2_500L }
        app.click(R.id.btn_next_sequence)
        // Still item 0 at 5 s: the sentence after the nested par_2 is par_3 in the same chapter.
        waitUntil("no second next sentence") { player.currentMediaItemIndex == 0 && player.currentPosition == 5_000L }
    }

    @Test
    fun pageModeMovesToTheNextAndPreviousPage() {
        open("d202audio", "The Quiet River")
        app.click(R.id.btn_next_sequence)
        waitUntil("no page 1") { text(R.id.tv_page_number) == "1" }
        // btn_toggle_chapter_page switches the chapter buttons to page steps, and isSelected shows
        // page mode is on.
        app.click(R.id.btn_toggle_chapter_page)
        assertTrue(app.view(R.id.btn_toggle_chapter_page).isSelected)

        app.click(R.id.btnNextChapter)
        // From page 1 at 2.5 s, the next step goes to page 2 at 5 s in item 0.
        waitUntil("no page 2") { player.currentMediaItemIndex == 0 && player.currentPosition >= 5_000 && text(R.id.tv_page_number) == "2" }
        // Page 3 is in the second chapter, at 2.5 s.
        app.click(R.id.btnNextChapter)
        // 2_500 to 4_900 lets playback run up to 2.4 s past the page start before the check.
        waitUntil("no page 3") { player.currentMediaItemIndex == 1 && player.currentPosition in 2_500L..4_900L && text(R.id.tv_page_number) == "3" }
        app.click(R.id.btnPreviousChapter)
        // Previous returns to page 2 in item 0, with the same 2.4 s of slack from 5_000.
        waitUntil("no page 2 again") { player.currentMediaItemIndex == 0 && player.currentPosition in 5_000L..7_400L && text(R.id.tv_page_number) == "2" }

        // Clicking the toggle again turns page mode off.
        app.click(R.id.btn_toggle_chapter_page)
        assertFalse(app.view(R.id.btn_toggle_chapter_page).isSelected)
    }
}
