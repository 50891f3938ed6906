package com.talvalix.tab2read.data.daisy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * One playable clip of a chapter: a SMIL par with its audio. clipStart and clipEnd are in
 * microseconds, as parsed from the SMIL. tag is the fragment of the par's text reference, the id
 * of the element in the text document, or "" when the par has none.
 */
@Parcelize
data class AudioPlayer(
    val id: String,
    val parId: String,
    val tag: String,
    val clipStart: Long?,
    val clipEnd: Long?,
    val bookLocation: String,
    /**
     * The audio reference as given: a file name relative to the book folder, or the full URL of
     * an online resource.
     */
    val uri: String?
) : Parcelable {
    /**
     * The audio file inside the book folder; null when the clip has no audio. An online URL
     * gives a path that does not exist, so use uri for those.
     */
    val file: File?
        get() = uri?.let { File(bookLocation, it) }

    companion object {
        fun toPlayableClip(
            audio: AudioElement?,
            duration: Long,
            bookLocation: String,
            idChapter: String,
            text: String?
        ): AudioPlayer = AudioPlayer(
            id = audio?.id ?: "",
            parId = idChapter,
            tag = text ?: "",
            clipStart = audio?.clipStart,
            clipEnd = audio?.clipEnd,
            bookLocation = bookLocation,
            uri = audio?.file
        )
    }
}
