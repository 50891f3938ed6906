/*
 * Covers bookmarks in the audio and braille players and resuming where reading stopped. The audio
 * tests read the ExoPlayer that Koin holds under the name "audio" for the exact media item and
 * millisecond position, and compare what recyclerView lists with the chapter titles shown in the
 * player. getBookmark reads what the app stored, and index 0 of its result is the last-position
 * slot, as the last test shows. The online test opens its book from BookDetailActivity instead of
 * the shelf, and the last test calls addBookmark and TikXml directly, without any screen.
 */
package com.talvalix.tab2read.ui.player

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.exoplayer.ExoPlayer
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.data.daisy.PlayableClip
import com.talvalix.tab2read.data.dodp.bookmark.GetBookmarksResponse
import com.talvalix.tab2read.extension.addBookmark
import com.talvalix.tab2read.extension.getBookmark
import com.tickaroo.tikxml.TikXml
import com.talvalix.tab2read.ui.detail.BookDetailActivity
import com.talvalix.tab2read.ui.main.MainActivity
import org.jetbrains.anko.intentFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import okio.Buffer
import org.robolectric.RobolectricTestRunner

/** Jobs 35, 36 and 37: local and online (DODP) bookmarks (add, load, delete; audio and braille) and resuming at the last position. */
@RunWith(RobolectricTestRunner::class)
class BookmarkTest {
    private val app = AppDriver()

    @After
    fun close() = app.close()

    /**
     * Signs in, waits for MainActivity, then opens the book in the given shelf folder by its
     * title.
     */
    private fun open(folder: String, title: String) {
        app.launchSignedIn()
        app.waitFor<MainActivity>()
        app.openFromShelf(folder, title)
    }

    /**
     * A getter, so the player is looked up in Koin each time it is read.
     */
    private val player get() = getKoin().get<ExoPlayer>(named("audio"))

    /**
     * Reads from the current activity, whichever screen is on top.
     */
    private fun text(id: Int) = app.current.findViewById<TextView>(id).text.toString()

    // Braille rows carry a tv_page_number of their own: this is the one under the list.
    private fun pageNumber() = app.current.findViewById<View>(R.id.layout_chapter_page).findViewById<TextView>(R.id.tv_page_number).text.toString()

    @Test
    fun audioBookmarkIsAddedLoadedAndDeleted() {
        open("d202audio", "The Quiet River")
        check(app.settle(20_000) { player.isPlaying }) { "not playing: ${app.describe()}" }
        // Pausing holds the position still, so bookmarks record a fixed place.
        app.click(R.id.btnPlayPause)
        val chapterOne = text(R.id.tvChapter)
        app.click(R.id.btn_next_sequence)
        // The next sentence starts at exactly 2_500 ms in this book, which gives the bookmark a
        // known position.
        check(app.settle { player.currentPosition == 2_500L }) { app.describe() }
        app.click(R.id.btnAddBookmark)
        assertTrue(app.texts().contains(app.string(R.string.confirm_add_book_mark)))
        app.click(app.string(R.string.confirm))
        // The same place again is caught as a duplicate.
        app.click(R.id.btnAddBookmark)
        // Same chapter and same 2_500 ms as the first bookmark, so the duplicate message is
        // expected instead of the confirm prompt.
        assertTrue(app.texts().contains(app.string(R.string.book_mark_duplicate)))
        app.click(app.string(R.string.btn_ok))
        app.click(R.id.btnNextChapter)
        check(app.settle { text(R.id.tvChapter) != chapterOne }) { app.describe() }
        val chapterTwo = text(R.id.tvChapter)
        app.click(R.id.btnAddBookmark)
        app.click(app.string(R.string.confirm))

        app.click(R.id.btnLoadBookmark)
        // The list shows the newest bookmark first: chapter two, then chapter one.
        assertEquals(listOf(chapterTwo, chapterOne), app.texts(app.view(R.id.recyclerView)))
        app.click(chapterOne)
        // Loading chapter one's bookmark moves the player back to media item 0.
        check(app.settle { text(R.id.tvChapter) == chapterOne && player.currentMediaItemIndex == 0 }) { app.describe() }
        // The last position kept is the bookmark's place in chapter one, not the time chapter two was at.
        check(app.settle(5_000) { getBookmark("The Quiet River", 2)[0].audio.let { it.id == player.getMediaItemAt(0).mediaId && it.duration == 2_500L } }) {
            "last position ${getBookmark("The Quiet River", 2)[0].audio}"
        }

        // Deleting the second row removes that bookmark and keeps the other one.
        app.click(R.id.btnLoadBookmark)
        (app.view(R.id.recyclerView) as RecyclerView).getChildAt(1).findViewById<View>(R.id.btnDelete).performClick()
        app.settle(1_000)
        assertEquals(listOf(chapterTwo), app.texts(app.view(R.id.recyclerView)))
        // Closing the dialog and loading the list again checks that the deletion was stored, not
        // only taken off the visible list.
        app.dialog!!.onBackPressed()
        app.settle(1_000)
        app.click(R.id.btnLoadBookmark)
        assertEquals(listOf(chapterTwo), app.texts(app.view(R.id.recyclerView)))
    }

