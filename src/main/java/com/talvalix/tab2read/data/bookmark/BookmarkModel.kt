/*
 * Bundles a playable clip with a position index into a bookmark that Android components can pass
 * around as a Parcelable. The secondary constructor builds a bookmark from braille text by making
 * a clip from its id and text, with index zero. The parcel holds the clip's own data followed by
 * the raw index, and CREATOR reads them back in that order.
 */
package com.talvalix.tab2read.data.bookmark

import android.os.Parcel
import android.os.Parcelable
import com.talvalix.tab2read.data.daisy.BrailleTextModel
import com.talvalix.tab2read.data.daisy.PlayableClip
import kotlinx.parcelize.parcelableCreator

data class BookmarkModel(
    val audio: PlayableClip,
    private val index: Int,
) : Parcelable {
    constructor(braille: BrailleTextModel) : this(PlayableClip(braille.id, braille.text), 0)

    // A stored index of -1 is reported as the first position
    fun getIndex(): Int = if (index == -1) 0 else index

    /**
     * Fixed at zero whatever the clip or index holds.
     */
    val contentPage: Int get() = 0
    val contentTitle: String get() = audio.title

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        audio.writeToParcel(dest, flags)
        // The raw index is written, so a stored -1 survives a round trip, and only getIndex turns
        // it into 0.
        dest.writeInt(index)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BookmarkModel> {
            // Reads must mirror writeToParcel: the clip's fields come first, then the index int.
            override fun createFromParcel(parcel: Parcel) = BookmarkModel(
                parcelableCreator<PlayableClip>().createFromParcel(parcel),
                parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<BookmarkModel>(size)
        }
    }
}
