/*
 * Keeps the format, language and sort choices for a library search, survives Parcel round trips,
 * and turns them into a query string appended after a title.
 */
package com.talvalix.tab2read.data.library

import android.os.Parcel
import android.os.Parcelable

data class FilterSearchModel(
    val format: List<String> = listOf("1","2","3","6","7"),
    val language: List<String> = emptyList(),
    val sorting:String="title:asc",
):Parcelable{
    /**
     * Reads the two lists and the sort string in writeToParcel's order; a null list or string
     * makes the assertion throw.
     */
    constructor(parcel: Parcel): this(
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(format)
        parcel.writeStringList(language)
        parcel.writeString(sorting)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<FilterSearchModel> {
        override fun createFromParcel(parcel: Parcel): FilterSearchModel {
            return FilterSearchModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterSearchModel?> {
            return arrayOfNulls(size)
        }
    }

    // Builds the search query string from the title and the active filters
    fun getSearchQuery(text:String):String{
        // With the defaults and text "x" the result is
        // ?title=x&includeFormat=1,2,3,6,7&sort=title:asc; an empty list drops its parameter,
        // while sort is always added.
        val queryText = "?title=$text"
        val formatText =
            if (format.isNotEmpty()) "&includeFormat=${format.joinToString(",")}" else ""
        val languageQuery =
            if (language.isNotEmpty()) "&includeLanguage=${language.joinToString(",")}" else ""
        val sortingText = "&sort=$sorting"
        return  queryText+formatText+languageQuery+sortingText
    }
}
