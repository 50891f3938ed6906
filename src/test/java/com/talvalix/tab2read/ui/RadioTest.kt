/*
 * Exercises the radio tab of MainActivity through its buttons and reads the outcome from the
 * channel-name text and the play button's content description. Setup waits until the first radio
 * channel is shown. The first test follows playback into RadioService: it builds and starts the
 * service itself from the intent the app asked to start, then checks the notification the service
 * posts. Teardown destroys any service that was built, releases the shared player from
 * ExoPlayerWrapper and clears its stored instance.
 */
package com.talvalix.tab2read.ui

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.talvalix.tab2read.AppDriver
import com.talvalix.tab2read.R
import com.talvalix.tab2read.service.audio.ExoPlayerWrapper
import com.talvalix.tab2read.service.audio.RadioService
import com.talvalix.tab2read.ui.main.MainActivity
import androidx.media3.common.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** Job 26: radio and TV — both lists, play/pause, next and previous, the channel sheet, the error dialog. */
@RunWith(RobolectricTestRunner::class)
class RadioTest {
    private val app = AppDriver()
    /**
     * Set only by the test that starts RadioService, so teardown destroys a service only when one
     * was built.
     */
    private var service: ServiceController<out Service>? = null

    @Before
    fun openRadio() {
        app.launchSignedIn().waitFor<MainActivity>()
        (app.view(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_radio
        check(app.settle(8_000) { channel() == "Stand-in Radio One" }) { app.describe() }
    }

    @After
    fun close() {
        service?.destroy()
        app.close()
        // The radio player lives as long as the process, and the next test is another process.
        ExoPlayerWrapper.getPlayer(RuntimeEnvironment.getApplication()).release()
        // ExoPlayerWrapper is a Kotlin object, so the object itself is the receiver passed to set;
        // the field is private, hence isAccessible.
        ExoPlayerWrapper::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.set(ExoPlayerWrapper, null)
    }

    @Test
    fun playsPausesAndSwitchesRadioAndTvStations() {
        app.click(R.id.btnPlayPause)
        // The content description switches to the pause text once playing starts, and is polled
        // because that can take a moment.
        check(app.settle(5_000) { playButton() == app.string(R.string.pause_button) }) { "${app.describe()} ${playButton()}" }
        // The radio tab starts the radio's foreground service; the system runs it.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
            .first { it.component?.className == RadioService::class.java.name }
        // startCommand(0, 1) passes no flags and start id 1, running onStartCommand with the
        // captured intent.
        service = Robolectric.buildService(RadioService::class.java, started).create().startCommand(0, 1)
        app.settle(1_000)
        val shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Exactly one notification must be shown, with the current channel as its text.
        assertEquals(listOf("Stand-in Radio One"), shown.map { shadowOf(it).contentText.toString() })

        app.click(R.id.btnPlayPause)
        check(app.settle(3_000) { playButton() == app.string(R.string.play_button) }) { "${app.describe()} ${playButton()}" }
        app.click(R.id.btnNextStation)
        check(app.settle(3_000) { channel() == "Stand-in Radio Two" }) { app.describe() }
        app.click(R.id.btnPreviousStation)
        check(app.settle(3_000) { channel() == "Stand-in Radio One" }) { app.describe() }

        app.click(R.id.btnSelectChannel)
        // Before it has failed, the broken channel is still listed with the two working ones.
        assertTrue(app.texts().containsAll(listOf("Stand-in Radio One", "Stand-in Radio Two", "Broken Radio (not audio)")))
        app.click("Stand-in Radio Two")
        check(app.settle(3_000) { channel() == "Stand-in Radio Two" }) { app.describe() }

        (app.view(R.id.tabs) as TabLayout).getTabAt(1)!!.select()
        // Switching to the second tab swaps in the TV list, starting at its first channel.
        check(app.settle(3_000) { channel() == "Stand-in TV One" }) { app.describe() }
        app.click(R.id.btnNextStation)
        check(app.settle(3_000) { channel() == "Stand-in TV Two" }) { app.describe() }
        app.click(R.id.btnSelectChannel)
        assertTrue(app.texts().containsAll(listOf("Stand-in TV One", "Stand-in TV Two")))
        // The TV sheet must not list radio channels.
        assertFalse("Stand-in Radio One" in app.texts())
    }

    @Test
    fun aFailingStreamShowsTheErrorDialogAndIsDropped() {
        app.click(R.id.btnSelectChannel)
        app.click("Broken Radio (not audio)")
        // The error only appears once the stream fails to play, hence the longer wait.
        check(app.settle(8_000) { "วิทยุช่องที่เลือกมีปัญหา กรุณาลองใหม่อีกครั้งภายหลัง" in app.texts() }) { app.describe() }
        app.click(app.string(R.string.btn_ok))
        // After OK, the dialog must be gone and the first channel shown again.
        check(app.settle(5_000) { app.dialog == null && channel() == "Stand-in Radio One" }) { app.describe() }
        app.click(R.id.btnSelectChannel)
        // The filter keeps only channel names from the sheet's texts; the broken channel must now
        // be missing, which shows it was dropped from the list.
        assertEquals(listOf("Stand-in Radio One", "Stand-in Radio Two"), app.texts().filter { it.startsWith("Stand-in") || it.startsWith("Broken") })
    }

    @Test
    fun closingTheRadioStopsIt() {
        app.click(R.id.btnPlayPause)
        // The player is taken from the wrapper before the activity finishes, so it can still be
        // checked afterwards.
        val player = ExoPlayerWrapper.getPlayer(RuntimeEnvironment.getApplication())
        check(app.settle(5_000) { player.isPlaying }) { app.describe() }
        app.current.finish()
        app.settle(2_000)
        // STATE_IDLE means the player was stopped or released; a pause alone would leave it in
        // STATE_READY.
        assertEquals(Player.STATE_IDLE, player.playbackState)
    }

    /**
     * Both helpers return null while the current activity lacks the view, so polling keeps waiting
     * rather than throwing.
     */
    private fun channel() = app.current.findViewById<TextView>(R.id.tv_channel_name)?.text?.toString()
    private fun playButton() = app.current.findViewById<View>(R.id.btnPlayPause)?.contentDescription?.toString()
}
