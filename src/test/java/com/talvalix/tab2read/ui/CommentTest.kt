/*
 * Walks one user through a book's comments: from the detail of d202audio into CommentActivity,
 * then adding, liking, flagging and deleting. Each step acts through the screen and reads its
 * result from the backend's comment list, fetched over HTTP as the same user. row finds the
 * visible list row that holds a text, and comment finds the matching JSON entry. The steps depend
 * on their order: the added comment is deleted last, which brings the count back to the book's two
 * comments.
 */
package com.talvalix.tab2read.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.comment.CommentActivity
import com.talvalix.tab2read.ui.detail.BookDetailActivity
import com.talvalix.tab2read.ui.main.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import org.jetbrains.anko.intentFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 18: a book's comments — list, add, like/unlike, flag/unflag, delete one's own, pull to refresh. */
@RunWith(RobolectricTestRunner::class)
class CommentTest {
    private val app = AppDriver()
    /**
     * One uid both signs in and authorises the backend reads, so user_like_status and
     * user_flag_status are this user's.
     */
    private val uid = "phone-0812345678"

    @After
    fun close() = app.close()

    @Test
    fun listsAddsLikesFlagsAndDeletesComments() {
        val main = app.launchSignedIn(uid).waitFor<MainActivity>()
        main.startActivity(main.intentFor<BookDetailActivity>("id" to "d202audio").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        app.waitFor<BookDetailActivity>()
        check(app.settle(10_000) { "The Quiet River" in app.texts() }) { app.describe() }
        app.click(R.id.btnReaderComment)
        app.waitFor<CommentActivity>()
        check(app.settle(5_000) { "A calm little book, lovely narration." in app.texts() }) { app.describe() }

        // An empty comment is not sent.
        app.click(R.id.btn_add_comment)
        // Read from the backend: still the book's two comments, so the empty tap sent nothing.
        assertEquals(2, comments().length())

        app.type(R.id.et_user_comment, "Listened to it twice already.")
        app.click(R.id.btn_add_comment)
        check(app.settle(5_000) { "Listened to it twice already." in app.texts() }) { app.describe() }
        // After sending, the input field holds no text.
        assertEquals("", app.texts(app.view(R.id.et_user_comment)).joinToString())

        val other = "Short but nice to fall asleep to."
        // cb_like toggles. The first tap sets user_like_status with total_like 1, and the second
        // clears the status again.
        row(other).findViewById<View>(R.id.cb_like).performClick()
        check(app.settle(3_000) { comment(other).getBoolean("user_like_status") }) { app.describe() }
        assertEquals(1, comment(other).getInt("total_like"))
        row(other).findViewById<View>(R.id.cb_like).performClick()
        check(app.settle(3_000) { !comment(other).getBoolean("user_like_status") }) { app.describe() }

        row(other).findViewById<View>(R.id.btn_more).performClick()
        app.settle(1_000)
        // For another user's comment the sheet hides delete and offers report.
        assertEquals(View.GONE, app.view(R.id.btn_delete).visibility)
        app.click(R.id.btn_report)
        check(app.settle(3_000) { comment(other).getBoolean("user_flag_status") }) { app.describe() }
        // Pull to refresh brings the flag back from the server: the sheet now offers to cancel it.
        val swipe = app.view(R.id.swipeLayout) as SwipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh listener was taken from SwipeRefreshLayout's private mListener by reflection
        // and called as a swipe would. After the reload the app must have stopped the spinner.
        app.settle(2_000)
        assertFalse(swipe.isRefreshing)
        row(other).findViewById<View>(R.id.btn_more).performClick()
        app.settle(1_000)
        app.click(R.id.btn_cancel_report)
        check(app.settle(3_000) { !comment(other).getBoolean("user_flag_status") }) { app.describe() }

        // Delete is offered on this user's own comment.
        row("Listened to it twice already.").findViewById<View>(R.id.btn_more).performClick()
        app.settle(1_000)
        app.click(R.id.btn_delete)
        check(app.settle(5_000) { "Listened to it twice already." !in app.texts() }) { app.describe() }
        assertTrue(other in app.texts())
        // Removing the added comment brings the backend back to two.
        assertEquals(2, comments().length())
    }

    /** The row of the comment list that shows [text]. */
    private fun row(text: String): View {
        val list = app.view(R.id.recyclerView) as RecyclerView
        // Only rows laid out now are children of the RecyclerView; first throws
        // NoSuchElementException if none of them shows the text.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in app.texts(it) }
    }

    /** The book's comments as the backend gives them to this user. */
    private fun comments() = JSONObject(
        (URL(AppDriver.servers.restUrl + "tab2read/v2/social/comment/d202audio").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Authorization", "stub-id-token.$uid") }
            .inputStream.bufferedReader().readText()
    ).getJSONArray("comments")

    private fun comment(text: String): JSONObject {
        val all = comments()
        // Matches the exact comment text; first throws if the backend has no such comment.
        return (0 until all.length()).map { all.getJSONObject(it) }.first { it.getString("user_comment") == text }
    }
}
