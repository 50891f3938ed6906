/*
 * Holds one category name and moves it through an Android Parcel as a single string.
 */
package com.talvalix.tab2read.data.library

import android.os.Parcel
import android.os.Parcelable

data class BookCategory(val name:String = ""): Parcelable {
    /**
     * Reads the string writeToParcel wrote; the non-null assertion throws if it is null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<BookCategory> {
        override fun createFromParcel(parcel: Parcel): BookCategory { return BookCategory(parcel) }
        override fun newArray(size: Int): Array<BookCategory?> { return arrayOfNulls(size) }
    }
}
