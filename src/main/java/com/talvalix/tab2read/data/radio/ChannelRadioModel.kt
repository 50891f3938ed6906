/*
 * Holds one channel that Gson fills from the id, name and direct_url keys. It is passed between
 * Android components as a Parcelable, whose three strings are written and read in the same order.
 */
package com.talvalix.tab2read.data.radio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A radio or TV channel from the live lists. id comes first, so copy("radio_$id") replaces only
 * the id.
 */
data class ChannelRadioModel(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("direct_url")
    val directUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(directUrl)
    }

    companion object CREATOR : Parcelable.Creator<ChannelRadioModel> {
        override fun createFromParcel(source: Parcel): ChannelRadioModel {
            // The !! reads rely on the written strings being non-null, which the non-null fields
            // ensure.
            return ChannelRadioModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChannelRadioModel?> {
            return arrayOfNulls(size)
        }
    }
}
