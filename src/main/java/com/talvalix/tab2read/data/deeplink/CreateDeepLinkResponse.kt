/*
 * Holds the deep link URL returned by the server and makes it Parcelable by writing that single
 * string and reading it back in the same order; createFromParcel throws if the string read is
 * null.
 */
package com.talvalix.tab2read.data.deeplink

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.talvalix.tab2read.service.BaseApiResponse

data class CreateDeepLinkResponse(
    @SerializedName("deeplink_url")
    val deepLinkUrl: String
) : BaseApiResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deepLinkUrl)
    }

    companion object CREATOR : Parcelable.Creator<CreateDeepLinkResponse> {
        override fun createFromParcel(parcel: Parcel): CreateDeepLinkResponse {
            return CreateDeepLinkResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CreateDeepLinkResponse?> {
            return arrayOfNulls(size)
        }
    }
}
