package com.talvalix.tab2read.service.audio

import android.content.Intent
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.talvalix.tab2read.notification.AudioNotificationManager

/**
 * The foreground service of the radio. Its session and notification wrap the player that
 * ExoPlayerWrapper holds when the service is created, so after rebuildPlayer the service is
 * restarted to pick up the new player.
 */
class RadioService : MediaSessionService() {
    private lateinit var mediaSession: MediaSession
    private lateinit var notificationManager: AudioNotificationManager

    override fun onCreate() {
        super.onCreate()
        val player = ExoPlayerWrapper.getPlayer(applicationContext)
        // Session ids must be unique in the process; the book player's session has the default id.
        mediaSession = MediaSession.Builder(this, player).setId(SESSION_ID).build()
        notificationManager = AudioNotificationManager(this, player)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        notificationManager.startNotificationService(this, mediaSession)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession = mediaSession

    /**
     * The notification comes from AudioNotificationManager, so media3's own notification is not
     * built here.
     */
    override fun onUpdateNotification(session: MediaSession, startInForegroundRequired: Boolean) {
    }

    override fun onDestroy() {
        notificationManager.cancelNotification()
        mediaSession.release()
        super.onDestroy()
    }

    companion object {
        private const val SESSION_ID = "radio"
    }
}
