/*
 * Plays an audio book, starts AudioService through AppDriver, and reads the notification that the
 * NotificationManager shadow holds under id 123. The title and text extras are compared with the
 * book name and the chapter shown in the player. The notification's media3 actions for pause, next
 * and play are then fired one after another, and the Koin "audio" ExoPlayer must follow each one
 * before the next is sent.
 */
package com.talvalix.tab2read.ui.player

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.service.audio.AudioService
import com.talvalix.tab2read.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 40: the playback notification shows the book and chapter, and its controls drive the player. */
@RunWith(RobolectricTestRunner::class)
class PlaybackNotificationTest {
    private val app = AppDriver()
    private val player get() = getKoin().get<ExoPlayer>(named("audio"))
    /**
     * A getter, so each read asks the shadow for its current notifications.
     */
    private val notifications get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun close() = app.close()

    /**
     * Null until a notification is posted under id 123.
     */
    private fun shown(): Notification? = notifications.getNotification(123)

    private fun press(action: String) {
        // Picks the action whose PendingIntent wraps an intent named with the media3 notification
        // prefix plus the given suffix, and send() fires it as a tap would; it throws if no
        // notification is shown or no action matches.
        shown()!!.actions.first { shadowOf(it.actionIntent).savedIntent.action == "androidx.media3.ui.notification.$action" }.actionIntent.send()
        app.settle(1_000)
    }

    @Test
    fun notificationShowsTheChapterAndItsControlsPauseAndSkip() {
        app.launchSignedIn()
        app.waitFor<MainActivity>()
        app.openFromShelf("d202audio", "The Quiet River")
        check(app.settle(20_000) { player.isPlaying }) { "not playing: ${app.describe()}" }
        // The returned service gives the shadow that recorded its foreground notification.
        val service = app.startService(AudioService::class.java)
        // The foreground notification the service starts with has the small icon the system asks for.
        assertNotNull(shadowOf(service).lastForegroundNotification?.smallIcon)
        val chapterOne = app.current.findViewById<TextView>(R.id.tvChapter).text.toString()
        // EXTRA_TITLE is expected to hold the book title and EXTRA_TEXT the chapter shown in the
        // player.
        check(app.settle(5_000) { shown()?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "The Quiet River" }) { "no notification: ${notifications.allNotifications.map { it.extras }}" }
        check(shown()!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == chapterOne) { "${shown()!!.extras}" }

        press("pause")
        check(app.settle(3_000) { !player.isPlaying }) { "still playing" }
        press("next")
        // After next, the player is on media item 1 and the notification text has moved off
        // chapter one.
        check(app.settle(5_000) { player.currentMediaItemIndex == 1 && shown()!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString() != chapterOne }) {
            "not at the next chapter: ${player.currentMediaItemIndex} ${shown()?.extras}"
        }
        press("play")
        // Play is checked last, since the player is paused at that point.
        check(app.settle(3_000) { player.isPlaying }) { "does not play" }
    }
}
