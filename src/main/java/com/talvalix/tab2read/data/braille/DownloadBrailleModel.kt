/*
 * Describes one downloadable braille file, parsed by Gson from the JSON keys in the annotations,
 * plus a mutable isDownloaded flag with no annotation. As a Parcelable, writeToParcel writes the
 * five fields in declaration order and encodes the flag as an int. CREATOR reads them back in that
 * same order.
 */
package com.talvalix.tab2read.data.braille

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DownloadBrailleModel(
    @SerializedName("file_name")
    val fileName: String,
    @SerializedName("file_size_in_byte")
    val fileSize: Long,
    @SerializedName("file_url")
    val fileUrl: String,
    @SerializedName("file_index")
    val fileIndex: Int,

    var isDownloaded: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileName)
        dest.writeLong(fileSize)
        dest.writeString(fileUrl)
        dest.writeInt(fileIndex)
        // The flag is stored as 1 or 0, and any non-zero value reads back as true.
        dest.writeInt(if (isDownloaded) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DownloadBrailleModel> {
            // The !! reads hold because fileName and fileUrl are non-null Strings, so the writer
            // never stores null there.
            override fun createFromParcel(parcel: Parcel) =
                DownloadBrailleModel(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<DownloadBrailleModel>(size)
        }
    }
}
