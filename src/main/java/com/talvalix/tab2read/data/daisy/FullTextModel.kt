/*
 * Holds one text item of a book, with its id, text, chapter title, tag, source, file, page and
 * type, and can be sent between Android components as a Parcel. writeToParcel writes seven strings
 * and then the type as an int, and CREATOR reads them back in that same order. Adding or
 * reordering a field means changing both sides together.
 */
package com.talvalix.tab2read.data.daisy

import android.os.Parcel
import android.os.Parcelable
import com.talvalix.tab2read.constant.TEXT

data class FullTextModel(
    val id: String,
    val text: String,
    val title: String,
    val tag: String = "",
    val src: String = "",
    val file: String = "",
    val page: String = "",
    val type: Int = TEXT
) : Parcelable {
    /**
     * The argument order differs from the primary constructor: fragment becomes tag, and the last
     * argument, images, becomes src, ahead of file and page.
     */
    constructor(ids: String, textContent: String, chapterName: String, fragment: String, file: String, page: String, type: Int, images: String = "") :
            this(ids, textContent, chapterName, fragment, images, file, page, type)

    companion object CREATOR : Parcelable.Creator<FullTextModel> {
        override fun createFromParcel(parcel: Parcel): FullTextModel {
            // Each readString()!! relies on writeToParcel having written non-null strings, and
            // every field is a non-null String.
            return FullTextModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FullTextModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because no field is a file descriptor.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeString(title)
        parcel.writeString(tag)
        parcel.writeString(src)
        parcel.writeString(file)
        parcel.writeString(page)
        parcel.writeInt(type)
    }

}
