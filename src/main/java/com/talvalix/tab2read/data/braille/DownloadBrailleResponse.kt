/*
 * Holds the list of downloadable braille files from an API response. It parcels the list as a
 * count followed by each item's own parcel data. CREATOR reads the count, then rebuilds that many
 * items with DownloadBrailleModel's creator.
 */
package com.talvalix.tab2read.data.braille

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talvalix.tab2read.service.BaseApiResponse

data class DownloadBrailleResponse(
    @SerializedName("book_list")
    val bookList: List<DownloadBrailleModel> = ArrayList()
) : BaseApiResponse() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many records follow. For example, two items
        // write 2 and then two item records.
        dest.writeInt(bookList.size)

        bookList.forEach { item ->
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DownloadBrailleResponse> {
            override fun createFromParcel(parcel: Parcel): DownloadBrailleResponse {
                val count = parcel.readInt()
                val mutableList = ArrayList<DownloadBrailleModel>(count)

                // An empty list writes a count of 0, so this loop is skipped and an empty list
                // comes back.
                for (index in 0 until count) {
                    val model = DownloadBrailleModel.CREATOR.createFromParcel(parcel)
                    mutableList.add(model)
                }

                return DownloadBrailleResponse(mutableList)
            }

            override fun newArray(size: Int) = arrayOfNulls<DownloadBrailleResponse>(size)
        }

    }
}
