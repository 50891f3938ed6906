/*
 * Robolectric tests that sign in through AppDriver, open a book from the shelf and wait until the
 * Koin ExoPlayer named "audio" plays. They then drive the sleep timer and the settings sliders,
 * and check both the views and the player.
 */
package com.talvalix.tab2read.ui.player

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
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

/** Jobs 38 and 39: the sleep timer (set, reset) and the speed, volume and font settings. */
@RunWith(RobolectricTestRunner::class)
class PlayerSettingsTest {
    private val app = AppDriver()
    /**
     * A getter, so each use asks Koin afresh.
     */
    private val player get() = getKoin().get<ExoPlayer>(named("audio"))

    @After
    fun close() = app.close()

    private fun open(folder: String, title: String) {
        app.launchSignedIn()
        app.waitFor<MainActivity>()
        app.openFromShelf(folder, title)
        // settle reports whether playback started within 20 seconds; if it did not, check fails
        // with the driver's description of the screen.
        check(app.settle(20_000) { player.isPlaying }) { "not playing: ${app.describe()}" }
    }

    private fun shown(id: Int) = app.current.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun sleepTimerCountsDownAndIsReset() {
        open("d202audio", "The Quiet River")
        app.click(R.id.btnCountdownTimer)
        app.click(R.id.btn15)
        app.settle(2_000)
        assertTrue(shown(R.id.btnResetTimer))
        assertFalse(shown(R.id.btnCountdownTimer))
        // 15 minutes, a few seconds gone.
        val left = app.current.findViewById<TextView>(R.id.btnResetTimer).text.toString()
        // The prefix check accepts any seconds, so it holds as long as less than a minute has
        // passed since the timer was set.
        assertTrue(left, left.startsWith("0:14:"))

        app.click(R.id.btnResetTimer)
        // Resetting takes a second click, on btnReset, before the countdown button comes back.
        app.click(R.id.btnReset)
        assertTrue(shown(R.id.btnCountdownTimer))
        assertFalse(shown(R.id.btnResetTimer))
    }

    @Test
    fun speedAndVolumeReachThePlayerAndAreKept() {
        open("d202audio", "The Quiet River")
        app.click(R.id.btnSettingPlayer)
        (app.view(R.id.player_speed) as SeekBar).progress = 4
        (app.view(R.id.player_volume) as SeekBar).progress = 30
        app.settle(1_000)
        // Progress 4 is expected to give a speed of exactly 1.5, and progress 30 a volume of 0.3
        // within 0.001.
        assertEquals(1.5f, player.playbackParameters.speed)
        assertEquals(0.3f, player.volume, 0.001f)
        app.click(R.id.btn_close)

        app.click(R.id.btnSettingPlayer)
        // On reopening, the sliders show the values set before, so they were stored rather than
        // reset.
        assertEquals(4, (app.view(R.id.player_speed) as SeekBar).progress)
        assertEquals(30, (app.view(R.id.player_volume) as SeekBar).progress)
    }

    @Test
    fun settingsOpenedWhilePausedLeavePlaybackPaused() {
        open("d202audio", "The Quiet River")
        app.click(R.id.btnPlayPause)
        check(app.settle(3_000) { !player.isPlaying }) { "still playing" }
        app.click(R.id.btnSettingPlayer)
        app.click(R.id.btn_close)
        // The wait gives any resume caused by the settings dialog time to show before the check.
        app.settle(2_000)
        assertFalse(player.isPlaying)
    }

    @Test
    fun fontSettingEnlargesTheHighlightedText() {
        open("d202text", "Lanterns on the Hill")
        // Recursively collects the pixel text size of each TextView under the recycler view; the
        // default argument is read on each call, so each call sees the current rows.
        fun sizes(view: View = app.current.findViewById(R.id.recyclerView)): List<Float> = when (view) {
            is TextView -> listOf(view.textSize)
            is ViewGroup -> (0 until view.childCount).flatMap { sizes(view.getChildAt(it)) }
            else -> emptyList()
        }
        check(app.settle { sizes().isNotEmpty() }) { app.describe() }
        // No row is 18 or 22 px before the font slider moves to 2, and at least one is afterwards.
        assertTrue(sizes().toString(), sizes().none { it == 18f || it == 22f })
        app.click(R.id.btnSettingPlayer)
        (app.view(R.id.player_font) as SeekBar).progress = 2
        app.settle(1_000)
        assertTrue(sizes().toString(), sizes().any { it == 18f || it == 22f })
    }
}
