/*
 * Models each row of a library list, tagged by viewType as a header, a category entry or a book
 * entry, and ships rows through a Parcel. Nullable category and item are written after a 0/1
 * presence flag, and the companion factories fill only the fields each row kind uses.
 */
package com.talvalix.tab2read.data.library

import android.os.Parcel
import android.os.Parcelable

data class LibraryItems(val viewType:Int, val id:String="", val category: BookCategory? = null, val item:BookItem? =null, val type:String=""): Parcelable {
    /**
     * Reads fields in write order; each int flag tells whether a nested object follows, 0 meaning
     * null, before the matching nested read.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(),parcel.readString()!!,if(parcel.readInt()==0)null else BookCategory.createFromParcel(parcel),if(parcel.readInt()!=0)BookItem.createFromParcel(parcel) else null,parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(viewType)
        parcel.writeString(id)
        if(category==null) parcel.writeInt(0)
        else { parcel.writeInt(1);category.writeToParcel(parcel,flags) }
        if(item==null) parcel.writeInt(0)
        else { parcel.writeInt(1);item.writeToParcel(parcel,flags) }
        parcel.writeString(type)
    }

    override fun describeContents(): Int { return 0 }

    class Creator : Parcelable.Creator<LibraryItems> {
        override fun createFromParcel(parcel: Parcel): LibraryItems { return LibraryItems(parcel) }
        override fun newArray(size: Int): Array<LibraryItems?> { return arrayOfNulls(size) }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryItems> = Creator()

        const val CATEGORY_HEADER = 0
        const val CATEGORY_NAME = 1
        const val BOOK_HEADER = 2
        const val BOOK_NAME = 3
        const val AUTHOR_HEADER=4
        const val NARRATOR_HEADER=5
        const val PUBLISHER_HEADER=6
        const val TRANSLATOR_HEADER=7
        const val PRODUCER_HEADER=8
        const val LANGUAGE_HEADER=9

        /**
         * Header rows set only viewType; id and type stay empty and both nested objects null.
         */
        fun getBookCategoryHeader():LibraryItems = LibraryItems(CATEGORY_HEADER)
        fun getAuthorCategoryHeader():LibraryItems = LibraryItems(AUTHOR_HEADER)
        fun getNarratorCategoryHeader():LibraryItems = LibraryItems(NARRATOR_HEADER)
        fun getPublisherCategoryHeader():LibraryItems = LibraryItems(PUBLISHER_HEADER)
        fun getTranslatorCategoryHeader():LibraryItems = LibraryItems(TRANSLATOR_HEADER)
        fun getProducerCategoryHeader():LibraryItems = LibraryItems(PRODUCER_HEADER)
        fun getLanguageCategoryHeader():LibraryItems = LibraryItems(LANGUAGE_HEADER)

        fun getBookCategory(id:String,name:String,type: String):LibraryItems = LibraryItems(
            CATEGORY_NAME,id, BookCategory(name),null,type)

        fun getBookItemHeader():LibraryItems = LibraryItems(BOOK_HEADER)
        /**
         * Book rows always use type "book" and carry the name in BookItem.fileName, leaving
         * category null.
         */
        fun getBookItem(id: String,name:String):LibraryItems = LibraryItems(BOOK_NAME,id,null, BookItem(name),"book")
    }
}
