/*
 * Pairs a file name with a content id and carries both through an Android Parcel as two strings.
 */
package com.talvalix.tab2read.data.library

import android.os.Parcel
import android.os.Parcelable

data class BookItem(val fileName:String = "",val contentId:String = "") : Parcelable {
    /**
     * Reads fileName then contentId, matching writeToParcel's order; a mismatch would swap the two
     * fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!,parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(contentId)
    }

    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<BookItem> {
        override fun createFromParcel(parcel: Parcel): BookItem { return BookItem(parcel) }
        override fun newArray(size: Int): Array<BookItem?> { return arrayOfNulls(size) }
    }
}
