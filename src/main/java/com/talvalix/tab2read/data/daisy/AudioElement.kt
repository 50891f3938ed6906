/*
 * Models one audio clip reference (id, source file, clip start and end) and makes it Parcelable.
 * Two subclasses build it from a jsoup element and differ only in the attribute names they read
 * for the clip bounds. Both strip an npt= prefix and every s character before converting with
 * toMaybeMicroSeconds. The base class writes a 0/1 int flag before each nullable bound, while the
 * subclasses write plain longs, so each CREATOR must read exactly the layout its own writeToParcel
 * produced.
 */
package com.talvalix.tab2read.data.daisy

import android.os.Parcel
import android.os.Parcelable
import com.talvalix.tab2read.extension.toMaybeMicroSeconds
import org.jsoup.nodes.Element

open class AudioElement(
    val id: String?,
    val file: String?,
    val clipStart: Long?,
    val clipEnd: Long?
) : Parcelable {
    data class Daisy3(
        var mId: String?,
        val mFile: String,
        val mClipStart: Long,
        val mClipEnd: Long
    ) : AudioElement(mId, mFile, mClipStart, mClipEnd) {
        /**
         * jsoup's attr returns an empty string for a missing attribute, so mFile is never null
         * here. For example, clipBegin="npt=12.5s" becomes "12.5" before conversion.
         */
        constructor(elem: Element) : this(
            mId = elem.attr("id"),
            mFile = elem.attr("src"),
            mClipStart = elem.attr("clipBegin").replace("npt=", "").replace("s", "")
                .toMaybeMicroSeconds(),
            mClipEnd = elem.attr("clipEnd").replace("npt=", "").replace("s", "").toMaybeMicroSeconds()
        )

        companion object CREATOR : Parcelable.Creator<Daisy3> {
            // Reads fields in the order writeToParcel writes them. The !! cannot trip on this
            // class's own parcels, because mFile is non-null when written.
            override fun createFromParcel(parcel: Parcel) =
                Daisy3(parcel.readString(), parcel.readString()!!, parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int): Array<Daisy3?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mId)
            parcel.writeString(mFile)
            parcel.writeLong(mClipStart)
            parcel.writeLong(mClipEnd)
        }
    }

    data class Daisy2(
        val mId: String?,
        val mFile: String,
        val mClipStart: Long,
        val mClipEnd: Long
    ) : AudioElement(mId, mFile, mClipStart, mClipEnd) {
        /**
         * Same parsing as Daisy3 but with the hyphenated names clip-begin and clip-end. For
         * example, clip-end="npt=3s" becomes "3" before conversion.
         */
        constructor(elem: Element) : this(
            mId = elem.attr("id"), mFile = elem.attr("src"), mClipStart = elem.attr("clip-begin").replace("npt=", "").replace("s", "")
                .toMaybeMicroSeconds(), mClipEnd = elem.attr("clip-end").replace("npt=", "").replace("s", "")
                .toMaybeMicroSeconds()
        )

        companion object CREATOR : Parcelable.Creator<Daisy2> {
            override fun createFromParcel(parcel: Parcel) =
                Daisy2(parcel.readString(), parcel.readString()!!, parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int): Array<Daisy2?> = arrayOfNulls(size)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mId)
            parcel.writeString(mFile)
            parcel.writeLong(mClipStart)
            parcel.writeLong(mClipEnd)
        }
    }

    /**
     * The base layout is id, file, then for each clip bound an int flag (1 present, 0 null)
     * followed by the long only when the flag is 1.
     */
    companion object CREATOR : Parcelable.Creator<AudioElement> {
        /**
         * Arguments are evaluated left to right, matching the write order, and each flag read
         * decides whether the next long is consumed.
         */
        override fun createFromParcel(parcel: Parcel) =
            AudioElement(parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) parcel.readLong() else null, if (parcel.readInt() != 0) parcel.readLong() else null)

        override fun newArray(size: Int): Array<AudioElement?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(file)
        // The flag is written because writeLong has no null form; without it a null bound could
        // not survive the round trip.
        if (clipStart == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(clipStart)
        }
        if (clipEnd == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(clipEnd)
        }
    }
}
