/*
 * Holds a loaded book: its metadata, location, content elements, resources and two optional
 * references. It flattens all of these into a Parcel and rebuilds them from one. writeToParcel and
 * createFromParcel must visit the fields in the same order. Each list's length is written before
 * its items, so the reader knows how many items to take.
 */
package com.talvalix.tab2read.data.daisy

import android.os.Parcel
import android.os.Parcelable
import com.talvalix.tab2read.data.dodp.resource.Resource

open class DaisyBook(val metadata: DaisyBookMetadata, var location: String, val contents:List<ContentElement> = listOf(), val resources:List<Resource> = listOf(), var referenceID: String? = null, var ncxRef:String? = null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Metadata is written inline with no class name, so the reader calls DaisyBookMetadata's
        // CREATOR directly.
        metadata.writeToParcel(dest, flags)
        dest.writeString(location)
        dest.writeInt(contents.size)
        contents.forEach {
            // writeParcelable records each element's class, so headings, pages and titles come
            // back as their own types.
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(resources.size)
        resources.forEach {
            // Unlike contents, resources are written inline with no class name and are read back
            // with Resource.CREATOR.
            it.writeToParcel(dest, flags)
        }
        dest.writeString(referenceID)
        dest.writeString(ncxRef)
    }

    companion object CREATOR : Parcelable.Creator<DaisyBook> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DaisyBook {
            val metadata: DaisyBookMetadata = DaisyBookMetadata.CREATOR.createFromParcel(parcel)
            val location = parcel.readString()
            val contentCount = parcel.readInt()
            val contents:MutableList<ContentElement?> = mutableListOf()
            for (i in 0 until contentCount) {
                // This class loader is used to resolve the element class names stored in the
                // parcel.
                contents.add(parcel.readParcelable(DaisyBook::class.java.classLoader))
            }
            val resourceCount = parcel.readInt()
            val resources:MutableList<Resource> = mutableListOf()
            for (i in 0 until resourceCount) {
                resources.add(Resource.CREATOR.createFromParcel(parcel))
            }
            val referenceID = parcel.readString()
            val ncxRef = parcel.readString()
            // Entries read back as null are kept as they are
            return DaisyBook(metadata, location!!, contents as List<ContentElement>, resources, referenceID, ncxRef)
        }

        override fun newArray(size: Int): Array<DaisyBook?> {
            return arrayOfNulls(size)
        }
    }
}
