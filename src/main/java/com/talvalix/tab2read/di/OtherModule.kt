/*
 * Koin module that builds one shared audio ExoPlayer under the "audio" qualifier and gives it to a
 * media session, a notification manager and AudioServiceHandler. Every binding is a single, so all
 * three consumers control the same player instance.
 */
package com.talvalix.tab2read.di

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.session.MediaSession
import com.talvalix.tab2read.notification.AudioNotificationManager
import com.talvalix.tab2read.service.audio.AudioServiceHandler
import io.paperdb.Paper
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val otherModule = module {
    single {
        provideAudioAttributes()
    }
    // The player resolves the unqualified AudioAttributes single through get(). Passing true to
    // setAudioAttributes makes the player handle audio focus itself.
    single(named("audio")) {
        provideExoPlayer(androidContext(), get())
    }

    single {
        provideMediaSession(androidContext(), get(named("audio")))
    }

    single {
        provideNotificationManager(androidContext(), get(named("audio")))
    }

    single {
        AudioServiceHandler(get(named("audio")))
    }
}

private fun provideAudioAttributes(): AudioAttributes =
    AudioAttributes
        .Builder()
        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
        .setUsage(C.USAGE_MEDIA)
        .build()

// Restores the saved playback speed and volume (stored as a percentage) on creation.
@SuppressLint("UnsafeOptInUsageError")
@OptIn(UnstableApi::class)
private fun provideExoPlayer(context: Context, attributes: AudioAttributes) =
    ExoPlayer
        .Builder(context)
        .setAudioAttributes(attributes, true)
        .setHandleAudioBecomingNoisy(true)
        .setTrackSelector(DefaultTrackSelector(context))
        .setSkipSilenceEnabled(true)
        .setWakeMode(C.WAKE_MODE_NETWORK)
        .build().apply {
            // Falls back to normal speed, 1f, when no speed has been saved.
            setPlaybackSpeed(Paper.book("player").read("speed", 1f))
            // The percentage is scaled to ExoPlayer's 0..1 range. For example, 75 becomes 0.75f,
            // and a missing value becomes 0.5f.
            volume = Paper.book("player").read("volume", 50) / 100f
            addAnalyticsListener(EventLogger())
        }

/**
 * The session wraps the same player that the handler drives, so session commands and in-app
 * controls act on one playback state.
 */
@OptIn(UnstableApi::class)
private fun provideMediaSession(
    context: Context,
    player: ExoPlayer,
) = MediaSession
    .Builder(context, player)
    .build()

private fun provideNotificationManager(
    context: Context,
    player: ExoPlayer,
) = AudioNotificationManager(
    context,
    player,
)
