/*
 * Keeps one shared ExoPlayer for the process. It is built lazily with media audio attributes,
 * audio focus handling, silence skipping and a network wake lock. getPlayer returns the cached
 * instance. rebuildPlayer releases that instance and installs a fresh one, so a caller holding the
 * old reference must call getPlayer again.
 */
package com.talvalix.tab2read.service.audio

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger

object ExoPlayerWrapper {
    /**
     * Null until the first getPlayer call, and replaced outright by rebuildPlayer.
     */
    private var exoPlayer: ExoPlayer? = null
    private val audioAttributes =
        AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .setUsage(C.USAGE_MEDIA)
            .build()

    fun getPlayer(context: Context): ExoPlayer {
        // The context is used only when building, so later calls with a different context get the
        // existing player.
        if (exoPlayer == null) {
            // The true flag makes ExoPlayer manage audio focus itself.
            exoPlayer =
                ExoPlayer.Builder(context)
                    .setAudioAttributes(audioAttributes, true)
                    .setHandleAudioBecomingNoisy(true)
                    .setTrackSelector(DefaultTrackSelector(context))
                    .setSkipSilenceEnabled(true)
                    .setWakeMode(C.WAKE_MODE_NETWORK)
                    .build()
                    .apply {
                        // Writes player events to logcat.
                        addAnalyticsListener(EventLogger())
                    }
        }
        return exoPlayer!!
    }

    fun rebuildPlayer(context: Context) {
        // Releasing first frees the old player's resources before the replacement is built.
        releasePlayer()
        exoPlayer =
            ExoPlayer.Builder(context)
                .setAudioAttributes(audioAttributes, true)
                .setHandleAudioBecomingNoisy(true)
                .setTrackSelector(DefaultTrackSelector(context))
                .setSkipSilenceEnabled(true)
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build()
                .apply {
                    addAnalyticsListener(EventLogger())
                }
    }

    private fun releasePlayer() {
        exoPlayer?.release()
        exoPlayer = null
    }
}
