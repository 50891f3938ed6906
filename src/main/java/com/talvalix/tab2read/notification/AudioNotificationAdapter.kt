package com.talvalix.tab2read.notification

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Feeds PlayerNotificationManager the title, text, tap intent and artwork for the media
 * notification from the player's current metadata.
 */
@OptIn(UnstableApi::class)
class AudioNotificationAdapter(
    private val context: Context,
    private val pendingIntent: PendingIntent?
) : PlayerNotificationManager.MediaDescriptionAdapter {
    override fun getCurrentContentTitle(player: Player): CharSequence {
        // A missing artist, the book title, falls back to "Unknown", so the title is never null.
        return player.mediaMetadata.artist ?: "Unknown"
    }

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return pendingIntent
    }

    override fun getCurrentContentText(player: Player): CharSequence? {
        // The title, the chapter, becomes the second line of the notification, with the same
        // "Unknown" fallback.
        return player.mediaMetadata.title ?: "Unknown"
    }

    override fun getCurrentLargeIcon(
        player: Player,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {
        // Caching every variant on disk avoids fetching the artwork again each time the
        // notification is rebuilt.
        Glide.with(context)
            .asBitmap()
            .load(player.mediaMetadata.artworkUri)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback.onBitmap(resource)
                }

                // Nothing to release here, because the bitmap is handed straight to the callback
                // and not kept.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })

        // The artwork is delivered asynchronously through the callback.
        return null
    }
}
