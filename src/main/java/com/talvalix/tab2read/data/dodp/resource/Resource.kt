package com.talvalix.tab2read.data.dodp.resource

import android.os.Parcel
import android.os.Parcelable
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * One file of a content item. localURI is the relative name the book's own files use for it; uri
 * is where it is fetched from.
 */
@Xml(name = "DODP:resource")
data class Resource(
    @Attribute val uri: String = "",
    @Attribute val mimeType: String = "",
    @Attribute val size: String = "0",
    @Attribute val localURI: String = "",
    @Attribute val lastModifiedDate: String? = null,
    @Attribute val fileIndex: String? = null
) : Parcelable {
    /**
     * The address actually fetched. TikXml leaves entities in attribute values as they are, so
     * "&amp;" is turned back into "&".
     */
    val uriFormat: String
        get() = uri.replace("&amp;", "&")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
        dest.writeString(mimeType)
        dest.writeString(size)
        dest.writeString(localURI)
        dest.writeString(lastModifiedDate)
        dest.writeString(fileIndex)
    }

    companion object CREATOR : Parcelable.Creator<Resource> {
        override fun createFromParcel(source: Parcel): Resource {
            return Resource(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<Resource?> {
            return arrayOfNulls(size)
        }
    }
}
