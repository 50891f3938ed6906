/*
 * Parcelable playable unit with id, title, optional duration and audio players, all defaulting to
 * empty.
 */
package com.talvalix.tab2read.data.daisy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayableClip(
    val id: String = "",
    val title: String = "",
    val duration: Long? = 0,
    val listAudio: List<AudioPlayer> = emptyList()
) : Parcelable
