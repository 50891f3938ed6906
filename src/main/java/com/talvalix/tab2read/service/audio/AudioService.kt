package com.talvalix.tab2read.service.audio

import android.content.Intent
import androidx.core.app.ServiceCompat
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.talvalix.tab2read.notification.AudioNotificationManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The foreground service of book playback. It shows the player notification of the shared Koin
 * session and player. The action "stop_service", sent when a player screen closes, stops the
 * playback, removes the notification and stops the service.
 */
class AudioService : MediaSessionService(), KoinComponent {
    private val mediaSession: MediaSession by inject()
    private val notificationManager: AudioNotificationManager by inject()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A service started with startForegroundService must call startForeground, even when it
        // is only asked to stop.
        notificationManager.startNotificationService(this, mediaSession)
        if (intent?.action == ACTION_STOP) {
            mediaSession.player.stop()
            mediaSession.player.clearMediaItems()
            notificationManager.cancelNotification()
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession = mediaSession

    /**
     * The notification comes from AudioNotificationManager, so media3's own notification is not
     * built here.
     */
    override fun onUpdateNotification(session: MediaSession, startInForegroundRequired: Boolean) {
    }

    companion object {
        const val ACTION_STOP = "stop_service"
    }
}
