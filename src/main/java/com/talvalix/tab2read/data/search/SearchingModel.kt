/*
 * Carries one search result's four strings between Android components by writing them to a Parcel
 * in field order and rebuilding them through the companion creator.
 */
package com.talvalix.tab2read.data.search

import android.os.Parcel
import android.os.Parcelable

@Suppress("DEPRECATION")
data class SearchingModel(
    val id: String,
    val text: String,
    val tag: String,
    val title: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
        dest.writeString(tag)
        dest.writeString(title)
    }

    companion object CREATOR: Parcelable.Creator<SearchingModel> {
        /**
         * Reads must follow writeToParcel's order exactly; each string is asserted non-null, so a
         * parcel holding a null throws instead of building a model.
         */
        override fun createFromParcel(source: Parcel): SearchingModel {
            return SearchingModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SearchingModel?> {
            return arrayOfNulls(size)
        }

    }
}
