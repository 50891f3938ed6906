/*
 * Shows a playback notification for an ExoPlayer-backed media session and puts the hosting
 * MediaSessionService in the foreground. Construction registers a low-importance channel.
 * startNotificationService then builds a PlayerNotificationManager tied to the session and player,
 * and calls startForeground with a plain notification. Both notifications use NOTIFICATION_ID, so
 * they share one slot. cancelNotification detaches the player and removes that notification.
 */
package com.talvalix.tab2read.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.annotation.OptIn
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerNotificationManager
import com.talvalix.tab2read.R

@OptIn(UnstableApi::class)
class AudioNotificationManager(
    private val context: Context,
    private val exoPlayer: ExoPlayer
) {
    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
    /**
     * Null until the first startNotificationService call. It is kept so that a later build or
     * cancelNotification can detach the player from the current manager.
     */
    private var playerNotificationManager: PlayerNotificationManager? = null

    /**
     * The channel is created at construction, so it exists before either notification is posted on
     * NOTIFICATION_CHANNEL_ID.
     */
    init {
        createNotificationChannel(notificationManager)
    }

    /**
     * The player manager is built and attached before the service enters the foreground.
     */
    fun startNotificationService(
        mediaSessionService: MediaSessionService,
        mediaSession: MediaSession
    ) {
        buildNotification(mediaSession)
        startForeGroundNotificationService(mediaSessionService)
    }

    private fun startForeGroundNotificationService(
        mediaSessionService: MediaSessionService
    ) = run {
        // A bare notification with only a category and the small icon that startForeground needs.
        val builder = Notification.Builder(context, NOTIFICATION_CHANNEL_ID)

        builder.setCategory(Notification.CATEGORY_SERVICE)
        builder.setSmallIcon(R.mipmap.ic_launcher_round)

        val notification = builder.build()

        // Passing the same NOTIFICATION_ID each time means a repeated call replaces the foreground
        // notification rather than adding another.
        mediaSessionService.startForeground(NOTIFICATION_ID, notification)
    }

    private fun buildNotification(
        mediaSession: MediaSession
    ) {
        // The adapter receives the session's activity intent, which may be null, as the tap target
        // of the notification.
        val playerManager =
            PlayerNotificationManager.Builder(context, NOTIFICATION_ID, NOTIFICATION_CHANNEL_ID)
                .setMediaDescriptionAdapter(
                    AudioNotificationAdapter(context, mediaSession.sessionActivity)
                )
                .setSmallIconResourceId(R.mipmap.ic_launcher_round)
                .build()

        playerManager.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // Links the notification to the media session through its compat token, so it is shown as
        // a media-style notification for that session.
        playerManager.setMediaSessionToken(mediaSession.sessionCompatToken)
        // Previous and next buttons appear in the collapsed view as well as the expanded one.
        playerManager.setUsePreviousActionInCompactView(true)
        playerManager.setUseNextActionInCompactView(true)
        playerManager.setPriority(NotificationCompat.PRIORITY_LOW)

        // Attaching the player starts posting updates, so it comes after all other settings. The
        // manager built before is detached first.
        playerNotificationManager?.setPlayer(null)
        playerNotificationManager = playerManager
        playerManager.setPlayer(exoPlayer)
    }

    private fun createNotificationChannel(notificationManager: NotificationManagerCompat) {
        // Notification channels exist only from API 26, so on older versions nothing is created.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Skipping an existing channel means that constructing this manager again does not
            // recreate the channel.
            if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) != null) {
                //Channel Existed
                return
            }

            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            )

            this.notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Detaching the player first stops the manager from posting further updates. The cancel call
     * then removes the notification posted under NOTIFICATION_ID.
     */
    fun cancelNotification() {
        playerNotificationManager?.setPlayer(null)
        notificationManager.cancel(NOTIFICATION_ID)
    }

    companion object {
        const val NOTIFICATION_ID = 123

        /**
         * The id embeds NOTIFICATION_ID, giving "Notification channel id 123". Changing
         * NOTIFICATION_ID therefore gives a new channel id, and the init check creates that
         * channel because the new id is not found.
         */
        const val NOTIFICATION_CHANNEL_ID = "Notification channel id $NOTIFICATION_ID"
        const val NOTIFICATION_CHANNEL_NAME = "Notification channel audio"
    }
}