    /** Job 36: a bookmark of a book read online goes to the DODP server and comes back from it. */
    @Test
    fun onlineBookmarkIsKeptOnTheServer() {
        val main = app.launchSignedIn().waitFor<MainActivity>()
        // The detail screen is opened by id, as for a book in the catalogue, so the book is read
        // online instead of from the shelf.
        main.startActivity(main.intentFor<BookDetailActivity>("id" to "d3audio").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        app.waitFor<BookDetailActivity>()
        // Waits until btn_read_book is enabled and the title shows, meaning the detail has loaded.
        check(app.settle(10_000) { app.view(R.id.btn_read_book).isEnabled && "Notes from the Harbour" in app.texts() }) { app.describe() }
        app.click(R.id.btn_read_book)
        app.waitFor<PlayerActivity>(20_000)
        check(app.settle(20_000) { player.isPlaying }) { "not playing: ${app.describe()}" }
        app.click(R.id.btnPlayPause)
        val chapterOne = text(R.id.tvChapter)
        app.click(R.id.btnAddBookmark)
        app.click(app.string(R.string.confirm))
        app.settle(2_000)

        app.click(R.id.btnLoadBookmark)
        // Polled, since the online list is expected to match chapter one's title once it comes
        // back.
        check(app.settle(5_000) { app.texts(app.view(R.id.recyclerView)) == listOf(chapterOne) }) { app.describe() }
        (app.view(R.id.recyclerView) as RecyclerView).getChildAt(0).findViewById<View>(R.id.btnDelete).performClick()
        app.settle(2_000)
        app.dialog?.onBackPressed()
        app.settle(1_000)
        app.click(R.id.btnLoadBookmark)
        // An empty list after reloading shows the deletion held.
        check(app.settle(5_000) { app.texts(app.view(R.id.recyclerView)).isEmpty() }) { app.describe() }
    }

    @Test
    fun audioBookResumesWhereItWasLeft() {
        open("d202audio", "The Quiet River")
        check(app.settle(20_000) { player.isPlaying }) { "not playing: ${app.describe()}" }
        app.click(R.id.btnNextChapter)
        // Waits for the second chapter and more than a second in, so the kept position is not a
        // chapter start.
        check(app.settle { player.currentMediaItemIndex == 1 && player.currentPosition > 1_000 }) { app.describe() }
        app.click(R.id.btnPlayPause)
        val chapterTwo = text(R.id.tvChapter)
        // The position at the pause, in ms, is the expected point to resume from.
        val left = player.currentPosition
        app.click(R.id.ivClose)
        app.waitFor<MainActivity>()

        app.openFromShelf("d202audio", "The Quiet River")
        // Accepted window is from 300 ms before to 2 s after left; for example left 1_400 accepts
        // 1_100 to 3_400 in item 1.
        check(app.settle { text(R.id.tvChapter) == chapterTwo && player.currentMediaItemIndex == 1 && player.currentPosition in (left - 300)..(left + 2_000) }) {
            "not resumed at 1:$left, at ${player.currentMediaItemIndex}:${player.currentPosition} ${app.describe()}"
        }
    }

    @Test
    fun brailleBookmarkIsAddedLoadedAndDeleted() {
        open("braille1", "BrailleSample")
        // pageNumber reads the label under layout_chapter_page, and "1" marks the book's first
        // line.
        check(app.settle { pageNumber() == "1" }) { app.describe() }
        app.click(R.id.btn_next_page)
        app.click(R.id.btn_next_page)
        val marked = text(R.id.tv_chapter)
        // Two next-page clicks from page 1 land on page 3.
        assertEquals("3", pageNumber())

        app.click(R.id.btn_add_bookmark)
        app.click(app.string(R.string.confirm))
        // Going back a page first means loading the bookmark has to move forward again to page 3.
        app.click(R.id.btn_previous_page)
        app.click(R.id.btn_load_bookmark)
        assertEquals(1, (app.view(R.id.recyclerView) as RecyclerView).adapter!!.itemCount)
        // btnPlay on the bookmark row jumps to the marked place.
        app.click(R.id.btnPlay)
        check(app.settle(3_000) { pageNumber() == "3" }) { app.describe() }
        assertEquals(marked, text(R.id.tv_chapter))

        app.click(R.id.btn_load_bookmark)
        app.click(R.id.btnDelete)
        assertEquals(0, (app.view(R.id.recyclerView) as RecyclerView).adapter!!.itemCount)
        // After its only bookmark is deleted, getBookmark returns no entries for this book, the
        // last-position slot included.
        assertEquals(0, getBookmark("BrailleSample", 2).size)
    }

    /**
     * What the lists rest on: a first audio bookmark, made before any last position is kept, is listed
     * after that slot; a server's bookmark set without a title still gives its bookmarks.
     */
    @Test
    fun firstAudioBookmarkAndAnUntitledServerSetAreKept() {
        // One bookmark added to a book with nothing stored gives two entries: the last-position
        // slot at index 0, then the bookmark, both for clip c1.
        addBookmark("Fresh Book", PlayableClip("c1", "Chapter one"), 2)
        assertEquals(listOf("c1", "c1"), getBookmark("Fresh Book", 2).map { it.audio.id })

        // A bookmarkSet holding one bookmark and no title.
        val xml = """<DODP:bookmarkSet xmlns:DODP="http://www.daisy.org/ns/daisy-online/"><DODP:bookmark>
            <DODP:ncxRef>book.ncx#np_1</DODP:ncxRef><DODP:URI>s01.smil#par_2</DODP:URI><DODP:timeOffset>00:00:02.50</DODP:timeOffset>
            </DODP:bookmark></DODP:bookmarkSet>"""
        // exceptionOnUnreadXml(false) makes TikXml skip elements that have no matching field
        // instead of throwing.
        val set = TikXml.Builder().exceptionOnUnreadXml(false).build().read(Buffer().writeUtf8(xml), GetBookmarksResponse::class.java)
        // The missing title reads as an empty string, while the single bookmark keeps its URI.
        assertEquals("", set.text)
        assertEquals(listOf("s01.smil#par_2"), set.bookmark?.map { it.uri })
    }
}
