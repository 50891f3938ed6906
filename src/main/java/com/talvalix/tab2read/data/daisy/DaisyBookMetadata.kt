/*
 * Carries a book's title, charset, identifier, type and internet setting as a parcelable data
 * class with a default for every field. The five values are written in a fixed order, and the
 * CREATOR reads them back in that same order.
 */
package com.talvalix.tab2read.data.daisy

import android.os.Parcel
import android.os.Parcelable
import com.talvalix.tab2read.constant.DAISY_2_AUDIO
import com.talvalix.tab2read.constant.OFFLINE

data class DaisyBookMetadata(val title: String = "", var charset: String = "UTF-8", var identifier: String = "", var type: Int = DAISY_2_AUDIO, var internet: Int = OFFLINE): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(charset)
        dest.writeString(identifier)
        dest.writeInt(type)
        dest.writeInt(internet)
    }

    companion object CREATOR : Parcelable.Creator<DaisyBookMetadata> {
        override fun createFromParcel(parcel: Parcel): DaisyBookMetadata {
            // Any of the three strings read back as null throws on !!.
            return DaisyBookMetadata(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DaisyBookMetadata?> {
            return arrayOfNulls(size)
        }
    }

}
