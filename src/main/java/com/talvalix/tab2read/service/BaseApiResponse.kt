/*
 * Common envelope of status, return code, message and request id that other API responses can
 * extend, because the class is open. Gson fills the fields by their SerializedName keys, and
 * Parcelable lets the object travel in Intents and Bundles. Constructing it without arguments
 * gives status "error".
 */
package com.talvalix.tab2read.service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class BaseApiResponse(
    @SerializedName("status")
    val status: String = "error",
    @SerializedName("return_code")
    val returnCode: String = "",
    @SerializedName("return_message")
    val returnMessage: String = "",
    @SerializedName("request_id")
    val requestId: String = ""
) : Parcelable {
    /**
     * Keeps only the last two characters, so returnCode "AB12" gives "12". A one-character code
     * comes back unchanged.
     */
    val returnCodeFormat: String
        get() = returnCode.takeLast(2)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(returnCode)
        parcel.writeString(returnMessage)
        parcel.writeString(requestId)
    }

    class Creator : Parcelable.Creator<BaseApiResponse> {
        override fun createFromParcel(parcel: Parcel): BaseApiResponse {
            // Reads the strings back in the same order writeToParcel wrote them. The non-null
            // assertion throws if a null string is read.
            return BaseApiResponse(
                status = parcel.readString()!!,
                returnCode = parcel.readString()!!,
                returnMessage = parcel.readString()!!,
                requestId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BaseApiResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Android looks up the companion named CREATOR when unparceling. Each call here delegates to a
     * new Creator.
     */
    companion object CREATOR : Parcelable.Creator<BaseApiResponse> {
        override fun createFromParcel(parcel: Parcel): BaseApiResponse {
            return Creator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<BaseApiResponse?> {
            return Creator().newArray(size)
        }
    }
}
