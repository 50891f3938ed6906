package com.talvalix.tab2read.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talvalix.tab2read.R
import com.talvalix.tab2read.ui.splashscreen.SplashScreenActivity

/**
 * Shows incoming FCM messages as system notifications that open the splash screen.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: ${remoteMessage.from}")

        // Check if message contains a notification payload.
        remoteMessage.notification?.let { notification ->
            Log.d(TAG, "Message Notification Body: ${notification.body}")
            Log.d(TAG, "Message data payload: ${remoteMessage.data}")
            // Only messages with a notification payload reach this point. Data-only messages just
            // log their sender.
            sendNotification(notification, remoteMessage.data)
        }
    }

    /**
     * Called if the FCM registration token is updated. Note that this is also called when the
     * FCM registration token is initially generated.
     */
    override fun onNewToken(token: String) {
        // The token value itself is kept out of the log.
        Log.d(TAG, "Refreshed token")

        sendRegistrationToServer(token)
    }

    /**
     * Only logs that a new registration token is available.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String?) {
        Log.d(TAG, "sendRegistrationTokenToServer")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param notification FCM notification payload received.
     * @param data FCM data payload received.
     */
    private fun sendNotification(notification: RemoteMessage.Notification?, data: Map<String, String>) {
        val intent = Intent(this, SplashScreenActivity::class.java)
        // If the splash screen is already in the task, the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // One-shot means the intent fires once. Immutability is required from API 31, and the R
        // check covers those versions.
        var flag = PendingIntent.FLAG_ONE_SHOT
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            flag = flag or PendingIntent.FLAG_IMMUTABLE
        }

        // Request code 0 and an equal intent are used for every message, so all notifications
        // share one PendingIntent.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flag)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // On API 26+ the channel's sound applies and the sound set here is ignored.
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_status_bar_notification)
            .setColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setContentTitle(notification?.title)
            .setContentText(notification?.body)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel does not change its importance, so calling this for
            // every message is harmless.
            val channel = NotificationChannel(
                channelId,
                "Tab2Read",
                NotificationManager.IMPORTANCE_DEFAULT
            )

            notificationManager.createNotificationChannel(channel)
        }

        // The fixed id 0 means each new message replaces the one shown before.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    companion object {
        private const val TAG = "MyFirebaseMsgService"
    }
}
