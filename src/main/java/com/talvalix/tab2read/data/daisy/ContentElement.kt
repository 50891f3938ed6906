/*
 * Models a book's content entries as parcelable values. A base element holds display text and an
 * id, and heading, page and document-title variants add their own fields. Each variant overrides
 * writeToParcel without calling the base one. Each has its own CREATOR that reads the same fields
 * in the same order, so the writer and the reader must be changed together. When an element is
 * written with writeParcelable, its class name is written too, so the matching CREATOR rebuilds
 * the right variant.
 */
package com.talvalix.tab2read.data.daisy

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

open class ContentElement(val text: String, val id:String) : Parcelable {
    /**
     * The base text and id are taken from mText and mId. level travels as a single byte through
     * writeByte and readByte.
     */
    data class HeadingReference(val mId:String, private val mText: String, val smilFile:String, val tag: String, val level:Byte): ContentElement(mText, mId) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mId)
            dest.writeString(mText)
            dest.writeString(smilFile)
            dest.writeString(tag)
            dest.writeByte(level)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HeadingReference> = object : Parcelable.Creator<HeadingReference> {
                override fun createFromParcel(source: Parcel): HeadingReference {
                    // Arguments are read in writeToParcel's order: id, text, smilFile, tag, then
                    // level. A null string at any of the first four positions throws on !!.
                    return HeadingReference(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!, source.readByte())
                }

                override fun newArray(size: Int): Array<HeadingReference?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The base id is set to parentId, not mId, so for pages the inherited id and mId can differ.
     */
    data class PageReference(val mId:String, private val mText: String, val smilFile:String, val tag:String, private val className: String?, private val parentId: String): ContentElement(mText, parentId) {
        /**
         * This value is derived, not parcelled, and is recomputed from className when the object
         * is rebuilt. For example, "Page-Normal" lowercases to "page-normal" and gives
         * PAGE_NORMAL, while null or any unlisted value gives UNKNOWN.
         */
        val pageType: PageType = when(className?.lowercase(Locale.getDefault())) {
            "page-front" -> PageType.PAGE_FRONT
            "page-normal" -> PageType.PAGE_NORMAL
            "page-special" -> PageType.PAGE_SPECIAL
            else -> PageType.UNKNOWN
        }
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mId)
            dest.writeString(mText)
            dest.writeString(smilFile)
            dest.writeString(tag)
            // className may be null; writeString accepts null, and the CREATOR reads it without
            // !!.
            dest.writeString(className)
            dest.writeString(parentId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PageReference> = object : Parcelable.Creator<PageReference> {
                override fun createFromParcel(source: Parcel): PageReference {
                    return PageReference(source.readString()!!, source.readString()!!, source.readString()!!, source.readString()!!, source.readString(), source.readString()!!)
                }

                override fun newArray(size: Int): Array<PageReference?> {
                    return arrayOfNulls(size)
                }
            }
        }
        enum class PageType {
            PAGE_FRONT,PAGE_NORMAL,PAGE_SPECIAL, UNKNOWN
        }
    }

    /**
     * The base text and id receive the same values as mText and mId.
     */
    data class DocTitleReference(val mId:String, private val mText: String): ContentElement(mText,mId) {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mId)
            dest.writeString(mText)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DocTitleReference> = object : Parcelable.Creator<DocTitleReference> {
                override fun createFromParcel(source: Parcel): DocTitleReference {
                    return DocTitleReference(source.readString()!!, source.readString()!!)
                }

                override fun newArray(size: Int): Array<DocTitleReference?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This runs only for plain base instances, because every variant overrides it with its own
     * field list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentElement> = object : Parcelable.Creator<ContentElement> {
            override fun createFromParcel(source: Parcel): ContentElement {
                return ContentElement(source.readString()!!, source.readString()!!)
            }

            override fun newArray(size: Int): Array<ContentElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
